package com.dornevex.Fragment;

import android.content.Intent;

import com.dornevex.ui.BusTrackingActivity;
import com.google.gson.JsonObject;

import api.ApiService;
import base.RowListFragment;
import retrofit2.Call;

/**
 * The trip tab of BusTripActivity: the trips of the bus (argument BUS_ID), newest first, each with its start and
 * whether it is running or when it finished. A tap opens the trip in BusTrackingActivity, which follows a running
 * trip's bus and draws a finished trip's route. Its other arguments are the trip's (TRIP_ID, BUS_NUMBER, ROUTE_ID,
 * IS_ON_TRIP, AppUtils.TRIP_EXTRA_KEY).
 */
public class BusTripFragment extends RowListFragment {

    @Override
    protected Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        body.addProperty("VehicleId", getArguments().getInt("DorneVex.intent.extra.BUS_ID"));
        return api.getBusTrips(auth, body);
    }

    @Override
    protected String listKey() {
        return "Trips";
    }

    @Override
    protected String[] row(JsonObject item) {
        return new String[]{"Started " + str(item, "StartTime"),
                item.get("IsOnTrip").getAsBoolean() ? "Running" : "Finished " + str(item, "EndTime")};
    }

    @Override
    protected String emptyText() {
        return "Trip not found.";
    }

    @Override
    protected void onRowClick(JsonObject item) {
        startActivity(new Intent(getActivity(), BusTrackingActivity.class)
                .putExtra("DorneVex.intent.extra.TRIP_ID", str(item, "TripId"))
                .putExtra("DorneVex.intent.extra.BUS_NUMBER", getArguments().getString("DorneVex.intent.extra.BUS_NUMBER"))
                .putExtra("DorneVex.intent.extra.IS_ON_TRIP", item.get("IsOnTrip").getAsBoolean()));
    }
}
