/*
 * Offers two sort orders and reports the chosen key string to the listener, closing on tap. The
 * current mode is counted from 1, while the rows are counted from 0.
 */
package com.dornevex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** Chooses the students' order: by roll number (mode 1, "RollNo") or by name (mode 2, "Name"). */
public class SortStudentDialog extends DialogFragment {

    public interface OnSortListener {
        void onSortSelected(String sortName);
    }

    /**
     * Keys sent to the listener, index-aligned with the shown labels: row 0 sends "RollNo" and row
     * 1 sends "Name".
     */
    private static final String[] SORT_NAMES = {"RollNo", "Name"};

    private final int sortMode;
    private final OnSortListener listener;

    public SortStudentDialog(int sortMode, OnSortListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Sort by")
                .setSingleChoiceItems(new String[]{"Roll No", "Name"}, sortMode - 1, (dialog, which) -> {
                    dismiss();
                    listener.onSortSelected(SORT_NAMES[which]);
                })
                .create();
    }
}
