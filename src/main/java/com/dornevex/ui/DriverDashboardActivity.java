/*
 * Builds a bus driver's dashboard as a list of entries, each opening a screen. The trip, tracking
 * and record entries read the bus and trip stored in the session. busTrip is shared with the trip
 * recording screen, and onRestart rebuilds the list so the trip state is current.
 */
package com.dornevex.ui;

import android.content.Context;
import android.content.Intent;

import util.SessionPrefs;

/** The dashboard of a bus driver: the bus's trip and its position, from the bus that login stored. */
public class DriverDashboardActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle("Driver");
        addEntry("Notifications", new Intent(this, NotificationActivity.class));
        // A trip id of -1 means no running trip, and IS_ON_TRIP comes from that test: 57 gives
        // true, -1 gives false.
        int tripId = SessionPrefs.getTripId(this);
        String busNumber = SessionPrefs.getTripInfo(this, "RegNo");
        addEntry("Bus trip", busTrip(this));
        // This entry passes TRIP_ID as a String, while busTrip passes it as an int, so each
        // receiver must read it with the matching getter.
        addEntry("Track the bus", new Intent(this, BusTrackingActivity.class)
                .putExtra("DorneVex.intent.extra.TRIP_ID", String.valueOf(tripId))
                .putExtra("DorneVex.intent.extra.BUS_NUMBER", busNumber)
                .putExtra("DorneVex.intent.extra.IS_ON_TRIP", tripId != -1));
        addEntry("Record trip", new Intent(this, RecordActivityJobService.class));
        addEntry("Record trip (new)", new Intent(this, RecordActivityJobServiceNew.class));
        addEntry("Settings", new Intent(this, SettingsActivity.class));
    }

    /** The entries again, for the trip the driver may have started meanwhile. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Without this clearing, every restart would append a second copy of each entry.
        entries.removeAllViews();
        addEntries();
    }

    /** BusTripActivity for the driver's bus and its running trip. */
    static Intent busTrip(Context context) {
        // The stored vehicle id and RouteId must be decimal integer strings, or Integer.parseInt
        // throws NumberFormatException.
        int tripId = SessionPrefs.getTripId(context);
        return new Intent(context, BusTripActivity.class)
                .putExtra("DorneVex.intent.extra.BUS_ID", Integer.parseInt(SessionPrefs.getVehicleId(context)))
                .putExtra("DorneVex.intent.extra.TRIP_ID", tripId)
                .putExtra("DorneVex.intent.extra.BUS_NUMBER", SessionPrefs.getTripInfo(context, "RegNo"))
                .putExtra("DorneVex.intent.extra.ROUTE_ID", Integer.parseInt(SessionPrefs.getTripInfo(context, "RouteId")))
                .putExtra("DorneVex.intent.extra.IS_ON_TRIP", tripId != -1);
    }
}
