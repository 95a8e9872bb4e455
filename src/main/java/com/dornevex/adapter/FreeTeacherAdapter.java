/*
 * Shows FeeDueItem rows in one of two forms, chosen per item. When getFeeDue is non-null only the
 * fee text shows; otherwise the row shows the teacher's name with subject and the free periods.
 * setItems replaces the rows and refreshes in one step, while clearItems only empties the list.
 * Taps pass the item to the listener, without a position.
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

import model.FeeDueItem;

/**
 * The free teachers' rows: name and subject, and the periods they are free; a row whose item has a fee due
 * (ParentEasyFeeDetailsActivity's due tab) shows only that fee.
 */
public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {

    public interface OnTeacherClickListener {
        void onTeacherClick(View view, FeeDueItem item);
    }

    private final List<FeeDueItem> items = new ArrayList<>();
    private final OnTeacherClickListener listener;

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    /**
     * Requests no refresh, so the rows on screen remain until the adapter is notified or setItems
     * is called.
     */
    public void clearItems() {
        items.clear();
    }

    /** Shows these rows instead of the current ones. */
    public void setItems(List<FeeDueItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeeDueItem item = items.get(position);
        // The choice depends only on null. An empty fee string still selects the fee form.
        boolean feeDue = item.getFeeDue() != null;
        // All three visibilities are set on every bind because recycled holders keep them from
        // their last row.
        holder.txtName.setVisibility(feeDue ? View.GONE : View.VISIBLE);
        holder.txtPeriods.setVisibility(feeDue ? View.GONE : View.VISIBLE);
        holder.txtFeeDue.setVisibility(feeDue ? View.VISIBLE : View.GONE);
        holder.txtFeeDue.setText(item.getFeeDue());
        // The name and subject combine as "name (subject)". Both forms' texts are always set, and
        // only visibility decides which one shows.
        holder.txtName.setText(item.getTeacherName() + " (" + item.getSubject() + ")");
        // The periods text gets the fixed prefix "Free periods: " before whatever getFreePeriods
        // returns.
        holder.txtPeriods.setText("Free periods: " + item.getFreePeriods());
        holder.itemView.setOnClickListener(view -> listener.onTeacherClick(view, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtPeriods;
        final TextView txtFeeDue;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtTeacherName);
            txtPeriods = view.findViewById(R.id.txtFreePeriods);
            txtFeeDue = view.findViewById(R.id.txtFeeDue);
        }
    }
}
