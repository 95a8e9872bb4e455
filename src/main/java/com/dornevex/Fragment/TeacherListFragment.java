/*
 * Requests the staff of the type named in the arguments and shows each Staff entry as a two-line
 * row through the shared row adapter.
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
 * A list of the school's staff, hosted by StaffListActivity's tabs with the argument
 * DorneVex.intent.extra.TYPE: "Teachers" (each with the subject) or "NonTeacher" (each with the designation).
 */
public class TeacherListFragment extends ServerListFragment {

    public TeacherListFragment() {
        super(R.drawable.person_image_empty, "Staff not found.");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return rowAdapter(R.layout.row_list_item);
    }

    @Override
    Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        // getString yields null when the TYPE argument is absent.
        body.addProperty("Type", requireArguments().getString("DorneVex.intent.extra.TYPE"));
        return api.getStaff(auth, body);
    }

    @Override
    int setItems(JsonObject answer) {
        return setRows(answer.getAsJsonArray("Staff"));
    }

    /**
     * Subject takes precedence when that key is present, so an entry carrying both shows the
     * subject; otherwise Designation is shown.
     */
    @Override
    void bindRow(View row, JsonObject item) {
        ((TextView) row.findViewById(R.id.txtTitle)).setText(item.get("Name").getAsString());
        ((TextView) row.findViewById(R.id.txtDetail)).setText((item.has("Subject") ? item.get("Subject") : item.get("Designation")).getAsString());
    }
}
