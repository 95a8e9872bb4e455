/*
 * Finds main_layout for TodaySummaryActivity, leaving the field null if the id is absent, and
 * clears it on unbind. A second unbind throws because target is already null.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class TodaySummaryActivity_ViewBinding implements Unbinder {
    private TodaySummaryActivity target;

    public TodaySummaryActivity_ViewBinding(TodaySummaryActivity target, View source) {
        this.target = target;

        target.mainLayout = Utils.findOptionalViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TodaySummaryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
    }
}
