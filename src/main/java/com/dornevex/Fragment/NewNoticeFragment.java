/*
 * Has no view or logic; fragmentTag is a public, reassignable tag string.
 */
package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new notice for a class. Shows nothing. */
public class NewNoticeFragment extends Fragment {

    public static String fragmentTag = "NewNoticeFragment";
}
