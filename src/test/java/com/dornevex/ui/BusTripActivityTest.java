/*
 * Covers the driver's bus screen with two tabs: the trips of the bus and the students on its
 * route. Most tests reach it as a user would, logging in as the driver and tapping the dashboard
 * entry, and reuse helpers from DashboardsTest, StaffListActivityTest and BusTrackingActivityTest.
 * A tapped trip row only records a started intent; the test then builds BusTrackingActivity from
 * that intent to check what it shows. The last test builds the screen from a hand-made intent
 * instead, to check which extras reach each tab's arguments.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornevex.Fragment.BusTripFragment;
import com.dornevex.Fragment.VehicleStudent;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import util.AppUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class BusTripActivityTest extends ServerTestBase {

    /** The driver's bus, opened from the dashboard entry after logging in; its tab of this class. */
    private static Fragment openTab(Class<? extends Fragment> tab) {
        // Going through the real login gives the intent the driver's bus, trip and route extras.
        Intent intent = DashboardsTest.tap(DashboardsTest.logInTo("driver", "driver123"), "Bus trip");
        BusTripActivity activity = Robolectric.buildActivity(BusTripActivity.class, intent).setup().get();
        // Returns the first attached fragment of the requested type, skipping any other fragments
        // the activity holds.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment;
        }
        // Reached when setup never attached a fragment of that tab type.
        throw new AssertionError("No tab " + tab);
    }

    @Test
    public void tripsNewestFirst_aFinishedTripOpensItsRoute() {
        Fragment trips = openTab(BusTripFragment.class);
        // Rows are newest first; a trip still running shows no finish time.
        assertEquals("Started Dec 15 2026  7:30AM / Running", StaffListActivityTest.row(trips, 0));
        assertEquals("Started Dec 14 2026  7:30AM / Finished Dec 14 2026  7:50AM", StaffListActivityTest.row(trips, 1));

        ((RecyclerView) trips.getView().findViewById(R.id.recyclerPreviousWork)).getChildAt(1).performClick();
        // Row 1 is the finished trip of Dec 14. The click only records the intent, so the test
        // builds the next screen itself.
        Intent intent = shadowOf(trips.getActivity()).getNextStartedActivity();
        assertEquals(BusTrackingActivity.class.getName(), intent.getComponent().getClassName());
        BusTrackingActivity tracking = Robolectric.buildActivity(BusTrackingActivity.class, intent).setup().get();
        // A finished trip opens as a three-marker route whose last marker carries the end icon.
        await(() -> BusTrackingActivityTest.map(tracking) != null && BusTrackingActivityTest.map(tracking).getMarkers().size() == 3);
        assertEquals(R.drawable.route_end, BusTrackingActivityTest.map(tracking).getMarkers().get(2).getIcon().resourceId);
    }

    @Test
    public void aRunningTripWithNoPositionYetIsListedAndOpens() {
        // Removes every log entry of trip 7, leaving the running trip with no position at all. The
        // loop runs backwards so removals don't shift indexes still to be visited.
        JsonArray log = server.data.getAsJsonArray("TripLocationLog");
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).getAsJsonObject().get("TripId").getAsInt() == 7) log.remove(i);
        }
        Fragment trips = openTab(BusTripFragment.class);
        // Without a logged point the row shows a placeholder instead of a start time, and the
        // running trip still comes first.
        assertEquals("No position yet / Running", StaffListActivityTest.row(trips, 0));
        assertEquals("Started Dec 14 2026  7:30AM / Finished Dec 14 2026  7:50AM", StaffListActivityTest.row(trips, 1));

        ((RecyclerView) trips.getView().findViewById(R.id.recyclerPreviousWork)).getChildAt(0).performClick();
        Intent intent = shadowOf(trips.getActivity()).getNextStartedActivity();
        // The trip id reaches the tracking screen as a string.
        assertEquals("7", intent.getStringExtra("DorneVex.intent.extra.TRIP_ID"));
        BusTrackingActivity tracking = Robolectric.buildActivity(BusTrackingActivity.class, intent).setup().get();
        SharedPreferences prefs = tracking.getSharedPreferences(SessionPrefs.PREFS_NAME, Context.MODE_PRIVATE);
        // With no marker to wait for, the test waits until the TimeStamp entry in the session
        // preferences is set.
        await(() -> !prefs.getString("TimeStamp", "").isEmpty());
        // An empty log must leave the map bare without showing the no-data dialog or closing the
        // screen, unlike an entry whose location is empty.
        assertTrue(BusTrackingActivityTest.map(tracking).getMarkers().isEmpty());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(tracking.isFinishing());
    }

    @Test
    public void theRoutesStudentsStopByStop() {
        Fragment students = openTab(VehicleStudent.class);
        // Each row reads student name and stop; rows 0 and 2 show the order along the route.
        assertEquals("Riya Sharma / Model Town", StaffListActivityTest.row(students, 0));
        assertEquals("Kabir Das / Civil Lines", StaffListActivityTest.row(students, 2));
    }

    @Test
    public void tripAndStudentTabsGetTheBussArguments() {
        // Built by hand so every extra is known. The trip id is an int here, while the tracking
        // screen reads it as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTripActivity.class)
                .putExtra("DorneVex.intent.extra.BUS_ID", 1)
                .putExtra("DorneVex.intent.extra.TRIP_ID", 7)
                .putExtra("DorneVex.intent.extra.BUS_NUMBER", "PB 10 AB 1234")
                .putExtra(AppUtils.TRIP_EXTRA_KEY, "Morning")
                .putExtra("DorneVex.intent.extra.ROUTE_ID", 1)
                .putExtra("DorneVex.intent.extra.IS_ON_TRIP", true);
        BusTripActivity activity = Robolectric.buildActivity(BusTripActivity.class, intent).setup().get();
        // The action bar title comes from the bus number extra.
        assertEquals("PB 10 AB 1234", activity.getSupportActionBar().getTitle().toString());

        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Reads each tab's fragment from the adapter by position, 0 for trips and 1 for students,
        // and checks only its arguments.
        BusTripFragment trip = (BusTripFragment) adapter.getItem(0);
        Bundle args = trip.getArguments();
        assertEquals(7, args.getInt("DorneVex.intent.extra.TRIP_ID"));
        assertEquals("Morning", args.getString(AppUtils.TRIP_EXTRA_KEY));
        assertTrue(args.getBoolean("DorneVex.intent.extra.IS_ON_TRIP"));
        // The student tab gets the route id and bus number rather than the trip.
        Bundle students = ((VehicleStudent) adapter.getItem(1)).getArguments();
        assertEquals(1, students.getInt("DorneVex.intent.extra.ROUTE_ID"));
        assertEquals("PB 10 AB 1234", students.getString("DorneVex.intent.extra.BUS_NUMBER"));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab selection reaches the pager through posted work, so the looper is idled before the
        // page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
