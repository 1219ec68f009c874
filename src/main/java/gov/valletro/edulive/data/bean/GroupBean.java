/*
 * Serves for both a group and a group member, so an instance may carry only some of these fields.
 */
package gov.valletro.edulive.data.bean;

/**
 * 群组, 或群组成员 (getGroupMembers 同样返回本类)
 */
public class GroupBean {
    private String id;
    private String groupname;
    private String img;
    private String userid;
    private String nickname;
    private String avatar;
    /**
     * peoples and consent are plain ints; this class gives no meaning to their values.
     */
    private int peoples;
    private int consent;

    public String getId() {
        return id;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getImg() {
        return img;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPeoples() {
        return peoples;
    }

    public int getConsent() {
        return consent;
    }
}
