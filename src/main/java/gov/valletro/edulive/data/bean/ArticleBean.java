/*
 * One study article with a title, keywords, a thumbnail and a link to its page.
 */
package gov.valletro.edulive.data.bean;

/**
 * 学习资料文章
 */
public class ArticleBean {
    private String title;
    private String keywords;
    private String thumb;
    /**
     * Link to the article's HTML page, returned exactly as stored.
     */
    private String html_link;

    public String getTitle() {
        return title;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getThumb() {
        return thumb;
    }

    public String getHtml_link() {
        return html_link;
    }
}
