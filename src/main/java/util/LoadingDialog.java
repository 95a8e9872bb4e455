/*
 * Shows a progress spinner with a message, and dismisses it without touching a window that is
 * already going away.
 */
package util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** A spinner with a message, shown while a request runs. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // Back presses and outside taps cannot close it, so every path that shows it must end in
        // dismissSafely.
        setCancelable(false);
    }

    /** Dismisses the dialog unless it is gone or its activity is already finishing. */
    public void dismissSafely(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (isShowing()) dismiss();
    }
}
