/*
 * Holds one issued card as Gson parses it, and passes it between screens as a Parcelable. cardType
 * holds the letter that tells a warning from an appreciation. The parcel constructor and
 * writeToParcel handle the int id and then six strings in one fixed order, so a new field must be
 * added to both at the same position.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A warning ("W") or appreciation ("A") card a teacher issued to a student. */
public class WarningCard implements Parcelable {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("CardType")
    private String cardType;
    @Expose
    @SerializedName("Remark")
    private String remark;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;

    /**
     * Reads in exactly writeToParcel's order: id, cardType, remark, date, studentName, className,
     * teacherName. A mismatch would put, for example, the remark into cardType.
     */
    protected WarningCard(Parcel in) {
        id = in.readInt();
        cardType = in.readString();
        remark = in.readString();
        date = in.readString();
        studentName = in.readString();
        className = in.readString();
        teacherName = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getCardType() {
        return cardType;
    }

    public String getRemark() {
        return remark;
    }

    public String getDate() {
        return date;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(cardType);
        dest.writeString(remark);
        dest.writeString(date);
        dest.writeString(studentName);
        dest.writeString(className);
        dest.writeString(teacherName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this field by name when it unparcels a WarningCard, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<WarningCard> CREATOR = new Creator<WarningCard>() {
        @Override
        public WarningCard createFromParcel(Parcel in) {
            return new WarningCard(in);
        }

        @Override
        public WarningCard[] newArray(int size) {
            return new WarningCard[size];
        }
    };
}
