package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** The admin's note to the school. Shows nothing. */
public class AdminContactFragment extends Fragment {
}
