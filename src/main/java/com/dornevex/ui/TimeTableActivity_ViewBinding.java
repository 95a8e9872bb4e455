/*
 * Assigns the empty-state text, the date text and two RecyclerViews of TimeTableActivity from the
 * given root view, and releases them on unbind. A missing id leaves its field null rather than
 * throwing.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.Utils;

public class TimeTableActivity_ViewBinding implements Unbinder {
    private TimeTableActivity target;

    public TimeTableActivity_ViewBinding(TimeTableActivity target, View source) {
        this.target = target;

        // The empty-state text is looked up under the platform id android.R.id.empty, not an app
        // id.
        target.mTxtEmpty = Utils.findOptionalViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerViewTime = Utils.findOptionalViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
        target.mTxtDate = Utils.findOptionalViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TimeTableActivity target = this.target;
        // Clearing target first makes unbind single-use: a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerViewTime = null;
        target.mTxtDate = null;
        target.mRecyclerView = null;
    }
}
