/*
 * A one-column LitePal table holding a user uuid, saved and queried through the inherited
 * LitePalSupport methods.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 指纹登录信息
 */
public class BiometricEntity extends LitePalSupport implements Serializable {
    private String uuid; // 指纹登录的用户

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
