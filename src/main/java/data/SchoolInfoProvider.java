/*
 * Serves one SQLite table of school rows through a content provider. onCreate only builds the open
 * helper; each query, insert, update or delete then opens the database on demand and runs against
 * that table. Insert, update and delete also notify observers of the URI they were called with.
 */
package data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/** The content provider of SchoolInfoContract.CONTENT_URI: a table in the app's SQLite database. */
public class SchoolInfoProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper creates the file and table on the first getReadableDatabase or
        // getWritableDatabase call, not here, so the provider's onCreate does no disk work.
        helper = new SQLiteOpenHelper(getContext(), "schoolinfo.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id is an autoincrement key, so ids only grow. That gives insert its row id and
                // query its default insertion order.
                db.execSQL("CREATE TABLE " + SchoolInfoContract.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + SchoolInfoContract.SCHOOL_CODE + " TEXT, " + SchoolInfoContract.SCHOOL_NAME + " TEXT, "
                        + SchoolInfoContract.DB_CON + " TEXT, " + SchoolInfoContract.INFO + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is not matched, so every URI this provider receives reads the same table. With
        // no sort order given, rows come back by _id, i.e. in insertion order, which getSchools
        // relies on.
        return helper.getReadableDatabase().query(SchoolInfoContract.TABLE, projection, selection, selectionArgs,
                null, null, sortOrder == null ? "_id" : sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Returns a directory type for every URI, matching the single multi-row table.
        return "vnd.android.cursor.dir/vnd.dornevex.school";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value is
        // appended as it is.
        long id = helper.getWritableDatabase().insert(SchoolInfoContract.TABLE, null, values);
        notifyChange(uri);
        // The row id is appended to the calling URI, so row 3 gives the schools URI followed by
        // "/3".
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row, as SchoolInfoSaver.save does before reinserting.
        int count = helper.getWritableDatabase().delete(SchoolInfoContract.TABLE, selection, selectionArgs);
        // Observers are notified even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(SchoolInfoContract.TABLE, values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        // getContext() can be null, and then the notification is skipped.
        if (context != null) context.getContentResolver().notifyChange(uri, null);
    }
}
