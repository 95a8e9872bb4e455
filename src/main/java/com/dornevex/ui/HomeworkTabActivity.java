/*
 * Shows homework screens in one fragment container, choosing the fragments by the user type stored
 * in SessionPrefs. For user type 1, a single hidden tab is added and only PreviousHomeworkFragment
 * is shown. Other users get CREATE and PREVIOUS tabs that swap between NewHomeworkFragment and
 * PreviousHomeworkFragment. onCreate and loadFragmentForTab fill the shared fragmentArgs bundle
 * from intent extras and then call showFragment, which attaches that same bundle, so the bundle
 * must be ready before each call. Back presses reach attached BaseFragments first, and onResume
 * rebuilds the ViewPager adapter when ViewDetailsActivity.resultChanged is set.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.NewHomeworkFragment;
import com.dornevex.R;

import java.util.List;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseActivity;
import base.BaseFragment;

import app.previouswork.PreviousHomeworkFragment;

public class HomeworkTabActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Read once in onCreate and passed to every PreviousHomeworkFragment; it stays null when the
     * TEACHER_ID extra is absent, and that null goes into the arguments.
     */
    private String teacherId;

    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    /**
     * Arguments for the next fragment shown. showFragment always applies this field, so each
     * caller must reassign and fill it before calling showFragment.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * onResume rebuilds the ViewPager adapter only while this is non-null.
     */
    TabPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields tabLayout, viewPager and mPager stay null until this call, so it must
        // come before any use of them below.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(HomeworkTabActivity.this, R.drawable.ic_up));


        }

        // Stored in a field so that loadFragmentForTab and the adapter can reuse the value without
        // reading the intent again.
        if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_ID")) {
            teacherId = getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID");
        }

        // For example, a CLASS_NAME extra of "7B" gives the title "Work - 7B"; without it, the
        // title comes from AppUtils.formatTitle("Work").
        if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_NAME")) {
            getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
        } else {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Work"));
        }

        // User type 1 gets one blank tab with a transparent indicator and the tab bar hidden, so
        // it cannot switch tabs. Other users get CREATE at position 0 and PREVIOUS at position 1,
        // matching the switch in loadFragmentForTab.
        if (SessionPrefs.getUserType(HomeworkTabActivity.this) == 1){
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        }else {
            tabLayout.addTab(tabLayout.newTab().setText("CREATE"));
            tabLayout.addTab(tabLayout.newTab().setText("PREVIOUS"));
        }


        Fragment fragment = null;
        // The first fragment matches the tab that starts selected: PreviousHomeworkFragment with
        // is_admin true for user type 1, otherwise NewHomeworkFragment for CREATE.
        if (SessionPrefs.getUserType(HomeworkTabActivity.this) == 1)
        {
            fragmentArgs = new Bundle();
            fragment = new PreviousHomeworkFragment();
            if (getIntent().getExtras() != null) {
                // TEACHER_CLASS_ID falls back to -1 when absent, and Bundle.getInt gives 0 for a
                // missing SUBID. Unlike loadFragmentForTab, this path puts no CLASS_ID.
                fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putInt("DorneVex.intent.extra.SUBID", getIntent().getExtras().getInt("DorneVex.intent.extra.SUBID"));
                fragmentArgs.putString("DorneVex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("DorneVex.intent.extra.is_admin", true);

                fragment.setArguments(fragmentArgs);
            }
        }
        else {
            fragmentArgs = new Bundle();
            fragment = new NewHomeworkFragment();
            if (getIntent().getExtras() != null) {
                fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                // DATE defaults to true when the intent has no such extra.
                fragmentArgs.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE",true));
                fragment.setArguments(fragmentArgs);
            }
        }
        // showFragment attaches fragmentArgs again. When the intent has no extras, that is the
        // fresh empty bundle made above.
        showFragment(fragment);


        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Fragments are placed in the pagerNew container by transactions, so the ViewPager is
        // hidden here.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // Only a new selection loads a fragment; reselecting the current tab leaves the shown
        // fragment and its state as they are.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadFragmentForTab(tab.getPosition());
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed so a BaseFragment can intercept it.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the fragment for a tab position. A new bundle is made on each call so that keys from
     * the previous tab, such as DATE, do not carry over. For example, choosing PREVIOUS (position
     * 1) with no CLASS_ID extra gives a PreviousHomeworkFragment whose CLASS_ID is -1.
     */
    private void loadFragmentForTab(int position) {
        Fragment fragment = null;
        fragmentArgs = new Bundle();
        // For user type 1 the position is ignored and the admin variant is always built.
        if (SessionPrefs.getUserType(HomeworkTabActivity.this) == 1) {
            fragment = new PreviousHomeworkFragment();
            fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
            fragmentArgs.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
            fragmentArgs.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);
            fragmentArgs.putInt("DorneVex.intent.extra.SUBID", getIntent().getExtras().getInt("DorneVex.intent.extra.SUBID"));
            fragmentArgs.putString("DorneVex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
            fragmentArgs.putBoolean("DorneVex.intent.extra.is_admin", true);
        } else {
            switch (position) {
                case 0:
                    fragment = new NewHomeworkFragment();

                    fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                    fragmentArgs.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", true));
                    break;
                case 1:
                    fragment = new PreviousHomeworkFragment();

                    fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                    fragmentArgs.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                    fragmentArgs.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);
                    fragmentArgs.putInt("DorneVex.intent.extra.SUBID", getIntent().getExtras().getInt("DorneVex.intent.extra.SUBID"));
                    break;
                // An unknown position returns before showFragment, so the current fragment stays
                // on screen.
                default:
                    return;
            }
        }

        // The same bundle is set again inside showFragment, so both calls attach identical
        // arguments.
        fragment.setArguments(fragmentArgs);
        showFragment(fragment);
    }


    /**
     * Each attached BaseFragment is asked in order. The first that returns true consumes the back
     * press; if none does, the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        // Get all the attached fragments for this activity
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        boolean handled = false;
        for (Object fragment : fragments) {
            // let a BaseFragment handle the back press first
            if (fragment instanceof BaseFragment) {
                handled = ((BaseFragment) fragment).handleBackPress();
                if (handled) {
                    break;
                }
            }
        }

        if (!handled) {
            super.onBackPressed();
        }
    }


    /**
     * Adapter for the ViewPager. Its page count is fixed when it is built, from the tab count at
     * that moment.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, int tabCount) {
            super(fragmentManager);
            this.pageCount = tabCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Uses the same position mapping as loadFragmentForTab, but returns null for positions
         * other than 0 and 1 for users who are not type 1. It writes into the activity's
         * fragmentArgs without making a new bundle, so keys put by earlier calls stay in it.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            if (SessionPrefs.getUserType(HomeworkTabActivity.this) == 1){
                fragment = new PreviousHomeworkFragment();

                fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                fragmentArgs.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putInt("DorneVex.intent.extra.SUBID", getIntent().getExtras().getInt("DorneVex.intent.extra.SUBID"));
                fragmentArgs.putString("DorneVex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("DorneVex.intent.extra.is_admin", true);
            }
            else {
                switch (position) {
                    case 0:
                        fragment = new NewHomeworkFragment();

                        fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", true));
                        break;
                    case 1:
                        fragment = new PreviousHomeworkFragment();

                        fragmentArgs.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                        fragmentArgs.putString("DorneVex.intent.extra.TEACHER_ID", teacherId);
                        fragmentArgs.putInt("DorneVex.intent.extra.SUBID", getIntent().getExtras().getInt("DorneVex.intent.extra.SUBID"));
                        break;
                    default:
                        return null;
                }
            }

            fragment.setArguments(fragmentArgs);
            return fragment;
        }
    }


    /**
     * replace removes whatever fragment occupies pagerNew before adding this one. commit schedules
     * the transaction rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(fragmentArgs);
        transaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when an adapter exists and ViewDetailsActivity has set its static flag. It
        // then jumps to page 1, which is PREVIOUS for users who are not type 1, and clears the
        // flag so the rebuild happens once per change.
        if (pagerAdapter != null && ViewDetailsActivity.resultChanged) {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            ViewDetailsActivity.resultChanged = false;
        }
    }

}
