/*
 * Binds SliderDiaryActivity's pager and edit button to its fields. findRequiredViewAsType fails if
 * either view is missing or has another type. unbind nulls both fields and throws if it is called
 * after the bindings were already cleared.
 */
package com.dornevex.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;

import butterknife.internal.Utils;

public class SliderDiaryActivity_ViewBinding implements Unbinder {
  private SliderDiaryActivity target;

  public SliderDiaryActivity_ViewBinding(SliderDiaryActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mEdit'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SliderDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mEdit = null;
  }
}
