/*
 * Pairs a video tag with its images string; both fields are exposed through getters only, so
 * nothing in this class changes them.
 */
package gov.valletro.edulive.data.bean.model;

/**
 * 视频标签及其封面图
 */
public class VideoTag {
    private String tag;
    private String images;

    public String getTag() {
        return tag;
    }

    public String getImages() {
        return images;
    }
}
