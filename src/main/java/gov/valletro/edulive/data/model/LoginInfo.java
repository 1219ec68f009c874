/*
 * Signed-in user's profile and token, persisted through LitePal and Serializable for passing
 * between components. Every field is a string with a getter; only citizenNo has a setter, so
 * nothing in this class changes the others.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 登录用户信息
 */
public class LoginInfo extends LitePalSupport implements Serializable {
    /**
     * token and uuid sit in the same row as the profile, so saving or deleting this record covers
     * the session data too.
     */
    private String token;
    private String uuid;
    private String realName;
    private String citizenNo;
    private String sex;
    /**
     * birthMonth is a plain string, not a date type, so any date logic must parse it.
     */
    private String birthMonth;
    private String mobilePhone;
    private String nation;
    private String departdz;
    private String departxs;
    private String departdw;
    private String email;
    private String facePhoto;

    public String getBirthMonth() {
        return birthMonth;
    }

    public String getCitizenNo() {
        return citizenNo;
    }

    public String getDepartdw() {
        return departdw;
    }

    public String getDepartdz() {
        return departdz;
    }

    public String getDepartxs() {
        return departxs;
    }

    public String getEmail() {
        return email;
    }

    public String getFacePhoto() {
        return facePhoto;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getNation() {
        return nation;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The only setter, so citizenNo alone can be replaced on a loaded record before it is saved
     * back.
     */
    public void setCitizenNo(String citizenNo) {
        this.citizenNo = citizenNo;
    }
}
