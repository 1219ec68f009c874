/*
 * Persists one answered question of a user paper through LitePal as a serializable row. The row
 * records which question it is, its index and position, the user's answer, the score and whether
 * it is right, and audit fields. The sync int is only stored here, and nothing in the class sets
 * or clears it. Code that writes or uploads rows must manage it.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class UserPaperContentDBEntity extends LitePalSupport implements Serializable {
    private Long id;
    private String uuid;
    private String createBy;
    /**
     * The audit dates here are Strings, not Dates as in PersonalLearningRecordEntity. Their format
     * is whatever the writer used, and nothing checks it.
     */
    private String createDate;
    private String createName;
    private String updateBy;
    private String updateDate;
    private String updateName;
    /**
     * question and userPaper are String references, not mapped associations, so LitePal stores
     * them as plain columns. Joining them to their rows is left to queries.
     */
    private String question;
    /**
     * These Integer fields may be null, which is different from 0. Unboxing a null one into an
     * int, for example when summing scores, throws NullPointerException.
     */
    private Integer questionIndex;
    /**
     * Because this field is named getScore, its accessors become getGetScore and setGetScore.
     * Renaming the field means renaming both.
     */
    private Integer getScore;
    /**
     * isRight is a String, not a boolean, so correctness is tested by comparing text.
     */
    private String isRight;
    private String questionType;
    private Integer position;
    private Integer questionScore;
    private String userAnswer;
    private String userPaper;
    /**
     * This is a primitive int, so a new row starts at 0 until a writer sets it.
     */
    private int sync; //是否需要同步

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public Integer getGetScore() {
        return getScore;
    }

    public Long getId() {
        return id;
    }

    public String getIsRight() {
        return isRight;
    }

    public Integer getPosition() {
        return position;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getQuestionIndex() {
        return questionIndex;
    }

    public Integer getQuestionScore() {
        return questionScore;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getSync() {
        return sync;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateName() {
        return updateName;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getUserPaper() {
        return userPaper;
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

    public void setGetScore(Integer getScore) {
        this.getScore = getScore;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionIndex(Integer questionIndex) {
        this.questionIndex = questionIndex;
    }

    public void setQuestionScore(Integer questionScore) {
        this.questionScore = questionScore;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setUserPaper(String userPaper) {
        this.userPaper = userPaper;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
