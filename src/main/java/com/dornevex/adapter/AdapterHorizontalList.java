/*
 * Shows a horizontal list of DateItem cells, each labelled with its day name above its day of
 * month and coloured by isSelected. setItems copies the given dates and redraws. A tap clears the
 * highlight from every visible cell, then hands the date and its current position to the listener.
 */
package com.dornevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;
import java.util.List;

import model.DateItem;

/** The week strip: one cell per day (short name and day of month), the selected day highlighted. */
public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, DateItem dateItem, int position);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;
    private final List<DateItem> items = new ArrayList<>();

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    /**
     * Copies into the internal list, so later changes to dateItems do not show until setItems is
     * called again.
     */
    public void setItems(List<DateItem> dateItems) {
        items.clear();
        items.addAll(dateItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_horizontal_date, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DateItem item = items.get(position);
        // Example: dayName "Mon" with dd 5 shows "Mon" on one line and "5" below it.
        holder.txtDate.setText(item.dayName + "\n" + item.dd);
        holder.txtDate.setTextColor(ContextCompat.getColor(context, item.isSelected() ? android.R.color.white : android.R.color.black));
        // Zero is a fully transparent colour, so an unselected cell shows whatever lies behind it.
        holder.txtDate.setBackgroundColor(item.isSelected() ? ContextCompat.getColor(context, R.color.theme_primary) : 0);
        holder.itemView.setOnClickListener(v -> {
            // Only attached children are reset, so off-screen cells keep their colours until they
            // are rebound from isSelected; this handler does not colour the tapped cell.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                TextView other = recyclerView.getChildAt(i).findViewById(R.id.txtDate);
                other.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                other.setBackgroundColor(0);
            }
            // The position is read at tap time, because holders are reused and the position at
            // bind time may be stale.
            listener.onItemClick(v, item, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDate;

        ViewHolder(View view) {
            super(view);
            txtDate = view.findViewById(R.id.txtDate);
        }
    }
}
