package com.dornevex.ui;

import com.dornevex.R;

import base.BaseActivity;

/** Pays a fee receipt (started from FeeDetailsActivity's rows). */
public class FeePaymentNextActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_video_bus_screen;
    }
}
