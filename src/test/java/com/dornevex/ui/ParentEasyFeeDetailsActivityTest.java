/*
 * Tests the parent's easy-fee screen: the first tab shows the amount due and the second shows the
 * payment history. open stores the parent's children in session prefs the way login would before
 * the screen starts. Rows are read after a forced layout. The tests cover dated and undated
 * payments, a child with no payments, a stopped server and no network.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class ParentEasyFeeDetailsActivityTest extends ServerTestBase {

    /** Signs the parent in with their children, as login stores them. */
    private ParentEasyFeeDetailsActivity open(String studentId) {
        JsonObject parent = signIn("parent", "parent123");
        JsonArray students = new JsonArray();
        for (JsonObject s : StubServer.each(server.data.getAsJsonArray("Students"))) {
            // Gson element equality compares value and type, so the parent's Id and each ParentId
            // must be stored the same way.
            if (!s.get("ParentId").equals(parent.get("Id"))) continue;
            JsonObject ward = s.deepCopy();
            ward.addProperty("Class", "VI A");
            ward.addProperty("SchoolCode", "SPC");
            students.add(ward);
        }
        SessionPrefs.setStudentsInfo(context, students.toString());
        Intent intent = new Intent(context, ParentEasyFeeDetailsActivity.class);
        // A null id leaves the extra out, and the screen then uses its default child.
        if (studentId != null) intent.putExtra("DorneVex.intent.extra.STUDENT_ID", studentId);
        return Robolectric.buildActivity(ParentEasyFeeDetailsActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so the row at this position is bound. A
     * position not yet bound gives a null view holder and a NullPointerException.
     */
    private static String row(RecyclerView list, int position, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void showsTheFeeDueAndTheHistoryWithDates() {
        ParentEasyFeeDetailsActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.recyclerFeePayment);
        assertEquals("Sam Student", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        // The adapter may still be null right after setup, so the wait checks for it before
        // counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("8000", row(list, 0, R.id.txtFeeDue)); // 18000 less the two payments

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> list.getAdapter().getItemCount() == 2);
        // Dates show as short month, two-digit day and year, in the order the payments were
        // listed.
        assertEquals("Apr 05, 2026", row(list, 0, R.id.txtPaymentDate));
        assertEquals("Aug 10, 2026", row(list, 1, R.id.txtPaymentDate));
    }

    @Test
    public void aPaymentWithoutADateShowsNone() {
        // Adds a third payment for student 101 with an empty Date before the screen opens. Its
        // date cell must then come out empty rather than failing to parse.
        JsonObject undated = new JsonObject();
        undated.addProperty("StudentId", 101);
        undated.addProperty("Date", "");
        undated.addProperty("Amount", 500);
        server.data.getAsJsonArray("EasyFeePayments").add(undated);
        ParentEasyFeeDetailsActivity activity = open(null);
        RecyclerView list = activity.findViewById(R.id.recyclerFeePayment);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("", row(list, 2, R.id.txtPaymentDate));
    }

    @Test
    public void showsNoHistoryForAChildWhoPaidNothing() {
        // Child "102" has no payments: the due shown is the full 15000, and the history tab shows
        // the no-record panel.
        ParentEasyFeeDetailsActivity activity = open("102");
        RecyclerView list = activity.findViewById(R.id.recyclerFeePayment);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("15000", row(list, 0, R.id.txtFeeDue));
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Fee not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void saysSoWhenTheServerDoesNotAnswer() {
        // The server is stopped before open, so the first request fails and the toast arrives
        // later, hence the await.
        server.stop();
        open(null);
        await(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saysSoWithoutNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(null);
        // No await here: with no active network the toast is shown during setup().
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
