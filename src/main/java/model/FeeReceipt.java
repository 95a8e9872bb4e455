/*
 * Holds one receipt as Gson reads it, with the amounts as doubles and missing keys left at 0, null
 * or false. received is the one field the app also changes after reading, through setReceived.
 */
package model;

import com.google.gson.annotations.SerializedName;

/** A fee receipt of a student: its amount, what was paid on it, and whether the row is a payment received. */
public class FeeReceipt {
    @SerializedName("ReceiptId")
    private int receiptId;
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @SerializedName("Name")
    private String name;
    /**
     * Gson's double reader also accepts a quoted number such as "150.5", and a missing key leaves
     * 0.0.
     */
    @SerializedName("Amount")
    private double amount;
    @SerializedName("AmountPaid")
    private double amountPaid;
    @SerializedName("PaymentStatus")
    private String paymentStatus;
    @SerializedName("IsolConce")
    private boolean isolConce;
    @SerializedName("Currency")
    private String currency;
    /**
     * This is false when the key is absent, and setReceived overwrites it in place without any
     * server call here.
     */
    @SerializedName("Received")
    private boolean received;

    public int getReceiptId() {
        return receiptId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public boolean getIsolConce() {
        return isolConce;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
