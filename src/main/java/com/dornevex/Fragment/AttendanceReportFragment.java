package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A student's attendance report (not part of this build yet: shown empty). */
public class AttendanceReportFragment extends Fragment {
}
