/*
 * Tests SearchLibraryBookActivity. The librarian reaches it from the dashboard and searches by
 * author, by title and by a word with no match. A blank query is turned down with a toast. search
 * fills edtSearch and fires the IME search action, the same path that the keyboard's search key
 * takes.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchLibraryBookActivityTest extends ServerTestBase {

    /** Types text in the search field and presses the keyboard's search key. */
    private static void search(SearchLibraryBookActivity activity, String text) {
        activity.edtSearch.setText(text);
        activity.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void librarianFindsTheSchoolsBooksByAuthorOrTitle() {
        Intent intent = DashboardsTest.tap(DashboardsTest.logInTo("librarian", "library123"), "Search books");
        SearchLibraryBookActivity activity = Robolectric.buildActivity(SearchLibraryBookActivity.class, intent).setup().get();
        search(activity, "narayan");
        // A lower-case fragment of the author's name finds two books, so matching ignores case.
        // Results load asynchronously and are awaited by count.
        await(() -> activity.mRecyclerLibraryData.getAdapter().getItemCount() == 2);
        View row = activity.mRecyclerLibraryData.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Malgudi Days", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("R. K. Narayan", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // An upper-case title word finds a single book, and the no-record layout stays hidden
        // while results exist.
        search(activity, "FIRE");
        await(() -> activity.mRecyclerLibraryData.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.mLayoutNorecord.getVisibility());

        search(activity, "harry");
        // With no match, the no-record layout becomes visible and the adapter is emptied instead
        // of keeping the previous hit.
        await(() -> activity.mLayoutNorecord.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.mRecyclerLibraryData.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyFieldAsksForAWord() {
        SearchLibraryBookActivity activity = Robolectric.buildActivity(SearchLibraryBookActivity.class).setup().get();
        // A single space counts as empty and brings the prompt toast at once. The activity is
        // built without signing in.
        search(activity, " ");
        assertEquals("Please enter a title or an author to search.", ShadowToast.getTextOfLatestToast());
    }
}
