/*
 * Carries a student as the server lists them, plus a selected flag that exists only on the device,
 * and moves it between screens as a Parcelable. Gson fills the exposed fields from their keys. The
 * parcel constructor and writeToParcel must keep the same order of nine values, ending with the
 * selection byte, or a rebuilt student gets shifted values.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A student of a class, as the server lists them. */
public class Student implements Parcelable {

    @Expose
    @SerializedName("StudentId")
    private int id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("RollNo")
    private int rollNo;
    @Expose
    @SerializedName("AdmissionNo")
    private String admissionNo;
    @Expose
    @SerializedName("ParentId")
    private String parentId;
    /** One or more numbers, comma separated. */
    @Expose
    @SerializedName("Phone")
    private String phone;
    /**
     * transient keeps Gson from reading or writing the flag, so a freshly parsed student is always
     * unselected. The parcel does carry it, so a selection survives a trip to another screen.
     */
    private transient boolean selected;

    protected Student(Parcel in) {
        id = in.readInt();
        name = in.readString();
        className = in.readString();
        classId = in.readInt();
        rollNo = in.readInt();
        admissionNo = in.readString();
        parentId = in.readString();
        phone = in.readString();
        // The flag arrives as one byte, 1 for selected and 0 for not; any non-zero byte reads back
        // as true.
        selected = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public int getClassId() {
        return classId;
    }

    public int getRollNo() {
        return rollNo;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(className);
        dest.writeInt(classId);
        dest.writeInt(rollNo);
        dest.writeString(admissionNo);
        dest.writeString(parentId);
        dest.writeString(phone);
        // Written last, to match the constructor's final readByte.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
