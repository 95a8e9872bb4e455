/*
 * Connects BusTripActivity's bound fields to their views: the constructor looks up the toolbar,
 * tab layout and pager by id in the source view and assigns them to the activity, and unbind sets
 * all three back to null.
 */
package com.dornevex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

public class BusTripActivity_ViewBinding implements Unbinder {
  private BusTripActivity target;

  public BusTripActivity_ViewBinding(BusTripActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or holds a different view type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BusTripActivity target = this.target;
    // Clearing target first makes a second call to unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
