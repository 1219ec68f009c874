/*
 * Course detail record combining descriptive text, face-check settings and the learner's own
 * progress in userCourseEntity. Numeric fields are boxed Integer, so they are null when absent,
 * and unboxing a null into int throws NullPointerException.
 */
package gov.valletro.edulive.data.model;

/**
 * 课程信息
 */
public class CourseEntity {
    private String id;
    private String title;
    private String icon;
    private String description; // html
    private String teacher;
    private Integer participate; // 参学人数
    private Integer totalLength; // 课程总时长(分钟)
    private String courseMust; // 必学/选学
    private String startStudy; // "Y" 已开放
    /**
     * The face-check flag is a string, unlike the three Integer face settings that follow it.
     */
    private String needFaceDetact; // 是否需要人脸识别
    private Integer faceDetactDistance;
    private Integer faceDetactErr;
    private Integer faceDetactErrDistance;
    /**
     * Progress lives in a separate object; its length and this totalLength are both in minutes, so
     * 45 against 90 means half the course.
     */
    private UserCourseEntity userCourseEntity; // 个人学习进度

    public String getCourseMust() {
        return courseMust;
    }

    public String getDescription() {
        return description;
    }

    public Integer getFaceDetactDistance() {
        return faceDetactDistance;
    }

    public Integer getFaceDetactErr() {
        return faceDetactErr;
    }

    public Integer getFaceDetactErrDistance() {
        return faceDetactErrDistance;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getNeedFaceDetact() {
        return needFaceDetact;
    }

    public Integer getParticipate() {
        return participate;
    }

    public String getStartStudy() {
        return startStudy;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalLength() {
        return totalLength;
    }

    public UserCourseEntity getUserCourseEntity() {
        return userCourseEntity;
    }
}
