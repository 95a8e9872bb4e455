/*
 * Holds one video of a subject as Gson reads it. youtubeId is a string kept apart from the
 * server's numeric videoId, and views stays 0 when the key is absent.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** A YouTube video of a subject. */
public class VideoItem {
    @SerializedName("VideoId")
    private int videoId;
    @SerializedName("Title")
    private String title;
    @SerializedName("YoutubeId")
    private String youtubeId;
    @SerializedName("Views")
    private int views;

    public int getVideoId() {
        return videoId;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }
}
