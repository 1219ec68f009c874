/*
 * A topic entry persisted through LitePal and Serializable, with catid, title, thumb_url and
 * target exposed only through getters.
 */
package gov.valletro.edulive.data.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * 专题
 */
public class SpecialBean extends LitePalSupport implements Serializable {
    private String catid;
    private String title;
    private String thumb_url;
    private String target;

    public String getCatid() {
        return catid;
    }

    public String getTarget() {
        return target;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle() {
        return title;
    }
}
