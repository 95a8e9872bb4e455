/*
 * Lists receivable amounts, one text per row, and hands a tapped row's item and current position
 * to the listener. The only change this class makes to the list is clearItems, which empties it
 * and refreshes the rows.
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

import model.FeeReceivable;

/** Amounts receivable; a tap on a row pays it. */
public class FeeReceivelAdapter extends RecyclerView.Adapter<FeeReceivelAdapter.Holder> {

    public interface OnFeeReceivableClickListener {
        void onFeeReceivableClick(View v, FeeReceivable item, int position);
    }

    /**
     * Read by getItemCount and onBindViewHolder, so the row count always equals this list's size.
     */
    private final List<FeeReceivable> items = new ArrayList<>();
    private final OnFeeReceivableClickListener listener;

    public FeeReceivelAdapter(OnFeeReceivableClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fee_due, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FeeReceivable item = items.get(position);
        holder.amount.setText(item.getAmount());
        // The handler is attached on every bind so a recycled row reports its new item. The
        // position is looked up when the tap happens.
        holder.itemView.setOnClickListener(v -> listener.onFeeReceivableClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView amount;

        Holder(View view) {
            super(view);
            amount = view.findViewById(R.id.txtFeeDue);
        }
    }
}
