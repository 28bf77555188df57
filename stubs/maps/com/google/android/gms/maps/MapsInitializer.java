// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Maps SDK for Android, play-services-maps).
// The stand-in needs no Google Play services, so there is nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS): the stand-in map is always available. */
    public static int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return 0;
    }
}
