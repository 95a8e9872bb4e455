/*
 * Holds one homework, test or assignment as Gson reads it from the server, along with two flags
 * that the list sets on the device. The server values cover who, what and when, the approval and
 * submission state, the solution and file names, links, and the image and attachment lists. None
 * of them has a setter, so they change only by parsing again. The transient flags are never read
 * from or written to JSON, and they start false each time a list is parsed.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A homework, test or assignment as the server sends it. Dates are "MM/dd/yyyy HH:mm:ss". */
public class Work {

    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("RowNumber")
    private int rowNumber;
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
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("Teacher")
    private String teacher;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("SelectedDate")
    private String selectedDate;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("CreatedDate")
    private String createdDate;
    @Expose
    @SerializedName("CreatedDateTime")
    private String createdDateTime;
    /** 0 pending for approval, 1 approved, 2 not approved. */
    @Expose
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    @Expose
    @SerializedName("IsPending")
    private boolean pending;
    /**
     * Starts true, so a reply without IsActive still counts as active. Gson keeps this initial
     * value because the class has an implicit no-argument constructor.
     */
    @Expose
    @SerializedName("IsActive")
    private boolean active = true;
    @Expose
    @SerializedName("IsSubmitted")
    private boolean submitted;
    @Expose
    @SerializedName("IsSolution")
    private boolean solution;
    @Expose
    @SerializedName("SolutionFileName")
    private String solutionFileName;
    @Expose
    @SerializedName("SolutionName")
    private String solutionName;
    @Expose
    @SerializedName("FileName")
    private String fileName;
    @Expose
    @SerializedName("EnableComment")
    private boolean commentEnabled;
    @Expose
    @SerializedName("StudyLinkUrl")
    private String studyLinkUrl;
    @Expose
    @SerializedName("VideoId")
    private String videoId;
    @Expose
    @SerializedName("Images")
    private ArrayList<Attachment> images;
    @Expose
    @SerializedName("Attachments")
    private ArrayList<Attachment> attachments;

    /** Set by the list: whether the row offers the restore action, and the filter it was loaded with. */
    private transient boolean checkable;
    /**
     * Both flags stay false after parsing until the caller copies them onto each item.
     */
    private transient boolean showInactive;

    public int getId() {
        return id;
    }

    public int getRowNumber() {
        return rowNumber;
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

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getClassName() {
        return className;
    }

    public String getDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getTime() {
        return time;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    /**
     * Returns 0 when the key is missing, which reads the same as pending for approval.
     */
    public int getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public boolean isSolution() {
        return solution;
    }

    public String getSolutionFileName() {
        return solutionFileName;
    }

    public String getSolutionName() {
        return solutionName;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public String getStudyLinkUrl() {
        return studyLinkUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * Returns the parsed list itself, or null when the reply had no Images key; changes made
     * through it change this work.
     */
    public ArrayList<Attachment> getImages() {
        return images;
    }

    /**
     * Like getImages, this returns the live list, or null when Attachments was absent.
     */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isShowInactive() {
        return showInactive;
    }

    public void setShowInactive(boolean showInactive) {
        this.showInactive = showInactive;
    }
}
