/*
 * A locally stored exam attempt persisted through LitePal, with a sync flag marking rows that
 * still need syncing. Every field has a setter but only some have getters, so the row is mostly
 * written here and read back through queries. All values are strings except sync, so scores and
 * times must be parsed before use.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 离线考试答卷
 */
public class UserPaperDBEntity extends LitePalSupport implements Serializable {
    private String uuid;
    /**
     * paper stores the paper's uuid as text rather than a nested object, so the paper must be
     * looked up separately.
     */
    private String paper; // PaperDbEntity uuid
    private String user;
    private String paperType;
    private String startTime;
    private String endTime;
    /**
     * score and rank are text; parse score before comparing, since as strings "9" sorts after
     * "10".
     */
    private String score;
    private String rank;
    private String status;
    private String maxScore; // "1" 最高分
    /**
     * ip and userAgent are write-only here, stored with the row but never read through this class.
     */
    private String ip;
    private String userAgent;
    private String createBy;
    private String createDate;
    private String createName;
    private String updateDate;
    /**
     * sync is a primitive int, so a new row starts at 0 until setSync is called; values beyond the
     * field note are not defined here.
     */
    private int sync; // 是否需要同步

    public String getEndTime() {
        return endTime;
    }

    public String getPaper() {
        return paper;
    }

    public String getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public int getSync() {
        return sync;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
