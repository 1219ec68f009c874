/*
 * One section of a paper, grouping UserPaperContentEntity questions under a sectionType label.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 试卷大题
 */
public class PaperSectionsEntity {
    private String sectionType;
    private List<UserPaperContentEntity> questions;

    public List<UserPaperContentEntity> getQuestions() {
        return questions;
    }

    public String getSectionType() {
        return sectionType;
    }
}
