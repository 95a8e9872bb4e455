/*
 * Names the content URI and the table and column names shared by SchoolInfoProvider, which creates
 * the table from them, and SchoolInfoSaver, which writes and reads rows through them.
 */
package data;

import android.net.Uri;

/** The schools of the logged-in account (login's SchoolInfo), kept by SchoolInfoProvider: one row per entry. */
public final class SchoolInfoContract {

    public static final String AUTHORITY = "com.dornevex.schoolinfo";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/schools");

    public static final String TABLE = "schools";
    public static final String SCHOOL_CODE = "SchoolCode";
    public static final String SCHOOL_NAME = "SchoolName";
    public static final String DB_CON = "DbCon";
    /** The whole SchoolInfo entry, as JSON. */
    public static final String INFO = "Info";

    private SchoolInfoContract() {
    }
}
