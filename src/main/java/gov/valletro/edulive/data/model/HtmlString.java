/*
 * Cached page stored through LitePal as a url and its html text; both fields have setters only.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 网页缓存
 */
public class HtmlString extends LitePalSupport implements Serializable {
    private String url;
    private String html;

    public void setHtml(String html) {
        this.html = html;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
