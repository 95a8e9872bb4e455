package com.dornevex.ui;

import com.dornevex.R;

import base.BaseActivity;

/** A student's online fee transactions (started from FeeDetailsActivity). */
public class StudentOnlineTransactionActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_video_bus_screen;
    }
}
