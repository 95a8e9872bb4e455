/*
 * Shows ClassItem cells and tracks one selected position. A tap stores the holder's position,
 * redraws every cell so that only that one is grey, then reports the item. clearSelection resets
 * the position to -1, which matches no cell.
 */
package com.dornevex.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;

import model.ClassItem;

/** The class grid: one cell per class ("name-section"); the tapped cell stays marked until clearSelection. */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ClassItem obj, int pos);
    }

    private final OnItemClickListener listener;
    private ArrayList<ClassItem> items = new ArrayList<>();
    /**
     * Adapter position of the marked cell, or -1 for none; as a position, it stays with the slot
     * rather than the class if the items change.
     */
    private int selected = -1;

    public ClassListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<ClassItem> items) {
        // Keeps the caller's list itself and does not redraw, so the caller must notify, and later
        // edits to that list show on the next bind.
        this.items = items;
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ClassItem item = items.get(position);
        // Example: class "7" with section "B" shows "7-B"; a null or empty section shows just "7".
        holder.name.setText(TextUtils.isEmpty(item.getSection()) ? item.getClassName() : item.getClassName() + "-" + item.getSection());
        holder.itemView.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getAdapterPosition();
            // A full redraw is needed so that the previously marked cell loses its grey as well.
            notifyDataSetChanged();
            listener.onItemClick(v, items.get(selected), selected);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_class_name);
        }
    }
}
