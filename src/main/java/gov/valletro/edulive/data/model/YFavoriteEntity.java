/*
 * Read-only favorite record: type names the kind of item and binding holds that item's id, so a
 * caller needs both values to locate the favorited object.
 */
package gov.valletro.edulive.data.model;

/**
 * 我的收藏
 */
public class YFavoriteEntity {
    private String id;
    private String title;
    private String type; // 收藏类型, 如 "CourseEntity"
    private String binding; // 收藏对象的id
    private String createDate;

    public String getBinding() {
        return binding;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
