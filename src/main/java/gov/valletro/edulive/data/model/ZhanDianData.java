/*
 * Mutable row of per-site statistics in which every value, counts, ratio and durations included,
 * is stored as a String, so any formatting is left to whoever calls the setters.
 */
package gov.valletro.edulive.data.model;

/**
 * 站点统计行
 */
public class ZhanDianData {
    private String id;
    private String name;
    private String num; // 月均场次
    private String ratio; // 使用率
    private String time; // 月均时长
    /**
     * A display flag set separately from the data; it stays false until setBold is called.
     */
    private boolean bold;

    public boolean isBold() {
        return bold;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getRatio() {
        return ratio;
    }

    public String getTime() {
        return time;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
