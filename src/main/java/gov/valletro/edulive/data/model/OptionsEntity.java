/*
 * Answer option for use in memory: its marker, text and id, a reference to its QuestionsEntity,
 * and a choose flag for the current selection state.
 */
package gov.valletro.edulive.data.model;

/**
 * 选项信息
 */

public class OptionsEntity {
    private String alisa;
    private boolean choose;//默认是false,没有选中
    private String id;
    private String optionContent;
    /**
     * Holds the full QuestionsEntity object, unlike OptionsDbEntity, which keeps only a string id.
     */
    private QuestionsEntity question;

    public String getAlisa() {
        return alisa;
    }

    public String getId() {
        return id;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public QuestionsEntity getQuestion() {
        return question;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setAlisa(String alisa) {
        this.alisa = alisa;
    }

    /**
     * Only this setter changes choose; nothing here clears the other options of the same question.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public void setQuestion(QuestionsEntity question) {
        this.question = question;
    }
}
