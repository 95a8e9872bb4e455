package com.dornevex.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dornevex.R;

import x0.b_2;
import x0.c_2;

/**
 * Binds the start, mark-attendance and raise-alarm buttons with click handling, plus the pick,
 * drop and toolbar views, onto the target. unbind undoes all of it.
 */
public class RecordActivityJobService_ViewBinding implements Unbinder {
  private RecordActivityJobService target;

  private View startButtonView;

  private View markAttendanceButtonView;

  private View raiseAlarmButtonView;

  public RecordActivityJobService_ViewBinding(final RecordActivityJobService target,
      View source) {
    this.target = target;

    View view;
    view = c_2.b(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = c_2.a(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    // The view is kept so unbind can detach its listener. All three buttons call the same onClick,
    // which must tell them apart by the view passed in.
    startButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = c_2.b(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = c_2.a(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    markAttendanceButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = c_2.b(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = c_2.a(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    raiseAlarmButtonView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mBtnPick = c_2.c(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = c_2.c(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = c_2.c(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobService target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // The listeners capture target, so clearing them stops these views from holding the target
    // after unbind.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    markAttendanceButtonView.setOnClickListener(null);
    markAttendanceButtonView = null;
    raiseAlarmButtonView.setOnClickListener(null);
    raiseAlarmButtonView = null;
  }
}
