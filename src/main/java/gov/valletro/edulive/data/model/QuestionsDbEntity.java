/*
 * Persists one question through LitePal as a serializable row: a type, a qSeq String, a key,
 * content, a dbid and an int open flag. Each accessor only reads or writes its own field.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class QuestionsDbEntity extends LitePalSupport implements Serializable {

    private Long id;
    private String uuid;
    private String questionType;
    /**
     * This is an int rather than a boolean, so any value is accepted and an unset row reads 0.
     */
    private int open;
    /**
     * Stored as a String, so any sort on it compares text: "10" sorts before "9". The accessors
     * keep the lower-case q, as getqSeq and setqSeq.
     */
    private String qSeq;
    private String questionKey;
    /**
     * Only a String value is stored here, not a mapped association. Matching a question to
     * anything by dbid is left to queries.
     */
    private String dbid;
    private String content;

    public String getContent() {
        return content;
    }

    public String getDbid() {
        return dbid;
    }

    public Long getId() {
        return id;
    }

    public int getOpen() {
        return open;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getqSeq() {
        return qSeq;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDbid(String dbid) {
        this.dbid = dbid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setqSeq(String qSeq) {
        this.qSeq = qSeq;
    }
}
