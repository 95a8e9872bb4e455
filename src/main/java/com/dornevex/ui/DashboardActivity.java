package com.dornevex.ui;

/** The dashboard of the other staff (USER_TYPE "transportIncharge", "events", "Accounts"). */
public class DashboardActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle(getIntent().getStringExtra("DorneVex.intent.extra.USER_TYPE"));
    }
}
