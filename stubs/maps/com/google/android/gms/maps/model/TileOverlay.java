// Stand-in for com.google.android.gms.maps.model.TileOverlay (Google Maps SDK for Android, play-services-maps).
// A tile layer kept by the stand-in GoogleMap; remove() takes it off that map. The stand-in draws
// no tiles, so it holds no tile cache, and keeps of the layer's look only its transparency.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final Collection<TileOverlay> map;
    private float transparency;

    /** Made by the stand-in GoogleMap, which passes the collection that holds its tile overlays. */
    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> map) {
        if (options.getTileProvider() == null) {
            throw new IllegalArgumentException("TileOverlay.Options must specify a TileProvider");
        }
        this.map = map;
        this.transparency = options.getTransparency();
    }

    static void checkTransparency(float transparency) {
        if (transparency < 0f || transparency > 1f) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
    }

    public void setZIndex(float zIndex) {
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        checkTransparency(transparency);
        this.transparency = transparency;
    }

    public void setVisible(boolean visible) {
    }

    /** Nothing is cached here: the stand-in fetches no tiles itself. */
    public void clearTileCache() {
    }

    public void remove() {
        map.remove(this);
    }
}
