/*
 * Holds one timetable period as Gson reads it from the server, with ids for the class, subject,
 * teacher link and teacher, and flags for class-teacher status and the two-month limit. It has
 * only getters, so all values come from parsing. Missing numbers read as 0 and missing flags as
 * false.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One period of a class's week: the day, its time ("hh:mm a-hh:mm a"), subject and teacher. */
public class TimeTableItem {

    @Expose
    @SerializedName("DayName")
    private String dayName;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    /** The teacher's login user id. */
    @Expose
    @SerializedName("UserTeacherId")
    private int userTeacherId;
    @Expose
    @SerializedName("IsClassTeacher")
    private boolean classTeacher;
    /** Whether notices of this period may reach back only two months. */
    @Expose
    @SerializedName("IsLastTwoMonthsRestricted")
    private boolean lastTwoMonthsRestricted;
    /** The ids of the actions the period's menu offers (TeacherTimetableDialog). */
    @Expose
    @SerializedName("Options")
    private java.util.ArrayList<Integer> options;

    public String getDayName() {
        return dayName;
    }

    public String getTime() {
        return time;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getClassId() {
        return classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getClassName() {
        return className;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getUserTeacherId() {
        return userTeacherId;
    }

    public boolean isClassTeacher() {
        return classTeacher;
    }

    public boolean isLastTwoMonthsRestricted() {
        return lastTwoMonthsRestricted;
    }

    public java.util.ArrayList<Integer> getOptions() {
        // A missing Options key leaves the field null, and a fresh empty list is returned then, so
        // callers can loop without a null check. Items added to that list are not kept: for a
        // period with no options, two calls give two separate empty lists.
        return options == null ? new java.util.ArrayList<>() : options;
    }
}
