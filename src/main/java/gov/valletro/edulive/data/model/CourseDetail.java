/*
 * Groups the pieces of one course detail into a single object: a class id, a CourseEntity, a
 * questions count, courseware and discussion lists, a UserCourseEntity in duty, a favorite id, a
 * TSUser and a list of LoginInfo users. It is neither Serializable nor LitePal-backed, and it only
 * stores what it is given.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 课程详情
 */

public class CourseDetail {
    private String classId;
    private CourseEntity course;
    /**
     * courseQuestionsSize is a boxed Integer, so it is null when absent, and unboxing it to an int
     * then throws.
     */
    private Integer courseQuestionsSize;
    private List<CoursewareEntity> coursewares;
    private List<CourseMessageEntity> discussList;
    private UserCourseEntity duty;
    private String favoriteId;
    private TSUser user;
    private List<LoginInfo> users;

    public String getClassId() {
        return classId;
    }

    public CourseEntity getCourse() {
        return course;
    }

    public Integer getCourseQuestionsSize() {
        return courseQuestionsSize;
    }

    /**
     * The getters return the stored list reference itself, so a caller that modifies the list also
     * changes this object's contents.
     */
    public List<CoursewareEntity> getCoursewares() {
        return coursewares;
    }

    public List<CourseMessageEntity> getDiscussList() {
        return discussList;
    }

    public UserCourseEntity getDuty() {
        return duty;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public TSUser getUser() {
        return user;
    }

    public List<LoginInfo> getUsers() {
        return users;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourse(CourseEntity course) {
        this.course = course;
    }

    public void setCourseQuestionsSize(Integer courseQuestionsSize) {
        this.courseQuestionsSize = courseQuestionsSize;
    }

    /**
     * The list is kept by reference, not copied; null is accepted and is then returned by the
     * getter.
     */
    public void setCoursewares(List<CoursewareEntity> coursewares) {
        this.coursewares = coursewares;
    }

    public void setDiscussList(List<CourseMessageEntity> discussList) {
        this.discussList = discussList;
    }

    public void setDuty(UserCourseEntity duty) {
        this.duty = duty;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setUser(TSUser user) {
        this.user = user;
    }

    public void setUsers(List<LoginInfo> users) {
        this.users = users;
    }
}
