/*
 * One answer option of a post-course test, whose choose flag is the only mutable field and holds
 * the user's selection.
 */
package gov.valletro.edulive.data.model;

/**
 * 课后测试选项
 */
public class CourseOptionsEntity {
    private String alisa;
    private String optionContent;
    private boolean choose; // 默认是false,没有选中

    public String getAlisa() {
        return alisa;
    }

    public boolean isChoose() {
        return choose;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
