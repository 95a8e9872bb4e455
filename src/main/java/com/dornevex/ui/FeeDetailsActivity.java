/*
 * Shows a student's fee records for an admission code that is typed in or passed in the launching
 * intent, in two tabs that are filled from remote JSON calls. onCreate builds the tabs, adapters
 * and listeners, then requests the fee schedules for the spinner and, if the code is already
 * filled in, the received payments. The flags showingReceived and showingDue, the selected
 * feeScheduleId and the admission text decide which request the Done button or a tab switch sends.
 * The two receipt requests carry DbCon, AdmNo and FeeScheduleId. Their responses are parsed with
 * Gson into FeeReceipt or FeeSchedule objects, and tapping a row either opens a receipt PDF or
 * starts the payment screen.
 */
package com.dornevex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.dornevex.R;
import com.dornevex.adapter.FeeDetailAdapter;
import com.dornevex.adapter.FeeReceivelAdapter;

import model.FeeReceipt;
import model.FeeReceivable;
import model.FeeSchedule;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import network.NetworkUtils;
import json.BooleanTypeAdapter;
import api.ApiClient;

public class FeeDetailsActivity extends BaseActivity {

    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.edtNo)
    TextView txtAdmissionNo;
    @BindView(R.id.spin1)
    Spinner spin;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.headerbar)
    LinearLayout mLayout;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.btnShowOnlineTransaction)
    Button btnShowOnlineTransaction;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    private LoadingDialog progressDialog;
    /**
     * Set only from the spinner's selection, and sent as FeeScheduleId with both receipt requests.
     */
    private int feeScheduleId = -1; /** Default ID -1 refers to ALL Fee Schedules */
    /**
     * Replaced with a new list on each Success response from the schedule request, with the "All"
     * entry at index 0, and handed to the spinner adapter.
     */
    private ArrayList<FeeSchedule> scheduleList = new ArrayList<>();
    /**
     * Receives the rows from both receipt requests, and is the adapter the recycler shows after
     * any load that returns rows.
     */
    private FeeDetailAdapter feeDetailAdapter;
    /**
     * Attached to the recycler at start-up and cleared by the loads; no response handler here
     * fills it.
     */
    private FeeReceivelAdapter feeReceivableAdapter;

    /**
     * onCreate and the tab listener always set one flag true and the other false, and the Done
     * button uses them to pick which list to load.
     */
    private boolean showingReceived = true;
    private boolean showingDue;

    /**
     * Requests the fee receipts for the current admission code and schedule and fills
     * feeDetailAdapter; reached from the Done button or the second tab while the due tab is
     * active.
     */
    private void loadFeeReceipts() { /** Get Student Fee Details */

        // Without a connection it returns before the dialog is shown, so nothing needs dismissing.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        // Both adapters are cleared before the request is sent, whichever tab's data they held.
        feeDetailAdapter.clearItems();
        feeReceivableAdapter.clearItems();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", SessionPrefs.getDbCon(this));
        json.addProperty("AdmNo", txtAdmissionNo.getText().toString());
        json.addProperty("FeeScheduleId", feeScheduleId);

        // The auth token goes as its own argument and the JSON as the body; enqueue runs the call
        // asynchronously and delivers the callbacks later on the main thread.
        ApiClient.getInstance(this).getApiService().getFeeReceipts(AppUtils.getAuthToken(this), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeeDetailsActivity.this, FeeDetailsActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FeeDetailsActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int j;
                // A non-2xx status or an empty body falls to the else branch, which shows
                // response.message() instead.
                if (response.isSuccessful() && response.body() != null) {
                    // A Status of "OK" (case ignored) means nothing to show: the dialog is closed
                    // and the method returns before the list or the no-record view changes.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<FeeReceipt> feeReceipts = new ArrayList<>();
                        JsonArray array = response.body().get("FeeReceipts").getAsJsonArray();
                        if (array.size() > 0) {
                            // Each element is parsed into a FeeReceipt with a lenient Gson whose
                            // boolean fields go through BooleanTypeAdapter.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (j = 0; j < array.size(); j++) {
                                FeeReceipt feeReceipt = gson.fromJson(array.get(j).getAsJsonObject(), FeeReceipt.class);
                                feeReceipts.add(feeReceipt);
                            }
                            // With at least one receipt the no-record view hides and
                            // feeDetailAdapter is attached, replacing the receivable adapter set
                            // in onCreate; an empty array leaves the no-record view showing
                            // instead.
                            mLayoutNoRecord.setVisibility(View.GONE);
                            feeDetailAdapter.setItems(feeReceipts);
                            feeDetailAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(feeDetailAdapter);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other status shows the server's Message text.
                        Toast.makeText(FeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every path except the "OK" early return, so the dialog closes after
                // success, error or an empty result.
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FeeDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Sends the same request and handles it as loadFeeReceipts does, but against the
     * receipt-payments endpoint and reading StudentFeeReceiptPayment; used for the first,
     * received-payments tab.
     */
    private void loadStudentPayments() {

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        feeReceivableAdapter.clearItems();
        feeDetailAdapter.clearItems();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", SessionPrefs.getDbCon(this));
        json.addProperty("AdmNo", txtAdmissionNo.getText().toString());
        json.addProperty("FeeScheduleId", feeScheduleId);

        ApiClient.getInstance(this).getApiService().getFeeReceiptPayments(AppUtils.getAuthToken(this), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeeDetailsActivity.this, FeeDetailsActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FeeDetailsActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int j;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<FeeReceipt> feeReceipts = new ArrayList<>();
                        JsonArray array = response.body().get("StudentFeeReceiptPayment").getAsJsonArray();
                        if (array.size() > 0) {
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
                            for (j = 0; j < array.size(); j++) {
                                FeeReceipt feeReceipt = gson.fromJson(array.get(j).getAsJsonObject(), FeeReceipt.class);
                                // Every row from this endpoint is marked received before it goes
                                // to the adapter, which is the only difference in how the two
                                // receipt lists are built.
                                feeReceipt.setReceived(true);
                                feeReceipts.add(feeReceipt);
                            }
                            mLayoutNoRecord.setVisibility(View.GONE);
                            feeDetailAdapter.setItems(feeReceipts);
                            feeDetailAdapter.notifyDataSetChanged();
                            mRecyclerView.setAdapter(feeDetailAdapter);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                        // On Success the dialog is dismissed here and again below, both times
                        // through dismissSafely.
                        if (progressDialog != null) {
                            progressDialog.dismissSafely(FeeDetailsActivity.this);
                        }
                    } else {
                        Toast.makeText(FeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FeeDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Fetches the fee schedules for the spinner, sending only DbCon; called once from onCreate.
     */
    private void loadFeeSchedules() {

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        // Clears only the receivable adapter; the receipt list is left as it is.
        feeReceivableAdapter.clearItems();
        JsonObject json = new JsonObject();
        json.addProperty("DbCon", SessionPrefs.getDbCon(this));

        ApiClient.getInstance(this).getApiService().getFeeSchedules(AppUtils.getAuthToken(this), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeeDetailsActivity.this, FeeDetailsActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FeeDetailsActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                int j;
                if (response.isSuccessful() && response.body() != null) {

                    // The dialog closes as soon as a usable body arrives, before the status is
                    // read, so the "OK" early return below does not leave it open.
                    if (progressDialog != null) {
                        progressDialog.dismissSafely(FeeDetailsActivity.this);
                    }

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        return;
                    }

                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray array = response.body().get("ListOfFeeSchedule").getAsJsonArray();
                        // scheduleList is replaced even when the array is empty, but the spinner
                        // adapter is rebuilt only for a non-empty array, so an empty result leaves
                        // the spinner with whatever adapter it already had.
                        scheduleList = new ArrayList<>();
                        if (array.size() > 0) {
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                            // A first entry with id "-1" lets the user pick all schedules, and the
                            // spinner listener parses it back to feeScheduleId -1. For a server
                            // list of two schedules the spinner shows three rows: All, then the
                            // two in server order.
                            FeeSchedule allEntry = new FeeSchedule();
                            allEntry.setId("-1"); // All Fee Schedules
                            allEntry.setName("All");

                            scheduleList.add(allEntry);

                            for (j = 0; j < array.size(); j++) {
                                FeeSchedule feeSchedule = gson.fromJson(array.get(j).getAsJsonObject(), FeeSchedule.class);
                                scheduleList.add(feeSchedule);
                            }
                            // Setting an adapter makes the spinner report its first selection, so
                            // feeScheduleId becomes the All entry's -1 until the user picks
                            // another.
                            spin.setAdapter(new FeeScheduleAdapter(FeeDetailsActivity.this, android.R.layout.simple_spinner_dropdown_item, scheduleList));
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(FeeDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissSafely(FeeDetailsActivity.this);
                }
            }
        });
    }

    /**
     * True when the admission field has no text; text made only of spaces counts as present, since
     * TextUtils.isEmpty only checks length.
     */
    private boolean isAdmissionNoEmpty() {
        return TextUtils.isEmpty(txtAdmissionNo.getText().toString());
    }

    /**
     * The generated view binding wires both buttons here, each through a debouncing listener.
     */
    @OnClick({R.id.btnShowOnlineTransaction, R.id.done})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.done:
                // Done needs an admission code; it then hides the keyboard and reloads whichever
                // tab is active, picking up any new spinner selection.
                if (isAdmissionNoEmpty()) {
                    Toast.makeText(this, "Please enter admission code.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtAdmissionNo.getWindowToken(), 0);

                    if (showingReceived) {
                        loadStudentPayments();
                    } else if (showingDue) {
                        loadFeeReceipts();
                    }
                }
                break;

            case R.id.btnShowOnlineTransaction:
                // Passes the current admission text under the name extra, even when it is empty.
                startActivity(new Intent(FeeDetailsActivity.this, StudentOnlineTransactionActivity.class).
                        putExtra("DorneVex.intent.extra.name", txtAdmissionNo.getText().toString()));
                break;
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_details;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any bound field is touched, because every view used below is assigned by
        // the binding.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));

            getSupportActionBar().setTitle("Fee Details");
        }

        // All three loads share this one dialog and call show on it, so it must exist before the
        // first load at the end of this method.
        progressDialog = new LoadingDialog(this, "Please wait...");
        mLayout.setVisibility(View.VISIBLE);


        // The tabs are added before the selection listener is registered, so the automatic
        // selection of the first added tab triggers no load.
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(R.layout.custom_tab_layout);
        ((TextView) tab.getCustomView().findViewById(R.id.tab_title)).setText("PAYMENTS RECEIVED");
        mTabLayout.addTab(tab);


        TabLayout.Tab tab2 = mTabLayout.newTab();
        tab2.setCustomView(R.layout.custom_tab_layout);
        ((TextView) tab2.getCustomView().findViewById(R.id.tab_title)).setText("PAYMENTS DUE");
        mTabLayout.addTab(tab2);


        // Each custom view's parent is the tab's own view, cast to LinearLayout, and it gets the
        // tab_selector background.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            LinearLayout tabLayout = ((LinearLayout) mTabLayout.getTabAt(i).getCustomView().getParent());

            tabLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_selector));
        }

        mRecyclerView.setHasFixedSize(true);

        // An admission code passed by the caller is filled in and locked, and the keyboard is kept
        // hidden; a missing or empty extra leaves the field editable.
        if (getIntent().getExtras() != null) {
            String admissionCode = "";
            if (getIntent().getExtras().containsKey("DorneVex.intent.extra.Student Admission Code")) {
                admissionCode = getIntent().getExtras().getString("DorneVex.intent.extra.Student Admission Code");
            }
            if (!TextUtils.isEmpty(admissionCode)) {
                txtAdmissionNo.setText(admissionCode);
                txtAdmissionNo.setEnabled(false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }

        // Calling mutate on a fresh copy of the drawable keeps the colour filter from reaching
        // other places that use the same fee_collection resource.
        Drawable noRecordIcon = ContextCompat.getDrawable(this, R.drawable.fee_collection).
                getConstantState().newDrawable().mutate();
        noRecordIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#219b3b"), PorterDuff.Mode.MULTIPLY));

        mImgHW.setBackground(noRecordIcon);

        mTxtEmpty.setText("Fee details not found.");

        // Switching tabs sets the two flags and loads that tab's list if an admission code is
        // present; reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showingReceived = true;
                    showingDue = false;
                    if (!isAdmissionNoEmpty()) {
                        loadStudentPayments();
                    } else {
                        Toast.makeText(FeeDetailsActivity.this, "Please enter admission code.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showingDue = true;
                    showingReceived = false;
                    if (!isAdmissionNoEmpty()) {
                        loadFeeReceipts();
                    } else {
                        Toast.makeText(FeeDetailsActivity.this, "Please enter admission code.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // For receipt rows, a tap on the info view opens the receipt PDF, and any other tap opens
        // the payment screen with the receipt's details.
        feeDetailAdapter = new FeeDetailAdapter(new FeeDetailAdapter.OnFeeReceiptClickListener() {
            @Override
            public void onFeeReceiptClick(View v, FeeReceipt item, int position) {

                Intent intent;

                if (v.getId() == R.id.info) {

                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The PDF address is the stored base URL plus FeeReceipts, the receipt folder
                    // and the receipt number; receipt number 1024 in folder F gives base +
                    // "FeeReceipts/F/1024.pdf".
                    intent.setDataAndType(Uri.parse(
                            SessionPrefs.getBaseUrl(FeeDetailsActivity.this)
                                    + "FeeReceipts/" + SessionPrefs.getReceiptFolder(FeeDetailsActivity.this) + "/" + item.getReceiptNo() + ".pdf")
                            , "application/pdf");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // If no installed app handles this PDF view intent, the user is told so and
                    // nothing starts.
                    List<ResolveInfo> list = getPackageManager()
                            .queryIntentActivities(intent, 0);
                    // Replaces the process VM policy with one built from an empty builder, which
                    // turns on no StrictMode checks, before the viewer is started.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (list.size() <= 0) {
                        Toast.makeText(FeeDetailsActivity.this
                                , "There is no application to show pdf file"
                                , Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    intent = new Intent(FeeDetailsActivity.this, FeePaymentNextActivity.class);
                    intent.putExtra("DorneVex.intent.extra.recipet", item.getReceiptId());
                    intent.putExtra("DorneVex.intent.extra.IS_PAY", true);
                    intent.putExtra("DorneVex.intent.extra.name", item.getName());
                    // Amounts are sent as strings through String.valueOf, and the bank name and
                    // number are sent empty.
                    intent.putExtra("DorneVex.intent.extra.amount", String.valueOf(item.getAmount()));
                    intent.putExtra("DorneVex.intent.extra.amount_paid", String.valueOf(item.getAmountPaid()));
                    intent.putExtra("DorneVex.intent.extra.payment_status", item.getPaymentStatus());
                    intent.putExtra(AppUtils.isolConce, item.getIsolConce());
                    intent.putExtra(AppUtils.BANK_NAME, "");
                    intent.putExtra(AppUtils.BANK_NUMBER, "");
                    intent.putExtra(AppUtils.CURRENCY, item.getCurrency());
                }
                startActivity(intent);
            }
        });

        // Receivable rows always open the payment screen, with an empty name and the item's amount
        // given as both the amount and the amount paid.
        feeReceivableAdapter = new FeeReceivelAdapter(new FeeReceivelAdapter.OnFeeReceivableClickListener() {
            @Override
            public void onFeeReceivableClick(View v, FeeReceivable item, int position) {

                Intent intent = new Intent(FeeDetailsActivity.this, FeePaymentNextActivity.class);
                intent.putExtra("DorneVex.intent.extra.recipet", item.getReceiptId());
                intent.putExtra("DorneVex.intent.extra.IS_PAY", true);
                intent.putExtra("DorneVex.intent.extra.name", "");
                intent.putExtra("DorneVex.intent.extra.amount", item.getAmount());
                intent.putExtra("DorneVex.intent.extra.amount_paid", item.getAmount());
                intent.putExtra(AppUtils.isolConce, item.getIsolConce());
                intent.putExtra(AppUtils.BANK_NAME, "");
                intent.putExtra(AppUtils.BANK_NUMBER, "");
                startActivity(intent);
            }
        });

        // The no-record view shows until a load returns rows.
        mLayoutNoRecord.setVisibility(View.VISIBLE);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The receivable adapter is shown first; the receipt loads swap in feeDetailAdapter when
        // they return rows.
        mRecyclerView.setAdapter(feeReceivableAdapter);

        // Selecting a schedule only records its id; the list is not reloaded until Done is pressed
        // or the tab changes. The id string is parsed as an int, so "-1" from the All entry gives
        // -1.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FeeSchedule selectedSchedule = (FeeSchedule) parent.getSelectedItem();
                feeScheduleId = Integer.parseInt(selectedSchedule.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The schedule load and the payment load may run at the same time; they share the one
        // dialog, and whichever finishes first dismisses it.
        loadFeeSchedules();
        showingReceived = true;
        showingDue = false;
        // Received payments load at start only when the field already has text, such as a code
        // from the intent extra.
        if (!TextUtils.isEmpty(txtAdmissionNo.getText().toString())) {
            loadStudentPayments();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that is still showing from staying
        // attached to the window of a destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in onCreate arrives as android.R.id.home and simply finishes the
        // activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Spinner adapter that shows each schedule's name instead of the toString text ArrayAdapter
     * would use.
     */
    public class FeeScheduleAdapter extends ArrayAdapter<FeeSchedule> {

        ArrayList<FeeSchedule> items;

        private FeeScheduleAdapter(Context context, int textViewResourceId, ArrayList<FeeSchedule> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and puts the name of the item at
         * that position into text1.
         */
        private View createRow(final int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            TextView tv = row.findViewById(android.R.id.text1);
            tv.setText(items.get(position).getName());
            return row;
        }

        /**
         * The closed spinner and its dropdown use the same row.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRow(position, parent);
        }
    }
}
