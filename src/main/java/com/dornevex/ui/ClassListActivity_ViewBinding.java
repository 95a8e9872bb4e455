/*
 * Connects ClassListActivity's annotated fields to views found by id in the source view, failing
 * with the quoted field description when a required view is missing or has the wrong type. The fab
 * gets a debouncing click listener that calls the activity's OnClick. unbind clears the fields and
 * that listener, and it may run only once.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;

public class ClassListActivity_ViewBinding implements Unbinder {
  private ClassListActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View fabView;

  public ClassListActivity_ViewBinding(final ClassListActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mActionBarToolbar = null;
    target.mLayout = null;
    target.mRecyclerView = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
