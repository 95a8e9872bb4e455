/*
 * Checks SettingsActivity as the teacher. Four dashboard classes must each start it from a
 * Settings entry. About Us must open a WebViewActivity that loads the school's about page. Its
 * other entries must start the cards, terms and reports screens with the expected extras. click
 * performs a tap, drains the main looper and returns the intent the activity started.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ServerTestBase {

    private Intent click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs anything the click handler posted, so a screen started from
        // a posted task is also caught.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardsOfferSettings() {
        signIn("teacher", "teacher123");
        // All four dashboard classes are built while signed in as the teacher, and each must have
        // a Settings entry.
        for (Class<? extends Activity> dashboard : Arrays.asList(DashboardActivityUna.class, DashboardActivity.class,
                KidsActivity.class, TeacherWardActivity.class)) {
            Intent settings = DashboardsTest.tap(Robolectric.buildActivity(dashboard).setup().get(), "Settings");
            assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        }
    }

    @Test
    public void aboutUsShowsTheSchoolsAboutPage() {
        signIn("teacher", "teacher123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                DashboardsTest.tap(Robolectric.buildActivity(DashboardActivityUna.class).setup().get(), "Settings")).setup().get();
        // The About Us intent is used as it is, so the test checks the URL the web view last
        // loaded, not the intent's extras.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, click(settings, R.id.txtAboutUs)).setup().get();
        assertEquals("About Us", page.getSupportActionBar().getTitle());
        assertEquals("http://school-app.example/about-us.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void entriesStartTheirScreens() {
        signIn("teacher", "teacher123");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Only the binding of the dashboard-images entry is checked; it is not clicked.
        assertNotNull(activity.mTxtManageDashboardImages);

        Intent cards = click(activity, activity.mTxtWcard.getId());
        assertEquals(FragmentHolderActivity.class.getName(), cards.getComponent().getClassName());
        // The cards entry passes the caller as Teacher and the teacher's id, 11, both as strings.
        assertEquals("Teacher", cards.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
        assertEquals("11", cards.getStringExtra("DorneVex.intent.extra.TEACHER_ID"));

        Intent terms = click(activity, activity.txtTermsTest.getId());
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The terms entry hands its page to WebViewActivity through AppUtils.EXTRA_URL.
        assertEquals("http://school-app.example/terms-of-service.html", terms.getStringExtra(AppUtils.EXTRA_URL));
        // Both report entries lead to the same ReportsListingActivity.
        assertEquals(ReportsListingActivity.class.getName(), click(activity, R.id.txtReport).getComponent().getClassName());
        assertEquals(ReportsListingActivity.class.getName(), click(activity, R.id.txtReport_1).getComponent().getClassName());
    }
}
