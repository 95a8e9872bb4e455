/*
 * Answers permission questions for a set of names: whether all are granted, whether any needs a
 * rationale, and whether a request's results granted everything.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public final class PermissionUtils {

    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};

    private PermissionUtils() {
    }

    /**
     * An empty array returns true, since no permission is missing.
     */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    public static boolean isGranted(int[] grantResults) {
        // An empty result array counts as denied, unlike hasPermissions, where an empty input
        // counts as granted.
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
