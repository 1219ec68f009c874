/*
 * One branch member, with uid, name, mobile, avatar, organisation id and study duration as
 * strings, plus an admin flag.
 */
package gov.valletro.edulive.data.bean;

/**
 * 支部成员
 */
public class PartyMemberBean {
    private String uid;
    private String name;
    private String mobile;
    private String avatar;
    private String orgid;
    private String duration;
    /**
     * Admin flag as an int. It is the only field with a setter, so a screen can change it locally.
     */
    private int isadmin;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getDuration() {
        return duration;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }
}
