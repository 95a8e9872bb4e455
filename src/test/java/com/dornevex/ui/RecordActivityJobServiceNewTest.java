/*
 * Checks RecordActivityJobServiceNew in two ways. Setup must bind its buttons and toolbar fields
 * even with no intent and no sign-in. The driver dashboard's entries must start it and
 * SettingsActivity.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityJobServiceNewTest extends ServerTestBase {

    @Test
    public void opensWithButtonsBound() {
        // The activity is built without signIn or extras, so only view binding is checked here.
        RecordActivityJobServiceNew activity = Robolectric.buildActivity(RecordActivityJobServiceNew.class).setup().get();
        assertNotNull(activity.mBtnStart);
        assertNotNull(activity.mBtnMarkAttendance);
        assertNotNull(activity.mBtnRaiseAlarm);
        assertNotNull(activity.mBtnPick);
        assertNotNull(activity.mBtnDrop);
        assertNotNull(activity.mActionBarToolbar);
    }

    @Test
    public void driverDashboardOpensIt() {
        signIn("driver", "driver123");
        SessionPrefs.setVehicleId(context, "1");
        // The vehicle id and a user-info JSON with TripInfo.RouteId are stored before the
        // dashboard is built, so its setup finds them already in place.
        SessionPrefs.setUserInfo(context, "{\"TripInfo\": {\"RouteId\": 1}}");
        DriverDashboardActivity dashboard = Robolectric.buildActivity(DriverDashboardActivity.class).setup().get();
        // DashboardsTest.tap returns the intent started by the named entry, and only its target
        // class is compared.
        assertEquals(RecordActivityJobServiceNew.class.getName(), DashboardsTest.tap(dashboard, "Record trip (new)").getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), DashboardsTest.tap(dashboard, "Settings").getComponent().getClassName());
    }
}
