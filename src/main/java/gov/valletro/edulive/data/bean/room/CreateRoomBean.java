/*
 * Carries the rowid returned for a newly created room; it is read-only here.
 */
package gov.valletro.edulive.data.bean.room;

/**
 * 创建直播间的结果
 */
public class CreateRoomBean {
    private String rowid;

    public String getRowid() {
        return rowid;
    }
}
