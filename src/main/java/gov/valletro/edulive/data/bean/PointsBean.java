/*
 * One row of a points ranking or points record: the person and their organisation, points and coin
 * totals, a rank, a remark and a date.
 */
package gov.valletro.edulive.data.bean;

/**
 * 积分排行或积分记录的一行
 */
public class PointsBean {
    /**
     * uid is an int here, while most other beans keep user ids as strings.
     */
    private int uid;
    private String nickname;
    private String avatar;
    private String orgname;
    private int points;
    private int coin;
    /**
     * rank is a string and the only field with a setter, so a list can fill it in itself.
     */
    private String rank;
    private String remake;
    private long cdate;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrgname() {
        return orgname;
    }

    public int getPoints() {
        return points;
    }

    public int getCoin() {
        return coin;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRemake() {
        return remake;
    }

    public long getCdate() {
        return cdate;
    }
}
