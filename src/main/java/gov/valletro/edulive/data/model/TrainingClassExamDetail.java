/*
 * Bundles a PaperEntity, a TrainingClassUserEntity and a UserPaperEntity with a boolean zhengshu
 * flag. It has only plain accessors.
 */
package gov.valletro.edulive.data.model;

public class TrainingClassExamDetail {

    private PaperEntity paper;
    private TrainingClassUserEntity tcu;
    /**
     * This is a primitive boolean read through isZhengshu and false by default. PaperDbEntity, by
     * contrast, keeps a String under the same name.
     */
    private boolean zhengshu;
    private UserPaperEntity userPaper;

    public PaperEntity getPaper() {
        return paper;
    }

    public TrainingClassUserEntity getTcu() {
        return tcu;
    }

    public UserPaperEntity getUserPaper() {
        return userPaper;
    }

    public boolean isZhengshu() {
        return zhengshu;
    }

    public void setPaper(PaperEntity paper) {
        this.paper = paper;
    }

    public void setTcu(TrainingClassUserEntity tcu) {
        this.tcu = tcu;
    }

    public void setUserPaper(UserPaperEntity userPaper) {
        this.userPaper = userPaper;
    }

    public void setZhengshu(boolean zhengshu) {
        this.zhengshu = zhengshu;
    }
}
