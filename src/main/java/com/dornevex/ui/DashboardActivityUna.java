package com.dornevex.ui;

/** The dashboard of teachers and administrators (USER_TYPE "admin", "teacher", "Academic", ...). */
public class DashboardActivityUna extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle(getIntent().getStringExtra("DorneVex.intent.extra.USER_TYPE"));
    }
}
