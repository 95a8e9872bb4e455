/*
 * Checks the class list screen that several callers share, chosen by the extra_activity_from extra
 * or by the dashboard entry that starts it. Admin callers can narrow the list to a class category
 * picked from a dialog behind the floating button, and a tapped class starts that caller's next
 * screen with the class's id and name. Teachers see their own classes and open the diary or the
 * noticeboard from them. The list and label helpers force a layout pass so rows exist as child
 * views before they are read.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.Fragment.NewNoticeFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class ClassListActivityTest extends ServerTestBase {

    /**
     * from picks the caller variant; the user must already be signed in.
     */
    private ClassListActivity open(String from) {
        return Robolectric.buildActivity(ClassListActivity.class,
                new Intent(context, ClassListActivity.class).putExtra("extra_activity_from", from)).setup().get();
    }

    private static RecyclerView list(ClassListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Robolectric does no real drawing here, so the list is measured and laid out by hand at
        // 1000 by 2000 pixels; without it getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String label(RecyclerView list, int position) {
        // Reads by child index, so position must be one of the rows laid out in that pass.
        return ((TextView) list.getChildAt(position).findViewById(R.id.txt_class_name)).getText().toString();
    }

    @Test
    public void adminClassesFilteredByCategoryOpenDownloads() {
        signIn("admin", "admin123");
        android.app.Activity dashboard = Robolectric.buildActivity(DashboardActivityUna.class).setup().get();
        // Opened through the dashboard entry so the intent is the one a user would send.
        ClassListActivity activity = Robolectric.buildActivity(ClassListActivity.class, DashboardsTest.tap(dashboard, "Class downloads")).setup().get();
        // With no category chosen the admin sees both classes.
        await(() -> list(activity).getAdapter().getItemCount() == 2);
        assertEquals("VI-A", label(list(activity), 0));

        activity.findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The category picker is the only fragment on the activity at this point.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        assertEquals("Senior School", dialog.getListView().getAdapter().getItem(2));
        // Picking the third category reloads the list to its single class.
        shadowOf(dialog.getListView()).performItemClick(2);
        await(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("VII-B", label(list(activity), 0));

        list(activity).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), started.getComponent().getClassName());
        // The downloads screen gets the id and name of the tapped class.
        assertEquals(2, started.getIntExtra("DorneVex.intent.extra.CLASS_ID", 0));
        assertEquals("VII-B", started.getStringExtra("DorneVex.intent.extra.CLASS_NAME"));
    }

    @Test
    public void aCategoryWithoutClassesEmptiesTheList() {
        signIn("admin", "admin123");
        ClassListActivity activity = open("AdminVideos");
        await(() -> list(activity).getAdapter().getItemCount() == 2);
        // Empties the first category's class ids on the server only after the first load, so just
        // the reload sees the change.
        server.data.getAsJsonArray("ClassCategories").get(0).getAsJsonObject().add("ClassIds", new com.google.gson.JsonArray());
        activity.findViewById(R.id.fab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getDialog()).getListView()).performItemClick(1);
        // A category with no classes shows the empty view and leaves zero rows.
        await(() -> activity.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void teacherClassesOpenDiaryAndNoticeboard() {
        signIn("teacher", "teacher123");
        android.app.Activity dashboard = Robolectric.buildActivity(DashboardActivityUna.class).setup().get();
        // The Diary entry and the plain teacher caller reuse this screen for different targets.
        ClassListActivity diary = Robolectric.buildActivity(ClassListActivity.class, DashboardsTest.tap(dashboard, "Diary")).setup().get();
        await(() -> list(diary).getAdapter().getItemCount() == 2);
        list(diary).getChildAt(1).performClick();
        Intent started = shadowOf(diary).getNextStartedActivity();
        assertEquals(DiaryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("VII", started.getStringExtra("DorneVex.intent.extra.CLASS_NAME"));
        // The diary receives the teacher-class id of the tapped row, 502 for the second.
        assertEquals(502, started.getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 0));

        ClassListActivity notices = open("teacher");
        await(() -> list(notices).getAdapter().getItemCount() == 2);
        list(notices).getChildAt(0).performClick();
        started = shadowOf(notices).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), started.getComponent().getClassName());
        // The noticeboard opens as a fragment inside FragmentHolderActivity, chosen by its tag.
        assertEquals(NewNoticeFragment.fragmentTag, started.getStringExtra("DorneVex.intent.extra.frag_tag"));
        assertEquals(501, started.getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 0));
    }

    @Test
    public void errorsAreShown() {
        signIn("admin", "admin123");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored for the later cases.
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        open("AdminVideos");
        // Without network the toast is already shown when setup returns, so no wait is needed.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        // Points the session at a school the server does not know; the server's message is toasted
        // and the empty view stays hidden.
        SessionPrefs.setSchoolInfo(context, "[{\"DbCon\":\"nowhere\"}]");
        ClassListActivity activity = open("AdminVideos");
        await(() -> "Unknown school.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());

        // Runs last, since the server stays stopped; the failed request shows the app's own
        // not-responding text.
        server.stop();
        open("AdminVideos");
        await(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }
}
