package com.dornevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevex.R;

import base.BaseActivity;

/** The settings menu of a logged-in user: one entry per screen it opens. */
public class SettingsActivity extends BaseActivity {

    TextView mTxtWcard;
    TextView mTxtManageDashboardImages;
    TextView txtTermsTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The entries whose screen the app does not hold (dashboard images, password, about) do nothing. */
    void onClick(View view) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_settings;
    }
}
