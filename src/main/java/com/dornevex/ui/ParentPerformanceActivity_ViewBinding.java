/*
 * Binds the tab layout, the pagerNew container and the ViewPager to the activity's fields. unbind
 * nulls all three and throws on a second call.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class ParentPerformanceActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is what lets the guard below detect a repeated call.
   */
  private ParentPerformanceActivity target;

  public ParentPerformanceActivity_ViewBinding(ParentPerformanceActivity target, View source) {
    this.target = target;

    // Each view must exist with the stated type, and the quoted field name identifies the failure
    // if it does not.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ParentPerformanceActivity target = this.target;
    // Throws if unbind has already run, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mPager = null;
    target.viewPager = null;
  }
}
