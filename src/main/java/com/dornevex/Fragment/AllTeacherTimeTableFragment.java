/*
 * Shows one class's timetable as a horizontal week strip above a vertical list of the chosen day's
 * periods, and opens other screens for a tapped period. onCreateView reads the class id and
 * student or teacher mode from the arguments, then setupRecyclerViews builds the period adapter
 * and starts fetchTimeTable and fetchClasses, which share one loading dialog. When the timetable
 * arrives, populateWeekStrip builds the seven days around selectedDate, and showClassesForDay
 * filters timeTableList by three-letter day name and sorts it by start time. Tapping a strip day,
 * accepting a picker date or choosing a class through the floating button changes selectedDate or
 * classId and redraws from the same shared list. Taps on a period or its options dialog fill a
 * Bundle and an Intent keyed by the DorneVex extra names and start the matching activity.
 */
package com.dornevex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornevex.R;
import com.dornevex.adapter.AdapterHorizontalList;
import com.dornevex.adapter.AdminTecherTimeTableAdapter;
import com.dornevex.dialog.ClassTimetableDialog;
import com.dornevex.ui.AddOnlineScheduleActivity;
import com.dornevex.ui.AllTeacherTimeTableActivity;
import com.dornevex.ui.AttendanceActivity;
import com.dornevex.ui.DiaryActivity;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.GalleryActivity;
import com.dornevex.ui.HomeworkTabActivity;
import com.dornevex.ui.LeaveApplicationsActivity;
import com.dornevex.ui.NoticeTabActivity;
import com.dornevex.ui.PerformanceTabActivity;
import com.dornevex.ui.StudentWarningCardListActivity;
import com.dornevex.ui.SyllabusCoveredNextScreen;
import com.dornevex.ui.TeacherProfileActivity;
import com.dornevex.ui.widget.OptionsDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import model.ClassItem;
import model.DateItem;
import model.OptionItem;
import model.TimeTableItem;

import util.AppUtils;
import util.DateUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import dialogs.ClassSelectDialog;

import base.BaseFragment;

import network.NetworkUtils;

import json.BooleanTypeAdapter;

import api.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the picker's OnDateSetListener in showDatePicker, so onDateSet receives the chosen
 * day. Much of the state lives in fields because the strip listener, the adapter listener and the
 * network callbacks all read and change it after onCreateView has returned.
 */
public class AllTeacherTimeTableFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener
{
    public static String fragmentTag = "AllTeacherTimeTableFragment";
    /**
     * timeRecycler holds the horizontal week strip and periodRecycler the vertical list of periods
     * for the chosen day; both get their layout managers in setupRecyclerViews.
     */
    RecyclerView periodRecycler, timeRecycler;
    /**
     * emptyView appears when the chosen day has no periods; dateText shows the chosen day as 'MMM
     * dd, yyyy' text, which is compared with todayDate and passed to other screens as
     * SELECTED_DATE.
     */
    TextView emptyView, dateText;
    /**
     * Opens the class chooser; it is hidden for user type 2.
     */
    FloatingActionButton fab;
    /**
     * Filled by fetchClasses and null until that request succeeds; the floating button does
     * nothing while it is null or empty.
     */
    private ArrayList<ClassItem> classList;
    /**
     * Full timetable from the last successful fetchTimeTable, covering every day;
     * showClassesForDay filters it for one day without changing it.
     */
    private ArrayList<TimeTableItem> timeTableList;
    /**
     * Created once in setupRecyclerViews, before either fetch starts, and reused for every day;
     * showClassesForDay clears and refills it.
     */
    private AdminTecherTimeTableAdapter timeTableAdapter;
    /**
     * Set in onAttach and nulled in onDetach; the network callbacks check isAdded before touching
     * it.
     */
    private Context context;
    /**
     * Holds the moment the fragment was created and moves only when onDateSet accepts a picked
     * day; the attendance extras compare it with dateText.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Today formatted as 'MMM dd, yyyy', set once in onCreateView; isToday is recomputed by
     * comparing this text case-insensitively with dateText.
     */
    String todayDate;
    // true while the shown date equals today's date
    boolean isToday = false;
    /**
     * Day the week strip is anchored on. It starts as now and changes on a strip tap or an
     * accepted picker date, so later reloads keep the same week.
     */
    private Date selectedDate;
    /**
     * One loading dialog shared by both fetches, the strip builder, class selection and
     * onDestroyView.
     */
    private LoadingDialog progressDialog;
    /**
     * Cleared when the arguments contain the USER_TYPE key, whatever its value; this switches
     * fetchTimeTable to the student endpoint and adds StudentId.
     */
    private boolean isTeacher = true;
    /**
     * Class whose timetable is requested. It is read from the arguments, where a missing key gives
     * 0 as Bundle.getInt defaults, and replaced when a class is chosen.
     */
    private int classId;

    // fills the horizontal strip with the days of the week that contains the given date
    private void populateWeekStrip(final Context context, final Date selectedDate) {
        // Any exception while building the strip is printed and swallowed, which leaves the list
        // and the dialog as they were.
        try {

            List<DateItem> dateList = new ArrayList<>();
            // Each pass rebuilds a calendar from selectedDate, moves it back to the first day of
            // that week for the device locale and adds i days, giving seven consecutive days. With
            // weeks starting on Sunday and a Wednesday selected, i = 0 gives that Sunday and i = 6
            // the following Saturday.
            for (int i = 0; i <= 6; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.add(Calendar.DATE, i);
                Date date = calendar.getTime();
                // Short weekday name and two-digit day of month, formatted by Android's DateFormat
                // in the device locale.
                String day = (String) DateFormat.format("EEE", date);
                String dayOfMonth = (String) DateFormat.format("dd", date);
                String selectedDayOfMonth = (String) DateFormat.format("dd", selectedDate);

                // Each item carries its own weekday and day of month, the selected date's day of
                // month and its own millis, which the tap listener reads back.
                DateItem dateItem = new DateItem(day, dayOfMonth, selectedDayOfMonth, calendar.getTimeInMillis());

                dateList.add(dateItem);
            }

            // The list below is filtered for the selected date's weekday in the same 'EEE' form
            // before the strip is drawn; later taps filter with the tapped item's dayName.
            showClassesForDay((String) DateFormat.format("EEE", selectedDate));

            // A new adapter is built on every call, and each rebuilt strip gets this same
            // listener.
            AdapterHorizontalList timeBeltAdapter = new AdapterHorizontalList(context, timeRecycler,
                    new AdapterHorizontalList.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, DateItem dateItem, int position) {
                            // A tap moves the header to the tapped day and recomputes isToday from
                            // the new text, so later Homework and Notice launches get the matching
                            // DATE flag.
                            dateText.setText(DateUtils.format("MMM dd, yyyy", dateItem.millis));
                            isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());

                            // The tapped cell is painted white on the theme colour at once; the
                            // rebuild below then replaces every cell.
                            TextView dateTextView = view.findViewById(R.id.txtDate);
                            dateTextView.setTextColor(AppUtils.getColor(context, android.R.color.white));
                            dateTextView.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));

                            showClassesForDay(dateItem.dayName);

                            // Stored before the rebuild so a later fetchTimeTable, for instance
                            // after choosing another class, reopens this day. The tapped day lies
                            // in the shown week, so the rebuilt strip shows the same week with a
                            // new selected day.
                            AllTeacherTimeTableFragment.this.selectedDate = new Date(dateItem.millis);
                            populateWeekStrip(context, new Date(dateItem.millis));
                        }
                    });
            timeBeltAdapter.setItems(dateList);

            timeRecycler.setAdapter(timeBeltAdapter);

            if (progressDialog != null) {
                progressDialog.dismissSafely(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts into periodRecycler the periods of timeTableList whose day name begins with the given
     * three letters, ordered by start time, or shows emptyView when none match.
     */
    private void showClassesForDay(String day) {

        try {
            ArrayList<TimeTableItem> classesForDay = new ArrayList<>();

            // The adapter is emptied first, so a day with no matches or a timetable not yet loaded
            // leaves the list blank instead of showing the previous day.
            if (timeTableAdapter != null) {
                timeTableAdapter.clear();
                timeTableAdapter.notifyDataSetChanged();
            }

            // With no timetable loaded, only the clearing above happens, and the size check below
            // shows the empty view.
            if (timeTableList != null && timeTableList.size() > 0) {

                timeTableAdapter.clear();

                for (int i = 0; i < timeTableList.size(); i++) {//filtering list
                    String classDay = timeTableList.get(i).getDayName();
                    // The server's day name is cut to at most three characters and compared
                    // case-insensitively, so 'Monday' and 'MON' both match 'Mon'; a shorter name
                    // is kept whole. A match needs the server's names to start with the same
                    // letters that the device locale gives for 'EEE'.
                    classDay = classDay.substring(0, Math.min(classDay.length(), 3));
                    if (classDay.equalsIgnoreCase(day)) {
                        classesForDay.add(timeTableList.get(i));
                    }
                }

                // Sorts by start time. The text before the first '-' of getTime is parsed as
                // 'hh:mm a' in English, so '09:30 AM-10:15 AM' sorts as 09:30 AM, and '01:00 PM'
                // comes after '11:00 AM'. A value that fails to parse compares as equal to
                // anything.
                Collections.sort(classesForDay, new Comparator<TimeTableItem>() {
                    @Override
                    public int compare(TimeTableItem o1, TimeTableItem o2) {
                        try {
                            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o1.getTime().split("-")[0])
                                    .compareTo(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o2.getTime().split("-")[0]));
                        } catch (ParseException e) {
                            return 0;
                        }
                    }
                });

                // Hidden before the rows are added; the size check below shows it again if the
                // filter matched nothing.
                emptyView.setVisibility(View.GONE);
                timeTableAdapter.addAll(classesForDay);
                timeTableAdapter.notifyDataSetChanged();
            }

            // Also reached when timeTableList is null or empty, since classesForDay then stays
            // empty.
            if (classesForDay.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the whole attachment; the adapter, the dialogs and the callbacks use this field
        // instead of asking for the context each time.
        this.context = context;
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only user type 1 gets the info action; its item id 1 is what onOptionsItemSelected
        // checks.
        if (SessionPrefs.getUserType(context) == 1) {
            MenuItem menuItem = menu.add(Menu.NONE, 1, 1, "");
            menuItem.setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS |
                    MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and the loading dialog created before setupRecyclerViews, because
        // that method starts both fetches, which show the dialog and later write into these views.
        View view = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        fab = view.findViewById(R.id.fab);
        dateText = view.findViewById(R.id.date);
        emptyView = view.findViewById(android.R.id.empty);
        timeRecycler = view.findViewById(R.id.recyclerTime);
        periodRecycler = view.findViewById(R.id.recyclerPreviousWork);

        progressDialog = new LoadingDialog(context, "Please wait...");

        // The DorneVex-prefixed keys are the extras shared with the launching screen and with the
        // screens opened from here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            classId = bundle.getInt("DorneVex.intent.extra.CLASS_ID");
            if (bundle.containsKey("DorneVex.intent.extra.USER_TYPE")) {
                isTeacher = false;
            }
        }

        // User type 2 gets no floating button and so cannot switch class; other types see it.
        if (SessionPrefs.getUserType(requireActivity()) == 2) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }

        // dateText and todayDate start from the same formatted text, so isToday begins true;
        // selectedDate starts at now, so the first strip shows the current week.
        dateText.setText(DateUtils.today("MMM dd, yyyy"));
        todayDate = DateUtils.today("MMM dd, yyyy");
        isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());
        selectedDate = new Date();
        bindViews(view);
        setupRecyclerViews();
        return view;
    }

    /**
     * Sets up both lists and the routing of period actions, then starts the timetable and class
     * requests. It must run after the views and progressDialog exist.
     */
    private void setupRecyclerViews() {
        timeRecycler.setHasFixedSize(true);
        timeRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        periodRecycler.setHasFixedSize(true);
        // The listener receives the tapped view and, for the three-dot button, an option number.
        // Each branch fills bundle and intent, and the launch at the end copies bundle into
        // intent, so a branch that leaves intent null starts nothing there.
        timeTableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.OnItemActionListener() {
            @Override
            public void onAction(View view, TimeTableItem item, int option) {

                Bundle bundle = null;
                Intent intent = null;

                switch (view.getId()) {
                    // Syllabus gets the class name as 'class-subject', e.g. '7A-Maths', and DATE
                    // is always false here.
                    case R.id.btn_syllabus:
                        bundle = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubjectName());
                        bundle.putBoolean("DorneVex.intent.extra.DATE", false);
                        break;

                    // Homework gets DATE = isToday, so its flag follows whether the header shows
                    // today.
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        break;

                    // Three-dot options 1 to 8 open notice, gallery, diary, attendance, W cards,
                    // leave, performance and A cards. showClassOptionsDialog numbers these screens
                    // differently, so changing one table does not change the other.
                    case R.id.btn_dot:
                        switch (option) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, NoticeTabActivity.class);
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                                bundle.putString("DorneVex.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserTeacherId()));
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                                // SELECTED_DATE is the header text, i.e. the day last tapped or
                                // picked, in 'MMM dd, yyyy' form.
                                bundle.putString("DorneVex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                                break;

                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                // Gallery is opened for the teacher, keyed by teacher id and name,
                                // not by class.
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("DorneVex.intent.extra.ID", item.getTeacherId());
                                bundle.putString("extra_entity_for", "Teacher");
                                bundle.putString("DorneVex.intent.extra.name", item.getTeacherName());
                                break;

                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, DiaryActivity.class);
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putInt("DorneVex.intent.extra.SUBJECT", item.getSubjectId());
                                break;

                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(context, AttendanceActivity.class);
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                                bundle.putString("DorneVex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                                // The attendance DATE flag compares the calendar field, not
                                // todayDate, with dateText. It starts true and changes only when
                                // onDateSet accepts a day, so a strip tap alone does not change
                                // which day counts as current here.
                                bundle.putBoolean("DorneVex.intent.extra.DATE", DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis())
                                        .equalsIgnoreCase(dateText.getText().toString()));
                                // extra_activity_from is a boolean here, true for the class
                                // teacher, while other branches put a String under the same key.
                                if (item.isClassTeacher()) {
                                    bundle.putBoolean("extra_activity_from", true);
                                } else {
                                    bundle.putBoolean("extra_activity_from", false);
                                }
                                // Coordinators also get CALL_FROM = 'coordinateClass'.
                                if (SessionPrefs.isCoordinator(context)) {
                                    bundle.putString("DorneVex.intent.extra.CALL_FROM", "coordinateClass");
                                }
                                break;

                            case 5:
                                // Card lists start at once with their own extras and leave intent
                                // null, so the shared launch is skipped. TEACHER_ID goes as an int
                                // here but as a String for homework and notices.
                                startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                        .putExtra("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId())
                                        .putExtra("DorneVex.intent.extra.card_type", "W"));
                                break;

                            case 6:
                                // Leave applications open only when the session allows leave;
                                // otherwise a toast is shown and the method returns before the
                                // shared launch.
                                if (SessionPrefs.isLeaveAllowed(requireActivity())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId());
                                } else {
                                    Toast.makeText(requireActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;

                            case 7:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceTabActivity.class);
                                // Performance gets CLASS_ID and SUBID as Strings, unlike the int
                                // values most other screens receive.
                                bundle.putString("DorneVex.intent.extra.SUBJECT", item.getSubjectName());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                                bundle.putString("DorneVex.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                                bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;

                            case 8:
                                startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                        .putExtra("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId())
                                        .putExtra("DorneVex.intent.extra.card_type", "A"));
                                break;
                        }
                        break;

                    // The category image opens the full options dialog for this period.
                    case R.id.img_category:
                        showClassOptionsDialog(item);
                        break;

                    // Any other tapped view opens the teacher's profile, for user type 1 only; for
                    // others the tap does nothing.
                    default:
                        if (SessionPrefs.getUserType(requireActivity()) == 1) {
                            startActivity(new Intent(requireActivity(), TeacherProfileActivity.class)
                                    .putExtra("DorneVex.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId())));
                        }
                        break;
                }

                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        periodRecycler.setLayoutManager(linearLayoutManager);
        periodRecycler.setAdapter(timeTableAdapter);

        // Both requests start here and each shows the shared loading dialog. The timetable
        // response draws the strip and the list, while the class response only fills classList for
        // the floating button.
        fetchTimeTable();
        fetchClasses();
    }

    /**
     * Shows ClassTimetableDialog for one period and turns the chosen option into a launch, using
     * the same bundle-then-intent pattern as the adapter listener. The dialog is told whether the
     * teacher is the class teacher.
     */
    private void showClassOptionsDialog(final TimeTableItem item) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        new ClassTimetableDialog(requireActivity(), item.isClassTeacher(), new ClassTimetableDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int option) {
                Bundle bundle = null;
                Intent intent = null;
                // Options 1 to 13 cover syllabus, homework, notice, gallery, diary, attendance, W
                // cards, A cards, leave, performance, the student list and online scheduling; a
                // value with no case, such as 11, leaves intent null and opens nothing.
                switch (option) {
                    case 1:
                        bundle = new Bundle();
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubjectName());
                        bundle.putBoolean("DorneVex.intent.extra.DATE", false);
                        break;

                    case 2:
                        bundle = new Bundle();
                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        // Unlike the adapter's homework branch, this one also sends CLASS_ID and
                        // SUBID.
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putInt("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        break;

                    case 3:
                        bundle = new Bundle();
                        intent = new Intent(context, NoticeTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(item.getTeacherId()));
                        bundle.putString("DorneVex.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserTeacherId()));
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        break;

                    case 4:
                        bundle = new Bundle();
                        intent = new Intent(context, GalleryActivity.class);
                        bundle.putString("extra_activity_from", "GalleryAdmin");
                        bundle.putInt("DorneVex.intent.extra.ID", item.getTeacherId());
                        bundle.putString("extra_entity_for", "Teacher");
                        bundle.putString("DorneVex.intent.extra.name", item.getTeacherName());
                        break;

                    case 5:
                        bundle = new Bundle();
                        intent = new Intent(context, DiaryActivity.class);
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBJECT", item.getSubjectId());
                        break;

                    case 6:
                        bundle = new Bundle();
                        intent = new Intent(context, AttendanceActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        bundle.putBoolean("DorneVex.intent.extra.DATE", DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis())
                                .equalsIgnoreCase(dateText.getText().toString()));
                        if (item.isClassTeacher()) {
                            bundle.putBoolean("extra_activity_from", true);
                        } else {
                            bundle.putBoolean("extra_activity_from", false);
                        }
                        if (SessionPrefs.isCoordinator(context)) {
                            bundle.putString("DorneVex.intent.extra.CALL_FROM", "coordinateClass");
                        }
                        break;

                    case 7:
                        // Card lists opened from this dialog also carry subject, class and
                        // is_admin, which is true for user type 1; the adapter's card branches
                        // send only teacher and card type.
                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId())
                                .putExtra("DorneVex.intent.extra.SUBID", item.getSubjectId())
                                .putExtra("DorneVex.intent.extra.CLASS_ID", item.getClassId())
                                .putExtra("DorneVex.intent.extra.card_type", "W")
                                .putExtra("DorneVex.intent.extra.is_admin", SessionPrefs.getUserType(requireActivity()) == 1));
                        break;

                    case 8:
                        startActivity(new Intent(context, StudentWarningCardListActivity.class)
                                .putExtra("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId())
                                .putExtra("DorneVex.intent.extra.SUBID", item.getSubjectId())
                                .putExtra("DorneVex.intent.extra.CLASS_ID", item.getClassId())
                                .putExtra("DorneVex.intent.extra.card_type", "A")
                                .putExtra("DorneVex.intent.extra.is_admin", SessionPrefs.getUserType(requireActivity()) == 1));
                        break;

                    case 9:
                        // As in the adapter, a session without leave gets a toast and an early
                        // return, so nothing is launched.
                        if (SessionPrefs.isLeaveAllowed(requireActivity())) {
                            bundle = new Bundle();
                            intent = new Intent(context, LeaveApplicationsActivity.class);
                            bundle.putInt("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId());
                        } else {
                            Toast.makeText(requireActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        break;

                    case 10:
                        bundle = new Bundle();
                        intent = new Intent(context, PerformanceTabActivity.class);
                        bundle.putString("DorneVex.intent.extra.SUBJECT", item.getSubjectName());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("DorneVex.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                        bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;

                    case 12:
                        bundle = new Bundle();
                        // The student list is shown through FragmentHolderActivity, which receives
                        // StudentListFragment.TAG as the fragment to show. SUBJECT is put on the
                        // intent directly and the rest into bundle, and putExtras at the end
                        // merges both, so the activity gets all five extras.
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("DorneVex.intent.extra.frag_tag", StudentListFragment.TAG);
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        intent.putExtra("DorneVex.intent.extra.SUBJECT", item.getSubjectName());
                        bundle.putString("DorneVex.intent.extra.CALL_FROM", "Report");
                        break;

                    case 13:
                        bundle = new Bundle();
                        // Online scheduling is keyed by class, subject and teacher ids.
                        intent = new Intent(context, AddOnlineScheduleActivity.class);
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        bundle.putInt("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId());
                        break;
                }

                if (intent != null) {
                    startActivity(intent.putExtras(bundle));
                }
            }
        }).show(fm, "");
    }

    /**
     * Requests the classes the user may switch to and keeps them in classList for the floating
     * button. Nothing is drawn from the response; it only closes the loading dialog or shows a
     * message.
     */
    private void fetchClasses() {
        // Offline, a toast is shown and the method returns before the dialog is shown, so nothing
        // is left to dismiss.
        if (!NetworkUtils.isConnected(requireActivity())) {
            Toast.makeText(requireActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(requireActivity()));
            // Coordinators of user type 3 send their own user id as Id; everyone else sends -1.
            if (SessionPrefs.getUserType(requireActivity()) == 3 && SessionPrefs.isCoordinator(requireActivity())) {
                jsonObject.addProperty("Id", SessionPrefs.getUserId(requireActivity()));
            } else {
                jsonObject.addProperty("Id", -1);
            }

            ApiClient.getInstance(requireActivity()).getApiService().getClasses(AppUtils.getAuthToken(requireActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The response can arrive after the fragment is detached, when
                            // requireActivity would throw, so the callback stops here.
                            if (!isAdded()) return;
                            if (response.body() != null) {
                                if (response.isSuccessful()) {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                        JsonArray classArray = response.body().getAsJsonArray("Classes");
                                        classList = new ArrayList<>();
                                        ClassItem item;
                                        // Only fields marked with @Expose are mapped, and boolean
                                        // fields are read through BooleanTypeAdapter.
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class,
                                                new BooleanTypeAdapter()).create();
                                        // An empty array leaves classList empty but non-null, and
                                        // the floating button then still does nothing.
                                        if (classArray.size() > 0) {
                                            for (int i = 0; i < classArray.size(); i++) {
                                                item = gson.fromJson(classArray.get(i).getAsJsonObject(), ClassItem.class);
                                                classList.add(item);
                                            }
                                        }

                                        if (progressDialog != null) {
                                            progressDialog.dismissSafely(requireActivity());
                                        }
                                    } else {
                                        if (progressDialog != null) {
                                            progressDialog.dismissSafely(requireActivity());
                                        }
                                        // Status other than Success: the server's Message is shown
                                        // after the dialog closes.
                                        Toast.makeText(requireActivity(), response.body().get("Message").getAsString(),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismissSafely(requireActivity());
                                    }
                                    Toast.makeText(requireActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissSafely(requireActivity());
                                }
                                Toast.makeText(requireActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            if (!isAdded()) return;
                            if (progressDialog != null) {
                                progressDialog.dismissSafely(requireActivity());
                            }
                            Toast.makeText(requireActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the timetable of classId from the teacher endpoint, or from the student endpoint with
     * StudentId added when isTeacher is false, and hands a non-empty result to populateWeekStrip.
     */
    private void fetchTimeTable() {
        if (!NetworkUtils.isConnected(requireActivity())) {
            Toast.makeText(requireActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // After a class change this is shown both by the chooser and here; each path of the
        // callbacks below closes it.
        progressDialog.show();
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("ClassId", classId);

            if (!isTeacher) {
                jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(context));
            }
            Call<JsonObject> call;
            if (isTeacher) {
                call = ApiClient.getInstance(context).getApiService().getTimeTable(AppUtils.getAuthToken(requireActivity()), jsonObject);
            } else {
                call = ApiClient.getInstance(context).getApiService().getStudentTimeTable(AppUtils.getAuthToken(requireActivity()), jsonObject);
            }

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!isAdded()) return;
                    // Each failing path shows a toast and falls through to the single dismissal at
                    // the end of onResponse; the null checks only stop that call when there is no
                    // dialog.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // No timetable at all: the list of an earlier class is dropped
                                // and hidden under the empty view; the loading dialog is closed below.
                                if (response.body().get("TimeTableData").isJsonNull()) {
                                    timeTableList = new ArrayList<>();
                                    periodRecycler.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    if (progressDialog == null) {
                                        return;
                                    }
                                } else {
                                    JsonArray listArray = response.body().getAsJsonArray("TimeTableData");
                                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class,
                                            new BooleanTypeAdapter()).create();
                                    // A fresh list replaces the previous class's entries before
                                    // parsing, using the same Gson settings as fetchClasses.
                                    timeTableList = new ArrayList<>();
                                    if (listArray.size() > 0) {
                                        TimeTableItem item;
                                        for (int i = 0; i < listArray.size(); i++) {
                                            item = gson.fromJson(listArray.get(i).getAsJsonObject(), TimeTableItem.class);
                                            timeTableList.add(item);
                                        }

                                        // The strip is anchored on selectedDate, the day last
                                        // tapped or picked, so a reload after choosing another
                                        // class stays on that day. populateWeekStrip
                                        // also dismisses the loading dialog, which is why this
                                        // branch returns early.
                                        populateWeekStrip(context, selectedDate);

                                        // The list is made visible again in case an earlier empty
                                        // result had hidden it.
                                        periodRecycler.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    } else {
                                        // An empty array closes the dialog here, hides the list
                                        // and shows the empty view; the strip keeps its week and
                                        // the adapter keeps its old rows behind the hidden
                                        // recycler.
                                        if (progressDialog != null) {
                                            progressDialog.dismissSafely(context);
                                        }
                                        periodRecycler.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                    // Both array branches have already closed the dialog, so both
                                    // skip the final dismissal.
                                    return;
                                }
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(),
                                        Toast.LENGTH_SHORT).show();
                                if (progressDialog == null) {
                                    return;
                                }
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog == null) {
                                return;
                            }
                        }
                    } else {
                        // HTTP error: Retrofit's status message is shown.
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog == null) {
                            return;
                        }
                    }
                    progressDialog.dismissSafely(context);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (!isAdded()) return;
                    // Network failure or unreadable response: a generic toast, then the dialog is
                    // closed.
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always opens on the current date, not on selectedDate, and reports the choice to onDateSet
     * because this fragment is the listener. The host must be an AppCompatActivity for the cast to
     * succeed.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datepickerdialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");

        AppUtils.attachDatePicker(context, datepickerdialog);
    }

    @Override
    public void onDestroyView() {
        // Closes the loading dialog before the view goes, so it is not left on screen once the
        // view is destroyed.
        if (progressDialog != null) {
            progressDialog.dismissSafely(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item 1 is the info action added for user type 1; it opens an OptionsDialog listing
        // syllabus and work with their icons and colours. The superclass result is still returned.
        if (item.getItemId() == 1) {
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<OptionItem> itemList = new ArrayList<>();
            itemList.add(new OptionItem(R.drawable.syllabus, "Syllbus", "#bcbc51"));
            itemList.add(new OptionItem(R.drawable.homework, "Work", "#aa6eab"));
            new OptionsDialog(context, itemList).show(fm, "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Tapping the date label opens the picker.
     */
    @OnClick(R.id.date)
    void onClick() {
        showDatePicker();
    }

    /**
     * Opens ClassSelectDialog with the loaded classes and the current classId, but only once
     * classList holds entries; before fetchClasses succeeds the tap does nothing.
     */
    @OnClick(R.id.fab)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                if (classList != null && classList.size() > 0) {
                    FragmentManager fm = requireActivity().getSupportFragmentManager();
                    new ClassSelectDialog(requireActivity(), classList, classId, "TimeTable",
                            new ClassSelectDialog.OnClassSelectedListener() {
                                @Override
                                public void onClassSelected(int classId, String className) {
                                    ((AllTeacherTimeTableActivity) requireActivity()).getSupportActionBar().setTitle(className);
                                    // The chosen class becomes the action bar title, this
                                    // fragment's classId and the activity's static
                                    // selectedClassId, then the timetable is fetched again; the
                                    // host must be AllTeacherTimeTableActivity. The reload keeps
                                    // the strip on selectedDate.
                                    AllTeacherTimeTableFragment.this.classId = classId;
                                    AllTeacherTimeTableActivity.selectedClassId = classId;
                                    // Offline, the new classId is kept but the list shows the
                                    // previous class until another fetch succeeds.
                                    if (NetworkUtils.isConnected(context)) {
                                        progressDialog.show();
                                        fetchTimeTable();
                                    } else {
                                        Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onClassIdSelected(int classId) {
                                }
                            }).show(fm, "");
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
        // Builds a calendar from the picked year, month and day, turns it into header text and a
        // Date, and applies both only if AppUtils.isDateAvailable accepts the Date.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(Calendar.YEAR, year);
        newCalendar.set(Calendar.MONTH, month);
        newCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The shared calendar field takes the picked day only when the pick is accepted below, so
        // the attendance flag never compares against a rejected day. The picker's month is
        // zero-based, as Calendar expects.

        String pickedDateText = DateUtils.format("MMM dd, yyyy", newCalendar.getTimeInMillis());
        // The Date that is checked and stored is parsed from the header text, so it matches what
        // dateText will show.
        Date date = DateUtils.parse("MMM dd, yyyy", pickedDateText);

        // An accepted day updates calendar, selectedDate, the strip, the header and isToday in
        // that order; populateWeekStrip runs before dateText changes but does not read it.
        if (AppUtils.isDateAvailable(date, context)) {
            calendar.setTime(date);
            this.selectedDate = date;
            populateWeekStrip(context, date);
            dateText.setText(pickedDateText);
            isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());
        } else {
            // A rejected day leaves every field and the header unchanged.
            Toast.makeText(context, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }
    }
}
