/*
 * Renders CommentItem rows, each with its author, text and date, and rebuilds a nested set of
 * reply views from the item's reply JSON string on every bind. The comment's own edit and reply go
 * through onItemAction with null reply arguments, and its delete goes through onDeleteRequested.
 * Each reply's edit and delete go through onItemAction with the reply's row, id, text and JSON
 * object. addItems appends and clearItems empties, each followed by a full redraw.
 */
package com.dornevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevex.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import model.CommentItem;

/**
 * Comments with their replies. Each comment offers reply, and to its author edit and delete; each
 * reply offers its author edit and delete. Reply actions hand on the reply's JSON object.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    public interface CommentActionListener {
        /** view: the action's view; replyRow, replyId, replyText, reply: the reply's row, id, text and object (null for a comment's own action). */
        void onItemAction(View view, CommentItem commentItem, int position, View replyRow, String replyId, String replyText, JsonObject reply);

        /**
         * Only the comment's own delete uses this; a reply's delete arrives through onItemAction
         * instead.
         */
        void onDeleteRequested(View view, CommentItem model, int position);
    }

    private final Context context;
    private final CommentActionListener listener;
    /**
     * Grows only through addItems, so loading a fresh set needs clearItems first or entries
     * repeat.
     */
    private final ArrayList<CommentItem> comments = new ArrayList<>();

    public CommentAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(ArrayList<CommentItem> items) {
        comments.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        comments.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final CommentItem item = comments.get(position);
        // A missing user shows an empty name instead of failing.
        holder.textUserName.setText(item.getUserDetails() == null ? "" : item.getUserDetails().getName());
        holder.textComment.setText(item.getComment());
        holder.textCommentDate.setText(item.getCommentDate());
        // Edit and delete show only to the comment's owner; reply is always offered.
        int ownerVisibility = item.isOwner() ? View.VISIBLE : View.GONE;
        holder.textUpdateComment.setVisibility(ownerVisibility);
        holder.textDeleteComment.setVisibility(ownerVisibility);
        // Edit and reply pass identical arguments, so the listener tells them apart only by the
        // view; the position is read at tap time.
        holder.textUpdateComment.setOnClickListener(v -> listener.onItemAction(v, item, holder.getAdapterPosition(), null, null, null, null));
        holder.textReplyComment.setOnClickListener(v -> listener.onItemAction(v, item, holder.getAdapterPosition(), null, null, null, null));
        holder.textDeleteComment.setOnClickListener(v -> listener.onDeleteRequested(v, item, holder.getAdapterPosition()));

        // Holders are reused, so the previous comment's reply rows must be removed before this
        // one's are added.
        holder.layoutReplies.removeAllViews();
        // A null reply string means no replies; otherwise it must parse as a JSON array, or the
        // parse or the cast throws.
        JsonArray replies = item.getReply() == null ? new JsonArray() : JsonParser.parseString(item.getReply()).getAsJsonArray();
        for (JsonElement element : replies) {
            final JsonObject reply = element.getAsJsonObject();
            final View row = LayoutInflater.from(context).inflate(R.layout.row_sub_comment, holder.layoutReplies, false);
            // SubUserDetails may be absent or JSON null, and either one shows an empty name.
            JsonElement user = reply.get("SubUserDetails");
            ((TextView) row.findViewById(R.id.textSubName)).setText(user == null || user.isJsonNull()
                    ? "" : user.getAsJsonObject().get("Name").getAsString());
            final String text = reply.get("SubCommentText").getAsString();
            ((TextView) row.findViewById(R.id.textSubComment)).setText(text);
            // A missing IsOwner counts as not the owner, which hides edit and delete.
            boolean owner = reply.has("IsOwner") && reply.get("IsOwner").getAsBoolean();
            View edit = row.findViewById(R.id.textEditCommentRep);
            View delete = row.findViewById(R.id.textDeleteCommentRep);
            edit.setVisibility(owner ? View.VISIBLE : View.GONE);
            delete.setVisibility(owner ? View.VISIBLE : View.GONE);
            // SubId and SubCommentText must be present on every reply for getAsString to succeed.
            final String subId = reply.get("SubId").getAsString();
            // Edit and delete share one listener, which tells them apart by the view and also
            // receives the inflated reply row.
            View.OnClickListener action = v -> listener.onItemAction(v, item, holder.getAdapterPosition(), row, subId, text, reply);
            edit.setOnClickListener(action);
            delete.setOnClickListener(action);
            holder.layoutReplies.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textUserName, textComment, textCommentDate;
        final View textUpdateComment, textReplyComment, textDeleteComment;
        final LinearLayout layoutReplies;

        ViewHolder(View view) {
            super(view);
            textUserName = view.findViewById(R.id.textUserName);
            textComment = view.findViewById(R.id.textComment);
            textCommentDate = view.findViewById(R.id.textCommentDate);
            textUpdateComment = view.findViewById(R.id.textUpdateComment);
            textReplyComment = view.findViewById(R.id.textReplyComment);
            textDeleteComment = view.findViewById(R.id.textDeleteComment);
            layoutReplies = view.findViewById(R.id.layoutReplies);
        }
    }
}
