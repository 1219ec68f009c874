/*
 * Holds only a school's name.
 */
package gov.valletro.edulive.data.bean;

/**
 * 学校
 */
public class School {
    private String schoolname;

    public String getSchoolname() {
        return schoolname;
    }
}
