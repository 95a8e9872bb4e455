/*
 * Holds one diary page, read by Gson from the server's keys and passed between screens as a
 * Parcelable. The parcel constructor and writeToParcel move the five fields in the same order, and
 * CREATOR rebuilds the item. The only constructor takes a Parcel, so other instances come from
 * Gson.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One diary (planner) page of a teacher's class: its date, topic and description. */
public class DiaryItem implements Parcelable {

    @SerializedName("DiaryId")
    private String diaryId;
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @SerializedName("Date")
    private String date;
    @SerializedName("Topic")
    private String topic;
    @SerializedName("Description")
    private String description;

    /**
     * The read order must mirror writeToParcel: a string, an int, then three strings. A mismatch
     * shifts every later field.
     */
    protected DiaryItem(Parcel in) {
        diaryId = in.readString();
        // This is an int, so a missing TeacherClassId key gives 0, both from Gson and after a trip
        // through the parcel.
        teacherClassId = in.readInt();
        date = in.readString();
        topic = in.readString();
        description = in.readString();
    }

    public static final Creator<DiaryItem> CREATOR = new Creator<DiaryItem>() {
        @Override
        public DiaryItem createFromParcel(Parcel in) {
            return new DiaryItem(in);
        }

        @Override
        public DiaryItem[] newArray(int size) {
            return new DiaryItem[size];
        }
    };

    public String getDiaryId() {
        return diaryId;
    }

    public String getDate() {
        return date;
    }

    public String getTopic() {
        return topic;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diaryId);
        dest.writeInt(teacherClassId);
        dest.writeString(date);
        dest.writeString(topic);
        dest.writeString(description);
    }
}
