package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A coordinator's new notice (not part of this build yet: shown empty). */
public class NewNoticeFragmentCoordinator extends Fragment {

    public static String fragmentTag = "NewNoticeFragmentCoordinator";
}
