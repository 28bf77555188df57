// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps SDK for Android, play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition now = map.getCameraPosition();
            return new CameraPosition(latLng, GoogleMap.clampZoom(zoom), now.tilt, now.bearing);
        });
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the map's view less the
     * padding (pixels) on each side. Like the Maps API, it throws IllegalStateException when
     * applied to a map whose view has not been laid out yet (size 0).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int width = map.viewWidth();
            int height = map.viewHeight();
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            }
            double west = GoogleMap.mercatorX(bounds.southwest.longitude);
            double east = GoogleMap.mercatorX(bounds.northeast.longitude);
            if (east < west) {
                east += 1.0;
            }
            double north = GoogleMap.mercatorY(bounds.northeast.latitude);
            double south = GoogleMap.mercatorY(bounds.southwest.latitude);
            double tileSize = GoogleMap.TILE_SIZE_DP * map.viewDensity();
            double zoomX = zoomToFit(width - 2.0 * padding, (east - west) * tileSize);
            double zoomY = zoomToFit(height - 2.0 * padding, (south - north) * tileSize);
            float zoom = GoogleMap.clampZoom((float) Math.min(zoomX, zoomY));
            LatLng center = new LatLng(GoogleMap.latitudeOf((north + south) / 2.0),
                    GoogleMap.longitudeOf((west + east) / 2.0));
            return new CameraPosition(center, zoom, 0f, 0f);
        });
    }

    /** The zoom at which a span of spanAtZoom0 pixels (at zoom 0) fills available pixels. */
    private static double zoomToFit(double available, double spanAtZoom0) {
        if (spanAtZoom0 <= 0) {
            return Double.POSITIVE_INFINITY;
        }
        return Math.log(Math.max(1.0, available) / spanAtZoom0) / Math.log(2.0);
    }
}
