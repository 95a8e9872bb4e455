/*
 * Fetches the videos for one class and subject from the server and shows them in a vertical list,
 * or a no-record panel when there are none. onCreate sets up the toolbar, the empty-state panel,
 * the list adapter and a loading dialog, then reads the ids from the intent extras. Only when the
 * network is connected does it show the dialog and call loadVideos. The response callback fills
 * the adapter and switches between the list and the panel, and each callback path as well as
 * onDestroy dismisses the dialog.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.R;
import com.dornevex.adapter.YouTubeThumbnailAdapter;

import model.VideoItem;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseActivity;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;

public class YoutubeThunailActivty extends BaseActivity {

    private LoadingDialog progressDialog;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.headerbar)
    LinearLayout layoutHeader;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    /**
     * Read from the intent extras in onCreate before loadVideos runs; they stay null when there
     * are no extras.
     */
    private String subjectId, classId;
    private YouTubeThumbnailAdapter adapter;
    /**
     * Looked up with findViewById rather than bound, and toggled against the list once a result
     * arrives.
     */
    private RelativeLayout noRecordLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        noRecordLayout = findViewById(R.id.relative_no_record);
        // Calling mutate on a new drawable from the constant state keeps the green tint below from
        // changing other users of the same video drawable.
        Drawable d = ContextCompat.getDrawable(this, R.drawable.video).getConstantState().newDrawable().mutate();
        d.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(d);
        mTxtEmpty.setText("Video not found.");
        layoutHeader.setVisibility(View.VISIBLE);

        mRecyclerView.setHasFixedSize(true);
        adapter = new YouTubeThumbnailAdapter(this, new YouTubeThumbnailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, VideoItem viewModel, int pos) {

            }
        });

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // Shown only when a request is actually sent; without a network the user gets a toast and
        // the list stays empty.
        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("DorneVex.intent.extra.SUBJECT");
            if (hasToolbar()) {
                getSupportActionBar().setTitle(AppUtils.formatTitle(title + " Videos"));
            }
            subjectId = getIntent().getExtras().getString("DorneVex.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_ID");
        }

        if (NetworkUtils.isConnected(this)) {
            progressDialog.show();
            loadVideos();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request body carries the stored DbCon value plus ClassId and SubjectId; addProperty
     * sends a null id as JSON null.
     */
    private void loadVideos() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SubjectId", subjectId);

        ApiClient.getInstance(this).getApiService().getSubjectVideos(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared ignoring case, so "Success" and "success" both count.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // When SubjectsVideos is JSON null, neither the list nor the no-record
                        // panel is changed.
                        if (!response.body().get("SubjectsVideos").isJsonNull()) {

                            JsonArray jsonArray = response.body().getAsJsonArray("SubjectsVideos");
                            // Parses leniently, with BooleanTypeAdapter registered for the
                            // primitive boolean fields of VideoItem.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            // Only the first entry of SubjectsVideos is read. For
                            // {"SubjectsVideos":[{"Videos":[a,b]}]} the list gets two items; for
                            // [{"Videos":[]}] or an empty SubjectsVideos array the no-record panel
                            // is shown instead.
                            if (jsonArray.size() > 0 && !jsonArray.get(0).getAsJsonObject().get("Videos").isJsonNull()) {
                                JsonArray videoArray = jsonArray.get(0).getAsJsonObject().get("Videos").getAsJsonArray();
                                ArrayList<VideoItem> videoList = new ArrayList<>();
                                if (videoArray.size() > 0) {
                                    for (int i = 0; i < videoArray.size(); i++) {
                                        videoList.add(gson.fromJson(videoArray.get(i).getAsJsonObject(), VideoItem.class));
                                    }
                                    adapter.setItems(videoList);
                                    adapter.notifyDataSetChanged();
                                    noRecordLayout.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    noRecordLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                noRecordLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        Toast.makeText(YoutubeThunailActivty.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(YoutubeThunailActivty.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every response path, whether the call succeeded or not.
                if (progressDialog != null)
                    progressDialog.dismissSafely(YoutubeThunailActivty.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(YoutubeThunailActivty.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(YoutubeThunailActivty.this);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the activity goes away while a request is still pending.
        if (progressDialog != null) {
            progressDialog.dismissSafely(YoutubeThunailActivty.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the activity rather than navigating to a parent screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
