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

import model.FeeDueItem;

/** Rows of FeeDueItem: the fee due. */
public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.Holder> {

    public interface OnFreeTeacherClickListener {
        void onItemClick(View view, FeeDueItem item);
    }

    private final List<FeeDueItem> items = new ArrayList<>();
    private final OnFreeTeacherClickListener listener;

    public FreeTeacherAdapter(OnFreeTeacherClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<FeeDueItem> items) {
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fee_due, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FeeDueItem item = items.get(position);
        holder.feeDue.setText(item.getFeeDue());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView feeDue;

        Holder(View view) {
            super(view);
            feeDue = view.findViewById(R.id.txtFeeDue);
        }
    }
}
