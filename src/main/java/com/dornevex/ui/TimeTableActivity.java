/*
 * Shows one teacher's timetable for a chosen weekday and launches per-class screens from each row.
 * onCreate binds views, builds the row adapter, reads the teacher id from the intent and, when
 * online, calls fetchTimetable. fetchTimetable parses the reply into timetableList and hands off
 * to showWeekDays. showWeekDays builds the seven-day strip around a date and calls filterByDay,
 * which copies the matching rows into the adapter. Picking a date in showDatePicker or tapping a
 * strip day repeats that pair. The shared isToday flag and the text of mTxtDate feed the extras of
 * the launched screens, so both reflect the last date chosen.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.Fragment.StudentListFragment;
import com.dornevex.R;
import com.dornevex.adapter.AdapterHorizontalList;
import com.dornevex.adapter.TimetableAdapter;
import com.dornevex.dialog.TeacherTimetableDialog;
import com.dornevex.ui.widget.OptionsDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import model.DateItem;
import model.OptionItem;
import model.TimeTableItem;

import util.AppUtils;
import util.DateUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import base.BaseActivity;

import json.BooleanTypeAdapter;
import api.ApiClient;
import api.ApiClient2;
import network.NetworkUtils;

public class TimeTableActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_view_days)
    RecyclerView mRecyclerViewTime;
    @BindView(R.id.txt_date)
    TextView mTxtDate;
    @BindView(R.id.txt_empty)
    TextView mTxtEmpty;

    /**
     * Created once in onCreate and attached once. filterByDay clears and refills it for each
     * selected day instead of replacing it.
     */
    private TimetableAdapter timetableAdapter;
    /**
     * Full list from the last fetch; filterByDay never changes it and only copies rows out of it.
     * It stays null until a reply carries a non-null TimeTableData. filterByDay treats null like
     * an empty list.
     */
    private ArrayList<TimeTableItem> timetableList;
    private LoadingDialog progressDialog;
    /**
     * Sent to launched screens as the DATE extra. A date change sets it true when the shown date
     * is today or earlier. For user type 1 an attendance action forces it true, and it keeps that
     * value until the next date change.
     */
    boolean isToday = false;
    /**
     * Today's date parsed back from its MMM dd, yyyy text. Picked dates are parsed the same way,
     * so they compare with this value by day.
     */
    Date today = null;
    String currentDate;
    /**
     * Read from the TEACHER_ID extra and stays 0 when the extras lack that key. Only user type 1
     * sends it to the server; other users send their session teacher id.
     */
    int teacherId;
    /**
     * Seeds the date picker and receives each picked day, so the picker reopens on the last picked
     * day even if that day was rejected.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * The date the first fetched list builds its week strip around. It is set once in onCreate
     * from the date text.
     */
    private Date selectedDate;

    /**
     * The order of steps matters. The row adapter exists before it is attached, teacherId is read
     * before fetchTimetable uses it, and the date fields are set before the reply calls
     * showWeekDays with selectedDate.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        // The day strip scrolls sideways. Its adapter is set only by showWeekDays, so it stays
        // empty until a reply brings rows.
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        // Each row action starts its screen with the extras it prepares; img_menu opens the row's options.
        timetableAdapter = new TimetableAdapter(new TimetableAdapter.OnItemActionListener() {
            // The tapped child view's id picks the target screen. For img_dot, position picks it:
            // 1 syllabus, 2 notice, 3 diary, 5 and 7 card lists, 6 performance. Every other value
            // returns without starting anything.
            @Override
            public void onItemAction(View view, final TimeTableItem obj, int position) {
                Intent intent;
                Bundle bundle = new Bundle();
                StringBuilder builder;
                switch (view.getId()) {
                    case R.id.btn_attendance:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                        // The selected date goes out as the display text, e.g. "Mar 05, 2024", not
                        // as a parsed date.
                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                        bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(obj.getSubjectId()));
                        // For user type 1 this sets the shared field, not a local value. Later row
                        // actions also send true until a date change recomputes it.
                        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
                            isToday = true;
                        }
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        // This is a boolean extra that is true for every user type other than 1.
                        bundle.putBoolean("extra_activity_from", SessionPrefs.getUserType(TimeTableActivity.this) != 1);
                        bundle.putString("DorneVex.intent.extra.CALL_FROM", "Dashboard");
                        break;
                    case R.id.btn_homework:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        break;
                    case R.id.btn_syllabus:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBJECT", obj.getSubjectId());
                        builder = new StringBuilder();
                        // Class and subject are joined with a dash, e.g. class 8A and subject
                        // Maths give "8A-Maths".
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", builder.append(obj.getClassName()).append("-").append(obj.getSubjectName()).toString());
                        break;
                    case R.id.btn_notice:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putString("DorneVex.intent.extra.USer_TEACHER_ID", String.valueOf(obj.getUserTeacherId()));
                        break;
                    case R.id.img_dot:
                        switch (position) {
                            case 1:
                                intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                                bundle.putInt("DorneVex.intent.extra.SUBJECT", obj.getSubjectId());
                                builder = new StringBuilder();
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", builder.append(obj.getClassName()).append("-").append(obj.getSubjectName()).toString());
                                break;
                            case 2:
                                intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                                bundle.putInt ("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                                bundle.putInt ("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                                bundle.putString("DorneVex.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                                bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(obj.getSubjectId()));
                                bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                                bundle.putString("DorneVex.intent.extra.USer_TEACHER_ID", String.valueOf(obj.getUserTeacherId()));
                                bundle.putBoolean(AppUtils.EXTRA_BOOLEAN_FLAG, obj.isLastTwoMonthsRestricted());
                                bundle.putString("extra_activity_from", "AdminTeacher");
                                // A Bundle holds one value per key, so the receiver reads
                                // extra_activity_from as AdminTeacherNotice.
                                bundle.putString("extra_activity_from", "AdminTeacherNotice");
                                break;
                            case 3:
                                intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID", obj.getClassId());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                                bundle.putInt("DorneVex.intent.extra.SUBJECT", obj.getSubjectId());
                                bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", obj.getTeacherClassId());
                                break;

                            case 5:
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                // Cases 5 and 7 put their extras straight on the intent and differ
                                // only in card_type. The bundle merged at the end adds just the
                                // DATE flag.
                                intent.putExtra("DorneVex.intent.extra.card_type", "W");
                                intent.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                                break;
                            case 6:
                                bundle = new Bundle();
                                intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                                bundle.putString("DorneVex.intent.extra.SUBJECT", obj.getSubjectName());
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", obj.getClassName());
                                bundle.putString("DorneVex.intent.extra.CLASS_ID", String.valueOf(obj.getClassId()));
                                bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(obj.getSubjectId()));
                                bundle.putString("extra_activity_from", "teacherPerformance");
                                break;
                            case 7:
                                intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                                intent.putExtra("DorneVex.intent.extra.card_type", "A");
                                intent.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                                break;

                            // Position 4, and any position without a case, starts no screen.
                            default:
                                return;
                        }
                        break;
                    // Opens the option dialog for this row.
                    case R.id.img_menu:
                        showItemMenu(obj);
                        return;
                    default:
                        return;
                }
                // Every action that reaches this point gets the DATE flag. Attendance already set
                // it, and this put writes the same value again.
                bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                startActivity(intent.putExtras(bundle));
            }
        });

        // Without extras, teacherId stays 0 and the toolbar keeps the title it already had.
        if (getIntent().getExtras() != null) {
            teacherId = getIntent().getExtras().getInt("DorneVex.intent.extra.TEACHER_ID");
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name"))
                getSupportActionBar().setTitle("Time Table - " + getIntent().getExtras().getString("DorneVex.intent.extra.name"));
            else
                getSupportActionBar().setTitle("Time Table");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TimeTableActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(timetableAdapter);

        // The screen opens on today. selectedDate is parsed from the same text, so the first strip
        // shows the current week.
        mTxtDate.setText(DateUtils.today("MMM dd, yyyy"));
        currentDate = DateUtils.today("MMM dd, yyyy");
        today = DateUtils.parse("MMM dd, yyyy", DateUtils.today("MMM dd, yyyy"));
        isToday = currentDate.equalsIgnoreCase(mTxtDate.getText().toString());
        isToday = today.equals(DateUtils.parse("MMM dd, yyyy", DateUtils.today("MMM dd, yyyy")));
        selectedDate = DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString());

        // Created before the fetch so that both reply callbacks and onDestroy can dismiss it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        // When offline at start, only a toast appears. fetchTimetable is called only from here, so
        // the list stays empty while this activity instance lives.
        if (NetworkUtils.isConnected(this)) {
            progressDialog.show();
            fetchTimetable();
        } else {
            Toast.makeText(TimeTableActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }
     /**
      * Posts DbCon and a TeacherId, and turns TimeTableData into TimeTableItem objects. The
      * loading dialog is dismissed after every response branch and on failure.
      */
     private void fetchTimetable() {
        JsonObject params = new JsonObject();
        params.addProperty("DbCon", SessionPrefs.getDbCon(TimeTableActivity.this));
        // User type 1 asks for the teacher passed in the intent; any other user asks for the
        // teacher stored in the session.
        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
            params.addProperty("TeacherId", teacherId);
        } else {
            params.addProperty("TeacherId", SessionPrefs.getTeacherId(TimeTableActivity.this));
        }
        ApiClient.getInstance(this).getApiService().getTimeTable(AppUtils.getAuthToken(this), params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply counts only when HTTP succeeds, the body is present and Status equals
                // Success ignoring case. The other two cases show a toast and send an error report
                // with the request and raw response.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null TimeTableData leaves the screen as it was: no rows and no
                        // empty text.
                        if (!response.body().get("TimeTableData").isJsonNull()) {
                            JsonArray rows = response.body().getAsJsonArray("TimeTableData");
                            // Boolean fields of TimeTableItem are read through BooleanTypeAdapter
                            // instead of Gson's default boolean parsing.
                            Gson gson = new GsonBuilder()
                                    .setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
                                    .create();
                            timetableList = new ArrayList<>();
                            // With rows, the list is built and shown for the week of selectedDate.
                            // An empty array shows only the empty text, and the day strip stays
                            // without an adapter.
                            if (rows.size() > 0) {
                                for (int i = 0; i < rows.size(); i++) {
                                    // Each array element is converted on its own with the lenient
                                    // Gson built above.
                                    TimeTableItem timetableItem = gson.fromJson(rows.get(i).getAsJsonObject(), TimeTableItem.class);
                                    timetableList.add(timetableItem);
                                }
                                showWeekDays(TimeTableActivity.this, selectedDate);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        sendErrorReport(params.toString(), response.toString());
                    }
                } else {
                    Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    sendErrorReport(params.toString(), response.toString());
                }
                if (progressDialog != null)
                    progressDialog.dismissSafely(TimeTableActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure only shows a toast; no error report is sent for it.
                Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(TimeTableActivity.this);
            }
        });
    }
     @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timetable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismissSafely(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 opens a dialog listing Attendance and Work, and the home arrow finishes the
        // screen. Both cases still pass the item on to super.
        switch (item.getItemId()) {

            case 1:
                FragmentManager fm = getSupportFragmentManager();
                ArrayList<OptionItem> optionList = new ArrayList<>();
                optionList.add(new OptionItem(R.drawable.attendance, "Attendance", "#FA8072"));
                optionList.add(new OptionItem(R.drawable.homework, "Work", "#aa6eab"));
                OptionsDialog alertDialog = new OptionsDialog(this, optionList);
                alertDialog.show(fm, "");
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the row's own option list, and the chosen option id picks the screen to open. The
     * dialog's listener reads item and the current isToday and date text when the option is
     * clicked, not when the dialog opens.
     */
    private void showItemMenu(final TimeTableItem item) {
        FragmentManager fm = getSupportFragmentManager();
        TeacherTimetableDialog alertDialog = new TeacherTimetableDialog(this, item.getOptions(), new TeacherTimetableDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(int id) {
                Intent intent = null;
                Bundle bundle = new Bundle();
                // Ids map to 1 attendance, 2 homework, 3 notice, 4 syllabus, 5 diary, 6 and 7 card
                // lists, 8 performance, 10 student list and 11 online schedule. Other ids leave
                // intent null.
                switch (id) {
                    case 1:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        // As in the row handler, user type 1 forces the shared isToday to true.
                        if (SessionPrefs.getUserType(TimeTableActivity.this) == 1) {
                            isToday = true;
                        }
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        bundle.putBoolean("extra_activity_from", SessionPrefs.getUserType(TimeTableActivity.this) != 1);
                        bundle.putString("DorneVex.intent.extra.CALL_FROM", "Dashboard");
                        break;
                    case 2:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        // SUBID is an int here, while the attendance, notice and performance paths
                        // send it as a string. Each receiver must use the getter that matches.
                        bundle.putInt("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        break;
                    case 3:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        bundle.putString("DorneVex.intent.extra.TEACHER_ID", String.valueOf(teacherId));
                        bundle.putString("DorneVex.intent.extra.USer_TEACHER_ID", String.valueOf(item.getUserTeacherId()));
                        bundle.putBoolean(AppUtils.EXTRA_BOOLEAN_FLAG, item.isLastTwoMonthsRestricted());
                        bundle.putString("extra_activity_from", "AdminTeacher");
                        bundle.putString("extra_activity_from", "AdminTeacherNotice");
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);
                        break;

                    case 4:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        // TEACHER_ID here is the row's teacher as an int, while other paths send
                        // the activity's teacherId as a string.
                        bundle.putInt("DorneVex.intent.extra.TEACHER_ID", item.getTeacherId());
                        bundle.putInt("DorneVex.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName() + "-" + item.getSubjectName());
                        bundle.putBoolean("DorneVex.intent.extra.DATE", isToday);

                        break;
                    case 5:
                        intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putInt("DorneVex.intent.extra.SUBJECT", item.getSubjectId());
                        bundle.putInt("DorneVex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                        break;

                    case 6:
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        intent.putExtra("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        intent.putExtra("DorneVex.intent.extra.card_type", "W");
                        // is_admin is true only for user type 1.
                        intent.putExtra("DorneVex.intent.extra.is_admin", SessionPrefs.getUserType(TimeTableActivity.this) == 1);
                        break;

                    case 7:
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        intent.putExtra("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        intent.putExtra("DorneVex.intent.extra.card_type", "A");
                        intent.putExtra("DorneVex.intent.extra.is_admin", SessionPrefs.getUserType(TimeTableActivity.this) == 1);
                        break;

                    case 8:

                        intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                        bundle.putString("DorneVex.intent.extra.SUBJECT", item.getSubjectName());
                        bundle.putString("DorneVex.intent.extra.CLASS_NAME", item.getClassName());
                        bundle.putString("DorneVex.intent.extra.CLASS_ID", String.valueOf(item.getClassId()));
                        bundle.putString("DorneVex.intent.extra.SUBID", String.valueOf(item.getSubjectId()));
                        bundle.putString("extra_activity_from", "teacherPerformance");
                        break;
                    case 10:
                        intent = new Intent(TimeTableActivity.this, FragmentHolderActivity.class);
                        // The holder screen receives the StudentListFragment tag along with class,
                        // subject and a Report call source.
                        intent.putExtra("DorneVex.intent.extra.frag_tag", StudentListFragment.TAG);
                        intent.putExtra("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        intent.putExtra("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        intent.putExtra("DorneVex.intent.extra.SUBJECT", item.getSubjectName());
                        intent.putExtra("DorneVex.intent.extra.CALL_FROM", "Report");
                        break;
                    case 11:
                        // A fresh bundle, so this screen gets only the three ints put below.
                        bundle = new Bundle();
                        intent = new Intent(TimeTableActivity.this, AddOnlineScheduleActivity.class);
                        bundle.putInt("DorneVex.intent.extra.CLASS_ID", item.getClassId());
                        bundle.putInt("DorneVex.intent.extra.SUBID", item.getSubjectId());
                        bundle.putInt("DorneVex.intent.extra.TEACHER_ID", teacherId);
                        break;

                }
                // Only ids that built an intent launch anything. The bundle is merged even when it
                // is empty, as in the card list cases.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });
        alertDialog.show(fm, "");
    }

    /**
     * Any earlier dialog tagged date_dialog is removed in the same transaction, so only one picker
     * is shown. The transaction goes on the back stack, so Back pops it.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // The callback writes the picked day into the shared calendar, so the picker reopens on
        // it. The time of day that calendar already held is kept.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Formats and re-parses the date so pickedDate is built the same way as today and
                // compares with it by day, e.g. a pick of March 5 gives the text "Mar 05, 2024".
                String date = DateUtils.format("MMM dd, yyyy", calendar.getTimeInMillis());

                Date pickedDate = DateUtils.parse("MMM dd, yyyy", date);
                // A rejected date keeps the old text, isToday and strip and only shows a toast.
                // The calendar field has already moved to the rejected day.
                if (AppUtils.isDateAvailable(pickedDate, TimeTableActivity.this)) {
                    mTxtDate.setText(date);
                    isToday = currentDate.equalsIgnoreCase(mTxtDate.getText().toString());
                    // Today or any earlier date counts as editable
                    isToday = today.equals(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString())) || today.after(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString()));
                    // Rebuilds the strip for the picked week and filters rows by its weekday name.
                    showWeekDays(TimeTableActivity.this, pickedDate);
                } else {
                    Toast.makeText(TimeTableActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Shown under the same tag that the removal lookup searches for.
        datePickerDialog.show(ft, "date_dialog");
        AppUtils.attachDatePicker(this, datePickerDialog);
    }

    /**
     * Sends the failed request and the response text to a logging service through ApiClient2, and
     * does nothing when offline. Exceptions while building or enqueuing the call are printed and
     * caught, so the caller continues.
     */
    private void sendErrorReport(String inputRequest, String response) {
        if (!NetworkUtils.isConnected(this))
            return;
        try {
            JsonObject params = new JsonObject();
            params.addProperty("InputRequest", inputRequest);
            params.addProperty("Response", response);
            params.addProperty("SchoolCode", SessionPrefs.getSchoolCode(TimeTableActivity.this));
            params.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(TimeTableActivity.this));
            // String.valueOf turns a null token into the text "null" rather than leaving the field
            // out.
            params.addProperty("Token", String.valueOf(AppUtils.getAuthToken(TimeTableActivity.this)));
            params.addProperty("UserId", SessionPrefs.getUserId(TimeTableActivity.this));

            ApiClient2.getInstance().getApiService()
                    .sendLog(params)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            response.isSuccessful();
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // A failed log call also dismisses the dialog and shows a toast. A
                            // failed fetch can therefore show two toasts, one from the fetch and
                            // one from its report.
                            if (progressDialog != null)
                                progressDialog.dismissSafely(TimeTableActivity.this);
                            Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter rows with those of one weekday. selectedDay is an EEE abbreviation
     * taken from showWeekDays or a strip item, so the server's day names must share that spelling
     * to match.
     */
    private void filterByDay(String selectedDay) {
        ArrayList<TimeTableItem> timeTableItems = new ArrayList<>();
        // Clears first, so the previous day's rows disappear even when there is no list to filter.
        if (timetableAdapter != null){
            timetableAdapter.clearItems();
            timetableAdapter.notifyDataSetChanged();
        }
        // A null or empty list leaves the adapter cleared and falls through to show the empty
        // text.
        if (timetableList != null && timetableList.size() > 0) {
            for (int i = 0; i < timetableList.size(); i++) {
                // getDayName() is cut to at most three characters. A day of "Th" is compared as "Th"
                // and matches any selected day that contains it.
                String day = timetableList.get(i).getDayName();
                Log.e("TimetableActivity", day.substring(0, Math.min(day.length(), 3)) + "");
                // Entries match on the first three letters of the weekday
                if (selectedDay.contains(day.substring(0, Math.min(day.length(), 3)))) {
                    // For example, a row whose day is Monday is kept when selectedDay is "Mon",
                    // because its prefix "Mon" is found in it.
                    timeTableItems.add(timetableList.get(i));
                }
            }

            timetableAdapter.addItems(timeTableItems);
            timetableAdapter.notifyDataSetChanged();
            // Hidden here and shown again just below when no row matched.
            mTxtEmpty.setVisibility(View.GONE);
        }
        if (timeTableItems.size() == 0)
            mTxtEmpty.setVisibility(View.VISIBLE);
    }

    // Fills the day strip with the week that contains the given date
    public void showWeekDays(Context context, Date date) {
        List<DateItem> list = new ArrayList<>();
        // Runs seven times, once for each day of the strip.
        for (int i = 0; i <= 6; i++) {
            // Each pass starts fresh from date, moves to the locale's first weekday, then adds i
            // days. For Thursday the 20th with Sunday first, i = 0 gives Sunday the 16th and i = 6
            // gives Saturday the 22nd.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date convertedDate = calendar.getTime();
            String day = (String) DateFormat.format("EEE", convertedDate); // Thu
            String dayOfMonth = (String) DateFormat.format("dd", convertedDate); // 20
            // Every item gets the same value: the day of month of date, next to its own day of
            // month.
            String selectedDayOfMonth = (String) DateFormat.format("dd", date);
            list.add(new DateItem(day, dayOfMonth, selectedDayOfMonth, calendar.getTimeInMillis()));
        }
        // Rows are filtered by date's weekday before the strip adapter is replaced.
        filterByDay((String) DateFormat.format("EEE", date));
        AdapterHorizontalList adapter = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DateItem obj, int position) {
                mTxtDate.setText(DateUtils.format("MMM dd, yyyy", obj.millis));
                isToday = currentDate.equalsIgnoreCase(mTxtDate.getText().toString());
                isToday = today.equals(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString())) || today.after(DateUtils.parse("MMM dd, yyyy", mTxtDate.getText().toString()));
                TextView txtDate = view.findViewById(R.id.txtDate);
                txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
                filterByDay(obj.dayName);
                // The rebuilt strip gets the application context instead of the activity.
                showWeekDays(TimeTableActivity.this.getApplicationContext(), new Date(obj.millis));
            }
        });
        adapter.setItems(list);
        mRecyclerViewTime.setAdapter(adapter);
    }
}
