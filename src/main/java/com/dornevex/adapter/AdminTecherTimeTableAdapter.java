/*
 * Shows a day's periods in a list, each row bound from a TimeTableItem. Every tap goes to one
 * OnItemActionListener. The row and its syllabus, homework and category views pass option 0, while
 * the dot button opens a popup whose entries pass their menu id. clear and addAll only change the
 * list, so the caller must call notifyDataSetChanged afterwards.
 */
package com.dornevex.adapter;

import android.view.LayoutInflater;
import android.view.Menu;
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
 * The periods of a day: time, subject, teacher and class, with the syllabus, homework and category
 * buttons, and a menu (R.id.btn_dot) whose choice 1-8 is handed on as the option.
 */
public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {

    public interface OnItemActionListener {
        /**
         * option is 0 for the direct taps, which the listener tells apart by view, or 1 to 8 for a
         * menu choice.
         */
        void onAction(View view, TimeTableItem item, int option);
    }

    /**
     * The order fixes the ids: index i becomes id i+1, so Notice is 1 and Appreciation Cards is 8.
     */
    private static final String[] MENU = {"Notice", "Gallery", "Diary", "Attendance", "Warning Cards", "Leave Applications",
            "Performance", "Appreciation Cards"};

    private final ArrayList<TimeTableItem> items = new ArrayList<>();
    private final OnItemActionListener listener;

    public AdminTecherTimeTableAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
    }

    /**
     * Appends, so calling it without clear first keeps the earlier periods.
     */
    public void addAll(ArrayList<TimeTableItem> periods) {
        items.addAll(periods);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TimeTableItem item = items.get(position);
        holder.txtTime.setText(item.getTime());
        holder.txtSubject.setText(item.getSubjectName());
        holder.txtTeacher.setText(item.getTeacherName());
        holder.txtClass.setText(item.getClassName());
        // One listener is shared by four views; the view it receives tells which one was tapped.
        View.OnClickListener action = v -> listener.onAction(v, item, 0);
        holder.itemView.setOnClickListener(action);
        holder.btnSyllabus.setOnClickListener(action);
        holder.btnHomework.setOnClickListener(action);
        holder.imgCategory.setOnClickListener(action);
        holder.btnDot.setOnClickListener(v -> {
            // The menu is built anew on each tap, so its entries never pile up.
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            // The item id and the order are both i+1, so entries appear in array order and 0 stays
            // free for the direct taps.
            for (int i = 0; i < MENU.length; i++) popup.getMenu().add(Menu.NONE, i + 1, i + 1, MENU[i]);
            popup.setOnMenuItemClickListener(menuItem -> {
                // v is the dot button here, so menu actions always pass btnDot as the view.
                listener.onAction(v, item, menuItem.getItemId());
                return true;
            });
            popup.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTime, txtSubject, txtTeacher, txtClass;
        final View btnSyllabus, btnHomework, btnDot, imgCategory;

        ViewHolder(View view) {
            super(view);
            txtTime = view.findViewById(R.id.txtTime);
            txtSubject = view.findViewById(R.id.txtSubject);
            txtTeacher = view.findViewById(R.id.txtTeacher);
            txtClass = view.findViewById(R.id.txtClass);
            btnSyllabus = view.findViewById(R.id.btn_syllabus);
            btnHomework = view.findViewById(R.id.btn_homework);
            btnDot = view.findViewById(R.id.btn_dot);
            imgCategory = view.findViewById(R.id.img_category);
        }
    }
}
