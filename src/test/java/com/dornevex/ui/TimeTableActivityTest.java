/*
 * Tests the timetable screen, which shows a seven-day strip and the periods of the chosen day.
 * openThursday signs the teacher in, starts the screen from the dashboard's Timetable tile with a
 * name extra, waits for the seven days, taps Thursday and checks that it has two periods. row then
 * reads a view from that day's first period. The tests cover the period's buttons, its popup and
 * dialog menus with the intents they start, and the no-network, empty and not-responding outcomes.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeTableActivityTest extends ServerTestBase {

    /**
     * A measure spec of 0 is UNSPECIFIED with size 0; the layout at 1000 by 2000 is what gives the
     * RecyclerView room to create its visible rows, and each call repeats it so newly bound rows
     * exist.
     */
    private static RecyclerView laidOut(TimeTableActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Opens the teacher's timetable and picks Thursday on the week strip. */
    private TimeTableActivity openThursday() {
        signIn("teacher", "teacher123");
        // The intent comes from tapping the dashboard tile, so it holds the extras the dashboard
        // really sets; the name extra is added on top and appears in the title.
        Intent timetable = DashboardsTest.tap(Robolectric.buildActivity(DashboardActivityUna.class).setup().get(), "Timetable");
        TimeTableActivity activity = Robolectric.buildActivity(TimeTableActivity.class,
                timetable.putExtra("DorneVex.intent.extra.name", "Tarun")).setup().get();
        // One child per weekday; children exist only after the data has loaded and a layout pass
        // has run.
        await(() -> laidOut(activity, R.id.recyclerTime).getChildCount() == 7);
        RecyclerView days = laidOut(activity, R.id.recyclerTime);
        for (int i = 0; i < 7; i++) {
            View day = days.getChildAt(i);
            // The day is matched by a date label starting with "Thu", so the pick depends neither
            // on today's date nor on the strip's order; if no label matches, nothing is clicked.
            if (((TextView) day.findViewById(R.id.txtDate)).getText().toString().startsWith("Thu")) {
                day.performClick();
                break;
            }
        }
        // getItemCount reads the adapter, so it does not need the rows to be laid out.
        assertEquals(2, laidOut(activity, R.id.recyclerClasses).getAdapter().getItemCount());
        return activity;
    }

    private static View row(TimeTableActivity activity, int id) {
        // Always the first period of the chosen day, laid out again so its row exists.
        return laidOut(activity, R.id.recyclerClasses).getChildAt(0).findViewById(id);
    }

    @Test
    public void rowButtonsStartTheirScreens() {
        TimeTableActivity activity = openThursday();
        assertEquals("Time Table - Tarun", activity.getSupportActionBar().getTitle().toString());
        // Only containment is checked, so any text around the subject name does not matter.
        assertTrue(((TextView) row(activity, R.id.txt_subject)).getText().toString().contains("Mathematics"));

        row(activity, R.id.btn_syllabus).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SyllabusCoveredNextScreen.class.getName(), started.getComponent().getClassName());
        // The class name extra joins class, section and subject with hyphens, and the teacher
        // class id goes as an int.
        assertEquals("VI-A-Mathematics", started.getStringExtra("DorneVex.intent.extra.CLASS_NAME"));
        assertEquals(501, started.getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 0));

        row(activity, R.id.img_dot).performClick();
        // Item 3 is chosen by calling the popup's own click listener with it, as a tap on the item
        // would.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(3));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("DorneVex.intent.extra.CLASS_ID", 0));
    }

    @Test
    public void rowMenuOptionStartsItsScreen() {
        TimeTableActivity activity = openThursday();
        row(activity, R.id.img_menu).performClick();
        // Idling the main looper lets the dialog fragment's commit and show run before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is taken as the first fragment in the manager, which holds only while the
        // screen hosts no other fragment.
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AlertDialog dialog = (AlertDialog) options.getDialog();
        // Option 1 is "Work"; picking it starts the homework screen with the subject id as an int
        // and the class name without the subject.
        assertEquals("Work", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog.getListView()).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("DorneVex.intent.extra.SUBID", 0));
        assertEquals("VI-A", started.getStringExtra("DorneVex.intent.extra.CLASS_NAME"));
    }

    @Test
    public void errorsAreShown() {
        signIn("teacher", "teacher123");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // No await: the no-network toast is shown during setup itself.
        Robolectric.buildActivity(TimeTableActivity.class).setup();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        signIn("admin", "admin123");
        // Teacher 99 has no periods on the stub server, so the list's empty view becomes visible.
        TimeTableActivity none = Robolectric.buildActivity(TimeTableActivity.class,
                new Intent(context, TimeTableActivity.class).putExtra("DorneVex.intent.extra.TEACHER_ID", 99)).setup().get();
        await(() -> none.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);

        server.stop();
        // With the server stopped the request fails later, so the not-responding toast is awaited.
        Robolectric.buildActivity(TimeTableActivity.class).setup();
        await(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }
}
