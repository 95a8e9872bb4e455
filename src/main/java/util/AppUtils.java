/*
 * Gathers the intent extra keys the screens exchange, a process-wide application context, and
 * helpers for session dates, pickers, drawables, colors, JSON, URLs and dialing. Every key is one
 * private prefix plus a suffix. The session helpers read start and end strings from SessionPrefs
 * in MM/dd/yyyy and treat a missing or unreadable bound as no limit. getContext returns null until
 * init has run.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;

/** Constants shared by the screens (intent extras), and small helpers. */
public final class AppUtils {

    /**
     * The prefix of every key below except NOTIFICATION. Changing it changes every key at once, so
     * senders and receivers stay in step only while both use these constants.
     */
    private static final String EXTRA = "DorneVex.intent.extra.";

    public static final String EXTRA_TITLE = EXTRA + "TITLE";
    public static final String EXTRA_ITEM_ID = EXTRA + "ITEM_ID";
    public static final String EXTRA_MESSAGE = EXTRA + "MESSAGE";
    public static final String EXTRA_DATE = EXTRA + "DATE";
    public static final String EXTRA_URL = EXTRA + "URL";
    public static final String EXTRA_POSITION = EXTRA + "POSITION";
    public static final String EXTRA_VIDEO_ID = EXTRA + "VIDEO_ID";
    public static final String EXTRA_PDF_PATH = EXTRA + "PDF_PATH";
    public static final String EXTRA_IMAGE_URI = EXTRA + "IMAGE_URI";
    public static final String ATTACHMENT_URL = EXTRA + "ATTACHMENT_URL";
    public static final String PREFF_USER_NAME = EXTRA + "USER_NAME";

    // Fees, videos and buses
    public static final String TRIP_EXTRA_KEY = EXTRA + "TRIP_EXTRA";
    public static final String isolConce = EXTRA + "isolConce";
    public static final String BANK_NAME = EXTRA + "BANK_NAME";
    public static final String BANK_NUMBER = EXTRA + "BANK_NUMBER";
    public static final String CURRENCY = EXTRA + "CURRENCY";

    // Homework, notices, comments and warning cards
    public static final String EXTRA_FILE_NAME = EXTRA + "FILE_NAME";
    public static final String EXTRA_SOLUTION_NAME = EXTRA + "SOLUTION_NAME";
    public static final String EXTRA_SOLUTION_FILE = EXTRA + "SOLUTION_FILE";
    public static final String EXTRA_STUDY_LINK = EXTRA + "STUDY_LINK";
    public static final String EXTRA_ATTACHMENTS = EXTRA + "ATTACHMENTS";
    /** A notice's recipients (model.Recipient), shown as "Sent to". */
    public static final String EXTRA_RECIPIENTS = EXTRA + "RECIPIENTS";
    /** A comment author's photo address. */
    public static final String EXTRA_IMAGE = EXTRA + "IMAGE";
    /** Put in a result when the list that started the screen must reload. */
    public static final String EXTRA_REFRESH = EXTRA + "REFRESH";
    /** A school code whose database is meant instead of the session's ("-1": the session's). */
    public static final String EXTRA_DB_CON = EXTRA + "DB_CON";
    public static final String EXTRA_BOOLEAN_FLAG = EXTRA + "BOOLEAN_FLAG";

    // Notifications and login
    /** The push payload's type and item id, with which LoginActivity is opened from a tapped notification. */
    public static final String EXTRA_NOTIFICATION_TYPE = EXTRA + "NOTIFICATION_TYPE";
    public static final String EXTRA_IS_TFA = EXTRA + "IS_TFA";
    /** NotificationDetailActivity's other keys of the push payload (see NotificationActivity). */
    public static final String CLASS_ID = EXTRA + "NOTIFICATION_CLASS_ID";
    public static final String STUDENT_ID = EXTRA + "NOTIFICATION_STUDENT_ID";
    public static final String NOTICE_LINK = EXTRA + "NOTICE_LINK";
    /** The CALL_FROM / extra_activity_from value of the screens a notification opens. */
    public static final String NOTIFICATION = "Notification";
    /** Switches off the device-bound second login step (LoginActivity refuses staff logins while set). */
    public static boolean loginDisabled = false;

    // Classes, timetables, students and diary
    public static final String EXTRA_DIARY_ITEMS = EXTRA + "DIARY_ITEMS";

    /** Whether date falls in the school's session (any date when the school sets none). */
    public static boolean isDateAvailable(Date date, Context context) {
        // SessionPrefs may give a null or malformed string; parse then returns null and that bound
        // is dropped.
        Date start = DateUtils.parse("MM/dd/yyyy", SessionPrefs.getSessionStartDate(context));
        Date end = DateUtils.parse("MM/dd/yyyy", SessionPrefs.getSessionEndDate(context));
        // Bounds are inclusive, since only a date before start or after end fails, and a null date
        // always fails. The end parses to midnight, so a date on the last session day with a later
        // time of day counts as after end.
        return date != null && (start == null || !date.before(start)) && (end == null || !date.after(end));
    }

    /** Limits the picker to the school's session. */
    public static void attachDatePicker(Context context, DatePickerDialog dialog) {
        Date start = DateUtils.parse("MM/dd/yyyy", SessionPrefs.getSessionStartDate(context));
        Date end = DateUtils.parse("MM/dd/yyyy", SessionPrefs.getSessionEndDate(context));
        // Each bound is set only when it parsed, so a school with no session leaves the picker
        // open on that side.
        if (start != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            dialog.setMinDate(calendar);
        }
        if (end != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(end);
            dialog.setMaxDate(calendar);
        }
    }

    /** Shows the icon at the start of a search field. */
    public static void setSearchIcon(EditText editText, int drawable, Activity activity) {
        // Puts the drawable in the left slot at its own size, and passes null for the other three
        // sides.
        editText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(activity, drawable), null, null, null);
    }

    /**
     * Static, so one context is shared by the whole process; init stores the application context
     * rather than the context it was given.
     */
    private static Context appContext;

    private AppUtils() {
    }

    /** Keeps the application context for the clients that are not handed one. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    /** The Authorization header of the school server's requests. */
    public static String getAuthToken(Context context) {
        // Joins the scheme and the stored token with one space, the usual form of a bearer token
        // header.
        return "Bearer " + SessionPrefs.getToken(context);
    }

    public static JsonObject parseJson(String json) {
        // Throws if json is not valid JSON or if its top level is not an object, such as an array
        // reply; it never returns null.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** A screen title as shown in the toolbar. */
    public static CharSequence formatTitle(String title) {
        return title;
    }

    public static String nullSafe(String value) {
        // Lets a missing server string be shown or joined as empty text instead of the word null.
        return value == null ? "" : value;
    }

    public static void openUrl(Context context, String url) {
        // No new-task flag is added, so context should be an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void dialNumber(Context context, String number) {
        // ACTION_DIAL only fills the number into the dialer and the user places the call, so
        // CALL_PHONE is not needed for this.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
