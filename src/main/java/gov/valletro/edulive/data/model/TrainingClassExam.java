/*
 * Groups a TSUser, a PaperEntity, a UserPaperEntity and a TrainingClassEntity with a duration
 * String in one object, with no logic of its own. Each setter keeps the reference it is passed, so
 * those objects can also be shared with other holders.
 */
package gov.valletro.edulive.data.model;

public class TrainingClassExam {

    private TSUser user;
    private UserPaperEntity userPaper;
    private PaperEntity paper;
    private TrainingClassEntity trainingClass;
    /**
     * Kept as a String, so any time arithmetic on it needs parsing by the caller first.
     */
    private String duration;

    public String getDuration() {
        return duration;
    }

    public PaperEntity getPaper() {
        return paper;
    }

    public TrainingClassEntity getTrainingClass() {
        return trainingClass;
    }

    public TSUser getUser() {
        return user;
    }

    public UserPaperEntity getUserPaper() {
        return userPaper;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPaper(PaperEntity paper) {
        this.paper = paper;
    }

    public void setTrainingClass(TrainingClassEntity trainingClass) {
        this.trainingClass = trainingClass;
    }

    public void setUser(TSUser user) {
        this.user = user;
    }

    public void setUserPaper(UserPaperEntity userPaper) {
        this.userPaper = userPaper;
    }
}
