/*
 * Checks the today's-summary screen. For the teacher, the expected periods are worked out from the
 * stub server's data and compared with the count line and the rows the screen adds to its main
 * layout. For a driver, the server's refusal message is expected as a toast. With no network, a
 * toast and no rows are expected.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TodaySummaryActivityTest extends ServerTestBase {

    private TodaySummaryActivity open() {
        return Robolectric.buildActivity(TodaySummaryActivity.class).setup().get();
    }

    @Test
    public void showsTheTeachersPeriodsOfToday() {
        signIn("teacher", "teacher123");
        TodaySummaryActivity activity = open();
        LinearLayout main = activity.findViewById(R.id.main_layout);
        await(() -> main.getChildCount() > 0);

        // Maps Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7: Monday 2 gives
        // (2+5)%7+1 = 1, Sunday 1 gives (1+5)%7+1 = 7, Saturday 7 gives (7+5)%7+1 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday = 1
        List<String> periods = new ArrayList<>();
        // Teacher 11 is the signed-in teacher's id on the stub server; periods of other teachers
        // or other days are skipped.
        for (JsonObject p : StubServer.each(server.data.getAsJsonArray("Periods"))) {
            if (p.get("TeacherId").getAsInt() == 11 && p.get("Day").getAsInt() == today) periods.add(p.get("Subject").getAsString());
        }
        assertEquals("Today's Summary", activity.getSupportActionBar().getTitle());
        // One header line plus one row per period, so on a day with none only the header is there.
        assertEquals(1 + periods.size(), main.getChildCount());
        assertEquals("You have " + periods.size() + " periods today.", ((TextView) main.getChildAt(0)).getText().toString());
        // The first row is checked only when today has periods, since the test can run on any
        // weekday.
        if (!periods.isEmpty()) {
            assertEquals(true, ((TextView) main.getChildAt(1)).getText().toString().endsWith(" Mathematics"));
        }
    }

    @Test
    public void aRefusalOrNoNetworkIsReported() {
        signIn("driver", "driver123");
        open();
        // The refusal comes back as the server's message in a toast, hence the wait.
        await(() -> "No summary for Driver".equals(ShadowToast.getTextOfLatestToast()));

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TodaySummaryActivity offline = open();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // With no network nothing is requested, so the layout keeps zero children.
        assertEquals(0, ((LinearLayout) offline.findViewById(R.id.main_layout)).getChildCount());
    }
}
