package gov.valletro.edulive.data.model;

/**
 * 专题
 */
public class SpecialBean {
    private String title;
    private String thumb_url;
    private String target;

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
