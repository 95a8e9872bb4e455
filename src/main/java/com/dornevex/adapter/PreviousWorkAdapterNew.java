/*
 * Shows works with type, title, subject, reformatted date and one status icon, and highlights at
 * most one row through selectedPosition (-1 for none). The icon shows restore when the work is
 * checkable, shown under the inactive filter and not active; otherwise it follows the approval
 * status. The row always reports taps, but the icon reports them only while it shows restore, and
 * the listener tells the two apart by the view. setItems appends, so clear must come first when
 * replacing the list.
 */
package com.dornevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;

import model.Work;
import util.DateUtils;

/**
 * Rows of works: type, title, subject, date and the approval status icon. Under the show-inactive
 * filter an inactive work's icon offers its restore (a click on R.id.img_approved_status).
 */
public class PreviousWorkAdapterNew extends RecyclerView.Adapter<PreviousWorkAdapterNew.ViewHolder> {

    public interface OnWorkClickListener {
        void onWorkClick(View view, Work work, int position);
    }

    private final ArrayList<Work> works = new ArrayList<>();
    private final OnWorkClickListener listener;
    /**
     * An index into works, where -1 matches no row. clear resets it along with the list.
     */
    private int selectedPosition = -1;

    public PreviousWorkAdapterNew(OnWorkClickListener listener) {
        this.listener = listener;
    }

    /** Appends a page of works. */
    public void setItems(ArrayList<Work> items) {
        works.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        works.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // A full refresh so both the old and the new selected rows rebind.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_previous_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Work work = works.get(position);
        holder.txtType.setText(work.getType());
        holder.txtTitle.setText(work.getTitle());
        holder.txtSubject.setText(work.getSubject());
        // The input includes a time of day (MM/dd/yyyy HH:mm:ss), but the row keeps only the date
        // as MMM dd, yyyy.
        holder.txtDate.setText(DateUtils.convert("MM/dd/yyyy HH:mm:ss", work.getDate(), "MMM dd, yyyy"));
        // All three conditions must hold. For example, a checkable work under show-inactive that
        // is still active is not restorable, so it gets a status icon.
        boolean restorable = work.isCheckable() && work.isShowInactive() && !work.isActive();
        int icon;
        // Restore takes precedence over status. Status 1 shows approved, 2 shows not approved, and
        // any other value, including 0, shows waiting.
        if (restorable) icon = R.drawable.ic_restore;
        else if (work.getApprovalStatus() == 1) icon = R.drawable.ic_approved;
        else if (work.getApprovalStatus() == 2) icon = R.drawable.ic_not_approved;
        else icon = R.drawable.ic_waiting;
        holder.imgApprovedStatus.setImageResource(icon);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> listener.onWorkClick(v, work, holder.getAdapterPosition()));
        if (restorable) {
            // A separate handler, so the listener receives the icon view rather than the row.
            holder.imgApprovedStatus.setOnClickListener(v -> listener.onWorkClick(v, work, holder.getAdapterPosition()));
        } else {
            // Setting a click listener also makes a view clickable, so both are reset here.
            // Otherwise a holder recycled from a restorable row would keep a clickable icon that
            // takes taps meant for the row.
            holder.imgApprovedStatus.setOnClickListener(null);
            holder.imgApprovedStatus.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtType, txtTitle, txtSubject, txtDate;
        final ImageView imgApprovedStatus;

        ViewHolder(View view) {
            super(view);
            txtType = view.findViewById(R.id.txtType);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubject = view.findViewById(R.id.txtSubject);
            txtDate = view.findViewById(R.id.txtDate);
            imgApprovedStatus = view.findViewById(R.id.img_approved_status);
        }
    }
}
