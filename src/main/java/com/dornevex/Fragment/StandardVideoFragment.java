package com.dornevex.Fragment;

import androidx.fragment.app.Fragment;

/** A video list of YoutubeThumbnailActivityNew; its arguments are CLASS_ID, SUBID and IS_SCHOOL_VIDEO. */
public class StandardVideoFragment extends Fragment {
}
