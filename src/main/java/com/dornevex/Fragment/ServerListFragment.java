/*
 * Gives each subclass a list screen that fetches its data once per view creation. onCreateView
 * inflates fragment_list, installs the subclass's adapter and calls load, which sends a body
 * holding DbCon through the subclass's request. On a Success answer the subclass's setItems fills
 * its adapter, and the count it returns decides whether the no-record view shows. A subclass
 * either keeps its own adapter or uses rowAdapter, setRows and bindRow, which share the rows list.
 * The loading dialog is shown before the request and dismissed in either callback and in
 * onDestroyView.
 */
package com.dornevex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import api.ApiClient;
import api.ApiService;
import base.BaseFragment;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

/**
 * A list (fragment_list) that one request to the school's server fills when the view is created: its rows, or
 * the no-record view when there are none. No network, a failed call and a status other than Success are toasts.
 */
abstract class ServerListFragment extends BaseFragment {

    /** The rows of a rowAdapter list. */
    private final ArrayList<JsonObject> rows = new ArrayList<>();
    /**
     * Drawable resource set behind image_no_record, paired with the text for empty_text; both show
     * when a Success answer has zero items.
     */
    private final int noRecordIcon;
    private final String noRecordText;
    /**
     * Held so that a Success answer can call notifyDataSetChanged on whatever createAdapter
     * returned.
     */
    private RecyclerView.Adapter<?> adapter;
    private View mLayoutNoRecord;
    private LoadingDialog loadingDialog;

    /**
     * Each subclass passes its own empty-state icon and text, and they stay fixed for the
     * fragment's life.
     */
    ServerListFragment(int noRecordIcon, String noRecordText) {
        this.noRecordIcon = noRecordIcon;
        this.noRecordText = noRecordText;
    }

    /**
     * Called once per onCreateView, before load, so the adapter exists before any answer can
     * arrive.
     */
    abstract RecyclerView.Adapter<?> createAdapter();

    /** The list's request, with a body that holds the DbCon. */
    abstract Call<JsonObject> request(ApiService api, String auth, JsonObject body);

    /** Puts the rows of a Success answer in the adapter; returns how many there are. */
    abstract int setItems(JsonObject answer);

    /** Fills a row of a rowAdapter list. */
    void bindRow(View row, JsonObject item) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mLayoutNoRecord = view.findViewById(R.id.relative_no_record);
        view.findViewById(R.id.image_no_record).setBackgroundResource(noRecordIcon);
        ((TextView) view.findViewById(R.id.empty_text)).setText(noRecordText);
        RecyclerView list = view.findViewById(R.id.recyclerPreviousWork);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Assigns the field and attaches the same adapter in one step; setItems later fills the
        // adapter attached here.
        list.setAdapter(adapter = createAdapter());
        loadingDialog = new LoadingDialog(requireContext(), "Please wait...");
        // Runs on every view creation, so coming back to the fragment after its view was destroyed
        // sends a new request.
        load();
        return view;
    }

    private void load() {
        // Without a connection nothing is requested and the dialog never appears; the no-record
        // view is left as it was.
        if (!NetworkUtils.isConnected(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        // Subclasses add their own keys to this same body inside request.
        body.addProperty("DbCon", SessionPrefs.getDbCon(requireContext()));
        loadingDialog.show();
        request(ApiClient.getInstance(requireContext()).getApiService(), AppUtils.getAuthToken(requireContext()), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null view means the answer came after onDestroyView; returning here
                        // leaves the views of a screen that is gone untouched.
                        if (getView() == null) return;
                        loadingDialog.dismissSafely(getActivity());
                        JsonObject answer = response.body();
                        // An HTTP error status or an empty body shows the transport message; only
                        // a parsed body reaches the Status check.
                        if (!response.isSuccessful() || answer == null) {
                            Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(requireContext(), answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Example: if setItems returns 0, the no-record view is shown; if it
                            // returns 5, that view is hidden, and the adapter then redraws all
                            // rows.
                            mLayoutNoRecord.setVisibility(setItems(answer) == 0 ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Retrofit reports here when no usable answer came back, for instance on a
                        // network error or a body that could not be converted.
                        if (getView() == null) return;
                        loadingDialog.dismissSafely(getActivity());
                        Toast.makeText(requireContext(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Makes items the rows; returns how many there are. */
    int setRows(JsonArray items) {
        // Replaces the rows rather than appending, so a repeated load never duplicates them; every
        // element must be a JSON object or getAsJsonObject throws.
        rows.clear();
        for (int i = 0; i < items.size(); i++) rows.add(items.get(i).getAsJsonObject());
        return rows.size();
    }

    /** An adapter of the rows, each a view of rowLayout that bindRow fills. */
    RecyclerView.Adapter<?> rowAdapter(int rowLayout) {
        // Reads rows live, so the count and the bindings follow the last setRows once
        // notifyDataSetChanged runs.
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous ViewHolder is enough because bindRow looks its views up in
                // itemView on every bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindRow(holder.itemView, rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog if the view is torn down while a request is still pending.
        loadingDialog.dismissSafely(getActivity());
    }
}
