/*
 * Shows fee payments as an amount with its receipt number, plus a date line when history mode is
 * on. addItems appends rows and clear empties them. setShowHistory only switches the flag that
 * binding reads, so it affects rows bound after the change. A tap passes the item and the row's
 * current position to the listener.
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

import model.EasyFeeItem;

/** Fee payments: amount and receipt; in the history also the formatted date. */
public class FeePaymentAdapter extends RecyclerView.Adapter<FeePaymentAdapter.Holder> {

    public interface OnFeeItemClickListener {
        void onItemClick(View view, EasyFeeItem item, int position);
    }

    private final List<EasyFeeItem> items = new ArrayList<>();
    private final OnFeeItemClickListener listener;
    /**
     * Read only in onBindViewHolder. Changing it does not rebind, so the caller must notify the
     * adapter for visible rows to follow.
     */
    private boolean showHistory;

    public FeePaymentAdapter(OnFeeItemClickListener listener) {
        this.listener = listener;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and requests no refresh. To replace the rows, call clear
     * first, then notify the adapter after adding.
     */
    public void addItems(List<EasyFeeItem> items) {
        this.items.addAll(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fee_payment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EasyFeeItem item = items.get(position);
        // Visibility is set on every bind because a recycled holder keeps it from whichever mode
        // its last row was bound in.
        holder.date.setVisibility(showHistory ? View.VISIBLE : View.GONE);
        holder.date.setText(item.getFormattedDate());
        // For example, amount 500 and receipt R12 give "500 (R12)".
        holder.amount.setText(item.getAmount() + " (" + item.getReceiptNo() + ")");
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date, amount;

        Holder(View view) {
            super(view);
            date = view.findViewById(R.id.txtPaymentDate);
            amount = view.findViewById(R.id.txtPaymentAmount);
        }
    }
}
