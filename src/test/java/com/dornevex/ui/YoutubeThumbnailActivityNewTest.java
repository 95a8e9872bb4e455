/*
 * Covers YoutubeThumbnailActivityNew, whose two tabs each hold a fragment in linearPager with
 * arguments for subject, class and whether school videos are listed. Tests open it directly with
 * extras or, as a parent, from the dashboard through VideoSubjectActivity. They then check the
 * rows, the no-record view and the view logged on the server when a video plays.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeThumbnailActivityNewTest extends ServerTestBase {

    /**
     * Idling the main looper commits pending fragment transactions, such as the one a tab change
     * starts, so the fragment found is the one now shown.
     */
    private static Bundle shownArguments(YoutubeThumbnailActivityNew activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.linearPager).getArguments();
    }

    /** The list of activity once it holds count rows, laid out. */
    static RecyclerView list(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Waits on the adapter count, not on the children, because row views exist only after the
        // layout below.
        await(() -> list.getAdapter().getItemCount() == count);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its row
        // views; before that it has no children and getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * row is a child index, which equals the adapter position only while the list is unscrolled
     * and the rows fit on screen.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void teacherAndGeneralVideoTabsOfTheSubject() {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, YoutubeThumbnailActivityNew.class)
                .putExtra("DorneVex.intent.extra.SUBJECT", "Mathematics")
                .putExtra("DorneVex.intent.extra.SUBID", "1")
                .putExtra("DorneVex.intent.extra.CLASS_ID", "1");
        YoutubeThumbnailActivityNew activity = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, intent).setup().get();
        assertEquals("Mathematics Videos", activity.getSupportActionBar().getTitle().toString());

        Bundle teacherVideos = shownArguments(activity);
        assertEquals("1", teacherVideos.getString("DorneVex.intent.extra.SUBID"));
        assertEquals("1", teacherVideos.getString("DorneVex.intent.extra.CLASS_ID"));
        assertTrue(teacherVideos.getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO"));
        // Only waits for the first tab's two rows; their content is checked in
        // aChildsSchoolVideosPlayAndTheViewIsRecorded.
        list(activity, 2);

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab swaps in a fragment whose arguments say it lists general, not
        // school, videos.
        assertFalse(shownArguments(activity).getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO"));
        // Mathematics has no general video.
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Video not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void anEmptySubjectListShowsNoRecord() {
        signIn("admin", "admin123");
        // Replaces the server's answer for GetSubjectVideos with a success that carries an empty
        // SubjectsVideos array, so the activity must handle an empty list rather than a failure.
        server.route("GetSubjectVideos", r -> {
            JsonObject answer = stubserver.StubServer.status("Success", "");
            answer.add("SubjectsVideos", new com.google.gson.JsonArray());
            return answer;
        });
        // Opens without a subject name, so only the ids reach the activity.
        Intent intent = new Intent(context, YoutubeThumbnailActivityNew.class).putExtra("DorneVex.intent.extra.SUBID", "3")
                .putExtra("DorneVex.intent.extra.CLASS_ID", "1");
        Activity activity = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aChildsSchoolVideosPlayAndTheViewIsRecorded() {
        Activity kids = DashboardsTest.logInTo("parent", "parent123");
        // The returned intent is unused; the tap is made for what it does on the dashboard before
        // Videos is tapped.
        DashboardsTest.tap(kids, "Sam Student");
        Activity subjects = Robolectric.buildActivity(VideoSubjectActivity.class, DashboardsTest.tap(kids, "Videos")).setup().get();
        list(subjects, 3).getChildAt(0).performClick(); // Mathematics
        YoutubeThumbnailActivityNew videos = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class,
                shadowOf(subjects).getNextStartedActivity()).setup().get();

        RecyclerView list = list(videos, 2);
        assertEquals("Decimals", text(list, 1, R.id.txtVideoTitle));
        assertEquals("3 views", text(list, 1, R.id.txtVideoViews));
        list.getChildAt(1).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("aqz-KE-bpKQ", play.getStringExtra("con_is_video_id"));

        // Setting up VideoActivity is what sends the view to the server, so the test polls the
        // server's data, which fills in only after that request completes.
        Robolectric.buildActivity(VideoActivity.class, play).setup();
        await(() -> server.data.getAsJsonArray("VideoViews").size() == 1);
        JsonObject view = server.data.getAsJsonArray("VideoViews").get(0).getAsJsonObject();
        assertEquals(2, view.get("VideoId").getAsInt());
        assertEquals(101, view.get("StudentId").getAsInt());
    }
}
