package model;

/** The fee a student still owes, as the server's text. */
public class FeeDueItem {
    private String feeDue;

    public String getFeeDue() {
        return feeDue;
    }

    public void setFeeDue(String feeDue) {
        this.feeDue = feeDue;
    }
}
