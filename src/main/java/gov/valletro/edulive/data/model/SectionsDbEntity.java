/*
 * Persists one section through LitePal as a serializable row. It holds a type, a remark, a
 * question count, a score, and two String references, paper and dbid. The class stores these
 * values as given and computes nothing from them.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class SectionsDbEntity extends LitePalSupport implements Serializable {
    private Long id;
    private String uuid;
    private String remark;
    /**
     * paper is a String rather than an entity field, so LitePal keeps it as a plain column, not an
     * association. A section is matched to its paper by comparing values.
     */
    private String paper;
    private String sectionType;
    /**
     * questionNum and score are independent ints that both default to 0. No per-question score or
     * total is derived from them here.
     */
    private int questionNum;
    private int score;
    private String dbid;

    public String getDbid() {
        return dbid;
    }

    public Long getId() {
        return id;
    }

    public String getPaper() {
        return paper;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public String getRemark() {
        return remark;
    }

    public int getScore() {
        return score;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDbid(String dbid) {
        this.dbid = dbid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPaper(String paper) {
        this.paper = paper;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
