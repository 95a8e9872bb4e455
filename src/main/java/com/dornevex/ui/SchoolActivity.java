/*
 * Lists each school saved for the group account as an entry. Choosing one stores it as the
 * session's only school, then opens the admin dashboard.
 */
package com.dornevex.ui;

import android.content.Intent;

import com.google.gson.JsonObject;

import data.SchoolInfoSaver;
import util.SessionPrefs;

/** The schools of a group account (user type 0), as login stored them; a tap opens that school's dashboard. */
public class SchoolActivity extends DashboardScreen {

    @Override
    protected void addEntries() {
        setTitle("Schools");
        for (JsonObject school : new SchoolInfoSaver().getSchools(this)) {
            addEntry(school.get("SchoolName").getAsString(), () -> {
                // The chosen school object is wrapped in a one-element JSON array string, for
                // example [{"SchoolName":"A"}].
                SessionPrefs.setSchoolInfo(this, "[" + school + "]");
                startActivity(new Intent(this, DashboardActivityUna.class).putExtra("DorneVex.intent.extra.USER_TYPE", "admin"));
            });
        }
    }
}
