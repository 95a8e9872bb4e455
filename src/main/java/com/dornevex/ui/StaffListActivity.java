/*
 * Lists staff under two tabs, Teachers and Non-Teaching. Each tab shows a new TeacherListFragment
 * placed in the pagerNew container, while the ViewPager stays hidden. Choosing a tab calls
 * loadTabFragment, which writes a TYPE extra into the shared extras bundle and replaces the
 * current fragment. Every fragment receives that same bundle object as its arguments.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.TeacherListFragment;
import com.dornevex.R;

import util.AppUtils;
import util.LoadingDialog;

import base.BaseActivity;

public class StaffListActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    @BindView(R.id.pager)
    ViewPager viewPager;

    private LoadingDialog progressDialog;
    /**
     * One bundle shared by every fragment this activity creates, so a TYPE written for one tab
     * also replaces the value the earlier fragment's arguments hold.
     */
    private Bundle extras = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle("Staff"));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        // Without intent extras, extras stays an empty bundle, and loadTabFragment writes the
        // tab's TYPE into it.
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();


        }

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.custom_tab_layout);
        // Both tabs use custom_tab_layout, and their titles are set on its tab_title TextView
        // rather than through Tab.setText.
        TextView tv = tab.getCustomView().findViewById(R.id.tab_title);
        tv.setText("Teachers");
        tabLayout.addTab(tab);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setCustomView(R.layout.custom_tab_layout);
        TextView tv1 = tab2.getCustomView().findViewById(R.id.tab_title);
        tv1.setText("Non-Teaching");
        tabLayout.addTab(tab2);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The custom view's parent is cast to LinearLayout so the selector background covers
            // the whole tab; the cast throws ClassCastException if the parent is another type.
            LinearLayout linearLayout = (LinearLayout) tabLayout.getTabAt(i).getCustomView().getParent();
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }
        // Fragments go into pagerNew; the ViewPager is hidden and receives no adapter in this
        // class.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // The first tab's fragment is loaded directly, because the listener below is registered
        // after the tabs are added and so hears nothing about the first tab's initial selection.
        loadTabFragment(0);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                loadTabFragment(position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }


    /**
     * Positions other than 0 and 1 load nothing.
     */
    private void loadTabFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new TeacherListFragment();
                // Overwrites the shared bundle. After a switch to Non-Teaching, for example, the
                // bundle holds NonTeacher for every fragment that has it as arguments.
                extras.putString("DorneVex.intent.extra.TYPE", "Teachers");
                fragment.setArguments(extras);
                showFragment(fragment);
                break;
            case 1:
                fragment = new TeacherListFragment();
                extras.putString("DorneVex.intent.extra.TYPE", "NonTeacher");
                fragment.setArguments(extras);
                showFragment(fragment);
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment pagerNew holds, so only one list is shown at a time.
        ft.replace(R.id.pagerNew, fragment);

        fragment.setArguments(extras);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction, so the fragment is attached when the fragment manager
        // runs it, not during this call.
        ft.commit();
    }
}
