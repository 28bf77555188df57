// Stand-in for com.google.android.gms.maps.model.Circle (Google Maps SDK for Android, play-services-maps).
// A circle kept by the stand-in GoogleMap; remove() takes it off that map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final String id;
    private final Collection<Circle> map;
    private final LatLng center;
    private final double radius;
    private boolean visible = true;

    /** Made by the stand-in GoogleMap, which passes the collection that holds its circles. */
    public Circle(String id, CircleOptions options, Collection<Circle> map) {
        this.id = id;
        this.map = map;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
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
