/*
 * Shows a list of warning cards fetched from the server, in a mode chosen by the CALL_FROM
 * argument: a teacher's cards, a student's cards, or the cards issued to a student. onCreateView
 * reads the arguments, picks the student or teacher adapter, and calls loadWarningCards. That
 * method picks an endpoint by mode, posts a JSON body, and fills the chosen adapter or the
 * no-record panel from the reply. The detail screen (request 101) and the add screen opened from
 * the menu (request 102) both reload the list when they return RESULT_OK. The context field is set
 * in onAttach and cleared in onDetach, and the adapters and dialog exist only after onCreateView.
 */
package com.dornevex.Fragment;

import static android.app.Activity.RESULT_OK;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dornevex.R;
import com.dornevex.adapter.PreviousWarningCardStudentAdapter;
import com.dornevex.adapter.PreviousWarningCardTeacherListAdapter;
import com.dornevex.ui.FragmentHolderActivity;
import com.dornevex.ui.WarningCardDetailActivity;

import model.Student;
import model.WarningCard;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;

import base.BaseFragment;

import network.NetworkUtils;

import data.SchoolInfoSaver;
import json.BooleanTypeAdapter;
import api.ApiClient;

public class PreviousWarningCardFragment extends BaseFragment implements View.OnClickListener {

    public static String fragmentTag = "PreviousWarningCardFragment";
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerPreviousCard;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.txtAdmissionCode)
    TextView mTxtAdmissionNo;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.layoutStudentDetail)
    LinearLayout mLayoutStudentDetail;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    private PreviousWarningCardStudentAdapter studentAdapter;
    private PreviousWarningCardTeacherListAdapter teacherAdapter;
    /**
     * Mode string, matched case-insensitively against "Teacher", "Student" and "IssueStudentCard".
     * It stays empty when no CALL_FROM argument is given, and loadWarningCards then takes its last
     * branch, the getWarningCards endpoint.
     */
    private String callFrom = "";
    private LoadingDialog progressDialog;
    /**
     * Sent as CardType and passed on to the detail and add screens; it is "W" unless the card_type
     * argument overrides it.
     */
    private String cardType = "W";
    /**
     * Set in onAttach and nulled in onDetach; the network callbacks check isAdded before using it.
     */
    private Context context;
    private String studentId = "";
    private Student studentItem;
    private String teacherId = "";
    private String dbCon;

    public PreviousWarningCardFragment() {
        //Required empty public constructor
    }

    /**
     * Must run after onCreateView, which creates progressDialog and both adapters, and while the
     * fragment is attached, since it uses context. Both adapters are cleared before the request,
     * so stale cards do not stay on screen during the load.
     */
    public void loadWarningCards() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        teacherAdapter.clearItems();
        studentAdapter.clearItems();
        JsonObject jsonObject = new JsonObject();
        String sessionDbCon = SessionPrefs.getDbCon(context);
        // A school code other than "-1" selects that school's connection; otherwise the session's is used
        jsonObject.addProperty("DbCon", (dbCon != null && !dbCon.equalsIgnoreCase("-1")) ? new SchoolInfoSaver().getDbConForSchool(context, dbCon) : sessionDbCon);
        // Id starts as teacherId. The Student branch below replaces it with studentId, because
        // addProperty on an existing key overwrites the value. Example: teacherId "T7", studentId
        // "S3" and mode "Student" send Id "S3".
        jsonObject.addProperty("Id", teacherId);
        jsonObject.addProperty("CardType", cardType);
        Call<JsonObject> cardsCall = null;
        if (callFrom.equalsIgnoreCase("Teacher")) {
            cardsCall = ApiClient.getInstance(context).getApiService().getTeacherWarningCards(AppUtils.getAuthToken(getActivity()), jsonObject);
        } else if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("IssueStudentCard")) {
            // studentItem comes from the diary_item argument; this branch and the last one below
            // need it to be non-null.
            jsonObject.addProperty("StudentId", studentItem.getId());
            cardsCall = ApiClient.getInstance(context).getApiService().getIssuedWarningCards(AppUtils.getAuthToken(getActivity()), jsonObject);
        } else if (callFrom.equalsIgnoreCase("Student")) {
            jsonObject.addProperty("Id", studentId);
            cardsCall = ApiClient.getInstance(context).getApiService().getStudentWarningCards(AppUtils.getAuthToken(getActivity()), jsonObject);
        } else {
            jsonObject.addProperty("StudentId", studentItem.getId());
            cardsCall = ApiClient.getInstance(context).getApiService().getWarningCards(AppUtils.getAuthToken(getActivity()), jsonObject);
        }
        // Retrofit runs the call in the background and delivers onFailure or onResponse on the
        // main thread.
        cardsCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The fragment may be detached before the reply arrives. getString and the views
                // need it attached, so the reply is dropped.
                if (!isAdded()) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissSafely(context);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively; any value other than "Success" shows
                    // the server's Message instead.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON-null WarningCards leaves the no-record panel as it was, and the
                        // adapters stay as cleared before the request.
                        if (!response.body().get("WarningCards").isJsonNull()) {

                            JsonArray jAry = response.body().getAsJsonArray("WarningCards");
                            // Only WarningCard fields marked @Expose are read, and primitive
                            // boolean fields go through BooleanTypeAdapter.
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().
                                    registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            ArrayList<WarningCard> cards = new ArrayList<>();

                            if (jAry != null && jAry.size() > 0) {
                                for (int i = 0; i < jAry.size(); i++) {
                                    WarningCard card = gson.fromJson(jAry.get(i).getAsJsonObject(), WarningCard.class);
                                    cards.add(card);
                                }

                                // IssueStudentCard shares the student adapter with Student mode,
                                // matching the adapter set in onCreateView.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    studentAdapter.clearItems();
                                    studentAdapter.addItems(cards);
                                } else if (callFrom.equalsIgnoreCase("Teacher")) {
                                    teacherAdapter.clearItems();
                                    teacherAdapter.addItems(cards);
                                }
                                mLayoutNoRecord.setVisibility(View.GONE);
                            } else {
                                // For an empty list, the three known modes get the "No card
                                // issued." text and the panel is shown.
                                if (callFrom.equalsIgnoreCase("Student") || callFrom.equalsIgnoreCase("Teacher") || callFrom.equalsIgnoreCase("IssueStudentCard")) {
                                    mTxtEmpty.setText("No card issued.");
                                }
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                teacherAdapter.clearItems();
                            }
                        }
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Covers an unsuccessful HTTP status or an empty body by showing the HTTP
                    // reason phrase.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every response path once the fragment is attached, so the dialog
                // shown at the start of loadWarningCards is closed.
                if (progressDialog != null)
                    progressDialog.dismissSafely(context);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 comes from the detail screen opened by either adapter, and 102 from the add
        // screen. Only RESULT_OK reloads, so cancelling leaves the list as it is.
        if ((requestCode == 101 && resultCode == RESULT_OK) || (requestCode == 102 && resultCode == RESULT_OK)) {
            loadWarningCards();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The add action appears only in Student or Teacher mode, and only when the saved add
        // permission equals 1. Its item id 1 matches ADD.
        if ((callFrom.equalsIgnoreCase("Student") && SessionPrefs.getAddPermission(getActivity()) == 1) ||
                (callFrom.equalsIgnoreCase("Teacher") && SessionPrefs.getAddPermission(getActivity()) == 1)) {
            MenuItem item = menu.add(Menu.NONE, 1, 1, "");
            item.setIcon(getResources().getDrawable(R.drawable.ic_add_circle_outline_white))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.previous_warning_card_fragment, container, false);
        bindViews(v);
        // Created with the attached context; loadWarningCards and its callbacks show and dismiss
        // it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        mRecyclerPreviousCard.setVisibility(View.VISIBLE);
        mRecyclerPreviousCard.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerPreviousCard.setLayoutManager(mLayoutManager);

        // Both adapters are built in every mode, because loadWarningCards clears both on each
        // load.
        teacherAdapter = new PreviousWarningCardTeacherListAdapter(new PreviousWarningCardTeacherListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WarningCard item) {
                // Request code 101 makes a RESULT_OK from the detail screen reload the list in
                // onActivityResult.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("DorneVex.intent.extra.diary_item", item)
                        .putExtra("DorneVex.intent.extra.card_type", cardType)
                        .putExtra("DorneVex.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        studentAdapter = new PreviousWarningCardStudentAdapter(new PreviousWarningCardStudentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, WarningCard item) {
                // Same as the teacher click, and it also passes the teacher id.
                startActivityForResult(new Intent(context, WarningCardDetailActivity.class)
                        .putExtra("DorneVex.intent.extra.diary_item", item)
                        .putExtra("DorneVex.intent.extra.card_type", cardType)
                        .putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId)
                        .putExtra("DorneVex.intent.extra.CALL_FROM", callFrom), 101);
            }
        });

        // Arguments are read after the adapters exist and before the mode-specific setup below,
        // which depends on callFrom.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("DorneVex.intent.extra.diary_item"))
                studentItem = bundle.getParcelable("DorneVex.intent.extra.diary_item");
            if (bundle.containsKey("DorneVex.intent.extra.CALL_FROM"))
                callFrom = bundle.getString("DorneVex.intent.extra.CALL_FROM");
            // "Dashboard" (the student list, search and notifications) means a student's cards.
            if (callFrom.equalsIgnoreCase("Dashboard")) callFrom = "Student";
            if (bundle.containsKey("DorneVex.intent.extra.TEACHER_ID"))
                teacherId = bundle.getString("DorneVex.intent.extra.TEACHER_ID");

            if (bundle.containsKey("DorneVex.intent.extra.STUDENT_ID"))
                studentId = bundle.getString("DorneVex.intent.extra.STUDENT_ID");

            if (bundle.containsKey(AppUtils.EXTRA_DB_CON))
                dbCon = bundle.getString(AppUtils.EXTRA_DB_CON);

            if (bundle.containsKey("DorneVex.intent.extra.card_type"))
                cardType = bundle.getString("DorneVex.intent.extra.card_type");
        }

        // Student and IssueStudentCard both use the student adapter, but only IssueStudentCard
        // shows the student detail row.
        if (callFrom.equalsIgnoreCase("Student")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);
            if (studentItem != null) {
                mTxtName.setText(studentItem.getName());
                mTxtClass.setText(studentItem.getClassName());
                mTxtAdmissionNo.setText(studentItem.getAdmissionNo());
            }
        } else if (callFrom.equalsIgnoreCase("Teacher")) {
            mRecyclerPreviousCard.setAdapter(teacherAdapter);
            mLayoutStudentDetail.setVisibility(View.GONE);

        } else if (callFrom.equalsIgnoreCase("IssueStudentCard")) {
            mRecyclerPreviousCard.setAdapter(studentAdapter);
            mLayoutStudentDetail.setVisibility(View.VISIBLE);
            if (studentItem != null) {
                mTxtName.setText(studentItem.getName());
                mTxtClass.setText(studentItem.getClassName());
                mTxtAdmissionNo.setText(studentItem.getAdmissionNo());
            }
        }

        // Runs on every view creation, so the cards are fetched again whenever the view is
        // rebuilt.
        loadWarningCards();
        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is closed here because the callbacks skip dismissing it once the fragment is
        // detached.
        if (progressDialog != null)
            progressDialog.dismissSafely(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the host.
        context = null;
    }

    /**
     * Item id given to menu.add in onCreateOptionsMenu.
     */
    private static final int ADD = 1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ADD:
                // Opens the new-card screen with the current mode, ids and card type. Request 102
                // reloads the list when that screen returns RESULT_OK.
                Intent intent = new Intent(getActivity(), FragmentHolderActivity.class);
                intent.putExtra("DorneVex.intent.extra.frag_tag", NewWarningCardFragment.fragmentTag);
                intent.putExtra("DorneVex.intent.extra.CALL_FROM", callFrom);
                intent.putExtra("DorneVex.intent.extra.card_type", cardType);
                intent.putExtra("DorneVex.intent.extra.STUDENT_ID", studentId);
                intent.putExtra("DorneVex.intent.extra.TEACHER_ID", teacherId);
                intent.putExtra("DorneVex.intent.extra.IS_FINISH", true);
                startActivityForResult(intent, 102);
                break;
            default:
                break;
        }
        // Returns the superclass result even after ADD has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
