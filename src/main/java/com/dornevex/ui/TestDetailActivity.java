/*
 * Shows one test's details in a single TestDetailFragment placed in the pagerNew container, with
 * max and average marks in the action bar and, for user type 1, an edit action. onCreate reads the
 * test and class data from the launching intent, hides the tab strip and the view pager, and loads
 * the fragment through showTabFragment and replaceFragment. The edit action opens AddTestActivity
 * with request code 101. A RESULT_OK for that code reselects the first tab and reloads the
 * fragment. The extras field is shared state: it first holds the intent extras, then the bundle
 * built for the fragment, and later reloads reuse that bundle.
 */
package com.dornevex.ui;

import com.google.gson.JsonArray;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.Fragment.TestDetailFragment;
import com.dornevex.R;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class TestDetailActivity extends BaseActivity {
    /**
     * All three are read from the intent in onCreate. maxMarks goes straight into the menu title,
     * so a missing extra is concatenated as the text "null".
     */
    private String testId, testDate, maxMarks;

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    private LoadingDialog progressDialog;
    private Bundle extras;
    JsonArray jsonList;
    /**
     * -1 is the sentinel for no average. onCreateOptionsMenu adds the Avg item only when the value
     * differs from it, and the fragment receives the value under "AvgMarks".
     */
    private double avgMarks = -1;
    /**
     * These are set only when the intent carries the SUBID key. Otherwise they stay null and are
     * passed to AddTestActivity as null.
     */
    private String classId, subjectId, className, subject;

    /**
     * Replaces the extras field with a fresh bundle, so the fragment gets only the test id, date
     * and average, not the whole intent. Only position 0 builds a fragment. Any other position
     * replaces nothing, but extras has still been reset to an empty bundle.
     */
    private void showTabFragment(int position) {
        extras = new Bundle();
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new TestDetailFragment();
                extras.putString("DorneVex.intent.extra.TEST_ID", testId);
                extras.putString("TestDate", testDate);
                extras.putDouble("AvgMarks", avgMarks);
                // replaceFragment sets the same bundle again from the extras field, so both calls
                // hand over identical arguments.
                fragment.setArguments(extras);
                replaceFragment(fragment);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code the edit action uses to start AddTestActivity, so only a
        // successful return from that screen triggers the reload.
        if (resultCode == RESULT_OK && requestCode == 101) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.select();
            // The new fragment takes its arguments from the extras field, which still holds the
            // test id, date and average built by the last showTabFragment call.
            replaceFragment(new TestDetailFragment());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (this.hasToolbar()) {
            this.setSupportActionBar(this.getToolbar());
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));

        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        }

        jsonList = new JsonArray();
        // This read must happen before showTabFragment(0) below, because that call overwrites the
        // extras field with the fragment bundle.
        if (extras != null) {
            testId = extras.getString("DorneVex.intent.extra.TEST_ID");
            testDate = extras.getString("TestDate");
            this.getSupportActionBar().setTitle(extras.getString(AppUtils.PREFF_USER_NAME));
            maxMarks = extras.getString("MaxMarks");
            if (extras.containsKey("DorneVex.intent.extra.SUBID")) {
                subjectId = extras.getString("DorneVex.intent.extra.SUBID");
                classId = extras.getString("DorneVex.intent.extra.CLASS_ID");
                className = extras.getString("DorneVex.intent.extra.CLASS_NAME");
                subject = extras.getString("DorneVex.intent.extra.SUBJECT");
            }
        }


        tabLayout.addTab(tabLayout.newTab().setText("TEST DETAIL"));

        // Only one tab exists, so the tab strip and the pager are hidden and the fragment is shown
        // directly in the pagerNew container.
        mPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        showTabFragment(0);
        // A newly selected tab is routed to showTabFragment by its position. Reselecting or
        // unselecting a tab does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids matter: onOptionsItemSelected acts only on id 3, so the marks items are
        // display-only. The app_name title is replaced at once by setTitle.
        menu.add(0, 1, 1, R.string.app_name).setTitle("Max. Marks:" + maxMarks).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (avgMarks != -1) {
            menu.add(0, 2, 2, R.string.app_name).setTitle("Avg Marks:" + avgMarks).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        int userTypeId = SessionPrefs.getUserType(getApplicationContext());

        // User type 1 is the only type given the edit icon, and so the only path from here to
        // AddTestActivity.
        if (userTypeId == 1) {
            menu.add(0, 3, 3, R.string.app_name).setIcon(R.drawable.ic_edit)
                    .setShowAsAction(
                            MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {

        // The dialog is dismissed while the activity still exists, before super.onDestroy runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 3:

                Intent intent = new Intent(this, AddTestActivity.class);
                intent.putExtra("DorneVex.intent.extra.CLASS_ID", classId);
                intent.putExtra("DorneVex.intent.extra.SUBID", subjectId);
                intent.putExtra("DorneVex.intent.extra.SUBJECT", subject);
                intent.putExtra("DorneVex.intent.extra.CLASS_NAME", className);
                intent.putExtra("DorneVex.intent.extra.TEST_ID", testId);
                intent.putExtra("DorneVex.intent.extra.CALL_FROM", "AdminEdit");
                // The result comes back to onActivityResult under this request code, 101.
                startActivityForResult(intent, 101);
                return true;
            // The up arrow set in onCreate arrives as android.R.id.home and behaves like the back
            // button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    /**
     * Arguments come from the current extras field, not from the caller. Any fragment passed in
     * therefore gets whatever bundle extras holds at that moment. The commit is asynchronous.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(extras);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
