package com.dornevex.ui;

import com.dornevex.R;

import base.BaseActivity;

/** A subject's study links (started from VideoSubjectActivity). */
public class StudyLinksActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_video_bus_screen;
    }
}
