/*
 * Checks that NotificationDetailActivity acts only as a router. For each notification type it
 * starts one screen with the item and student ids, and the origin marked as "Notification", then
 * finishes itself at once.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityTest extends ServerTestBase {

    /** Opens the router for a notification of this type; returns what it started (null for none). */
    private Intent route(String type) {
        Intent push = new Intent(context, NotificationDetailActivity.class).putExtra(AppUtils.EXTRA_NOTIFICATION_TYPE, type)
                .putExtra(AppUtils.EXTRA_ITEM_ID, "12").putExtra(AppUtils.STUDENT_ID, "101");
        NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, push).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks the target class and that the origin, ID and STUDENT_ID extras were passed on
     * exactly.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("Notification", intent.getStringExtra("extra_activity_from"));
        assertEquals("12", intent.getStringExtra("DorneVex.intent.extra.ID"));
        assertEquals("101", intent.getStringExtra("DorneVex.intent.extra.STUDENT_ID"));
    }

    @Test
    public void routesEachType() {
        assertOpens(NotificationViewActivity.class, route("Notice"));
        // The lowercase type "work" is expected to route to the same screen as "Notice".
        assertOpens(NotificationViewActivity.class, route("work"));
        assertOpens(AdminWaningCardActivity.class, route("WCardApproval"));
        Intent cards = route("WCardParent");
        assertOpens(FragmentHolderActivity.class, cards);
        // Parent warning cards go through FragmentHolderActivity with a fragment tag and
        // "Dashboard" as CALL_FROM, on top of the shared extras.
        assertEquals(PreviousWarningCardFragment.fragmentTag, cards.getStringExtra("DorneVex.intent.extra.frag_tag"));
        assertEquals("Dashboard", cards.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
        assertOpens(AdminNoteDetailActivity.class, route("ParentNoteComment"));
        assertOpens(OutpassActivity.class, route("Outpass"));
        // An unknown type starts nothing, yet the router still finishes.
        assertNull(route("Unknown"));
    }
}
