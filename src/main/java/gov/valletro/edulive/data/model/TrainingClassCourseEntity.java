/*
 * Links one CourseEntity to one TrainingClassEntity, together with an id, a seq position and a
 * startStudy String. Both ends are held as object references, so this object carries the full
 * related objects rather than their ids.
 */
package gov.valletro.edulive.data.model;

public class TrainingClassCourseEntity {
    private String id;
    private CourseEntity course;
    private TrainingClassEntity trainingClass;
    private String startStudy;
    /**
     * This is a boxed Integer, so a missing position reads as null rather than 0.
     */
    private Integer seq;

    public CourseEntity getCourse() {
        return course;
    }

    public String getId() {
        return id;
    }

    public Integer getSeq() {
        return seq;
    }

    public String getStartStudy() {
        return startStudy;
    }

    public TrainingClassEntity getTrainingClass() {
        return trainingClass;
    }

    public void setCourse(CourseEntity course) {
        this.course = course;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setStartStudy(String startStudy) {
        this.startStudy = startStudy;
    }

    public void setTrainingClass(TrainingClassEntity trainingClass) {
        this.trainingClass = trainingClass;
    }
}
