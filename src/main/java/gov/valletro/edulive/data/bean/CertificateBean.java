/*
 * A certificate's name and its URL, both read-only.
 */
package gov.valletro.edulive.data.bean;

/**
 * 证书
 */
public class CertificateBean {
    private String cer_name;
    private String cer_url;

    public String getCer_name() {
        return cer_name;
    }

    public String getCer_url() {
        return cer_url;
    }
}
