package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.R;

import base.BaseActivity;

/** A work's or notice's images, one at a time (not part of this build yet: opens with its title only). */
public class ImageSlideActivtiy extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plain_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setTitle("Images");
    }
}
