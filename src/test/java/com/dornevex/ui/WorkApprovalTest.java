package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.LoginActivity;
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("admin");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("admin123");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        DashboardActivityUna dashboard = Robolectric.buildActivity(DashboardActivityUna.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        FragmentHolderActivity list = Robolectric.buildActivity(FragmentHolderActivity.class,
                SettingsActivityTest.tapEntry(dashboard, "Works to approve")).setup().get();
        RecyclerView works = list.findViewById(R.id.recyclerPreviousWork);
        await(() -> works.getChildCount() == 1);
        assertEquals("Prime numbers", ((TextView) works.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());

        works.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, opened).setup().get();
        assertEquals("Approve", ((TextView) details.findViewById(R.id.btnSave)).getText().toString());
        details.findViewById(R.id.btnSave).performClick();
        await(details::isFinishing);
        for (JsonObject work : StubServer.each(server.data.getAsJsonArray("Works"))) {
            if (work.get("Id").getAsInt() == 22) assertEquals(1, work.get("ApprovalStatus").getAsInt());
        }

        shadowOf(list).receiveResult(opened, shadowOf(details).getResultCode(), null);
        await(() -> list.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
    }
}
