/*
 * Gives each test a new StubServer on a free port, the app's context, and the base URL stored in
 * preferences so the app sends its requests there. signIn writes the session a real login leaves.
 * answerLate and leave work together to test answers that arrive after a screen has gone. await
 * pumps the main looper while the server answers on other threads. stopServer waits for quiet so
 * no callback from one test runs in the next.
 */
package com.dornevex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import util.AppUtils;
import util.SessionPrefs;

/** Starts the stand-in server on a free port for each test and points the app at it. */
public abstract class ServerTestBase {

    protected StubServer server;
    protected Context context;
    /**
     * Set on the server thread inside the late handler and read on the test thread, hence
     * volatile.
     */
    private volatile boolean lateAnswered;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() then reports the one in use.
        server = new StubServer(0).start();
        context = RuntimeEnvironment.getApplication();
        AppUtils.init(context);
        // commit writes synchronously, so the base URL is saved before the test builds its first
        // activity.
        context.getSharedPreferences(SessionPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(SessionPrefs.KEY_BASE_URL, server.url()).commit();
    }

    @After
    public void stopServer() {
        // The answers to requests still on their way, and their callbacks, come in this test, not the next one.
        await(() -> server.quietFor() > 100);
        server.stop();
    }

    /** Stores the session that a login of this seed user leaves, with a token the server issued. */
    protected JsonObject signIn(String username, String password) {
        // The user must exist in the server's data; the same record supplies the token, the ids
        // and the stored user info.
        JsonObject user = server.findUser(username, password);
        SessionPrefs.setToken(context, server.issueToken(user));
        // The type and the id are each stored under two keys, matching what the app reads in
        // different places.
        SessionPrefs.setUserType(context, user.get("UserTypeId").getAsInt());
        SessionPrefs.setLoginUserType(context, user.get("UserTypeId").getAsInt());
        SessionPrefs.setUserId(context, user.get("UserId").getAsString());
        SessionPrefs.setLoginId(context, user.get("UserId").getAsString());
        SessionPrefs.setProfileId(context, user.get("Id").getAsString());
        SessionPrefs.setUserInfo(context, user.toString());
        // Stores the whole school list as JSON text; a test can overwrite it afterwards to check
        // an unknown school.
        SessionPrefs.setSchoolInfo(context, server.data.getAsJsonArray("Schools").toString());
        SessionPrefs.setLoggedIn(context, true);
        return user;
    }

    /** The endpoint answers "Fail" half a second late, time for a test to leave the screen before the answer comes. */
    protected void answerLate(String endpoint) {
        server.route(endpoint, request -> {
            try {
                // The sleep runs on the server's thread and delays only this endpoint's answer.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Set before the answer is returned, so once the app receives it the flag is already
            // true.
            lateAnswered = true;
            return StubServer.status("Fail", "Late.");
        });
    }

    /** Removes the activity's fragments (as leaving the screen does), then waits until the late answer's callbacks ran. */
    protected void leave(FragmentActivity activity) {
        // commitNow removes the fragments at once, before the late answer can arrive.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) transaction.remove(fragment);
        transaction.commitNow();
        // Waits for the late handler to have run and for 100 ms of server silence, so the app's
        // callbacks for it have reached the looper and run.
        await(() -> lateAnswered && server.quietFor() > 100);
    }

    /** Runs the main looper until done holds (the server's answers arrive on other threads). */
    protected static void await(BooleanSupplier done) {
        // A 30-second limit turns a condition that never holds into a test failure instead of a
        // hang.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs tasks that network callbacks posted to the main thread; without it their
            // results would never reach the views.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the server and client threads time to progress between
                // polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the final step that made done true has just posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
