/*
 * Holds one learner's minutes studied in a course, null when absent.
 */
package gov.valletro.edulive.data.model;

/**
 * 个人课程学习进度
 */
public class UserCourseEntity {
    private Integer length; // 已学时长(分钟)

    public Integer getLength() {
        return length;
    }
}
