// Stand-in for com.google.android.gms.maps.model.Polygon (Google Maps SDK for Android, play-services-maps).
// A polygon kept by the stand-in GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final Collection<Polygon> map;
    private final List<LatLng> points;
    private final float zIndex;
    private final boolean clickable;
    private boolean visible = true;
    private Object tag;

    /** Made by the stand-in GoogleMap, which passes the collection that holds its polygons. */
    public Polygon(PolygonOptions options, Collection<Polygon> map) {
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        this.zIndex = options.getZIndex();
        this.clickable = options.isClickable();
    }

    /** A copy of the outline, as the Maps API hands it out: closed, ending with its first point. */
    public List<LatLng> getPoints() {
        List<LatLng> copy = new ArrayList<>(points);
        if (!copy.isEmpty() && !copy.get(0).equals(copy.get(copy.size() - 1))) {
            copy.add(copy.get(0));
        }
        return copy;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.remove(this);
    }
}
