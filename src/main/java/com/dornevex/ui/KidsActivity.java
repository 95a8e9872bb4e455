package com.dornevex.ui;

import util.SessionPrefs;

/** A parent's dashboard: the children that login stored; a tap on one lists that child's screens. */
public class KidsActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle("My children");
        addChildren(SessionPrefs.getKidsSchoolInfo(this));
    }
}
