/*
 * Runs RecordActivityJobService as the driver. openAsDriver logs in, starts the screen from the
 * dashboard's Record trip entry and keeps the dashboard for later taps. One test grants location,
 * feeds a GPS fix, starts a trip and follows it to a marker on BusTrackingActivity's map. Another
 * checks the extras that Mark attendance hands to BusTripActivity. The last raises an alarm and
 * reads it back in the admin's notifications.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityJobServiceTest extends ServerTestBase {

    /**
     * Set by openAsDriver so the first test can return to the same dashboard after the trip
     * starts.
     */
    private Activity dashboard;

    /** The trip screen, from the "Record trip" entry of the dashboard that logging in as the driver opens. */
    private RecordActivityJobService openAsDriver() {
        dashboard = DashboardsTest.logInTo("driver", "driver123");
        Intent record = DashboardsTest.tap(dashboard, "Record trip");
        return Robolectric.buildActivity(RecordActivityJobService.class, record).setup().get();
    }

    /**
     * Returns null until the MapFragment has a map, which is why callers check for null before
     * counting markers.
     */
    private static GoogleMap map(BusTrackingActivity activity) {
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void startBeginsATripAtTheDevicesPosition_whichTrackTheBusFollows() {
        RecordActivityJobService activity = openAsDriver();
        // Location permission is granted and a fix simulated before Start is clicked, so starting
        // the trip has a position to send.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.915);
        here.setLongitude(75.872);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        activity.mBtnStart.performClick();
        // await polls until the session's trip id becomes 8, the id the new trip is expected to
        // get.
        await(() -> SessionPrefs.getTripId(context) == 8);
        // Only the new trip may be on trip afterwards: every other trip in the server's data must
        // have IsOnTrip false.
        for (JsonObject trip : StubServer.each(server.data.getAsJsonArray("Trips"))) {
            assertEquals(trip.get("TripId").getAsInt() == 8, trip.get("IsOnTrip").getAsBoolean());
        }

        // Back on the dashboard, "Track the bus" shows the new trip at the position sent.
        new Instrumentation().callActivityOnRestart(dashboard);
        Intent track = DashboardsTest.tap(dashboard, "Track the bus");
        BusTrackingActivity tracking = Robolectric.buildActivity(BusTrackingActivity.class, track).setup().get();
        // The map and its marker both arrive asynchronously. A single marker at the simulated
        // coordinates shows that the sent position reached tracking.
        await(() -> map(tracking) != null && map(tracking).getMarkers().size() == 1);
        assertEquals(new LatLng(30.915, 75.872), map(tracking).getMarkers().get(0).getPosition());
    }

    @Test
    public void markAttendanceOpensTheBussStudents() {
        RecordActivityJobService activity = openAsDriver();
        activity.mBtnMarkAttendance.performClick();
        Intent students = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusTripActivity.class.getName(), students.getComponent().getClassName());
        assertEquals(1, students.getIntExtra("DorneVex.intent.extra.BUS_ID", 0));
        assertEquals(1, students.getIntExtra("DorneVex.intent.extra.ROUTE_ID", 0));
        // No trip is started in this test, and the trip id expected is 7, not the 8 that the first
        // test creates.
        assertEquals(7, students.getIntExtra("DorneVex.intent.extra.TRIP_ID", 0));
        assertEquals("PB 10 AB 1234", students.getStringExtra("DorneVex.intent.extra.BUS_NUMBER"));
        BusTripActivity trip = Robolectric.buildActivity(BusTripActivity.class, students).setup().get();
        // BusTripActivity opens on the second page of its pager, index 1.
        assertEquals(1, ((ViewPager) trip.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void raiseAlarmReachesTheAdminsNotifications() {
        openAsDriver().mBtnRaiseAlarm.performClick();
        await(() -> "Alarm sent to the school.".equals(ShadowToast.getTextOfLatestToast()));

        // Signing in as the admin after the alarm shows that it went through the server and was
        // not kept on the device.
        signIn("admin", "admin123");
        RecyclerView list = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.recyclerNotification);
        await(() -> list.getAdapter().getItemCount() > 0);
        TextView message = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNotificationMessage);
        assertEquals("Dev Driver raised an alarm on bus PB 10 AB 1234", message.getText().toString());
    }
}
