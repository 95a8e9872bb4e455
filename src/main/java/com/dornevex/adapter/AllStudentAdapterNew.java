/*
 * Lists students, each with a name and a line holding the roll and admission numbers. Taps on the
 * row and on the notice, homework, attendance and phone views pass the holder's current adapter
 * position. The dot button opens a popup whose choices pass their ids 1 to 7 in that same
 * parameter, so the listener must use the view to know which meaning pos has.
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

import model.Student;

/**
 * Rows of a class's students with their actions: notices, homework, attendance, the phone, and a
 * menu (R.id.btn_dot) whose choice 1-7 is handed on as the position.
 */
public class AllStudentAdapterNew extends RecyclerView.Adapter<AllStudentAdapterNew.ViewHolder> {

    public interface OnStudentActionListener {
        void onAction(View view, Student student, int pos);
    }

    /**
     * Index i becomes id i+1, so Performance is 1, Call is 6 and Outpass is 7.
     */
    private static final String[] MENU = {"Performance", "Gallery", "Warning Cards", "Leave Applications", "Fee Details",
            "Call", "Outpass"};

    private final ArrayList<Student> students = new ArrayList<>();
    private final OnStudentActionListener listener;

    public AllStudentAdapterNew(OnStudentActionListener listener) {
        this.listener = listener;
    }

    /** Shows these students (a copy of the list). */
    public void setData(ArrayList<Student> data) {
        students.clear();
        // A null list leaves the adapter empty instead of failing.
        if (data != null) students.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        students.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Student student = students.get(position);
        holder.txtName.setText(student.getName());
        // Example: roll 12 with admission number 1045 shows as "Roll No. 12  |  1045".
        holder.txtRollNo.setText("Roll No. " + student.getRollNo() + "  |  " + student.getAdmissionNo());
        // The position is read at tap time; RecyclerView gives NO_POSITION (-1) while a row is
        // being removed.
        View.OnClickListener action = v -> listener.onAction(v, student, holder.getAdapterPosition());
        holder.itemView.setOnClickListener(action);
        holder.btnNotice.setOnClickListener(action);
        holder.btnHomework.setOnClickListener(action);
        holder.btnAttendance.setOnClickListener(action);
        holder.imgPhone.setOnClickListener(action);
        // The popup is rebuilt on each tap, and v, the dot button, is what menu choices pass as
        // the view.
        holder.btnDot.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            for (int i = 0; i < MENU.length; i++) popup.getMenu().add(Menu.NONE, i + 1, i + 1, MENU[i]);
            popup.setOnMenuItemClickListener(item -> {
                listener.onAction(v, student, item.getItemId());
                return true;
            });
            popup.show();
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtRollNo;
        final View btnNotice, btnHomework, btnAttendance, btnDot, imgPhone;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtRollNo = view.findViewById(R.id.txtRollNo);
            btnNotice = view.findViewById(R.id.btn_notice);
            btnHomework = view.findViewById(R.id.btn_homework);
            // The id btn_attandance must match the layout exactly as it is spelled.
            btnAttendance = view.findViewById(R.id.btn_attandance);
            btnDot = view.findViewById(R.id.btn_dot);
            imgPhone = view.findViewById(R.id.imgPhone);
        }
    }
}
