package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new work (homework, test or assignment) for a class (not part of this build yet: shown empty). */
public class NewHomeworkFragment extends Fragment {

    public static String fragmentTag = "NewHomeworkFragment";
}
