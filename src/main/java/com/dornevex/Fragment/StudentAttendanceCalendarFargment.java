package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A student's attendance calendar (not part of this build yet: shown empty). */
public class StudentAttendanceCalendarFargment extends Fragment {

    public static String fragmentTag = "StudentAttendanceCalendarFargment";
}
