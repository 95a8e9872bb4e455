/*
 * Holds one comment as Gson reads it, with its author nested in UserDetails. reply is transient,
 * so Gson neither reads nor writes it and the app fills it itself. The author's photo name becomes
 * a full address built from the session's base URL and school code in SessionPrefs.
 */
package model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.SessionPrefs;

/** A comment on a work or notice, with its author; its replies are kept as the JSON array text. */
public class CommentItem {

    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Comment")
    private String comment;
    @Expose
    @SerializedName("CommentDate")
    private String commentDate;
    /** Whether the signed-in user wrote it, so may edit or delete it. */
    @Expose
    @SerializedName("IsOwner")
    private boolean owner;
    @Expose
    @SerializedName("UserDetails")
    private UserDetails userDetails;
    /**
     * This is null until setReply is called.
     */
    private transient String reply;

    public String getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentDate() {
        return commentDate;
    }

    /**
     * This is the only setter of server data, and it overwrites the date text as received.
     */
    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public boolean isOwner() {
        return owner;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /** The comment's author. */
    public static class UserDetails {
        @Expose
        @SerializedName("Name")
        private String name;
        @Expose
        @SerializedName("PhotoPath")
        private String photoPath;

        public String getName() {
            return name;
        }

        /** The photo's address on the school server, or "" when the author has none. */
        public String getPhotoPath(Context context) {
            if (TextUtils.isEmpty(photoPath)) return "";
            // For example, base "B/", school code "12" and photo "p.jpg" give "B/Pics/12/p.jpg".
            // No slash is added after the base, so the base must end in one.
            return SessionPrefs.getBaseUrl(context) + "Pics/" + SessionPrefs.getSchoolCode(context) + "/" + photoPath;
        }
    }
}
