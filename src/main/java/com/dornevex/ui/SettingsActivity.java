/*
 * Presents the signed-in user's settings menu. onClick maps each entry's view id to an intent and
 * reads the session to decide whose warning cards to open.
 */
package com.dornevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.R;

import base.BaseActivity;

import util.AppUtils;
import util.SessionPrefs;

/** The settings menu of a logged-in user: one entry per screen it opens. */
public class SettingsActivity extends BaseActivity {

    TextView mTxtWcard;
    TextView mTxtManageDashboardImages;
    TextView txtTermsTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Warning cards opens the cards of the signed-in teacher, else of the session's student (as the
     * notifications of cards do); terms and about us open the terms and about pages in the app's browser
     * and either report entry the reports menu.
     * The entries whose screen the app does not hold (dashboard images, password) do nothing.
     */
    void onClick(View view) {
        int id = view.getId();
        // Ids are compared with if-else rather than switch, so the comparisons still compile where
        // R ids are not constants.
        if (id == R.id.txtWarningCard) {
            // Both card branches open FragmentHolderActivity with the warning-card fragment tag
            // and card type W; only the caller and id extras differ.
            Intent intent = new Intent(this, FragmentHolderActivity.class)
                    .putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag)
                    .putExtra("DorneVex.intent.extra.card_type", "W");
            // A stored teacher id wins: the student branch is reached only when the session holds
            // no teacher id.
            if (SessionPrefs.hasTeacherId(this)) {
                intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Teacher")
                        .putExtra("DorneVex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
            } else {
                intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Student")
                        .putExtra("DorneVex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
            }
            startActivity(intent);
        } else if (id == R.id.txtTermsTest || id == R.id.txtAboutUs) {
            // One intent serves both pages. terms picks the terms URL and title, and otherwise the
            // about URL and title are used.
            boolean terms = id == R.id.txtTermsTest;
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra(AppUtils.EXTRA_URL, getString(terms ? R.string.terms_url : R.string.about_url))
                    .putExtra("DorneVex.intent.extra.name", getString(terms ? R.string.settings_terms : R.string.settings_about_us)));
        } else if (id == R.id.txtReport || id == R.id.txtReport_1) {
            startActivity(new Intent(this, ReportsListingActivity.class));
        }
    }

    /**
     * Up navigation only finishes this screen; it does not start a parent screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }
}
