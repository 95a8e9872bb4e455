/*
 * Tests the notification list as seen by a signed-in teacher, checking counts against the stub
 * server's own data. onServer applies the same filters as the screen. Before each test the screen
 * is opened and its first page awaited. The tests cover paging, category and read-status filters,
 * tapping an item, and a push payload.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends ServerTestBase {

    private NotificationActivity activity;
    private RecyclerView list;

    /**
     * Runs before every test, so each test starts with the teacher's first page already loaded.
     */
    @Before
    public void openAsTeacher() {
        signIn("teacher", "teacher123");
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerNotification);
        await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** The teacher's notifications on the server that pass the filter (all when category is -1). */
    private int onServer(boolean unreadOnly, int category) {
        int count = 0;
        for (JsonObject item : StubServer.each(server.data.getAsJsonArray("Notifications"))) {
            if (item.get("UserId").getAsString().equals("11") && !(unreadOnly && item.get("IsRead").getAsBoolean())
                    && (category == -1 || item.get("CategoryId").getAsInt() == category)) count++;
        }
        return count;
    }

    @Test
    public void listsUnreadInPagesOf20() {
        assertEquals("Notifications(Unread)", activity.getSupportActionBar().getTitle());
        // The first page is capped at exactly 20 items.
        assertEquals(20, list.getAdapter().getItemCount());
        // Scrolling far past the end asks for the next page. The count must then reach every
        // unread item the teacher has on the server.
        list.scrollBy(0, 100_000);
        await(() -> list.getAdapter().getItemCount() > 20);
        assertEquals(onServer(true, -1), list.getAdapter().getItemCount());
    }

    @Test
    public void filtersByCategoryAndReadStatus() {
        // The cards menu item is expected to filter to category 1, still unread only.
        shadowOf(activity).clickMenuItem(R.id.action_cards);
        await(() -> list.getAdapter().getItemCount() == onServer(true, 1));

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the third entry in the filter dialog, which switches to read and unread together
        // and changes the title to "Notifications(All)".
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        await(() -> list.getAdapter().getItemCount() == onServer(false, 1));
        assertEquals("Notifications(All)", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void tappedItemIsMarkedReadAndOpensItsScreen() {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The newest of the teacher's unread notifications: a notice (type 25, record 7).
        assertEquals(ViewDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("DorneVex.intent.extra.ID", 0));
        assertEquals("Notice", next.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
        // Entry 22 of the server's array is taken to be the tapped item. Marking it read goes
        // through the server, so the test polls the stub data until IsRead turns true.
        JsonObject item = server.data.getAsJsonArray("Notifications").get(22).getAsJsonObject();
        await(() -> item.get("IsRead").getAsBoolean());
    }

    @Test
    public void pushPayloadOpensItsItem() {
        // A push carries a type and an item id, and the activity is expected to forward both
        // unchanged to NotificationDetailActivity.
        Intent push = new Intent(context, NotificationActivity.class).putExtra(AppUtils.EXTRA_NOTIFICATION_TYPE, "Work")
                .putExtra(AppUtils.EXTRA_ITEM_ID, "3");
        NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, push).setup().get();
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Work", next.getStringExtra(AppUtils.EXTRA_NOTIFICATION_TYPE));
        assertTrue(next.getStringExtra(AppUtils.EXTRA_ITEM_ID).equals("3"));
    }
}
