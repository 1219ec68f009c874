/*
 * Exam paper definition holding pass mark, allowed attempts, camera-check settings and the
 * sections with its questions. Integer fields are null when absent, so comparing a score to
 * passScore, or an attempt count to examFrequency, needs a null check first.
 */
package gov.valletro.edulive.data.model;

import java.util.List;

/**
 * 试卷信息
 */
public class PaperEntity {
    private String id;
    private String name;
    private String languageType;
    private Integer passScore; // 及格线
    private Integer examFrequency; // 允许考试次数
    private Integer cameraDistance;
    private Integer cameraErrTime;
    private Integer cameraErrDistance;
    /**
     * Questions nest from here through PaperSectionsEntity and UserPaperContentEntity down to
     * QuestionsEntity.
     */
    private List<PaperSectionsEntity> sections;

    public Integer getCameraDistance() {
        return cameraDistance;
    }

    public Integer getCameraErrDistance() {
        return cameraErrDistance;
    }

    public Integer getCameraErrTime() {
        return cameraErrTime;
    }

    public Integer getExamFrequency() {
        return examFrequency;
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

    public Integer getPassScore() {
        return passScore;
    }

    public List<PaperSectionsEntity> getSections() {
        return sections;
    }
}
