/*
 * A stand-in for Google's maps library (com.google.android.gms:play-services-maps), whose map needs Google Play
 * services on a device and so never becomes ready here. Only the classes and members BusTrackingActivity calls,
 * with the library's names; it draws nothing, but keeps what is put on the map (markers, camera) for tests to read.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** null for the default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
