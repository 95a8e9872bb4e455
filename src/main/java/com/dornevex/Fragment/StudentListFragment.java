/*
 * Shows a class's students in a list that can be searched by name, sorted by name or roll number,
 * and used to open the screens for one student. The list either arrives ready-made in the fragment
 * arguments or is fetched from the server by loadStudents, which fills the shared students list
 * and hands it to the adapter. Search and name sorting work on that list in memory. A roll-number
 * sort fetches it again. Row taps are routed through one adapter listener that builds an intent
 * per tapped view. Phone calls go through a runtime permission request whose result lands in
 * onRequestPermissionsResult.
 */
package com.dornevex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import data.SchoolInfoSaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dornevex.R;
import com.dornevex.adapter.AllStudentAdapterNew;
import com.dornevex.dialog.SortStudentDialog;
import com.dornevex.ui.AdminEasyFeeDetailsActivity;
import com.dornevex.ui.FeeDetailsActivity;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.GalleryActivity;
import com.dornevex.ui.LeaveApplicationsActivity;
import com.dornevex.ui.OutpassActivity;
import com.dornevex.ui.PerformanceActivity;
import com.dornevex.ui.ProfileActivityNew;
import com.dornevex.ui.StudentAcademicReportActivity;
import com.dornevex.ui.widget.OptionsDialog;

import model.OptionItem;
import model.Student;

import util.AppUtils;
import util.LoadingDialog;
import util.PermissionUtils;
import util.SessionPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import base.BaseFragment;

import network.NetworkUtils;

import app.previouswork.PreviousHomeworkFragment;

import json.BooleanTypeAdapter;

import api.ApiClient;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class StudentListFragment extends BaseFragment {
    /**
     * Public, mutable tag string that is not read anywhere in this class.
     */
    public static String TAG = "StudentLisFragment";

    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    @BindView(R.id.edtSearch)
    EditText edtSearch;

    /**
     * Stored in onAttach and cleared in onDestroy. The network callbacks check isAdded before
     * touching it.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    private AllStudentAdapterNew studentAdapter;
    /**
     * The full, unfiltered list. Search and name sorting read from it, while the adapter may hold
     * only a filtered subset.
     */
    private ArrayList<Student> students;
    /**
     * Remembered on every row action so a call can still be placed after the asynchronous
     * permission prompt returns.
     */
    private Student selectedStudent;
    /**
     * Both start at 0. classId is read with getInt, so a missing argument also yields 0. subjectId
     * is only forwarded to the academic report screen and never sent in the list request.
     */
    private int classId, subjectId;
    private String subject = "";
    private boolean showInfoIcon = true;
    /**
     * Sent as the server's SortBy value. It becomes "Name" after a local name sort, so any later
     * reload also sends "Name".
     */
    private String sortBy = "RollNo";
    /**
     * 1 stands for roll-number order and 2 for name order, matching the two branches in
     * showSortDialog. It is handed to the sort dialog when it opens.
     */
    private int sortMode=1;
    /**
     * "Report" (any case) adds the report menu item and sends a plain row tap to the academic
     * report instead of the profile.
     */
    private String callFrom = "";


    /**
     * Requests the class's students and replaces both the students list and the adapter data with
     * the result. The loading dialog must already exist, so this may only run after onCreateView
     * has created it.
     */
    private void loadStudents(){
        // Offline, it returns before showing the dialog, so no dismissal is needed.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("ClassId", classId);
            jsonObject.addProperty("SortBy",sortBy);
            // The subject is always sent as -1, whatever subjectId holds.
            jsonObject.addProperty("SubjectId",-1);

            ApiClient.getInstance(context).getApiService()
                    .getStudentList(AppUtils.getAuthToken(getActivity()), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // The reply can arrive after the fragment is detached. In that case
                            // nothing is touched, and the dialog is left for onDestroyView to
                            // dismiss.
                            if (!isAdded()) return;
                            if (response.isSuccessful() && response.body() != null) {
                                // Only a Status of "Success" in any letter case counts as success.
                                // Any other status shows the server's Message text instead.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    // A JSON null Students value leaves the current list and
                                    // adapter as they were.
                                    if (!response.body().get("Students").isJsonNull()) {
                                        JsonArray jsonArray = response.body().getAsJsonArray("Students");
                                        // Only fields marked @Expose are mapped, and boolean
                                        // fields go through BooleanTypeAdapter instead of Gson's
                                        // default parsing.
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                        // A new list is built rather than the old one being
                                        // cleared, because the adapter may still hold a reference
                                        // to the previous list.
                                        students = new ArrayList<>();
                                        studentAdapter.clear();
                                        if (jsonArray.size() > 0) {
                                            for (int i = 0; i < jsonArray.size(); i++) {
                                                Student student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Student.class);
                                                // Every loaded student starts out marked selected.
                                                student.setSelected(true);
                                                students.add(student);
                                            }

                                            studentAdapter.clear();
                                            studentAdapter.setData(students);
                                            studentAdapter.notifyDataSetChanged();
                                        }
                                        else
                                            mTxtEmpty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            // Reached on every response branch, so the dialog closes after a
                            // success, a server error or an HTTP error alike.
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(context);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            // As in onResponse, a detached fragment is left untouched, because
                            // getString needs an attached fragment.
                            if (!isAdded()) return;
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(context);
                            }
                        }
                    });
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    private void requestCallPermission() {
        // Request code 4 is the value that onRequestPermissionsResult checks before placing the
        // call.
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    /**
     * Opens the sort dialog with the current sortMode. Name order is applied locally to the loaded
     * list, while roll-number order is fetched from the server again.
     */
    private void showSortDialog(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        SortStudentDialog sortDialog = new SortStudentDialog(sortMode, new SortStudentDialog.OnSortListener() {
            @Override
            public void onSortSelected(String sortName) {
                // Any name other than "Name" or "RollNo" changes nothing.
                switch (sortName){
                    case "Name":
                        sortBy = sortName;
                        sortMode = 2;
                        // Nothing to sort before a list has loaded.
                        if (students == null) break;
                        // The sort is case-insensitive because both names are lower-cased first.
                        // For example, "adam" sorts before "Bella", since "adam" < "bella". The
                        // sort happens in place, so later searches also list matches in name
                        // order.
                        Collections.sort(students, new Comparator<Student>() {
                            @Override
                            public int compare(Student student, Student other) {
                                return student.getName().toLowerCase().compareTo(other.getName().toLowerCase());
                            }
                        });

                        // The sorted list is pushed into the adapter here without a reload.
                        studentAdapter.clear();
                        studentAdapter.setData(students);
                        break;
                    case "RollNo":
                        sortMode = 1;
                        sortBy = sortName;
                        // Roll-number order is not sorted locally. The list is reloaded with
                        // SortBy set to "RollNo", which replaces any list that came from the
                        // arguments.
                        loadStudents();
                        break;
                }

            }
        });
        sortDialog.show(fm, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 200 is the request code used when the profile is opened from a row tap. A RESULT_OK
        // coming back from it triggers a refresh of the list.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadStudents();
        }
    }

    /**
     * Places a call to the student's phone number. Colons are removed and only the part before the
     * first comma is kept. For example, " 98765:43210,12345 " becomes "9876543210,12345" after
     * replace and trim, and then "9876543210" after the split. It uses ACTION_CALL, so the call
     * permission must already be granted, as it is on the single path that calls this method.
     */
    public void callStudent(Student student){
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        String mobileNo = student.getPhone();
        mobileNo = mobileNo.replace(":","").trim();
        if(mobileNo.contains(","))
            mobileNo = mobileNo.split(",")[0];
        callIntent.setData(Uri.parse("tel:"+mobileNo));
        startActivity(callIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network callbacks, dialogs and Toasts used throughout the fragment.
        this.context = context;
    }

    @OnClick(R.id.fab)
    public void OnClick(View view) {
        // The switch allows more clickable ids to be added later. Today only the floating button,
        // which opens the sort dialog, is bound.
        switch (view.getId()) {
            case R.id.fab:
                showSortDialog();
                break;
        }
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 1 is the info icon. It appears only for user type 1, and only while the list was
        // not passed in through the arguments.
        if (SessionPrefs.getUserType(context) == 1 && showInfoIcon) {
            menu.add(Menu.NONE, 1, 1, "")
                    .setIcon(R.drawable.info)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }

        // Item id 2 opens the class-wide academic report. It is shown only when the fragment was
        // opened with CALL_FROM "Report".
        if(callFrom.equalsIgnoreCase("Report"))
            menu.add(Menu.NONE,2,2,"")
                    .setIcon(R.drawable.ic_test_color)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        // The views must be bound before any of the view calls below, or the bound fields are
        // still null.
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);
        // The layout is shared with a timetable screen, so its time list and date are hidden here,
        // and search and the sort button are shown instead.
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);

        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        if (getArguments() != null){
            // Only CLASS_ID is read unconditionally. The other extras overwrite their field
            // defaults only when present, so a missing subject stays "" and a missing call origin
            // stays "".
            classId = getArguments().getInt("DorneVex.intent.extra.CLASS_ID");

            if(getArguments().containsKey("DorneVex.intent.extra.SUBID"))
                subjectId = getArguments().getInt("DorneVex.intent.extra.SUBID");

            if(getArguments().containsKey("DorneVex.intent.extra.SUBJECT"))
                subject = getArguments().getString("DorneVex.intent.extra.SUBJECT");

            if(getArguments().containsKey("DorneVex.intent.extra.CALL_FROM"))
                callFrom = getArguments().getString("DorneVex.intent.extra.CALL_FROM");
        }

        mRecyclerView.setHasFixedSize(true);
        // Every row action comes through this one listener. Branches that fill intent and bundle
        // are launched together at the end, while branches that start an activity themselves leave
        // intent null.
        studentAdapter = new AllStudentAdapterNew(new AllStudentAdapterNew.OnStudentActionListener() {
            @Override
            public void onAction(View view, Student student, int pos) {
                // Saved before the switch so the permission-result path can call this same student
                // later.
                selectedStudent = student;
                Intent intent = null;
                Bundle bundle = null;
                switch (view.getId()) {
                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("DorneVex.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("DorneVex.intent.extra.PARENT_ID", student.getParentId());
                        bundle.putString("DorneVex.intent.extra.name", student.getName());
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("DorneVex.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("DorneVex.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("DorneVex.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("DorneVex.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    // For the dot menu, pos is the chosen menu entry (1 to 7), not the row
                    // position. Any other value launches nothing.
                    case R.id.btn_dot:
                        switch (pos){
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceActivity.class);
                                bundle.putInt("DorneVex.intent.extra.STUDENT_ID",student.getId());
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID",classId);
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME",student.getName());
                                break;
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("DorneVex.intent.extra.ID",student.getId());
                                bundle.putString("extra_entity_for","Student");
                                bundle.putString("DorneVex.intent.extra.name",student.getName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, FragmentHolderActivity.class);
                                bundle.putString("DorneVex.intent.extra.frag_tag",
                                        PreviousWarningCardFragment.fragmentTag);
                                // Here the student id is put as a String, unlike the int used by
                                // the other branches, so the receiver must read it with getString.
                                bundle.putString("DorneVex.intent.extra.STUDENT_ID",String.valueOf(student.getId()));
                                bundle.putString("DorneVex.intent.extra.CALL_FROM",
                                        "Dashboard");
                                break;
                            case 4: // for leave application
                                // The break inside the if leaves the inner switch with the intent
                                // set. When leave is not allowed, the Toast is shown and the
                                // return skips the launch at the end of the listener.
                                if (SessionPrefs.isLeaveAllowed(getContext())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                                    bundle.putString("DorneVex.intent.extra.CALL_FROM",
                                            "StudentLeaves");
                                    break;
                                } else
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                return;
                            case 5:
                                bundle = new Bundle();
                                // The school's IsEasyFee flag picks which fee screen opens. Both
                                // screens receive the student's admission number.
                                boolean isEasyFeeAdmin = new SchoolInfoSaver().getBoolean(context, "IsEasyFee");
                                if (isEasyFeeAdmin)
                                    intent = new Intent(context, AdminEasyFeeDetailsActivity.class);
                                else
                                    intent = new Intent(context, FeeDetailsActivity.class);
                                bundle.putString("DorneVex.intent.extra.Student Admission Code", student.getAdmissionNo());
                                break;
                            case 6:
                                // If the permission is missing, it is only requested here, and the
                                // call itself is placed later by onRequestPermissionsResult. If it
                                // is granted, the number goes straight to AppUtils.dialNumber.
                                if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                    // Permission has not been granted and must be requested.
                                    if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                        // Display a SnackBar with a button to request the missing permission.
                                        Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                                Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        requestCallPermission();
                                                    }
                                                })
                                                .show();
                                    }
                                    else {
                                        requestCallPermission();
                                    }
                                }
                                // Call permission has been granted, dial the number.
                                else {
                                    AppUtils.dialNumber(getActivity(), selectedStudent.getPhone());
                                }
                                break;
                            case 7:
                                // Starts the out-pass screen directly, so intent stays null and
                                // the shared launch at the end is skipped.
                                startActivity(new Intent(getActivity(), OutpassActivity.class)
                                        .putExtra("DorneVex.intent.extra.STUDENT_ID",String.valueOf(student.getId()))
                                        .putExtra("DorneVex.intent.extra.CALL_FROM","Student"));
                                break;
                        }
                        // Leaves the outer switch after any dot-menu choice, so control never
                        // falls into the phone branch.
                        break;
                    case R.id.imgPhone:
                        // Uses the same permission flow as dot-menu option 6, triggered here by
                        // the phone icon on the row.
                        if (!PermissionUtils.hasPermissions(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                            // Permission has not been granted and must be requested.
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.CALL_PERMISSIONS)) {
                                // Display a SnackBar with a button to request the missing permission.
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        })
                                        .show();
                            }
                            else {
                                requestCallPermission();
                            }
                        }
                        // Call permission has been granted, dial the number.
                        else {
                            AppUtils.dialNumber(getActivity(), selectedStudent.getPhone());
                        }
                        break;

                    // Any other view, such as the row itself, ends up here. In Report mode it
                    // opens the student's academic report. Otherwise it opens the profile with
                    // request code 200, so a RESULT_OK coming back reloads the list.
                    default:
                        if(callFrom.equalsIgnoreCase("Report")){
                            startActivity(new Intent(getActivity(), StudentAcademicReportActivity.class)
                                    .putExtra("DorneVex.intent.extra.CLASS_ID",classId)
                                    .putExtra("DorneVex.intent.extra.SUBID",subjectId)
                                    .putExtra("DorneVex.intent.extra.SUBJECT",subject)
                                    .putExtra("DorneVex.intent.extra.name",student.getName())
                                    .putExtra("DorneVex.intent.extra.STUDENT_ID",student.getId()));
                        }
                        else
                            startActivityForResult(new Intent(getActivity(), ProfileActivityNew.class)
                                    .putExtra("DorneVex.intent.extra.STUDENT_ID", student.getId())
                                    .putExtra("DorneVex.intent.extra.CLASS_ID", classId)
                                    .putExtra("DorneVex.intent.extra.diary_item",student), 200);
                }

                // The bundle is attached only when a branch built one, and a null intent means the
                // branch already acted or did nothing.
                if (intent != null)
                    startActivity(bundle != null ? intent.putExtras(bundle) : intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(studentAdapter);

        // Created before the list is loaded below, because loadStudents calls show on it.
        loadingDialog = new LoadingDialog(context, "Please wait...");

        // A student list passed in the arguments is shown as is, and no request is made. The info
        // icon is turned off, and invalidateOptionsMenu rebuilds the menu so onCreateOptionsMenu
        // sees the new flag.
        if(getArguments() != null && getArguments().containsKey("DorneVex.intent.extra.diary_item")){
            showInfoIcon = false;
            students = getArguments().getParcelableArrayList("DorneVex.intent.extra.diary_item");
            if (students.size() > 0) {
                studentAdapter.setData(students);
                studentAdapter.notifyDataSetChanged();
            } else
                mTxtEmpty.setVisibility(View.VISIBLE);
            getActivity().invalidateOptionsMenu();
        }
        else
            loadStudents();

        // Pressing the keyboard's search action filters by the current text, with the same
        // substring rule as the text watcher. Returning true marks the action as handled. Any
        // other editor action is passed on by returning false.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student> searchStudentList = new ArrayList<>();
                    // With no loaded students, the adapter and the empty text are left unchanged.
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            // The match is a case-insensitive substring test on the name. For
                            // example, the query "AN" keeps any name containing "an", "An" or "AN"
                            // at any position.
                            if (students.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase()))
                                searchStudentList.add(students.get(i));
                        }
                        studentAdapter.clear();
                        if (searchStudentList.size() > 0) {
                            studentAdapter.setData(searchStudentList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The list is filtered again on every keystroke. Clearing the field restores the
                // full students list in the adapter.
                if (charSequence.length() > 0) {
                    ArrayList<Student> searchStudentList = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            if (students.get(i).getName().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                searchStudentList.add(students.get(i));
                        }
                        // Only the adapter receives the filtered subset, so students stays
                        // complete for the next query, for sorting and for the next clear.
                        studentAdapter.clear();
                        if (searchStudentList.size() > 0) {
                            studentAdapter.setData(searchStudentList);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else
                            mTxtEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    studentAdapter.clear();
                    studentAdapter.setData(students);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog left open by a load whose callback returned early after the fragment was
        // detached.
        if (loadingDialog != null) {
            loadingDialog.dismissSafely(context);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped here, so any use of context after onDestroy finds null.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The item ids 1 and 2 match those added in onCreateOptionsMenu.
        switch (menuItem.getItemId()){
            case 1:
                FragmentManager fm = getActivity().getSupportFragmentManager();
                ArrayList<OptionItem> options = new ArrayList<>();
                options.add(new OptionItem(R.drawable.attendance, "Attendance", "#FA8072"));
                options.add(new OptionItem(R.drawable.notice, "Notice", "#97afc3"));
                // Offers Attendance and Notice, each with its own icon and color string. Handling
                // the choice is left to OptionsDialog.
                OptionsDialog  optionsDialog = new OptionsDialog(context, options);
                optionsDialog.show(fm, "");
                break;
            case 2:
                startActivity(new Intent(getActivity(), StudentAcademicReportActivity.class)
                        .putExtra("DorneVex.intent.extra.CLASS_ID",classId)
                        .putExtra("DorneVex.intent.extra.SUBID",subjectId)
                        .putExtra("DorneVex.intent.extra.SUBJECT",subject)
                        .putExtra("DorneVex.intent.extra.STUDENT_ID",-1));
                break;
        }
        // The super result is returned even for the two items handled above.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 4 is the value passed by requestCallPermission. Every other code is handed to the
        // base class.
        if (requestCode == 4) {
            // Check if the only required permission has been granted
            if (PermissionUtils.isGranted(grantResults)) {
                // Call permission granted: place the call once the snackbar is shown.
                Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar sb) {
                                super.onShown(sb);
                                // The call is placed only once the snackbar is on screen. It uses
                                // selectedStudent, which was set by the row action that asked for
                                // the permission.
                                callStudent(selectedStudent);
                            }
                        })
                        .show();
            } else {
                Snackbar.make(mTxtEmpty, "Permissions not granted. ",
                        Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar sb, int event) {
                                // This only calls through to the base class. Nothing else happens
                                // when the denial snackbar closes.
                                super.onDismissed(sb, event);
                            }
                        })
                        .show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
