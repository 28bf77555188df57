/*
 * Shows one pre-measured land plot, read from Firebase, on a Google map for review, then passes it
 * on to InputLandMeasure. onCreate reads the record keys from the intent, opens the local tables
 * and wires the widgets. When the map has loaded, getPlant reads the record once and fills
 * mLatLngList and modelPlant; setRefresh then draws numbered markers and a polygon, and Calculate
 * splits the polygon's area into rai, ngan and wah. From onResume to onPause, GPS fixes and
 * compass readings keep a person marker on the map up to date; mMap, mLatLngList and LatLngGPS are
 * the state these paths share.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.mPlantPre;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Many members used here come from BaseActivity: ZoomLevel, LatLngCompany, compass,
 * mSensorManager, mCompass, sensorEventListener, markerCompass and the progress dialog.
 */
public class LandMeasureConfirm extends BaseActivity implements OnMapReadyCallback {

    FunctionPlant functionPlant;
    FunctionMasterNormal functionMasterNormal;

    private GoogleMap mMap;
    MapView mMapView;
    FloatingActionButton MyLocationFAB, TypeMapFAB, FocusFAB;
    CardView LayoutDetailCV, LayoutButtonCV;

    TextView CaneYearNameTV, FarmerIdTV, FarmerNameTV, AreaTV, DetailTV;
    Button ConfirmBtn;

    LinearLayout View1LL;

    //DragMark
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * One marker per entry of mLatLngList, at the same index, so setRefresh can remove all of them
     * before drawing again.
     */
    ArrayList<Marker> MarkerList = new ArrayList<>();
    Polygon PolygonMark;

    //MyLocation
    LatLng LatLngGPS;
    LocationManager locationManager;
    Marker MarkerOnChangeLocation;
    /**
     * Starts at 100 and is replaced by the GPS accuracy in metres on each fix.
     */
    double Accuracy = 100;



    String KeyRef, CaneYearId;
    DatabaseReference mRootRef;
    mPlantPre mPlant;

    /**
     * Starts empty, so a confirm before the record has loaded passes a blank model.
     */
    ModelPlant modelPlant = new ModelPlant();
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();

    LinearLayout BarHideLL, ImageLL;
    ImageView ImageIV;

    FunctionAccessLog functionAccessLog;
    String CreateBy;

    /**
     * Raw polygon area in square metres, kept as a string by Calculate.
     */
    String AreaCurrent = "";
    String AreaRaiNoDecimal;  //ไร่
    String AreaWorkNoDecimal; //งาน อยู่ใน 1 ไร่มี 4 งาน
    String AreaWahNoDecimal; //วา 1 ไร่ มี 4 งาน หรือ 400 ตรว. หรือ 1600 ตรม

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_measure_confirm);

        // KeyRef selects the plot record and CaneYearId selects the year node; database() and
        // getPlant both need them, so they are read first.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");

        initSensor();

        database();
        setWidget();
        setEvent();

        // *** IMPORTANT ***
        // MapView requires that the Bundle you pass contain _ONLY_ MapView SDK
        // objects or sub-Bundles.
        mMapView.onCreate(savedInstanceState);
        // onMapReady runs later, and it is what starts loading the plot.
        mMapView.getMapAsync(this);

        // Assumes the theme gives the activity an action bar; the up arrow is handled in
        // onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        functionPlant = new FunctionPlant(this);
        functionMasterNormal = new FunctionMasterNormal(this);
        functionAccessLog = new FunctionAccessLog(this);
        // Each helper is opened here and used for the rest of the activity.
        functionPlant.open();
        functionMasterNormal.open();
        functionAccessLog.open();

        // Zone masters for the chosen year, used by getZoneName.
        mZoneList = functionMasterNormal.getModelListByKeyByProductionYearCode("zone", CaneYearId);
        // Key of the access-log record, kept as CreateBy.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

    }

    private void setWidget() {
        mMapView = findViewById(R.id.mMapView);
        FocusFAB = findViewById(R.id.FocusFAB);
        TypeMapFAB = findViewById(R.id.TypeMapFAB);
        MyLocationFAB = findViewById(R.id.MyLocationFAB);
        ConfirmBtn = findViewById(R.id.ConfirmBtn);
        LayoutDetailCV = findViewById(R.id.LayoutDetailCV);
        LayoutButtonCV = findViewById(R.id.LayoutButtonCV);

        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        FarmerIdTV = findViewById(R.id.FarmerIdTV);
        FarmerNameTV = findViewById(R.id.FarmerNameTV);
        AreaTV = findViewById(R.id.AreaTV);
        DetailTV = findViewById(R.id.DetailTV);
        ImageIV = findViewById(R.id.ImageIV);

        View1LL = findViewById(R.id.View1LL);
        ImageLL = findViewById(R.id.ImageLL);
        BarHideLL = findViewById(R.id.BarHideLL);

        // Both cards stay hidden until getPlant has data; the button card reappears there, and
        // View1LL only when BarHideLL is tapped.
        View1LL.setVisibility(View.GONE);
        LayoutButtonCV.setVisibility(View.GONE);

    }

    private void setEvent() {

        FocusFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fits the camera to the loaded vertices; ZoomFix absorbs the failure when there
                // are none yet.
                ZoomFix(mLatLngList);
            }
        });

        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between hybrid and normal maps; onMapReady starts the map in hybrid.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }

            }
        });

        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LatLngGPS stays null until the first fix, so the exception is caught and a toast
                // is shown instead.
                try {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(
                                    LatLngGPS.latitude,
                                    LatLngGPS.longitude
                            ), ZoomLevel + 1));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the vertex list, an empty FormerLandNo and the plant model to the input
                // screen; this activity stays on the back stack.
                Intent intent = new Intent(getApplicationContext(), InputLandMeasure.class);
                intent.putExtra("Model", mLatLngList);
                intent.putExtra("FormerLandNo", "");
                intent.putExtra("ModelPlant", modelPlant);
                startActivity(intent);
            }
        });

        BarHideLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (View1LL.getVisibility() == View.VISIBLE) {
                    View1LL.setVisibility(View.GONE);
                } else {
                    View1LL.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                // The preview gets the image URL of the loaded record.
                intent.putExtra("ImageUrl", mPlant.Image);
                startActivity(intent);
            }
        });

    }

    private void getPlant() {
        // Hidden again on both the data and the cancel path.
        showProgressDialog();

        mRootRef = getFirebaseMaster();
        // Reads inst1/tx/{CaneYearId}/areasPre/{KeyRef} once; this listener gets no later changes.
        mRootRef.child("inst1")
                .child("tx")
                .child(CaneYearId)
                .child("areasPre")
                .child(KeyRef)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dos) {
                        hideProgressDialog();
                        // The snapshot is mapped onto mPlantPre; the fields below assume the
                        // record holds bnm_profile, coordinates and Image.
                        mPlant = dos.getValue(mPlantPre.class);

                        modelPlant = new ModelPlant();
                        modelPlant.setKeyRef(dos.getKey());
                        modelPlant.setCaneYearId(mPlant.CaneYearId);
                        modelPlant.setCaneYearName(mPlant.CaneYearName);
                        modelPlant.setAreaPre(mPlant.AreaPre + "");
                        modelPlant.setFarmerId(mPlant.bnm_profile.code);
                        // Farmer name is first name and surname joined with one space.
                        modelPlant.setFarmerName(mPlant.bnm_profile.name + " " + mPlant.bnm_profile.surname);

                        modelPlant.setBnm(mPlant.bnm);

                        modelPlant.setCodeFarmer(mPlant.bnm_profile.code);
                        modelPlant.setNameFarmer(mPlant.bnm_profile.name);
                        modelPlant.setSurnameFarmer(mPlant.bnm_profile.surname);
                        modelPlant.setActiveRole("1");
                        modelPlant.setDescription(mPlant.desc);

                        // Each stored coordinate becomes a vertex with equal current and history
                        // positions and a fixed accuracy of 5.0. Vertices are appended, so one
                        // load gives one copy of each.
                        for (int i = 0; i < mPlant.coordinates.size(); i++) {
                            ModelLatLng model = new ModelLatLng();

                            LatLng latLng = new LatLng(mPlant.coordinates.get(i).lat, mPlant.coordinates.get(i).lng);
                            model.setCurrentLatLng(latLng);
                            model.setHistoryLatLng(latLng);
                            model.setAccuracy(5.0);
                            mLatLngList.add(model);
                        }

                        setRefresh();
                        ZoomFix(mLatLngList);

                        // An empty image URL shows the placeholder layout; otherwise Glide loads
                        // the image, centre-cropped.
                        if (mPlant.Image.isEmpty()) {
                            findViewById(R.id.ImageNoFindRL).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.ImageNoFindRL).setVisibility(View.GONE);
                            Glide.with(LandMeasureConfirm.this).load(mPlant.Image).centerCrop().into(ImageIV);
                        }

                        CaneYearNameTV.setText(modelPlant.getCaneYearName() + "");
                        FarmerIdTV.setText(modelPlant.getFarmerId() + "");
                        FarmerNameTV.setText(modelPlant.getFarmerName() + "");

                        // AreaPre was stored as a double turned into text, so it parses back; for
                        // example 12.5 shows as "12.500", with grouping commas above a thousand.
                        AreaTV.setText(String.format("%,.3f", Double.parseDouble(modelPlant.getAreaPre())));
                        DetailTV.setText(modelPlant.getDescription());

                        // Details and the confirm button are shown only once a record has loaded.
                        LayoutDetailCV.setVisibility(View.VISIBLE);
                        LayoutButtonCV.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Scans the whole zone list and keeps the last match, so a duplicate id gives the later name;
     * it returns an empty string when no id matches.
     */
    private String getZoneName(String id) {
        String name = "";
        for (int i = 0; i < mZoneList.size(); i++) {
            if (mZoneList.get(i).getMasterId().equals(id)) {
                name = mZoneList.get(i).getMasterName();
            }
        }
        return name;
    }

    /**
     * Draws a numbered circle marker into a bitmap; Number is shown as written, and setRefresh
     * passes index + 1 so labels start at 1.
     */
    private Bitmap createStoreMarker(int Number) {
        View marker = (getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null));
        ImageView markerImage = (ImageView) marker.findViewById(R.id.marker_image);

        TextView NumberTV = (TextView) marker.findViewById(R.id.NumberTV);
        NumberTV.setText(Number + "");

        markerImage.setBackgroundResource(R.drawable.bg_circle_white_accent);

        // Unspecified measure specs let the layout take its natural size, which then sets the
        // bitmap's width and height.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());

        // ARGB_8888 keeps the transparent corners of the circle.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }


    /**
     * Redraws from mLatLngList: old markers and polygon go first, so repeated calls leave no stale
     * shapes.
     */
    private void setRefresh() {
        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();

        // PolygonMark is null before the first draw; the exception that removal throws then is
        // swallowed.
        try {
            PolygonMark.remove();
        } catch (Exception e) {
        }

        //สร้าง Marker
        for (int i = 0; i < mLatLngList.size(); i++) {
            // zIndex(i) keeps later vertices above earlier ones; the polygon, at zIndex 10, draws
            // above the first ten markers.
            MarkerList.add(mMap.addMarker(new MarkerOptions().position(mLatLngList.get(i).getCurrentLatLng()).draggable(true).flat(false).draggable(true).zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker((i + 1))))));

        }

        //สร้าง Polygon
        if (mLatLngList.size() > 0) {
            ArrayList<LatLng> points = new ArrayList<>();
            for (int i = 0; i < mLatLngList.size(); i++) {
                points.add(mLatLngList.get(i).getCurrentLatLng());
            }
            PolygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(points)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }

        Calculate();

    }

    private void Calculate() {
        // With no point loaded, setRefresh makes no PolygonMark and there is no area to show.
        if (mLatLngList.isEmpty()) {
            return;
        }
        // computeArea gives square metres on the spherical earth model, using the polygon's own
        // points.
        double area = SphericalUtil.computeArea(PolygonMark.getPoints());
        AreaCurrent = area + "";

        // Example with 5000 m²: AreaRai = 3.125, giving 3 rai and a fraction of 0.125. That times
        // 4 is 0.5, so 0 ngan, and 0.5 times 100 gives "50.00" wah.
        double AreaRai = area / 1600;
        int AreaRaiDecimal = (int) AreaRai;
        double AreaRaiLassDecimal = AreaRai - AreaRaiDecimal;
        // The US number format groups by thousands, so 1234 rai becomes "1,234".
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(AreaRaiDecimal);

        double AreaWork = AreaRaiLassDecimal * 4;
        int AreaWorkDecimal = (int) AreaWork;
        double AreaWorkLassDecimal = AreaWork - AreaWorkDecimal;
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(AreaWorkDecimal);
        AreaWahNoDecimal = String.format("%,.2f", (AreaWorkLassDecimal * 100)) + "";

        // Total rai to two decimals; in the example it shows "3.13 ไร่".
        AreaTV.setText(String.format("%,.2f", AreaRai) + " ไร่");
    }

    private void ZoomFix(ArrayList<ModelLatLng> latLngs) {
        // The builder takes every vertex, so the bounds cover the whole plot.
        LatLngBounds.Builder builderSingle = new LatLngBounds.Builder();
        for (ModelLatLng model : latLngs) {
            builderSingle.include(model.getCurrentLatLng());
        }
        // build() throws when no point was added, and mMap is null before the map is ready; either
        // failure is ignored, leaving the camera as it is.
        try {
            // 200 px of padding keeps edge markers away from the screen border.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builderSingle.build(), 200));
        } catch (Exception e) {
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        //Setting the View
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Fixed wide start at zoom 5, before the plot is loaded.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097, 101.36955544352531), 5));
        // Adds a factory icon at LatLngCompany.
        mMap.addMarker(new MarkerOptions()
                .position(LatLngCompany)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        // Loading waits for the map to finish loading, so markers can be added and newLatLngBounds
        // can be fitted to a laid-out map.
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getPlant();
            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Zooms one level past ZoomLevel onto the tapped marker; returning true consumes
                // the click, so the map's default marker behaviour does not run.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(
                                marker.getPosition().latitude,
                                marker.getPosition().longitude
                        ), ZoomLevel + 1));
                return true;
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        });

    }

    /**
     * Replaces the person marker at LatLngGPS; the first removal throws on null and is ignored.
     */
    private void MarkerOnChangeLocation() {

        try {
            MarkerOnChangeLocation.remove();
        } catch (Exception e) {
        }

        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(LatLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));

        // Also updates the heading marker through markerCompass.
        markerCompass(mMap, LatLngGPS);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu resource, so no option items are added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes the activity; the item still goes on to the super call.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }


    LocationListener listener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            // The fix is stored before the map check, so a fix that arrives before onMapReady is
            // still there for MyLocationFAB.
            Accuracy = location.getAccuracy();
            LatLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap == null)
                return;
            // Runs on every GPS fix once the map exists.
            MarkerOnChangeLocation();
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

    @Override
    public void onResume() {
        // The map view has to get lifecycle calls to keep rendering.
        mMapView.onResume();

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Without fine location permission, which GPS needs, super.onResume still runs but updates and the
        // compass sensor are skipped. Android requires the super call on every path.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // A minimum time of 0 and a distance of 0 ask for every GPS fix.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, listener);
        super.onResume();
        turnLocationTrackingOn(LandMeasureConfirm.this, locationManager);
        // A new sensor listener is made on each resume; onPause unregisters it.
        registerSensor();

    }

    private void registerSensor() {
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {

                // Takes the first sensor value and redraws only when it moves by 2 or more. From
                // compass 90, a reading of 91.5 gives -1.5 and is ignored, while 92 gives -2 and
                // updates.
                float Difference = compass - event.values[0];
                if (Difference >= 2 || Difference <= -2) {
                    compass = event.values[0];
                    // Exceptions from markerCompass, such as before the map or the first fix
                    // exists, are ignored.
                    try {
                        markerCompass(mMap, LatLngGPS);
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        // SENSOR_DELAY_NORMAL is the standard rate, which the 2-unit threshold above reduces
        // further.
        mSensorManager.registerListener(sensorEventListener, mCompass, SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the sensor and GPS started in onResume, so nothing updates while paused.
        mSensorManager.unregisterListener(sensorEventListener);
        locationManager.removeUpdates(listener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener again before the manager reference is cleared.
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

}
