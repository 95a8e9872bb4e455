/*
 * Exercises the bus-tracking screen against the stub server: each test opens it with a trip id and
 * an on-trip flag, waits for the map to fill, then checks markers, camera, dialogs or toasts. A
 * running trip shows one marker that moves when a new entry is appended to the server's
 * TripLocationLog and a 15 s poll picks it up. A finished trip is drawn as a route of markers
 * instead. Server data must be changed before open, because the first fetch starts during setup.
 * The map helper is also used by BusTripActivityTest.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import util.LoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class BusTrackingActivityTest extends ServerTestBase {

    /**
     * Signs in as the parent, then builds the activity; Robolectric's setup runs the lifecycle
     * through resume, so the first fetch is already under way when this returns.
     */
    private BusTrackingActivity open(String tripId, boolean onTrip) {
        signIn("parent", "parent123");
        Intent intent = new Intent(context, BusTrackingActivity.class)
                .putExtra("DorneVex.intent.extra.TRIP_ID", tripId)
                .putExtra("DorneVex.intent.extra.BUS_NUMBER", "PB 10")
                .putExtra("DorneVex.intent.extra.IS_ON_TRIP", onTrip);
        return Robolectric.buildActivity(BusTrackingActivity.class, intent).setup().get();
    }

    /**
     * Reads the map from the map fragment. Waits test it for null before reading markers, since
     * the map may not be ready straight after setup.
     */
    static GoogleMap map(BusTrackingActivity activity) {
        return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /** A new point of the bus, as the driver's app reports it. */
    private void logPosition(String location, String time) {
        // Writes straight into the stub server's shared data, so the next poll sees it. Entries
        // always belong to trip 7, the running trip the tests open.
        JsonObject entry = new JsonObject();
        entry.addProperty("TripId", 7);
        entry.addProperty("Location", location);
        entry.addProperty("DateTimeAtDt", time);
        server.data.getAsJsonArray("TripLocationLog").add(entry);
    }

    @Test
    public void showsTheBusAtItsLatestPosition_polledEvery15s() {
        BusTrackingActivity activity = open("7", true);
        await(() -> map(activity) != null && map(activity).getMarkers().size() == 1);
        Marker bus = map(activity).getMarkers().get(0);
        assertEquals(new LatLng(30.9031, 75.8590), bus.getPosition());
        // The marker title is the time string of the newest log entry.
        assertEquals("Dec 15 2026  7:35 AM", bus.getTitle());
        assertEquals(bus.getPosition(), map(activity).getCameraPosition().target);
        assertEquals(15f, map(activity).getCameraPosition().zoom, 0);
        // The header shows the bus number the server holds, not the short "PB 10" extra passed in
        // open.
        assertEquals("Bus No :PB 10 AB 1234", ((TextView) activity.findViewById(R.id.txt_bus_number)).getText().toString());

        logPosition("(30.9050, 75.8611)", "Dec 15 2026  7:40AM");
        // Each wait lets the next 15 s poll run.
        await(() -> {
            // Advancing the main looper by 15 s fires the next scheduled poll; the outer wait
            // repeats this until the reply has moved the marker.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            return map(activity).getMarkers().get(0).getPosition().equals(new LatLng(30.9050, 75.8611));
        });
        // The marker is moved, not added, so there is still exactly one.
        assertEquals(1, map(activity).getMarkers().size());
    }

    @Test
    public void pollsOnceEvery15s() {
        AtomicInteger polls = new AtomicInteger();
        // Replaces the location route with one that only counts calls, so every request the screen
        // sends is seen.
        server.route("GetBusLocation", r -> {
            polls.incrementAndGet();
            return StubServer.status("OK", "");
        });
        open("7", true);
        // 45 s of looper time holds three 15 s ticks; with the two requests at the start that
        // makes 2 + 45 / 15 = 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // Also waiting for a quiet server lets a late extra poll arrive, so an over-count still
        // fails the assert.
        await(() -> polls.get() >= 5 && server.quietFor() > 200);
        // Two at the start (the first fetch and the chain's first tick), then one each 15 s.
        assertEquals(5, polls.get());
    }

    @Test
    public void drawsAFinishedTripAsItsRoute_skippingPointsWithoutLocation() {
        // Trip 6 with the on-trip flag false is the finished trip, so its whole log is drawn.
        BusTrackingActivity activity = open("6", false);
        await(() -> map(activity) != null && map(activity).getMarkers().size() == 3);
        List<Marker> route = map(activity).getMarkers();
        assertEquals(new LatLng(30.9010, 75.8573), route.get(0).getPosition());
        // The first point gets the start icon, the last the end icon, and middle points keep the
        // default icon (null).
        assertEquals(R.drawable.route_start, route.get(0).getIcon().resourceId);
        assertEquals("Dec 14 2026 07:30AM", route.get(0).getTitle());
        assertNull(route.get(1).getIcon());
        assertEquals(new LatLng(30.9102, 75.8702), route.get(2).getPosition());
        assertEquals(R.drawable.route_end, route.get(2).getIcon().resourceId);
        LatLng centre = map(activity).getCameraPosition().target;
        // The camera centres between the first and last points: (30.9010 + 30.9102) / 2 = 30.9056.
        assertEquals((30.9010 + 30.9102) / 2, centre.latitude, 1e-9);
    }

    @Test
    public void drawsNothingForAFinishedTripWithoutLocations() {
        // Blanks the location of every log entry, of every trip, before opening, so the first
        // fetch already sees them.
        for (JsonObject entry : StubServer.each(server.data.getAsJsonArray("TripLocationLog"))) entry.addProperty("Location", "");
        BusTrackingActivity activity = open("6", false);
        // No marker will appear to wait for, so the test waits until the loading dialog is
        // dismissed, which shows the reply was handled.
        await(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, map(activity).getMarkers().size());
    }

    @Test
    public void closesOnALatestPointWithoutLocation() {
        // The newest point of trip 7 gets an empty location, so the latest position cannot be
        // drawn.
        logPosition("", "Dec 15 2026  7:40AM");
        BusTrackingActivity activity = open("7", true);
        await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && "No data found.".equals(shadowOf(dialog).getMessage().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the button click; after that the activity must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheServersMessageForAnUnknownTrip() {
        // The toast text comes from the server's reply for an unknown trip id.
        open("99", true);
        await(() -> "Trip not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saysSoWithoutNetwork() {
        // With no active network the screen stops before any request, so one idle is enough and no
        // wait is needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BusTrackingActivity activity = open("7", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, map(activity).getMarkers().size());
    }
}
