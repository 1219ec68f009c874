/*
 * One person found by mobile number, with name, mobile and organisation name as read-only strings.
 */
package gov.valletro.edulive.data.bean;

/**
 * 按手机号查到的可加入支部的人员
 */
public class MemberListBean {
    private String name;
    private String mobile;
    private String orgname;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrgname() {
        return orgname;
    }
}
