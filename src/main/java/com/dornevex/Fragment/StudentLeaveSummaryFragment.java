package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** Students' leave applications. Shows nothing. */
public class StudentLeaveSummaryFragment extends Fragment {
}
