/*
 * One day's study time; both the date and the duration are strings.
 */
package gov.valletro.edulive.data.bean;

/**
 * 一天的学习时长
 */
public class StudyDurationBean {
    private String sdate;
    private String duration;

    public String getSdate() {
        return sdate;
    }

    public String getDuration() {
        return duration;
    }
}
