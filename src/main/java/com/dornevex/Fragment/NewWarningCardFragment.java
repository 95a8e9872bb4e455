package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new warning or appreciation card (not part of this build yet: shown empty). */
public class NewWarningCardFragment extends Fragment {

    public static String fragmentTag = "NewWarningCardFragment";
}
