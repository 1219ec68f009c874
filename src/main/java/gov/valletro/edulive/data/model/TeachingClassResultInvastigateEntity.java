/*
 * A class evaluation wrapping a list of content entries; the list is null when absent, so check it
 * before iterating.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 培训班评价
 */
public class TeachingClassResultInvastigateEntity {
    private List<TeachingClassResultInvastigateContentEntity> teachingClassResultInvastigateContentList;

    public List<TeachingClassResultInvastigateContentEntity> getTeachingClassResultInvastigateContentList() {
        return teachingClassResultInvastigateContentList;
    }
}
