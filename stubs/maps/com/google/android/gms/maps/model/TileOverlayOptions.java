// Stand-in for com.google.android.gms.maps.model.TileOverlayOptions (Google Maps SDK for Android, play-services-maps).
// The stand-in draws no tiles, so z-index and visibility are not kept.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    private TileProvider tileProvider;
    private float transparency;

    public TileOverlayOptions() {
    }

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        return this;
    }

    /** 0 is opaque, 1 is invisible. */
    public TileOverlayOptions transparency(float transparency) {
        TileOverlay.checkTransparency(transparency);
        this.transparency = transparency;
        return this;
    }

    public TileOverlayOptions visible(boolean visible) {
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getTransparency() {
        return transparency;
    }
}
