/*
 * Shows homework or notices, with the title taken from the extra_activity_from extra, in a
 * ViewPager driven by a single hidden "ALL" tab. The pager adapter builds a HomeworkNoticeFragment
 * and passes it the same activity-from value, the student id and a call-from label for its
 * position. onCreate also shows today's date and records "Works" or "Notices" through
 * SchoolInfoSaver, depending on whether the activity-from value is "Homework", ignoring case.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.HomeworkNoticeFragment;
import com.dornevex.R;

import data.SchoolInfoSaver;

import util.AppUtils;
import util.DateUtils;
import util.LoadingDialog;

import java.util.Calendar;

import base.BaseActivity;

public class ParentHomeworkNoticeActivity extends BaseActivity {
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    ViewPager viewPager;
    HomeworkPagerAdapter pagerAdapter;
    private LoadingDialog progressDialog;
    RecyclerView recyclerTime;
    /**
     * Read with getInt, so it stays 0 when the extras lack the key.
     */
    private int studentId;
    /**
     * Captured when the activity is constructed; only used to show the current date in mTxtDate.
     */
    private Calendar calendar = Calendar.getInstance();
    private String activityFrom;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString(
                        "extra_activity_from");
            }
            studentId = getIntent().getExtras().getInt("DorneVex.intent.extra.STUDENT_ID");
        }

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(activityFrom);
        }

        getSupportActionBar().setTitle(activityFrom);
        progressDialog = new LoadingDialog(this, "Please wait...");

        mTxtDate.setText(DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis()));

        // Not covered by the generated binding, so it is looked up here and given a horizontal
        // layout.
        recyclerTime = findViewById(R.id.recyclerTime);
        recyclerTime.setHasFixedSize(true);
        recyclerTime.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // The only tab, and it is hidden below, so tabCount is 1 and the pager holds a single
        // "ALL" page.
        tabLayout.addTab(tabLayout.newTab().setText("ALL"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setVisibility(View.GONE);

        viewPager = findViewById(R.id.pager);
        // Together with the tab listener below, this keeps the pager page and the selected tab in
        // step in both directions.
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

        // The tab count is read after the tab is added, giving the adapter a count of 1.
        pagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        if(activityFrom.equalsIgnoreCase("Homework"))
            new SchoolInfoSaver().save("Works",this);
        else
            new SchoolInfoSaver().save("Notices",this);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null)
            progressDialog.dismissSafely(this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pages are counted by tabCount; each page is a new HomeworkNoticeFragment whose arguments
     * describe what it should list.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {
        int tabCount;

        public HomeworkPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        /**
         * Positions 0, 1 and 2 map to "ALL", "DUE" and "PENDING". Any other position returns null.
         * With tabCount at 1, only position 0 is within getCount.
         */
        @Override
        public Fragment getItem(int position) {
            String callFrom = "";
            Bundle bundle = new Bundle();
            Fragment fragment = new HomeworkNoticeFragment();
            bundle.putString("extra_activity_from", activityFrom);
            bundle.putInt("DorneVex.intent.extra.STUDENT_ID", studentId);

            switch (position) {
                case 0:
                    callFrom = "ALL";
                    break;
                case 1:
                    callFrom = "DUE";
                    break;
                case 2:
                    callFrom = "PENDING";
                    break;
                default:
                    return null;
            }

            bundle.putString("DorneVex.intent.extra.CALL_FROM", callFrom);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
