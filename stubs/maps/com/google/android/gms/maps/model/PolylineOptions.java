// Stand-in for com.google.android.gms.maps.model.PolylineOptions (Google Maps SDK for Android, play-services-maps).
// The stand-in draws nothing and nothing reads a line back, so nothing given here is kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions() {
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
