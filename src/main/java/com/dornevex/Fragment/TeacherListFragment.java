package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/**
 * A list of the school's staff, hosted by StaffListActivity's tabs with the argument
 * DorneVex.intent.extra.TYPE ("Teachers" or "NonTeacher"). A placeholder: the first commit holds none of its
 * work.
 */
public class TeacherListFragment extends Fragment {
}
