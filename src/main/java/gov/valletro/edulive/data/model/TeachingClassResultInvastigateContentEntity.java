/*
 * Holds five Strings for one content item, linked to its parent through resultInvastigateId. It is
 * neither a LitePal entity nor Serializable.
 */
package gov.valletro.edulive.data.model;

public class TeachingClassResultInvastigateContentEntity {
    private String content;
    private String id;
    private String invast;
    /**
     * Only the parent's id String is kept, not the parent object. Getting the parent itself
     * therefore needs a separate lookup by this value.
     */
    private String resultInvastigateId;
    private String suggest;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getInvast() {
        return invast;
    }

    public String getResultInvastigateId() {
        return resultInvastigateId;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvast(String invast) {
        this.invast = invast;
    }

    public void setResultInvastigateId(String resultInvastigateId) {
        this.resultInvastigateId = resultInvastigateId;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }
}
