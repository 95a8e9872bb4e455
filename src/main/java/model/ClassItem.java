/*
 * Holds one class as Gson reads it from the server, using the no-argument constructor and the
 * serialized key names. ClassSelectDialog checks the row whose classId equals the current id and
 * lists className.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A class (with its section) of the school. */
public class ClassItem {

    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("SectionName")
    private String section;
    /** The asking teacher's period in this class, where the server lists a teacher's classes. */
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;

    public ClassItem() {
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }
}
