/*
 * One learner's record for a courseware item: minutes watched and the playability flag, either
 * possibly null.
 */
package gov.valletro.edulive.data.model;

/**
 * 个人课件学习记录
 */
public class UserCoursewareEntity {
    private Integer curLength; // 已学时长(分钟)
    private String isSeen; // 是否可播

    public Integer getCurLength() {
        return curLength;
    }

    public String getIsSeen() {
        return isSeen;
    }
}
