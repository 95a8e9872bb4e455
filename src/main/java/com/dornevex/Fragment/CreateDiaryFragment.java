package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new diary (planner) page for a class. Shows nothing. */
public class CreateDiaryFragment extends Fragment {
}
