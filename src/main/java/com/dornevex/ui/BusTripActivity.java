/*
 * Shows a bus trip as two swipeable tabs, TRIP and STUDENTS, under a toolbar titled with the bus
 * number. onCreate builds both tabs with a custom label view, keeps the ViewPager and the
 * TabLayout in step in both directions, and opens on the page given by the EXTRA_POSITION extra.
 * The inner TabPagerAdapter creates each page's fragment and copies the ids and flags it needs
 * from this activity's intent extras into the fragment's arguments, so every page reads the values
 * the activity was started with.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.BusTripFragment;
import com.dornevex.Fragment.VehicleStudent;
import com.dornevex.R;

import util.AppUtils;

import base.BaseActivity;

public class BusTripActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        TabLayout.Tab tripTab = tabLayout.newTab();
        tripTab.setCustomView(R.layout.custom_tab_layout);
        // The label is found inside the tab's custom layout, so custom_tab_layout must contain a
        // TextView with id tab_title.
        TextView tripLabel = tripTab.getCustomView().findViewById(R.id.tab_title);
        tripLabel.setText("TRIP");
        tabLayout.addTab(tripTab);

        TabLayout.Tab studentsTab = tabLayout.newTab();
        studentsTab.setCustomView(R.layout.custom_tab_layout);
        TextView studentsLabel = studentsTab.getCustomView().findViewById(R.id.tab_title);
        studentsLabel.setText("STUDENTS");
        tabLayout.addTab(studentsTab);


        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The parent of each custom view is cast to LinearLayout so the tab_selector
            // background covers the whole tab instead of just the label.
            LinearLayout tabView = (LinearLayout) tabLayout.getTabAt(i).getCustomView().getParent();
            tabView.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }

        // The title is the BUS_NUMBER extra, and stays unchanged when there are no extras.
        if (getIntent().getExtras() != null)
            getSupportActionBar().setTitle(getIntent().getExtras().getString("DorneVex.intent.extra.BUS_NUMBER"));

        // The tab count, 2 here, fixes how many pages the adapter offers.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping moves the tab indicator here, and the listener below turns a tab tap into a page
        // change.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The tab to open on (AppUtils.EXTRA_POSITION): 0, the trip, unless the extra says 1, the students.
        viewPager.setCurrentItem(getIntent().getIntExtra(AppUtils.EXTRA_POSITION, 0));
    }


    /**
     * Builds page 0 as BusTripFragment and page 1 as VehicleStudent. Each getItem call reads the
     * activity's intent extras directly, so the activity must be started with extras.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            // The argument 2 is only a starting capacity; the trip page puts six values into it.
            Bundle bundle = new Bundle(2);
            switch (position) {
                case 0:
                    fragment = new BusTripFragment();
                    // Missing int extras arrive as 0 and a missing IS_ON_TRIP as false, and they
                    // are passed on to the fragment that way.
                    bundle.putInt("DorneVex.intent.extra.BUS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.BUS_ID"));
                    bundle.putInt("DorneVex.intent.extra.TRIP_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.TRIP_ID"));
                    bundle.putString("DorneVex.intent.extra.BUS_NUMBER", getIntent().getExtras().getString("DorneVex.intent.extra.BUS_NUMBER"));
                    bundle.putString(AppUtils.TRIP_EXTRA_KEY, getIntent().getExtras().getString(AppUtils.TRIP_EXTRA_KEY));
                    bundle.putInt("DorneVex.intent.extra.ROUTE_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.ROUTE_ID"));
                    bundle.putBoolean("DorneVex.intent.extra.IS_ON_TRIP", getIntent().getExtras().getBoolean("DorneVex.intent.extra.IS_ON_TRIP"));
                    break;
                case 1:
                    fragment = new VehicleStudent();
                    bundle.putInt("DorneVex.intent.extra.BUS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.BUS_ID"));
                    bundle.putString("DorneVex.intent.extra.BUS_NUMBER", getIntent().getExtras().getString("DorneVex.intent.extra.BUS_NUMBER"));
                    bundle.putInt("DorneVex.intent.extra.ROUTE_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.ROUTE_ID"));
                    break;

                default:
                    // Never reached while getCount returns 2, since only positions 0 and 1 are
                    // asked for.
                    return null;

            }
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }
}
