package com.dornevex.ui;

import com.dornevex.R;

import base.BaseActivity;

/** Adds an online class schedule for a subject (started from VideoSubjectActivity). */
public class AddOnlineScheduleActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_video_bus_screen;
    }
}
