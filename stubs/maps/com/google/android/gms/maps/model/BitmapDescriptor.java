// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK for Android, play-services-maps).
// Holds what an icon was made from: a bitmap, a drawable resource, or a default-marker hue.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** Test-facing: the bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Test-facing: the resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** Test-facing: the hue given to defaultMarker, else NaN. */
    public float getHue() {
        return hue;
    }
}
