/*
 * Holds one day of a week strip as final values ready for display.
 */
package model;

/** A day of the week strip: its short name, day of month, the selected day of month, and its time. */
public class DateItem {

    public final String dayName;
    public final String dd;
    public final String selectedDd;
    public final long millis;

    public DateItem(String dayName, String dd, String selectedDd, long millis) {
        this.dayName = dayName;
        this.dd = dd;
        this.selectedDd = selectedDd;
        this.millis = millis;
    }

    public boolean isSelected() {
        // Only the day-of-month text is compared: "07" matches "07" whatever the month, while "7"
        // does not match "07".
        return dd.equals(selectedDd);
    }
}
