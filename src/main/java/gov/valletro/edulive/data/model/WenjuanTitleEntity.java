/*
 * Mutable bean holding one titled item with its list of WenjuanOptionsEntity options, an answer
 * and an answerOther text, plus the id, mainId and wenjuanId values that link it to other records.
 * Each of the fourteen private fields is read and written only through its matching getter and
 * setter. These accessors copy nothing and check nothing, so any value, null included, is stored
 * and returned exactly as given.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

public class WenjuanTitleEntity {
    private String answer;
    private String answerOther;
    private String id;
    /**
     * isNum and isOther are typed String, not boolean, and this class gives their text no meaning,
     * so any test on them is left to the callers.
     */
    private String isNum;
    private String isOther;
    private String languageType;
    private String mainId;
    /**
     * minSelect and seq are boxed Integer, so an unset value is null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer minSelect;
    /**
     * setOptions keeps the list reference it is given and getOptions returns that same reference,
     * so edits made through either one change this entity's options.
     */
    private List<WenjuanOptionsEntity> options;
    private Integer seq;
    /**
     * spanCount is held as text, not as a number, so callers must parse it before doing any
     * arithmetic with it.
     */
    private String spanCount;
    private String title;
    private String type;
    private String wenjuanId;

    public String getAnswer() {
        return this.answer;
    }

    public String getAnswerOther() {
        return this.answerOther;
    }

    public String getId() {
        return this.id;
    }

    public String getIsNum() {
        return this.isNum;
    }

    public String getIsOther() {
        return this.isOther;
    }

    public String getLanguageType() {
        return this.languageType;
    }

    public String getMainId() {
        return this.mainId;
    }

    public Integer getMinSelect() {
        return this.minSelect;
    }

    public List<WenjuanOptionsEntity> getOptions() {
        return this.options;
    }

    public Integer getSeq() {
        return this.seq;
    }

    public String getSpanCount() {
        return this.spanCount;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getWenjuanId() {
        return this.wenjuanId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerOther(String answerOther) {
        this.answerOther = answerOther;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNum(String isNum) {
        this.isNum = isNum;
    }

    public void setIsOther(String isOther) {
        this.isOther = isOther;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setMinSelect(Integer minSelect) {
        this.minSelect = minSelect;
    }

    public void setOptions(List<WenjuanOptionsEntity> options) {
        this.options = options;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setSpanCount(String spanCount) {
        this.spanCount = spanCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWenjuanId(String wenjuanId) {
        this.wenjuanId = wenjuanId;
    }
}
