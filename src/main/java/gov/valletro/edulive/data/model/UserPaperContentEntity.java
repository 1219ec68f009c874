/*
 * One question in a learner's answer sheet, wrapping the QuestionsEntity definition with the
 * learner's answer. position and userAnswer are the only mutable fields, so callers can renumber
 * questions and record answers without touching the question itself.
 */
package gov.valletro.edulive.data.model;

/**
 * 答卷中的一道题
 */
public class UserPaperContentEntity {
    private String id;
    private Integer position; // 在题目列表中的序号
    private String questionType;
    private String userAnswer;
    private QuestionsEntity question;

    public String getId() {
        return id;
    }

    public Integer getPosition() {
        return position;
    }

    public QuestionsEntity getQuestion() {
        return question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
