/*
 * Login details from the live server: identity and token, profile, school, current room, stream
 * bitrate and fps, and a balance. Every field except totalBalance has only a getter, so those
 * values stay as they were when the object was built.
 */
package gov.valletro.edulive.data.bean;

/**
 * 直播服务器 (OpenAPI) 的登录信息, 由 domain.LocalDataManager 保存
 */
public class LoginInfo {
    private String userId;
    private String username;
    private String token;
    private String nickname;
    private String avatar;
    private String city;
    private int level;
    private String snap;
    private String schoolId;
    private String currentRoomNum;
    private String ucuid;
    private int pwdmodifystate;
    /**
     * bitrate and fps are plain ints kept as received.
     */
    private int bitrate;
    private int fps;
    private long totalBalance;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public int getLevel() {
        return level;
    }

    public String getSnap() {
        return snap;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getCurrentRoomNum() {
        return currentRoomNum;
    }

    public String getUcuid() {
        return ucuid;
    }

    public int getPwdmodifystate() {
        return pwdmodifystate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFps() {
        return fps;
    }

    /**
     * totalBalance can be set but has no getter in this class.
     */
    public void setTotalBalance(long totalBalance) {
        this.totalBalance = totalBalance;
    }
}
