/*
 * Tests that opening a school video records one view for the parent's student on the stub server,
 * whichever type the id extra has. It also checks that staff record nothing and that a missing
 * network is reported. open signs in with the user name followed by "123", stores student 101 in
 * class 1 as the session's students, and starts the player with a video id and the school-video
 * flag.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest extends ServerTestBase {

    /**
     * The server's list of recorded views, which holds no entry before a test opens a video.
     */
    private JsonArray views() {
        return server.data.getAsJsonArray("VideoViews");
    }

    /** A parent whose child is student 101 opens a school video, with its id as the starter puts it. */
    private void open(String user, Object id) {
        signIn(user, user + "123");
        SessionPrefs.setStudentsInfo(context, "[{\"StudentId\":101,\"ClassId\":1}]");
        Intent intent = new Intent(context, VideoActivity.class)
                .putExtra("con_is_video_id", "M7lc1UVf-VE")
                .putExtra("DorneVex.intent.extra.IS_SCHOOL_VIDEO", true);
        // The id extra is put as a String or as an int, exactly as given, and both forms lead to a
        // recorded view.
        if (id instanceof String) intent.putExtra("DorneVex.intent.extra.ID", (String) id);
        else intent.putExtra("DorneVex.intent.extra.ID", (Integer) id);
        Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    @Test
    public void recordsTheStudentsViewOfTheVideo() {
        open("parent", "1"); // as LoginActivity puts it, from a notification
        await(() -> views().size() == 1);
        JsonObject view = views().get(0).getAsJsonObject();
        assertEquals(1, view.get("VideoId").getAsInt());
        assertEquals(101, view.get("StudentId").getAsInt());
        // Besides the view record, the video's own view counter is raised.
        assertEquals(1, server.data.getAsJsonArray("Videos").get(0).getAsJsonObject().get("Views").getAsInt());
    }

    @Test
    public void recordsTheViewWhenTheIdIsANumber() {
        open("parent", 2); // as NotificationActivity puts it
        await(() -> views().size() == 1);
        assertEquals(2, views().get(0).getAsJsonObject().get("VideoId").getAsInt());
    }

    @Test
    public void recordsNothingForStaff() throws InterruptedException {
        open("teacher", "1");
        // A fixed pause and then a main-looper idle give any request time to land before the empty
        // list is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, views().size());
    }

    @Test
    public void saysSoWithoutNetwork() {
        // Set before open, so the check during setup finds no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("parent", "1");
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
