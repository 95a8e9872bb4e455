/*
 * Shows a legend dialog. An ArrayAdapter over the given OptionItem list renders each row as the
 * platform's one-line text item, with the option's icon at its start and optionally tinted. The
 * dialog hosts that list with an OK button that only closes it.
 */
package com.dornevex.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import model.OptionItem;

/** A legend: each icon the screen uses with what it means. */
public class OptionsDialog extends DialogFragment {

    private final Context context;
    private final ArrayList<OptionItem> options;

    public OptionsDialog(Context context, ArrayList<OptionItem> options) {
        this.context = context;
        this.options = options;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The default getView would show the item's toString, so this override replaces the text
        // with the title and adds the icon.
        ArrayAdapter<OptionItem> adapter = new ArrayAdapter<OptionItem>(context, android.R.layout.simple_list_item_1, options) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                OptionItem item = options.get(position);
                view.setText(item.getTitle());
                // mutate() gives this row its own drawable state, so the colour filter does not
                // carry over to other drawables loaded from the same resource.
                Drawable icon = ContextCompat.getDrawable(context, item.getDrawable()).mutate();
                // A null or empty colour keeps the icon's own colours. Otherwise Color.parseColor
                // reads the string, which throws if it cannot parse it, and MULTIPLY darkens the
                // icon by that colour.
                if (!TextUtils.isEmpty(item.getColor())) {
                    icon.setColorFilter(Color.parseColor(item.getColor()), PorterDuff.Mode.MULTIPLY);
                }
                view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                // The value is in pixels, not dp.
                view.setCompoundDrawablePadding(24);
                return view;
            }
        };
        // No item listener is given, so rows are display only. OK with a null listener just closes
        // the dialog.
        return new AlertDialog.Builder(context)
                .setAdapter(adapter, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
