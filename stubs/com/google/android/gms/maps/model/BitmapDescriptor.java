/*
 * Stand-in for the Google Play services client (see README): the real one needs the Google Play
 * services app of a device. Only what this app calls is here.
 */
package com.google.android.gms.maps.model;

/** A marker's image: the default marker in a hue, or a drawable resource of the app. */
public final class BitmapDescriptor {
    /** The default marker's hue in degrees, or -1 for a resource image. */
    public final float hue;
    /** The drawable's resource id, or 0 for the default marker. */
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
