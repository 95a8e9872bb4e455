/*
 * Checks that a parent who picks a child on KidsActivity and then taps Homework reaches
 * ParentHomeworkNoticeActivity. The screen's title and date header must be set. Its first fragment
 * must be a HomeworkNoticeFragment, given the child's id and the ALL call-from value, and its list
 * must fill from the server's data.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.Fragment.HomeworkNoticeFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.DateUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkNoticeActivityTest extends ServerTestBase {

    @Test
    public void hostsTheChildsHomeworkList() {
        signIn("parent", "parent123");
        // deepCopy keeps the ClassName added next out of the server's own Students data, so later
        // reads of server.data see the original entry.
        JsonObject child = server.data.getAsJsonArray("Students").get(0).getAsJsonObject().deepCopy();
        child.addProperty("ClassName", "VI A");
        SessionPrefs.setKidsSchoolInfo(context, "[" + child + "]");
        KidsActivity kids = Robolectric.buildActivity(KidsActivity.class).setup().get();
        DashboardsTest.tap(kids, "Sam Student");
        // The intent comes from the Homework tap on KidsActivity, so the fragment arguments
        // checked below also show what that tap puts into the intent.
        ParentHomeworkNoticeActivity activity = Robolectric.buildActivity(ParentHomeworkNoticeActivity.class,
                DashboardsTest.tap(kids, "Homework")).setup().get();
        assertEquals("Homework", activity.getSupportActionBar().getTitle().toString());
        // The header holds today's date in MMM dd, yyyy form, so the expected value comes from
        // DateUtils.today rather than a fixed string.
        assertEquals(DateUtils.today("MMM dd, yyyy"), ((TextView) activity.findViewById(R.id.date)).getText().toString());

        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(HomeworkNoticeFragment.class, page.getClass());
        assertEquals(101, page.requireArguments().getInt("DorneVex.intent.extra.STUDENT_ID"));
        assertEquals("ALL", page.requireArguments().getString("DorneVex.intent.extra.CALL_FROM"));
        RecyclerView list = page.requireView().findViewById(R.id.recyclerPreviousWork);
        // The list fills asynchronously, so await polls until the adapter holds 20 entries.
        await(() -> list.getAdapter().getItemCount() == 20);
    }
}
