/*
 * Tests the list of a class's subjects with their video counts, opened as the class list opens it:
 * a Videos origin, a class id and a class name. An admin sees every subject of the class, and a
 * tap opens that subject's videos. A teacher sees only the subjects they teach, and a parent sees
 * the subjects of their student's class. A class without subjects shows a no-record view, a parent
 * asking about another student gets the server's message, and no network gives a toast.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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

import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class VideoSubjectActivityTest extends ServerTestBase {

    /** Opened from the class list's "Videos" for a class, as ClassListActivity starts it. */
    private VideoSubjectActivity open(String user, int classId) {
        signIn(user, user + "123");
        Intent intent = new Intent(context, VideoSubjectActivity.class)
                .putExtra("extra_activity_from", "Videos")
                .putExtra("DorneVex.intent.extra.CLASS_ID", classId)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", "VI A");
        return Robolectric.buildActivity(VideoSubjectActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out at exactly 1080 by 1920 so view holders exist for
     * findViewHolderForAdapterPosition.
     */
    private static RecyclerView laidOut(VideoSubjectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsTheClassSubjectsWithVideoCounts_andOpensOnesVideos() {
        VideoSubjectActivity activity = open("admin", 1);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Counts adapter items, which needs no layout; the row views themselves come from laidOut
        // below.
        await(() -> list.getAdapter().getItemCount() == 3);
        View first = laidOut(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mathematics", ((TextView) first.findViewById(R.id.txtSubjectName)).getText().toString());
        // The count label is the number followed by " videos".
        assertEquals("2 videos", ((TextView) first.findViewById(R.id.txtVideoCount)).getText().toString());

        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeThumbnailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("Mathematics", next.getStringExtra("DorneVex.intent.extra.SUBJECT"));
        // Subject and class ids are passed on as Strings, though the class id came in as an int.
        assertEquals("1", next.getStringExtra("DorneVex.intent.extra.SUBID"));
        assertEquals("1", next.getStringExtra("DorneVex.intent.extra.CLASS_ID"));
        assertEquals("VI A", next.getStringExtra("DorneVex.intent.extra.CLASS_NAME"));
    }

    @Test
    public void aTeacherSeesTheirSubjects_aStudentTheirClasses() {
        RecyclerView list = open("teacher", 1).findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getAdapter().getItemCount() == 1); // teacher 11 teaches class 1 Mathematics

        // The parent's class comes from the stored students rather than the extra, so class id 0
        // still gives the three subjects of class 1.
        SessionPrefs.setStudentsInfo(context, "[{\"StudentId\":101,\"ClassId\":1}]");
        RecyclerView studentList = open("parent", 0).findViewById(R.id.recyclerPreviousWork);
        await(() -> studentList.getAdapter().getItemCount() == 3);
    }

    @Test
    public void showsNoRecordForAClassWithoutSubjects() {
        VideoSubjectActivity activity = open("admin", 9);
        // Class 9 has no subjects, so the no-record layout shows with the videos message.
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Videos not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void showsTheServersMessageForAChildNotTheirs() {
        // Student 103 in class 2 is not this parent's child on the stub server, so the server
        // refuses with its message.
        SessionPrefs.setStudentsInfo(context, "[{\"StudentId\":103,\"ClassId\":2}]");
        open("parent", 0);
        await(() -> "Student not found.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saysSoWithoutNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("admin", 1);
        // No await: the toast is shown during setup.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
