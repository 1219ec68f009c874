/*
 * LitePal-persisted, Serializable record of one CMS article: identifiers, titles, author and
 * source, release time, category, channel, image and link addresses, and body content. Every field
 * is plain storage behind a getter and setter, with no validation and no derived values.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * CMS
 */
public class CMSDataBean extends LitePalSupport implements Serializable {
    // info_id 文章id
    private String info_id;
    // 文章标题
    private String title;
    // 文章副标题
    private String subtitle;
    // 排序
    private Long seq;
    // 文章作者
    private String author;
    // 文章来源
    private String source;
    // 发布时间
    private String released_dtime;
    // 内容类型
    private String category;
    // 置顶
    private int is_top;
    // 首页
    private int is_host;
    // 频道名称
    private String topic_name;
    // 频道id
    private String cat_id;
    // 图集
    private String picpath;
    // 第一张图片地址
    private String thumb_url;
    // 内容链接
    private String content_url;
    // 链接地址
    private String linkurl;
    // 内容
    private String info_content;

    public String getAuthor() {
        return author;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory() {
        return category;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getInfo_content() {
        return info_content;
    }

    public String getInfo_id() {
        return info_id;
    }

    /**
     * is_host is a primitive int, so it reads 0 until set, unlike the boxed seq.
     */
    public int getIs_host() {
        return is_host;
    }

    /**
     * is_top is a primitive int as well, so an unset value reads 0, not null.
     */
    public int getIs_top() {
        return is_top;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getPicpath() {
        return picpath;
    }

    /**
     * The release time is kept as the raw string it was set with; no date parsing happens here.
     */
    public String getReleased_dtime() {
        return released_dtime;
    }

    /**
     * seq is a boxed Long, so it is null when never set, and unboxing it for sorting or arithmetic
     * then throws a NullPointerException.
     */
    public Long getSeq() {
        return seq;
    }

    public String getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    /**
     * The content is stored exactly as given; this class does no escaping or trimming.
     */
    public void setInfo_content(String info_content) {
        this.info_content = info_content;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public void setIs_host(int is_host) {
        this.is_host = is_host;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public void setReleased_dtime(String released_dtime) {
        this.released_dtime = released_dtime;
    }

    /**
     * Accepts null, which is the only way to clear seq back to "no value".
     */
    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
