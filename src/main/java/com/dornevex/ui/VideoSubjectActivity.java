/*
 * Shows a two-column grid of subjects for a class, fetched from the server. The title, empty-state
 * text, icon and next screen all depend on the "extra_activity_from" extra. onCreate decides which
 * class id to query, using the intent's CLASS_ID or the session class id depending on the user
 * type and origin, then calls loadSubjects. loadSubjects picks the class, student or teacher
 * endpoint by user type and fills the adapter from the "Subjects" array. A tapped subject opens
 * the matching screen, passing the subject, classId and className along. The loading dialog is
 * shown per request and dismissed on each callback path and in onDestroy.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.R;
import com.dornevex.adapter.VideoAdapter;

import model.Subject;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseActivity;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;

public class VideoSubjectActivity extends BaseActivity {
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * activityFrom chooses the labels and click target. classId and className are forwarded to
     * each screen opened from the list.
     */
    private String activityFrom = "", classId, className = "";
    private VideoAdapter videoAdapter;
    private LoadingDialog progressDialog;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.title_activity_video)));
        }

        int icon = R.drawable.ic_subject;

        if (getIntent().getExtras() != null) {
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            // Only "Videos" and "Links" get their own labels here. Any other value, "Online
            // Schedule" included, falls through to the "Class Subjects" labels and the default
            // subject icon.
            if (activityFrom.equalsIgnoreCase("Videos")) {
                getSupportActionBar().setTitle(AppUtils.formatTitle(getString(R.string.title_activity_video)));
                mTxtEmpty.setText("Videos not found.");
                icon = R.drawable.ic_video_color;
            } else if (activityFrom.equalsIgnoreCase("Links")) {
                getSupportActionBar().setTitle(AppUtils.formatTitle("Links"));
                mTxtEmpty.setText("Links not found.");
                icon = R.drawable.ic_study_links;
            } else {
                getSupportActionBar().setTitle(AppUtils.formatTitle("Class Subjects"));
                mTxtEmpty.setText("Subjects not found.");
            }

            // newDrawable().mutate() gives this ImageView its own drawable instance, so later
            // state changes do not spread to other drawables built from the same resource.
            Drawable drawable = ContextCompat.getDrawable(this, icon).getConstantState().newDrawable();
            drawable = drawable.mutate();
            mImgHW.setBackground(drawable);

            // CLASS_ID is read as an int and stored as a string; when it is missing, getInt
            // returns 0, so the value becomes "0". CLASS_NAME is put as a string.
            classId = String.valueOf(getIntent().getExtras().getInt("DorneVex.intent.extra.CLASS_ID"));

            // Falls back to an empty string when the extra is missing.
            className = getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME", "");
        }

        layoutHeader.setVisibility(View.VISIBLE);

        mRecyclerView.setHasFixedSize(true);
        videoAdapter = new VideoAdapter(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Subject item, int position) {
                // This placeholder intent is replaced in every branch below.
                Intent intent = new Intent();
                // "Videos" opens the thumbnail screen with the subject's URL, and "Online
                // Schedule" opens AddOnlineScheduleActivity. Everything else, including "Links",
                // opens StudyLinksActivity.
                if (activityFrom.equalsIgnoreCase("Videos")) {
                    intent = new Intent(VideoSubjectActivity.this, YoutubeThumbnailActivityNew.class);
                    intent.putExtra("DorneVex.intent.extra.url", item.getUrl());
                } else if (activityFrom.equalsIgnoreCase("Online Schedule")) {
                    intent = new Intent(VideoSubjectActivity.this, AddOnlineScheduleActivity.class);
                } else {
                    intent = new Intent(VideoSubjectActivity.this, StudyLinksActivity.class);
                }

                intent.putExtra("DorneVex.intent.extra.SUBJECT", item.getSubjectName());
                intent.putExtra("DorneVex.intent.extra.SUBID", item.getSubjectId());
                // classId is a String at this point, so the receiving screen gets a string extra
                // even though it was read here as an int.
                intent.putExtra("DorneVex.intent.extra.CLASS_ID", classId);
                intent.putExtra("DorneVex.intent.extra.CLASS_NAME", className);
                startActivity(intent);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(videoAdapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        String id = "";
        // For example, user type 3 coming from "Links" with CLASS_ID 7 queries "7". User type 2,
        // or any other origin, queries the session class id. In that case classId is also
        // overwritten so that list clicks forward the same id.
        if (activityFrom != null && ((activityFrom.equalsIgnoreCase("Videos") || activityFrom.equalsIgnoreCase("Links") || activityFrom.equalsIgnoreCase("Online Schedule")) && (SessionPrefs.getUserType(this) != 2))) {
            id = classId;
        } else {
            id = SessionPrefs.getClassId(this);
            classId = SessionPrefs.getClassId(this);
        }

        loadSubjects(id);
    }

    /**
     * When offline it shows a toast and returns before the dialog is shown, so no dismiss is
     * needed on that path.
     */
    private void loadSubjects(String id) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jObject = new JsonObject();

        jObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jObject.addProperty("ClassId", id);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getClassSubjects(AppUtils.getAuthToken(this), jObject);
        // The class-subjects call built above is the default. For user type 2 or 3 an id property
        // is added to the same JsonObject, and a replacement call to the student or teacher
        // endpoint is built from it.
        if (SessionPrefs.getUserType(this) == 2) {
            jObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
            call = ApiClient.getInstance(this).getApiService().getStudentSubjects(AppUtils.getAuthToken(this), jObject);
        } else if (SessionPrefs.getUserType(this) == 3) {
            jObject.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
            call = ApiClient.getInstance(this).getApiService().getTeacherSubjects(AppUtils.getAuthToken(this), jObject);
        }
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // update views and toasts directly.
        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(VideoSubjectActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(VideoSubjectActivity.this);
                }
            }

            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // "Success" is matched without regard to case. Any other status shows the
                    // server's Message text instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null for "Subjects" skips both branches below, so the list and
                        // the no-record layout keep their earlier visibility.
                        if (!response.body().get("Subjects").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("Subjects");
                            // Parsing is lenient, and boolean fields of Subject are read through
                            // BooleanTypeAdapter.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<Subject> listData = new ArrayList<>();
                            // An empty array shows the no-record layout and hides the grid, while
                            // the adapter keeps whatever items it had.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Subject subject = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Subject.class);
                                    listData.add(subject);
                                }

                                videoAdapter.setItems(listData);
                                videoAdapter.notifyDataSetChanged();

                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        Toast.makeText(VideoSubjectActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VideoSubjectActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every onResponse branch; onFailure dismisses the dialog separately.
                if (progressDialog != null) {
                    progressDialog.dismissSafely(VideoSubjectActivity.this);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also dismissed at teardown, since the activity can be destroyed before a response
        // arrives.
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
