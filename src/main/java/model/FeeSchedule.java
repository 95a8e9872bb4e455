/*
 * Holds a schedule's id and name. Gson fills them from Id and Name, and the setters let the app
 * build or relabel entries itself.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** A fee schedule (e.g. a term); the id is a number as text, "-1" standing for all schedules. */
public class FeeSchedule {
    @SerializedName("Id")
    private String id;
    @SerializedName("Name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
