package com.dornevex.Fragment;

import com.google.gson.JsonObject;

import api.ApiService;
import base.RowListFragment;
import retrofit2.Call;

/**
 * The students tab of BusTripActivity: the students of the bus's route (argument ROUTE_ID), stop by stop, each
 * with the stop. Its other arguments are the bus's (BUS_ID, BUS_NUMBER).
 */
public class VehicleStudent extends RowListFragment {

    @Override
    protected Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        body.addProperty("RouteId", getArguments().getInt("DorneVex.intent.extra.ROUTE_ID"));
        return api.getRouteStudents(auth, body);
    }

    @Override
    protected String listKey() {
        return "Students";
    }

    @Override
    protected String[] row(JsonObject item) {
        return new String[]{str(item, "Name"), str(item, "StopName")};
    }

    @Override
    protected String emptyText() {
        return "Student not found.";
    }
}
