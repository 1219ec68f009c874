/*
 * An image for a viewer, a title and url pair that is Serializable so a list of them can be passed
 * in a Bundle.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

/**
 * 图片浏览条目
 */
public class PopupImagesEntity implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
