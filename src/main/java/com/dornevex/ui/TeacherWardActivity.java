/*
 * Builds the dashboard of a teacher who is also a parent. It shows the fixed notification, teacher
 * dashboard and settings entries, then one entry per child from the stored students info.
 */
package com.dornevex.ui;

import android.content.Intent;

import util.SessionPrefs;

/** The dashboard of a teacher whose own children study at the school: the teacher's dashboard (as the teacher) and each child. */
public class TeacherWardActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle("Dashboard");
        addEntry("Notifications", new Intent(this, NotificationActivity.class));
        addEntry("Teacher dashboard", () -> {
            // The login's user type is written back before the dashboard starts, so the dashboard
            // reads the teacher's type, not whatever the session last held.
            SessionPrefs.setUserType(this, SessionPrefs.getLoginUserType(this));
            startActivity(new Intent(this, DashboardActivityUna.class)
                    .putExtra("DorneVex.intent.extra.USER_TYPE", "teacher")
                    .putExtra("DorneVex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApprove(this)));
        });
        addEntry("Settings", new Intent(this, SettingsActivity.class));
        addChildren(SessionPrefs.getStudentsInfo(this));
    }
}
