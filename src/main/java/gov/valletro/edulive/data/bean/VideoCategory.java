/*
 * A video category's name, with a state flag that marks the selected one.
 */
package gov.valletro.edulive.data.bean;

/**
 * 视频分类; state 为 1 表示选中
 */
public class VideoCategory {
    private String categoryname;
    private int state;

    public String getCategoryname() {
        return categoryname;
    }

    public int getState() {
        return state;
    }

    /**
     * The only setter, so a list can move the selection by changing state locally.
     */
    public void setState(int state) {
        this.state = state;
    }
}
