/*
 * Holds either a free-teacher row or a fee-due text. Gson fills the four teacher fields by their
 * own names, which are the server's keys since no SerializedName is given, while feeDue is set by
 * hand.
 */
package model;

/**
 * A row of FreeTeacherAdapter: a teacher free on a day, as the server's FreeTeachersInfo lists them (parsed by
 * Gson), or the fee a student still owes, as the server's text.
 */
public class FeeDueItem {

    private int TeacherId;
    private String TeacherName;
    private String Subject;
    /** The periods of the day the teacher has no class, e.g. "2, 5". */
    private String FreePeriods;

    public int getTeacherId() {
        return TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getSubject() {
        return Subject;
    }

    public String getFreePeriods() {
        return FreePeriods;
    }

    /**
     * This field is not transient, so Gson also fills it if the JSON has a "feeDue" key.
     */
    private String feeDue;

    public String getFeeDue() {
        return feeDue;
    }

    public void setFeeDue(String feeDue) {
        this.feeDue = feeDue;
    }
}
