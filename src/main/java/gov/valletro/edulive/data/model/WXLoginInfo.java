/*
 * Profile data from a WeChat login: unionid, name, gender and icon url, all settable, though only
 * unionid and iconurl can be read back through this class.
 */
package gov.valletro.edulive.data.model;

/**
 * 微信登录信息
 */
public class WXLoginInfo {
    private String unionid;
    private String name;
    private String gender;
    private String iconurl;

    public String getUnionid() {
        return unionid;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
