/*
 * Hosts the announcement screens and picks one of two layouts from the session user type and the
 * launching intent. When the user type is 1 and the intent lacks the teacher-dashboard extra, a
 * single hidden tab shows only the previous-notices fragment, with admin and teacher identifiers
 * passed along. Otherwise, visible Create and Previous tabs switch between the new-notice and
 * previous-notice fragments. Each switch copies selected intent extras into the shared extras
 * field, and showFragment swaps the fragment into the pagerNew container with that field as its
 * arguments, while the ViewPager stays hidden.
 */
package com.dornevex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.NewNoticeFragment;
import com.dornevex.Fragment.PreviousNoticeFragment;
import com.dornevex.R;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseActivity;
import base.BaseFragment;

public class NoticeTabActivity extends BaseActivity {
    /**
     * Only read and replaced in onResume; while it stays null, the ViewPager refresh there is
     * skipped.
     */
    private NoticeTabPagerAdapter tabAdapter;
    /**
     * Container that actually hosts the visible fragment: showFragment replaces its content and
     * onCreate makes it visible.
     */
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    /**
     * Holds the intent's extra_activity_from value only when it equals AdminTeacher or
     * AdminTeacherNotice, ignoring case; any other value leaves it empty, which later stops the
     * teacher ids from being forwarded.
     */
    private String activityFrom = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Hidden in onCreate; only onResume ever puts an adapter on it.
     */
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * Argument bundle shared by onCreate, showTab and showFragment; showFragment attaches this
     * field rather than the fragment's own arguments, so callers must fill it before calling.
     */
    Bundle extras = new Bundle();

    /**
     * Offers the back press to each BaseFragment in the fragment manager's order and stops at the
     * first whose handleBackPress returns true; the activity's default back handling runs only if
     * none consumes it.
     */
    @Override
    public void onBackPressed() {
        boolean isEventHandled = false;
        for (Object fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                isEventHandled = ((BaseFragment) fragment).handleBackPress();
                if (isEventHandled) {
                    break;
                }
            }
        }
        if (!isEventHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Messages");
        }
        // When the class name extra is present it is appended to the title, e.g. a CLASS_NAME of
        // 7B gives "Announcements - 7B"; otherwise the title goes through AppUtils.formatTitle.
        // Either branch replaces the "Messages" title set above.
        if (getIntent().hasExtra("DorneVex.intent.extra.CLASS_NAME")) {


            getSupportActionBar().setTitle("Announcements" + " - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
        } else {

            getSupportActionBar().setTitle(AppUtils.formatTitle("Announcements"));
        }
        // User type 1 outside the teacher dashboard gets a single hidden tab with previous notices only
        if (SessionPrefs.getUserType(this) == 1 && !getIntent().hasExtra("DorneVex.intent.extra.IS_TEACHER_DASHBORAD")) {
            // One blank tab is added, then its indicator is made transparent and the whole strip
            // is hidden.
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        } else {

            // Both tabs inflate custom_tab_layout and set the label on its tab_title view; tab 0
            // is Create and tab 1 is Previous, matching the positions showTab switches on.
            TabLayout.Tab firstTab = tabLayout.newTab();
            firstTab.setCustomView(R.layout.custom_tab_layout);
            TextView firstTextView = firstTab.getCustomView().findViewById(R.id.tab_title);
            firstTextView.setText("Create");
            tabLayout.addTab(firstTab);

            TabLayout.Tab secondTab = tabLayout.newTab();
            secondTab.setCustomView(R.layout.custom_tab_layout);
            TextView secondTextView = secondTab.getCustomView().findViewById(R.id.tab_title);
            secondTextView.setText("Previous");
            tabLayout.addTab(secondTab);

            // The cast requires each custom view's parent to be a LinearLayout; the selector
            // background goes on that parent so the whole tab area reflects selection.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) tabLayout.getTabAt(i).getCustomView().getParent();
                linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
            }
        }

        // Same color for selected and unselected text, so selection shows only through the
        // tab_selector background.
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        // Must run before the fragment arguments below are built, because they read activityFrom.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                if (getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacher") ||
                        getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacherNotice")) {
                    activityFrom = getIntent().getExtras().getString("extra_activity_from");
                }
            }
        }
        // Uses the same test as the tab setup above, so the single hidden tab is paired with the
        // previous-notice fragment and the two-tab layout starts on Create.
        if (SessionPrefs.getUserType(this) == 1 && !getIntent().hasExtra("DorneVex.intent.extra.IS_TEACHER_DASHBORAD")) {
            PreviousNoticeFragment previousNoticeFragment = new PreviousNoticeFragment();
            // Without intent extras no arguments are set here, but showFragment still attaches the
            // extras field, which is then empty.
            if (getIntent().getExtras() != null) {

                // Integer ids are copied only when their key is present, so the fragment sees them
                // as absent rather than as -1.
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                    extras.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                }
                extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
                    extras.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                }

                extras.putString("DorneVex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));

                // In this mode is_admin is always set to true, regardless of the intent.
                extras.putBoolean("DorneVex.intent.extra.is_admin", true);

                // Teacher ids are forwarded only when activityFrom matched. extra_activity_from
                // becomes true only for AdminTeacherNotice, e.g. AdminTeacher forwards both ids
                // but sets no flag.
                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {

                        extras.putBoolean("extra_activity_from", true);

                    }
                    extras.putString("DorneVex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID"));
                    extras.putString("DorneVex.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.USer_TEACHER_ID"));
                }
                previousNoticeFragment.setArguments(extras);
            }
            showFragment(previousNoticeFragment);
        } else {
            // The Create start receives class ids, the date flag, the subject id and
            // AppUtils.EXTRA_BOOLEAN_FLAG, but no admin or teacher ids.
            NewNoticeFragment teacherNoticefragment = new NewNoticeFragment();


            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                    extras.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                }
                extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
                    extras.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                }
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.SUBID")) {

                    extras.putString("DorneVex.intent.extra.SUBID", getIntent().getExtras().getString("DorneVex.intent.extra.SUBID"));
                }
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_BOOLEAN_FLAG)) {

                    extras.putBoolean(AppUtils.EXTRA_BOOLEAN_FLAG, getIntent().getBooleanExtra(AppUtils.EXTRA_BOOLEAN_FLAG, false));
                }

                teacherNoticefragment.setArguments(extras);

            }

            showFragment(teacherNoticefragment);
        }

        // Fragments are placed in the pagerNew container, so that container is shown and the
        // ViewPager hidden.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);


        // Only a change of selection rebuilds the fragment; reselecting the current tab keeps the
        // existing one.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Creates a new fragment instance on every tab selection, using the same mode test and
     * argument rules as onCreate, then hands it to showFragment.
     */
    private void showTab(int position) {
        Fragment fragment = null;
        // A fresh bundle keeps keys from the previous tab out of the next fragment; e.g.
        // APPROVAL_STATUS set for Previous would otherwise reach NewNoticeFragment on switching
        // back to Create.
        extras = new Bundle();
        // In the single-tab mode the position is ignored and the previous-notice fragment is
        // always rebuilt.
        if (SessionPrefs.getUserType(this) == 1 && !getIntent().hasExtra("DorneVex.intent.extra.IS_TEACHER_DASHBORAD")) {
            fragment = new PreviousNoticeFragment();
            if (getIntent().getExtras() != null) {

                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                    extras.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                }
                extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
                    extras.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                }

                extras.putString("DorneVex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));

                extras.putBoolean("DorneVex.intent.extra.is_admin", true);

                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {

                        extras.putBoolean("extra_activity_from", true);

                    }
                    extras.putString("DorneVex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID"));
                    extras.putString("DorneVex.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.USer_TEACHER_ID"));
                }

                fragment.setArguments(extras);
            }
        } else {
            switch (position) {
                case 0:
                    fragment = new NewNoticeFragment();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                            extras.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                        }
                        extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                        if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
                            extras.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                        }
                        if (getIntent().getExtras().containsKey("DorneVex.intent.extra.SUBID")) {

                            extras.putString("DorneVex.intent.extra.SUBID", getIntent().getExtras().getString("DorneVex.intent.extra.SUBID"));
                        }
                        if (getIntent().getExtras().containsKey(AppUtils.EXTRA_BOOLEAN_FLAG)) {

                            extras.putBoolean(AppUtils.EXTRA_BOOLEAN_FLAG, getIntent().getBooleanExtra(AppUtils.EXTRA_BOOLEAN_FLAG, false));
                        }
                        fragment.setArguments(extras);
                    }
                    break;
                case 1:
                    fragment = new PreviousNoticeFragment();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                            extras.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                        }
                        extras.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                        // Unlike the single-tab mode, the Previous tab here gets the
                        // approval-status flag and only the teacher class id and date, with no
                        // CLASS_ID, CLASS_NAME or is_admin.
                        extras.putBoolean("DorneVex.intent.extra.APPROVAL_STATUS", true);
                        fragment.setArguments(extras);
                    }
                    break;
                default:
                    // Any other position returns before showFragment, leaving the current fragment
                    // in place.
                    return;
            }
        }
        showFragment(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so fragments can intercept it the
            // same way as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Produces the same fragments and arguments as showTab, but builds a local bundle on each call
     * instead of using the shared extras field.
     */
    public class NoticeTabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Page count, taken from the tab count when onResume builds the adapter.
         */
        int tabCount;

        public NoticeTabPagerAdapter(FragmentManager fm, int tabCount) {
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
            Bundle bundle = new Bundle();
            // Same mode test as onCreate and showTab; in that mode every position yields a
            // previous-notice fragment.
            if (SessionPrefs.getUserType(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("DorneVex.intent.extra.IS_TEACHER_DASHBORAD")) {
                fragment = new PreviousNoticeFragment();
                if (getIntent().getExtras() != null) {

                    if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                    }
                    bundle.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                    if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                    }

                    bundle.putString("DorneVex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                    bundle.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));

                    bundle.putBoolean("DorneVex.intent.extra.is_admin", true);

                    if (!TextUtils.isEmpty(activityFrom)) {
                        if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {

                            bundle.putBoolean("extra_activity_from", true);

                        }
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID"));
                        bundle.putString("DorneVex.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.USer_TEACHER_ID"));
                    }

                    fragment.setArguments(bundle);
                }
            } else {
                switch (position) {
                    case 0:
                        fragment = new NewNoticeFragment();
                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                            }
                            bundle.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_ID")) {
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", -1));
                            }
                            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.SUBID")) {

                                bundle.putString("DorneVex.intent.extra.SUBID", getIntent().getExtras().getString("DorneVex.intent.extra.SUBID"));
                            }
                            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_BOOLEAN_FLAG)) {

                                bundle.putBoolean(AppUtils.EXTRA_BOOLEAN_FLAG, getIntent().getBooleanExtra(AppUtils.EXTRA_BOOLEAN_FLAG, false));
                            }
                            fragment.setArguments(bundle);
                        }
                        break;
                    case 1:
                        fragment = new PreviousNoticeFragment();
                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_CLASS_ID")) {
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", -1));
                            }
                            bundle.putBoolean("DorneVex.intent.extra.DATE", getIntent().getBooleanExtra("DorneVex.intent.extra.DATE", false));
                            bundle.putBoolean("DorneVex.intent.extra.APPROVAL_STATUS", true);
                            fragment.setArguments(bundle);
                        }
                        break;
                }
            }

            return fragment;
        }

    }

    /**
     * When an adapter exists and ViewDetailsActivity.resultChanged is set, the adapter is rebuilt
     * with freshly made fragments and page 1 (Previous) is selected. The static flag is then
     * cleared, so the refresh happens once per change.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tabAdapter != null && ViewDetailsActivity.resultChanged) {
            tabAdapter = new NoticeTabPagerAdapter(getSupportFragmentManager(),
                    tabLayout.getTabCount());
            viewPager.setAdapter(tabAdapter);
            viewPager.setCurrentItem(1);
            ViewDetailsActivity.resultChanged = false;
        }
    }

    /**
     * Replaces whatever fragment is in pagerNew. The arguments are set to the extras field before
     * commit, which overrides any bundle the caller attached. A fragment passed here therefore
     * always receives the current extras field.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(extras);
        // Commit is asynchronous, so the new fragment is attached on a later pass of the main
        // thread, not before this method returns.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
