/*
 * Tests SearchStudentActivity, which finds students by name or admission number and offers actions
 * on each result row. One test searches from a name extra and opens the homework screen. Another
 * searches by admission number from the dashboard and walks the row's menu, notice button, phone
 * number and row tap. The last covers an empty query, no match, no network and a stopped server.
 * results lays the list out by hand so its rows exist as child views.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.previouswork.PreviousHomeworkFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchStudentActivityTest extends ServerTestBase {

    private static RecyclerView results(SearchStudentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerSearchStudent);
        // An explicit measure and a layout into a 1000 by 2000 area make the RecyclerView bind its
        // rows as children, which getChildCount and getChildAt then read. Each call to results
        // repeats this after new data.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Returns the same activity, so a freshly built activity can be searched and kept in one
     * expression.
     */
    private static SearchStudentActivity search(SearchStudentActivity activity, String text) {
        EditText field = activity.findViewById(R.id.edtSearch);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void byNameFromTheIntentThenHomework() {
        signIn("admin", "admin123");
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class,
                new Intent(context, SearchStudentActivity.class).putExtra("DorneVex.intent.extra.name", "riya")).setup().get();
        // The name extra alone starts the search, with no typing, and the search must match
        // exactly one student.
        await(() -> results(activity).getChildCount() == 1);
        View row = results(activity).getChildAt(0);
        assertEquals("Riya Sharma", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        row.findViewById(R.id.btn_homework).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PreviousHomeworkFragment.TAG, started.getStringExtra("DorneVex.intent.extra.frag_tag"));
        // The homework button opens FragmentHolderActivity with the PreviousHomeworkFragment tag
        // and the matched student's id, 102, as an int extra.
        assertEquals(102, started.getIntExtra("DorneVex.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void byAdmissionNumberThenMenuAndProfile() {
        signIn("admin", "admin123");
        Intent search = DashboardsTest.tap(Robolectric.buildActivity(DashboardActivityUna.class).setup().get(), "Student search");
        SearchStudentActivity activity = search(Robolectric.buildActivity(SearchStudentActivity.class, search).setup().get(), "a103");
        await(() -> results(activity).getChildCount() == 1);
        View row = results(activity).getChildAt(0);
        assertEquals("Kabir Das", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());

        // The row menu's items are expected to have ids 1 to 5 in this order, each starting the
        // screen at the same position minus one.
        Class<?>[] menu = {PerformanceActivity.class, GalleryActivity.class, FragmentHolderActivity.class,
                LeaveApplicationsActivity.class, FeeDetailsActivity.class};
        for (int item = 1; item <= menu.length; item++) {
            // Each pass reopens the popup and calls its click listener directly with item id item,
            // then compares the started screen with menu[item - 1].
            row.findViewById(R.id.btn_dot).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
            assertEquals(menu[item - 1].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        row.findViewById(R.id.btn_notice).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("PreviousNoticeFragment", started.getStringExtra("DorneVex.intent.extra.frag_tag"));
        // Notices go by the parent's id, 12, passed as a string, unlike the int student ids above.
        assertEquals("12", started.getStringExtra("DorneVex.intent.extra.PARENT_ID"));

        // The first tap only requests CALL_PHONE. Once that is granted, a second tap places the
        // call with a tel: URI for the student's number.
        row.findViewById(R.id.txt_contactNumber).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.txt_contactNumber).performClick();
        assertEquals("tel:9100000103", shadowOf(activity).getNextStartedActivity().getDataString());

        // Tapping the row itself opens ProfileActivityNew for student 103.
        row.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), started.getComponent().getClassName());
        assertEquals(103, started.getIntExtra("DorneVex.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void errorsAreShown() {
        signIn("admin", "admin123");
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class).setup().get();
        // An empty query is refused with a toast straight away, with no await.
        search(activity, "");
        assertEquals("Please enter name to search.", ShadowToast.getTextOfLatestToast());

        search(activity, "zzz");
        // A query with no match shows the no-record layout together with a toast.
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("No record found.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the no-network check.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        search(activity, "sam");
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network back but the server stopped, the request fails, and the not_responding
        // toast is awaited.
        server.stop();
        search(activity, "sam");
        await(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }
}
