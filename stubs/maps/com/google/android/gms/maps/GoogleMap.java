// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK for Android, play-services-maps).
// It draws nothing: it keeps the markers, polygons and tile overlays it is given (lines and circles
// are never read back, so not kept), the map type and the camera, works out the camera and visible
// region in Web Mercator from its MapView's size, and calls the app's listeners for map loaded,
// camera move and idle, polygon tap and marker drag. The perform* methods let a test (or a run)
// act as the user; the get* lists let it read what the app put on the map.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** The world is 256 dp wide at zoom 0. */
    static final double TILE_SIZE_DP = 256.0;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final double MAX_LATITUDE = 85.05112878;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private int nextId;

    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);

    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerDragListener markerDragListener;
    private OnPolygonClickListener polygonClickListener;

    private final Runnable cameraIdle = new Runnable() {
        @Override
        public void run() {
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
        }
    };

    GoogleMap(MapView view) {
        this.view = view;
    }

    // ---- shapes and overlays ----

    public final Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        Marker marker = new Marker("m" + nextId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public final Circle addCircle(CircleOptions options) {
        return new Circle();
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker, shape and overlay. */
    public final void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polygons.clear();
        tileOverlays.clear();
    }

    // ---- map type, camera, projection, settings ----

    public final int getMapType() {
        return mapType;
    }

    public final void setMapType(int type) {
        this.mapType = type;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.move.apply(this));
    }

    /** The stand-in does not animate: the camera lands at once, then the listeners run. */
    public final void animateCamera(CameraUpdate update) {
        setCamera(update.move.apply(this));
    }

    public final Projection getProjection() {
        double tileSize = TILE_SIZE_DP * viewDensity() * Math.pow(2.0, camera.zoom);
        double halfWidth = viewWidth() / 2.0 / tileSize;
        double halfHeight = viewHeight() / 2.0 / tileSize;
        double x = mercatorX(camera.target.longitude);
        double y = mercatorY(camera.target.latitude);
        double north = Math.max(0.0, y - halfHeight);
        double south = Math.min(1.0, y + halfHeight);
        double west;
        double east;
        if (halfWidth >= 0.5) {
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = longitudeOf(x - halfWidth);
            east = longitudeOf(x + halfWidth);
        }
        LatLngBounds bounds = new LatLngBounds(new LatLng(latitudeOf(south), west),
                new LatLng(latitudeOf(north), east));
        return new Projection(new VisibleRegion(bounds));
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- listeners ----

    /** Called once, when the map's view has been laid out (at once if it already has been). */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        this.mapLoadedCallback = callback;
        if (callback != null && viewWidth() > 0 && viewHeight() > 0) {
            handler.post(this::deliverMapLoaded);
        }
    }

    // Nothing in the stand-in taps the map, a marker or an info window, or draws an info window:
    // these listeners and the adapter are never called, so they are not kept.
    public final void setOnMapClickListener(OnMapClickListener listener) {
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.cameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
        this.polygonClickListener = listener;
    }

    // ---- test-facing: what is on the map ----

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    // ---- test-facing: acting as the user ----

    /**
     * A tap on a polygon. Returns false (and calls nothing) when the polygon is not on this map,
     * hidden or not clickable, or no polygon listener is set.
     */
    public boolean performPolygonClick(Polygon polygon) {
        if (!polygons.contains(polygon) || !polygon.isVisible() || !polygon.isClickable()
                || polygonClickListener == null) {
            return false;
        }
        polygonClickListener.onPolygonClick(polygon);
        return true;
    }

    /**
     * A long-press drag of a draggable marker to a new place: onMarkerDragStart, the move,
     * onMarkerDrag, onMarkerDragEnd. Returns false when the marker is not on this map, hidden or
     * not draggable.
     */
    public boolean performMarkerDrag(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isVisible() || !marker.isDraggable()) {
            return false;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
        return true;
    }

    /** The user pans or zooms: the camera moves, then onCameraMove and onCameraIdle run. */
    public void performCameraMove(CameraUpdate update) {
        setCamera(update.move.apply(this));
    }

    // ---- inside the stand-in ----

    private void setCamera(CameraPosition next) {
        camera = next;
        handler.post(() -> {
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
        });
        handler.removeCallbacks(cameraIdle);
        handler.post(cameraIdle);
    }

    /** MapView calls this when it has been laid out with a size. */
    void onViewLaidOut() {
        if (mapLoadedCallback != null) {
            handler.post(this::deliverMapLoaded);
        }
    }

    private void deliverMapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    float viewDensity() {
        return view.getResources().getDisplayMetrics().density;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Web Mercator x of a longitude, 0 (180 W) to 1 (180 E). */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Web Mercator y of a latitude, 0 (north edge) to 1 (south edge). */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4.0 + lat / 2.0)) / (2.0 * Math.PI);
    }

    static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitudeOf(double y) {
        return Math.toDegrees(2.0 * Math.atan(Math.exp((0.5 - y) * 2.0 * Math.PI)) - Math.PI / 2.0);
    }
}
