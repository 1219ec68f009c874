/*
 * Cached class notice persisted through LitePal; title, content, createDate and photo are
 * read-only strings here, and createDate stays text, so sorting by it needs parsing by the caller.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 培训班公告 (本地缓存)
 */
public class MyNoticeEntity extends LitePalSupport implements Serializable {
    private String uuid;
    private String title;
    private String content;
    private String createDate;
    private String photo;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }
}
