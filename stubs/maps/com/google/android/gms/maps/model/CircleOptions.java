// Stand-in for com.google.android.gms.maps.model.CircleOptions (Google Maps SDK for Android, play-services-maps).
// The stand-in draws nothing and nothing reads a circle back, so nothing given here is kept.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        return this;
    }

    /** Radius in meters. */
    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
