/*
 * Holds one fee payment as Gson reads Date, Amount and ReceiptNo. formattedDate is transient, so
 * Gson skips it, and it stays null until a caller sets the display text.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** A fee payment in a student's history; the date as the server sends it and as shown. */
public class EasyFeeItem {
    @SerializedName("Date")
    private String date;
    /**
     * The amount is kept as the server's text, not as a number.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("ReceiptNo")
    private String receiptNo;
    private transient String formattedDate;

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }
}
