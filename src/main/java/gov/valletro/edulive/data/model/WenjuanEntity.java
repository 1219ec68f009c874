/*
 * Read-only questionnaire record with id, name, description, language type and its title entries;
 * only getters exist, and getWenjuanTitle returns the stored list object itself rather than a
 * copy.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 问卷
 */
public class WenjuanEntity {
    private String id;
    private String name;
    private String des;
    private String languageType;
    private List<WenjuanTitleEntity> wenjuanTitle;

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getName() {
        return name;
    }

    public List<WenjuanTitleEntity> getWenjuanTitle() {
        return wenjuanTitle;
    }
}
