/*
 * One row of a selection dialog with title, value and language strings and a choose flag. All
 * fields are mutable; choose starts false, and setting it on one row does not clear it on the
 * others.
 */
package gov.valletro.edulive.data.model;

/**
 * 选择对话框条目
 */
public class SelectDialogData {
    private String title;
    private String value;
    private String language;
    private boolean choose;

    public boolean isChoose() {
        return choose;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
