/*
 * Drives the free-teachers screen as an admin against the stub server. Each weekday picked in the
 * spinner triggers a load, and the rows are read back as "name: periods" strings from the attached
 * list children. The tests cover a normal weekday, a half day, and a day with no classes. They
 * also check that only the last of several quick picks shows, and that there are messages for no
 * network and for a server that does not answer.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeTeachersActivityTest extends ServerTestBase {

    /**
     * Reads only the row views currently attached (getChildCount), not every adapter item, joining
     * each teacher name and period text with ": ".
     */
    private static List<String> rows(FreeTeachersActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerFreeTeachers);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.txtTeacherName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txtFreePeriods)).getText());
        }
        return rows;
    }

    /**
     * Opened with no intent extras, the screen first loads the day selected by default.
     */
    private FreeTeachersActivity open() {
        return Robolectric.buildActivity(FreeTeachersActivity.class).setup().get();
    }

    @Test
    public void listsTheTeachersFreeOnTheChosenDayWithTheirPeriods() {
        signIn("admin", "admin123");
        FreeTeachersActivity activity = open();
        Spinner days = activity.findViewById(R.id.spinDays);
        // Waits for the first load's dialog to close. getLatestDialog must return a dialog, or
        // this throws NullPointerException.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // today's list

        // Positions count from Monday at 0, so 2 is Wednesday, 5 is Saturday and 6 is Sunday.
        days.setSelection(2); // Wednesday
        // Waiting for one known row first, then comparing the whole list, also checks the order of
        // the rows.
        await(() -> rows(activity).contains("Tarun Teacher (Mathematics): Free periods: 3, 6"));
        assertEquals(List.of("Tarun Teacher (Mathematics): Free periods: 3, 6", "Meera Rao (Science): Free periods: 1, 4",
                "John Mathew (English): Free periods: 2, 5"), rows(activity));

        days.setSelection(5); // Saturday, a half day
        await(() -> rows(activity).contains("Tarun Teacher (Mathematics): Free periods: 3"));
        // The same three teachers are still listed on Saturday, only with fewer free periods.
        assertEquals(3, rows(activity).size());

        days.setSelection(6); // Sunday: no classes, so no one to list
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        // With nothing to list, the recycler is hidden and the no-record panel takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerFreeTeachers).getVisibility());
    }

    @Test
    public void aReplyForADayNoLongerPickedIsDropped() {
        signIn("admin", "admin123");
        FreeTeachersActivity activity = open();
        Spinner days = activity.findViewById(R.id.spinDays);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Tuesday, Wednesday, then Sunday, each picked before the earlier days are answered
        for (int day : new int[] {1, 2, 6}) days.getOnItemSelectedListener().onItemSelected(days, null, day, day);
        // Waits until the dialog has closed and the stub server's quietFor is above 100, giving
        // late Tuesday and Wednesday replies time to arrive.
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && server.quietFor() > 100);
        // Only the last pick, Sunday, may decide what shows: no records and an empty adapter.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerFreeTeachers)).getAdapter().getItemCount());
    }

    @Test
    public void offlineOrAFailedCallIsReported() {
        signIn("admin", "admin123");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back for the second half of the test.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        open();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network restored but the server stopped, the call fails and the not-responding
        // toast arrives asynchronously, hence the await.
        server.stop();
        open();
        await(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }
}
