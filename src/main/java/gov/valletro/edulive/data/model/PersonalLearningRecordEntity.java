/*
 * Holds one learning record: whom and where it belongs to, the timing of the session, and creation
 * and update audit fields. It neither extends LitePalSupport nor implements Serializable, so
 * unlike the LitePal entities in this package it cannot be saved through that library or sent
 * through Java serialization as it stands. Accessors copy nothing. The Date getters return the
 * stored object itself, so changing a returned Date changes this record too.
 */
package gov.valletro.edulive.data.model;

import java.util.Date;

public class PersonalLearningRecordEntity {
    private String id;
    private String phone;
    private String siteCode;
    private String appLearningRecordId;
    private String jizhongUuid;
    /**
     * The accessor names keep this field's spelling, getLearingType and setLearingType. Renaming
     * the field means renaming both accessors and every caller.
     */
    private String learingType;
    private String learningTitle;
    /**
     * startTime, endTime and learningLength are stored separately. The class does not compute the
     * length from the two times, so the three can disagree unless the writer keeps them in step.
     */
    private Date startTime;
    private Date endTime;
    /**
     * This is a boxed Integer, so null means no length was set, which is different from a length
     * of 0. Unboxing a null value into an int throws NullPointerException.
     */
    private Integer learningLength;
    private String coursewareCode;
    private String signRecordId;
    /**
     * The audit block is four Strings and two Dates. This class fills none of them automatically.
     */
    private String createBy;
    private Date createDate;
    private String createName;
    private String updateName;
    private Date updateDate;
    private String updateBy;

    public String getAppLearningRecordId() {
        return appLearningRecordId;
    }

    public String getCoursewareCode() {
        return coursewareCode;
    }

    public String getCreateBy() {
        return createBy;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getJizhongUuid() {
        return jizhongUuid;
    }

    public String getLearingType() {
        return learingType;
    }

    public Integer getLearningLength() {
        return learningLength;
    }

    public String getLearningTitle() {
        return learningTitle;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignRecordId() {
        return signRecordId;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setAppLearningRecordId(String appLearningRecordId) {
        this.appLearningRecordId = appLearningRecordId;
    }

    public void setCoursewareCode(String coursewareCode) {
        this.coursewareCode = coursewareCode;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    /**
     * Stores the passed Date reference itself, not a copy. A caller that keeps and later changes
     * that Date also changes this record's end time.
     */
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJizhongUuid(String jizhongUuid) {
        this.jizhongUuid = jizhongUuid;
    }

    public void setLearingType(String learingType) {
        this.learingType = learingType;
    }

    public void setLearningLength(Integer learningLength) {
        this.learningLength = learningLength;
    }

    public void setLearningTitle(String learningTitle) {
        this.learningTitle = learningTitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSignRecordId(String signRecordId) {
        this.signRecordId = signRecordId;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }
}
