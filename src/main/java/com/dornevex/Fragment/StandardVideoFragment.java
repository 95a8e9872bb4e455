/*
 * Fills a thumbnail list with the videos of one class and subject. request adds ClassId, SubjectId
 * and IsSchoolVideo from the arguments. setItems turns the first subject entry's Videos into
 * VideoItem objects. A tapped thumbnail opens VideoActivity with its YouTube id, its video id and
 * the same school flag.
 */
package com.dornevex.Fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.adapter.YouTubeThumbnailAdapter;
import com.dornevex.ui.VideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import api.ApiService;
import model.VideoItem;
import retrofit2.Call;

/**
 * A video list of YoutubeThumbnailActivityNew: the school's (IS_SCHOOL_VIDEO) or the general videos of the
 * class and subject in its arguments CLASS_ID and SUBID. A tap plays one in VideoActivity, which records the view.
 */
public class StandardVideoFragment extends ServerListFragment {

    /**
     * The same object the base class holds, kept with its own type so that setItems can hand it
     * the parsed list.
     */
    private YouTubeThumbnailAdapter adapter;

    public StandardVideoFragment() {
        super(R.drawable.video, "Video not found.");
    }

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return adapter = new YouTubeThumbnailAdapter(requireContext(), (view, item, position) ->
                startActivity(new Intent(requireContext(), VideoActivity.class)
                        .putExtra("con_is_video_id", item.getYoutubeId())
                        .putExtra("DorneVex.intent.extra.ID", item.getVideoId())
                        .putExtra("DorneVex.intent.extra.IS_SCHOOL_VIDEO", isSchoolVideo())));
    }

    private boolean isSchoolVideo() {
        // getBoolean yields false when the argument is absent, which asks for the general videos.
        return requireArguments().getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO");
    }

    @Override
    Call<JsonObject> request(ApiService api, String auth, JsonObject body) {
        body.addProperty("ClassId", requireArguments().getString("DorneVex.intent.extra.CLASS_ID"));
        body.addProperty("SubjectId", requireArguments().getString("DorneVex.intent.extra.SUBID"));
        body.addProperty("IsSchoolVideo", isSchoolVideo());
        return api.getSubjectVideos(auth, body);
    }

    @Override
    int setItems(JsonObject answer) {
        // The subject's entry holds its videos; a subject without videos may have no entry.
        JsonArray subjects = answer.getAsJsonArray("SubjectsVideos");
        // Only the first entry is read; an empty SubjectsVideos array gives an empty list, and so
        // the no-record view.
        JsonArray videos = subjects.size() == 0 ? new JsonArray() : subjects.get(0).getAsJsonObject().getAsJsonArray("Videos");
        ArrayList<VideoItem> items = new ArrayList<>();
        // Each element is deserialised into a VideoItem by Gson.
        for (int i = 0; i < videos.size(); i++) items.add(new Gson().fromJson(videos.get(i), VideoItem.class));
        adapter.setItems(items);
        return items.size();
    }
}
