/*
 * Holds an amount still owed on a receipt as Gson reads it. Unlike FeeReceipt, the amount stays as
 * the server's text, and a missing id or flag reads as 0 or false.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** An amount a student still has to pay on a receipt. */
public class FeeReceivable {
    @SerializedName("ReceiptId")
    private int receiptId;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("IsolConce")
    private boolean isolConce;

    public int getReceiptId() {
        return receiptId;
    }

    public String getAmount() {
        return amount;
    }

    public boolean getIsolConce() {
        return isolConce;
    }
}
