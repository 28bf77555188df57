// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps SDK for Android, play-services-maps).
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    /** Kotlin callers set mapToolbarEnabled as a property, which needs this getter. */
    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        this.mapToolbarEnabled = enabled;
    }
}
