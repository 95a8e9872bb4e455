/*
 * Connects YoutubeThumbnailActivityNew's three view fields to the views with matching ids in the
 * given root, and clears them again on unbind.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

public class YoutubeThumbnailActivityNew_ViewBinding implements Unbinder {
  private YoutubeThumbnailActivityNew target;

  public YoutubeThumbnailActivityNew_ViewBinding(YoutubeThumbnailActivityNew target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing one
    // of these views fails here, at bind time.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.linearPager, "field 'mPager'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    YoutubeThumbnailActivityNew target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
