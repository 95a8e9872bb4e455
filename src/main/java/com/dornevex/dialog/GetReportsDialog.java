/*
 * Fetches the school's files for one named report and lists them, handing the tapped file's
 * FileName to the listener and then closing. onCreateView inflates the layout and starts
 * loadReports. loadReports checks the connection, posts DbCon and ReportName with the auth token,
 * and on success passes the Reports array to showReports. Every outcome except a non-empty list
 * ends in showMessage: no network, loading, an HTTP error, a non-Success Status with its Message,
 * a failed call or an empty list.
 */
package com.dornevex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornevex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Lists the school's generated files of one report (one per class) and hands the picked one's file name to
 * the listener. Loading, an empty list and errors show in the dialog.
 */
public class GetReportsDialog extends DialogFragment {

    public interface ReportSelectionListener {
        void onReportSelected(String fileName);
    }

    private final Context context;
    private final String reportName;
    private final ReportSelectionListener listener;
    /**
     * Shared by all outcomes; showReports hides it only when there are rows to show.
     */
    private TextView txtMessage;
    private ListView listReports;

    public GetReportsDialog(Context context, String reportName, ReportSelectionListener listener) {
        this.context = context;
        this.reportName = reportName;
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_reports, container, false);
        txtMessage = view.findViewById(R.id.txtMessage);
        listReports = view.findViewById(R.id.listReports);
        // Runs after both views are found, because every path through loadReports writes to
        // txtMessage or listReports.
        loadReports();
        return view;
    }

    private void showMessage(String message) {
        txtMessage.setText(message);
        txtMessage.setVisibility(View.VISIBLE);
    }

    private void loadReports() {
        // When offline, no request is sent and the no-network message stays.
        if (!NetworkUtils.isConnected(context)) {
            showMessage(context.getString(R.string.no_network));
            return;
        }
        // Stays visible until a response replaces it or showReports hides it.
        showMessage(context.getString(R.string.loading_reports));
        JsonObject body = new JsonObject();
        // The request body carries the session's database key and the report name; the auth token
        // travels separately as the call's first argument.
        body.addProperty("DbCon", SessionPrefs.getDbCon(context));
        body.addProperty("ReportName", reportName);
        ApiClient.getInstance(context).getApiService().getReports(AppUtils.getAuthToken(context), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the dialog has closed. This check keeps the code from
                // writing to views of a fragment that is no longer attached.
                if (!isAdded()) return;
                if (!response.isSuccessful() || response.body() == null) {
                    // HTTP errors and empty bodies show the status line's reason phrase.
                    showMessage(response.message());
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    showMessage(response.body().get("Message").getAsString());
                } else {
                    // getAsJsonArray returns null when Reports is missing, and showReports treats
                    // that like an empty list.
                    showReports(response.body().getAsJsonArray("Reports"));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) showMessage(context.getString(R.string.not_responding));
            }
        });
    }

    private void showReports(JsonArray reports) {
        // A null or zero-length array both end in the no-reports message, with the list left
        // without an adapter.
        if (reports == null || reports.size() == 0) {
            showMessage(context.getString(R.string.no_reports));
            return;
        }
        // Hidden only here, so any earlier loading or error text disappears once rows exist.
        txtMessage.setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            JsonObject report = reports.get(i).getAsJsonObject();
            // Each row reads as the class name followed by CreatedOn in brackets; ClassName "5A"
            // gives "5A (" + CreatedOn + ")".
            titles.add(report.get("ClassName").getAsString() + " (" + report.get("CreatedOn").getAsString() + ")");
        }
        listReports.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        listReports.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes reports directly because titles were built in the same order. The
            // listener gets the file name before the dialog dismisses.
            listener.onReportSelected(reports.get(position).getAsJsonObject().get("FileName").getAsString());
            dismiss();
        });
    }
}
