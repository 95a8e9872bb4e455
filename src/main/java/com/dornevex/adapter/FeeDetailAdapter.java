/*
 * Lists fee receipts, formatting each as a name, an amount line and a status, and shows the info
 * button only for received ones. setItems fills the list and clearItems empties it. The row and
 * its info button call the same listener, which tells them apart by the view it receives.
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

import model.FeeReceipt;

/** Fee receipts: name, amount, amount paid and status; a received payment's row has the receipt (info) button. */
public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.Holder> {

    public interface OnFeeReceiptClickListener {
        /** v is the row, or its info button. */
        void onFeeReceiptClick(View v, FeeReceipt item, int position);
    }

    /**
     * setItems copies the caller's entries into this list, so later changes to the caller's list
     * do not change the rows.
     */
    private final List<FeeReceipt> items = new ArrayList<>();
    private final OnFeeReceiptClickListener listener;

    public FeeDetailAdapter(OnFeeReceiptClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents but requests no refresh, so the caller must call notifyDataSetChanged
     * afterwards for the rows to change.
     */
    public void setItems(ArrayList<FeeReceipt> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fee_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FeeReceipt item = items.get(position);
        holder.name.setText(item.getName());
        // For example, currency INR, amount 500 and paid 200 give "INR 500 (paid 200)".
        holder.amount.setText(item.getCurrency() + " " + item.getAmount() + " (paid " + item.getAmountPaid() + ")");
        holder.status.setText(item.getPaymentStatus());
        // Visibility is set in both cases because a recycled holder keeps the visibility from its
        // previous row.
        holder.info.setVisibility(item.isReceived() ? View.VISIBLE : View.GONE);
        // The position is read at click time rather than captured at bind time, so it follows
        // moves made after binding. It is -1 (NO_POSITION) if the row has been removed.
        holder.itemView.setOnClickListener(v -> listener.onFeeReceiptClick(v, item, holder.getAdapterPosition()));
        holder.info.setOnClickListener(v -> listener.onFeeReceiptClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, amount, status;
        final View info;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txtFeeName);
            amount = view.findViewById(R.id.txtFeeAmount);
            status = view.findViewById(R.id.txtFeeStatus);
            info = view.findViewById(R.id.info);
        }
    }
}
