/*
 * Supplies one device id through a lazily made singleton that holds no state of its own, so each
 * call looks the id up again.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** This device's id, sent with the device-bound login and the OTP check. Needs AppUtils.init to have run. */
public final class DeviceInfo {

    private static DeviceInfo instance;

    private DeviceInfo() {
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) instance = new DeviceInfo();
        return instance;
    }

    /** Settings.Secure.ANDROID_ID, or an id made once and kept where the device has none. */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        Context context = AppUtils.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored fallback.
        if (!TextUtils.isEmpty(id)) return id;
        SharedPreferences prefs = context.getSharedPreferences("DorneVexDevice", Context.MODE_PRIVATE);
        id = prefs.getString("DeviceId", null);
        // The random UUID is made only on the first call that finds none stored, and it is saved,
        // so later calls return the same value until the app's data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("DeviceId", id).apply();
        }
        return id;
    }
}
