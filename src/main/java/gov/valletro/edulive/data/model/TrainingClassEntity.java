/*
 * A training class with names, descriptions, html rules and plan, a date range, switches for
 * evaluation and final test, and the exam paper used for it.
 */
package gov.valletro.edulive.data.model;

/**
 * 培训班信息
 */
public class TrainingClassEntity {
    private String id;
    private String className;
    private String classNamePhone;
    private String classInfo;
    private String classRange;
    private String classRule; // html
    private String coursePlan; // html
    /**
     * startDate and endDate stay as strings with no format enforced here.
     */
    private String startDate;
    private String endDate;
    /**
     * Both switches are boxed; a missing value is null, and unboxing it for an == 1 test throws
     * NullPointerException.
     */
    private Integer openInvastigate; // 1 开放评价
    private Integer openPaper; // 1 开放结业测试
    private Integer afterSpeachLength; // 培训体会字数
    /**
     * This is the class's paper definition; the learner's own attempt lives in
     * TrainingClassUserEntity.paper.
     */
    private PaperEntity paper;

    public Integer getAfterSpeachLength() {
        return afterSpeachLength;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public String getClassName() {
        return className;
    }

    public String getClassNamePhone() {
        return classNamePhone;
    }

    public String getClassRange() {
        return classRange;
    }

    public String getClassRule() {
        return classRule;
    }

    public String getCoursePlan() {
        return coursePlan;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public Integer getOpenInvastigate() {
        return openInvastigate;
    }

    public Integer getOpenPaper() {
        return openPaper;
    }

    public PaperEntity getPaper() {
        return paper;
    }

    public String getStartDate() {
        return startDate;
    }
}
