/*
 * Carries no view or logic, only the public, reassignable tag string fragmentTag.
 */
package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A coordinator's new notice. Shows nothing. */
public class NewNoticeFragmentCoordinator extends Fragment {

    public static String fragmentTag = "NewNoticeFragmentCoordinator";
}
