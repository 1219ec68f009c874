/*
 * A user as embedded in other records such as course messages, with names, type, the three depart
 * fields and face photo as read-only strings.
 */
package gov.valletro.edulive.data.model;

/**
 * 用户信息
 */
public class TSUser {
    private String userName;
    private String realName;
    /**
     * userType is free text; nothing here restricts its values.
     */
    private String userType;
    private String departdz;
    private String departxs;
    private String departdw;
    private String facePhoto;

    public String getDepartdw() {
        return departdw;
    }

    public String getDepartdz() {
        return departdz;
    }

    public String getDepartxs() {
        return departxs;
    }

    public String getFacePhoto() {
        return facePhoto;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }
}
