/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns it as Base64 without line
 * breaks; every failure, including null data, becomes "".
 */
package gov.valletro.edulive.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES（ECB/PKCS5Padding）加密后 Base64，服务器用同一密钥解密。
 */
public class DESUtils {

    // 与服务器约定的默认密钥（8 字节）
    private static final String DEFAULT_KEY = "CHANGEME";

    /**
     * key 为 null 时用默认密钥；失败时返回 ""。
     */
    public static String encrypt(String data, String key) {
        try {
            // DESKeySpec uses only the first 8 bytes of the key and rejects shorter keys, and the
            // catch turns that rejection into "".
            DESKeySpec keySpec = new DESKeySpec((key == null ? DEFAULT_KEY : key).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
