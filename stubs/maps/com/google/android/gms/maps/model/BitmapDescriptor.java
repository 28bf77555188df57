// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK for Android, play-services-maps).
// The stand-in draws no icons and nothing reads one back, so a descriptor holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
