// Stand-in for com.google.android.gms.maps.model.TileOverlay (Google Maps SDK for Android, play-services-maps).
// A tile layer kept by the stand-in GoogleMap; remove() takes it off that map. The stand-in draws
// no tiles, so it holds no tile cache.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final String id;
    private final Collection<TileOverlay> map;
    private final TileProvider tileProvider;
    private float zIndex;
    private float transparency;
    private boolean visible;

    /** Made by the stand-in GoogleMap, which passes the collection that holds its tile overlays. */
    public TileOverlay(String id, TileOverlayOptions options, Collection<TileOverlay> map) {
        if (options.getTileProvider() == null) {
            throw new IllegalArgumentException("TileOverlay.Options must specify a TileProvider");
        }
        this.id = id;
        this.map = map;
        this.tileProvider = options.getTileProvider();
        this.zIndex = options.getZIndex();
        this.transparency = options.getTransparency();
        this.visible = options.isVisible();
    }

    static void checkTransparency(float transparency) {
        if (transparency < 0f || transparency > 1f) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
    }

    public String getId() {
        return id;
    }

    /** Test-facing: the provider the layer's tiles come from. */
    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        checkTransparency(transparency);
        this.transparency = transparency;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Nothing is cached here: the stand-in fetches no tiles itself. */
    public void clearTileCache() {
    }

    public void remove() {
        map.remove(this);
    }
}
