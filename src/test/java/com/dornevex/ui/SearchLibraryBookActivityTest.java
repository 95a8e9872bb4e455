package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchLibraryBookActivityTest extends ServerTestBase {

    @Test
    public void opensWithViewsBound() {
        SearchLibraryBookActivity activity = Robolectric.buildActivity(SearchLibraryBookActivity.class).setup().get();
        assertNotNull(activity.edtSearch);
        assertNotNull(activity.mLayoutNorecord);
        assertNotNull(activity.mRecyclerLibraryData.getLayoutManager());
    }

    @Test
    public void libraryDashboardOpensIt() {
        signIn("admin", "admin123");
        Intent dashboard = new Intent(context, DashboardActivityUna.class).putExtra("DorneVex.intent.extra.USER_TYPE", "Library");
        Intent search = SettingsActivityTest.tapEntry(Robolectric.buildActivity(DashboardActivityUna.class, dashboard).setup().get(), "Search books");
        assertEquals(SearchLibraryBookActivity.class.getName(), search.getComponent().getClassName());
    }
}
