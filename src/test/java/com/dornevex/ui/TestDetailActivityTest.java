/*
 * Covers the screen for one test's marks: its title, its toolbar menu and the fragment it hosts
 * with the test id. It also covers the path to this screen from a teacher's class performance and
 * the admin's edit action. open supplies the extras a caller passes, all as Strings, and menu
 * waits until the toolbar menu has items. Menu item 1 shows the maximum marks, and item 3 appears
 * for the admin and starts the add-test screen.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.Fragment.TestDetailFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TestDetailActivityTest extends ServerTestBase {

    /**
     * Every extra is a String, ids and max marks included; the fragment argument and the edit
     * intent later give the test id back as the String "7".
     */
    private TestDetailActivity open() {
        Intent intent = new Intent(context, TestDetailActivity.class)
                .putExtra("DorneVex.intent.extra.TEST_ID", "7")
                .putExtra("TestDate", "Dec 10, 2026")
                .putExtra(AppUtils.PREFF_USER_NAME, "Unit Test 1")
                .putExtra("MaxMarks", "40")
                .putExtra("DorneVex.intent.extra.SUBID", "3")
                .putExtra("DorneVex.intent.extra.CLASS_ID", "1");
        return Robolectric.buildActivity(TestDetailActivity.class, intent).setup().get();
    }

    private Menu menu(TestDetailActivity activity) {
        // The menu is filled after setup, so the toolbar's menu is polled until it has items
        // instead of being read at once.
        await(() -> ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().size() > 0);
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void showsTheTestsMarksInTheTitleBar() {
        signIn("teacher", "teacher123");
        TestDetailActivity activity = open();

        assertEquals("Unit Test 1", activity.getSupportActionBar().getTitle());
        Menu menu = menu(activity);
        // The title joins the label and the MaxMarks extra with no space, unlike the results row's
        // "Max. Marks: 40".
        assertEquals("Max. Marks:40", menu.findItem(1).getTitle().toString());
        assertNull(menu.findItem(3)); // only an admin edits
        // The fragment is read without waiting, so it is already attached when setup returns.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        assertEquals(TestDetailFragment.class, fragment.getClass());
        assertEquals("7", fragment.getArguments().getString("DorneVex.intent.extra.TEST_ID"));
    }

    @Test
    public void aTeachersClassPerformanceOpensATestsMarks() {
        Activity dashboard = DashboardsTest.logInTo("teacher", "teacher123");
        // Each screen is built from the intent the previous one started, so the real chain of
        // extras is followed: dashboard tile, class list, results, test detail.
        Activity classes = Robolectric.buildActivity(ClassListActivity.class, DashboardsTest.tap(dashboard, "Class performance")).setup().get();
        YoutubeThumbnailActivityNewTest.list(classes, 2).getChildAt(0).performClick(); // VI-A
        Activity results = Robolectric.buildActivity(ParentPerformanceActivity.class, shadowOf(classes).getNextStartedActivity()).setup().get();
        // The first results row shows the test whose marks are opened.
        RecyclerView tests = YoutubeThumbnailActivityNewTest.list(results, 2);
        assertEquals("Max. Marks: 40", YoutubeThumbnailActivityNewTest.text(tests, 0, R.id.txtMarks));
        tests.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(TestDetailActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();

        // Student rows keep the server's order: marks 31 belong to the first row and 36 to the
        // second.
        RecyclerView marks = YoutubeThumbnailActivityNewTest.list(detail, 2);
        assertEquals("Sam Student", YoutubeThumbnailActivityNewTest.text(marks, 0, R.id.txtName));
        assertEquals("31", YoutubeThumbnailActivityNewTest.text(marks, 0, R.id.txtMarks));
        assertEquals("Riya Sharma", YoutubeThumbnailActivityNewTest.text(marks, 1, R.id.txtName));
        assertEquals("36", YoutubeThumbnailActivityNewTest.text(marks, 1, R.id.txtMarks));
    }

    @Test
    public void anAdminEditsTheTest() {
        signIn("admin", "admin123");
        TestDetailActivity activity = open();

        // clickMenuItem sends item 3 straight to the activity's menu handling, so the toolbar menu
        // need not be shown or awaited.
        shadowOf(activity).clickMenuItem(3);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTestActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the test and subject ids on from this screen's extras, along
        // with an AdminEdit origin.
        assertEquals("7", edit.getStringExtra("DorneVex.intent.extra.TEST_ID"));
        assertEquals("3", edit.getStringExtra("DorneVex.intent.extra.SUBID"));
        assertEquals("AdminEdit", edit.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
    }
}
