/*
 * A stand-in for Google's maps library (com.google.android.gms:play-services-maps), whose map needs Google Play
 * services on a device and so never becomes ready here. Only the classes and members BusTrackingActivity calls,
 * with the library's names; it draws nothing, but keeps what is put on the map (markers, camera) for tests to read.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Needs no prior maps initialization, unlike the library.
        return new BitmapDescriptor(resourceId);
    }
}
