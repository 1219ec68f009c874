/*
 * Topic record for the local cache: extending LitePalSupport lets LitePal store and query it as a
 * table row, and Serializable lets it be put into an Intent or Bundle.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 专题 (本地缓存)
 */
public class ZhuanTiEntity extends LitePalSupport implements Serializable {
    private String uuid;
    private String title;
    private String photo;
    private String url;
    /**
     * Boxed Integer, so the sort order can be null; this class has no getter for it.
     */
    private Integer seq; // 排序

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }
}
