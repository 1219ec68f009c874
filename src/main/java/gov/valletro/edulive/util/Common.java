/*
 * Static string helpers: stripping HTML tags, MD5 hex digests, and regex checks for digit-only
 * strings, ID numbers and letter-and-digit strings.
 */
package gov.valletro.edulive.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class Common {

    /** 去掉 HTML 标签, 只留文字 */
    public static String delHtmlTag(String html) {
        // Removes everything from each < to the next >, so "<p>Hi <b>you</b></p> " becomes "Hi
        // you". Entities such as &amp; are kept.
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    /** 32 位小写 MD5 */
    public static String stringToMD5(String text) {
        try {
            // A null argument is hashed as the text "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as positive, and %032x pads with leading zeros,
            // so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 只由数字组成 (非空) */
    public static boolean isNumeric(String text) {
        // matches needs the whole string to be digits: "" and "12a" give false.
        return text != null && text.matches("\\d+");
    }

    /** 18 位身份证号: 地区码、出生日期、顺序码, 末位为数字或大写 X */
    public static boolean idRegular(String id) {
        return id != null && id.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$");
    }

    /** 同时含有字母与数字, 且只由字母和数字组成 */
    public static boolean isLetterDigit(String text) {
        // The lookaheads require at least one letter and one digit: "abc1" is true, "abc" is
        // false, and "ab_1" is false.
        return text != null && text.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+$");
    }
}
