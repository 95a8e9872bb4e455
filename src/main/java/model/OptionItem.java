/*
 * Holds one legend row as final values. OptionsDialog loads the drawable id with ContextCompat,
 * shows the title, and tints the icon with the colour unless the colour is empty.
 */
package model;

/** A legend row: an icon, its meaning, and a colour ("#rrggbb", or "" for the icon's own). */
public class OptionItem {

    private final int drawable;
    private final String title;
    private final String color;

    public OptionItem(int drawable, String title, String color) {
        this.drawable = drawable;
        this.title = title;
        this.color = color;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
