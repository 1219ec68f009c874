/*
 * A post-course test question with its options; answerKey is the only field with a setter, so the
 * user's answer is written here while the correct key questionKey stays as received.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 课后测试题
 */
public class CourseQuestionsPage {
    private String id;
    private String content;
    private String questionType;
    private String questionKey; // 正确答案
    private String answerKey; // 用户的答案
    private List<CourseOptionsEntity> courseOptionsList;

    public String getAnswerKey() {
        return answerKey;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the held list itself, so changing an option's choose flag changes this question's
     * options.
     */
    public List<CourseOptionsEntity> getCourseOptionsList() {
        return courseOptionsList;
    }

    public String getId() {
        return id;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setAnswerKey(String answerKey) {
        this.answerKey = answerKey;
    }
}
