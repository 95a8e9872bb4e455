/*
 * Fills ServerListFragment's hooks for the trip list: request adds the bus's VehicleId to the body
 * it is given and sends GetBusTrips, setItems hands the answer's Trips array to setRows, and
 * bindRow fills one row_list_item row from one trip object.
 */
package com.dornevex.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ui.BusTrackingActivity;
import com.google.gson.JsonObject;

import api.ApiService;
import retrofit2.Call;

/**
 * The trip tab of BusTripActivity: the trips of the bus (argument BUS_ID), newest first, each with its start and
 * whether it is running or when it finished. A tap opens the trip in BusTrackingActivity, which follows a running
 * trip's bus and draws a finished trip's route. Its other arguments are the trip's (TRIP_ID, BUS_NUMBER, ROUTE_ID,
 * IS_ON_TRIP, AppUtils.TRIP_EXTRA_KEY).
 */
public class BusTripFragment extends ServerListFragment {

    public BusTripFragment() {
        super(R.drawable.info, "Trip not found.");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return rowAdapter(R.layout.row_list_item);
    }

    @Override
    Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        // getInt yields 0 when BUS_ID is absent, so the request still goes out, for vehicle 0.
        body.addProperty("VehicleId", requireArguments().getInt("DorneVex.intent.extra.BUS_ID"));
        return api.getBusTrips(auth, body);
    }

    @Override
    int setItems(JsonObject answer) {
        return setRows(answer.getAsJsonArray("Trips"));
    }

    /**
     * The title is "Started " plus StartTime, or "No position yet" without one; the detail is
     * "Running" while IsOnTrip is true, else "Finished " plus EndTime, or just "Finished". A
     * finished trip with EndTime 10:40 reads "Finished 10:40".
     */
    @Override
    void bindRow(View row, JsonObject item) {
        ((TextView) row.findViewById(R.id.txtTitle)).setText(item.has("StartTime") ? "Started " + item.get("StartTime").getAsString() : "No position yet");
        ((TextView) row.findViewById(R.id.txtDetail)).setText(item.get("IsOnTrip").getAsBoolean() ? "Running" : item.has("EndTime") ? "Finished " + item.get("EndTime").getAsString() : "Finished");
        // Only TRIP_ID, BUS_NUMBER (taken from this fragment's own arguments) and IS_ON_TRIP are
        // passed on.
        row.setOnClickListener(v -> startActivity(new Intent(requireContext(), BusTrackingActivity.class)
                .putExtra("DorneVex.intent.extra.TRIP_ID", item.get("TripId").getAsString())
                .putExtra("DorneVex.intent.extra.BUS_NUMBER", requireArguments().getString("DorneVex.intent.extra.BUS_NUMBER"))
                .putExtra("DorneVex.intent.extra.IS_ON_TRIP", item.get("IsOnTrip").getAsBoolean())));
    }
}
