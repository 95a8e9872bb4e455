/*
 * Holds one notification as Gson reads it, with a nested Data object naming the screen type and
 * the record it points to. read is the one field changed after reading, through setRead.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** One notification of RetrieveNotifications' RetreiveNotification list. */
public class NotificationItem {

    /** What the notification is about: the screen its type opens and the record it shows. */
    public static class Data {
        /**
         * typeId and recordId are ints, so absent keys read as 0, while extraValue stays null.
         */
        @SerializedName("TypeId")
        private int typeId;
        @SerializedName("RecordId")
        private int recordId;
        @SerializedName("ExtraValue")
        private String extraValue;

        public int getTypeId() {
            return typeId;
        }

        public int getRecordId() {
            return recordId;
        }

        public String getExtraValue() {
            return extraValue;
        }
    }

    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Message")
    private String message;
    @SerializedName("Date")
    private String date;
    @SerializedName("IsRead")
    private boolean read;
    /**
     * This is null when the JSON has no Data key, so callers must check it before reading the
     * type.
     */
    @SerializedName("Data")
    private Data data;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * This changes only this object; nothing here informs the server.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public Data getData() {
        return data;
    }
}
