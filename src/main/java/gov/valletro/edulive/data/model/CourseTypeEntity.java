/*
 * Cached course category stored through LitePal; seq is declared with no accessor, so nothing in
 * this class reads or writes it.
 */
package gov.valletro.edulive.data.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 课程分类 (本地缓存)
 */
public class CourseTypeEntity extends LitePalSupport implements Serializable {
    private String uuid;
    private String name;
    private Integer seq; // 排序

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }
}
