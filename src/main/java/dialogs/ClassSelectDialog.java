/*
 * Lets the user pick one class. Class names fill an AlertDialog single-choice list titled with the
 * asking screen's name, and the row matching the current class id is checked. A tap closes the
 * dialog, then reports the picked class to both listener methods.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import model.ClassItem;

/** Chooses one of the school's classes; the current one is checked. */
public class ClassSelectDialog extends DialogFragment {

    /**
     * Both callbacks fire on every pick, with the same id, so an implementer can act in either one
     * and leave the other empty.
     */
    public interface OnClassSelectedListener {
        void onClassSelected(int classId, String className);

        void onClassIdSelected(int classId);
    }

    private final FragmentActivity activity;
    private final ArrayList<ClassItem> classes;
    private final int selectedClassId;
    private final String title;
    private final OnClassSelectedListener listener;

    /** from: the screen asking, shown as the title. */
    public ClassSelectDialog(FragmentActivity activity, ArrayList<ClassItem> classes, int selectedClassId, String from,
                             OnClassSelectedListener listener) {
        this.activity = activity;
        this.classes = classes;
        this.selectedClassId = selectedClassId;
        this.title = from;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[classes.size()];
        // -1 leaves no row checked when no class has the id. With duplicate ids, the last matching
        // row is checked.
        int checked = -1;
        for (int i = 0; i < classes.size(); i++) {
            names[i] = classes.get(i).getClassName();
            if (classes.get(i).getClassId() == selectedClassId) checked = i;
        }
        // The dialog is built on the activity passed in, not requireContext(). A from of
        // "Attendance" gives the title "Select class - Attendance".
        return new AlertDialog.Builder(activity)
                .setTitle("Select class - " + title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The dialog is dismissed before the callbacks, and onClassIdSelected always
                    // runs before onClassSelected. Re-picking the checked class still reports it.
                    dismiss();
                    ClassItem item = classes.get(which);
                    listener.onClassIdSelected(item.getClassId());
                    listener.onClassSelected(item.getClassId(), item.getClassName());
                })
                .create();
    }
}
