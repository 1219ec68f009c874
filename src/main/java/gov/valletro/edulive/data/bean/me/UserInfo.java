/*
 * Profile of a user as shown in a live room. Unlike most beans here, every field has both a getter
 * and a setter, so code can fill it in as well as read it.
 */
package gov.valletro.edulive.data.bean.me;

/**
 * 直播间里显示的用户信息
 */
public class UserInfo {
    private String id;
    private String nickname;
    private String avatar;
    private String city;
    /**
     * level is the one int; the other five fields are strings.
     */
    private int level;
    private String snap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSnap() {
        return snap;
    }

    public void setSnap(String snap) {
        this.snap = snap;
    }
}
