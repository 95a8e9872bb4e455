/*
 * Carries one attachment's file name and type, both from the server's JSON through Gson's
 * serialized names and between screens as a Parcelable. The parcel writes and reads the two
 * strings in the same order, and CREATOR rebuilds an instance from it.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A file attached to a work or notice: its name on the server and its type (jpg, pdf, m4a...). */
public class Attachment implements Parcelable {

    @Expose
    @SerializedName("FileName")
    private String fileName;
    @Expose
    @SerializedName("FileType")
    private String fileType;

    public Attachment(String fileName, String fileType) {
        this.fileName = fileName;
        this.fileType = fileType;
    }

    /**
     * Fields are read in the order writeToParcel writes them. Changing one side without the other
     * would swap name and type.
     */
    protected Attachment(Parcel in) {
        fileName = in.readString();
        fileType = in.readString();
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
