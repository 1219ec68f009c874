/*
 * LitePal-persisted, Serializable row for one answer option of a stored paper. It refers to its
 * question only by a string id.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 试卷-选项信息
 */
public class OptionsDbEntity extends LitePalSupport implements Serializable {
    // 选项标记
    private String alisa;
    // 序号
    private Long id;
    // 选项内容
    private String optionContent;
    // uuid
    private String uuid;
    // 问题Id
    private String question;

    public String getAlisa() {
        return alisa;
    }

    public Long getId() {
        return id;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getQuestion() {
        return question;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAlisa(String alisa) {
        this.alisa = alisa;
    }

    /**
     * RedisData fills uuid, optionContent, alisa and question from JSON but never calls setId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    /**
     * Holds the question's identifier as a string, not a QuestionsDbEntity reference.
     */
    public void setQuestion(String question) {
        this.question = question;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
