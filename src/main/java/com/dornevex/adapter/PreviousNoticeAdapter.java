/*
 * Shows notices with title, reformatted date and audience, and highlights at most one row as
 * selected. addNotices appends pages; clear empties the list and drops the selection.
 * selectedPosition is an index into the list, with -1 meaning none. Each change to it rebinds all
 * rows, so the old highlight goes away as the new one appears.
 */
package com.dornevex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;

import model.Notice;
import util.DateUtils;

/** Rows of notices: title (bold while unread), date and whom it is for. */
public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {

    public interface OnNoticeClickListener {
        void onNoticeClick(View view, Notice notice, int position);
    }

    private final ArrayList<Notice> notices = new ArrayList<>();
    /**
     * Rows are inflated with this context rather than the parent's.
     */
    private final Context context;
    private final OnNoticeClickListener listener;
    /**
     * -1 matches no index, so no row starts out selected.
     */
    private int selectedPosition = -1;

    public PreviousNoticeAdapter(Context context, OnNoticeClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Appends a page of notices. */
    public void addNotices(ArrayList<Notice> items) {
        notices.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        notices.clear();
        // Reset together with the list so an old index does not highlight an unrelated row of the
        // next list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is used so that both the previously selected row and the new one rebind.
        notifyDataSetChanged();
    }

    public void clearSelection() {
        setSelectedPosition(-1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_previous_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Notice notice = notices.get(position);
        holder.txtTitle.setText(notice.getTitle());
        holder.txtTitle.setTypeface(null, notice.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        // DateUtils parses the date with the MM/dd/yyyy pattern and rewrites it as MMM dd, yyyy,
        // which gives a month name, day and year.
        holder.txtDate.setText(DateUtils.convert("MM/dd/yyyy", notice.getDate(), "MMM dd, yyyy"));
        holder.txtNoticeFor.setText(notice.getEntityFor());
        // Set for every position, false for all but the selected one, because recycled views keep
        // their selected state.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> listener.onNoticeClick(v, notice, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle, txtDate, txtNoticeFor;

        ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtDate = view.findViewById(R.id.txtDate);
            txtNoticeFor = view.findViewById(R.id.txtNoticeFor);
        }
    }
}
