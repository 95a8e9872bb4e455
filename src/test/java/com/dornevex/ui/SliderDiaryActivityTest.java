/*
 * Drives the diary planner screens under Robolectric against the stub server the base class runs.
 * One test goes from the diary list of teacher class 501 into the paged planner. It checks the
 * planner's title, page count and starting page, then the intents started by a page's add button
 * and by the floating button. The other test checks the no-record layout, the no-network toast and
 * the not-responding toast once the server is stopped. openDiary supplies the extras the list
 * needs, and laidOut forces a layout pass so list and pager children exist before they are read.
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
import androidx.viewpager.widget.ViewPager;

import com.dornevex.R;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SliderDiaryActivityTest extends ServerTestBase {

    /**
     * Builds DiaryActivity and runs it through setup with the teacher class id and the class name
     * "VI"; the planner title "Planner - VI" checked later carries this name.
     */
    private DiaryActivity openDiary(int teacherClassId) {
        return Robolectric.buildActivity(DiaryActivity.class, new Intent(context, DiaryActivity.class)
                .putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", "VI")).setup().get();
    }

    /**
     * Measures the view at exactly 1000 by 2000 pixels and lays it out at the origin, so a
     * RecyclerView or ViewPager creates its child views; without this pass getChildCount stays 0
     * and the conditions below would not become true.
     */
    private static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        return view;
    }

    @Test
    public void pagesFromTheDiaryListAndTheirButtons() {
        signIn("teacher", "teacher123");
        DiaryActivity diary = openDiary(501);
        // The list is laid out again on every poll, because rows appear only after the server
        // reply and a layout pass; class 501 gives two rows, and the second one (index 1) is
        // opened.
        await(() -> laidOut((RecyclerView) diary.findViewById(R.id.recyclerPreviousWork)).getChildCount() == 2);
        ((RecyclerView) diary.findViewById(R.id.recyclerPreviousWork)).getChildAt(1).performClick();
        // getNextStartedActivity removes the intent from the queue, so later reads see only
        // intents started after this one.
        Intent pages = shadowOf(diary).getNextStartedActivity();
        assertEquals(SliderDiaryActivity.class.getName(), pages.getComponent().getClassName());

        // The planner is built from the exact intent the list started, so it gets the extras the
        // list chose.
        SliderDiaryActivity activity = Robolectric.buildActivity(SliderDiaryActivity.class, pages).setup().get();
        assertEquals("Planner - VI", activity.getSupportActionBar().getTitle().toString());
        ViewPager pager = laidOut((ViewPager) activity.findViewById(R.id.view_pager));
        assertEquals(2, pager.getAdapter().getCount());
        // Current item 1 matches the clicked row index 1, so the pager opens on that row's page
        // rather than on the first page.
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // Pager children need not be in page order, so the page is found by its topic text; if no
        // child shows "Decimals", page stays null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView topic = pager.getChildAt(i).findViewById(R.id.txt_topic);
            if (topic.getText().toString().equals("Decimals")) page = pager.getChildAt(i);
        }

        page.findViewById(R.id.btnAdd).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), started.getComponent().getClassName());
        // The add button starts a fragment host; the tag chooses the fragment, and diary id 902 is
        // carried as an int together with the class id.
        assertEquals("PreviousDiaryFragment", started.getStringExtra("DorneVex.intent.extra.frag_tag"));
        assertEquals(501, started.getIntExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals(902, started.getIntExtra("DorneVex.intent.extra.diary_id", 0));
        FragmentHolderActivity previous = Robolectric.buildActivity(FragmentHolderActivity.class, started).setup().get();
        // The hosted fragment reuses the list id of the diary screen; two rows show it loaded for
        // diary 902.
        await(() -> laidOut((RecyclerView) previous.findViewById(R.id.recyclerPreviousWork)).getChildCount() == 2);

        activity.findViewById(R.id.fab).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("CreateDiaryFragment", started.getStringExtra("DorneVex.intent.extra.frag_tag"));
        // The floating button puts the diary id as a String, so it is read with getStringExtra;
        // getIntExtra would return the default 0 here.
        assertEquals("902", started.getStringExtra("DorneVex.intent.extra.diary_id"));
    }

    @Test
    public void errorsAreShown() {
        signIn("admin", "admin123");
        DiaryActivity diary = openDiary(999);
        // Class 999 has no diaries on the stub server, so the screen shows its no-record layout
        // instead of rows.
        await(() -> diary.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here so it can be restored before the stopped-server case.
        android.net.NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        openDiary(501);
        // The toast is read without waiting, so the connectivity check runs during setup, before
        // any request.
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        shadowOf(manager).setActiveNetworkInfo(network);
        // With the network back but the server stopped, the request fails later, off the setup
        // path, hence the await.
        server.stop();
        openDiary(501);
        await(() -> context.getString(R.string.not_responding).equals(ShadowToast.getTextOfLatestToast()));
    }
}
