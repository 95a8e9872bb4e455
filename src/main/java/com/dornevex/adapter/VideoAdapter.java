/*
 * Shows one row per Subject with its name and video count, and passes each tap to the listener
 * given at construction. setItems replaces the backing list that onBindViewHolder reads by
 * position. setItems does not notify the RecyclerView, so the caller must do so for rows to
 * redraw.
 */
package com.dornevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;
import java.util.List;

import model.Subject;

/** Subject tiles: name and video count. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Subject item, int position);
    }

    private final List<Subject> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public VideoAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter. A
     * null argument makes addAll throw.
     */
    public void setItems(ArrayList<Subject> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Subject item = items.get(position);
        holder.name.setText(item.getSubjectName());
        // The count is joined to a fixed suffix, so 3 shows as "3 videos".
        holder.count.setText(item.getVideoCount() + " videos");
        // The item is the one captured at bind time, but the position is read at tap time. It
        // follows later moves and can be NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, count;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txtSubjectName);
            count = view.findViewById(R.id.txtVideoCount);
        }
    }
}
