/*
 * Persists a page, a pic, a redisKey String, an isUpdate int and an expireTime int through LitePal
 * as a serializable row. The class only stores these values and reads none of them itself.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class WelcomeConfig extends LitePalSupport implements Serializable {

    private Long id;
    private String uuid;
    private int isUpdate;
    private String page;
    private String pic;
    private String redisKey;
    /**
     * expireTime carries no unit. Both ints default to 0, so an unset value looks the same as a
     * stored 0.
     */
    private int expireTime;

    public int getExpireTime() {
        return expireTime;
    }

    public Long getId() {
        return id;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getPage() {
        return page;
    }

    public String getPic() {
        return pic;
    }

    public String getRedisKey() {
        return redisKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRedisKey(String redisKey) {
        this.redisKey = redisKey;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
