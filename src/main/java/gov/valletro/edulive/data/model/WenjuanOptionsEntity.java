/*
 * Single questionnaire option whose chosen state is kept as a string in answer; setAnswer writes
 * that string and isChoose turns it into a boolean.
 */
package gov.valletro.edulive.data.model;

/**
 * 问卷选项
 */
public class WenjuanOptionsEntity {
    private String id;
    private String name;
    private String answer; // 选中为 "true"

    public String getAnswer() {
        return answer;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * True only for exactly "true", because equals is called on the literal and is case-sensitive;
     * null, "TRUE" or "1" all read as not chosen.
     */
    public boolean isChoose() {
        return "true".equals(answer);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
