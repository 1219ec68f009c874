/*
 * A course discussion message with its text, creation date kept as a string, moderation status,
 * and the posting TSUser nested as an object.
 */
package gov.valletro.edulive.data.model;

/**
 * 课程讨论/交流园地留言
 */
public class CourseMessageEntity {
    private String content;
    private String createDate;
    private String status; // "待审核" 等
    private TSUser user;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public TSUser getUser() {
        return user;
    }
}
