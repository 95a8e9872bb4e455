package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A results list of ParentPerformanceActivity; its arguments are the screen's extras and TYPE ("ClassTest" or "Term"). */
public class ClassTestFragment extends Fragment {
}
