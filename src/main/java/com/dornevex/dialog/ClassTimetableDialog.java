/*
 * Builds the list of actions for a timetable period and reports the chosen action's number, not
 * its row index, to the listener. labels and options are filled in step by add, so row i shows
 * labels[i] and reports options[i]. Number 11 is never added, so the numbers jump from 10 to 12.
 */
package com.dornevex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * The actions on a period of a class's timetable, each handed on by its number (1-10; 12 the
 * student list and 13 an online class, only for the class teacher's periods).
 */
public class ClassTimetableDialog extends DialogFragment {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }

    private final FragmentActivity activity;
    private final ArrayList<String> labels = new ArrayList<>();
    /**
     * Index-aligned with labels; add is the only place either list grows.
     */
    private final ArrayList<Integer> options = new ArrayList<>();
    private final OnOptionSelectedListener listener;

    public ClassTimetableDialog(FragmentActivity activity, boolean isClassTeacher, OnOptionSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        String[] names = {"Syllabus", "Work", "Notice", "Gallery", "Diary", "Attendance", "Warning Cards",
                "Appreciation Cards", "Leave Applications", "Performance"};
        // Numbers are index + 1, so "Syllabus" is 1 and "Performance" is 10.
        for (int i = 0; i < names.length; i++) add(i + 1, names[i]);
        if (isClassTeacher) {
            add(12, "Student List");
            add(13, "Online Class");
        }
    }

    private void add(int option, String label) {
        options.add(option);
        labels.add(label);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // which is the row index, and options.get maps it back to the number. For a class teacher,
        // row 10 ("Student List") reports 12.
        return new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> listener.onOptionSelected(options.get(which)))
                .create();
    }
}
