/*
 * Pairs a type id with a type name in a model that LitePal can persist and Java serialization can
 * write.
 */
package gov.valletro.edulive.data.bean.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class VideoType extends LitePalSupport implements Serializable {

    /**
     * Gson fills type_id from the JSON key "id", so the server's id is kept as a String, apart
     * from the row id LitePal assigns when the object is saved.
     */
    @SerializedName("id")
    private String type_id;

    private String video_type;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }
}
