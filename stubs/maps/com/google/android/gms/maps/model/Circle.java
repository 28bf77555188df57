// Stand-in for com.google.android.gms.maps.model.Circle (Google Maps SDK for Android, play-services-maps).
// The stand-in draws nothing and nothing reads a circle back, so a circle holds nothing and
// remove() has nothing to take off.
package com.google.android.gms.maps.model;

public final class Circle {
    /** Made by the stand-in GoogleMap. */
    public Circle() {
    }

    public void remove() {
    }
}
