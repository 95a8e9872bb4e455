/*
 * Wires the date view and the fab of AllTeacherTimeTableFragment's layout to its two onClick
 * methods, keeping both views so unbind can detach the listeners.
 */
package com.dornevex.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevex.R;

/** Binds the timetable's clicks: the date opens the picker, the fab the class switch. */
public class AllTeacherTimeTableFragment_ViewBinding implements Unbinder {
  private AllTeacherTimeTableFragment target;

  private View dateView;

  private View fabView;

  public AllTeacherTimeTableFragment_ViewBinding(final AllTeacherTimeTableFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks R.id.date; the text names the method for that error.
    view = Utils.findRequiredView(source, R.id.date, "method 'onClick'");
    dateView = view;
    // Debouncing drops further clicks until the main thread has handled the first, so a double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The date calls the no-argument onClick; the fab below passes its view.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dateView.setOnClickListener(null);
    dateView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
