/*
 * Serializable holder for one entry in a classmate list: seven values, each with a plain getter
 * and setter and no logic.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

/**
 * 同班同学列表
 */
public class ClassMateListData implements Serializable {
    private String dw;
    private String dz;
    private String phone;
    private String px;
    /**
     * type is a boxed Integer, so it is null when absent, and unboxing it to an int then throws a
     * NullPointerException.
     */
    private Integer type;
    private String xm;
    private String xs;

    public String getDw() {
        return dw;
    }

    public String getDz() {
        return dz;
    }

    public String getPhone() {
        return phone;
    }

    public String getPx() {
        return px;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns the stored string as set, or null if it was never set.
     */
    public String getXm() {
        return xm;
    }

    public String getXs() {
        return xs;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }
}
