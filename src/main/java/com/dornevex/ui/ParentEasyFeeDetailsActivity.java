/*
 * Shows a student's fees in one list, as either the amount due or the payment history, depending
 * on which of two tabs is selected. onCreate reads an optional student id from the intent and
 * fills the name and class from the session's stored student list. It adds the DUE and HISTORY
 * tabs, builds both adapters and the loading dialog, and only then calls loadFees. That order
 * matters because loadFees uses the adapters and shows the dialog without a null check. loadFees
 * posts the connection string and student id to getEasyFees, then swaps the RecyclerView's adapter
 * to match the tab. The static refreshOnResume flag asks for one reload the next time the activity
 * resumes.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;
import com.dornevex.adapter.FeePaymentAdapter;
import com.dornevex.adapter.FreeTeacherAdapter;

import model.EasyFeeItem;
import model.FeeDueItem;

import util.AppUtils;
import util.DateUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import network.NetworkUtils;
import json.BooleanTypeAdapter;
import api.ApiClient;

public class ParentEasyFeeDetailsActivity extends BaseActivity {
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.recyclerFeePayment)
    RecyclerView mRecyclerFeePayment;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    TextView mTxtName,mTxtClass;
    private FeePaymentAdapter feePaymentAdapter;
    private FreeTeacherAdapter freeTeacherAdapter;
    /**
     * Left empty when the intent carries no student id, and loadFees then falls back to the
     * session's student id.
     */
    private String studentId="";
    private   LoadingDialog progressDialog;
    /**
     * Static, so setting it affects whichever instance resumes next; onResume clears it after a
     * single reload.
     */
    public static boolean refreshOnResume;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_payment;
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this,R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Payment");
        }
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("DorneVex.intent.extra.STUDENT_ID"))
            studentId=getIntent().getExtras().getString("DorneVex.intent.extra.STUDENT_ID");

        // Copying the constant state and mutating it lets the color filter tint only this copy, so
        // other places that draw the cash drawable are not tinted.
        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.cash).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d35400"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Fee not found.");

        // Finds the entry whose StudentId and SchoolCode match the session values, ignoring case,
        // and stops at the first match. This uses the session student id, not the intent one. If
        // nothing matches, the name and class views keep their layout text.
        if(!TextUtils.isEmpty(SessionPrefs.getStudentList(this))){
            JsonParser parser = new JsonParser();
            JsonArray students = parser.parse(SessionPrefs.getStudentList(this)).getAsJsonArray(); // show the name and class of the current student

            for(int i=0;i<students.size();i++){
                 JsonObject jsonObject = students.get(i).getAsJsonObject();
                 if(SessionPrefs.getStudentId(this).equalsIgnoreCase(jsonObject.get("StudentId").getAsString())
                && SessionPrefs.getSchoolCode(this).equalsIgnoreCase(jsonObject.get("SchoolCode").getAsString())){

                     mTxtName.setText(jsonObject.get("Name").getAsString());
                     mTxtClass.setText(jsonObject.get("Class").getAsString());
                     break;
                 }
            }
        }
        // Tab index 0 (DUE) and 1 (HISTORY) are the position values loadFees branches on.
        mTabLayout.addTab(mTabLayout.newTab().setText("DUE"));
        mTabLayout.addTab(mTabLayout.newTab().setText("HISTORY"));


        setupAdapters();

        // Must exist before the first loadFees call below, which calls show() on it directly.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Attached after the tabs are added, so selecting the first tab during addTab does not
        // start a load; the explicit call at the end of onCreate does that.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabPosition=tab.getPosition();
                // Only the two known tabs trigger a request; the selected position passed on
                // equals this tab's position.
                if(tabPosition==0 || tabPosition==1)
                    loadFees(mTabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        loadFees(mTabLayout.getSelectedTabPosition());
    }
    @Override
    protected void onDestroy() {
        // A request still in flight may have left the dialog showing; dismissing here keeps it
        // from outliving the activity.
        if (progressDialog != null)
            progressDialog.dismissSafely(this);

        super.onDestroy();
    }

    /**
     * Builds both adapters once. loadFees attaches whichever one matches the tab and clears the
     * other, so the list never shows items from both.
     */
    private void setupAdapters() {
        mRecyclerFeePayment.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerFeePayment.setLayoutManager(linearLayoutManager);

        feePaymentAdapter = new FeePaymentAdapter(new FeePaymentAdapter.OnFeeItemClickListener() {
            @Override
            public void onItemClick(View view, EasyFeeItem item, int position) {
            }


        });
        freeTeacherAdapter =new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View view, FeeDueItem item) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the up arrow but still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * position is the tab index, 0 for the due amount and anything else for history. When offline
     * it only shows a toast, and the dialog is never shown.
     */
    private void loadFees(int position) {
        if (NetworkUtils.isConnected(this)) {

            progressDialog.show();

            final JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // For example, with no intent extra studentId is "", so the session's student id is
            // sent.
            jsonObject.addProperty("Id", (!TextUtils.isEmpty(studentId))?studentId:SessionPrefs.getStudentId(this));

            ApiClient.getInstance(this).getApiService().getEasyFees(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // An HTTP error or empty body only shows the response message. A body whose
                    // Status is not "Success" changes nothing on screen. In every case the dialog
                    // is dismissed below.
                    if (response.isSuccessful()&& response.body()!=null) {
                        // Lenient parsing with a custom boolean adapter; used only when mapping
                        // history entries to EasyFeeItem.
                        final Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if(position==0){
                                List<FeeDueItem> feeDueItems=new ArrayList<>();
                                // A JSON null FeeDue shows the "Fee not found." empty state
                                // instead of the list.
                                if(response.body().get("FeeDue").isJsonNull()){
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    feePaymentAdapter.clear();
                                    mRecyclerFeePayment.setVisibility(View.GONE);
                                }else{
                                    // The due amount arrives as a single string, wrapped here as
                                    // the only item of a one-item list.
                                    FeeDueItem feeDueItem=new FeeDueItem();
                                    feeDueItem.setFeeDue(response.body().get("FeeDue").getAsString());
                                    feeDueItems.add(feeDueItem);
                                    // Both adapters are cleared so the adapter not attached holds
                                    // no stale rows from the other tab.
                                    freeTeacherAdapter.clearItems();
                                    feePaymentAdapter.clear();
                                    freeTeacherAdapter.setItems(feeDueItems);
                                    freeTeacherAdapter.notifyDataSetChanged();

                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerFeePayment.setAdapter(freeTeacherAdapter);
                                    mRecyclerFeePayment.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // An empty history array falls through to the empty state.
                                if (response.body().getAsJsonArray("EasyFeesForStudent").size() > 0) {

                                    final List<EasyFeeItem> easyFeeItems = new ArrayList<>();
                                    String formattedDate = "";

                                    for (int i = 0; i < response.body().getAsJsonArray("EasyFeesForStudent").size(); i++) {

                                        final EasyFeeItem easyFeeItem = gson.fromJson(response.body().getAsJsonArray("EasyFeesForStudent").get(i).getAsJsonObject(), EasyFeeItem.class);
                                        // Reset for each entry so an entry without a date gets ""
                                        // rather than the previous entry's formatted date.
                                        formattedDate = "";

                                        if (!TextUtils.isEmpty(easyFeeItem.getDate())) {

                                            String dateText = "";
                                            String pattern = "";

                                            // A date-only value such as "MMM dd yyyy" is exactly
                                            // 3+1+2+1+4 = 11 characters. Anything longer is
                                            // treated as date plus time, with runs of spaces
                                            // collapsed to one so it matches "MMM dd yyyy h:mma".
                                            // Shorter values have double quotes stripped first.
                                            if (easyFeeItem.getDate().length() > 11) {
                                                dateText = easyFeeItem.getDate().replaceAll(" +", " ");
                                                pattern = "MMM dd yyyy h:mma";
                                            } else {
                                                dateText = easyFeeItem.getDate().replace("\"", "");
                                                pattern = "MMM dd yyyy";
                                            }

                                            // Both input shapes end up in the same display form,
                                            // "MMM dd, yyyy".
                                            formattedDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse(pattern, dateText).getTime());
                                        }

                                        easyFeeItem.setFormattedDate(formattedDate);

                                        easyFeeItems.add(easyFeeItem);
                                    }

                                    feePaymentAdapter.clear();
                                    freeTeacherAdapter.clearItems();
                                    // Put into history mode before the items are added and the
                                    // list is redrawn.
                                    feePaymentAdapter.setShowHistory(true);
                                    feePaymentAdapter.addItems(easyFeeItems);
                                    feePaymentAdapter.notifyDataSetChanged();

                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerFeePayment.setAdapter(feePaymentAdapter);
                                    mRecyclerFeePayment.setVisibility(View.VISIBLE);

                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerFeePayment.setVisibility(View.GONE);

                                    feePaymentAdapter.clear();
                                }
                            }


                        }
                    } else
                        Toast.makeText(ParentEasyFeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    // Reached after every branch of onResponse, so the dialog closes whatever the
                    // outcome.
                    if (progressDialog != null)
                        progressDialog.dismissSafely(ParentEasyFeeDetailsActivity.this);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Network or parsing failure: shows the generic not-responding message and
                    // closes the dialog.
                    Toast.makeText(ParentEasyFeeDetailsActivity.this, ParentEasyFeeDetailsActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null)
                        progressDialog.dismissSafely(ParentEasyFeeDetailsActivity.this);
                }
            });
        } else {
            Toast.makeText(this, this.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so one request to refresh produces exactly one
        // load, for whichever tab is current.
        if (refreshOnResume) {
            refreshOnResume = false;
            loadFees(mTabLayout.getSelectedTabPosition());
        }
    }
}
