package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** Approved works (not part of this build yet: shown empty). */
public class ApprovedWorkFragment extends Fragment {
}
