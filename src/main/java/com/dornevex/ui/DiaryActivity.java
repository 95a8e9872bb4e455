/*
 * Shows a class's diary by placing PreviousDiaryFragment in diaryFrame, with the class name from
 * the launching intent in the toolbar title.
 */
package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.Fragment.PreviousDiaryFragment;
import com.dornevex.R;

import base.BaseActivity;

/** A class's diary: its pages (PreviousDiaryFragment), given the extras TEACHER_CLASS_ID and CLASS_NAME. */
public class DiaryActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        // A missing CLASS_NAME extra gives the title "Diary - null", because string concatenation
        // prints null.
        getSupportActionBar().setTitle("Diary - " + getIntent().getStringExtra("DorneVex.intent.extra.CLASS_NAME"));
        // On recreation the fragment manager restores the earlier fragment. A new one is added
        // only on first creation, so a restored fragment is not replaced and its state is kept.
        if (savedInstanceState == null) {
            PreviousDiaryFragment fragment = new PreviousDiaryFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.diaryFrame, fragment).commit();
        }
    }
}
