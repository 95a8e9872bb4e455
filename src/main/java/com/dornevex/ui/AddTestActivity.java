/*
 * Only supplies activity_add_test as the layout for BaseActivity to inflate; it adds no behaviour
 * of its own.
 */
package com.dornevex.ui;

import com.dornevex.R;

import base.BaseActivity;

/**
 * Adds or edits a class test (TestDetailActivity starts it for an admin's edit). Shows only an empty toolbar.
 */
public class AddTestActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_test;
    }
}
