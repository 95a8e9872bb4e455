/*
 * Searches the school's library. The keyboard's search action sends the typed text with the
 * session's DbCon. A Success answer replaces the adapter's whole book array and redraws the list.
 * The no-record view shows only when that array is empty, and errors show a toast while the
 * earlier results stay.
 */
package com.dornevex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dornevex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import util.AppUtils;
import util.SessionPrefs;

/** The library user's book search screen: a search field over the list of books. */
public class SearchLibraryBookActivity extends BaseActivity {

    RelativeLayout mLayoutNorecord;
    EditText edtSearch;
    RecyclerView mRecyclerLibraryData;
    /**
     * One adapter lives as long as the activity; each search swaps its books instead of making a
     * new adapter.
     */
    private final BookAdapter adapter = new BookAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without a layout manager the RecyclerView lays out no rows.
        mRecyclerLibraryData.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerLibraryData.setAdapter(adapter);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so the field keeps its default handling; only the
            // search action is consumed.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            searchBooks();
            return true;
        });
    }

    /** Lists the school's books whose title or author holds the typed text; none shows the no-record view. */
    private void searchBooks() {
        hideKeyboard();
        // Text that is empty or only spaces is rejected before the network check.
        if (TextUtils.isEmpty(edtSearch.getText().toString().trim())) {
            Toast.makeText(this, "Please enter a title or an author to search.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The text is sent untrimmed: "  ab " goes out as "  ab ".
        jsonObject.addProperty("Searchstring", edtSearch.getText().toString());
        ApiClient.getInstance(this).getApiService().searchLibraryBooks(AppUtils.getAuthToken(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A failed HTTP response or an empty body shows the HTTP status message
                        // and leaves the list unchanged.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(SearchLibraryBookActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(SearchLibraryBookActivity.this, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // The Books array must be present. It replaces the old array whole, so
                            // notifyDataSetChanged redraws every row.
                            adapter.books = response.body().getAsJsonArray("Books");
                            adapter.notifyDataSetChanged();
                            // Zero books, as when nothing matches, shows the no-record view over
                            // an empty list; any books hide it.
                            mLayoutNorecord.setVisibility(adapter.books.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure, such as a timeout, keeps the earlier results on
                        // screen.
                        Toast.makeText(SearchLibraryBookActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_library_book;
    }

    /** The found books' rows: title, and author below it. */
    static class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts empty, so getItemCount is 0 before the first search.
         */
        JsonArray books = new JsonArray();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // inflated two-line row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each book object needs string Title and Author members. A missing one makes get
            // return null, and the getAsString call fails.
            JsonObject book = books.get(position).getAsJsonObject();
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(book.get("Title").getAsString());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(book.get("Author").getAsString());
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
