/*
 * Wraps SimpleDateFormat with a US locale and builds a new formatter for each call. Parse failures
 * become null or an empty string instead of exceptions.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates between the server's formats and the ones shown. */
public final class DateUtils {

    private DateUtils() {
    }

    public static String format(String pattern, Date date) {
        // Locale.US keeps digits and month names the same on every device, so server strings
        // round-trip. A new formatter each time means no instance is shared across threads.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    /** The date that value holds in pattern, or null when it does not parse. */
    public static Date parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** value, read in inPattern, written in outPattern; "" when it does not parse. */
    public static String convert(String inPattern, String value, String outPattern) {
        Date date = parse(inPattern, value);
        return date == null ? "" : format(outPattern, date);
    }

    public static String today(String pattern) {
        return format(pattern, new Date());
    }
}
