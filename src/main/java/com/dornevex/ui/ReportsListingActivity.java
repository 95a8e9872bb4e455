/*
 * Shows a list of three report entries; each opens a GetReportsDialog for one report type. The
 * dialog gets the report key, or an empty string for the class-wise fee status entry, and returns
 * a file name through ReportSelectionListener. A non-empty name is turned into a PDF address under
 * the session base URL and school code, which AppUtils.openUrl then opens.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevex.R;
import com.dornevex.dialog.GetReportsDialog;

import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class ReportsListingActivity extends BaseActivity {
    private LoadingDialog progressDialog;
    /**
     * These three views are not annotated for ButterKnife, so onCreate uses them as they are when
     * it sets their listeners.
     */
    TextView txtClassWiseFeeStatus, txtDefaulterListClassWise, txtScheduleWiseFeePaymentDate;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reports_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The toolbar comes from BaseActivity; without one, the screen skips the title and the up
        // arrow.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Reports");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        txtClassWiseFeeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // An empty report key is passed for this entry, while the other two pass a named
                // report.
                new GetReportsDialog(ReportsListingActivity.this, "", new GetReportsDialog.ReportSelectionListener() {
                    @Override
                    public void onReportSelected(String fileName) {
                        // An empty file name opens nothing. Otherwise the address is base URL +
                        // "ReportPDF/" + school code + "/" + file name; e.g. school code S1 and
                        // a.pdf give <baseUrl>ReportPDF/S1/a.pdf. No separator is added after the
                        // base URL.
                        if (!TextUtils.isEmpty(fileName))
                            AppUtils.openUrl(ReportsListingActivity.this, SessionPrefs.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" + SessionPrefs.getSchoolCode(ReportsListingActivity.this) + "/" + fileName);
                    }
                }).show(fragmentManager, "");
            }
        });
        txtScheduleWiseFeePaymentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Same flow as above, with the key GetClassFeePaymentRpt.
                new GetReportsDialog(ReportsListingActivity.this, "GetClassFeePaymentRpt", new GetReportsDialog.ReportSelectionListener() {
                    @Override
                    public void onReportSelected(String fileName) {
                        if (!TextUtils.isEmpty(fileName))
                            AppUtils.openUrl(ReportsListingActivity.this, SessionPrefs.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" + SessionPrefs.getSchoolCode(ReportsListingActivity.this) + "/" + fileName);
                    }
                }).show(fragmentManager, "");
            }
        });
        txtDefaulterListClassWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Same flow, with the key GetFeeDefaultersRptForClass; the resulting address is
                // built the same way.
                new GetReportsDialog(ReportsListingActivity.this, "GetFeeDefaultersRptForClass", new GetReportsDialog.ReportSelectionListener() {
                    @Override
                    public void onReportSelected(String fileName) {
                        if (!TextUtils.isEmpty(fileName))
                            AppUtils.openUrl(ReportsListingActivity.this, SessionPrefs.getBaseUrl(ReportsListingActivity.this) + "ReportPDF/" + SessionPrefs.getSchoolCode(ReportsListingActivity.this) + "/" + fileName);
                    }
                }).show(fragmentManager, "");
            }
        });
    }
}
