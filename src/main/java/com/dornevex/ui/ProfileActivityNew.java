package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.R;

import base.BaseActivity;

/** A student's profile (not part of this build yet: opens with its title only). */
public class ProfileActivityNew extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plain_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle("Profile");
    }
}
