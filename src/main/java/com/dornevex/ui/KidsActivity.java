/*
 * Fills a parent's dashboard with the notification and settings entries, followed by one entry per
 * child from the stored kids' school info.
 */
package com.dornevex.ui;

import android.content.Intent;

import util.SessionPrefs;

/** A parent's dashboard: the children that login stored; a tap on one lists that child's screens. */
public class KidsActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle("My children");
        addEntry("Notifications", new Intent(this, NotificationActivity.class));
        addEntry("Settings", new Intent(this, SettingsActivity.class));
        addChildren(SessionPrefs.getKidsSchoolInfo(this));
    }
}
