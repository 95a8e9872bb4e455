package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.R;

import base.BaseActivity;

/** Opens from the login screen's forgot-password button. The first commit holds none of its work: a screen with its title. */
public class ForgotPasswordActivity extends BaseActivity {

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
