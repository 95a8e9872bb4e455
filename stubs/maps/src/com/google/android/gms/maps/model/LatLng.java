/*
 * A stand-in for Google's maps library (com.google.android.gms:play-services-maps), whose map needs Google Play
 * services on a device and so never becomes ready here. Only the classes and members BusTrackingActivity calls,
 * with the library's names; it draws nothing, but keeps what is put on the map (markers, camera) for tests to read.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stores values as given, unlike the library, which clamps latitude to ±90 and wraps
        // longitude.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
