/*
 * Tests the screen for one work or notice, which is reached three ways. It opens from a row of the
 * admin's previous works for class 501, from an approval list with the work's extras, or by id for
 * a notice or a parent's work. The tests cover links, thumbnails, downloads into the app's files,
 * updates, deletion, switching comments on, approval, rejection, marking a work seen and refusing
 * an unknown school. Each result is checked in the stub server's data afterwards. item finds a
 * server record by Id, text reads a TextView, and confirm presses the positive button of the
 * latest dialog.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ViewDetailsActivityTest extends ServerTestBase {

    /** The details of the work in row `row` of an admin's previous works of class VI-A, as the list opens them. */
    private ViewDetailsActivity openFromList(int row) {
        // The homework list is opened for teacher class 501, with the teacher id as a String, and
        // the row's tap starts the detail screen with the list's own extras.
        signIn("admin", "admin123");
        Intent intent = new Intent(context, HomeworkTabActivity.class)
                .putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", 501).putExtra("DorneVex.intent.extra.TEACHER_ID", "11");
        HomeworkTabActivity list = Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
        RecyclerView works = list.findViewById(R.id.recyclerPreviousWork);
        // More than row children means index row exists; row 2 needs three.
        await(() -> works.getChildCount() > row);
        works.getChildAt(row).performClick();
        return Robolectric.buildActivity(ViewDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * A linear search on the Id field; it returns null when no record matches, and callers then
     * throw on get.
     */
    private JsonObject item(String array, int id) {
        for (JsonObject item : StubServer.each(server.data.getAsJsonArray(array))) {
            if (item.get("Id").getAsInt() == id) return item;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so the dialog has been shown, then presses its positive button to confirm.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aWorkShowsItsLinksAndDownloadsItsAttachmentAndSolution() {
        ViewDetailsActivity activity = openFromList(0);
        assertEquals("Mensuration", text(activity, R.id.txtTitleDetail));
        // Two thumbnails, one per attachment of the work: a picture and then a PDF.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.linearImage)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgStudyLink).getVisibility());

        activity.findViewById(R.id.imgYouTube).performClick();
        // The looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The YouTube icon starts a player with the work's video id in the con_is_video_id extra.
        assertEquals("dQw4w9WgXcQ", shadowOf(activity).getNextStartedActivity().getStringExtra("con_is_video_id"));
        activity.findViewById(R.id.imgStudyLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The study link is opened as the data of the started intent.
        assertEquals("https://example.org/mensuration", shadowOf(activity).getNextStartedActivity().getDataString());

        // The PDF attachment (the second thumbnail) and the solution are downloaded to the app's files.
        ((LinearLayout) activity.findViewById(R.id.linearImage)).getChildAt(1).findViewById(1).performClick();
        // Downloads run in the background, so the test waits until the file under the app's files
        // folder holds some bytes.
        await(() -> new File(activity.getFilesDir(), "DorneVex/mensuration.pdf").length() > 0);
        // The label offers a download first and switches to viewing once the solution is saved,
        // which is what the next await watches.
        assertEquals("Click here to download solution", text(activity, R.id.textDownload));
        activity.findViewById(R.id.textDownload).performClick();
        await(() -> "Click here to view solution".equals(text(activity, R.id.textDownload)));
        assertTrue(new File(activity.getFilesDir(), "DorneVex/mensuration_solution.pdf").length() > 0);
    }

    @Test
    public void anImageAfterAPdfOpensAtItsPlaceAmongTheImages() {
        // The attachments of work 23 are reordered in the server data before the screen loads
        // them.
        com.google.gson.JsonArray attachments = item("Works", 23).getAsJsonArray("Attachments");
        // remove(0) takes the picture and add appends it at the end, so the PDF now comes first.
        attachments.add(attachments.remove(0)); // the PDF first, then the picture
        ViewDetailsActivity activity = openFromList(0);
        ((LinearLayout) activity.findViewById(R.id.linearImage)).getChildAt(1).findViewById(1).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        // The image viewer gets only the images, one here, and position 0 counts among images, not
        // among all thumbnails, where the picture is second.
        assertEquals(1, images.getStringArrayListExtra("DorneVex.intent.extra.IMAGES").size());
        assertEquals(0, images.getIntExtra(util.AppUtils.EXTRA_POSITION, -1));
    }

    @Test
    public void aPendingWorksDescriptionIsUpdated() {
        // Row 1 is a pending work, so the save button reads Update.
        ViewDetailsActivity activity = openFromList(1);
        assertEquals("Update", text(activity, R.id.btnSave));
        ((EditText) activity.findViewById(R.id.edtContent)).setText("Do questions 1 to 10.");
        activity.findViewById(R.id.btnSave).performClick();
        // The screen finishes after the server accepts the update, so waiting for the finish also
        // waits for the save.
        await(activity::isFinishing);
        assertEquals("Do questions 1 to 10.", item("Works", 22).get("Description").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWorkIsDeletedAndItsCommentsSwitchedOnFromTheMenu() {
        ViewDetailsActivity activity = openFromList(2);
        // The first press of item 2, once confirmed, switches comments on; with comments on, the
        // same item opens the comments screen instead.
        shadowOf(activity).clickMenuItem(2);
        confirm();
        // Work 20 is the one in the third row.
        await(() -> item("Works", 20).get("EnableComment").getAsBoolean());
        shadowOf(activity).clickMenuItem(2);
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(20, comments.getIntExtra("DorneVex.intent.extra.WORK_ID", 0));

        // Item 3 opens the seen list for the work by its id.
        shadowOf(activity).clickMenuItem(3);
        Intent seen = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkSeenActivity.class.getName(), seen.getComponent().getClassName());
        assertEquals(20, seen.getIntExtra("DorneVex.intent.extra.ID", 0));

        // Item 1 deletes after confirmation; the work stays in the data, marked inactive, since
        // item still finds it.
        shadowOf(activity).clickMenuItem(1);
        confirm();
        await(activity::isFinishing);
        assertFalse(item("Works", 20).get("IsActive").getAsBoolean());
    }

    /**
     * Opens work 22 as the approval list would, with type, description and origin, without going
     * through the list.
     */
    private ViewDetailsActivity openForApproval() {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra("DorneVex.intent.extra.TYPE", "Homework")
                .putExtra("DorneVex.intent.extra.DESCRIPTION", "Find the prime numbers below 50.")
                .putExtra("DorneVex.intent.extra.CALL_FROM", "ApprovalList")
                .putExtra("DorneVex.intent.extra.WORK_ID", 22);
        return Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aWorkIsApprovedOrRejected() {
        ViewDetailsActivity activity = openForApproval();
        assertEquals("Approve", text(activity, R.id.btnSave));
        activity.findViewById(R.id.btnSave).performClick();
        await(activity::isFinishing);
        // Approval sets status 1 and rejection status 2, while a refused request leaves 0.
        assertEquals(1, item("Works", 22).get("ApprovalStatus").getAsInt());
        // resultChanged is static, so it is read without an instance and outlives this activity.
        assertTrue(ViewDetailsActivity.resultChanged);

        // A new screen on the same, now approved, work still rejects it.
        ViewDetailsActivity again = openForApproval();
        again.findViewById(R.id.btnCancel).performClick();
        await(again::isFinishing);
        assertEquals(2, item("Works", 22).get("ApprovalStatus").getAsInt());
        assertEquals("Work rejected successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoticeOpenedByIdShowsItsDateAndRecipients() {
        signIn("teacher", "teacher123");
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra("DorneVex.intent.extra.ID", 202).putExtra("DorneVex.intent.extra.CALL_FROM", "Notice");
        ViewDetailsActivity activity = Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
        // The notice is loaded by id from the server, so the test waits until its formatted date
        // appears.
        await(() -> "Dec 02, 2026".equals(text(activity, R.id.txtTime)));
        // One child per recipient of the notice.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.txtSendLayout)).getChildCount());
    }

    @Test
    public void aParentOpensAWorkByIdAndItIsMarkedSeen() {
        signIn("parent", "parent123");
        // The parent's chosen student is the server's first student record, stored as JSON.
        util.SessionPrefs.setStudent(context, server.data.getAsJsonArray("Students").get(0).toString());
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra("DorneVex.intent.extra.ID", 24).putExtra("DorneVex.intent.extra.CALL_FROM", "Work");
        ViewDetailsActivity activity = Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
        // Opening the work adds one seen entry for the student on the server.
        await(() -> item("Works", 24).getAsJsonArray("SeenBy").size() == 1);
        assertEquals("Plant cells", text(activity, R.id.txtTitleDetail));
        // The label is matched with its trailing space.
        assertEquals("Submit Homework ", text(activity, R.id.btnSubmitHomework));
    }

    @Test
    public void anUnknownSchoolIsRefused() {
        ViewDetailsActivity activity = openForApproval();
        // Replaces the school info after the screen has opened, so the next request names a school
        // the stub server refuses.
        util.SessionPrefs.setSchoolInfo(context, "[{\"DbCon\": \"other\"}]");
        activity.findViewById(R.id.btnSave).performClick();
        await(() -> "Unknown school.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused approval leaves the status at 0.
        assertEquals(0, item("Works", 22).get("ApprovalStatus").getAsInt());
    }
}
