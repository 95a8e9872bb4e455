/*
 * Holds a subject for a list or filter, built either by Gson or by hand through the constructor,
 * with a display count set afterwards.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A subject (or a filter entry: id "-1" stands for all), with a count shown next to it. */
public class SubjectItem {

    @Expose
    @SerializedName("SubjectId")
    private String id;
    @Expose
    @SerializedName("SubjectName")
    private String name;
    /**
     * transient, so Gson never fills it; it stays null until setCount is called.
     */
    private transient String count;

    public SubjectItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
