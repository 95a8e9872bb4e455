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

    public ClassItem() {
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
