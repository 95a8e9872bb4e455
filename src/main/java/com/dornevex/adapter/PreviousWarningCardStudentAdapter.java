/*
 * Shows warning cards with a name, remark and date, and passes a tapped card to the listener. The
 * name comes from the overridable name method, which here returns the issuing teacher.
 * PreviousWarningCardTeacherListAdapter reuses all of the binding and changes only that name.
 * addItems appends and refreshes; clearItems empties and refreshes.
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

import model.WarningCard;

/** A student's cards: remark, date and the teacher who issued each. */
public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, WarningCard item);
    }

    private final ArrayList<WarningCard> cards = new ArrayList<>();
    private final OnItemClickListener listener;

    public PreviousWarningCardStudentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the cards already shown, so call clearItems first to replace them.
     */
    public void addItems(ArrayList<WarningCard> items) {
        cards.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        cards.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_warning_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final WarningCard card = cards.get(position);
        // Goes through name so a subclass can choose this text without changing the rest of the
        // binding.
        holder.txtName.setText(name(card));
        holder.txtRemark.setText(card.getRemark());
        holder.txtDate.setText(card.getDate());
        // The listener gets the card but no position.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, card));
    }

    /** Whose card it is, as its row names it: the teacher who issued it. */
    protected String name(WarningCard card) {
        return card.getTeacherName();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName, txtRemark, txtDate;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtRemark = view.findViewById(R.id.txtRemark);
            txtDate = view.findViewById(R.id.txtDate);
        }
    }
}
