package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new diary (planner) page for a class (not part of this build yet: shown empty). */
public class CreateDiaryFragment extends Fragment {
}
