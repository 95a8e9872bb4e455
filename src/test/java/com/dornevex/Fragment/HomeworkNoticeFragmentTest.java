/*
 * Tests a parent's list of a child's works or notices, hosting the fragment on its own. open signs
 * in as a parent, makes the first stub student the session's child through
 * SessionPrefs.setStudent, and adds HomeworkNoticeFragment with arguments naming the list type and
 * student 101. The tests page from 20 to 22 items, filter through the FAB dialog, open details,
 * retry a refused page and rebuild the view. list waits on the adapter's item count only, so tests
 * that read rows also wait for laid-out children.
 */
package com.dornevex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.ui.ViewDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import util.AppUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeworkNoticeFragmentTest extends ServerTestBase {

    /** A parent's list of works ("Homework") or notices for child 101, in a plain host as the parent's screen hosts it. */
    private AppCompatActivity open(String type) {
        signIn("parent", "parent123");
        // Stored as the JSON text of one Students entry, the form from which SessionPrefs.field
        // reads StudentId and ClassId.
        SessionPrefs.setStudent(context, server.data.getAsJsonArray("Students").get(0).toString());
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // This type chooses the list and comes back as CALL_FROM in the details intent, e.g.
        // "Homework".
        args.putString("extra_activity_from", type);
        args.putString("DorneVex.intent.extra.CALL_FROM", "ALL");
        args.putInt("DorneVex.intent.extra.STUDENT_ID", 101);
        HomeworkNoticeFragment fragment = new HomeworkNoticeFragment();
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its views exist when open returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static RecyclerView list(AppCompatActivity host, int count) {
        RecyclerView list = host.findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void aChildsWorksArePagedFilteredBySubjectAndOpened() {
        AppCompatActivity host = open("Homework");
        list(host, 20).scrollToPosition(19);
        list(host, 22);

        host.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog filter = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.spinnerSubject)).setSelection(2);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = list(host, 1);
        await(() -> list.getChildCount() == 1);
        assertEquals("Plant cells", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        list.getChildAt(0).performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Plant cells", details.getStringExtra(AppUtils.EXTRA_TITLE));
        assertEquals("Homework", details.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
    }

    @Test
    public void aRefusedPageIsAskedForAgainOnTheNextScroll() {
        AppCompatActivity host = open("Homework");
        RecyclerView list = list(host, 20);
        // The replacement refuses with message Busy.; the returned route is kept so it can be
        // reinstalled.
        StubServer.Route works = server.route("GetWorks", r -> StubServer.status("Fail", "Busy."));
        list.scrollToPosition(19);
        await(() -> "Busy.".equals(ShadowToast.getTextOfLatestToast()));
        server.route("GetWorks", works);
        // Going back to the top and then down again makes a fresh scroll that requests the refused
        // page again.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        list(host, 22);
    }

    @Test
    public void aChildsNoticesAreFilteredByReadStatus() {
        AppCompatActivity host = open("Notice");
        list(host, 20);
        host.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 of the read-status filter leaves one notice, Geometry box.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        RecyclerView list = list(host, 1);
        await(() -> list.getChildCount() == 1);
        assertEquals("Geometry box", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void aNoticeWithLongDatesDoesNotTakeTheDatesOfTheOneTappedBefore() {
        // Notice 23 of the stub data gets date strings that include a time of day.
        JsonObject notice = server.data.getAsJsonArray("Notices").get(23).getAsJsonObject();
        notice.addProperty("Date", "11/19/2026 09:00:00 AM");
        notice.addProperty("SelectedDate", "11/19/2026 09:00:00 AM");
        AppCompatActivity host = open("Notice");
        RecyclerView list = list(host, 20);
        await(() -> list.getChildCount() > 1);
        list.getChildAt(0).performClick();
        // The first row's selected date arrives as a formatted day in MMM dd, yyyy form.
        assertEquals("Nov 20, 2026", shadowOf(host).getNextStartedActivity().getStringExtra("DorneVex.intent.extra.SELECTED_DATE"));
        list.getChildAt(1).performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        // Neither date extra is present on the second row's intent, so nothing carries over from
        // the first tap.
        assertNull(details.getStringExtra("DorneVex.intent.extra.DATE"));
        assertNull(details.getStringExtra("DorneVex.intent.extra.SELECTED_DATE"));
    }

    @Test
    public void aViewMadeAgainListsFromTheFirstPage() {
        AppCompatActivity host = open("Notice");
        list(host, 20);
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // object stays.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        RecyclerView list = host.findViewById(R.id.recyclerPreviousWork);
        // Waiting until the server is quiet lets any further page request finish; the count must
        // still be 20, one page, not the old items plus new ones.
        await(() -> list.getAdapter().getItemCount() > 0 && server.quietFor() > 100);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingBeforeTheNoticesComeShowsNothing() {
        answerLate("GetNotices");
        // The notices answer is held for later, the screen is left, and no toast may appear
        // afterwards.
        leave(open("Notice"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutNetworkNothingIsAsked() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("Homework");
        // Without a network, only the no_network toast is shown.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
