/*
 * Fills ServerListFragment's hooks for a test list: request sends GetClassTests for the class and
 * test type in its arguments, setItems passes the answer's ClassTests array to setRows, and
 * bindRow fills one row_class_test row per test and starts TestDetailActivity with that test's
 * details.
 */
package com.dornevex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ui.TestDetailActivity;
import com.google.gson.JsonObject;

import api.ApiService;
import retrofit2.Call;
import util.AppUtils;
import util.SessionPrefs;

/**
 * A results list of ParentPerformanceActivity: the tests of TYPE ("ClassTest" or "Term") of the class in its
 * arguments (the screen's extras), with the marks of the session's child when a child's Results opened it (no
 * extra_activity_from). A tap opens the test's marks in TestDetailActivity.
 */
public class ClassTestFragment extends ServerListFragment {

    public ClassTestFragment() {
        super(R.drawable.ic_test_color, "Test not found.");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return rowAdapter(R.layout.row_class_test);
    }

    @Override
    Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        Bundle args = requireArguments();
        body.addProperty("ClassId", args.getInt("DorneVex.intent.extra.CLASS_ID"));
        body.addProperty("TestType", args.getString("DorneVex.intent.extra.TYPE"));
        // containsKey alone decides: the key present with any value, even null, leaves StudentId
        // out.
        if (!args.containsKey("extra_activity_from")) body.addProperty("StudentId", SessionPrefs.getStudentId(requireContext()));
        return api.getClassTests(auth, body);
    }

    @Override
    int setItems(JsonObject answer) {
        return setRows(answer.getAsJsonArray("ClassTests"));
    }

    /**
     * Marks show only when the test object has them: Marks 18 with MaxMarks 25 reads "Marks:
     * 18/25", without Marks "Max. Marks: 25"; the subject line joins SubjectName and TestDate with
     * a comma.
     */
    @Override
    void bindRow(View row, JsonObject test) {
        // Read once as text and reused for the row and the extras; a numeric 25 becomes "25".
        String maxMarks = test.get("MaxMarks").getAsString();
        ((TextView) row.findViewById(R.id.txtTestName)).setText(test.get("TestName").getAsString());
        ((TextView) row.findViewById(R.id.txtSubject)).setText(test.get("SubjectName").getAsString() + ", " + test.get("TestDate").getAsString());
        ((TextView) row.findViewById(R.id.txtMarks)).setText(test.has("Marks")
                ? "Marks: " + test.get("Marks").getAsString() + "/" + maxMarks : "Max. Marks: " + maxMarks);
        // CLASS_ID arrives here as an int but leaves as a String, and the test name travels under
        // AppUtils.PREFF_USER_NAME, so TestDetailActivity must read them that way.
        row.setOnClickListener(v -> startActivity(new Intent(requireContext(), TestDetailActivity.class)
                .putExtra("DorneVex.intent.extra.TEST_ID", test.get("TestId").getAsString())
                .putExtra("TestDate", test.get("TestDate").getAsString())
                .putExtra(AppUtils.PREFF_USER_NAME, test.get("TestName").getAsString())
                .putExtra("MaxMarks", maxMarks)
                .putExtra("DorneVex.intent.extra.SUBID", test.get("SubjectId").getAsString())
                .putExtra("DorneVex.intent.extra.SUBJECT", test.get("SubjectName").getAsString())
                .putExtra("DorneVex.intent.extra.CLASS_ID", String.valueOf(requireArguments().getInt("DorneVex.intent.extra.CLASS_ID")))
                .putExtra("DorneVex.intent.extra.CLASS_NAME", requireArguments().getString("DorneVex.intent.extra.CLASS_NAME"))));
    }
}
