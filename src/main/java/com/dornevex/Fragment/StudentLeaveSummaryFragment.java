package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** Students' leave applications (not part of this build yet: shown empty). */
public class StudentLeaveSummaryFragment extends Fragment {
}
