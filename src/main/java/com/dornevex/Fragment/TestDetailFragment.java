/*
 * Requests the marks of one test by the TestId from the arguments and shows each TestMarks entry
 * as a name and marks row.
 */
package com.dornevex.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.google.gson.JsonObject;

import api.ApiService;
import retrofit2.Call;

/** One test's marks, each student's, in TestDetailActivity (argument DorneVex.intent.extra.TEST_ID). */
public class TestDetailFragment extends ServerListFragment {

    public TestDetailFragment() {
        super(R.drawable.ic_test_color, "Marks not found.");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return rowAdapter(R.layout.row_test_marks);
    }

    @Override
    Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        // getString yields null when TEST_ID is missing; the id is sent as a string.
        body.addProperty("TestId", requireArguments().getString("DorneVex.intent.extra.TEST_ID"));
        return api.getTestMarks(auth, body);
    }

    @Override
    int setItems(JsonObject answer) {
        return setRows(answer.getAsJsonArray("TestMarks"));
    }

    /**
     * Marks is read with getAsString, so a numeric JSON mark shows in text form, for example 42 as
     * "42".
     */
    @Override
    void bindRow(View row, JsonObject mark) {
        ((TextView) row.findViewById(R.id.txtName)).setText(mark.get("Name").getAsString());
        ((TextView) row.findViewById(R.id.txtMarks)).setText(mark.get("Marks").getAsString());
    }
}
