/*
 * A catch-all list row with mutable fields for text, links, dates, progress and counters, each
 * with a getter and setter. It implements Serializable so a row can be passed whole, except the
 * transient icon. Strings start null, and ints and current start at 0 and false until set.
 */
package gov.valletro.edulive.data.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 列表通用数据
 */
public class DefaultData implements Serializable {
    private String id;
    private String title;
    private String content;
    private String info;
    private String tip;
    private String url;
    private String webUrl;
    private String networkImage;
    /**
     * After Java deserialization this field is null, so getIcon on a received copy returns null
     * and the receiver must set its own Drawable.
     */
    private transient Drawable icon; // 菜单图标, 不随 Bundle 传递
    /**
     * type is a plain int with no set of values defined here; it is 0 until setType is called.
     */
    private int type;
    private String value;
    private String language;
    private String state;
    /**
     * start, startDate and endDate are free strings; no format is checked, so comparing them as
     * dates needs parsing by the caller.
     */
    private String start;
    private String startDate;
    private String endDate;
    /**
     * points is text, not a number; parse it before doing arithmetic.
     */
    private String points;
    /**
     * Kept as text, so a string comparison puts "10" before "9"; compare numerically when ordering
     * rows by it.
     */
    private String px; // 排序号
    /**
     * json holds a raw string that this class never parses.
     */
    private String json;
    private String isSeen; // 是否可播
    /**
     * No check ties progress to length or keeps either non-negative; both start at 0.
     */
    private int progress;
    private int length;
    /**
     * This is a primitive int, so it cannot hold the null that PaperEntity's Integer
     * cameraDistance may carry; copying such a null in would throw on unboxing.
     */
    private int cameraDistance;
    /**
     * current is a per-row flag; setting it on one row does not clear it on others.
     */
    private boolean current;
    /**
     * int1 to int7 are seven int slots with no meaning fixed by this class; all start at 0.
     */
    private int int1;
    private int int2;
    private int int3;
    private int int4;
    private int int5;
    private int int6;
    private int int7;

    public int getCameraDistance() {
        return cameraDistance;
    }

    public String getContent() {
        return content;
    }

    public boolean isCurrent() {
        return current;
    }

    public String getEndDate() {
        return endDate;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getInt1() {
        return int1;
    }

    public int getInt2() {
        return int2;
    }

    public int getInt3() {
        return int3;
    }

    public int getInt4() {
        return int4;
    }

    public int getInt5() {
        return int5;
    }

    public int getInt6() {
        return int6;
    }

    public int getInt7() {
        return int7;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public String getJson() {
        return json;
    }

    public String getLanguage() {
        return language;
    }

    public int getLength() {
        return length;
    }

    public String getNetworkImage() {
        return networkImage;
    }

    public String getPoints() {
        return points;
    }

    public int getProgress() {
        return progress;
    }

    public String getPx() {
        return px;
    }

    public String getStart() {
        return start;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setCameraDistance(int cameraDistance) {
        this.cameraDistance = cameraDistance;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInt1(int int1) {
        this.int1 = int1;
    }

    public void setInt2(int int2) {
        this.int2 = int2;
    }

    public void setInt3(int int3) {
        this.int3 = int3;
    }

    public void setInt4(int int4) {
        this.int4 = int4;
    }

    public void setInt5(int int5) {
        this.int5 = int5;
    }

    public void setInt6(int int6) {
        this.int6 = int6;
    }

    public void setInt7(int int7) {
        this.int7 = int7;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setNetworkImage(String networkImage) {
        this.networkImage = networkImage;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
