package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A student's attendance report. Shows nothing. */
public class AttendanceReportFragment extends Fragment {
}
