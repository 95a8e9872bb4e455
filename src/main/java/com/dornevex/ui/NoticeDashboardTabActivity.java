package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.R;

import base.BaseActivity;

/** The notice board, opened from a notification. The first commit holds none of its work: a screen with its title. */
public class NoticeDashboardTabActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plain_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
    }
}
