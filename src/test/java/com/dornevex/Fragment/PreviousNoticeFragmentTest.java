/*
 * Drives the previous-notices list against the per-test StubServer from ServerTestBase, through
 * two hosts. The first is FragmentHolderActivity, opened by an admin for one parent through a
 * fragment tag and a parent id. The second is NoticeTabActivity, opened for a teacher's class, for
 * an admin's own notices or for a teacher's notices seen by an admin. Every test signs in before
 * building the screen, because setup sends the first request. await then pumps the main looper
 * until the answer has reached the RecyclerView. Paging is checked by scrolling to row 19 of a
 * first page of 20 and waiting for the count to grow, and further tests cover offline, empty, late
 * and unknown-school cases.
 */
package com.dornevex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.NoticeTabActivity;
import com.dornevex.ui.ViewDetailsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class PreviousNoticeFragmentTest extends ServerTestBase {

    /**
     * setClass rewrites the component of the intent it is given, so callers pass only extras;
     * setup runs the lifecycle through resume, which starts the first request before this returns.
     */
    private NoticeTabActivity openTab(Intent extras) {
        return Robolectric.buildActivity(NoticeTabActivity.class, extras.setClass(context, NoticeTabActivity.class)).setup().get();
    }

    /**
     * Waits for the adapter count to equal count exactly, so a list that overshoots or stops short
     * fails through await's timeout. The adapter is read on every poll, so the fragment must have
     * set it by the time setup returns.
     */
    private static RecyclerView list(AppCompatActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * getChildAt indexes laid-out child views, not adapter positions, so row only matches an
     * adapter row while the list is unscrolled; every caller here reads near the top.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
    }

    /** Parent 21's notices, as an admin opens them from the student list. */
    private FragmentHolderActivity parentsNotices() {
        // The session and token must be stored before setup, because setup is where the screen
        // sends its first request.
        signIn("admin", "admin123");
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("DorneVex.intent.extra.frag_tag", "PreviousNoticeFragment")
                .putExtra("DorneVex.intent.extra.PARENT_ID", "21").putExtra("DorneVex.intent.extra.name", "Sam Student");
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @Test
    public void aParentsNoticesFromTheStudentListArePaged() {
        FragmentHolderActivity activity = parentsNotices();
        // The title joins a fixed prefix with the name extra passed when the activity was built.
        assertEquals("Notice - Sam Student", activity.getSupportActionBar().getTitle());
        // The first page holds 20 rows; scrolling to the last loaded one (19) asks for the next
        // page, and the count reaching 24 means the server supplied four more.
        RecyclerView list = list(activity, 20);
        list.scrollToPosition(19);
        list(activity, 24);
    }

    @Test
    public void aParentsPageAskedForOfflineIsAskedForAgainOnceOnline() {
        RecyclerView list = list(parentsNotices(), 20);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current NetworkInfo so it can be put back; a null active network is what the
        // app reads as offline.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        // Reaching the end while offline must show the no-network toast instead of loading a page.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);
        // Going back to the top first makes the next scrollToPosition(19) an actual move, so the
        // list sees its end reached a second time.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        // Reaching 24 shows the page that failed offline was not counted as loaded and is asked
        // for again.
        await(() -> list.getAdapter().getItemCount() == 24);
    }

    @Test
    public void aParentsNoticeOpensWithItsOwnSelectedDateAndAChangeReloadsTheParentsNotices() {
        // Circular 20, the newest, has no selected date and is not the admin's; Circular 19 has a long one.
        JsonArray notices = server.data.getAsJsonArray("Notices");
        notices.get(24).getAsJsonObject().addProperty("SelectedDate", "");
        notices.get(24).getAsJsonObject().addProperty("UserId", 2);
        notices.get(23).getAsJsonObject().addProperty("SelectedDate", "11/19/2026 09:00:00 AM");
        FragmentHolderActivity activity = parentsNotices();
        RecyclerView list = list(activity, 20);
        // Clicks need laid-out child views, not just adapter items, so this waits until at least
        // three rows exist on screen.
        await(() -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // intent from its own click; the expected value is in the app's display format, not the
        // server's.
        assertEquals("Nov 18, 2026", shadowOf(activity).getNextStartedActivity().getStringExtra("DorneVex.intent.extra.SELECTED_DATE"));
        list.getChildAt(1).performClick();
        // getStringExtra returns null only when the extra is absent, so this row's intent carries
        // no selected date at all, not an empty one.
        assertNull(shadowOf(activity).getNextStartedActivity().getStringExtra("DorneVex.intent.extra.SELECTED_DATE"));
        list.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertNull(details.getStringExtra("DorneVex.intent.extra.SELECTED_DATE"));

        // Hands RESULT_OK for the details intent back to the activity. The wait then asks for 20
        // rows and for 100 ms of server silence, so the reload has really finished and the old
        // list is not simply still showing.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, null);
        await(() -> list.getAdapter().getItemCount() == 20 && server.quietFor() > 100);
        // The newest notice back on top shows the list was refilled from the first page.
        assertEquals("Circular 20", title(list, 0));
    }

    @Test
    public void aTeachersPreviousTabListsTheClassNoticesAndOpensOneWithItsDate() {
        signIn("teacher", "teacher123");
        NoticeTabActivity activity = openTab(new Intent().putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 501)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", "VI-A"));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // A teacher gets two tabs; the second holds the previous notices.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // Idling lets the tab switch build its list before list() looks up recyclerPreviousWork.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = list(activity, 2);
        await(() -> list.getChildCount() == 2);
        assertEquals("Geometry box", title(list, 0));
        list.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries both the notice's date and its selected date as display
        // strings, and the work id as an int.
        assertEquals("Dec 03, 2026", details.getStringExtra("DorneVex.intent.extra.DATE"));
        assertEquals("Dec 04, 2026", details.getStringExtra("DorneVex.intent.extra.SELECTED_DATE"));
        assertEquals(203, details.getIntExtra("DorneVex.intent.extra.WORK_ID", 0));
    }

    @Test
    public void anAdminsOwnNoticesArePagedAndATeachersAreListedForTheTimetable() {
        signIn("admin", "admin123");
        NoticeTabActivity own = openTab(new Intent().putExtra("DorneVex.intent.extra.CLASS_NAME", "VI-A"));
        // With no teacher class id, the admin's own screen hides the tabs.
        assertEquals(View.GONE, own.findViewById(R.id.tab_layout).getVisibility());
        // The admin's own notices page from 20 to 22 rows.
        list(own, 20).scrollToPosition(19);
        list(own, 22);

        // The same activity type, given a teacher's class and ids plus the "AdminTeacherNotice"
        // source marker, lists that teacher's two notices.
        NoticeTabActivity teachers = openTab(new Intent().putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 501)
                .putExtra("DorneVex.intent.extra.USer_TEACHER_ID", "2").putExtra("DorneVex.intent.extra.TEACHER_ID", "11")
                .putExtra("extra_activity_from", "AdminTeacherNotice"));
        list(teachers, 2);
    }

    @Test
    public void anAdminsNoticesOpenWithoutExtras() {
        signIn("admin", "admin123");
        // Without any extras the screen still loads the admin's first page of 20.
        list(openTab(new Intent()), 20);
    }

    @Test
    public void noNoticesShowNoticeNotFound() {
        signIn("teacher", "teacher123");
        // A class id that has no notices in the server data.
        NoticeTabActivity activity = openTab(new Intent().putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 999));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty view appears only after the answer arrives, so the test waits for it rather
        // than checking at once.
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Notice not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void leavingBeforeTheNoticesComeShowsNothing() {
        // ShowParentNotices will fail half a second late; leave removes the fragment before then
        // and waits for the answer, and zero toasts means the failure was not shown for the screen
        // that has gone.
        answerLate("ShowParentNotices");
        leave(parentsNotices());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void anUnknownSchoolIsRefused() {
        signIn("admin", "admin123");
        // Replaces the stored school list with one entry whose DbCon the app does not recognise.
        SessionPrefs.setSchoolInfo(context, "[{\"DbCon\": \"other\"}]");
        openTab(new Intent().putExtra("DorneVex.intent.extra.CLASS_NAME", "VI-A"));
        // Polled instead of checked at once, because the refusal toast can come after setup
        // returns.
        await(() -> "Unknown school.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
