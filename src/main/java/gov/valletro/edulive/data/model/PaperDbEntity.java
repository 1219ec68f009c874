/*
 * Holds one paper's settings and counters as a row persisted through LitePal. Extending
 * LitePalSupport gives instances that library's save, update and delete operations. Implementing
 * Serializable lets a whole record pass through Java serialization. Every accessor is a plain get
 * or set of one field, with no checks and no derived values. The class keeps no relation between
 * fields, so callers own any consistency between, for example, passScore and totalScore.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class PaperDbEntity extends LitePalSupport implements Serializable {
    /**
     * This is a boxed Long, so it reads null until something assigns it. The int fields below
     * start at 0 instead.
     */
    private Long id;
    private String uuid;
    private String name;
    /**
     * The camera and frequency values are plain ints with no unit or range attached. A stored 0
     * therefore looks the same as a field that was never set.
     */
    private int cameraDistance;
    private int cameraErrDistance;
    private int cameraErrTime;
    private int lianxiFrequency;
    private int totalScore;
    private int passScore;
    private int publicExam;
    private int duration;
    private int unexam;
    /**
     * Start and end times are kept as raw Strings rather than parsed dates. No format is checked
     * here, so comparing or ordering them is the caller's job.
     */
    private String endTime;
    /**
     * allUserCount, alreadyExam and unexam are stored independently, and the class derives none of
     * them from the others. A writer that updates one has to update the rest itself.
     */
    private int allUserCount;
    private int alreadyExam;
    private int examFrequency;
    private String startTime;
    private int seq;
    private String remark;
    private String languageType;
    private String trainingClassId;
    private String zhuanti;
    /**
     * isguest and isGuestShow are ints, not booleans, so any int value is accepted. Their
     * different capitalisation carries into the accessor names getIsguest and getIsGuestShow,
     * which a refactor must keep in step.
     */
    private int isguest;
    private int isGuestShow;
    private String zhengshu;

    public int getAllUserCount() {
        return allUserCount;
    }

    public int getAlreadyExam() {
        return alreadyExam;
    }

    public int getCameraDistance() {
        return cameraDistance;
    }

    public int getCameraErrDistance() {
        return cameraErrDistance;
    }

    public int getCameraErrTime() {
        return cameraErrTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamFrequency() {
        return examFrequency;
    }

    public Long getId() {
        return id;
    }

    public int getIsGuestShow() {
        return isGuestShow;
    }

    public int getIsguest() {
        return isguest;
    }

    public String getLanguageType() {
        return languageType;
    }

    public int getLianxiFrequency() {
        return lianxiFrequency;
    }

    public String getName() {
        return name;
    }

    public int getPassScore() {
        return passScore;
    }

    public int getPublicExam() {
        return publicExam;
    }

    public String getRemark() {
        return remark;
    }

    public int getSeq() {
        return seq;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getTrainingClassId() {
        return trainingClassId;
    }

    public int getUnexam() {
        return unexam;
    }

    public String getUuid() {
        return uuid;
    }

    public String getZhengshu() {
        return zhengshu;
    }

    public String getZhuanti() {
        return zhuanti;
    }

    public void setAllUserCount(int allUserCount) {
        this.allUserCount = allUserCount;
    }

    public void setAlreadyExam(int alreadyExam) {
        this.alreadyExam = alreadyExam;
    }

    public void setCameraDistance(int cameraDistance) {
        this.cameraDistance = cameraDistance;
    }

    public void setCameraErrDistance(int cameraErrDistance) {
        this.cameraErrDistance = cameraErrDistance;
    }

    public void setCameraErrTime(int cameraErrTime) {
        this.cameraErrTime = cameraErrTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamFrequency(int examFrequency) {
        this.examFrequency = examFrequency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsGuestShow(int isGuestShow) {
        this.isGuestShow = isGuestShow;
    }

    public void setIsguest(int isguest) {
        this.isguest = isguest;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setLianxiFrequency(int lianxiFrequency) {
        this.lianxiFrequency = lianxiFrequency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setPublicExam(int publicExam) {
        this.publicExam = publicExam;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTrainingClassId(String trainingClassId) {
        this.trainingClassId = trainingClassId;
    }

    public void setUnexam(int unexam) {
        this.unexam = unexam;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setZhengshu(String zhengshu) {
        this.zhengshu = zhengshu;
    }

    public void setZhuanti(String zhuanti) {
        this.zhuanti = zhuanti;
    }
}
