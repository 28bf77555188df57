// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK for Android, play-services-maps).
// A camera move, worked out against the map it is applied to (its camera and its view size).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(GoogleMap map);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
