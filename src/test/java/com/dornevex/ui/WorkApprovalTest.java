/*
 * Walks an approval end to end. The admin's dashboard tile opens the list of works to approve, a
 * row opens ViewDetailsActivity, whose button reads Approve, and pressing it changes the work in
 * the server's data. Robolectric starts no activity by itself, so each step builds the next
 * activity from the intent the previous one started, and the test hands the result back so the
 * list reloads.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkApprovalTest extends ServerTestBase {

    @Test
    public void anApproverApprovesAWorkFromTheDashboardAndItLeavesTheList() {
        Activity dashboard = DashboardsTest.logInTo("admin", "admin123");

        FragmentHolderActivity list = Robolectric.buildActivity(FragmentHolderActivity.class,
                DashboardsTest.tap(dashboard, "Works to approve")).setup().get();
        RecyclerView works = list.findViewById(R.id.recyclerPreviousWork);
        await(() -> works.getChildCount() == 1);
        assertEquals("Prime numbers", ((TextView) works.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        works.getChildAt(0).performClick();
        // The click only records this intent; the details screen exists once the next line builds
        // it.
        Intent opened = shadowOf(list).getNextStartedActivity();
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, opened).setup().get();
        assertEquals("Approve", ((TextView) details.findViewById(R.id.btnSave)).getText().toString());
        details.findViewById(R.id.btnSave).performClick();
        await(details::isFinishing);
        for (JsonObject work : StubServer.each(server.data.getAsJsonArray("Works"))) {
            if (work.get("Id").getAsInt() == 22) assertEquals(1, work.get("ApprovalStatus").getAsInt());
        }

        // Passes the details' result code back, as the system would on return; the list then
        // refreshes and shows its no-record view once the approved work is gone.
        shadowOf(list).receiveResult(opened, shadowOf(details).getResultCode(), null);
        await(() -> list.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
    }
}
