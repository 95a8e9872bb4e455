/*
 * Carries no view or logic, only the public, reassignable tag string fragmentTag.
 */
package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new work (homework, test or assignment) for a class. Shows nothing. */
public class NewHomeworkFragment extends Fragment {

    public static String fragmentTag = "NewHomeworkFragment";
}
