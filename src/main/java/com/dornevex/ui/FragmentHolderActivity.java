/*
 * Hosts one screen, chosen by a tag string in the launching intent, inside the R.id.contentFrame
 * container and sets the action bar title to match it. onCreate reads the
 * DorneVex.intent.extra.frag_tag extra and compares it, ignoring case, against a fixed set of
 * tags. It reuses a fragment the manager already holds under that tag or creates a new one, gives
 * it arguments and commits a replace transaction with no animation. The arguments are either a
 * fresh Bundle holding chosen extras or the whole set of intent extras. Back presses, including
 * the toolbar up arrow, go first to hosted BaseFragment instances and reach the inherited handling
 * only when none of them consumes the press.
 */
package com.dornevex.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.previouswork.PreviousHomeworkFragment;

import butterknife.ButterKnife;

import com.dornevex.Fragment.AdminContactFragment;
import com.dornevex.Fragment.AllTeacherTimeTableFragment;
import com.dornevex.Fragment.AttendanceReportFragment;
import com.dornevex.Fragment.CreateDiaryFragment;
import com.dornevex.Fragment.PreviousDiaryFragment;
import com.dornevex.Fragment.NewHomeworkFragment;
import com.dornevex.Fragment.NewNoticeFragment;
import com.dornevex.Fragment.NewNoticeFragmentCoordinator;
import com.dornevex.Fragment.NewWarningCardFragment;
import com.dornevex.Fragment.PreviousNoticeFragment;
import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.Fragment.StudentAttendanceCalendarFargment;
import com.dornevex.Fragment.StudentLeaveSummaryFragment;
import com.dornevex.Fragment.StudentListFragment;
import com.dornevex.Fragment.TeacherLeaveSummaryFragment;
import com.dornevex.R;

import java.util.List;

import util.AppUtils;

import base.BaseActivity;
import base.BaseFragment;

public class FragmentHolderActivity extends BaseActivity {

    /**
     * Walks the fragments in the order the FragmentManager returns them and skips any that are not
     * BaseFragment. With no fragments, or with none whose handleBackPress returns true, handled
     * stays false and the inherited back handling runs.
     */
    @Override
    public void onBackPressed() {
        // Give the hosted fragments the first chance to consume the back press
        boolean handled = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                handled = baseFragment.handleBackPress();
                // Stopping here keeps a later fragment from also receiving a press that an earlier
                // one has already consumed.
                if (handled) {
                    break;
                }
            }
        }

        if (!handled) {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The up arrow set here is sent back through onBackPressed by onOptionsItemSelected.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        // bundle collects arguments for the branches that pass only selected extras; the branches
        // that forward getIntent().getExtras() leave it unused.
        Fragment nextFragment = null;
        Bundle bundle = new Bundle();
        // Without extras, no fragment is placed in contentFrame.
        if (getIntent().getExtras() != null) {
            // The tag picks the screen. parentId is read up front, but only the
            // PreviousNoticeFragment branch uses it.
            String fragTag = getIntent().getExtras().getString("DorneVex.intent.extra.frag_tag");
            String parentId = getIntent().getExtras().getString("DorneVex.intent.extra.PARENT_ID");
            FragmentManager fragmentManager = getSupportFragmentManager();
            // transaction stays null until a branch begins one. Each branch that reaches the
            // shared commit after the chain assigns it first, and the unmatched case returns
            // before that commit.
            FragmentTransaction transaction = null;
            // Matching ignores case, so an extra of "attendancereport" also selects this branch.
            if (fragTag.equalsIgnoreCase("AttendanceReport")) {
                // findFragmentByTag returns a fragment the manager already holds under this tag,
                // for example one restored after the activity was recreated, so that instance is
                // reused instead of a second one being created.
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new AttendanceReportFragment();
                // With a name extra the title becomes "Attendance - " followed by that name;
                // otherwise the generic title goes through AppUtils.formatTitle.
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name")) {
                    getSupportActionBar().setTitle("Attendance - " + getIntent().getExtras().getString("DorneVex.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Attendance"));
                }
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "AttendanceReport");
                // getInt yields 0 when STUDENT_ID is absent, so the fragment then receives 0
                // rather than no value.
                bundle.putInt("DorneVex.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                // The arguments are attached after the replace is queued but before the commit, so
                // the fragment has them when the transaction executes.
                nextFragment.setArguments(bundle);
            } else if (fragTag.equalsIgnoreCase(PreviousHomeworkFragment.TAG)) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new PreviousHomeworkFragment();
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name")) {
                    getSupportActionBar().setTitle("Homework - " + getIntent().getExtras().getString("DorneVex.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Homework"));
                }
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, PreviousHomeworkFragment.TAG);
                bundle.putInt("DorneVex.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));
                nextFragment.setArguments(bundle);
            } else if (fragTag.equalsIgnoreCase("PreviousNoticeFragment")) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new PreviousNoticeFragment();
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("DorneVex.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));
                }
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "PreviousNoticeFragment");
                // This branch forwards only PARENT_ID. It then commits and returns inside the
                // branch instead of using the shared commit after the chain.
                bundle.putString("DorneVex.intent.extra.PARENT_ID", parentId);
                nextFragment.setArguments(bundle);

                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();
                return;
            } else if (fragTag.equalsIgnoreCase(AllTeacherTimeTableFragment.fragmentTag)) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new AllTeacherTimeTableFragment();
                getSupportActionBar().setTitle(AppUtils.formatTitle("Timetable"));
                // CLASS_ID arrives here as a String and is converted with Integer.parseInt, so a
                // missing or non-numeric value throws NumberFormatException. USER_TYPE is fixed to
                // "parent" whatever the caller sent.
                bundle.putInt("DorneVex.intent.extra.CLASS_ID", Integer.parseInt(getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_ID")));
                bundle.putString("DorneVex.intent.extra.USER_TYPE", "parent");
                nextFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, AllTeacherTimeTableFragment.fragmentTag);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();
                return;
            } else if (fragTag.equalsIgnoreCase(NewNoticeFragment.fragmentTag)) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new NewNoticeFragment();
                // The title uses the CLASS_NAME extra when it is present, and otherwise falls back
                // to the plural "Notices".
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notices"));
                }
                // CLASS_ID and TEACHER_CLASS_ID are read with getInt, so callers must store them
                // as ints; a missing key, or one stored as another type, yields 0.
                bundle.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.CLASS_ID"));
                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID"));
                // DATE is always true on this path; it is not copied from the intent.
                bundle.putBoolean("DorneVex.intent.extra.DATE", true);
                // is_admin and TEACHER_ID are copied only when the caller supplied them, so the
                // fragment can tell an absent key from a false or empty one.
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.is_admin")) {
                    bundle.putBoolean("DorneVex.intent.extra.is_admin", getIntent().getExtras().getBoolean("DorneVex.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_ID")) {
                    bundle.putString("DorneVex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID"));
                }
                nextFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, NewNoticeFragment.fragmentTag);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();
                return;
            } else if (fragTag.equalsIgnoreCase("CreateDiaryFragment")) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new CreateDiaryFragment();
                getSupportActionBar().setTitle("Planner - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                // The complete intent extras, frag_tag included, become the arguments, so
                // CreateDiaryFragment reads the same keys the caller wrote.
                nextFragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "CreateDiaryFragment");
            } else if (fragTag.equalsIgnoreCase("PreviousDiaryFragment")) {
                // SliderDiaryActivity's add button: the class's earlier diary pages.
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new PreviousDiaryFragment();
                getSupportActionBar().setTitle("Planner - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                // As in the CreateDiaryFragment branch, the whole set of extras is handed over
                // unchanged.
                nextFragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "PreviousDiaryFragment");
            } else if (fragTag.equalsIgnoreCase("AdminNoteFragment")) {
                // The tag "AdminNoteFragment" is served by AdminContactFragment, which gets no
                // arguments and a fixed title.
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new AdminContactFragment();
                getSupportActionBar().setTitle("Admin Note");
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "AdminNoteFragment");
            } else if (fragTag.equalsIgnoreCase("StudentLeaveFragment")) {
                // The StudentLeaveFragment and TeacherLeaveFragment branches likewise pass no
                // arguments; only the title and the fragment class differ.
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new StudentLeaveSummaryFragment();
                getSupportActionBar().setTitle("Student Leaves");
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "StudentLeaveFragment");
            } else if (fragTag.equalsIgnoreCase("TeacherLeaveFragment")) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new TeacherLeaveSummaryFragment();
                getSupportActionBar().setTitle("Teacher Leaves");
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, "TeacherLeaveFragment");
            } else if (fragTag.equalsIgnoreCase(NewHomeworkFragment.fragmentTag)) {
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new NewHomeworkFragment();
                // Without CLASS_NAME this branch sets no title of its own.
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                }
                // Unlike the notice branches, this one passes only TEACHER_CLASS_ID and DATE;
                // CLASS_ID is not forwarded.
                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID"));
                bundle.putBoolean("DorneVex.intent.extra.DATE", true);
                nextFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, NewHomeworkFragment.fragmentTag);
            } else if (fragTag.equalsIgnoreCase(NewNoticeFragmentCoordinator.fragmentTag)) {
                // Builds the same arguments as the NewNoticeFragment branch but hosts
                // NewNoticeFragmentCoordinator, falls back to the singular title "Notice" and
                // commits inside the branch.
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new NewNoticeFragmentCoordinator();
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.CLASS_NAME")) {
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("DorneVex.intent.extra.CLASS_NAME"));
                } else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));
                }
                bundle.putInt("DorneVex.intent.extra.CLASS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.CLASS_ID"));
                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID"));
                bundle.putBoolean("DorneVex.intent.extra.DATE", true);
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.is_admin")) {
                    bundle.putBoolean("DorneVex.intent.extra.is_admin", getIntent().getExtras().getBoolean("DorneVex.intent.extra.is_admin"));
                }
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.TEACHER_ID")) {
                    bundle.putString("DorneVex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("DorneVex.intent.extra.TEACHER_ID"));
                }
                nextFragment.setArguments(bundle);
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, NewNoticeFragmentCoordinator.fragmentTag);
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                transaction.commit();
                return;
            } else if (fragTag.equalsIgnoreCase(PreviousWarningCardFragment.fragmentTag)) {
                // The title is set only when card_type is present. "W", in any case, gives
                // "Warning Cards" and every other value gives "Appreciation Cards"; without the
                // key the title is left as it was.
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("DorneVex.intent.extra.card_type")) {
                    String cardType = getIntent().getExtras().getString("DorneVex.intent.extra.card_type");
                    if (cardType.equalsIgnoreCase("W")) {
                        getSupportActionBar().setTitle("Warning Cards");
                    } else {
                        getSupportActionBar().setTitle("Appreciation Cards");
                    }
                }
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null) nextFragment = new PreviousWarningCardFragment();
                nextFragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, PreviousWarningCardFragment.fragmentTag);
            } else if (fragTag.equalsIgnoreCase(StudentAttendanceCalendarFargment.fragmentTag)) {
                // With a name extra the title is that name alone, with no prefix added.
                if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name")) {
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("DorneVex.intent.extra.name"));
                } else {
                    getSupportActionBar().setTitle("Student Attendance");
                }
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null) nextFragment = new StudentAttendanceCalendarFargment();
                nextFragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, StudentAttendanceCalendarFargment.fragmentTag);
            } else if (fragTag.equalsIgnoreCase(NewWarningCardFragment.fragmentTag)) {
                // Here the test is reversed: "A" gives "Appreciation Cards" and any other value,
                // such as "W", gives "Warning Cards". So the two card screens differ in which
                // title an unknown type falls back to.
                String cardType = getIntent().getExtras().getString("DorneVex.intent.extra.card_type");
                if (cardType.equalsIgnoreCase("A")) {
                    getSupportActionBar().setTitle("Appreciation Cards");
                } else {
                    getSupportActionBar().setTitle("Warning Cards");
                }
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new NewWarningCardFragment();
                nextFragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, NewWarningCardFragment.fragmentTag);
            } else if (fragTag.equalsIgnoreCase(StudentListFragment.TAG)) {
                getSupportActionBar().setTitle("Student List");
                nextFragment = fragmentManager.findFragmentByTag(fragTag);
                if (nextFragment == null)
                    nextFragment = new StudentListFragment();
                nextFragment.setArguments(getIntent().getExtras());
                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, nextFragment, StudentListFragment.TAG);
            } else {
                // An unrecognised tag leaves the activity open with nothing placed in
                // contentFrame.
                return;
            }
            // The shared commit for each branch that did not commit and return on its own;
            // TRANSIT_NONE replaces the fragment without animation.
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow. Sending it through onBackPressed lets hosted
        // fragments intercept it just as they do the system back key, and returning true marks the
        // item as consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every branch of onCreate replaces into R.id.contentFrame, so this layout must contain a view
     * with that id.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_holder;
    }

}
