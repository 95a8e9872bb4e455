/*
 * Lists the teachers who are free on a weekday picked from a spinner, starting with today when
 * today's name is found. onCreate matches today's English day name against the Days_array resource
 * to preselect the spinner, builds the adapter and requests that day's list, and later spinner
 * changes request the newly picked day. selectedDay holds the 1-based day (spinner position plus
 * one) and is shared by the listener and the reply handler. The handler uses it to discard replies
 * for a day no longer chosen. Each accepted reply's FreeTeachersInfo array becomes FeeDueItem
 * objects for the adapter, or the no-record layout is shown when the array is empty.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.R;
import com.dornevex.adapter.FreeTeacherAdapter;

import model.FeeDueItem;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import base.BaseActivity;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;

public class FreeTeachersActivity extends BaseActivity {

    @BindView(R.id.spinDays)
    Spinner mSpnDays;
    @BindView(R.id.recyclerFreeTeachers)
    RecyclerView mRecyclerTeachers;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    private FreeTeacherAdapter adapter;
    private LoadingDialog progressDialog;
    /**
     * Stays 0 until a day is matched or picked; 1 means the first entry of Days_array.
     */
    private int selectedDay = 0;

    public String getCurrentDayName() {
        // Locale.ENGLISH keeps the full weekday name, for example "Monday", the same whatever the
        // device language, so the case-insensitive match against Days_array does not depend on
        // system settings.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date dt = new Date();
        return sdf.format(dt);
    }

    /**
     * Old rows are cleared before the request, and a reply for a day no longer picked is dropped,
     * so a slow reply never shows under a newly picked day. Without a network connection only a
     * toast is shown and the list is left as it was.
     */
    public void loadFreeTeachers(int day) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown for each request and dismissed in both callbacks, including
        // for replies that are then discarded.
        progressDialog.show();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Id carries the 1-based day passed in, for example 3 for the third spinner entry.
        body.addProperty("Id", day);

        ApiClient.getInstance(this).getApiService().getFreeTeachers(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FreeTeachersActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FreeTeachersActivity.this);
                }

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().get("Status").getAsString();
                    // A status other than Success leaves the list as it was cleared above, without
                    // changing which layout is visible.
                    if (status.equalsIgnoreCase("Success") && day == selectedDay) {
                        JsonArray feesJsonArray = response.body().get("FreeTeachersInfo").getAsJsonArray();
                        if (feesJsonArray != null && feesJsonArray.size() > 0) {
                            ArrayList<FeeDueItem> data = new ArrayList<>();
                            // Gson reads each entry and routes primitive boolean fields of
                            // FeeDueItem through BooleanTypeAdapter.
                            Gson gson = new GsonBuilder()
                                    .serializeNulls()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            for (int i = 0; i < feesJsonArray.size(); i++) {
                                FeeDueItem request = gson.fromJson(response.body().get("FreeTeachersInfo").getAsJsonArray().get(i).getAsJsonObject(), FeeDueItem.class);
                                data.add(request);
                            }

                            adapter.setItems(data);
                            mLayoutNoRecord.setVisibility(View.GONE);
                            mRecyclerTeachers.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                            mRecyclerTeachers.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An unsuccessful HTTP reply or an empty body shows the response message as a
                    // toast, and the list stays cleared.
                    Toast.makeText(FreeTeachersActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FreeTeachersActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Free Teachers");
        }
        mRecyclerTeachers.setHasFixedSize(true);

        String[] days = getResources().getStringArray(R.array.Days_array);
        // If today's name matches no entry, selectedDay stays 0 and the first request is sent with
        // Id 0.
        for (int i = 0; i < days.length; i++) {
            if (days[i].equalsIgnoreCase(getCurrentDayName())) {
                // The selection is set before the listener is attached. When the spinner later
                // reports this position, selectedDay already equals position + 1.
                mSpnDays.setSelection(i);
                selectedDay = i + 1;
                break;
            }
        }

        mSpnDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The comparison skips a reload for the day already shown, so the spinner's
                // callback for its initial selection sends no second request.
                if (selectedDay != position + 1) {
                    selectedDay = position + 1;
                    loadFreeTeachers(selectedDay);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Clicks on a teacher do nothing, because the listener body is empty.
        adapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {

            @Override
            public void onTeacherClick(View view, FeeDueItem studentVacationItem) {

            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerTeachers.setLayoutManager(llm);
        mRecyclerTeachers.setAdapter(adapter);

        // The first load runs last because loadFreeTeachers needs progressDialog and adapter, both
        // of which are created above.
        loadFreeTeachers(selectedDay);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here closes a dialog still open from a request that had not finished when the
        // activity was destroyed.
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_free_teachers;
    }
}
