/*
 * Searches students by name on the server and lists them, then routes taps on a row's buttons to
 * other screens or a phone call. onCreate binds views, sets up the toolbar and the search box
 * listeners, and builds the RecyclerView with an adapter whose click listener holds all the
 * routing; a name passed in the starting intent runs a search at once. searchStudents clears the
 * adapter, posts the query with session values and fills the adapter from the Students array when
 * Status is Success. The last tapped student is kept in selectedStudent so the call-permission
 * result can dial it, and a RESULT_OK back from the profile screen (request code 200) reruns the
 * search.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.R;
import com.dornevex.adapter.SearchStudentAdapter;

import model.Student;

import util.AppUtils;
import util.LoadingDialog;
import util.PermissionUtils;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseActivity;

import app.previouswork.PreviousHomeworkFragment;

import data.SchoolInfoSaver;
import json.BooleanTypeAdapter;
import api.ApiClient;
import network.NetworkUtils;

public class SearchStudentActivity extends BaseActivity {

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.imageView)
    ImageView imgCross;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.recyclerSearchStudent)
    RecyclerView mRecyclerView;
    /**
     * Shown while a search request is in flight; each response path dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created in setupRecyclerView, which onCreate calls before any search, so searchStudents can
     * clear and fill it.
     */
    private SearchStudentAdapter adapter;
    /**
     * Set on every row tap; the permission result and the call and fee paths read it, so it must
     * be the row whose data is wanted.
     */
    private Student selectedStudent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_student;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the onClick wiring, so it has to run before any of those
        // fields is touched below.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Student Search");
        }
        AppUtils.setSearchIcon(edtSearch, R.drawable.ic_search_black_24dp, this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_GO) {
                    searchStudents();
                }
                return true;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The cross icon shows only while the box holds text; clearing through the cross fires
            // this again with length 0 and hides it.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    imgCross.setVisibility(View.VISIBLE);
                } else {
                    imgCross.setVisibility(View.GONE);
                }
            }
        });
        // Must come before the intent-driven search below, since searchStudents calls
        // adapter.clear() and the adapter is created here.
        setupRecyclerView();

        // A caller can pass a name under this key; it is put in the box and searched at once, e.g.
        // a passed "abc" sends Searchstring "abc".
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.name")) {
                String name = getIntent().getExtras().getString("DorneVex.intent.extra.name");
                edtSearch.setText(name);
                searchStudents();
            }
        }
        // Returning true only for the search action consumes it; any other action returns false
        // and keeps the default keyboard behaviour.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStudents();
                    return true;
                }
                return false;
            }
        });
        // Keeps the keyboard closed when the screen opens, also after a prefilled search.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }


    /**
     * Both the search box and the cross route here, but only the cross has work: emptying the
     * text, which afterTextChanged turns into hiding the cross. Taps on the box fall to default
     * and do nothing.
     */
    @OnClick({R.id.edtSearch, R.id.imageView})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageView:
                edtSearch.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Activity.requestPermissions exists only from API 23, hence the lint suppression; request
     * code 4 is the one onRequestPermissionsResult matches.
     */
    @SuppressLint("NewApi")
    private void requestCallPermission() {
        requestPermissions(PermissionUtils.CALL_PERMISSIONS, 4);
    }

    /**
     * The checks run in order: an empty box or no connection shows a toast and returns before the
     * dialog is shown, so nothing is left open to dismiss.
     */
    private void searchStudents() {
        hideKeyboard();

        if (TextUtils.isEmpty(edtSearch.getText().toString())) {
            Toast.makeText(this, "Please enter name to search.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // The list is cleared before the request, so after a failure or a no-result answer the old
        // results are gone.
        loadingDialog.show();
        adapter.clear();
        // The body carries the session's DbCon and coordinator flag, the untrimmed box text as
        // Searchstring, and TeacherId as set below.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("IsCord", SessionPrefs.isCoordinator(this));
        jsonObject.addProperty("Searchstring", edtSearch.getText().toString());
        // Only user type 3 sends its own id as TeacherId; everyone else sends -1
        jsonObject.addProperty("TeacherId", SessionPrefs.getUserType(this) == 3 ? Integer.parseInt(SessionPrefs.getUserId(this)) : -1);

        ApiClient.getInstance(this)
                .getApiService()
                .searchStudent(AppUtils.getAuthToken(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    // Called when no HTTP response arrives; the dialog is closed and a generic
                    // not-responding toast follows.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null)
                            loadingDialog.dismissSafely(SearchStudentActivity.this);
                        Toast.makeText(SearchStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Status picks the outcome: "OK" ends with no rows, "Success" carries
                        // Students, anything else shows the HTTP message.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    // This branch returns early, so it dismisses the dialog itself
                                    // instead of reaching the dismissSafely call after the
                                    // branches; the list stays empty and the no-record layout is
                                    // left as it was.
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                    return;
                                } else {
                                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                        // A JSON null Students gives only a toast, while an empty
                                        // array also shows the no-record layout.
                                        if (!response.body().get("Students").isJsonNull()) {
                                            JsonArray jsonArray = response.body()
                                                    .getAsJsonArray("Students");
                                            ArrayList<Student> students = new ArrayList<Student>();
                                            if (jsonArray.size() > 0) {
                                                // A lenient Gson with BooleanTypeAdapter for
                                                // primitive boolean fields maps each array element
                                                // to a Student; one instance serves the whole array.
                                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                                                for (int i = 0; i < jsonArray.size(); i++) {
                                                    Student student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Student.class);
                                                    students.add(student);
                                                }
                                                // notifyDataSetChanged after addAll redraws the
                                                // list, and the no-record layout is hidden because
                                                // rows now exist.
                                                adapter.addAll(students);
                                                adapter.notifyDataSetChanged();
                                                mLayoutNoRecord.setVisibility(View.GONE);
                                            } else {
                                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                                Toast toast = Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                        } else {
                                            Toast toast = Toast.makeText(SearchStudentActivity.this, "No record found.", Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            } else {
                                Toast toast = Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                            // Reached by every successful HTTP path except the "OK" status, which
                            // returned above.
                            if (loadingDialog != null)
                                loadingDialog.dismissSafely(SearchStudentActivity.this);
                        } else {
                            // Non-2xx codes close the dialog and show response.message() as a
                            // toast.
                            if (loadingDialog != null)
                                loadingDialog.dismissSafely(SearchStudentActivity.this);
                            Toast.makeText(SearchStudentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void setupRecyclerView() {
        // Tells RecyclerView that adapter content changes do not alter its own size, so it can
        // skip a full relayout.
        mRecyclerView.setHasFixedSize(true);
        SearchStudentAdapter.OnItemClickListener studentClickListener = new SearchStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Student student, int position) {

                // Stored before the switch so the permission callbacks and the fee and
                // warning-card cases read this student.
                selectedStudent = student;
                Bundle bundle = null;
                Intent intent = null;

                // The view id picks the action. For btn_dot, position picks the target: 1
                // performance, 2 gallery, 3 warning card, 4 leave, 5 fees, 6 call.
                switch (view.getId()) {
                    // With call permission the number is dialled at once; otherwise a rationale
                    // snackbar whose OK requests it, or a direct request. After a grant the
                    // dialling happens in onRequestPermissionsResult using selectedStudent.
                    case R.id.txt_contactNumber:
                        if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                            AppUtils.dialNumber(SearchStudentActivity.this, selectedStudent.getPhone());
                        } else {
                            if (PermissionUtils
                                    .shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                Snackbar.make(mRecyclerView, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestCallPermission();
                                    }
                                }).show();
                            } else {
                                // Permission not granted yet and no rationale needed: request it directly.
                                requestCallPermission();
                            }
                        }
                        break;
                    // Opens FragmentHolderActivity with fragment tag PreviousNoticeFragment, keyed
                    // by the parent id as a String plus the student name.
                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("DorneVex.intent.extra.frag_tag", "PreviousNoticeFragment");
                        bundle.putString("DorneVex.intent.extra.PARENT_ID", String.valueOf(student.getParentId()));
                        bundle.putString("DorneVex.intent.extra.name", student.getName());
                        break;
                    case R.id.btn_dot:
                        switch (position) {
                            // The performance screen gets student and class ids as ints, with the
                            // student's name under the CLASS_NAME key.
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, PerformanceActivity.class);
                                bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                                bundle.putInt("DorneVex.intent.extra.CLASS_ID", student.getClassId());
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("DorneVex.intent.extra.CLASS_NAME", student.getName());
                                break;
                            // The gallery opens for this student's id, with entity type Student
                            // and the name for display.
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("DorneVex.intent.extra.ID", student.getId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("DorneVex.intent.extra.name", student.getName());
                                break;
                            // Leave applications are filtered by the student id passed as an int.
                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, LeaveApplicationsActivity.class);
                                bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                                bundle.putString("DorneVex.intent.extra.CALL_FROM", "StudentLeaves");
                                break;
                            // The IsEasyFee school flag chooses between two fee screens; both
                            // receive only the admission number.
                            case 5:
                                bundle = new Bundle();
                                if (new SchoolInfoSaver().getBoolean(SearchStudentActivity.this, "IsEasyFee"))
                                    intent = new Intent(SearchStudentActivity.this, AdminEasyFeeDetailsActivity.class);
                                else
                                    intent = new Intent(SearchStudentActivity.this, FeeDetailsActivity.class);
                                bundle.putString("DorneVex.intent.extra.Student Admission Code", selectedStudent.getAdmissionNo());
                                break;
                            // Here the student id goes in as a String, unlike the int used in
                            // cases 1 and 4, so the receiving screen must read it with getString.
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                                bundle.putString("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag);
                                bundle.putString("DorneVex.intent.extra.STUDENT_ID", String.valueOf(selectedStudent.getId()));
                                bundle.putString("DorneVex.intent.extra.CALL_FROM", "Dashboard");
                                break;
                            // This path places the call through callStudent with ACTION_CALL,
                            // whereas the contact-number tap uses AppUtils.dialNumber.
                            case 6:
                                if (PermissionUtils.hasPermissions(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                    callStudent(selectedStudent);
                                } else {
                                    // Permission missing: explain first if needed, otherwise request it directly.

                                    View.OnClickListener listener = null;

                                    if (PermissionUtils.shouldShowRationale(SearchStudentActivity.this, PermissionUtils.CALL_PERMISSIONS)) {
                                        listener = new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        };

                                        Snackbar
                                                .make(mRecyclerView, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, listener)
                                                .show();

                                    } else {
                                        requestCallPermission();

                                    }
                                }
                                break;
                            // Any other position does nothing and leaves intent null.
                            default:
                                break;
                        }
                        break;
                    // Opens the previous-homework fragment for this student, passing the id as an
                    // int plus the name.
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle.putString("DorneVex.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("DorneVex.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    // Opens the attendance report fragment with the same extras as the homework
                    // branch.
                    case R.id.btn_attandance:
                        intent = new Intent(SearchStudentActivity.this, FragmentHolderActivity.class);
                        bundle = new Bundle();
                        bundle.putString("DorneVex.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("DorneVex.intent.extra.STUDENT_ID", student.getId());
                        bundle.putString("DorneVex.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    // Any other id, such as a tap on the row itself, opens the profile for a
                    // result with code 200, so a RESULT_OK return refreshes the search.
                    default:
                        startActivityForResult(new Intent(SearchStudentActivity.this, ProfileActivityNew.class)
                                .putExtra("DorneVex.intent.extra.STUDENT_ID", student.getId())
                                .putExtra("DorneVex.intent.extra.diary_item", student), 200);
                        break;
                }
                // Branches that only dial or ask for permission leave intent null, so nothing
                // starts; each branch that builds an intent here also builds a bundle.
                if (intent != null) {
                    if (bundle != null) {
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        };
        // Vertical list in normal order, first result at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchStudentActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The click listener goes into the adapter's constructor, so every row's taps arrive in
        // the switch above.
        adapter = new SearchStudentAdapter(studentClickListener);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * The lint check is suppressed because the shown caller, position 6, reaches this only after
     * hasPermissions returns true.
     */
    @SuppressLint("MissingPermission")
    public void callStudent(Student student) {

        Intent intent = new Intent(Intent.ACTION_CALL);
        // Example: ":98765, 11223" loses the colon and outer spaces to become "98765, 11223", then
        // only the part before the first comma, "98765", is dialled.
        String number = student.getPhone().replace(":", "").trim();
        if (number.contains(","))
            number = number.split(",")[0];

        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the profile request code; RESULT_OK reruns the search with whatever text the box
        // holds now.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            searchStudents();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 4 matches requestCallPermission; any other code goes to the superclass.
        if (requestCode == 4) {
            if (PermissionUtils.isGranted(grantResults)) {
                // On grant the number is dialled when the snackbar appears, using selectedStudent
                // from the last row tap; both the contact-number tap and position 6 request with
                // code 4 and both end here with dialNumber.
                Snackbar
                        .make(mRecyclerView, "Permission granted.",
                                Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar snackbar) {
                                super.onShown(snackbar);
                                AppUtils.dialNumber(SearchStudentActivity.this, selectedStudent.getPhone());
                            }
                        })
                        .show();
            } else {
                // On denial only a message shows; the onDismissed override just calls super and
                // adds no step.
                Snackbar
                        .make(mRecyclerView, "Permissions not granted. ",
                                Snackbar.LENGTH_LONG)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        })
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
