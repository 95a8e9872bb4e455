/*
 * Shows one row per VideoItem with its title and view count, and passes each tap, with the item
 * and its position at tap time, to the listener. setItems copies the caller's list into the
 * backing list but does not notify the RecyclerView, so the caller must. Rows are inflated from
 * the Context given at construction, not from the parent's context.
 */
package com.dornevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;
import java.util.List;

import model.VideoItem;

/** Video rows: title and view count. */
public class YouTubeThumbnailAdapter extends RecyclerView.Adapter<YouTubeThumbnailAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, VideoItem item, int position);
    }

    private final List<VideoItem> items = new ArrayList<>();
    /**
     * Used only to get the LayoutInflater when rows are created.
     */
    private final Context context;
    private final OnItemClickListener listener;

    public YouTubeThumbnailAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<VideoItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent lets row_video's layout params resolve against the RecyclerView. false
        // leaves attaching the row to the RecyclerView itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // No grouping or shortening: a count of 1200 shows as "1200 views".
        holder.views.setText(item.getViews() + " views");
        // The item is captured at bind time, while getAdapterPosition is read at tap time and can
        // be -1 for a row being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, views;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtVideoTitle);
            views = view.findViewById(R.id.txtVideoViews);
        }
    }
}
