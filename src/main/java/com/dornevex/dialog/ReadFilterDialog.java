/*
 * Lists the caller's filter entries as a single-choice list and reports the chosen entry's id, as
 * an int, together with its name. The current readStatus is matched against each entry's string id
 * to decide which row is pre-checked. A tap dismisses the dialog and then reports.
 */
package com.dornevex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import model.SubjectItem;

/** Chooses the read status of the notices shown; hands on the chosen entry's id (-1 all, 0 unread, 1 read). */
public class ReadFilterDialog extends DialogFragment {

    public interface OnReadFilterSelectedListener {
        void onReadFilterSelected(int readStatus, String name);
    }

    private final FragmentActivity activity;
    /**
     * Held by reference; its order sets the row order and the index that which refers to.
     */
    private final ArrayList<SubjectItem> filters;
    private final int readStatus;
    private final OnReadFilterSelectedListener listener;

    public ReadFilterDialog(FragmentActivity activity, ArrayList<SubjectItem> filters, int readStatus,
                            OnReadFilterSelectedListener listener) {
        this.activity = activity;
        this.filters = filters;
        this.readStatus = readStatus;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[filters.size()];
        // Stays -1, so no row is checked, when no entry's id equals readStatus.
        int checked = -1;
        for (int i = 0; i < filters.size(); i++) {
            names[i] = filters.get(i).getName();
            // Ids are strings, so readStatus is compared as text: 0 matches "0". If several
            // entries match, the last one wins.
            if (filters.get(i).getId().equals(String.valueOf(readStatus))) checked = i;
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Show")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dismiss();
                    // The string id is parsed back to an int here, so an id that is not an integer
                    // throws NumberFormatException when tapped.
                    listener.onReadFilterSelected(Integer.parseInt(filters.get(which).getId()), names[which]);
                })
                .create();
    }
}
