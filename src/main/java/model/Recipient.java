/*
 * Holds one addressee as Gson fills it from the server's Name and Photo keys, and carries it
 * between screens as a Parcelable. The parcel constructor reads the two strings in the same order
 * writeToParcel writes them, so the two must change together.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One addressee of a notice: name and photo file name (under Pics/<school code>/). */
public class Recipient implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Photo")
    private String photo;

    protected Recipient(Parcel in) {
        name = in.readString();
        photo = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by its name to rebuild a Recipient from a parcel, so it must
     * stay public, static and named CREATOR; newArray only sizes an empty array.
     */
    public static final Creator<Recipient> CREATOR = new Creator<Recipient>() {
        @Override
        public Recipient createFromParcel(Parcel in) {
            return new Recipient(in);
        }

        @Override
        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };
}
