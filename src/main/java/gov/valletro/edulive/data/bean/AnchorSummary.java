/*
 * Row data for a person in the search, friend and group-building lists. It holds server fields
 * read through getters, plus flags with setters that list screens change locally.
 */
package gov.valletro.edulive.data.bean;

/**
 * 主播/用户摘要 (搜索、好友、建群列表的一行)
 */
public class AnchorSummary {
    private String id;
    private String nickname;
    private String avatar;
    private String intro;
    private String sex;
    private int emceeLevel;
    /**
     * Follow state as an int from the data, kept apart from the boolean following below;
     * setFollowing changes only the boolean.
     */
    private int is_attention;
    private char headLetter;
    /**
     * following, selected, canEdit and header are the only fields with setters; the rest keep the
     * values the object was built with.
     */
    private boolean following;
    private boolean selected;
    private boolean canEdit;
    private boolean header;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public String getSex() {
        return sex;
    }

    public int getEmceeLevel() {
        return emceeLevel;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public char getHeadLetter() {
        return headLetter;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
