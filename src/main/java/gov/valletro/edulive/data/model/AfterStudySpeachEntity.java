/*
 * A study reflection with its id, submit flag and score, all kept as strings, so callers must
 * parse score themselves before any arithmetic.
 */
package gov.valletro.edulive.data.model;

/**
 * 培训体会
 */
public class AfterStudySpeachEntity {
    private String id;
    private String publish; // 是否提交 "是"/"否"
    private String score; // 审核后的得分, 未审核为空

    public String getId() {
        return id;
    }

    public String getPublish() {
        return publish;
    }

    public String getScore() {
        return score;
    }
}
