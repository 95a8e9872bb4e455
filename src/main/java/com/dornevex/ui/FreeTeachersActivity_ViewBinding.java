/*
 * Fills FreeTeachersActivity's spinner, recycler view and no-record layout fields from the given
 * root view, and sets them back to null on unbind.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornevex.R;

public class FreeTeachersActivity_ViewBinding implements Unbinder {
  private FreeTeachersActivity target;

  public FreeTeachersActivity_ViewBinding(FreeTeachersActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or its view has
    // another type, so the layout and the fields must agree.
    target.mSpnDays = Utils.findRequiredViewAsType(source, R.id.spinDays, "field 'mSpnDays'", Spinner.class);
    target.mRecyclerTeachers = Utils.findRequiredViewAsType(source, R.id.recyclerFreeTeachers, "field 'mRecyclerTeachers'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FreeTeachersActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnDays = null;
    target.mRecyclerTeachers = null;
    target.mLayoutNoRecord = null;
  }
}
