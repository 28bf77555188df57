// Stand-in for com.google.android.gms.maps.model.Polygon (Google Maps SDK for Android, play-services-maps).
// A polygon kept by the stand-in GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
    private final String id;
    private final Collection<Polygon> map;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes = new ArrayList<>();
    private final float strokeWidth;
    private final int strokeColor;
    private int fillColor;
    private float zIndex;
    private boolean visible;
    private boolean clickable;
    private Object tag;

    /** Made by the stand-in GoogleMap, which passes the collection that holds its polygons. */
    public Polygon(String id, PolygonOptions options, Collection<Polygon> map) {
        this.id = id;
        this.map = map;
        this.points = new ArrayList<>(options.getPoints());
        for (List<LatLng> hole : options.getHoles()) {
            holes.add(new ArrayList<>(hole));
        }
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.zIndex = options.getZIndex();
        this.visible = options.isVisible();
        this.clickable = options.isClickable();
    }

    public String getId() {
        return id;
    }

    /** A copy of the outline, as the Maps API hands it out: closed, ending with its first point. */
    public List<LatLng> getPoints() {
        List<LatLng> copy = new ArrayList<>(points);
        if (!copy.isEmpty() && !copy.get(0).equals(copy.get(copy.size() - 1))) {
            copy.add(copy.get(0));
        }
        return copy;
    }

    /** Copies of the holes cut out of the outline. */
    public List<List<LatLng>> getHoles() {
        List<List<LatLng>> copy = new ArrayList<>();
        for (List<LatLng> hole : holes) {
            copy.add(new ArrayList<>(hole));
        }
        return copy;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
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

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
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
