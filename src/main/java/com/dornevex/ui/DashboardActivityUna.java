package com.dornevex.ui;

import android.content.Intent;

import util.SessionPrefs;

/** The dashboard of teachers and administrators (USER_TYPE "admin", "teacher", "Academic", ...). */
public class DashboardActivityUna extends DashboardScreen {

    @Override
    protected void addEntries() {
        String userType = getIntent().getStringExtra("DorneVex.intent.extra.USER_TYPE");
        setTitle(userType);
        addEntry("Notifications", new Intent(this, NotificationActivity.class));
        addEntry("Today's summary", new Intent(this, TodaySummaryActivity.class));
        addEntry("Fees", new Intent(this, FeeDetailsActivity.class));
        addEntry("Staff", new Intent(this, StaffListActivity.class).putExtra("DorneVex.intent.extra.USER_TYPE", userType));
        addEntry("Free teachers", new Intent(this, FreeTeachersActivity.class));
        addEntry("Reports", new Intent(this, ReportsListingActivity.class));
        if (SessionPrefs.hasTeacherId(this)) addCardEntries("Teacher", "DorneVex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
    }
}
