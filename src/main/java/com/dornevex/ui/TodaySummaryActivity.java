package com.dornevex.ui;

import json.JsonArray;
import json.JsonObject;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import http.Call;
import http.Callback;
import http.Response;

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
    private LoadingDialog progressDialog;

    private void fetchSummaries() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon",
                    SessionPrefs.getDbCon(this));
            jsonObject.addProperty("Day",
                    DateUtils.formatDate("MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
            jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
            jsonObject.addProperty("Id", SessionPrefs.getId(this));

            ApiClient.getInstance(this).getApi().getTodaySummary(AppUtils.getRequestHeader(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(TodaySummaryActivity.this);
                            }
                            Toast.makeText(TodaySummaryActivity.this,
                                    getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            if (response.d()) {
                                if (response.a() != null) {
                                    if (response.a().F("Status")
                                            .o().equalsIgnoreCase("Success")) {

                                        JsonArray array = response.a().G("Summaries");

                                        showSummaries(array);

                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(TodaySummaryActivity.this);
                                        }

                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismissDialog(TodaySummaryActivity.this);
                                        }
                                        Toast.makeText(TodaySummaryActivity.this,
                                                response.a().F("Message").o(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(TodaySummaryActivity.this);
                                    }
                                    Toast.makeText(TodaySummaryActivity.this,
                                            response.e(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(TodaySummaryActivity.this);
                                }
                                Toast.makeText(TodaySummaryActivity.this,
                                        response.e(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSummaries(JsonArray array) {
        LayoutInflater inflater = LayoutInflater.from(this);

        if (array.size() > 0) {
            View view;
            JsonObject obj;
            for (int i = 0; i < array.size(); i++) {
                obj = array.B(i).l();
                view = inflater.inflate(R.layout.daily_summary_layout, mainLayout, false);

                TextView txtStatus = view.findViewById(R.id.txtSummary);
                txtStatus.setText(obj.F("SummaryText").o());
                mainLayout.addView(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (this.hasToolbar()) {
            this.n0(this.getToolbar());
            this.d0().s(true);
            this.d0().w(AppUtils.getDrawable(this, R.drawable.ic_up));
            this.d0().z("Today's Summary");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        fetchSummaries();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_today_summary;
    }
}
