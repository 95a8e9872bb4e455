/*
 * Shows one row per option id in the caller's list, with a label looked up by id, and reports the
 * tapped row's id, not its index. A tap dismisses the dialog before reporting.
 */
package com.dornevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/** The actions a period offers (by option id); choosing one reports its id and closes. */
public class TeacherTimetableDialog extends DialogFragment {

    public interface OnOptionClickListener {
        void onOptionClick(int id);
    }

    /**
     * Indexed by option id: id 1 is "Attendance" and id 11 is "Online Schedule". Slots 0 and 9 are
     * empty and have no label.
     */
    private static final String[] LABELS = {"", "Attendance", "Work", "Notice", "Syllabus", "Diary", "Warning Card",
            "Appreciation Card", "Performance", "", "Student List", "Online Schedule"};

    private final ArrayList<Integer> options;
    private final OnOptionClickListener listener;

    public TeacherTimetableDialog(Context context, ArrayList<Integer> options, OnOptionClickListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            int id = options.get(i);
            // Ids without a label fall back to a generic one, so 9 shows "Option 9" and 15 shows
            // "Option 15".
            names[i] = id < LABELS.length && !LABELS[id].isEmpty() ? LABELS[id] : "Option " + id;
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> {
                    dismiss();
                    // Reports options.get(which), so rows keep the caller's order and each reports
                    // its own id.
                    listener.onOptionClick(options.get(which));
                })
                .create();
    }
}
