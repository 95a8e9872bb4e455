/*
 * Wires StudentListFragment's fields to the views found in source at construction and clears them
 * again in unbind. The fab's view is kept separately so that its click listener can be removed
 * later. unbind may run only once.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;

/** Binds StudentListFragment's views in activity_all_teacher_timetable, and the sort button's click. */
public class StudentListFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; while it is non-null, the bindings are live.
   */
  private StudentListFragment target;

  private View fabView;

  public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from source, so a layout lacking any of these
    // views fails at bind time.
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // Debounced, so a burst of taps reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRecyclerTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    StudentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.fab = null;
    target.mRecyclerTime = null;
    target.mTxtDate = null;
    target.edtSearch = null;

    // Detaching the listener stops the view from calling back into the released fragment.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
