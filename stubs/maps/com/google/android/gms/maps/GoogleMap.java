// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK for Android, play-services-maps).
// It draws nothing: it keeps the shapes, overlays, map type and camera it is given, works out the
// camera and visible region in Web Mercator from its MapView's size, and calls the listeners the
// app sets. The perform* methods let a test (or a run) act as the user; the get* lists let it read
// what the app put on the map.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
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
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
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

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private int nextId;

    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);

    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapClickListener mapClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnPolygonClickListener polygonClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnCircleClickListener circleClickListener;
    private OnGroundOverlayClickListener groundOverlayClickListener;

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
        Polygon polygon = new Polygon("pg" + nextId++, options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("ci" + nextId++, options, circles);
        circles.add(circle);
        return circle;
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay("go" + nextId++, options, groundOverlays);
        groundOverlays.add(overlay);
        return overlay;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay("to" + nextId++, options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker, shape and overlay. */
    public final void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        polygons.clear();
        polylines.clear();
        circles.clear();
        groundOverlays.clear();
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

    public final void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.cameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        this.infoWindowLongClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
        this.polygonClickListener = listener;
    }

    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
        this.polylineClickListener = listener;
    }

    public final void setOnCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {
        this.groundOverlayClickListener = listener;
    }

    // ---- test-facing: what is on the map ----

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    // ---- test-facing: acting as the user ----

    /**
     * A tap on the map at point: open info windows close; the tap goes to the topmost visible
     * clickable polygon under it (onPolygonClick), else to onMapClick.
     */
    public void performMapClick(LatLng point) {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        Polygon hit = null;
        for (Polygon polygon : polygons) {
            if (polygon.isVisible() && polygon.isClickable() && contains(polygon, point)
                    && (hit == null || polygon.getZIndex() >= hit.getZIndex())) {
                hit = polygon;
            }
        }
        if (hit != null) {
            if (polygonClickListener != null) {
                polygonClickListener.onPolygonClick(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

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
     * A tap on a marker. When no listener is set or it returns false, the map does its default:
     * the camera moves to the marker and its info window opens if it has a title. Returns false
     * when the marker is not on this map or hidden.
     */
    public boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker) || !marker.isVisible()) {
            return false;
        }
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            setCamera(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing));
            if (marker.getTitle() != null) {
                marker.showInfoWindow();
            }
        }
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

    /** A tap on a marker's open info window. Returns false when it is not open or no listener is set. */
    public boolean performInfoWindowClick(Marker marker) {
        if (!markers.contains(marker) || !marker.isInfoWindowShown() || infoWindowClickListener == null) {
            return false;
        }
        infoWindowClickListener.onInfoWindowClick(marker);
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

    /** Puts back a camera kept by MapView.onSaveInstanceState, without calling listeners. */
    void restoreCamera(CameraPosition saved) {
        camera = saved;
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

    private static boolean contains(Polygon polygon, LatLng point) {
        if (!inside(polygon.getPoints(), point)) {
            return false;
        }
        for (List<LatLng> hole : polygon.getHoles()) {
            if (inside(hole, point)) {
                return false;
            }
        }
        return true;
    }

    /** Ray casting on latitude/longitude, which is close to the screen test for plot-sized shapes. */
    private static boolean inside(List<LatLng> ring, LatLng point) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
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
