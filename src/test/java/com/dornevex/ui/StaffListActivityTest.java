package com.dornevex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dornevex.Fragment.TeacherListFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaffListActivityTest extends ServerTestBase {

    private static Fragment hosted(StaffListActivity activity) {
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
    }

    @Test
    public void theTabsSwitchTheStaffListTheyHost() {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, StaffListActivity.class).putExtra("DorneVex.intent.extra.CALL_FROM", "Dashboard");
        StaffListActivity activity = Robolectric.buildActivity(StaffListActivity.class, intent).setup().get();

        assertEquals("Staff", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        Fragment teachers = hosted(activity);
        assertEquals(TeacherListFragment.class, teachers.getClass());
        assertEquals("Teachers", teachers.getArguments().getString("DorneVex.intent.extra.TYPE"));
        assertEquals("Dashboard", teachers.getArguments().getString("DorneVex.intent.extra.CALL_FROM"));

        tabs.getTabAt(1).select();
        await(() -> hosted(activity) != teachers);
        Fragment others = hosted(activity);
        assertEquals("NonTeacher", others.getArguments().getString("DorneVex.intent.extra.TYPE"));
    }
}
