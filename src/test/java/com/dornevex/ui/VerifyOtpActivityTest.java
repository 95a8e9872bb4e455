/*
 * Tests the one-time-code screen in the two ways login reaches it, chosen by the school's TFA
 * value on the stub server. With TFA 1 the phone compares the code itself, and with TFA 2 the
 * server checks it. logInWithTfa drives the real login form to get the intent for this screen, and
 * sentCode reads the latest code the server recorded. enter types a code, taps verify and runs
 * pending main-thread work. The session stays logged out until a right code is entered.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornevex.LoginActivity;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class VerifyOtpActivityTest extends ServerTestBase {

    /** Logs the teacher in on the login screen of a school with this TFA; returns the OTP screen it opens. */
    private VerifyOtpActivity logInWithTfa(int tfa) {
        // Changes the first school's record in the server data before the login reads it.
        server.data.getAsJsonArray("Schools").get(0).getAsJsonObject().addProperty("TFA", tfa);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("teacher");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("teacher123");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        // Login answers asynchronously, so peekNextStartedActivity, which leaves the intent
        // queued, is polled before the intent is taken.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyOtpActivity.class.getName(), next.getComponent().getClassName());
        // Reaching the code screen does not yet log the user in.
        assertFalse(SessionPrefs.isLoggedIn(context));
        return Robolectric.buildActivity(VerifyOtpActivity.class, next).setup().get();
    }

    /** The code the server sent the user by SMS. */
    private String sentCode() {
        JsonArray otps = server.data.getAsJsonArray("Otps");
        // The last entry is the newest code, so a repeated login is checked against the latest one
        // sent.
        return otps.get(otps.size() - 1).getAsJsonObject().get("OTP").getAsString();
    }

    private void enter(VerifyOtpActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_otp)).setText(code);
        activity.findViewById(R.id.verify_otp_btn).performClick();
        // Runs the follow-up work the click posted to the main thread; that is enough for the
        // on-phone check, while a server check still needs an await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codeInFlagIsCheckedOnThePhone() {
        VerifyOtpActivity activity = logInWithTfa(1);
        // A wrong code fails the local check with a toast and starts no screen.
        enter(activity, "000000");
        assertEquals("Please input valid OTP.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter(activity, sentCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), next.getComponent().getClassName());
        assertEquals("teacher", next.getStringExtra("DorneVex.intent.extra.USER_TYPE"));
        assertTrue(SessionPrefs.isLoggedIn(context));
    }

    @Test
    public void opensWithoutExtras() {
        // Opened with no extras, the screen refuses the code with the same local message.
        enter(Robolectric.buildActivity(VerifyOtpActivity.class).setup().get(), "123456");
        assertEquals("Please input valid OTP.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoFactorCodeIsCheckedByTheServer() {
        VerifyOtpActivity activity = logInWithTfa(2);
        // The TFA 2 login marks the intent for this screen with this extra.
        assertTrue(activity.getIntent().hasExtra(AppUtils.EXTRA_IS_TFA));
        enter(activity, "000000");
        // The server's refusal arrives later, so the toast is awaited; its text differs from the
        // local-check message.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid OTP.", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionPrefs.isLoggedIn(context));

        enter(activity, sentCode());
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), next.getComponent().getClassName());
        // The teacher id 11 is stored in the session once the server accepts the code.
        assertEquals("11", SessionPrefs.getTeacherId(context));
        assertTrue(SessionPrefs.isLoggedIn(context));
    }
}
