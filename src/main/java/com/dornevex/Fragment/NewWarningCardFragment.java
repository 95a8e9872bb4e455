/*
 * Has no view or logic; fragmentTag is a public, reassignable tag string.
 */
package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A new warning or appreciation card. Shows nothing. */
public class NewWarningCardFragment extends Fragment {

    public static String fragmentTag = "NewWarningCardFragment";
}
