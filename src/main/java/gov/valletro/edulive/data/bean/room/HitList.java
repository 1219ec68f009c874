/*
 * One entry of a room's blacklist, holding id, username, nickname, sex and curroomnum as strings
 * with getters only; any field missing from the data stays null.
 */
package gov.valletro.edulive.data.bean.room;

/**
 * 直播间黑名单中的一位
 */
public class HitList {
    private String id;
    private String username;
    private String nickname;
    private String sex;
    private String curroomnum;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getCurroomnum() {
        return curroomnum;
    }
}
