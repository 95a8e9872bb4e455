package com.dornevex.ui;

import static org.junit.Assert.assertNotNull;

import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityJobServiceTest extends ServerTestBase {

    @Test
    public void opensWithButtonsBound() {
        RecordActivityJobService activity = Robolectric.buildActivity(RecordActivityJobService.class).setup().get();
        assertNotNull(activity.mBtnStart);
        assertNotNull(activity.mBtnMarkAttendance);
        assertNotNull(activity.mBtnRaiseAlarm);
        assertNotNull(activity.mBtnPick);
        assertNotNull(activity.mBtnDrop);
        assertNotNull(activity.mActionBarToolbar);
    }
}
