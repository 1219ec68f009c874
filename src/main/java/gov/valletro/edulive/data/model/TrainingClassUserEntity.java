/*
 * A learner's enrolment in one training class, linking their exam attempt, reflection and the
 * class itself with pass and honour flags.
 */
package gov.valletro.edulive.data.model;

/**
 * 学员参加的培训班
 */
public class TrainingClassUserEntity {
    private String examed; // "是"/"否"
    /**
     * Comparing this with the class paper's examFrequency tells whether another attempt is
     * allowed; either may be null.
     */
    private Integer examCount; // 已考次数
    private Integer isQuelify; // 1 综合成绩合格
    private Integer isHonor; // 1 获得荣誉证书
    private UserPaperEntity paper;
    private AfterStudySpeachEntity speach;
    private TrainingClassEntity trainingClass;

    public Integer getExamCount() {
        return examCount;
    }

    public String getExamed() {
        return examed;
    }

    public Integer getIsHonor() {
        return isHonor;
    }

    public Integer getIsQuelify() {
        return isQuelify;
    }

    public UserPaperEntity getPaper() {
        return paper;
    }

    public AfterStudySpeachEntity getSpeach() {
        return speach;
    }

    public TrainingClassEntity getTrainingClass() {
        return trainingClass;
    }
}
