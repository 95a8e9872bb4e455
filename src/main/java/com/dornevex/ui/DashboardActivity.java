/*
 * Fills the shared dashboard for non-teaching staff: the user type from the intent becomes the
 * title, and every type gets notifications, today's summary and settings.
 */
package com.dornevex.ui;

import android.content.Intent;

/** The dashboard of the other staff (USER_TYPE "transportIncharge", "events", "Accounts"). */
public class DashboardActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        String userType = getIntent().getStringExtra("DorneVex.intent.extra.USER_TYPE");
        setTitle(userType);
        addEntry("Notifications", new Intent(this, NotificationActivity.class));
        addEntry("Today's summary", new Intent(this, TodaySummaryActivity.class));
        // Only an exact, case-sensitive "Accounts" adds Fees.
        if ("Accounts".equals(userType)) addEntry("Fees", new Intent(this, FeeDetailsActivity.class));
        addEntry("Settings", new Intent(this, SettingsActivity.class));
    }
}
