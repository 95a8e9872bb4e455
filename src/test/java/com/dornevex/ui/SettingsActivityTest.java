package com.dornevex.ui;

import static org.junit.Assert.assertNotNull;

import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends ServerTestBase {

    @Test
    public void opensWithEntriesBound() {
        signIn("teacher", "teacher123");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(activity.mTxtWcard);
        assertNotNull(activity.mTxtManageDashboardImages);
        assertNotNull(activity.txtTermsTest);
    }
}
