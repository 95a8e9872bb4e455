package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new notice for a class (not part of this build yet: shown empty). */
public class NewNoticeFragment extends Fragment {

    public static String fragmentTag = "NewNoticeFragment";
}
