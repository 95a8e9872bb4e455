package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.R;

import base.BaseActivity;

/** A class's downloads (not part of this build yet: opens with its title only). */
public class DownloadsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plain_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle("Downloads");
    }
}
