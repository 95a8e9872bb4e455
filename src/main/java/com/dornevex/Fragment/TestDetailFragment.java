package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/**
 * One test's detail, hosted by TestDetailActivity with the arguments DorneVex.intent.extra.TEST_ID, TestDate
 * and AvgMarks. A placeholder: the first commit holds none of its work.
 */
public class TestDetailFragment extends Fragment {
}
