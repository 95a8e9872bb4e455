package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** The admin's note to the school (not part of this build yet: shown empty). */
public class AdminContactFragment extends Fragment {
}
