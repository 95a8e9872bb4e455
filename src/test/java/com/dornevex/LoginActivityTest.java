/*
 * Covers the launcher login screen against the StubServer. open waits until the school's settings
 * have decided whether the support link shows. logIn fills the form, taps Login and waits for
 * either a started activity or a toast. Each user type must land on its own screen with its
 * session stored, and refused, wrong or incomplete logins must start nothing. Other tests check
 * the help links, the settings-driven support link, a replacement Login answer without school
 * info, and how a tapped notification's extras take the place of the dashboard for a signed-in
 * user.
 */
package com.dornevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornevex.ui.DashboardActivityUna;
import com.dornevex.ui.DriverDashboardActivity;
import com.dornevex.ui.ForgotPasswordActivity;
import com.dornevex.ui.KidsActivity;
import com.dornevex.ui.NotificationActivity;
import com.dornevex.ui.SubmitQueryActivityNew;
import com.dornevex.ui.VideoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import util.AppUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestBase {

    /** The login screen, once the school's settings have answered (the support link is then shown or gone). */
    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The support layout stays INVISIBLE until the settings answer sets it to VISIBLE or GONE,
        // so any other value means that request has finished.
        await(() -> activity.findViewById(R.id.layoutSupport).getVisibility() != View.INVISIBLE);
        return activity;
    }

    /** Types the credentials, ticks the terms if asked and taps Login; then waits for the next screen or a message. */
    private Intent logIn(LoginActivity activity, String username, String password, boolean terms) {
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(terms);
        activity.findViewById(R.id.btnLogin).performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it, and returns null when the attempt ended with a toast instead.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void parentLandsOnTheirChildren() {
        LoginActivity activity = open();
        Intent next = logIn(activity, "parent", "parent123", true);
        // A parent goes to the children screen; the parent id is stored and the login screen
        // finishes, so back does not return to it.
        assertEquals(KidsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionPrefs.isLoggedIn(context));
        assertEquals("21", SessionPrefs.getParentId(context));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherLogsInOnTheSchoolServer() {
        Intent next = logIn(open(), "teacher", "teacher123", true);
        assertEquals(DashboardActivityUna.class.getName(), next.getComponent().getClassName());
        assertEquals("teacher", next.getStringExtra("DorneVex.intent.extra.USER_TYPE"));
        assertEquals("11", SessionPrefs.getTeacherId(context));
        // The teacher's session is saved with the teacher id and the coordinator flag the server
        // gives this user.
        assertTrue(SessionPrefs.isCoordinator(context));
    }

    @Test
    public void staffLogInWhenTheCentralLoginSendsNoSchoolInfo() {
        // Replaces the Login answer with Success whose Info holds only UserTypeId -1 and no school
        // details, plus a real token for the teacher so the later requests it authorises are
        // accepted.
        server.route("Login", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("UserTypeId", -1);
            JsonObject answer = StubServer.status("Success", "");
            answer.addProperty("Token", server.issueToken(server.findUser("teacher", "teacher123")));
            answer.add("Info", info);
            return answer;
        });
        Intent next = logIn(open(), "teacher", "teacher123", true);
        // Even with that sparse answer, the teacher still reaches the dashboard.
        assertEquals(DashboardActivityUna.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void adminLandsOnTheAdminDashboard() {
        Intent next = logIn(open(), "admin", "admin123", true);
        assertEquals(DashboardActivityUna.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", next.getStringExtra("DorneVex.intent.extra.USER_TYPE"));
        // The default false means a true result proves the approval flag was set for the admin.
        assertTrue(next.getBooleanExtra("DorneVex.intent.extra.CAN_APPROVE_WORK", false));
    }

    @Test
    public void driverLandsOnTheDriverDashboard() {
        Intent next = logIn(open(), "driver", "driver123", true);
        assertEquals(DriverDashboardActivity.class.getName(), next.getComponent().getClassName());
        // The driver's user type 4 and trip 7 come from the server's data and are stored in the
        // session.
        assertEquals(4, SessionPrefs.getUserType(context));
        assertEquals(7, SessionPrefs.getTripId(context));
    }

    @Test
    public void studentIsRefused() {
        LoginActivity activity = open();
        // A student gets no next screen, only the refusal toast; the session stays logged out and
        // the last dialog shown during the attempt is closed again.
        assertNull(logIn(activity, "student", "student123", true));
        assertEquals("You are not authenticate to login in app.", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionPrefs.isLoggedIn(context));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        assertNull(logIn(open(), "teacher", "wrong", true));
        // The server's own failure message is shown word for word.
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsMustBeAcceptedAndFieldsFilled() {
        LoginActivity activity = open();
        // With the box unticked, login stops at the terms toast before anything else.
        assertNull(logIn(activity, "teacher", "teacher123", false));
        assertEquals("Please accept the terms and conditions to continue.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtPassword)).setText("");
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        // Username is still filled from the first attempt, so only the empty password triggers the
        // required-fields message.
        activity.findViewById(R.id.btnLogin).performClick();
        // The snackbar is posted, so the looper must run before its text view exists.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please enter all required information.", snackbar.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordAndQueryLinksOpenTheirScreens() {
        LoginActivity activity = open();
        // The two arrays pair up by index; two different links open the same query screen.
        int[] links = {R.id.btnForgotPassword, R.id.btnClickHere, R.id.txtForgotPassword};
        Class<?>[] screens = {ForgotPasswordActivity.class, SubmitQueryActivityNew.class, SubmitQueryActivityNew.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            // Each click's intent is read and removed before the next click, so the next assertion
            // sees only its own screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void supportLinkFollowsTheSchoolsSetting() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.layoutSupport).getVisibility());
        // The second open reads the changed server data, so the setting is fetched on each launch,
        // not cached between activities.
        server.data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("ShowWhatsappAtLogin", false);
        assertEquals(View.GONE, open().findViewById(R.id.layoutSupport).getVisibility());
    }

    @Test
    public void tappedNotificationOpensItsScreenAndNotTheDashboard() {
        // The session must already be signed in, because the notification path skips the login
        // form.
        signIn("teacher", "teacher123");
        Intent push = new Intent(context, LoginActivity.class).putExtra(AppUtils.EXTRA_NOTIFICATION_TYPE, "Notice")
                .putExtra(AppUtils.EXTRA_ITEM_ID, "4");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Notice", next.getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE));
        // No second intent follows, so the dashboard is not also started behind the notification
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // putExtra overwrites the type on the same intent and adds the video id, which reaches
        // VideoActivity under "con_is_video_id" with the school-video flag set.
        push.putExtra(AppUtils.EXTRA_NOTIFICATION_TYPE, "Video").putExtra(AppUtils.EXTRA_VIDEO_ID, "dQw4w9WgXcQ");
        activity = Robolectric.buildActivity(LoginActivity.class, push).setup().get();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", next.getStringExtra("con_is_video_id"));
        assertTrue(next.getBooleanExtra("DorneVex.intent.extra.IS_SCHOOL_VIDEO", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
