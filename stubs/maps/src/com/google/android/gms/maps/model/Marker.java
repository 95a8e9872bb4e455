/*
 * A stand-in for Google's maps library (com.google.android.gms:play-services-maps), whose map needs Google Play
 * services on a device and so never becomes ready here. Only the classes and members BusTrackingActivity calls,
 * with the library's names; it draws nothing, but keeps what is put on the map (markers, camera) for tests to read.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        // Reads the options live; the library marker keeps values from when added.
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** Stand-in only: the icon it was added with, null for the default pin. */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }
}
