/*
 * Describes one menu entry, with icon and target links, a title, a version and three int settings,
 * as a LitePal-persisted model whose accessors store and return values unchanged. Unlike the other
 * models here it is not Serializable, so it cannot be written with Java serialization as it
 * stands.
 */
package gov.valletro.edulive.data.bean.model;

import org.litepal.crud.LitePalSupport;

public class MenuItems extends LitePalSupport {

    private String iconurl;
    private String targeturl;
    /**
     * isnative, reddot and login_true are ints that read as 0 until set, so a missing value looks
     * the same as an explicit 0.
     */
    private int isnative;
    private int reddot;
    private String title;
    private int login_true;
    private String version;

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public int getIsnative() {
        return isnative;
    }

    public void setIsnative(int isnative) {
        this.isnative = isnative;
    }

    public int getReddot() {
        return reddot;
    }

    public void setReddot(int reddot) {
        this.reddot = reddot;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLogin_true() {
        return login_true;
    }

    public void setLogin_true(int login_true) {
        this.login_true = login_true;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
