package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** Teachers' leave applications (not part of this build yet: shown empty). */
public class TeacherLeaveSummaryFragment extends Fragment {
}
