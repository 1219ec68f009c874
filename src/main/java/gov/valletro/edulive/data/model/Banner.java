/*
 * Cached banner row: as a LitePalSupport subclass its fields map to table columns and save()
 * persists it, and Serializable lets a banner be passed whole between components.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 首页栏目轮播图 (本地缓存)
 */
public class Banner extends LitePalSupport implements Serializable {
    private String uuid;
    private String title;
    private String imageUrl;
    private String targetUrl;
    private String category; // 所属栏目
    private Long seq; // 缓存日期 (CommonUtils.getDayToLong)

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * category and seq have setters but no getters, so they are written before saving and nothing
     * in this class reads them back.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * seq is a boxed Long, so it stays null until this setter is called.
     */
    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
