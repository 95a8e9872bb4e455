/*
 * Lets the user pick one category. The category names fill an AlertDialog single-choice list with
 * the row whose id equals the current one checked. A tap closes the dialog and reports the picked
 * item's id to the listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import model.CategoryItem;

/** A single-choice list of categories, the current one checked; picking one reports its id and closes. */
public class CategoryPickerDialog extends DialogFragment {

    public interface OnCategorySelectedListener {
        void onCategorySelected(int categoryId);
    }

    private final ArrayList<CategoryItem> categories;
    private final int selectedId;
    private final OnCategorySelectedListener listener;

    public CategoryPickerDialog(Context context, ArrayList<CategoryItem> categories, int selectedId, String mode,
                                OnCategorySelectedListener listener) {
        this.categories = categories;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[categories.size()];
        // -1 leaves no row checked when no category has selectedId, e.g. ids 3 and 5 with
        // selectedId 4.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = categories.get(i).getName();
            // If several categories share the id, the last of them is checked.
            if (categories.get(i).getId() == selectedId) checked = i;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Category")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // The dialog is dismissed first, then the tapped position's id is reported.
                    // Tapping the already checked row reports it again.
                    dismiss();
                    listener.onCategorySelected(categories.get(which).getId());
                })
                .create();
    }
}
