package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** Teachers' leave applications. Shows nothing. */
public class TeacherLeaveSummaryFragment extends Fragment {
}
