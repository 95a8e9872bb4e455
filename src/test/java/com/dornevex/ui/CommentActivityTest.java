/*
 * Drives the comment screen of a work item and its editor, ReplyCommentActivity, against the stub
 * server. The list screen starts the editor for new replies and for edits; tests capture that
 * intent, build the editor from it, type, tap the button and wait for it to finish, then check the
 * changed record in the server's data. Which actions a row shows depends on who wrote it, so the
 * same comments are viewed as the parent and as the teacher. Deleting another user's comment is
 * refused with a toast.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import stubserver.StubServer;
import util.AppUtils;
import util.SessionPrefs;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ServerTestBase {

    /** The comments on work 23 (Mensuration), opened from its details. */
    private CommentActivity open(String username, String password) {
        signIn(username, password);
        // The comments are opened as from a homework item, work 23.
        Intent intent = new Intent(context, CommentActivity.class)
                .putExtra("DorneVex.intent.extra.CALL_FROM", "Homework").putExtra("DorneVex.intent.extra.WORK_ID", 23);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static RecyclerView comments(CommentActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rec_Comment);
        // Waits until the adapter holds exactly count items, so each call also checks the result
        // of the change before it.
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the row get a view holder even when it starts off screen.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ReplyCommentActivity reply(Intent intent, String text) {
        // Shared by edits and new replies; the editor finishes itself once its save is done, which
        // is what the wait tests for.
        ReplyCommentActivity activity = Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.txtFeedback)).setText(text);
        activity.findViewById(R.id.btnReply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(activity::isFinishing);
        return activity;
    }

    /**
     * Compares the key's value as a string, so numeric ids match their text form; returns null
     * when nothing matches.
     */
    private JsonObject find(String array, String key, String id) {
        for (JsonObject item : StubServer.each(server.data.getAsJsonArray(array))) {
            if (item.get(key).getAsString().equals(id)) return item;
        }
        return null;
    }

    @Test
    public void aParentAddsEditsAndDeletesComments() {
        CommentActivity activity = open("parent", "parent123");
        RecyclerView list = comments(activity, 2);
        activity.findViewById(R.id.imgAddComment).performClick();
        // Empty text is refused with a toast before anything is sent.
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.edtAddComment)).setText("Thank you.");
        activity.findViewById(R.id.imgAddComment).performClick();
        // The added comment raises the count from 2 to 3.
        comments(activity, 3);

        row(list, 0).findViewById(R.id.textUpdateComment).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Row 0 is the parent's own comment 301, whose id travels as a string.
        assertEquals("301", edit.getStringExtra("DorneVex.intent.extra.ID"));
        ReplyCommentActivity editor = Robolectric.buildActivity(ReplyCommentActivity.class, edit).setup().get();
        // The editor labels its button Update when editing an existing comment.
        assertEquals("Update", ((TextView) editor.findViewById(R.id.btnReply)).getText().toString());
        reply(edit, "Is the table in question 4 in centimetres?");
        assertEquals("Is the table in question 4 in centimetres?", find("Comments", "Id", "301").get("Comment").getAsString());

        row(list, 0).findViewById(R.id.textDeleteComment).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> find("Comments", "Id", "301") == null);
        comments(activity, 2);
    }

    @Test
    public void aNoticesCommentsOpenWithoutTheCallerExtra() {
        signIn("teacher", "teacher123");
        // Without CALL_FROM the screen still loads the single comment of work 201.
        Intent intent = new Intent(context, CommentActivity.class).putExtra("DorneVex.intent.extra.WORK_ID", 201);
        comments(Robolectric.buildActivity(CommentActivity.class, intent).setup().get(), 1);
    }

    @Test
    public void aTeacherRepliesAndUpdatesAReply() {
        CommentActivity activity = open("teacher", "teacher123");
        RecyclerView list = comments(activity, 2);
        View parentsComment = row(list, 0);
        // A teacher gets no update action on a parent's comment.
        assertEquals(View.GONE, parentsComment.findViewById(R.id.textUpdateComment).getVisibility());

        parentsComment.findViewById(R.id.textReplyComment).performClick();
        reply(shadowOf(activity).getNextStartedActivity(), "Yes, in metres.");
        // The new reply lands in the server's Replies array, which then holds two.
        await(() -> server.data.getAsJsonArray("Replies").size() == 2);

        // Replies are drawn inside their comment's row; child 0 of layoutReplies is the reply just
        // written.
        View ownReply = ((LinearLayout) parentsComment.findViewById(R.id.layoutReplies)).getChildAt(0);
        ownReply.findViewById(R.id.textEditCommentRep).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Editing a reply, unlike a comment, sets is_subcomment on the intent.
        assertEquals(true, edit.getBooleanExtra("DorneVex.intent.extra.is_subcomment", false));
        reply(edit, "Yes, in metres, to two decimals.");
        assertEquals("Yes, in metres, to two decimals.", find("Replies", "SubId", "401").get("Text").getAsString());
    }

    @Test
    public void theEditorShowsTheAuthorsPhoto() {
        CommentActivity activity = open("teacher", "teacher123");
        row(comments(activity, 2), 1).findViewById(R.id.textUpdateComment).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The image extra is the school's base URL followed by the author's picture path.
        assertEquals(SessionPrefs.getBaseUrl(context) + "Pics/SPC/11.png", edit.getStringExtra(AppUtils.EXTRA_IMAGE));
        ReplyCommentActivity editor = Robolectric.buildActivity(ReplyCommentActivity.class, edit).setup().get();
        ImageView photo = editor.findViewById(R.id.imageUserProfile);
        // Waits until the picture has been loaded into the view.
        await(() -> photo.getDrawable() != null);
    }

    @Test
    public void anotherUsersCommentCannotBeDeleted() {
        CommentActivity activity = open("teacher", "teacher123");
        comments(activity, 2);
        // Calls deleteComment directly with the parent's comment id 301 while signed in as the
        // teacher.
        activity.deleteComment("301");
        await(() -> "You can delete only your own comment.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
