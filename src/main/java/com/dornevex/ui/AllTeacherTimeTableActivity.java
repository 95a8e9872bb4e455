/*
 * Hosts AllTeacherTimeTableFragment for one class. It reads the class id and name from the intent,
 * titles the toolbar, keeps the id in a static field and passes it to the fragment as an argument.
 */
package com.dornevex.ui;

import android.os.Bundle;

import com.dornevex.Fragment.AllTeacherTimeTableFragment;
import com.dornevex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * A class's timetable: hosts AllTeacherTimeTableFragment with the class the intent names
 * (CLASS_ID, CLASS_NAME as the title); the fragment's class switch records the class chosen.
 */
public class AllTeacherTimeTableActivity extends BaseActivity {

    /** The class whose timetable is shown. */
    public static int selectedClassId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("DorneVex.intent.extra.CLASS_NAME");
        // Falls back to a formatted "Timetable" title when the intent carries no class name.
        getSupportActionBar().setTitle(className != null ? className : AppUtils.formatTitle("Timetable"));
        // Defaults to 0 when CLASS_ID is absent. The static field is reset from the intent on
        // every create, including recreation.
        selectedClassId = getIntent().getIntExtra("DorneVex.intent.extra.CLASS_ID", 0);
        // Only on first creation. After recreation the FragmentManager restores the fragment with
        // its arguments, and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            AllTeacherTimeTableFragment fragment = new AllTeacherTimeTableFragment();
            Bundle args = new Bundle();
            args.putInt("DorneVex.intent.extra.CLASS_ID", selectedClassId);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, fragment, AllTeacherTimeTableFragment.fragmentTag).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes this activity rather than navigating to a declared parent.
        finish();
        return true;
    }
}
