/*
 * A question definition with content, type, correct key and options; its OptionsEntity is a
 * separate type from the CourseOptionsEntity used by course tests.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 试题信息
 */
public class QuestionsEntity {
    private String content;
    private String questionType;
    private String questionKey; // 正确答案
    private List<OptionsEntity> options;

    public String getContent() {
        return content;
    }

    public List<OptionsEntity> getOptions() {
        return options;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getQuestionType() {
        return questionType;
    }
}
