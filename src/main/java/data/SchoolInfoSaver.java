/*
 * Mirrors login's school list into the school provider and reads it back. save clears the table,
 * then inserts one row per JSON entry, keeping code, name and DbCon as filterable columns and the
 * whole object as JSON text. The readers select by SchoolCode and parse that text back. The
 * session's school code and DbCon come from SessionPrefs, and the String overload of save instead
 * writes the last opened module to those preferences.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import util.SessionPrefs;

/** Keeps login's SchoolInfo entries in SchoolInfoContract's provider, and reads them back. */
public class SchoolInfoSaver {

    /** Replaces the stored schools with these entries. */
    public void save(JsonArray schools, Context context) {
        // The delete runs before the null check, so a null array leaves the table empty. Every
        // delete and insert below triggers its own change notification.
        context.getContentResolver().delete(SchoolInfoContract.CONTENT_URI, null, null);
        if (schools == null) return;
        for (JsonElement element : schools) {
            // getAsJsonObject throws for an entry that is not a JSON object, which stops the loop
            // with the earlier entries already inserted.
            JsonObject school = element.getAsJsonObject();
            ContentValues values = new ContentValues();
            values.put(SchoolInfoContract.SCHOOL_CODE, text(school, "SchoolCode"));
            values.put(SchoolInfoContract.SCHOOL_NAME, text(school, "SchoolName"));
            values.put(SchoolInfoContract.DB_CON, text(school, "DbCon"));
            // The whole object is kept so readers see keys beyond these three columns, such as the
            // flags getBoolean reads.
            values.put(SchoolInfoContract.INFO, school.toString());
            context.getContentResolver().insert(SchoolInfoContract.CONTENT_URI, values);
        }
    }

    /** Notes which of a parent's lists ("Works", "Notices") was opened last. */
    public void save(String module, Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(SessionPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("LastModule", module).apply();
    }

    /** The stored entries, in the order login gave them. */
    public List<JsonObject> getSchools(Context context) {
        return query(context, null, null);
    }

    /** A flag of the session's school (e.g. "IsEasyFee"); false when absent. */
    public boolean getBoolean(Context context, String key) {
        // The method returns from the first matching row, so with duplicate codes the earliest
        // stored entry decides, and a missing or JSON-null key gives false.
        for (JsonObject school : query(context, SchoolInfoContract.SCHOOL_CODE + " = ?",
                new String[]{SessionPrefs.getSchoolCode(context)})) {
            return school.has(key) && !school.get(key).isJsonNull() && school.get(key).getAsBoolean();
        }
        return false;
    }

    /** The DbCon of the stored school with this code, or the session's when none has it. */
    public String getDbConForSchool(Context context, String schoolCode) {
        for (JsonObject school : query(context, SchoolInfoContract.SCHOOL_CODE + " = ?", new String[]{schoolCode})) {
            // A matching row without a DbCon key returns "" rather than falling back to the
            // session's value.
            return text(school, "DbCon");
        }
        return SessionPrefs.getDbCon(context);
    }

    private List<JsonObject> query(Context context, String selection, String[] args) {
        List<JsonObject> schools = new ArrayList<>();
        // try-with-resources closes the cursor and skips the close when the resolver returns null.
        try (Cursor cursor = context.getContentResolver().query(SchoolInfoContract.CONTENT_URI,
                new String[]{SchoolInfoContract.INFO}, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is INFO, the only projected column.
                schools.add(JsonParser.parseString(cursor.getString(0)).getAsJsonObject());
            }
        }
        return schools;
    }

    private static String text(JsonObject object, String key) {
        // Missing or JSON-null keys become "", so the stored columns never hold null.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
