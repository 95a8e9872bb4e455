package com.dornevex.Fragment;

import com.google.gson.JsonObject;

import api.ApiService;
import base.RowListFragment;
import retrofit2.Call;

/**
 * A list of the school's staff, hosted by StaffListActivity's tabs with the argument
 * DorneVex.intent.extra.TYPE: "Teachers" (each with the subject) or "NonTeacher" (each with the designation).
 */
public class TeacherListFragment extends RowListFragment {

    @Override
    protected Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        body.addProperty("Type", getArguments().getString("DorneVex.intent.extra.TYPE"));
        return api.getStaff(auth, body);
    }

    @Override
    protected String listKey() {
        return "Staff";
    }

    @Override
    protected String[] row(JsonObject item) {
        return new String[]{str(item, "Name"), item.has("Subject") ? str(item, "Subject") : str(item, "Designation")};
    }

    @Override
    protected String emptyText() {
        return "Staff not found.";
    }
}
