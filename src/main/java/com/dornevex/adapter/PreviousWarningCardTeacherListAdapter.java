/*
 * Reuses the warning card rows and changes only the row's name, to the student with class. For
 * example, a student in class 7B shows as "name (7B)".
 */
package com.dornevex.adapter;

import model.WarningCard;

/** A teacher's issued cards: each row names the student and class instead of the teacher. */
public class PreviousWarningCardTeacherListAdapter extends PreviousWarningCardStudentAdapter {

    public PreviousWarningCardTeacherListAdapter(OnItemClickListener listener) {
        super(listener);
    }

    @Override
    protected String name(WarningCard card) {
        return card.getStudentName() + " (" + card.getClassName() + ")";
    }
}
