/*
 * Lists one day's periods with class, time and subject. On each bind the row's buttons share one
 * handler that reports the item and current position. The dot button builds a PopupMenu from
 * DOT_MENU when tapped and passes the chosen entry's id where the position would go. clearItems
 * and addItems do not refresh, so the caller notifies after filling the list.
 */
package com.dornevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;

import java.util.ArrayList;

import model.TimeTableItem;

/**
 * A teacher's periods of one day. Each row's buttons report the row's position; the dot button offers a
 * menu (syllabus, notice, diary, warning card, performance, appreciation card) and reports the chosen entry.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.Holder> {

    public interface OnItemActionListener {
        void onItemAction(View view, TimeTableItem obj, int position);
    }

    /**
     * Each index is the id that gets reported. The empty entries at 0 and 4 are skipped, so the
     * ids are 1, 2, 3, 5, 6 and 7, and the later entries keep their numbers.
     */
    private static final String[] DOT_MENU = {"", "Syllabus", "Notice", "Diary", "", "Warning Card", "Performance",
            "Appreciation Card"};

    private final OnItemActionListener listener;
    private final ArrayList<TimeTableItem> items = new ArrayList<>();

    public TimetableAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(ArrayList<TimeTableItem> newItems) {
        items.addAll(newItems);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TimeTableItem item = items.get(position);
        // Class and time are joined with two spaces.
        holder.className.setText(item.getClassName() + "  " + item.getTime());
        holder.subject.setText(item.getSubjectName());
        // The position is read at tap time, so it reflects moves made after binding.
        View.OnClickListener report = v -> listener.onItemAction(v, item, holder.getAdapterPosition());
        // Every id here must exist in item_timetable, because a missing one makes findViewById
        // return null and the call fail.
        for (int id : new int[]{R.id.btn_attendance, R.id.btn_homework, R.id.btn_syllabus, R.id.btn_notice, R.id.img_menu}) {
            holder.itemView.findViewById(id).setOnClickListener(report);
        }
        holder.itemView.findViewById(R.id.img_dot).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            for (int i = 1; i < DOT_MENU.length; i++) {
                // Skipping index 4 does not renumber the rest, so "Warning Card" at index 5 still
                // reports 5, not 4.
                if (!DOT_MENU[i].isEmpty()) menu.getMenu().add(0, i, i, DOT_MENU[i]);
            }
            menu.setOnMenuItemClickListener(entry -> {
                // v is the img_dot view, so the listener can tell a menu choice from a button tap
                // by the view's id.
                listener.onItemAction(v, item, entry.getItemId());
                return true;
            });
            menu.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView className;
        final TextView subject;

        Holder(View itemView) {
            super(itemView);
            className = itemView.findViewById(R.id.txt_class_name);
            subject = itemView.findViewById(R.id.txt_subject);
        }
    }
}
