/*
 * Checks the admin's timetable of one class against the stub server. open signs in and starts the
 * activity for class 1, VI-A; a week strip of seven days picks the day; and periods waits on the
 * period list under recyclerPreviousWork. The tests tap a period's buttons and menus and read the
 * intents they start, set a date through the fragment's date callback, switch class through the
 * FAB dialog, and replace the GetTimeTable route so it answers with no timetable.
 * AllTeacherTimeTableActivity.selectedClassId is a static field, read right after the switch.
 */
package com.dornevex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.ui.AllTeacherTimeTableActivity;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.HomeworkTabActivity;
import com.dornevex.ui.NoticeTabActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StubServer;

import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class AllTeacherTimeTableFragmentTest extends ServerTestBase {

    private AllTeacherTimeTableActivity open() {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, AllTeacherTimeTableActivity.class)
                .putExtra("DorneVex.intent.extra.CLASS_ID", 1).putExtra("DorneVex.intent.extra.CLASS_NAME", "VI-A");
        return Robolectric.buildActivity(AllTeacherTimeTableActivity.class, intent).setup().get();
    }

    private static RecyclerView periods(AllTeacherTimeTableActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Waits for both the adapter count and the laid-out rows, because the checks then read
        // child views by index.
        await(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps Thursday in the week strip. */
    private static void thursday(AllTeacherTimeTableActivity activity) {
        // The day is found by its label rather than by position, so the test does not depend on
        // today's weekday; if no label starts with Thu, nothing is tapped.
        RecyclerView week = activity.findViewById(R.id.recyclerTime);
        await(() -> week.getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            if (text(week.getChildAt(i), R.id.txtDate).startsWith("Thu")) {
                week.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void aDaysPeriodsAndTheirActions() {
        AllTeacherTimeTableActivity activity = open();
        thursday(activity);
        // The stub timetable gives Thursday two periods, with Science first.
        RecyclerView list = periods(activity, 2);
        assertEquals("Science", text(list.getChildAt(0), R.id.txtSubject));

        list.getChildAt(0).findViewById(R.id.btn_homework).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), homework.getComponent().getClassName());
        // The homework button passes the period's teacher class id and teacher id on to the
        // homework screen.
        assertEquals(503, homework.getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals("12", homework.getStringExtra("DorneVex.intent.extra.TEACHER_ID"));

        list.getChildAt(1).findViewById(R.id.btn_dot).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the item whose id is 1, which opens
        // notices.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeTabActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("2", notices.getStringExtra("DorneVex.intent.extra.USer_TEACHER_ID"));

        // The class teacher's period offers the student list.
        list.getChildAt(1).findViewById(R.id.img_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 10 of the category dialog opens the student list in report mode.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
        Intent students = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), students.getComponent().getClassName());
        assertEquals(StudentListFragment.TAG, students.getStringExtra("DorneVex.intent.extra.frag_tag"));
        assertEquals("Report", students.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
    }

    @Test
    public void aPickedDateAndTheClassSwitch() {
        AllTeacherTimeTableActivity activity = open();
        await(() -> ((RecyclerView) activity.findViewById(R.id.recyclerTime)).getChildCount() == 7);
        AllTeacherTimeTableFragment fragment = (AllTeacherTimeTableFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        activity.findViewById(R.id.date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar next = Calendar.getInstance();
        // Moves to next week's Thursday. On a Monday (day 2), (5 - 2 + 7) % 7 = 3, and adding 7
        // gives 10 days ahead; on a Thursday the remainder is 0, giving a week ahead. The result
        // is always a Thursday 7 to 13 days away, never today.
        next.add(Calendar.DATE, 7 + (Calendar.THURSDAY - next.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        // The picker opened by the tap is bypassed: the callback gets a null view and Calendar's
        // zero-based month, as a date picker reports it.
        fragment.onDateSet(null, next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        String date = DateUtils.format("MMM dd, yyyy", next.getTime());
        // The date label shows the picked day in MMM dd, yyyy form.
        assertEquals(date, ((TextView) activity.findViewById(R.id.date)).getText().toString());
        periods(activity, 2);

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the class picker is VII-B, class id 2, which has one period on that day.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("VII-B", activity.getSupportActionBar().getTitle());
        assertEquals(2, AllTeacherTimeTableActivity.selectedClassId);
        RecyclerView list = periods(activity, 1);
        assertEquals("VII-B", text(list.getChildAt(0), R.id.txtClass));
    }

    @Test
    public void aClassWithoutATimetableListsNoPeriodsOfTheClassBefore() {
        AllTeacherTimeTableActivity activity = open();
        thursday(activity);
        periods(activity, 2);
        // The class picker opens once the class list has come.
        await(() -> server.quietFor() > 100);
        // From here on, every timetable request answers Success with a null TimeTableData, as for
        // a class with no timetable.
        server.route("GetTimeTable", request -> {
            JsonObject answer = StubServer.status("Success", "");
            answer.add("TimeTableData", JsonNull.INSTANCE);
            return answer;
        });
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The list is hidden rather than left showing the two periods of VI-A.
        await(() -> activity.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerPreviousWork).getVisibility());
    }

    @Test
    public void leavingBeforeTheTimetableComesShowsNothing() {
        // The timetable answer is held for later, the screen is left, and no toast may appear
        // afterwards.
        answerLate("GetTimeTable");
        leave(open());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutNetworkNothingIsAsked() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        // Without a network, only the no_network toast is shown.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
