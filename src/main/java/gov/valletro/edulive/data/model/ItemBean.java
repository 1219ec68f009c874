/*
 * A carousel entry with image address, title and target path as mutable strings; unlike Banner it
 * is neither persisted nor Serializable.
 */
package gov.valletro.edulive.data.model;

/**
 * 轮播图条目
 */
public class ItemBean {
    private String imageUrl;
    private String title;
    private String urlPath;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
