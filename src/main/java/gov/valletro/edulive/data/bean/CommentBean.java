/*
 * One comment with its numeric id, the author's uid, nickname and avatar, the text, and its date.
 */
package gov.valletro.edulive.data.bean;

/**
 * 评论
 */
public class CommentBean {
    private long id;
    private String uid;
    private String nickname;
    private String avatar;
    private String comment;
    /**
     * Date kept as a long, as received; this class does not fix its unit.
     */
    private long cdate;

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public long getCdate() {
        return cdate;
    }
}
