/*
 * Declares an empty fragment whose only member is a public, reassignable tag string.
 */
package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A student's attendance calendar. Shows nothing. */
public class StudentAttendanceCalendarFargment extends Fragment {

    public static String fragmentTag = "StudentAttendanceCalendarFargment";
}
