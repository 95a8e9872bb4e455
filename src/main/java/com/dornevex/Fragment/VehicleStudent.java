/*
 * Requests the students of one route and shows each Students entry as a name over a stop name,
 * through the shared row adapter.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.google.gson.JsonObject;

import api.ApiService;
import retrofit2.Call;

/**
 * The students tab of BusTripActivity: the students of the bus's route (argument ROUTE_ID), stop by stop, each
 * with the stop. Its other arguments are the bus's (BUS_ID, BUS_NUMBER).
 */
public class VehicleStudent extends ServerListFragment {

    public VehicleStudent() {
        super(R.drawable.person_image_empty, "Student not found.");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return rowAdapter(R.layout.row_list_item);
    }

    @Override
    Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        // ROUTE_ID must be stored as an int; getInt returns 0 when it is absent or of another
        // type, and that 0 is then sent.
        body.addProperty("RouteId", requireArguments().getInt("DorneVex.intent.extra.ROUTE_ID"));
        return api.getRouteStudents(auth, body);
    }

    @Override
    int setItems(JsonObject answer) {
        return setRows(answer.getAsJsonArray("Students"));
    }

    /**
     * Name and StopName must both be present on every entry.
     */
    @Override
    void bindRow(View row, JsonObject item) {
        ((TextView) row.findViewById(R.id.txtTitle)).setText(item.get("Name").getAsString());
        ((TextView) row.findViewById(R.id.txtDetail)).setText(item.get("StopName").getAsString());
    }
}
