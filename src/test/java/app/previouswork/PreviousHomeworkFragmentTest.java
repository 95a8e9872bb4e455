/*
 * Drives the admin's homework screen for a teacher class against the stub server. Each test opens
 * the screen through openClass, waits with await for the list to reach a state, and then checks
 * rows, started intents, toasts or the server's own data. Paging shows as the item count moving
 * from one page of 20 to 22 after a scroll to the last row. Refusals are made by replacing the
 * GetPreviousWorks route and later reinstalling the route that was returned. Writes are checked in
 * server.data through work, not in the UI.
 */
package app.previouswork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.HomeworkTabActivity;
import com.dornevex.ui.ViewDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PreviousHomeworkFragmentTest extends ServerTestBase {

    /** An admin's homework screen for teacher class 501 (Mathematics, VI-A). */
    private HomeworkTabActivity openClass(int teacherClassId) {
        signIn("admin", "admin123");
        Intent intent = new Intent(context, HomeworkTabActivity.class)
                .putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", teacherClassId)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", "VI-A")
                .putExtra("DorneVex.intent.extra.TEACHER_ID", "11");
        return Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
    }

    private JsonObject work(int id) {
        // A linear search of the stub's Works data by Id. A missing id throws AssertionError
        // instead of returning null, so a wrong id fails the test at once.
        for (JsonObject work : StubServer.each(server.data.getAsJsonArray("Works"))) {
            if (work.get("Id").getAsInt() == id) return work;
        }
        throw new AssertionError(id);
    }

    @Test
    public void pagesOfTwentyThenTheInactiveFilterRestoresAWork() {
        HomeworkTabActivity activity = openClass(501);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // 20 is one full page; scrolling to its last row requests the next page, which adds the
        // remaining 2.
        await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 22);

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the filter dialog is the inactive filter, going by the test's name; only one
        // work, titled Multiples, matches it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Multiples", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        list.getChildAt(0).findViewById(R.id.img_approved_status).performClick();
        // Tapping the status icon has to reach the server: the stored work 21 becomes active.
        await(() -> work(21).get("IsActive").getAsBoolean());
    }

    @Test
    public void aRefusedPageIsAskedForAgainOnTheNextScroll() {
        RecyclerView list = openClass(501).findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getAdapter().getItemCount() == 20);
        // The replacement answers with status Fail and message Busy., which the screen shows as a
        // toast; the returned route is kept so it can be reinstalled.
        StubServer.Route works = server.route("GetPreviousWorks", r -> StubServer.status("Fail", "Busy."));
        list.scrollToPosition(19);
        await(() -> "Busy.".equals(ShadowToast.getTextOfLatestToast()));
        server.route("GetPreviousWorks", works);
        // Going back to the top and then to the end again makes a fresh scroll, so the refused
        // page is requested again rather than dropped.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(19);
        await(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    public void tappingAWorkOpensItsDetailsWithTitleLinkVideoAndSolution() {
        HomeworkTabActivity activity = openClass(501);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The first row is the work titled Mensuration; each of its fields reaches
        // ViewDetailsActivity as a separate extra.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Mensuration", details.getStringExtra(AppUtils.EXTRA_TITLE));
        assertEquals("https://example.org/mensuration", details.getStringExtra(AppUtils.EXTRA_STUDY_LINK));
        assertEquals("dQw4w9WgXcQ", details.getStringExtra(AppUtils.EXTRA_VIDEO_ID));
        assertEquals("mensuration_solution.pdf", details.getStringExtra(AppUtils.EXTRA_SOLUTION_FILE));
        assertEquals("Nov 23 2026 09:00AM", details.getStringExtra("DorneVex.intent.extra.DATE"));
    }

    @Test
    public void theStudentListShowsAStudentsPendingWorks() {
        signIn("admin", "admin123");
        // Opened from the admin's student list, the same fragment shows one student's pending
        // works instead of a class's.
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("DorneVex.intent.extra.frag_tag", PreviousHomeworkFragment.TAG)
                .putExtra("DorneVex.intent.extra.STUDENT_ID", 101)
                .putExtra("DorneVex.intent.extra.name", "Sam Student")
                .putExtra("extra_activity_from", "Admin Student List");
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // The action bar title joins "Homework - " with the name extra.
        assertEquals("Homework - Sam Student", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        await(() -> list.getChildCount() == 1 && list.getVisibility() == View.VISIBLE);
        assertEquals("Plant cells", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void anEmptyClassShowsWorkNotFound() {
        // Class 999 has no works in the stub data, so the empty view appears with its message.
        HomeworkTabActivity activity = openClass(999);
        await(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Work not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void leavingBeforeTheWorksComeShowsNothing() {
        // answerLate is set for GetPreviousWorks before the screen opens, and leave ends the
        // screen; afterwards no toast may have been shown.
        answerLate("GetPreviousWorks");
        leave(openClass(501));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutNetworkNothingIsAsked() {
        // With no active network, the only toast is no_network; a count of 1 shows that no failure
        // toast follows it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openClass(501);
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
