/*
 * Loads today's summaries for the signed-in profile from the server and adds one row per summary
 * to main_layout. onCreate sets up the toolbar and the loading dialog, then calls fetchSummaries
 * once. That method checks connectivity, posts a request built from session values and, on a
 * Success status, passes the Summaries array to showSummaries. Every outcome of the call dismisses
 * the loading dialog, and each failure shows a toast.
 */
package com.dornevex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.R;

import util.AppUtils;
import util.DateUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.Calendar;

import base.BaseActivity;

import network.NetworkUtils;

import api.ApiClient;

public class TodaySummaryActivity extends BaseActivity {

    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    /**
     * Created in onCreate before fetchSummaries runs, because fetchSummaries shows it immediately.
     */
    private LoadingDialog progressDialog;

    private void fetchSummaries() {
        // With no connection the method returns before the dialog is shown, so there is nothing to
        // dismiss.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The try covers only building and enqueueing the request. The callbacks run later and are
        // outside it.
        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon",
                    SessionPrefs.getDbCon(this));
            // Day is the current time written as month abbreviation, day, year and a 12-hour clock
            // with an AM/PM marker.
            jsonObject.addProperty("Day",
                    DateUtils.format("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
            jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
            jsonObject.addProperty("Id", SessionPrefs.getProfileId(this));

            ApiClient.getInstance(this).getApiService().getTodaySummary(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(TodaySummaryActivity.this);
                            }
                            Toast.makeText(TodaySummaryActivity.this,
                                    getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // There are three failure branches: an HTTP error, an empty body, or a
                            // Status other than Success (compared ignoring case). The first two
                            // show the HTTP message, the last shows the server's Message field.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().get("Status")
                                            .getAsString().equalsIgnoreCase("Success")) {

                                        JsonArray array = response.body().getAsJsonArray("Summaries");

                                        // Rows are added before the dialog is dismissed.
                                        showSummaries(array);

                                        if (progressDialog != null) {
                                            progressDialog.dismissSafely(TodaySummaryActivity.this);
                                        }

                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismissSafely(TodaySummaryActivity.this);
                                        }
                                        Toast.makeText(TodaySummaryActivity.this,
                                                response.body().get("Message").getAsString(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissSafely(TodaySummaryActivity.this);
                                    }
                                    Toast.makeText(TodaySummaryActivity.this,
                                            response.message(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissSafely(TodaySummaryActivity.this);
                                }
                                Toast.makeText(TodaySummaryActivity.this,
                                        response.message(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rather than replaces, so each call adds to any rows already in mainLayout, and an
     * empty array adds nothing. Each row is inflated with mainLayout as parent but not attached,
     * so it gets that parent's layout params; it is then added explicitly.
     */
    private void showSummaries(JsonArray array) {
        LayoutInflater inflater = LayoutInflater.from(this);

        if (array.size() > 0) {
            View view;
            JsonObject obj;
            for (int i = 0; i < array.size(); i++) {
                obj = array.get(i).getAsJsonObject();
                view = inflater.inflate(R.layout.daily_summary_layout, mainLayout, false);

                TextView txtSummary = view.findViewById(R.id.txtSummary);
                // Each array element must be an object with a SummaryText string.
                txtSummary.setText(obj.get("SummaryText").getAsString());
                mainLayout.addView(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (this.hasToolbar()) {
            this.setSupportActionBar(this.getToolbar());
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            this.getSupportActionBar().setTitle("Today's Summary");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        // Runs once per creation, so a recreated activity fetches again into a new layout.
        fetchSummaries();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_today_summary;
    }
}
