/*
 * Holds one notice as Gson reads it: plain text fields, flags for comments and read state, and
 * three lists of nested Attachment and Recipient objects. Nothing changes it after reading. Every
 * getter returns the field as received, lists included, so changing a returned list changes the
 * notice.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A notice as the server sends it. Dates are "MM/dd/yyyy". */
public class Notice {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("Date")
    private String date;
    /**
     * Both date fields stay as received text, and nothing here parses them.
     */
    @Expose
    @SerializedName("SelectedDate")
    private String selectedDate;
    /** Whom the notice is for, e.g. "Class VI-A" or "All". */
    @Expose
    @SerializedName("EntityFor")
    private String entityFor;
    @Expose
    @SerializedName("EnableComment")
    private boolean commentEnabled;
    @Expose
    @SerializedName("IsRead")
    private boolean read;
    /**
     * A list absent from the JSON stays null rather than empty, so callers must check before
     * iterating; the same holds for attachments and recipients.
     */
    @Expose
    @SerializedName("Images")
    private ArrayList<Attachment> images;
    @Expose
    @SerializedName("Attachments")
    private ArrayList<Attachment> attachments;
    @Expose
    @SerializedName("Recipients")
    private ArrayList<Recipient> recipients;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isRead() {
        return read;
    }

    public ArrayList<Attachment> getImages() {
        return images;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public ArrayList<Recipient> getRecipients() {
        return recipients;
    }
}
