/*
 * Checks each role's dashboard: which screen every entry starts and with which extras, plus longer
 * paths that carry on through the opened screens. logInTo goes through the real login screen and
 * builds whatever dashboard it starts, tap clicks a labelled entry and returns the captured
 * intent, and open builds the screen an intent names, so a test can follow a user step by step.
 * logInTo and tap are also used by other tests in this package. Picking a child or a ward starts
 * no screen but changes the session, and the entries tapped after it act for that choice. Server
 * data is read back to check what opened screens recorded.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.LoginActivity;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import data.SchoolInfoSaver;
import util.AppUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class DashboardsTest extends ServerTestBase {

    /**
     * Shared prefix of the app's intent extra keys.
     */
    private static final String EXTRA = "DorneVex.intent.extra.";

    /** Logs in on the login screen and opens the dashboard it starts. */
    static Activity logInTo(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox is ticked before the button is pressed, as every login here does.
        login.findViewById(R.id.btnLogin).performClick();
        // Login goes over the network, so the test waits until a screen has been started; peek
        // leaves the intent in place for the next line to take.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(login).getNextStartedActivity();
        // The dashboard class differs by role, so it is read from the started intent.
        return Robolectric.buildActivity(dashboardClass(dashboard), dashboard).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> dashboardClass(Intent intent) {
        try {
            // Loads the class named in the intent's component; a missing class fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the entry with this label; returns the screen it started. */
    static Intent tap(Activity dashboard, String label) {
        ViewGroup entries = dashboard.findViewById(R.id.layoutEntries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Only Button children of layoutEntries count as entries; the label must match the
            // whole button text.
            if (entries.getChildAt(i) instanceof Button && ((Button) entries.getChildAt(i)).getText().toString().equals(label)) {
                entries.getChildAt(i).performClick();
                // idle runs any work the click posted before the started intent is read.
                shadowOf(Looper.getMainLooper()).idle();
                // Returns null when the entry starts no screen, as when a parent picks a child;
                // taking the intent also clears it, so the next tap sees only its own.
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        // Fails the test when no button carries that label.
        throw new AssertionError("No entry " + label);
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Opens the screen that intent starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        // The cast is unchecked: the caller's target type must match the class the intent names,
        // or the assignment throws ClassCastException.
        return (T) Robolectric.buildActivity(dashboardClass(intent), intent).setup().get();
    }

    /** The text of a view in the list's row at position, once the list has more rows than that. */
    private static String row(RecyclerView list, int position, int textId) {
        // Waits for an adapter and more attached children than position; only rows already laid
        // out can be read.
        await(() -> list.getAdapter() != null && list.getChildCount() > position);
        return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
    }

    /** A tapped push notification: the system starts the launcher screen with its payload. */
    private Activity push(String type, String itemId, String studentId) {
        // The push goes to LoginActivity as the launcher would start it, with the notification
        // type, item id, a video id and the student id.
        Intent push = new Intent(context, LoginActivity.class).putExtra(AppUtils.EXTRA_NOTIFICATION_TYPE, type)
                .putExtra(AppUtils.EXTRA_ITEM_ID, itemId).putExtra(AppUtils.EXTRA_VIDEO_ID, "M7lc1UVf-VE")
                .putExtra(AppUtils.STUDENT_ID, studentId);
        // The login screen passes the payload on to another screen, which is built from its
        // started intent.
        return open(shadowOf(Robolectric.buildActivity(LoginActivity.class, push).setup().get()).getNextStartedActivity());
    }

    @Test
    public void teacherDashboard() {
        Activity dashboard = logInTo("teacher", "teacher123");
        assertScreen(NotificationActivity.class, tap(dashboard, "Notifications"));
        assertScreen(TodaySummaryActivity.class, tap(dashboard, "Today's summary"));
        assertScreen(FeeDetailsActivity.class, tap(dashboard, "Fees"));
        Intent staff = tap(dashboard, "Staff");
        assertScreen(StaffListActivity.class, staff);
        // The staff list is told that a teacher opened it.
        assertEquals("teacher", staff.getStringExtra(EXTRA + "USER_TYPE"));
        assertScreen(FreeTeachersActivity.class, tap(dashboard, "Free teachers"));
        assertScreen(ReportsListingActivity.class, tap(dashboard, "Reports"));
        Intent cards = tap(dashboard, "Appreciation cards");
        assertScreen(FragmentHolderActivity.class, cards);
        // Appreciation cards open in FragmentHolderActivity by fragment tag, with card type A, the
        // Teacher caller and the teacher's id 11 as a string.
        assertEquals(PreviousWarningCardFragment.fragmentTag, cards.getStringExtra(EXTRA + "frag_tag"));
        assertEquals("A", cards.getStringExtra(EXTRA + "card_type"));
        assertEquals("Teacher", cards.getStringExtra(EXTRA + "CALL_FROM"));
        assertEquals("11", cards.getStringExtra(EXTRA + "TEACHER_ID"));
    }

    @Test
    public void parentChoosesAChild() {
        Activity kids = logInTo("parent", "parent123");
        // A parent lands on the child chooser rather than a dashboard.
        assertTrue(kids instanceof KidsActivity);
        assertScreen(NotificationActivity.class, tap(kids, "Notifications"));
        // Picking a child starts nothing and stores student 102 in the session; the entries below
        // act for that child.
        assertEquals(null, tap(kids, "Riya Sharma"));
        assertEquals("102", SessionPrefs.getStudentId(context));
        Intent fees = tap(kids, "Fees");
        assertScreen(ParentEasyFeeDetailsActivity.class, fees);
        assertEquals("102", fees.getStringExtra(EXTRA + "STUDENT_ID"));
        Intent results = tap(kids, "Results");
        assertScreen(ParentPerformanceActivity.class, results);
        // Results and Videos both get the chosen child's class, id 1 named VI A.
        assertEquals(1, results.getIntExtra(EXTRA + "CLASS_ID", 0));
        assertEquals("VI A", results.getStringExtra(EXTRA + "CLASS_NAME"));
        Intent videos = tap(kids, "Videos");
        assertScreen(VideoSubjectActivity.class, videos);
        assertEquals("Videos", videos.getStringExtra("extra_activity_from"));
        assertEquals(1, videos.getIntExtra(EXTRA + "CLASS_ID", 0));
        Intent cards = tap(kids, "Warning cards");
        // Warning cards use type W and the Student caller, unlike the teacher's A cards.
        assertEquals("W", cards.getStringExtra(EXTRA + "card_type"));
        assertEquals("Student", cards.getStringExtra(EXTRA + "CALL_FROM"));
        assertEquals("102", cards.getStringExtra(EXTRA + "STUDENT_ID"));
    }

    @Test
    public void driverDashboard() {
        Activity dashboard = logInTo("driver", "driver123");
        assertScreen(NotificationActivity.class, tap(dashboard, "Notifications"));
        Intent trip = tap(dashboard, "Bus trip");
        assertScreen(BusTripActivity.class, trip);
        assertEquals(1, trip.getIntExtra(EXTRA + "BUS_ID", 0));
        // The trip id is an int for the trip screen but a string for the tracking entry below,
        // matching what each of those tests passes.
        assertEquals(7, trip.getIntExtra(EXTRA + "TRIP_ID", 0));
        assertEquals(1, trip.getIntExtra(EXTRA + "ROUTE_ID", 0));
        assertEquals("PB 10 AB 1234", trip.getStringExtra(EXTRA + "BUS_NUMBER"));
        assertTrue(trip.getBooleanExtra(EXTRA + "IS_ON_TRIP", false));
        Intent tracking = tap(dashboard, "Track the bus");
        assertScreen(BusTrackingActivity.class, tracking);
        assertEquals("7", tracking.getStringExtra(EXTRA + "TRIP_ID"));
    }

    @Test
    public void otherStaffDashboard() {
        signIn("admin", "admin123");
        // An Accounts user is shown on DashboardActivity, reached by its extra rather than through
        // login.
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(context, DashboardActivity.class).putExtra(EXTRA + "USER_TYPE", "Accounts")).setup().get();
        assertScreen(NotificationActivity.class, tap(dashboard, "Notifications"));
        assertScreen(TodaySummaryActivity.class, tap(dashboard, "Today's summary"));
        assertScreen(FeeDetailsActivity.class, tap(dashboard, "Fees"));
    }

    @Test
    public void teacherWithWardsAndGroupSchools() {
        signIn("teacher", "teacher123");
        // Gives the teacher one ward, so the ward screen lists Kabir Das next to the teacher's own
        // dashboard.
        SessionPrefs.setStudentsInfo(context, "[{\"StudentId\": 103, \"Name\": \"Kabir Das\", \"ClassId\": 2, \"ClassName\": \"VII B\"}]");
        Activity wards = Robolectric.buildActivity(TeacherWardActivity.class).setup().get();
        Intent own = tap(wards, "Teacher dashboard");
        assertScreen(DashboardActivityUna.class, own);
        assertEquals("teacher", own.getStringExtra(EXTRA + "USER_TYPE"));
        tap(wards, "Kabir Das");
        // After picking the ward, the Fees entry passes the ward's student id 103.
        assertEquals("103", tap(wards, "Fees").getStringExtra(EXTRA + "STUDENT_ID"));

        // Saving the server's school list feeds the group-schools screen; picking a school opens
        // the admin dashboard and stores its code SPC.
        new SchoolInfoSaver().save(server.data.getAsJsonArray("Schools"), context);
        Activity schools = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        Intent school = tap(schools, "Sample Public College");
        assertScreen(DashboardActivityUna.class, school);
        assertEquals("admin", school.getStringExtra(EXTRA + "USER_TYPE"));
        assertEquals("SPC", SessionPrefs.getSchoolCode(context));
    }

    @Test
    public void aNoticeTheParentOpenedIsListedUnderReadNotUnread() {
        Activity kids = logInTo("parent", "parent123");
        // Picks the child whose notices are checked.
        tap(kids, "Sam Student");
        AppCompatActivity notices = open(tap(kids, "Notices"));
        Fragment page = notices.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.requireView().findViewById(R.id.recyclerPreviousWork);
        assertEquals("Circular 20", row(list, 0, R.id.txtTitle));
        list.getChildAt(0).performClick();
        // Opening the notice should add the parent as a reader in that notice's ReadBy array on
        // the server.
        open(shadowOf(notices).getNextStartedActivity());
        JsonArray readBy = server.data.getAsJsonArray("Notices").get(24).getAsJsonObject().getAsJsonArray("ReadBy"); // Circular 20's
        await(() -> readBy.size() == 1);

        for (int filter : new int[]{2, 1}) { // Read, then Unread
            page.requireView().findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(filter);
            // After Circular 20 is read, Read lists 2 notices starting with it and Unread lists 20
            // starting at Circular 19, so it has left the unread list.
            await(() -> list.getAdapter().getItemCount() == (filter == 2 ? 2 : 20));
            assertEquals(filter == 2 ? "Circular 20" : "Circular 19", row(list, 0, R.id.txtTitle));
        }
    }

    @Test
    public void theFeeHeaderNamesTheChildOfAParentAndOfAWardTeacher() {
        Activity kids = logInTo("parent", "parent123");
        tap(kids, "Riya Sharma");
        Activity fees = open(tap(kids, "Fees"));
        // The fee header names the chosen child and its class.
        assertEquals("Riya Sharma", ((TextView) fees.findViewById(R.id.txtName)).getText().toString());
        assertEquals("VI A", ((TextView) fees.findViewById(R.id.txtClass)).getText().toString());

        // Clears the session before the second login so the parent's choice cannot carry over.
        SessionPrefs.clear(context);
        Activity wards = logInTo("meera", "meera123");
        // This user's screen offers a ward, Kabir Das, and a Teacher dashboard entry.
        tap(wards, "Kabir Das");
        fees = open(tap(wards, "Fees"));
        assertEquals("Kabir Das", ((TextView) fees.findViewById(R.id.txtName)).getText().toString());
        assertEquals("VII B", ((TextView) fees.findViewById(R.id.txtClass)).getText().toString());
    }

    @Test
    public void aParentWhoPickedNoChildActsForTheFirst() {
        Activity kids = logInTo("parent", "parent123");
        // No child was tapped after login, so the warning cards reached from Settings must belong
        // to the first child.
        SettingsActivity settings = open(tap(kids, "Settings"));
        settings.mTxtWcard.performClick();
        Activity cards = open(shadowOf(settings).getNextStartedActivity());
        assertEquals("Homework not submitted three times.", row(cards.findViewById(R.id.recyclerPreviousWork), 0, R.id.txtRemark));

        // A video push with no student id still records the view, for student 101, the first
        // child.
        push("Video", "1", null);
        await(() -> server.data.getAsJsonArray("VideoViews").size() == 1);
        assertEquals(101, server.data.getAsJsonArray("VideoViews").get(0).getAsJsonObject().get("StudentId").getAsInt());
    }

    @Test
    public void aWardTeachersChildSeesTheChildsSubjects_theTeacherDashboardTheTeachers() {
        Activity wards = logInTo("meera", "meera123");
        tap(wards, "Kabir Das");
        Activity videos = open(tap(wards, "Videos"));
        // Videos for a picked ward list the ward's subjects.
        assertEquals("Mathematics", row(videos.findViewById(R.id.recyclerPreviousWork), 0, R.id.txtSubjectName));

        Activity teacher = open(tap(wards, "Teacher dashboard"));
        // After the teacher dashboard is opened from the ward screen the session's user type reads
        // 3, and its entries include Timetable.
        assertEquals(3, SessionPrefs.getUserType(context));
        assertScreen(TimeTableActivity.class, tap(teacher, "Timetable"));
    }

    @Test
    public void theTeachersTimetableIsTheTeachers() {
        Intent timetable = tap(logInTo("teacher", "teacher123"), "Timetable");
        // The timetable gets teacher id 11 and titles itself with the teacher's name.
        assertEquals(11, timetable.getIntExtra(EXTRA + "TEACHER_ID", 0));
        assertEquals("Time Table - Tarun Teacher", ((AppCompatActivity) open(timetable)).getSupportActionBar().getTitle());
    }

    @Test
    public void aTappedCardPushListsThatChildsCards() {
        logInTo("parent", "parent123");
        // A warning-card push for item 3 and student 102 runs login, notifications, card detail,
        // card list; each screen is built from the previous one's started intent.
        Activity notifications = push("WCardParent", "3", "102");
        Activity detail = open(shadowOf(notifications).getNextStartedActivity());
        Activity cards = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("Late to class.", row(cards.findViewById(R.id.recyclerPreviousWork), 0, R.id.txtRemark));
    }

    @Test
    public void aNoticeOpenedFromANotificationShowsItsText() {
        Activity notifications = open(tap(logInTo("parent", "parent123"), "Notifications"));
        RecyclerView list = notifications.findViewById(R.id.recyclerNotification);
        // Row 2 is the new-notice notification.
        assertEquals("New notice", row(list, 2, R.id.txtNotificationTitle));
        list.getChildAt(2).performClick();
        EditText content = open(shadowOf(notifications).getNextStartedActivity()).findViewById(R.id.edtContent);
        // The notice text arrives after setup, so the test waits for content.
        await(() -> content.getText().length() > 0);
        assertEquals(View.VISIBLE, content.getVisibility());
        // Only the first 33 characters are compared, the length of the expected sentence.
        assertEquals("The annual day is on 20 December.", content.getText().toString().substring(0, 33));
    }
}
