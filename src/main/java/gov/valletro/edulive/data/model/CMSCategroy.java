/*
 * Cached news category persisted through LitePal; cat_id and name are read-only here, while seq
 * can only be written, so the caller sets the ordering.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 新闻栏目 (本地缓存)
 */
public class CMSCategroy extends LitePalSupport implements Serializable {
    private String cat_id;
    private String name;
    private Long seq; // 排序

    public String getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }
}
