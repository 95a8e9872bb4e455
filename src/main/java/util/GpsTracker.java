/*
 * Takes one snapshot of the last known location when constructed and answers later questions from
 * it. It never requests updates, so a fresher reading needs a new tracker. Without fine location
 * permission or a location service it holds nothing: canGetLocation is false and both coordinates
 * read 0.
 */
package util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/** The device's last known position, from GPS or the network, when location is on and permitted. */
public class GpsTracker {

    private final Context context;
    private Location location;

    public GpsTracker(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return;
        // GPS is tried before the network. The loop keeps the first enabled provider's non-null
        // fix, so the network is used only when GPS is off or has no cached fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && manager.isProviderEnabled(provider)) location = manager.getLastKnownLocation(provider);
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // 0 when nothing was found, which is also a real coordinate, so check canGetLocation
        // first.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /** Asks the user to turn location on, offering the settings screen. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings?")
                .setPositiveButton("Settings", (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
