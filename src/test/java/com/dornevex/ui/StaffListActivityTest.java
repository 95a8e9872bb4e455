/*
 * Tests the staff screen, whose tab bar swaps the fragment in its pagerNew container between a
 * teachers list and a non-teaching staff list. hosted waits for the container to hold a fragment
 * and returns it, and row waits for a list row and joins its title and detail texts. One test
 * starts the screen from the admin dashboard's Staff tile and switches tabs. The other starts it
 * with no extras.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.Fragment.TeacherListFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaffListActivityTest extends ServerTestBase {

    /**
     * The fragment is committed after setup, so the container can be empty at first; it is looked
     * up again after the wait, and a tab change can replace it.
     */
    private static Fragment hosted(StaffListActivity activity) {
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
    }

    /** The row's title and the line under it, once the list shows it. */
    static String row(Fragment list, int row) {
        RecyclerView rows = list.getView().findViewById(R.id.recyclerPreviousWork);
        // Row index row exists once there are more than row children; row 1 needs at least two.
        await(() -> rows.getChildCount() > row);
        // Gives "title / detail": a name followed by its subject or job.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.txtTitle)).getText() + " / "
                + ((TextView) rows.getChildAt(row).findViewById(R.id.txtDetail)).getText();
    }

    @Test
    public void theTabsSwitchTheStaffListTheyHost() {
        Intent intent = DashboardsTest.tap(DashboardsTest.logInTo("admin", "admin123"), "Staff");
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class, intent).setup().get();

        assertEquals("Staff", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        Fragment teachers = hosted(activity);
        assertEquals(TeacherListFragment.class, teachers.getClass());
        assertEquals("Teachers", teachers.getArguments().getString("DorneVex.intent.extra.TYPE"));
        assertEquals("admin", teachers.getArguments().getString("DorneVex.intent.extra.USER_TYPE"));
        assertEquals("Meera Rao / Science", row(teachers, 1));

        tabs.getTabAt(1).select();
        // The tab change replaces the fragment asynchronously, so the test waits for a different
        // instance in the container before reading its arguments.
        await(() -> hosted(activity) != teachers);
        Fragment others = hosted(activity);
        assertEquals("NonTeacher", others.getArguments().getString("DorneVex.intent.extra.TYPE"));
        assertEquals("Dev Driver / Driver", row(others, 1));
    }

    @Test
    public void theTeachersAreListedWithoutExtras() {
        signIn("admin", "admin123");
        // With no dashboard extras the screen still opens on the teachers list, with the same
        // second row as above.
        Fragment teachers = hosted(Robolectric.buildActivity(StaffListActivity.class).setup().get());
        assertEquals("Meera Rao / Science", row(teachers, 1));
    }
}
