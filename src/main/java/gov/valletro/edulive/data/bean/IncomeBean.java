/*
 * Income as a whole-number earnbean count, with an rmb amount kept as text.
 */
package gov.valletro.edulive.data.bean;

/**
 * 收益
 */
public class IncomeBean {
    private long earnbean;
    private String rmb;

    public long getEarnbean() {
        return earnbean;
    }

    public String getRmb() {
        return rmb;
    }
}
