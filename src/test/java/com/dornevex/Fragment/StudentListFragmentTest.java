/*
 * Exercises a class's student list, hosted in FragmentHolderActivity under the fragment's TAG with
 * class, subject and caller extras. Each test signs in as admin, waits for the two students to be
 * laid out and then uses the screen. It searches through the keyboard's search action and sorts
 * through the floating button's dialog. Each row's buttons, popup menu and the row itself must
 * start its own screen with the student's ids. Further tests cover opening offline, opening
 * without arguments and leaving before a late answer.
 */
package com.dornevex.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.ui.FeeDetailsActivity;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.StudentAcademicReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.previouswork.PreviousHomeworkFragment;

@RunWith(RobolectricTestRunner.class)
public class StudentListFragmentTest extends ServerTestBase {

    /**
     * CALL_FROM "Report" together with the subject extras is what the row-tap test relies on to
     * open the academic report for that subject.
     */
    private FragmentHolderActivity open() {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("DorneVex.intent.extra.frag_tag", StudentListFragment.TAG)
                .putExtra("DorneVex.intent.extra.CLASS_ID", 1).putExtra("DorneVex.intent.extra.SUBID", 1)
                .putExtra("DorneVex.intent.extra.SUBJECT", "Mathematics").putExtra("DorneVex.intent.extra.CALL_FROM", "Report");
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    /**
     * Reads the name of a laid-out row, so row must be on screen.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void theClassIsSearchedByNameAndSortedByNameOrRollNumber() {
        FragmentHolderActivity activity = open();
        assertEquals("Student List", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Class 1 has two students in the server data.
        await(() -> list.getChildCount() == 2);
        assertEquals("Sam Student", name(list, 0));

        EditText search = activity.findViewById(R.id.edtSearch);
        search.setText("ri");
        // Typing alone does not filter; the search runs on the IME search action, and "ri" leaves
        // one match.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getChildCount() == 1);
        assertEquals("Riya Sharma", name(list, 0));
        // Clearing the text brings back both rows without an editor action, so an empty query is
        // handled as the text changes.
        search.setText("");
        await(() -> list.getChildCount() == 2);

        activity.findViewById(R.id.fab).performClick();
        // The dialog is shown through the looper, so it must run before getLatestAlertDialog can
        // return it.
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 sorts by name, which moves the other student to the top.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> "Riya Sharma".equals(name(list, 0)));
    }

    @Test
    public void eachRowActionStartsItsScreen() {
        FragmentHolderActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getChildCount() == 2);
        // Row 0 is student 101, whose parent id is 21 and whose admission code is A101.
        android.view.View row = list.getChildAt(0);

        row.findViewById(R.id.btn_notice).performClick();
        Intent notices = shadowOf(activity).getNextStartedActivity();
        assertEquals("PreviousNoticeFragment", notices.getStringExtra("DorneVex.intent.extra.frag_tag"));
        // The parent id travels as a String, while the homework screen gets the student id as an
        // int and the card screen as a String, so each reader must use the matching getter.
        assertEquals("21", notices.getStringExtra("DorneVex.intent.extra.PARENT_ID"));
        row.findViewById(R.id.btn_homework).performClick();
        Intent homework = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviousHomeworkFragment.TAG, homework.getStringExtra("DorneVex.intent.extra.frag_tag"));
        assertEquals(101, homework.getIntExtra("DorneVex.intent.extra.STUDENT_ID", 0));
        row.findViewById(R.id.btn_attandance).performClick();
        assertEquals("AttendanceReport", shadowOf(activity).getNextStartedActivity().getStringExtra("DorneVex.intent.extra.frag_tag"));

        // The popup shows through the looper; instead of tapping, the test calls its listener
        // directly.
        row.findViewById(R.id.btn_dot).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // findItem looks items up by their id, not by position, so 3 and 5 are menu item ids.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviousWarningCardFragment.fragmentTag, cards.getStringExtra("DorneVex.intent.extra.frag_tag"));
        assertEquals("101", cards.getStringExtra("DorneVex.intent.extra.STUDENT_ID"));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(5));
        Intent fees = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeeDetailsActivity.class.getName(), fees.getComponent().getClassName());
        // The admission code's extra key contains a space and must be matched exactly.
        assertEquals("A101", fees.getStringExtra("DorneVex.intent.extra.Student Admission Code"));

        // A tap on the row itself, rather than one of its buttons, starts the academic report for
        // the subject given in the extras.
        row.performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentAcademicReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Mathematics", report.getStringExtra("DorneVex.intent.extra.SUBJECT"));
        assertEquals(101, report.getIntExtra("DorneVex.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void withoutNetworkTheListIsNotAskedForAndSortsByNameAsNothing() {
        // The network is removed before open, so the list request is never sent and the no-network
        // toast is already shown when setup returns.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentHolderActivity activity = open();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Sorting a list that never loaded leaves it empty without failing.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
    }

    @Test
    public void withoutArgumentsItListsAndLeavingBeforeTheAnswerShowsNothing() {
        signIn("admin", "admin123");
        answerLate("GetStudentList");
        // A plain host without the holder's extras shows that the fragment also loads when it has
        // no arguments.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its late GetStudentList request is already
        // on its way when leave removes it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudentListFragment()).commitNow();
        leave(host);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
