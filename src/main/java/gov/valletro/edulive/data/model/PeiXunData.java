/*
 * Carries one row of data as plain Strings plus a bold flag. It is serializable but not a LitePal
 * entity. Every field but bold is a String, so nothing here parses or validates values, and any
 * numeric use needs the caller to convert first.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

public class PeiXunData implements Serializable {
    private String id;
    private String biaoti;
    private String shichang;
    private String riqi;
    private String canxue;
    private String yingcanxue;
    private String renshu;
    /**
     * This is a primitive boolean, so it defaults to false. Its accessor follows the isBold form
     * rather than getBold.
     */
    private boolean bold;
    /**
     * A uuid is kept alongside id, and the class does not link the two in any way.
     */
    private String uuid;

    public String getBiaoti() {
        return biaoti;
    }

    public String getCanxue() {
        return canxue;
    }

    public String getId() {
        return id;
    }

    public String getRenshu() {
        return renshu;
    }

    public String getRiqi() {
        return riqi;
    }

    public String getShichang() {
        return shichang;
    }

    public String getUuid() {
        return uuid;
    }

    public String getYingcanxue() {
        return yingcanxue;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBiaoti(String biaoti) {
        this.biaoti = biaoti;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setCanxue(String canxue) {
        this.canxue = canxue;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRenshu(String renshu) {
        this.renshu = renshu;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setYingcanxue(String yingcanxue) {
        this.yingcanxue = yingcanxue;
    }
}
