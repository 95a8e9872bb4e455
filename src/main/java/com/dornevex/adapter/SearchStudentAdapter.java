/*
 * Shows search results with the student's name, class, admission number and phone. Each bind looks
 * up the row's buttons and attaches one shared handler that reports the student and current
 * position. The dot button builds a PopupMenu from DOT_MENU when tapped, and a chosen entry calls
 * the same listener with the entry's id in the position argument. addAll appends without
 * refreshing; clear empties and refreshes.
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

import model.Student;

/**
 * Students found by a search: name, class and admission number, phone. The row and its buttons report the
 * row's position; the dot button offers a menu (performance, gallery, warning card, leave, fees, call) and
 * reports the chosen entry.
 */
public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Student student, int position);
    }

    /**
     * Each index is the menu item id that gets reported. Slot 0 is empty and never added, so the
     * ids run from 1 to 6.
     */
    private static final String[] DOT_MENU = {"", "Performance", "Gallery", "Warning Card", "Leave", "Fees", "Call"};

    private final OnItemClickListener listener;
    private final ArrayList<Student> students = new ArrayList<>();

    public SearchStudentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        students.clear();
        notifyDataSetChanged();
    }

    /**
     * Requests no refresh, so the caller notifies the adapter after adding.
     */
    public void addAll(ArrayList<Student> list) {
        students.addAll(list);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Student student = students.get(position);
        holder.name.setText(student.getName());
        // For example, class 7B and number 123 give "7B  Adm. No: 123", with two spaces before
        // "Adm.".
        holder.details.setText(student.getClassName() + "  Adm. No: " + student.getAdmissionNo());
        holder.phone.setText(student.getPhone());
        // The row and its buttons share one handler, so the listener tells them apart by
        // v.getId().
        View.OnClickListener report = v -> listener.onItemClick(v, student, holder.getAdapterPosition());
        holder.itemView.setOnClickListener(report);
        // The views are looked up on every bind rather than kept in Holder. Each id must exist in
        // item_search_student, because a missing one makes findViewById return null and the call
        // fail.
        for (int id : new int[]{R.id.txt_contactNumber, R.id.btn_notice, R.id.btn_homework, R.id.btn_attandance}) {
            holder.itemView.findViewById(id).setOnClickListener(report);
        }
        holder.itemView.findViewById(R.id.btn_dot).setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            // Each entry is added with its index as both id and order. For example, "Warning Card"
            // at index 3 gets id 3, so choosing it reports 3.
            for (int i = 1; i < DOT_MENU.length; i++) menu.getMenu().add(0, i, i, DOT_MENU[i]);
            menu.setOnMenuItemClickListener(entry -> {
                // v here is the dot button captured by the outer lambda, which is how the listener
                // separates a menu choice from a row position.
                listener.onItemClick(v, student, entry.getItemId());
                return true;
            });
            menu.show();
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;
        final TextView phone;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name);
            details = itemView.findViewById(R.id.txt_details);
            phone = itemView.findViewById(R.id.txt_contactNumber);
        }
    }
}
