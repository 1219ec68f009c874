/*
 * Keeps two String values, star and collection, in a model that LitePal can save as a table row
 * and Java serialization can write; both stay null until set.
 */
package gov.valletro.edulive.data.bean.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class VideoState extends LitePalSupport implements Serializable {

    private String star;
    private String collection;

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }


}
