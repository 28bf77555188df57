/*
 * Lets the user trace a land parcel on a Google map and returns the ordered point list to the
 * caller. Points are added either by panning so the camera centre is the next point (Touch mode)
 * or from GPS fixes while walking (GPS mode). Every edit (add, undo, drag) goes through
 * setRefresh, which rebuilds the numbered markers and the red polygon and recomputes the area. A
 * focus marker and a guide line from the last point follow LatLngFocus. When the camera stops,
 * nearby plant plots for the selected cane year are loaded off the UI thread and drawn as filled
 * polygons. Handlers that use mMap depend on onMapReady having run first.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.ModelOther.ModelLocationZone;
import tortador.toptoshirou.com.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity hosts a MapView and forwards each lifecycle call to it. Setup that needs the map
 * waits for onMapReady.
 */
public class LandMeasureNotifyArea extends BaseActivity implements OnMapReadyCallback {

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    LocationManager locationManager;

    private GoogleMap mMap;
    MapView mMapView;

    /**
     * LatLngGPS holds the latest GPS fix in either mode. LatLngFocus is where the next added point
     * goes: the camera target in Touch mode, or the GPS fix in GPS mode.
     */
    LatLng LatLngGPS,LatLngFocus;

    FunctionCaneYear functionCaneYear;

    Polygon PolygonMark;

    FunctionPlant functionPlant;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_measure_notify_area);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sp = getSharedPreferences("Setting", MODE_PRIVATE);


        // caneYearId filters the plant plots that are loaded. "Model" can carry points from an
        // earlier measurement, so editing resumes with them; it replaces the field's initial empty
        // list.
        Intent intent = getIntent();
        caneYearIdSelect = intent.getStringExtra("caneYearId");
        mLatLngList = intent.getParcelableArrayListExtra("Model");

        // setWidget must run before setEvent, because the listeners attach to the views it looks
        // up.
        database();
        setWidget();
        setEvent();


        // MapView needs onCreate forwarded before getMapAsync. The remaining lifecycle calls are
        // forwarded in onResume, onPause, onDestroy and onLowMemory.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//ให้มลูกศรย้อนกลับ

    }

    /**
     * Opens both database helpers. functionPlant is later queried from ChooseShowPolygon's
     * background thread.
     */
    private void database() {
        functionCaneYear = new FunctionCaneYear(this);
        functionPlant = new FunctionPlant(this);
        functionCaneYear.open();
        functionPlant.open();
    }

    private void setWidget() {

        mMapView = findViewById(R.id.mMapView);


        TypeMapFAB = findViewById(R.id.TypeMapFAB);
        MyLocationFAB = findViewById(R.id.MyLocationFAB);
        TypeMarkFAB = findViewById(R.id.TypeMarkFAB);
        AddMarkerFAB = findViewById(R.id.AddMarkerFAB);
        SaveFAB = findViewById(R.id.SaveFAB);


        ClearRL = findViewById(R.id.ClearRL);
        UndoRL = findViewById(R.id.UndoRL);
        FocusRL = findViewById(R.id.FocusRL);


        AreaTV = findViewById(R.id.AreaTV);
        AreaRaiTV = findViewById(R.id.AreaRaiTV);
        AreaWorkTV = findViewById(R.id.AreaWorkTV);
        AreaWahTV = findViewById(R.id.AreaWahTV);

        AccuracyTV = findViewById(R.id.AccuracyTV);

    }

    String caneYearIdSelect = "";
    /**
     * Holds either "Touch" or "GPS". TypeMarkFAB toggles it, and the camera and location listeners
     * check it to decide who drives LatLngFocus.
     */
    String typeMark = "Touch";

    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    /**
     * Zone markers are added once in onMapReady and kept here separately from the parcel's point
     * markers.
     */
    ArrayList<Marker> MarkerZoneList = new ArrayList<>();
    ArrayList<ModelLocationZone> modelLocationZonesList = new ArrayList<>();

    private void setEvent() {
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new point stores LatLngFocus as both its current and its history position,
                // plus the current Accuracy. The history position stays fixed and later centres
                // the accuracy circle while the point is dragged.
                ModelLatLng model = new ModelLatLng();
                model.setCurrentLatLng(LatLngFocus);
                model.setHistoryLatLng(LatLngFocus);
                model.setAccuracy(Accuracy);
                mLatLngList.add(model);
                setRefresh();

            }
        });
        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }

            }
        });
        TypeMarkFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (typeMark.equals("Touch")) {
                    // The progress dialog shown on entering GPS mode is hidden by the location
                    // listener when the next fix arrives.
                    showProgressDialog();
                    typeMark = "GPS";
                    TypeMarkFAB.setImageResource(R.drawable.ic_directions_walk_black);
                    alertBase("โหมดเดินวัด");
                } else {
                    typeMark = "Touch";
                    TypeMarkFAB.setImageResource(R.drawable.ic_touch_app_black);
                    alertBase("โหมดวัดแบบ สัมผัสหน้าจอ");
                }


            }
        });
        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Before any fix, LatLngGPS is null; the resulting exception is caught and a
                    // toast is shown instead of moving the camera.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatLngGPS.latitude, LatLngGPS.longitude), ZoomLevel + 1));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ClearRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClearAll();

            }
        });
        UndoRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the last point and redraws. DragPolyline then re-anchors the guide line
                // to the new last point.
                if (mLatLngList.size() > 0) {
                    mLatLngList.remove(mLatLngList.size() - 1);
                    setRefresh();
                    DragPolyline();
                }
            }
        });
        FocusRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomFix(mLatLngList);
            }
        });

        SaveFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs at least three points to form an area. The list goes back under
                // "Model" with result code LANDMEASURE_NOTIFY_AREA, and the activity finishes.
                if (mLatLngList.size()>2){
                    Intent output = new Intent();
                    output.putExtra("Model",mLatLngList);
                    setResult(LANDMEASURE_NOTIFY_AREA,output);
                    finish();
                }else{
                    alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
                }



            }
        });
    }

    /**
     * Rebuilds the point markers and the polygon from mLatLngList rather than updating them.
     * Because of this, MarkerList index i always matches point i, which the drag listener relies
     * on.
     */
    private void setRefresh() {

        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();


        // PolygonMark is null before the first draw; the empty catch absorbs that.
        try {
            PolygonMark.remove();
        } catch (Exception e) {
        }

        for (int i = 0; i < mLatLngList.size(); i++) {
            // zIndex i draws later points above earlier ones. The icon number is i + 1, so labels
            // start at 1.
            MarkerList.add(mMap.addMarker(new MarkerOptions()
                    .position(mLatLngList.get(i).getCurrentLatLng())
                    .draggable(true)
                    .flat(false)
                    .draggable(true)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i + 1)))));
        }

        // zIndex 10 keeps the parcel polygon above the plant plot polygons, which use the default
        // zIndex.
        if (mLatLngList.size() > 0) {
            ArrayList<LatLng> list = new ArrayList<>();
            for (int i = 0; i < mLatLngList.size(); i++) {
                list.add(mLatLngList.get(i).getCurrentLatLng());
            }

            PolygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(list)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }

        // Calculate reads the points of the PolygonMark just drawn.
        Calculate();


    }

    String AreaCurrent = "";
    String AreaRaiNoDecimal, AreaWorkNoDecimal, AreaWahNoDecimal;
    TextView AreaTV, AreaRaiTV, AreaWorkTV, AreaWahTV;

    /**
     * Splits the polygon area into whole rai, whole Work and fractional Wah, and fills the four
     * labels. Example: 5000 m² gives rai 3.125, so WholeRai 3; tmpWork 0.5, so WholeWork 0; tmpWah
     * 50.00. AreaTV then shows 3.13 with the rai suffix.
     */
    private void Calculate() {

        // computeArea returns square metres measured on the sphere.
        double Area = SphericalUtil.computeArea(PolygonMark.getPoints());
        AreaCurrent = String.valueOf(Area);
        // One rai is 1600 m². The fractional rai times 4 gives Work, and the fractional Work times
        // 100 gives Wah.
        double rai = Area / 1600;
        int WholeRai = (int) rai;
        double tmpWork = (rai - WholeRai) * 4;
        int WholeWork = (int) tmpWork;
        double tmpWah = (tmpWork - WholeWork) * 100;


        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(WholeRai);

        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(WholeWork);

        // Wah keeps two decimals, while rai and Work are truncated to whole numbers. This format
        // uses the default locale, whereas the two lines above force Locale.US.
        AreaWahNoDecimal = "" + String.format("%,.2f", tmpWah);


        AreaTV.setText(String.format("%,.2f", rai) + " ไร่");

        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);


    }

    FloatingActionButton TypeMapFAB, MyLocationFAB, TypeMarkFAB, AddMarkerFAB, SaveFAB;

    RelativeLayout ClearRL, UndoRL, FocusRL;


    TextView AccuracyTV;

    /**
     * Renders the numbered circle layout into a bitmap for use as a marker icon. The layout is
     * measured with UNSPECIFIED so it takes its natural size, laid out at that size, then drawn
     * onto an ARGB_8888 canvas.
     */
    private Bitmap createStoreMarker(int i) {


        View customMarkerView = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);
        ImageView markerImageView = (ImageView) customMarkerView.findViewById(R.id.marker_image);

        TextView NumberTV = (TextView) customMarkerView.findViewById(R.id.NumberTV);
        NumberTV.setText(i + "");
        markerImageView.setBackgroundResource(R.drawable.bg_circle_white_accent);


        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Animates the camera to fit every point, with 200 px padding. With an empty list, build()
     * throws IllegalStateException; the catch swallows it, so the camera stays put.
     */
    private void zoomFix(ArrayList<ModelLatLng> list) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng marker : list) {
            builder.include(marker.getCurrentLatLng());
        }
        try {
            LatLngBounds bounds = builder.build();
            int padding = 200;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cameraUpdate);
        } catch (Exception e) {
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Starts at the LatLngCompany point at zoom 5, with a factory marker placed there.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLngCompany, 5));
        mMap.addMarker(new MarkerOptions().position(LatLngCompany).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        // Each zone gets a non-draggable marker whose icon is built by createStoreMarkerZone from
        // its zone id.
        modelLocationZonesList = getLocationZone();
        for (int i = 0; i < modelLocationZonesList.size(); i++) {
            MarkerZoneList.add(mMap.addMarker(new MarkerOptions()
                    .position(modelLocationZonesList.get(i).getLocationLatLng())
                    .flat(false)
                    .draggable(false)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerZone(modelLocationZonesList.get(i).getZoneId())))));
        }

        /*Draw List*/
        if (mLatLngList.size() >= 3) {
            // Incoming points are drawn and framed only when they already form a polygon.
            setRefresh();
            zoomFix(mLatLngList);
        }

        /*Touch Mark*/
        if (typeMark.equals("Touch")) {
            // In Touch mode, the focus marker and guide line appear at the camera centre
            // immediately, without waiting for a camera move.
            LatLngFocus = mMap.getCameraPosition().target;
            MarkerOnChangeLocation();
            DragPolyline();
        }

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning true consumes the click, so the default marker behaviour does not run.
                // The camera zooms to the marker at ZoomLevel + 1 (16) instead.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));

                return true;
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // This fires repeatedly during a pan, so the focus marker and guide line track the
                // camera centre continuously.
                if (typeMark.equals("Touch")) {

                    /*Touch Mark*/

                    LatLngFocus = mMap.getCameraPosition().target;
                    MarkerOnChangeLocation();
                    DragPolyline();
                }

            }

        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // A new query starts each time the camera stops. Several tasks may be in flight at
                // once, and each one redraws when it finishes.
                new ChooseShowPolygon().execute(mMap.getCameraPosition().target);
            }
        });

        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

                // The dragged marker is matched to its point by marker id; the matching index is
                // the point's index in mLatLngList.
                for (int i = 0; i < MarkerList.size(); i++) {
                    if (MarkerList.get(i).getId().equals(marker.getId())) {

                        // The circle shows the accuracy recorded when the point was added, centred
                        // on its original position. This lets the user see how far the point has
                        // moved from the fix.
                        circle = mMap.addCircle(new CircleOptions()
                                .center(mLatLngList.get(i).getHistoryLatLng())
                                .radius(mLatLngList.get(i).getAccuracy())
                                .strokeColor(Color.argb(150, 255, 255, 255))
                                .strokeWidth(1)
                                .fillColor(Color.argb(20, 255, 255, 255)));

                    }
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {


            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                for (int i = 0; i < MarkerList.size(); i++) {

                    if (MarkerList.get(i).getId().equals(marker.getId())) {
                        // Only the current position changes. History and accuracy are carried
                        // over, so a later drag still centres the circle on the original fix.
                        ModelLatLng model = new ModelLatLng();
                        model.setCurrentLatLng(marker.getPosition());
                        model.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                        model.setAccuracy(mLatLngList.get(i).getAccuracy());
                        mLatLngList.set(i, model);

                    }
                }

                if (circle != null) {
                    circle.remove();
                }

                // setRefresh replaces the dragged marker and recomputes the area; DragPolyline
                // re-anchors the guide line.
                setRefresh();
                DragPolyline();
            }
        });
    }

    float StrokeWidthNomal = 2;
    int Alpha = 140;
    /**
     * Replaces all plant plot polygons with ones for the latest modelPlantList. Each plant stores
     * comma-separated latitude and longitude strings, and the j-th latitude pairs with the j-th
     * longitude.
     */
    private void drawPolygon() {



        for (int i = 0; i < PlantPolygonList.size(); i++) {
            PlantPolygonList.get(i).remove();
        }
        PlantPolygonList.clear();

        for (int i = 0; i < modelPlantList.size(); i++) {
            PlantList.clear();

            String[] arrayLatitude;
            String[] arrayLongitude;

            arrayLatitude = modelPlantList.get(i).getLatitude().split(",");
            arrayLongitude = modelPlantList.get(i).getLongitude().split(",");

            for (int j = 0; j < arrayLatitude.length; j++) {

                LatLng latLng = new LatLng(Double.parseDouble(arrayLatitude[j]), Double.parseDouble(arrayLongitude[j]));
                PlantList.add(latLng);

            }

            PlantPolygonList.add(mMap.addPolygon(new PolygonOptions().addAll(PlantList).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(Alpha, 255, 84, 70)).strokeWidth(StrokeWidthNomal).clickable(true)));
        }

    }

    Circle circle;


    /**
     * Camera jumps in this class zoom to ZoomLevel + 1.
     */
    float ZoomLevel = 15;

    Polyline LineDistance;

    /**
     * The ordered parcel outline; list order defines the polygon's edges and the marker numbers.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    ArrayList<LatLng> latLngArrayListAnima = new ArrayList<>();
    ArrayList<Marker> MarkerList = new ArrayList<>();

    ArrayList<LatLng> PlantList = new ArrayList<>();
    ArrayList<Polygon> PlantPolygonList = new ArrayList<>();


    /**
     * Redraws a two-point line from the last point to LatLngFocus. With no points, get(-1) throws
     * and is caught, so only the old line is removed.
     */
    private void DragPolyline() {
        try {
            LineDistance.remove();
        } catch (Exception e) {
        }


        try {

            latLngArrayListAnima.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngArrayListAnima.add(LatLngFocus);
            LineDistance = mMap.addPolyline(new PolylineOptions()
                    .addAll(latLngArrayListAnima)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5)
            );

            latLngArrayListAnima.clear();
        } catch (Exception e) {
        }


    }

    Marker MarkerOnChangeLocation;

    /**
     * Moves the focus marker by removing the old one and adding a new one. The first call finds
     * the field null, and the catch absorbs that.
     */
    private void MarkerOnChangeLocation() {
        try {
            MarkerOnChangeLocation.remove();
        } catch (Exception e) {
        }

        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(LatLngFocus)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
    }

    private void ClearAll() {
        // The total area and the rai, "Work" and "Wah" labels are reset here.
        mLatLngList.clear();
        AreaTV.setText("-");
        AreaRaiTV.setText("-");
        AreaWorkTV.setText("-");
        AreaWahTV.setText("-");

        // setRefresh is not called here, so Calculate does not run and the dash labels stay.
        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();
        try {
            PolygonMark.remove();
        } catch (Exception e) {
        }
        // With the list now empty, DragPolyline removes the guide line and draws none.
        DragPolyline();
    }








    /**
     * In metres, it starts at 100 and is updated by each GPS fix while in GPS mode. Every added
     * point stores the current value as its own accuracy.
     */
    double Accuracy = 100;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes without setting a result, so the caller receives no "Model"
            // list.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onResume() {
        mMapView.onResume();

        locationManager = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);
        // Without fine location permission, which GPS needs, no updates are requested. super.onResume() must still be
        // called on this path.
        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            super.onResume();
            return;
        }
        // minTime 0 and minDistance 0 ask for every GPS fix. onPause and onDestroy remove this
        // listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        super.onResume();
        turnLocationTrackingOn(this, locationManager);
    }

    LocationListener listener = new LocationListener() {
        // Every fix updates LatLngGPS. In GPS mode, the fix also becomes the focus, updates the
        // accuracy label and pulls the camera to it.
        @Override
        public void onLocationChanged(Location location) {

            hideProgressDialog();

            LatLngGPS = new LatLng(location.getLatitude(), location.getLongitude());

            if (typeMark.equals("GPS")) {

                /*GPS Mark*/
                Accuracy = location.getAccuracy();
                LatLngFocus = new LatLng(location.getLatitude(), location.getLongitude());
                MarkerOnChangeLocation();
                DragPolyline();

                // "%,.0f" rounds the accuracy to whole metres.
                AccuracyTV.setText(String.format("%,.0f", Accuracy) + " เมตร");

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatLngFocus.latitude, LatLngFocus.longitude), ZoomLevel + 1));


            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Queries plant plots near a map point on a background thread. Drawing happens in
     * onPostExecute, on the UI thread.
     */
    class ChooseShowPolygon extends AsyncTask<LatLng, Void, String> {

        ArrayList<ModelPlant> loadedPlantList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before onPostExecute replaces the list.
            modelPlantList.clear();
        }

        @Override
        protected String doInBackground(LatLng... strings) {


            // Passes the camera target and the selected cane year. The result is held in a task
            // field until onPostExecute hands it to the activity.
            loadedPlantList = functionPlant.getModelListByCaneYearIdByZoneIdDistance("", strings[0], caneYearIdSelect, "", 1000);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Replaces the list reference with the loaded one rather than copying into it.
            modelPlantList = loadedPlantList;
            drawPolygon();


        }
    }

    /**
     * Stops GPS updates while the activity is not in the foreground; onResume registers them
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        locationManager.removeUpdates(listener);
        mMapView.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Updates are removed again, and the manager reference is dropped before the MapView is
        // destroyed.
        locationManager.removeUpdates(listener);
        locationManager = null;
        mMapView.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Returns true without inflating any menu, so the action bar has no items besides the up
     * arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
