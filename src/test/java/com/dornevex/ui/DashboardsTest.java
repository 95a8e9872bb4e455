package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.LoginActivity;
import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.SchoolInfoSaver;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class DashboardsTest extends ServerTestBase {

    private static final String EXTRA = "DorneVex.intent.extra.";

    /** Logs in on the login screen and opens the dashboard it starts. */
    static Activity logInTo(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(dashboardClass(dashboard), dashboard).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> dashboardClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the entry with this label; returns the screen it started. */
    private static Intent tap(Activity dashboard, String label) {
        ViewGroup entries = dashboard.findViewById(R.id.layoutEntries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (entries.getChildAt(i) instanceof Button && ((Button) entries.getChildAt(i)).getText().toString().equals(label)) {
                entries.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(dashboard).getNextStartedActivity();
            }
        }
        throw new AssertionError("No entry " + label);
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void teacherDashboard() {
        Activity dashboard = logInTo("teacher", "teacher123");
        assertScreen(NotificationActivity.class, tap(dashboard, "Notifications"));
        assertScreen(TodaySummaryActivity.class, tap(dashboard, "Today's summary"));
        assertScreen(FeeDetailsActivity.class, tap(dashboard, "Fees"));
        Intent staff = tap(dashboard, "Staff");
        assertScreen(StaffListActivity.class, staff);
        assertEquals("teacher", staff.getStringExtra(EXTRA + "USER_TYPE"));
        assertScreen(FreeTeachersActivity.class, tap(dashboard, "Free teachers"));
        assertScreen(ReportsListingActivity.class, tap(dashboard, "Reports"));
        Intent cards = tap(dashboard, "Appreciation cards");
        assertScreen(FragmentHolderActivity.class, cards);
        assertEquals(PreviousWarningCardFragment.fragmentTag, cards.getStringExtra(EXTRA + "frag_tag"));
        assertEquals("A", cards.getStringExtra(EXTRA + "card_type"));
        assertEquals("Teacher", cards.getStringExtra(EXTRA + "CALL_FROM"));
        assertEquals("11", cards.getStringExtra(EXTRA + "TEACHER_ID"));
    }

    @Test
    public void parentChoosesAChild() {
        Activity kids = logInTo("parent", "parent123");
        assertTrue(kids instanceof KidsActivity);
        assertScreen(NotificationActivity.class, tap(kids, "Notifications"));
        assertEquals(null, tap(kids, "Riya Sharma"));
        assertEquals("102", SessionPrefs.getStudentId(context));
        Intent fees = tap(kids, "Fees");
        assertScreen(ParentEasyFeeDetailsActivity.class, fees);
        assertEquals("102", fees.getStringExtra(EXTRA + "STUDENT_ID"));
        Intent results = tap(kids, "Results");
        assertScreen(ParentPerformanceActivity.class, results);
        assertEquals(1, results.getIntExtra(EXTRA + "CLASS_ID", 0));
        assertEquals("VI A", results.getStringExtra(EXTRA + "CLASS_NAME"));
        Intent videos = tap(kids, "Videos");
        assertScreen(VideoSubjectActivity.class, videos);
        assertEquals("Videos", videos.getStringExtra("extra_activity_from"));
        assertEquals(1, videos.getIntExtra(EXTRA + "CLASS_ID", 0));
        Intent cards = tap(kids, "Warning cards");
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
        Activity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(context, DashboardActivity.class).putExtra(EXTRA + "USER_TYPE", "Accounts")).setup().get();
        assertScreen(NotificationActivity.class, tap(dashboard, "Notifications"));
        assertScreen(TodaySummaryActivity.class, tap(dashboard, "Today's summary"));
        assertScreen(FeeDetailsActivity.class, tap(dashboard, "Fees"));
    }

    @Test
    public void teacherWithWardsAndGroupSchools() {
        signIn("teacher", "teacher123");
        SessionPrefs.setStudentsInfo(context, "[{\"StudentId\": 103, \"Name\": \"Kabir Das\", \"ClassId\": 2, \"ClassName\": \"VII B\"}]");
        Activity wards = Robolectric.buildActivity(TeacherWardActivity.class).setup().get();
        Intent own = tap(wards, "Teacher dashboard");
        assertScreen(DashboardActivityUna.class, own);
        assertEquals("teacher", own.getStringExtra(EXTRA + "USER_TYPE"));
        tap(wards, "Kabir Das");
        assertEquals("103", tap(wards, "Fees").getStringExtra(EXTRA + "STUDENT_ID"));

        new SchoolInfoSaver().save(server.data.getAsJsonArray("Schools"), context);
        Activity schools = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        Intent school = tap(schools, "Sample Public College");
        assertScreen(DashboardActivityUna.class, school);
        assertEquals("admin", school.getStringExtra(EXTRA + "USER_TYPE"));
        assertEquals("SPC", SessionPrefs.getSchoolCode(context));
    }
}
