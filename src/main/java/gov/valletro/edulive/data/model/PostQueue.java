/*
 * Persists one queued entry through LitePal. The entry holds api, header and parameter Strings, a
 * type tag and a seq number. The class only stores these values and neither builds nor removes
 * entries.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class PostQueue extends LitePalSupport implements Serializable {
    /**
     * This is a boxed Long that nothing here generates, so it stays null until it is set.
     */
    private Long seq;
    private String type;
    private String header;
    private String api;
    private String parameter;
    /**
     * Declared public, unlike the other fields, so code can read or write it directly as well as
     * through getUuid and setUuid.
     */
    public String uuid;

    public String getApi() {
        return api;
    }

    public String getHeader() {
        return header;
    }

    public String getParameter() {
        return parameter;
    }

    public Long getSeq() {
        return seq;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
