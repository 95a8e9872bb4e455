/*
 * Tests YoutubeThunailActivty, opened by a signed-in teacher for a subject id, against the server.
 * A subject with videos fills the list, and one without shows the no-record view with its text. An
 * empty success answer shows that view too, and an unknown subject shows the server's message as a
 * toast.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YoutubeThunailActivtyTest extends ServerTestBase {

    /**
     * Only the subject id varies; the name stays Mathematics, which the activity puts in its
     * title, and the class stays 1.
     */
    private YoutubeThunailActivty open(String subjectId) {
        signIn("teacher", "teacher123");
        Intent intent = new Intent(context, YoutubeThunailActivty.class)
                .putExtra("DorneVex.intent.extra.SUBJECT", "Mathematics")
                .putExtra("DorneVex.intent.extra.SUBID", subjectId)
                .putExtra("DorneVex.intent.extra.CLASS_ID", "1");
        return Robolectric.buildActivity(YoutubeThunailActivty.class, intent).setup().get();
    }

    @Test
    public void listsTheSubjectsVideos() {
        YoutubeThunailActivty activity = open("1");
        assertEquals("Mathematics Videos", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The same fixed measure and layout as list() in YoutubeThumbnailActivityNewTest, needed
        // before any row view exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Looks the row up by adapter position, so the check does not depend on child order.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Decimals", ((TextView) row.findViewById(R.id.txtVideoTitle)).getText().toString());
        assertEquals("3 views", ((TextView) row.findViewById(R.id.txtVideoViews)).getText().toString());
    }

    @Test
    public void showsNoRecordForASubjectWithoutVideos() {
        YoutubeThunailActivty activity = open("3");
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Video not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void showsNoRecordForAnEmptySubjectList() {
        // Overrides GetSubjectVideos with a success holding an empty SubjectsVideos array, so the
        // empty-list path is reached with the same subject id.
        server.route("GetSubjectVideos", r -> {
            com.google.gson.JsonObject answer = stubserver.StubServer.status("Success", "");
            answer.add("SubjectsVideos", new com.google.gson.JsonArray());
            return answer;
        });
        YoutubeThunailActivty activity = open("3");
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsTheServersMessageForAnUnknownSubject() {
        open("9");
        // Polls because the toast appears only once the server's answer arrives.
        await(() -> "Subject not found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
