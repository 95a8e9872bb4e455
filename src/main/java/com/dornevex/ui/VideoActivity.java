package com.dornevex.ui;

import a8.JsonObject;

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

import cd.Call;
import cd.Callback;
import cd.Response;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dornevex.R;

import utils.AppUtils;
import utils.SessionPrefs;

import jb.Function0;

import r9.YouTubePlayer;

import s9.AbstractYouTubePlayerListener;
import s9.FullscreenListener;

import t9.IFramePlayerOptions;

import base.BaseActivity;

import network.NetworkUtils;

import ya.Unit;

import api.ApiClient;

/**
 * Plays one YouTube video whose id comes from the "con_is_video_id" extra. For students it may
 * also report the view to the server.
 */
public class VideoActivity extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.youtube_player_view_fullscreen)
    YouTubePlayerView youTubePlayerView;
    @BindView(R.id.full_screen_view_container)
    FrameLayout fullscreenViewContainer;
    String videoId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    /**
     * Reports the view without feedback. With no network only a toast is shown and nothing is
     * sent. A failed call is ignored, and a successful one only reads Status.
     */
    private void submitVideoView(int VideoId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject jObject = new JsonObject();

        jObject.C("DbCon", SessionPrefs.getDbCon(this));
        jObject.B("VideoId", VideoId);
        jObject.C("StudentId", SessionPrefs.getStudentId(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApi().updateVideoView(AppUtils.getAuthHeader(this), jObject);
        call.L(new Callback<>() {
            @Override
            public void a(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void b(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                if (response.d() && response.a() != null) {
                    response.a().F("Status").o();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.a(this);
        if (mActionBarToolbar != null) {
            n0(mActionBarToolbar);
            d0().s(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            d0().z("Video");
        }
        // -1 means no ID extra was passed. Together with isSchoolVideo, this decides whether
        // submitVideoView runs below.
        int videoIdCode = -1;
        boolean isSchoolVideo = false;
        if (getIntent().getExtras() != null) {
            videoId = AppUtils.nullSafe(getIntent().getExtras().getString("con_is_video_id"));

            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.ID")) {
                videoIdCode = getIntent().getExtras().getInt("DorneVex.intent.extra.ID");
            }
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.IS_SCHOOL_VIDEO")) {
                isSchoolVideo = getIntent().getExtras().getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO");
            }
        }

        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder().d(1).e(1).c();

        // Automatic initialization is off, so the player starts only through the listener and
        // playerOptions passed in the call below.
        youTubePlayerView.setEnableAutomaticInitialization(false);

        // The two callbacks swap the inline player and the container. The one given a view hides
        // the player and adds that view to the container. The other shows the player again and
        // empties the container, so the next add starts from a clean container.
        youTubePlayerView.g(new FullscreenListener() {
            @Override
            public void a() {
                youTubePlayerView.setVisibility(View.VISIBLE);
                fullscreenViewContainer.setVisibility(View.GONE);
                fullscreenViewContainer.removeAllViews();
            }

            @Override
            public void b(View view, Function0<Unit> callback) {
                youTubePlayerView.setVisibility(View.GONE);
                fullscreenViewContainer.setVisibility(View.VISIBLE);
                fullscreenViewContainer.addView(view);
            }
        });

        youTubePlayerView.h(new AbstractYouTubePlayerListener() {
            @Override
            public void f(@NonNull YouTubePlayer youTubePlayer) {
                try {
                    // Loads videoId starting at 0. Any exception from this call is printed and
                    // otherwise ignored.
                    youTubePlayer.f(videoId, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, playerOptions);

        e().a(youTubePlayerView);

        // Only user type 2, on a school video with a real ID, reports a view. Other users, and
        // intents without both extras, never call submitVideoView.
        if ((SessionPrefs.getUserType(this) == 2) && isSchoolVideo && (videoIdCode != -1))
            submitVideoView(videoIdCode);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
