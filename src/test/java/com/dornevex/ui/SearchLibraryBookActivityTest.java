package com.dornevex.ui;

import static org.junit.Assert.assertNotNull;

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
}
