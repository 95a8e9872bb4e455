package com.dornevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dornevex.R;

import base.BaseActivity;

/** A driver's trip screen (the newer of the two): start, pick, drop, mark attendance and raise alarm buttons. */
public class RecordActivityJobServiceNew extends BaseActivity {

    Button mBtnStart;
    Button mBtnMarkAttendance;
    Button mBtnRaiseAlarm;
    Button mBtnPick;
    Button mBtnDrop;
    Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Start, mark attendance and raise alarm: nothing in the app says what they do, so they do nothing. */
    void onClick(View view) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_trip;
    }
}
