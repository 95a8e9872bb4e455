/*
 * Adds entries for teachers and administrators in a fixed order, branching on the CAN_APPROVE_WORK
 * intent flag and on whether the session holds a teacher id. With a teacher id the user gets their
 * own cards, the teacher-side class lists and a personal timetable; without one, the admin class
 * lists instead. Only "Library" users also get book search.
 */
package com.dornevex.ui;

import android.content.Intent;

import app.previouswork.PreviousHomeworkFragment;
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
        // A missing flag counts as false. The entry reuses FragmentHolderActivity with
        // PreviousHomeworkFragment in its approval-list mode.
        if (getIntent().getBooleanExtra("DorneVex.intent.extra.CAN_APPROVE_WORK", false)) {
            addEntry("Works to approve", new Intent(this, FragmentHolderActivity.class)
                    .putExtra("DorneVex.intent.extra.frag_tag", PreviousHomeworkFragment.TAG)
                    .putExtra("extra_activity_from", PreviousHomeworkFragment.APPROVAL_LIST)
                    .putExtra("DorneVex.intent.extra.name", "Awaiting approval"));
        }
        // Cards are keyed by the teacher id from the session, passed as a string.
        if (SessionPrefs.hasTeacherId(this)) addCardEntries("Teacher", "DorneVex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
        // Each class list opens, for a tapped class, the screen its value names.
        String[][] classLists = SessionPrefs.hasTeacherId(this)
                ? new String[][]{{"Class notices", "teacher"}, {"Diary", "teacherDiary"}, {"Class performance", "teacherPerformance"},
                {"Class downloads", "teacherDownload"}, {"Study videos", "Study Videos"}, {"Study links", "Study Links"},
                {"Online schedule", "Online Schedule"}}
                : new String[][]{{"Class timetables", "TimeTable"}, {"Test results", "TestAdmin"},
                {"Class downloads", "fromAdminForDownload"}, {"Class videos", "AdminVideos"}, {"Class links", "AdminLinks"}};
        // Each pair is a label and the value sent as extra_activity_from: {"Diary",
        // "teacherDiary"} makes a Diary button that sends "teacherDiary".
        for (String[] list : classLists) {
            addEntry(list[0], new Intent(this, ClassListActivity.class).putExtra("extra_activity_from", list[1]));
        }
        // Here TEACHER_ID goes as an int, so the stored id must parse as an integer or parseInt
        // throws while the dashboard is being built.
        if (SessionPrefs.hasTeacherId(this)) addEntry("Timetable", new Intent(this, TimeTableActivity.class)
                .putExtra("DorneVex.intent.extra.TEACHER_ID", Integer.parseInt(SessionPrefs.getTeacherId(this)))
                .putExtra("DorneVex.intent.extra.name", SessionPrefs.getUserName(this)));
        addEntry("Student search", new Intent(this, SearchStudentActivity.class));
        // Exact match on the same raw user type that was used as the title.
        if ("Library".equals(userType)) addEntry("Search books", new Intent(this, SearchLibraryBookActivity.class));
        addEntry("Settings", new Intent(this, SettingsActivity.class));
    }
}
