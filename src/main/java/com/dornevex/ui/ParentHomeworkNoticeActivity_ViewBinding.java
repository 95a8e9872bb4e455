/*
 * Binds only the date view and the tab layout to the activity; the pager and the time list are
 * looked up in onCreate instead. unbind nulls both fields and rejects a second call.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class ParentHomeworkNoticeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private ParentHomeworkNoticeActivity target;

  public ParentHomeworkNoticeActivity_ViewBinding(ParentHomeworkNoticeActivity target,
      View source) {
    this.target = target;

    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ParentHomeworkNoticeActivity target = this.target;
    // A second unbind fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.tabLayout = null;
  }
}
