/*
 * Connects NotificationActivity's two view fields and the fab's click handler to views found in
 * the given source view, and releases them in unbind.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NotificationActivity_ViewBinding implements Unbinder {
    private NotificationActivity target;

    private View fabView;

    public NotificationActivity_ViewBinding(final NotificationActivity activity, View source) {
        this.target = activity;

        activity.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        activity.mRecyclerNotification = Utils.findRequiredViewAsType(source, R.id.recyclerNotification, "field 'mRecyclerNotification'", RecyclerView.class);
        // Fab clicks go through a debouncing listener into OnClick, which switches on the view id.
        fabView = Utils.findRequiredView(source, R.id.fab, "method 'OnClick'");
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                activity.OnClick(p);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationActivity target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null and the listener removed, so neither the views nor the
        // activity keep references to each other after unbind.
        target.mLayoutNoRecord = null;
        target.mRecyclerNotification = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
