/*
 * A stand-in for Google's maps library (com.google.android.gms:play-services-maps), whose map needs Google Play
 * services on a device and so never becomes ready here. Only the classes and members BusTrackingActivity calls,
 * with the library's names; it draws nothing, but keeps what is put on the map (markers, camera) for tests to read.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    /** Stand-in only: the drawable resource the icon was made from. */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
