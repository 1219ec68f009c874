/*
 * One column under a special topic, with its cat_id and display name.
 */
package gov.valletro.edulive.data.bean.model;

/**
 * 专题下的栏目
 */
public class SpecialCategroy {
    private String cat_id;
    private String name;

    public String getCat_id() {
        return cat_id;
    }

    public String getName() {
        return name;
    }
}
