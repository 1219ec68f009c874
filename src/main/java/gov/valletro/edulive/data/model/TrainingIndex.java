/*
 * Holds in one object the lists, rankings, dates, Strings and related user and class objects that
 * together make up one training index. Each setter stores the reference it is given without
 * copying it. A list the caller later changes therefore changes here as well, and the getters hand
 * back that same list. Nothing replaces a null list with an empty one, so readers must check for
 * null before iterating.
 */
package gov.valletro.edulive.data.model;

import java.util.List;
import java.util.Map;

public class TrainingIndex {

    private List<IndexAdverEntity> advertsBar;

    private List<CourseTypeEntity> categories;
    private List<CourseEntity> courses;//培训班课程

    /**
     * Ranking rows are untyped maps from String keys to Object values. Only whoever fills them
     * fixes the key names and value types, so a reader must cast each value it takes out.
     */
    private List<Map<String, Object>> departRankList;
    /**
     * courseFinished, endDate and startDate are Strings, so progress and dates arrive as text.
     * They are neither parsed nor checked here.
     */
    private String courseFinished;//课程进度

    private String endDate; //培训班结束时间
    private List<MyNoticeEntity> noticeList;//培训班公告
    /**
     * Unlike the ranking lists, each news row maps Strings to Strings, so its values need no cast.
     */
    private List<Map<String, String>> news;//培训班新闻
    private String openingPage;
    private List<Map<String, Object>> userRankList;
    private String zonghe;
    private String startDate;
    private TrainingClassUserEntity tcu;
    private TrainingClassEntity trainingClass;
    private TSUser user;
    /**
     * Declared public, unlike the other fields, so code can read or write it directly as well as
     * through its accessors. It is a String rather than a boolean, so callers test it by comparing
     * text.
     */
    public String isOpenZhengshu;

    public List<IndexAdverEntity> getAdvertsBar() {
        return advertsBar;
    }

    public List<CourseTypeEntity> getCategories() {
        return categories;
    }

    public String getCourseFinished() {
        return courseFinished;
    }

    public List<CourseEntity> getCourses() {
        return courses;
    }

    public List<Map<String, Object>> getDepartRankList() {
        return departRankList;
    }

    public String getEndDate() {
        return endDate;
    }
    public String getIsOpenZhengshu() {
        return isOpenZhengshu;
    }
    public List<Map<String, String>> getNews() {
        return news;
    }

    public List<MyNoticeEntity> getNoticeList() {
        return noticeList;
    }

    public String getOpeningPage() {
        return openingPage;
    }

    public String getStartDate() {
        return startDate;
    }

    public TrainingClassUserEntity getTcu() {
        return tcu;
    }

    public TrainingClassEntity getTrainingClass() {
        return trainingClass;
    }

    public TSUser getUser() {
        return user;
    }

    public List<Map<String, Object>> getUserRankList() {
        return userRankList;
    }

    public String getZonghe() {
        return zonghe;
    }

    public void setAdvertsBar(List<IndexAdverEntity> advertsBar) {
        this.advertsBar = advertsBar;
    }

    public void setCategories(List<CourseTypeEntity> categories) {
        this.categories = categories;
    }

    public void setCourseFinished(String courseFinished) {
        this.courseFinished = courseFinished;
    }

    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
    }

    public void setDepartRankList(List<Map<String, Object>> departRankList) {
        this.departRankList = departRankList;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsOpenZhengshu(String isOpenZhengshu) {
        this.isOpenZhengshu = isOpenZhengshu;
    }

    public void setNews(List<Map<String, String>> news) {
        this.news = news;
    }

    public void setNoticeList(List<MyNoticeEntity> noticeList) {
        this.noticeList = noticeList;
    }

    public void setOpeningPage(String openingPage) {
        this.openingPage = openingPage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTcu(TrainingClassUserEntity tcu) {
        this.tcu = tcu;
    }

    public void setTrainingClass(TrainingClassEntity trainingClass) {
        this.trainingClass = trainingClass;
    }

    public void setUser(TSUser user) {
        this.user = user;
    }

    public void setUserRankList(List<Map<String, Object>> userRankList) {
        this.userRankList = userRankList;
    }

    public void setZonghe(String zonghe) {
        this.zonghe = zonghe;
    }
}
