/*
 * Shows two spinners, subject and read status, set from the caller's current filter, and on Apply
 * reports both as ints. The subject spinner lists the SubjectItem names in order and reports the
 * chosen item's id parsed to an int. The read spinner maps rows 0..2 to -1..1 by subtracting one.
 * Cancel closes without calling the listener.
 */
package com.dornevex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dornevex.R;

import java.util.ArrayList;

import model.SubjectItem;

/**
 * Chooses the works shown by subject (id -1: all) and read status (-1 all, 0 unread, 1 read); Apply
 * hands on both.
 */
public class SubjectFilterDialog extends DialogFragment {

    public interface OnSubjectSelectedListener {
        void onSubjectSelected(int isRead, int subjectId);
    }

    /**
     * The order matters because row index minus one is the read status: "All" is -1, "Unread" 0
     * and "Read" 1.
     */
    private static final String[] READ_NAMES = {"All", "Unread", "Read"};

    private final FragmentActivity activity;
    private final ArrayList<SubjectItem> subjects;
    private final int readStatus;
    private final int subjectId;
    private final OnSubjectSelectedListener listener;

    public SubjectFilterDialog(FragmentActivity activity, ArrayList<SubjectItem> subjects, int readStatus, int subjectId,
                               OnSubjectSelectedListener listener) {
        this.activity = activity;
        this.subjects = subjects;
        this.readStatus = readStatus;
        this.subjectId = subjectId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog provides the container through
        // setView.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_subject_filter, null);
        final Spinner spinnerSubject = view.findViewById(R.id.spinnerSubject);
        final Spinner spinnerRead = view.findViewById(R.id.spinnerRead);
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < subjects.size(); i++) {
            names.add(subjects.get(i).getName());
            // subjectId is compared to each string id as text, so -1 selects the entry whose id is
            // "-1". If nothing matches, row 0 stays selected.
            if (subjects.get(i).getId().equals(String.valueOf(subjectId))) selected = i;
        }
        spinnerSubject.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        spinnerSubject.setSelection(selected);
        spinnerRead.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, READ_NAMES));
        // Adds one to turn the status into a row: -1 selects "All" and 1 selects "Read".
        spinnerRead.setSelection(readStatus + 1);
        // Apply reads both spinners when it is clicked, not their first selections. The chosen
        // subject's id must parse as an int.
        return new AlertDialog.Builder(activity)
                .setTitle("Filter")
                .setView(view)
                .setPositiveButton("Apply", (dialog, which) -> listener.onSubjectSelected(
                        spinnerRead.getSelectedItemPosition() - 1,
                        Integer.parseInt(subjects.get(spinnerSubject.getSelectedItemPosition()).getId())))
                .setNegativeButton("Cancel", null)
                .create();
    }
}
