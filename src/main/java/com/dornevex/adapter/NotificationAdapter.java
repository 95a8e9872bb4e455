/*
 * Shows notifications with title, message and date, and marks unread ones with a bold title and a
 * visible dot. clearItems and addItems build the list and updateItem patches it. None of the three
 * refreshes, so the caller notifies after changing the list. A tap reports the item, its current
 * position and false as the last argument, since no empty-view row is created here.
 */
package com.dornevex.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;

import model.NotificationItem;

/** The rows of NotificationActivity: title, message and date; unread ones in bold with a dot. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View view, NotificationItem item, int position, boolean isEmptyViewItem);
    }

    private final ArrayList<NotificationItem> items = new ArrayList<>();
    private final ItemClickListener listener;

    public NotificationAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Appends after the current rows. Call clearItems first to replace them.
     */
    public void addItems(ArrayList<NotificationItem> newItems) {
        items.addAll(newItems);
    }

    /** Replaces the row of the item with the same id. */
    public void updateItem(NotificationItem item) {
        // Scans the whole list, so every item with a matching id is replaced, not only the first.
        // When nothing matches, the list is unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == item.getId()) items.set(i, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        NotificationItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // With a null typeface, the style picks the default typeface in that style. Both branches
        // therefore overwrite whatever a recycled row had.
        holder.title.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.message.setText(item.getMessage());
        holder.date.setText(item.getDate());
        // INVISIBLE rather than GONE keeps the dot's space, so text lines up the same in read and
        // unread rows.
        holder.unread.setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition(), false));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView message;
        final TextView date;
        final View unread;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtNotificationTitle);
            message = view.findViewById(R.id.txtNotificationMessage);
            date = view.findViewById(R.id.txtNotificationDate);
            unread = view.findViewById(R.id.viewUnread);
        }
    }
}
