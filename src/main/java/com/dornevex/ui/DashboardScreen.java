/*
 * Base of the dashboards. onCreate sets the toolbar, finds the entries container and calls the
 * subclass's addEntries, which fills it with buttons through addEntry. Helpers add headers, card
 * entries and one button per child from a JSON array. Tapping a child rewrites the session to that
 * child as seen by a parent, then clears and rebuilds the list: the subclass's entries again, a
 * header with the child's name, and that child's screens.
 */
package com.dornevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevex.Fragment.PreviousWarningCardFragment;
import com.dornevex.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import base.BaseActivity;
import util.SessionPrefs;

/** A dashboard: a list of entries, each opening a screen with the extras that screen reads. */
public abstract class DashboardScreen extends BaseActivity {

    /**
     * Every button and header is appended here. It is set in onCreate before addEntries, so a
     * helper called earlier would find it null.
     */
    protected LinearLayout entries;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dashboard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        entries = findViewById(R.id.layoutEntries);
        // Runs after entries is found; each view is appended, so subclasses add entries in display
        // order.
        addEntries();
    }

    protected abstract void addEntries();

    protected void addHeader(String text) {
        TextView header = new TextView(this);
        header.setText(text);
        // Padding is given in raw pixels, not dp.
        header.setPadding(16, 24, 16, 8);
        entries.addView(header);
    }

    /** An entry that starts intent; its button's text is label. */
    protected void addEntry(String label, Intent intent) {
        // The intent is built once, when the entry is added, and the same one is started on every
        // tap.
        addEntry(label, () -> startActivity(intent));
    }

    protected void addEntry(String label, Runnable action) {
        Button button = new Button(this);
        button.setText(label);
        // Each button's action runs on tap, not when the entry is added.
        button.setOnClickListener(v -> action.run());
        entries.addView(button);
    }

    /** One button per child of children (a JSON array); a tap makes it the session's child, seen as a parent's, and lists its screens. */
    protected void addChildren(String children) {
        // A null or empty string adds nothing; anything else must parse as a JSON array of
        // objects, or parsing throws.
        if (children == null || children.isEmpty()) return;
        for (JsonElement element : JsonParser.parseString(children).getAsJsonArray()) {
            JsonObject child = element.getAsJsonObject();
            addEntry(child.get("Name").getAsString(), () -> {
                // Stores the child's full JSON and user type 2 before rebuilding, so the screens
                // opened next read this child from the session.
                SessionPrefs.setStudent(this, child.toString());
                SessionPrefs.setUserType(this, 2);
                // Clearing first keeps the rebuild from duplicating entries. addEntries then
                // re-adds the base list, and the child's header and screens follow below it.
                entries.removeAllViews();
                addEntries();
                addHeader(child.get("Name").getAsString());
                addChildEntries(child);
            });
        }
    }

    /** A teacher's (CALL_FROM "Teacher", TEACHER_ID) or a student's ("Student", STUDENT_ID) cards of both kinds. */
    protected void addCardEntries(String callFrom, String idKey, String id) {
        // One entry per type: "W" is labelled warning cards and "A" appreciation cards, and both
        // open PreviousWarningCardFragment with the type as card_type.
        for (String cardType : new String[]{"W", "A"}) {
            addEntry(cardType.equals("W") ? "Warning cards" : "Appreciation cards", new Intent(this, FragmentHolderActivity.class)
                    .putExtra("DorneVex.intent.extra.frag_tag", PreviousWarningCardFragment.fragmentTag)
                    .putExtra("DorneVex.intent.extra.card_type", cardType)
                    .putExtra("DorneVex.intent.extra.CALL_FROM", callFrom).putExtra(idKey, id));
        }
    }

    /** The screens of the chosen child. */
    protected void addChildEntries(JsonObject child) {
        // The child needs ClassId, ClassName and StudentId; if one is missing, building the
        // entries throws.
        int classId = child.get("ClassId").getAsInt();
        String className = child.get("ClassName").getAsString();
        addEntry("Fees", new Intent(this, ParentEasyFeeDetailsActivity.class)
                .putExtra("DorneVex.intent.extra.STUDENT_ID", child.get("StudentId").getAsString()));
        addEntry("Results", new Intent(this, ParentPerformanceActivity.class)
                .putExtra("DorneVex.intent.extra.CLASS_ID", classId).putExtra("DorneVex.intent.extra.CLASS_NAME", className));
        addEntry("Videos", new Intent(this, VideoSubjectActivity.class).putExtra("extra_activity_from", "Videos")
                .putExtra("DorneVex.intent.extra.CLASS_ID", classId).putExtra("DorneVex.intent.extra.CLASS_NAME", className));
        // StudentId goes as a string to fees and cards but as an int to the lists below, so it
        // must read both ways.
        addCardEntries("Student", "DorneVex.intent.extra.STUDENT_ID", child.get("StudentId").getAsString());
        // Each name serves both as the button's label and as its extra_activity_from value.
        for (String list : new String[]{"Homework", "Notices"}) {
            addEntry(list, new Intent(this, ParentHomeworkNoticeActivity.class).putExtra("extra_activity_from", list)
                    .putExtra("DorneVex.intent.extra.STUDENT_ID", child.get("StudentId").getAsInt()));
        }
    }
}
