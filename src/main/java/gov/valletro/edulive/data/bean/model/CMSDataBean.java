/*
 * Holds one content item (ids, titles, author, source, thumbnail and content links, release time,
 * topic, body text and two int fields) with plain getters and setters that store and return values
 * unchanged. Extending LitePalSupport lets an instance be saved to and loaded from a local
 * database table whose columns follow the field names. Serializable lets the whole object be
 * written with Java serialization.
 */
package gov.valletro.edulive.data.bean.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class CMSDataBean extends LitePalSupport implements Serializable {

    /**
     * cat_id is declared apart from the other fields, but LitePal maps columns from the fields
     * themselves, so where a field sits in the class does not change the table.
     */
    private String cat_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getReleased_dtime() {
        return released_dtime;
    }

    public void setReleased_dtime(String released_dtime) {
        this.released_dtime = released_dtime;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getInfo_content() {
        return info_content;
    }

    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    /**
     * String fields stay null until set, while is_top and is_host stay 0, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private String info_id;
    private String title;
    private String subtitle;
    private String author;
    private String source;
    private String thumb_url;
    /**
     * content_url and info_content are separate fields, so an item may carry a link, inline body
     * text, or both; nothing here enforces which one is present.
     */
    private String content_url;
    private String released_dtime;
    private int is_top;
    private String topic_name;
    private String info_content;
    private int is_host;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public int getIs_host() {
        return is_host;
    }

    public void setIs_host(int is_host) {
        this.is_host = is_host;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
}
