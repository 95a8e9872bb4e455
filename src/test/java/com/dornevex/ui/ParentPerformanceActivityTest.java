/*
 * Exercises ParentPerformanceActivity, which shows a ClassTestFragment in R.id.pagerNew and has a
 * tab for each result type. The admin test passes class extras and checks that the visible
 * fragment's arguments carry the type, class id and caller. Selecting the second tab must swap in
 * the Term type and its list. A second admin test opens the screen with no extras. The parent test
 * reaches it from KidsActivity and follows a tapped row to TestDetailActivity.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.Fragment.ClassTestFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ParentPerformanceActivityTest extends ServerTestBase {

    /**
     * Returns the arguments of whichever ClassTestFragment is in the pager at the moment of the
     * call, so calling it again after a tab change shows the new page.
     */
    private static Bundle shownArguments(ParentPerformanceActivity activity) {
        // Idling the main looper lets pending fragment transactions finish, so the lookup finds
        // the fragment of the tab just selected and not the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ClassTestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew)).getArguments();
    }

    @Test
    public void eachTabHandsItsTypeToTheResultsList() {
        signIn("admin", "admin123");
        // The class id is an int extra here, and the extra_activity_from value is expected to
        // reach the fragment unchanged, as the assertions below check.
        Intent intent = new Intent(context, ParentPerformanceActivity.class)
                .putExtra("DorneVex.intent.extra.CLASS_ID", 1)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", "VI A")
                .putExtra("extra_activity_from", "TestAdmin");
        ParentPerformanceActivity activity = Robolectric.buildActivity(ParentPerformanceActivity.class, intent).setup().get();
        assertEquals("VI A", activity.getSupportActionBar().getTitle().toString());

        Bundle arguments = shownArguments(activity);
        assertEquals("ClassTest", arguments.getString("DorneVex.intent.extra.TYPE"));
        assertEquals(1, arguments.getInt("DorneVex.intent.extra.CLASS_ID"));
        assertEquals("TestAdmin", arguments.getString("extra_activity_from"));
        // For class 1, the ClassTest tab is given an expected row count of 2.
        YoutubeThumbnailActivityNewTest.list(activity, 2);

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // After tab index 1 is selected, the fragment in the pager must carry the Term type, and
        // its single row shows the term name and maximum marks.
        assertEquals("Term", shownArguments(activity).getString("DorneVex.intent.extra.TYPE"));
        RecyclerView terms = YoutubeThumbnailActivityNewTest.list(activity, 1);
        assertEquals("Half-yearly", YoutubeThumbnailActivityNewTest.text(terms, 0, R.id.txtTestName));
        assertEquals("Max. Marks: 100", YoutubeThumbnailActivityNewTest.text(terms, 0, R.id.txtMarks));
    }

    @Test
    public void theResultsOpenWithoutExtras() {
        signIn("admin", "admin123");
        // With no extras at all, the first page still gets the ClassTest type.
        ParentPerformanceActivity activity = Robolectric.buildActivity(ParentPerformanceActivity.class).setup().get();
        assertEquals("ClassTest", shownArguments(activity).getString("DorneVex.intent.extra.TYPE"));
    }

    @Test
    public void aChildsResultsShowItsMarks_andATapOpensTheTest() {
        Activity kids = DashboardsTest.logInTo("parent", "parent123");
        DashboardsTest.tap(kids, "Sam Student");
        // The Results tap is made after the child is chosen on the kids screen, and the intent it
        // produced is what starts the activity.
        Activity results = Robolectric.buildActivity(ParentPerformanceActivity.class, DashboardsTest.tap(kids, "Results")).setup().get();

        RecyclerView list = YoutubeThumbnailActivityNewTest.list(results, 2);
        assertEquals("Unit Test 1", YoutubeThumbnailActivityNewTest.text(list, 0, R.id.txtTestName));
        assertEquals("English, Dec 10, 2026", YoutubeThumbnailActivityNewTest.text(list, 0, R.id.txtSubject));
        assertEquals("Marks: 31/40", YoutubeThumbnailActivityNewTest.text(list, 0, R.id.txtMarks));
        assertEquals("Marks: 28/40", YoutubeThumbnailActivityNewTest.text(list, 1, R.id.txtMarks));

        // Tapping row 0, the 40-mark test, starts TestDetailActivity. Every extra is sent as a
        // string, including the ids, which is why they are compared with "7", "3" and "1".
        list.getChildAt(0).performClick();
        Intent test = shadowOf(results).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("7", test.getStringExtra("DorneVex.intent.extra.TEST_ID"));
        // The test name travels under the AppUtils.PREFF_USER_NAME key, not under a key of its
        // own.
        assertEquals("Unit Test 1", test.getStringExtra(AppUtils.PREFF_USER_NAME));
        assertEquals("40", test.getStringExtra("MaxMarks"));
        assertEquals("3", test.getStringExtra("DorneVex.intent.extra.SUBID"));
        assertEquals("1", test.getStringExtra("DorneVex.intent.extra.CLASS_ID"));
    }
}
