/*
 * Holds a category's id and name. Gson fills them from the server's CategoryId and CategoryName
 * keys, and the constructor builds entries the app adds itself.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** A category of classes (e.g. a school wing); id -1 stands for all of them. */
public class CategoryItem {

    @SerializedName("CategoryId")
    private int id;
    @SerializedName("CategoryName")
    private String name;

    public CategoryItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
