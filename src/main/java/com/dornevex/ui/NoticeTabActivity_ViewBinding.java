/*
 * Binds NoticeTabActivity's pagerNew, tab_layout and pager views into its fields, failing at
 * construction if a required view is missing or has another type, and clears them again on unbind.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class NoticeTabActivity_ViewBinding implements Unbinder {
    private NoticeTabActivity target;

    public NoticeTabActivity_ViewBinding(NoticeTabActivity target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        NoticeTabActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
