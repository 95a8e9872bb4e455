package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** Approved works. Shows nothing. */
public class ApprovedWorkFragment extends Fragment {
}
