/*
 * Holds one subject as Gson reads it from the SubjectId, SubjectName, Url and VideoCount keys.
 * There are no setters or constructor, so the values come from parsing, and a missing VideoCount
 * leaves 0.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** A subject of a class, with the number of videos it has. */
public class Subject {
    @SerializedName("SubjectId")
    private String subjectId;
    @SerializedName("SubjectName")
    private String subjectName;
    @SerializedName("Url")
    private String url;
    @SerializedName("VideoCount")
    private int videoCount;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoCount() {
        return videoCount;
    }
}
