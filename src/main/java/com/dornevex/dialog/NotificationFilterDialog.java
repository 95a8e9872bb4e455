/*
 * Offers three notification filters and reports a status id rather than the row index. LABELS and
 * STATUS_IDS are parallel arrays: row i shows LABELS[i] and reports STATUS_IDS[i]. A tap reports
 * the id first and then dismisses.
 */
package com.dornevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** Chooses which notifications NotificationActivity lists: unread (0), read (1) or all (-1). */
public class NotificationFilterDialog extends DialogFragment {

    public interface FilterSelectedListener {
        void onFilterSelected(int statusId);
    }

    private static final String[] LABELS = {"Unread", "Read", "All"};
    /**
     * Index-aligned with LABELS. "All" is row 2 but maps to -1, so the row index and the id
     * differ.
     */
    private static final int[] STATUS_IDS = {0, 1, -1};

    private final Context context;
    private final int statusId;
    private final FilterSelectedListener listener;

    public NotificationFilterDialog(Context context, int statusId, FilterSelectedListener listener) {
        this.context = context;
        this.statusId = statusId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int checked = 0;
        // Finds the row whose id equals the current statusId. An id not in the table leaves row 0
        // ("Unread") checked; statusId -1 gives checked = 2.
        for (int i = 0; i < STATUS_IDS.length; i++) if (STATUS_IDS[i] == statusId) checked = i;
        return new AlertDialog.Builder(context)
                .setTitle("Show notifications")
                .setSingleChoiceItems(LABELS, checked, (dialog, which) -> {
                    // Translates the row back to its id: which = 2 reports -1.
                    listener.onFilterSelected(STATUS_IDS[which]);
                    dismiss();
                })
                .create();
    }
}
