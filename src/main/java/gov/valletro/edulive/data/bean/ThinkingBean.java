/*
 * One study reflection with a title, full content and short intro, images, author, comment count
 * and date.
 */
package gov.valletro.edulive.data.bean;

/**
 * 心得
 */
public class ThinkingBean {
    private int id;
    private String title;
    private String content;
    private String intro;
    /**
     * All image addresses are held in a single string rather than a list.
     */
    private String imgurls;
    private String nickname;
    private String avatar;
    private int commentcounter;
    /**
     * cdate is a long; this class does not fix its unit.
     */
    private long cdate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIntro() {
        return intro;
    }

    public String getImgurls() {
        return imgurls;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentcounter() {
        return commentcounter;
    }

    public long getCdate() {
        return cdate;
    }
}
