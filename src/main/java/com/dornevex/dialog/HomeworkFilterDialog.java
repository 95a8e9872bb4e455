/*
 * Shows a single-choice list of "Active" and "Inactive" under the caller's title, with the current
 * filter checked. It reports the tapped row index as the filter type. A tap closes the dialog
 * first and then calls the listener.
 */
package com.dornevex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/** Chooses which works a list shows: the active ones (0) or the inactive ones (1). */
public class HomeworkFilterDialog extends DialogFragment {

    public interface OnFilterSelectedListener {
        void onFilterSelected(int type);
    }

    private final FragmentActivity activity;
    /**
     * Row to pre-check, used directly as the index; -1 leaves both rows unchecked.
     */
    private final int selected;
    private final String title;
    private final OnFilterSelectedListener listener;

    public HomeworkFilterDialog(FragmentActivity activity, int selected, String title, OnFilterSelectedListener listener) {
        this.activity = activity;
        this.selected = selected;
        this.title = title;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(new String[]{"Active", "Inactive"}, selected, (dialog, which) -> {
                    dismiss();
                    // which is the tapped row, so "Active" reports 0 and "Inactive" reports 1.
                    listener.onFilterSelected(which);
                })
                .create();
    }
}
