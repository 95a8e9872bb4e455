package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dornevex.Fragment.ClassTestFragment;
import com.dornevex.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParentPerformanceActivityTest {

    private static Bundle shownArguments(ParentPerformanceActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ClassTestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew)).getArguments();
    }

    @Test
    public void eachTabHandsItsTypeToTheResultsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentPerformanceActivity.class)
                .putExtra("DorneVex.intent.extra.CLASS_ID", 1)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", "VI A")
                .putExtra("extra_activity_from", "TestAdmin");
        ParentPerformanceActivity activity = Robolectric.buildActivity(ParentPerformanceActivity.class, intent).setup().get();
        assertEquals("VI A", activity.getSupportActionBar().getTitle().toString());

        Bundle arguments = shownArguments(activity);
        assertEquals("ClassTest", arguments.getString("DorneVex.intent.extra.TYPE"));
        assertEquals(1, arguments.getInt("DorneVex.intent.extra.CLASS_ID"));
        assertEquals("TestAdmin", arguments.getString("extra_activity_from"));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("Term", shownArguments(activity).getString("DorneVex.intent.extra.TYPE"));
    }
}
