/*
 * Plays one YouTube video in an embedded player and, for some users, reports the view to the
 * server. onCreate binds the views, reads the video id, a numeric ID and a school-video flag from
 * the intent extras, then initializes the player by hand with custom options. When the player is
 * ready it loads the video. A fullscreen listener moves the library's fullscreen view in and out
 * of a separate container. If the user type is 2, the flag is set and an ID was given,
 * submitVideoView posts the view asynchronously.
 */
package com.dornevex.ui;

import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dornevex.R;

import util.AppUtils;
import util.SessionPrefs;

import kotlin.jvm.functions.Function0;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import base.BaseActivity;

import network.NetworkUtils;

import kotlin.Unit;

import api.ApiClient;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.youtube_player_view_fullscreen)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.full_screen_view_container)
    FrameLayout fullscreenViewContainer;
    /**
     * Read inside the onReady callback, so it must be assigned in onCreate before initialize is
     * called. It stays empty when the activity starts without extras.
     */
    String videoId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    /**
     * Posts DbCon, VideoId and StudentId to updateVideoView without blocking. When offline it
     * shows a toast and returns before building the request. Neither callback changes any UI
     * state.
     */
    private void submitVideoView(int id) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jObject = new JsonObject();

        jObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jObject.addProperty("VideoId", id);
        jObject.addProperty("StudentId", SessionPrefs.getStudentId(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().updateVideoView(AppUtils.getAuthToken(this), jObject);
        call.enqueue(new Callback<>() {
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {
                    response.body().get("Status").getAsString();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Video");
        }
        // -1 stands for "no ID extra" and keeps submitVideoView from running at the end of
        // onCreate.
        int videoIdCode = -1;
        boolean isSchoolVideo = false;
        if (getIntent().getExtras() != null) {
            videoId = AppUtils.nullSafe(getIntent().getExtras().getString("con_is_video_id"));

            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.ID")) {
                // The extra is read with get() and turned into text before parsing, so it works
                // whether the ID was put as an int or as a numeric string. For example, an Integer
                // 42 becomes "42" and then 42. Text that is not numeric throws
                // NumberFormatException.
                videoIdCode = Integer.parseInt(String.valueOf(getIntent().getExtras().get("DorneVex.intent.extra.ID")));
            }
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.IS_SCHOOL_VIDEO")) {
                isSchoolVideo = getIntent().getExtras().getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO");
            }
        }

        // Turns on the player controls and the fullscreen button; the fullscreen listener below
        // handles the button.
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder().controls(1).fullscreen(1).build();

        // Automatic initialization must be off before the manual initialize call below, which
        // passes playerOptions.
        youTubePlayerView.setEnableAutomaticInitialization(false);

        // On enter, the inline player is hidden and the library's fullscreen view is added to the
        // container. On exit, removeAllViews clears that child again, so the next enter adds it to
        // an empty container rather than stacking a second copy.
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
                youTubePlayerView.setVisibility(View.VISIBLE);
                fullscreenViewContainer.setVisibility(View.GONE);
                fullscreenViewContainer.removeAllViews();
            }

            @Override
            public void onEnterFullscreen(View view, Function0<Unit> callback) {
                youTubePlayerView.setVisibility(View.GONE);
                fullscreenViewContainer.setVisibility(View.VISIBLE);
                fullscreenViewContainer.addView(view);
            }
        });

        youTubePlayerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                try {
                    // Starts at 0 seconds. Any exception from loading is printed and not rethrown,
                    // so the activity stays open.
                    youTubePlayer.loadVideo(videoId, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, playerOptions);

        // Registers the player view as a lifecycle observer so it follows the activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);

        // All three conditions must hold. For example, user type 2, flag true and ID 42 calls
        // submitVideoView(42). If the flag extra is absent it stays false, and nothing is sent.
        if ((SessionPrefs.getUserType(this) == 2) && isSchoolVideo && (videoIdCode != -1))
            submitVideoView(videoIdCode);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
