/*
 * Links the three views of TestDetailActivity by id and clears them on unbind. Each lookup is
 * optional, so a layout without that id leaves the field null instead of failing.
 */
package com.dornevex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;

import butterknife.internal.Utils;

public class TestDetailActivity_ViewBinding implements Unbinder {
    private TestDetailActivity target;

    public TestDetailActivity_ViewBinding(TestDetailActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findOptionalViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findOptionalViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mPager = Utils.findOptionalViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TestDetailActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree.
        target.viewPager = null;
        target.tabLayout = null;
        target.mPager = null;
    }
}
