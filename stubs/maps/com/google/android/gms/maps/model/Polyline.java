// Stand-in for com.google.android.gms.maps.model.Polyline (Google Maps SDK for Android, play-services-maps).
// The stand-in draws nothing and nothing reads a line back, so a line holds nothing and remove()
// has nothing to take off.
package com.google.android.gms.maps.model;

public final class Polyline {
    /** Made by the stand-in GoogleMap. */
    public Polyline() {
    }

    public void remove() {
    }
}
