/*
 * Binds HomeworkTabActivity's tabLayout, viewPager and mPager fields to views found by id under a
 * given root, and sets them back to null on unbind.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class HomeworkTabActivity_ViewBinding implements Unbinder {
  private HomeworkTabActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type; the quoted
   * field name is used in that error.
   */
  public HomeworkTabActivity_ViewBinding(HomeworkTabActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkTabActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.mPager = null;
  }
}
