package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.R;

import base.BaseActivity;

/** The syllabus covered in a subject (not part of this build yet: opens with its title only). */
public class SyllabusCoveredNextScreen extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plain_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle("Syllabus");
    }
}
