/*
 * Connects a RecordActivityJobServiceNew to the views under a given root. The constructor looks up
 * six required views by id and stores them in the target's fields. Clicks on the start,
 * mark-attendance and raise-alarm buttons are routed to the target's onClick(View). Those three
 * views are also kept here so that unbind can detach their listeners. unbind may run once, after
 * construction; it clears the target's fields and the stored views.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dornevex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordActivityJobServiceNew_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind nulls it; a null here is how a second unbind is detected.
   */
  private RecordActivityJobServiceNew target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View startButtonView;

  private View markAttendanceButtonView;

  private View raiseAlarmButtonView;

  /**
   * Each Utils lookup throws if the id is absent or the view is not of the requested class, so a
   * layout lacking any of the six ids fails here rather than on first use.
   */
  public RecordActivityJobServiceNew_ViewBinding(final RecordActivityJobServiceNew target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    startButtonView = view;
    // DebouncingOnClickListener drops clicks that come too soon after another, so a quick double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = Utils.castView(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    markAttendanceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = Utils.castView(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    raiseAlarmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Pick, drop and the toolbar only get fields here; no click listener is attached to them.
    target.mBtnPick = Utils.findRequiredViewAsType(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = Utils.findRequiredViewAsType(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobServiceNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before any other cleanup, so even if a later step throws, a repeat call
    // fails with the already-cleared message.
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // Removing the listeners stops these views from calling into a target whose fields are now
    // null.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    markAttendanceButtonView.setOnClickListener(null);
    markAttendanceButtonView = null;
    raiseAlarmButtonView.setOnClickListener(null);
    raiseAlarmButtonView = null;
  }
}
