package base;

import android.content.Context;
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
import java.util.List;

import api.ApiClient;
import api.ApiService;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.LoadingDialog;
import util.SessionPrefs;

/**
 * A plain list that one request to the server fills (fragment_list): a row (row_list_item, a title and the line
 * under it) for each entry of the answer's list, the no-record view when the list is empty, and the app's toasts
 * without network, for a failed status or when the server does not answer.
 */
public abstract class RowListFragment extends BaseFragment {

    private final List<JsonObject> items = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JsonObject item = items.get(position);
            String[] row = row(item);
            ((TextView) holder.itemView.findViewById(R.id.txtTitle)).setText(row[0]);
            ((TextView) holder.itemView.findViewById(R.id.txtDetail)).setText(row[1]);
            holder.itemView.setOnClickListener(v -> onRowClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
    private View layoutNoRecord;
    private LoadingDialog loadingDialog;

    /** The list's request; body already holds the school's DbCon. */
    protected abstract Call<JsonObject> request(ApiService api, String auth, JsonObject body);

    /** The key of the list in the answer. */
    protected abstract String listKey();

    /** A row's title and the line under it. */
    protected abstract String[] row(JsonObject item);

    /** The text of the no-record view. */
    protected abstract String emptyText();

    /** A tap on a row: nothing unless the list says otherwise. */
    protected void onRowClick(JsonObject item) {
    }

    /** A string member of an entry, "" when it has none. */
    protected static String str(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerPreviousWork);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        layoutNoRecord = view.findViewById(R.id.relative_no_record);
        ((TextView) view.findViewById(R.id.empty_text)).setText(emptyText());
        loadingDialog = new LoadingDialog(getContext(), "Please wait...");
        load(getContext());
        return view;
    }

    private void load(Context context) {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(context));
        request(ApiClient.getInstance(context).getApiService(), AppUtils.getAuthToken(context), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray list = response.body().getAsJsonArray(listKey());
                        items.clear();
                        for (int i = 0; i < list.size(); i++) items.add(list.get(i).getAsJsonObject());
                        adapter.notifyDataSetChanged();
                        layoutNoRecord.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
                loadingDialog.dismissSafely(context);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                loadingDialog.dismissSafely(context);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending request cannot leave the dialog open over a closed list.
        loadingDialog.dismissSafely(getContext());
    }
}
