/*
 * Checks that FragmentHolderActivity picks a fragment from the frag_tag extra and passes the other
 * extras into that fragment's arguments. It also checks the action bar title the activity sets.
 * Each open builds a new activity from name/value extras and returns whatever sits in the content
 * frame. The last two tests do the same for the teacher's homework and notice tab screens, whose
 * tabs place their fragments in a shared pager container.
 */
package com.dornevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dornevex.Fragment.AdminContactFragment;
import com.dornevex.Fragment.AllTeacherTimeTableFragment;
import com.dornevex.Fragment.AttendanceReportFragment;
import com.dornevex.Fragment.CreateDiaryFragment;
import com.dornevex.Fragment.NewHomeworkFragment;
import com.dornevex.Fragment.NewNoticeFragment;
import com.dornevex.Fragment.NewNoticeFragmentCoordinator;
import com.dornevex.Fragment.NewWarningCardFragment;
import com.dornevex.Fragment.PreviousNoticeFragment;
import com.dornevex.Fragment.StudentAttendanceCalendarFargment;
import com.dornevex.Fragment.StudentLeaveSummaryFragment;
import com.dornevex.Fragment.TeacherLeaveSummaryFragment;
import com.dornevex.R;
import com.dornevex.ServerTestBase;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.previouswork.PreviousHomeworkFragment;

@RunWith(RobolectricTestRunner.class)
public class FragmentHolderActivityTest extends ServerTestBase {

    /**
     * Holds the most recently opened activity so a test can read its action bar after open()
     * returns. Each call to open replaces it.
     */
    private FragmentHolderActivity holder;

    /** The fragment FragmentHolderActivity shows for these extras (frag_tag and the others). */
    private Fragment open(String tag, Object... extras) {
        Intent intent = new Intent(context, FragmentHolderActivity.class).putExtra("DorneVex.intent.extra.frag_tag", tag);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // After setup() has finished, the fragment is looked up by container id rather than by
        // tag.
        return holder.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /**
     * Prefix shared by the extra keys that the activity and its fragments read.
     */
    private static final String X = "DorneVex.intent.extra.";

    @Test
    public void eachTagOpensItsFragmentWithTheArgumentsItHandsOn() {
        signIn("admin", "admin123");
        // The arguments are read from this first open. The class is checked on a second open
        // without extras, so the assertion on 101 relies on args from the first activity.
        Bundle args = open("AttendanceReport", X + "STUDENT_ID", 101, "extra_activity_from", "Admin Student List").getArguments();
        assertEquals(AttendanceReportFragment.class, open("AttendanceReport").getClass());
        assertEquals(101, args.getInt(X + "STUDENT_ID"));

        // CLASS_ID is sent as the string "1" but expected back as the int 1. USER_TYPE "parent" is
        // expected even though the intent never sets it, so the holder must add both.
        Fragment timetable = open(AllTeacherTimeTableFragment.fragmentTag, X + "CLASS_ID", "1");
        assertEquals(1, timetable.getArguments().getInt(X + "CLASS_ID"));
        assertEquals("parent", timetable.getArguments().getString(X + "USER_TYPE"));
        assertEquals("Timetable", holder.getSupportActionBar().getTitle());

        // The title is expected to be built from the CLASS_NAME extra, in the form "Notice - "
        // plus the class name.
        Fragment notice = open(NewNoticeFragment.fragmentTag, X + "CLASS_ID", 1, X + "TEACHER_CLASS_ID", 501, X + "CLASS_NAME", "VI-A");
        assertEquals(NewNoticeFragment.class, notice.getClass());
        assertEquals(501, notice.getArguments().getInt(X + "TEACHER_CLASS_ID"));
        assertEquals("Notice - VI-A", holder.getSupportActionBar().getTitle());

        Fragment work = open(NewHomeworkFragment.fragmentTag, X + "TEACHER_CLASS_ID", 501, X + "CLASS_NAME", "VI-A");
        assertEquals(NewHomeworkFragment.class, work.getClass());
        // DATE is expected to be true in the arguments even though no DATE extra was sent.
        assertEquals(true, work.getArguments().getBoolean(X + "DATE"));

        assertEquals(PreviousHomeworkFragment.class, open(PreviousHomeworkFragment.TAG, "extra_activity_from", "Admin Student List").getClass());
        // PARENT_ID stays a string here, unlike CLASS_ID in the timetable case.
        assertEquals("21", open("PreviousNoticeFragment", X + "PARENT_ID", "21").getArguments().getString(X + "PARENT_ID"));
        assertEquals(PreviousNoticeFragment.class, open("PreviousNoticeFragment").getClass());
        assertEquals(CreateDiaryFragment.class, open("CreateDiaryFragment", X + "CLASS_NAME", "VI-A").getClass());
        // The tag "AdminNoteFragment" is expected to map to AdminContactFragment, so the tag and
        // the class name differ.
        assertEquals(AdminContactFragment.class, open("AdminNoteFragment").getClass());
        assertEquals(StudentLeaveSummaryFragment.class, open("StudentLeaveFragment").getClass());
        assertEquals(TeacherLeaveSummaryFragment.class, open("TeacherLeaveFragment").getClass());
        assertEquals(NewNoticeFragmentCoordinator.class, open(NewNoticeFragmentCoordinator.fragmentTag).getClass());
        // The name extra becomes the action bar title.
        assertEquals(StudentAttendanceCalendarFargment.class, open(StudentAttendanceCalendarFargment.fragmentTag, X + "name", "Sam").getClass());
        assertEquals("Sam", holder.getSupportActionBar().getTitle());
        // card_type "A" is expected to give the title "Appreciation Cards", and STUDENT_ID passes
        // through as a string.
        Fragment card = open(NewWarningCardFragment.fragmentTag, X + "card_type", "A", X + "STUDENT_ID", "101");
        assertEquals("101", card.getArguments().getString(X + "STUDENT_ID"));
        assertEquals("Appreciation Cards", holder.getSupportActionBar().getTitle());
    }

    @Test
    public void aTeachersHomeworkScreenCreatesOrListsItsWorks() {
        signIn("teacher", "teacher123");
        Intent intent = new Intent(context, HomeworkTabActivity.class).putExtra(X + "TEACHER_CLASS_ID", 501)
                .putExtra(X + "CLASS_ID", 1).putExtra(X + "TEACHER_ID", "11").putExtra(X + "CLASS_NAME", "VI-A");
        HomeworkTabActivity activity = Robolectric.buildActivity(HomeworkTabActivity.class, intent).setup().get();
        assertEquals("Work - VI-A", activity.getSupportActionBar().getTitle());
        // Both tabs put their fragment into the same pagerNew container, so one id lookup finds
        // whichever tab is showing.
        Fragment create = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        assertEquals(NewHomeworkFragment.class, create.getClass());
        assertEquals(501, create.getArguments().getInt(X + "TEACHER_CLASS_ID"));

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Drains the main looper so the fragment change that follows tab selection is committed
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment previous = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        assertEquals(PreviousHomeworkFragment.class, previous.getClass());
        // The second tab's fragment is expected to receive CLASS_ID and TEACHER_ID from the
        // activity's own intent.
        assertEquals(1, previous.getArguments().getInt(X + "CLASS_ID"));
        assertEquals("11", previous.getArguments().getString(X + "TEACHER_ID"));
    }

    @Test
    public void aTeachersNoticeScreenOpensOnCreate() {
        signIn("teacher", "teacher123");
        Intent intent = new Intent(context, NoticeTabActivity.class).putExtra(X + "TEACHER_CLASS_ID", 501).putExtra(X + "CLASS_ID", 1);
        NoticeTabActivity activity = Robolectric.buildActivity(NoticeTabActivity.class, intent).setup().get();
        // toString() compares the text whatever CharSequence type the title comes back as.
        assertEquals("Announcements", activity.getSupportActionBar().getTitle().toString());
        Fragment create = activity.getSupportFragmentManager().findFragmentById(R.id.pagerNew);
        assertEquals(NewNoticeFragment.class, create.getClass());
        assertEquals(1, create.getArguments().getInt(X + "CLASS_ID"));
    }
}
