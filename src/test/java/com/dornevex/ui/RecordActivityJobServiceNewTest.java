package com.dornevex.ui;

import static org.junit.Assert.assertNotNull;

import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityJobServiceNewTest extends ServerTestBase {

    @Test
    public void opensWithButtonsBound() {
        RecordActivityJobServiceNew activity = Robolectric.buildActivity(RecordActivityJobServiceNew.class).setup().get();
        assertNotNull(activity.mBtnStart);
        assertNotNull(activity.mBtnMarkAttendance);
        assertNotNull(activity.mBtnRaiseAlarm);
        assertNotNull(activity.mBtnPick);
        assertNotNull(activity.mBtnDrop);
        assertNotNull(activity.mActionBarToolbar);
    }
}
