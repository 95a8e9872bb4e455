/*
 * Binds StaffListActivity's tab layout, the pagerNew container and the ViewPager to its fields.
 * Each view is required and checked against its type. unbind nulls all three fields, and it throws
 * if target is already null.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class StaffListActivity_ViewBinding implements Unbinder {
  private StaffListActivity target;

  public StaffListActivity_ViewBinding(StaffListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StaffListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.tabLayout = null;
    target.mPager = null;
    target.viewPager = null;
  }
}
