package com.dornevex.ui;

/** The dashboard of a bus driver. */
public class DriverDashboardActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle("Driver");
    }
}
