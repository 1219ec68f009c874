/*
 * LitePal-persisted, Serializable notification record with a title, a description, a remark, a
 * status string, a bundle string, a Long id and a String uuid. Each field is plain storage with no
 * logic.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 消息实体类
 */
public class NotificationEntity extends LitePalSupport implements Serializable {
    private String beizhu;
    private String bundle;
    /**
     * Both a numeric id and a separate string uuid are kept, so the two identifiers can differ.
     */
    private Long id;
    /**
     * The status is a free-form string; no set of allowed values is enforced here.
     */
    private String status;
    private String title;
    private String miaoshu;
    private String uuid;

    public String getBeizhu() {
        return beizhu;
    }

    public String getBundle() {
        return bundle;
    }

    public Long getId() {
        return id;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
