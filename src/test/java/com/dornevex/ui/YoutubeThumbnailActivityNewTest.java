package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dornevex.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoutubeThumbnailActivityNewTest {

    private static Bundle shownArguments(YoutubeThumbnailActivityNew activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.linearPager).getArguments();
    }

    @Test
    public void teacherAndGeneralVideoTabsOfTheSubject() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeThumbnailActivityNew.class)
                .putExtra("DorneVex.intent.extra.SUBJECT", "Mathematics")
                .putExtra("DorneVex.intent.extra.SUBID", "1")
                .putExtra("DorneVex.intent.extra.CLASS_ID", "1");
        YoutubeThumbnailActivityNew activity = Robolectric.buildActivity(YoutubeThumbnailActivityNew.class, intent).setup().get();
        assertEquals("Mathematics Videos", activity.getSupportActionBar().getTitle().toString());

        Bundle teacherVideos = shownArguments(activity);
        assertEquals("1", teacherVideos.getString("DorneVex.intent.extra.SUBID"));
        assertEquals("1", teacherVideos.getString("DorneVex.intent.extra.CLASS_ID"));
        assertTrue(teacherVideos.getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO"));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertFalse(shownArguments(activity).getBoolean("DorneVex.intent.extra.IS_SCHOOL_VIDEO"));
    }
}
