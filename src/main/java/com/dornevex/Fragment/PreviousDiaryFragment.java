/*
 * Loads a teacher class's diary with one GetPreviousDiary request when its view is created and
 * lists each page's date and topic. loadDiary fills the items field, which both the inner
 * DiaryListAdapter and openPage read, so a tap hands the very list being shown to
 * SliderDiaryActivity. The response callbacks can arrive after the view is gone; a null
 * mRecyclerView makes them return before touching the dialog, views or context, and onDestroyView
 * dismisses the loading dialog before unbinding.
 */
package com.dornevex.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.dornevex.ui.SliderDiaryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import api.ApiClient;
import base.BaseFragment;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import model.DiaryItem;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

/**
 * The diary pages of one teacher class (argument TEACHER_CLASS_ID), newest last; a tap opens them in
 * SliderDiaryActivity at the tapped page.
 */
public class PreviousDiaryFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    TextView mTxtEmpty;
    RelativeLayout mLayoutNoRecord;
    ImageView mImgHW;

    private Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * Cleared and refilled in place, never replaced, so the adapter built once in onCreateView
     * keeps reading the current list.
     */
    private final ArrayList<DiaryItem> items = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previous_diary, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(requireContext(), "Please wait...");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setAdapter(new DiaryListAdapter());
        // Runs on every view creation, so returning from the back stack reloads the list.
        loadDiary();
        return view;
    }

    private void loadDiary() {
        // Offline, only a toast appears: the dialog is never shown and the list keeps what it had.
        if (!NetworkUtils.isConnected(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(requireContext()));
        // getInt gives 0 when TEACHER_CLASS_ID is absent.
        body.addProperty("TeacherClassId", requireArguments().getInt("DorneVex.intent.extra.TEACHER_CLASS_ID"));
        loadingDialog.show();
        ApiClient.getInstance(requireContext()).getApiService()
                .getPreviousDiary(AppUtils.getAuthToken(requireContext()), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null field means the view is gone; returning here leaves the dialog,
                        // the views and requireContext, which throws once detached, untouched.
                        if (mRecyclerView == null) return;
                        loadingDialog.dismissSafely(getActivity());
                        JsonObject answer = response.body();
                        // An HTTP error or an empty body shows the HTTP status message.
                        if (!response.isSuccessful() || answer == null) {
                            Toast.makeText(requireContext(), response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Any Status but "Success", compared ignoring case, shows the server's
                            // Message; the old list stays.
                            Toast.makeText(requireContext(), answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        } else {
                            JsonArray pages = answer.getAsJsonArray("DiaryData");
                            // Cleared only on success, so a failed reload leaves the earlier pages
                            // on screen.
                            items.clear();
                            for (int i = 0; i < pages.size(); i++) {
                                // Each element is mapped by field name onto DiaryItem.
                                items.add(new Gson().fromJson(pages.get(i), DiaryItem.class));
                            }
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                            // With zero pages the empty-state layout shows; with any it hides.
                            mLayoutNoRecord.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (mRecyclerView == null) return;
                        loadingDialog.dismissSafely(getActivity());
                        Toast.makeText(requireContext(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openPage(int position) {
        Bundle args = requireArguments();
        // Sends the whole list and the tapped index, so the slider can page through every entry
        // from there; DiaryItem must be Parcelable for this extra.
        startActivity(new Intent(requireContext(), SliderDiaryActivity.class)
                .putParcelableArrayListExtra(AppUtils.EXTRA_DIARY_ITEMS, items)
                .putExtra(AppUtils.EXTRA_POSITION, position)
                .putExtra("DorneVex.intent.extra.CLASS_NAME", args.getString("DorneVex.intent.extra.CLASS_NAME"))
                .putExtra("DorneVex.intent.extra.TEACHER_CLASS_ID", args.getInt("DorneVex.intent.extra.TEACHER_CLASS_ID")));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed first, so the dialog does not outlive the view that showed it.
        loadingDialog.dismissSafely(getActivity());
        unbinder.unbind();
    }

    private class DiaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_previous_diary, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DiaryItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txt_date)).setText(item.getDate());
            ((TextView) holder.itemView.findViewById(R.id.txt_topic)).setText(item.getTopic());
            // The position is read at click time, so it stays right if rows shift after binding.
            holder.itemView.setOnClickListener(v -> openPage(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
