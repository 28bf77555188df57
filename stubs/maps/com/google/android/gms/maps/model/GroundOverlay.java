// Stand-in for com.google.android.gms.maps.model.GroundOverlay (Google Maps SDK for Android, play-services-maps).
// An image laid on the stand-in GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay {
    private final String id;
    private final Collection<GroundOverlay> map;
    private final LatLngBounds bounds;
    private boolean visible;

    /** Made by the stand-in GoogleMap, which passes the collection that holds its overlays. */
    public GroundOverlay(String id, GroundOverlayOptions options, Collection<GroundOverlay> map) {
        this.id = id;
        this.map = map;
        this.bounds = options.getBounds();
        this.visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
