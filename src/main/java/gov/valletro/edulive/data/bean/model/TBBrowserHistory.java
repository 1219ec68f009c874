/*
 * One local browsing-history row. Extending LitePalSupport lets each instance be saved to and read
 * from the app's LitePal database.
 */
package gov.valletro.edulive.data.bean.model;

import org.litepal.crud.LitePalSupport;

/**
 * 本地浏览历史; type 1 为文章
 */
public class TBBrowserHistory extends LitePalSupport {
    private String sourceid;
    private String title;
    private String imageurl;
    /**
     * Date kept as a string, in whatever format the caller writes.
     */
    private String date;
    /**
     * type can be set but has no getter in this class.
     */
    private int type;

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }
}
