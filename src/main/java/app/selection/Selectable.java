/*
 * Contract for checkable items that also report a type, an id and a display name.
 */
package app.selection;

public interface Selectable<T> {

    boolean isChecked();

    void setChecked(boolean value);

    int getType();

    String getId();

    String getName();
}
