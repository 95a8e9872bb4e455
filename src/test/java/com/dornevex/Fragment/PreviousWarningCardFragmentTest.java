/*
 * Checks the card list hosted in FragmentHolderActivity, opened under the fragment's own tag for
 * each caller named in CALL_FROM: a teacher's cards, a student's cards from a dashboard, and the
 * cards issued to one student passed in as a Parcelable. open signs in as admin and builds the
 * host. cards waits until the RecyclerView has the expected number of laid-out rows. Tests then
 * check row text, the title chosen by card_type, and the WarningCardDetailActivity intent that a
 * tap starts. Two further tests check a late answer after leaving the screen and the empty-list
 * message.
 */
package com.dornevex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.WarningCardDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import model.Student;
import model.WarningCard;

@RunWith(RobolectricTestRunner.class)
public class PreviousWarningCardFragmentTest extends ServerTestBase {

    /**
     * Modifies and reuses the caller's intent; the sign-in is always admin, so only the extras
     * decide which list is requested.
     */
    private FragmentHolderActivity open(Intent extras) {
        signIn("admin", "admin123");
        extras.setClass(context, FragmentHolderActivity.class).putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
        return Robolectric.buildActivity(FragmentHolderActivity.class, extras).setup().get();
    }

    private static RecyclerView cards(FragmentHolderActivity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Guards against an adapter not yet set, and counts laid-out children, so count must be
        // small enough to fit on screen.
        await(() -> list.getAdapter() != null && list.getChildCount() == count);
        return list;
    }

    @Test
    public void aTeachersWarningCardsOpenTheirCard() {
        FragmentHolderActivity activity = open(new Intent().putExtra("DorneVex.intent.extra.CALL_FROM", "Teacher")
                .putExtra("DorneVex.intent.extra.TEACHER_ID", "11").putExtra("DorneVex.intent.extra.card_type", "W"));
        // card_type "W" gives the warning title; "A" gives the appreciation title in the test
        // further down.
        assertEquals("Warning Cards", activity.getSupportActionBar().getTitle());
        RecyclerView list = cards(activity, 2);
        assertEquals("Homework not submitted three times.", ((TextView) list.getChildAt(0).findViewById(R.id.txtRemark)).getText().toString());
        list.getChildAt(0).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarningCardDetailActivity.class.getName(), card.getComponent().getClassName());
        // The detail screen receives the whole WarningCard as a Parcelable under diary_item, and
        // the first row's card has id 1.
        assertEquals(1, card.<WarningCard>getParcelableExtra("DorneVex.intent.extra.diary_item").getId());
        // CALL_FROM is passed on to the detail screen unchanged.
        assertEquals("Teacher", card.getStringExtra("DorneVex.intent.extra.CALL_FROM"));
    }

    @Test
    public void aStudentsCardsFromTheStudentList() {
        FragmentHolderActivity activity = open(new Intent().putExtra("DorneVex.intent.extra.CALL_FROM", "Dashboard")
                .putExtra("DorneVex.intent.extra.STUDENT_ID", "101"));
        RecyclerView list = cards(activity, 1);
        // txtName is read from the row here, while the issue-card test reads the same id from the
        // activity for the student header.
        assertEquals("Tarun Teacher", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().<WarningCard>getParcelableExtra("DorneVex.intent.extra.diary_item").getId());
    }

    @Test
    public void theCardsIssuedToAStudentShowTheStudent() {
        // Takes the second student from the server's data as a Student model and passes it under
        // diary_item, the same key the detail intent uses for a WarningCard.
        Student student = new Gson().fromJson(server.data.getAsJsonArray("Students").get(1), Student.class);
        FragmentHolderActivity activity = open(new Intent().putExtra("DorneVex.intent.extra.CALL_FROM", "IssueStudentCard")
                .putExtra("DorneVex.intent.extra.diary_item", student).putExtra("DorneVex.intent.extra.TEACHER_ID", "12")
                .putExtra("DorneVex.intent.extra.card_type", "A"));
        assertEquals("Appreciation Cards", activity.getSupportActionBar().getTitle());
        RecyclerView list = cards(activity, 1);
        assertEquals("Excellent science project.", ((TextView) list.getChildAt(0).findViewById(R.id.txtRemark)).getText().toString());
        assertEquals("Riya Sharma", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        // The student header is made visible for the IssueStudentCard caller, and its name comes
        // from the Student extra.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutStudentDetail).getVisibility());
    }

    @Test
    public void leavingBeforeTheCardsComeShowsNothing() {
        // Only CALL_FROM is given, without a teacher id or card type, yet the screen still calls
        // GetTeacherWarningCards, which answers late here.
        answerLate("GetTeacherWarningCards");
        leave(open(new Intent().putExtra("DorneVex.intent.extra.CALL_FROM", "Teacher")));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void noCardsShowNoCardIssued() {
        // Student 103 has no appreciation cards in the server data.
        FragmentHolderActivity activity = open(new Intent().putExtra("DorneVex.intent.extra.CALL_FROM", "Student")
                .putExtra("DorneVex.intent.extra.STUDENT_ID", "103").putExtra("DorneVex.intent.extra.card_type", "A"));
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        // The empty text is the card-specific message, not the one the notice list uses.
        assertEquals("No card issued.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }
}
