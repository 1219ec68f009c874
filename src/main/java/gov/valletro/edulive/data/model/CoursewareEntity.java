/*
 * One courseware item with its media references and the learner's own record in userStudy; length
 * and that record's curLength are both minutes and null when absent.
 */
package gov.valletro.edulive.data.model;

/**
 * 课件信息
 */
public class CoursewareEntity {
    private String id;
    private String title;
    private Integer length; // 课件时长(分钟)
    private String video;
    private String webUrl;
    private UserCoursewareEntity userStudy; // 个人学习记录

    public String getId() {
        return id;
    }

    public Integer getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    public UserCoursewareEntity getUserStudy() {
        return userStudy;
    }

    public String getVideo() {
        return video;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
