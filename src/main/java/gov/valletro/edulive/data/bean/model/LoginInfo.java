/*
 * Logged-in user from the old server, read-only once built; every field is a string with only a
 * getter.
 */
package gov.valletro.edulive.data.bean.model;

/**
 * 旧版服务器 (/xjdyjy/api) 返回的登录用户; 以 Gson JSON 存在偏好里
 */
public class LoginInfo {
    private String id;
    private String token;
    private String mobile;
    private String nickname;
    private String realname;
    private String sfz;
    private String nation;
    private String regionname;
    private String intro;
    private String iconurl;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getSfz() {
        return sfz;
    }

    public String getNation() {
        return nation;
    }

    public String getRegionname() {
        return regionname;
    }

    public String getIntro() {
        return intro;
    }

    public String getIconurl() {
        return iconurl;
    }
}
