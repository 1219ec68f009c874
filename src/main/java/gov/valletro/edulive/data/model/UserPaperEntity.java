/*
 * A learner's submitted paper as returned online, with timing, score and rank as strings plus the
 * PaperEntity it answers; unlike UserPaperDBEntity it is not persisted and has getters only.
 */
package gov.valletro.edulive.data.model;

/**
 * 答卷信息
 */
public class UserPaperEntity {
    private String id;
    private String paperType;
    private String startTime;
    private String endTime;
    private String score;
    private String rank;
    private PaperEntity paper;

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public PaperEntity getPaper() {
        return paper;
    }

    public String getPaperType() {
        return paperType;
    }

    public String getRank() {
        return rank;
    }

    public String getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }
}
