/*
 * Shows a stored land boundary on a Google map and measures its area. A plot code typed into a
 * dialog is looked up in Firebase, and its coordinates become numbered markers and a filled
 * polygon, whose area is shown in rai, ngan and wa. GPS fixes move a location marker and redraw a
 * line from the last boundary point to the current position. Each time the camera stops, a
 * background task reloads plant polygons near the map centre for the selected cane year.
 * mLatLngList is the shared boundary: search fills it, setRefresh and Calculate render it, and
 * SaveFAB passes it on to InputLandMeasure.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.Manifest;
import android.app.Dialog;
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.Adap.SpinnerAdapter;
import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.mFormerArea;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.ModelOther.ModelLocationZone;
import tortador.toptoshirou.com.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class LoadLandMeasure extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs, so the location listener checks it before drawing.
     */
    private GoogleMap mMap;
    MapView mMapView;
    Spinner CaneYearSP;
    FloatingActionButton TypeMapFAB, MyLocationFAB, AddMarkerFAB, SaveFAB;
    TextView AreaTV, AreaRaiTV, AreaWorkTV, AreaWahTV;

    DatabaseReference mRootRef;

    FunctionCaneYear functionCaneYear;
    FunctionPlant functionPlant;

    /**
     * Current GPS marker. MarkerOnChangeLocation() removes it and adds a new one on every fix.
     */
    Marker MarkerOnChangeLocation;
    /**
     * Stroke width and fill alpha for the plant polygons drawn by drawPolygon.
     */
    float StrokeWidthNomal = 2;int Alpha = 140;
    /**
     * Written from each GPS fix's reported accuracy; 100 is only the value before the first fix.
     */
    double Accuracy = 100;
    /**
     * Camera moves add one to this, zooming to 16 on the GPS position or a tapped marker.
     */
    float ZoomLevel = 15;

    /**
     * Whole rai, whole ngan and two-decimal wa strings that Calculate builds from the polygon
     * area.
     */
    String AreaRaiNoDecimal,AreaWorkNoDecimal,AreaWahNoDecimal;
    /**
     * Raw polygon area in square metres, as text, set by Calculate.
     */
    String AreaCurrent = "";

    /**
     * Plot code of the last successful search. SaveFAB sends it with the boundary.
     */
    String FormerLandNo = "";

    /**
     * Latest GPS position. It stays null until the first fix, which the camera button and line
     * drawing depend on.
     */
    LatLng LatLngGPS;
    Circle circle;

    Polygon PolygonMark;

    /**
     * Boundary points of the loaded plot, in drawing order. ClearAll empties it and a search
     * refills it.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Scratch list holding the two ends of the distance line. It is cleared after each use.
     */
    ArrayList<LatLng> latLngArrayListAnima = new ArrayList<>();
    /**
     * Numbered boundary markers, one per entry in mLatLngList, rebuilt by setRefresh.
     */
    ArrayList<Marker> MarkerList = new ArrayList<>();


    /**
     * Plants near the camera centre, replaced by ChooseShowPolygon and drawn by drawPolygon.
     */
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    /**
     * Selected cane year id. The spinner writes it and the background plant query reads it.
     */
    String caneYearIdSelect = "";

    ArrayList<Marker> MarkerZoneList = new ArrayList<>();
    ArrayList<ModelLocationZone> modelLocationZonesList = new ArrayList<>();

    Polyline LineDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the local database must be open before setEvent fills the cane year
        // spinner, and the views must be found before listeners are attached. The map is requested
        // last and arrives in onMapReady.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_land_measure);
        initSensor();
        database();
        setWidget();
        setEvent();
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        functionPlant = new FunctionPlant(this);
        functionCaneYear = new FunctionCaneYear(this);
        // Both helpers are opened here; the spinner setup and the background plant query use them.
        functionPlant.open();
        functionCaneYear.open();
    }

    private void setWidget() {
        mMapView = findViewById(R.id.mMapView);
        CaneYearSP = findViewById(R.id.CaneYearSP);

        TypeMapFAB = findViewById(R.id.TypeMapFAB);
        MyLocationFAB = findViewById(R.id.MyLocationFAB);
        AddMarkerFAB = findViewById(R.id.AddMarkerFAB);
        SaveFAB = findViewById(R.id.SaveFAB);


        AreaTV = findViewById(R.id.AreaTV);
        AreaRaiTV = findViewById(R.id.AreaRaiTV);
        AreaWorkTV = findViewById(R.id.AreaWorkTV);
        AreaWahTV = findViewById(R.id.AreaWahTV);
    }

    private void setEvent() {

        SetCaneYear();

        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a search dialog each time the button is pressed. Its single button starts
                // the Firebase lookup and closes the dialog.
                final Dialog dialog = new Dialog(LoadLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_plant_old);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final EditText SearchPlantEdt = dialog.findViewById(R.id.SearchPlantEdt);
                Button SearchBtn = dialog.findViewById(R.id.SearchBtn);
                SearchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress dialog stays up until one of the two Firebase callbacks in
                        // getSearchPlant hides it.
                        showProgressDialog();
                        getSearchPlant(SearchPlantEdt.getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });


        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between hybrid and normal. Any other map type also switches to hybrid.
                if (mMap.getMapType()==GoogleMap.MAP_TYPE_HYBRID)
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
        });

        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first GPS fix LatLngGPS is null, so reading its latitude throws. The
                // catch turns that into a toast.
                try {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatLngGPS.latitude, LatLngGPS.longitude),ZoomLevel+1));
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        SaveFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A polygon needs at least three points. With fewer, an alert is shown and nothing
                // is opened.
                if (mLatLngList.size() > 2) {
                    Intent intent = new Intent(getApplicationContext(), InputLandMeasure.class);
                    // The ArrayList goes through the Serializable overload of putExtra.
                    intent.putExtra("Model",mLatLngList);
                    intent.putExtra("FormerLandNo", FormerLandNo);
                    startActivity(intent);
                } else {
                    alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
                }
            }
        });

    }

    private void SetCaneYear() {
        // Final because the spinner listener, created later, reads it to map a position back to an
        // id.
        final ArrayList<String> caneYearIds = new ArrayList<>();
        ArrayList<String> caneYearNames = new ArrayList<>();
        ArrayList<ModelCaneYear> MC = functionCaneYear.getModelActive2YearList();

        int ItemSelect = 0;
        // The stored cane year is used first. If none is stored, the database's active cane year
        // is used.
        caneYearIdSelect = getCaneYearIdAct();
        if (caneYearIdSelect.isEmpty())
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();
        for (int i = 0; i < MC.size(); i++) {
            caneYearIds.add(MC.get(i).getMasterId());
            caneYearNames.add(MC.get(i).getMasterName());
        }
        // If the chosen id is not in the list, ItemSelect stays 0 and the first year is selected.
        for (int j = 0; j < caneYearIds.size(); j++) {
            if (caneYearIds.get(j).equals(caneYearIdSelect))
                ItemSelect = j;
        }
        CaneYearSP.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, caneYearNames));
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Keeps the field and the stored value in step, so the next camera-idle query uses
                // the new year.
                caneYearIdSelect = caneYearIds.get(position);
                setCaneYearIdAct(caneYearIdSelect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        CaneYearSP.setSelection(ItemSelect);
    }

    private void setRefresh() {
        // Removes the old numbered markers from the map before dropping them from the list.
        // Clearing the list alone would leave them drawn.
        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();
        try {
            // The removal fails silently when no polygon has been drawn yet.
            PolygonMark.remove();
        } catch (Exception e) {
        }
        for (int i = 0; i < mLatLngList.size(); i++) {
            // Marker i is labelled i+1. For three points the labels are 1, 2 and 3, with zIndex 0
            // to 2.
            MarkerList.add(mMap.addMarker(new MarkerOptions()
                    .position(mLatLngList.get(i).getCurrentLatLng())
                    .draggable(false)
                    .flat(false)
                    .zIndex(i)
                    .anchor(0.5F, 0.5F)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i + 1)))));
        }

        if (mLatLngList.size() > 0) {
            ArrayList<LatLng> points = new ArrayList<LatLng>();
            for (int i = 0; i < mLatLngList.size(); i++) {
                points.add(mLatLngList.get(i).getCurrentLatLng());
            }
            // zIndex 10 places the boundary above polygons left at the default zIndex, such as the
            // plant polygons.
            PolygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(points)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }
        // Calculate reads PolygonMark, so it must run after the polygon is rebuilt.
        Calculate();
    }

    private void Calculate() {
        // SphericalUtil.computeArea gives square metres on the sphere. Example: 5000 m² gives lRai
        // 3.125, so rai 3. The remainder 0.125 × 4 = 0.5 gives ngan 0, and 0.5 × 100 gives wa
        // 50.00.
        double area = SphericalUtil.computeArea(PolygonMark.getPoints());
        AreaCurrent = String.valueOf(area);
        double lRai = area / 1600;  // 1 ไร่ = 1600 ตารางเมตร
        // Casting to int drops the fraction, which is correct for the non-negative areas
        // computeArea returns.
        int rai = (int) lRai;
        double lNgan = lRai - rai;
        lNgan = lNgan * 4;  // 1 ไร่ = 4 งาน
        int ngan = (int) lNgan;
        double lWa = lNgan - ngan;
        lWa = lWa * 100; // 1 งาน = 100 ตารางวา
        double Wa = (lWa);
        // Locale.US fixes the digit grouping. AreaTV still shows the unrounded rai total to two
        // decimals.
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(rai);
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(ngan);
        AreaWahNoDecimal = "" + String.format("%,.2f", Wa);

        AreaTV.setText(String.format("%,.2f", lRai) + " ไร่");
        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);

    }

    /**
     * Turns the numbered circle layout into a bitmap for a marker icon. The view is measured with
     * no size limit, laid out at that size, and drawn onto an ARGB_8888 canvas of the same size.
     */
    private Bitmap createStoreMarker(int Number) {
        View markerLayout = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);
        ImageView CircleNumberIMG = markerLayout.findViewById(R.id.marker_image);
        TextView CircleTV = markerLayout.findViewById(R.id.NumberTV);
        CircleTV.setText("" + Number);
        CircleNumberIMG.setBackgroundResource(R.drawable.bg_circle_white_accent);
        // The inflated view has no parent, so it must be measured and laid out by hand before
        // getMeasuredWidth and draw give usable results.
        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(),
                markerLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Fits the camera to every boundary point with 200 px padding. The animation is wrapped in a
     * try so that a failed camera update is ignored.
     */
    private void ZoomFix(ArrayList<ModelLatLng> mLatLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng m : mLatLngList) {
            builder.include(m.getCurrentLatLng());
        }
        LatLngBounds bounds = builder.build();
        int padding = 200; // offset from edges of the map in pixels
        try {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cu);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Zone markers and the fixed marker are added once here. The boundary and plant polygons
        // are drawn later, by search and camera-idle events.
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Starts at a fixed wide view at zoom 5 until a search or the camera button moves it.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097,101.36955544352531),5));

        mMap.addMarker(new MarkerOptions().position(LatLngCompany)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory))
        );
        modelLocationZonesList = getLocationZone();
        // Each zone marker's icon is built from its zone id by createStoreMarkerZone.
        for (int i = 0; i < modelLocationZonesList.size(); i++) {
            MarkerZoneList.add(
                    mMap.addMarker(new MarkerOptions()
                            .position(modelLocationZonesList.get(i).getLocationLatLng())
                            .flat(false)
                            .draggable(false)
                            .zIndex(i)
                            .anchor(0.5F, 0.5F)
                            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerZone(modelLocationZonesList.get(i).getZoneId())))));
        }

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map's default marker handling does not
                // run. Every tapped marker, boundary or zone, just zooms to ZoomLevel+1.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
                return true;
            }
        });

        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Each pause of the camera starts a new task keyed on the map centre, so panning
                // reloads the plant polygons around the new view.
                new ChooseShowPolygon().execute(mMap.getCameraPosition().target);
            }
        });
    }

    private void drawPolygon() {
        // Removes every previously drawn plant polygon before drawing the new set, so polygons
        // never pile up across camera moves.
        for (int i = 0; i < PlantPolygonList.size(); i++) {
            PlantPolygonList.get(i).remove();
        }
        PlantPolygonList.clear();

        for (int mm = 0; mm < modelPlantList.size(); mm++) {
            // PlantList is shared scratch space, emptied before each plant's points are collected.
            PlantList.clear();
            // Each plant stores its latitudes and longitudes as two comma-separated strings.
            // Entries are paired by index, so "1,2" with "3,4" gives (1,3) and (2,4).
            String[] latArray = modelPlantList.get(mm).getLatitude().split(",");
            String[] lngArray = modelPlantList.get(mm).getLongitude().split(",");
            for (int i = 0; i < latArray.length; i++) {
                LatLng latLng = new LatLng(Double.parseDouble(latArray[i]), Double.parseDouble(lngArray[i]));
                PlantList.add(latLng);
            }
            // White outline with a red-toned fill at alpha 140. clickable(true) lets the polygons
            // receive polygon click events.
            PlantPolygonList.add(mMap.addPolygon(new PolygonOptions()
                    .addAll(PlantList)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(Alpha, 255, 84, 70))
                    .strokeWidth(StrokeWidthNomal)
                    .clickable(true)

            ));
        }
    }

    /**
     * Declared here, but used as fields by drawPolygon above.
     */
    ArrayList<LatLng> PlantList = new ArrayList<>();
    ArrayList<Polygon> PlantPolygonList = new ArrayList<>();

    /**
     * Draws a single segment from the last boundary point to the current GPS position, replacing
     * the previous one.
     */
    private void DragPolyline() {
        try {
            // There is no line to remove before the first call; the exception is ignored.
            LineDistance.remove();
        } catch (Exception ex) {
        }
        try {
            // With an empty boundary, get(-1) throws before anything is added, so no line is
            // drawn.
            latLngArrayListAnima.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngArrayListAnima.add(LatLngGPS);

            LineDistance = mMap.addPolyline(new PolylineOptions()
                    .addAll(latLngArrayListAnima)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5));
            // Cleared so the next call again starts with exactly two points.
            latLngArrayListAnima.clear();

        } catch (Exception ex) {
        }
    }

    LocationManager locationManager;
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The position is saved even before the map is ready, so the camera button works as
            // soon as the map appears.
            Accuracy = location.getAccuracy();
            LatLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            if (mMap == null)
                return;
            // Moves the location marker first, then redraws the line to the new position.
            MarkerOnChangeLocation();
            DragPolyline();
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

    private void MarkerOnChangeLocation() {
        try {
            // Null on the first fix; the exception from remove() is ignored.
            MarkerOnChangeLocation.remove();
        } catch (Exception e) {
        }
        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions().position(LatLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location))
        );
        // The compass marker is also refreshed on each fix, using the same position.
        markerCompass(mMap, LatLngGPS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSearchPlant(String PlantCode) {
        // The query matches formerArea children whose landno equals the code and keeps at most the
        // last one, so the loop below runs once at most.
        mRootRef = FirebaseDatabase.getInstance().getReference();
        mRootRef.child("formerData")
                .child("formerArea")
                .orderByChild("landno")
                .equalTo(PlantCode)
                .limitToLast(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        hideProgressDialog();
                        // The old boundary is cleared before the result is read, so a miss also
                        // leaves the map empty.
                        ClearAll();
                        try {
                            if (snapshot.getChildrenCount() > 0) {
                                for (DataSnapshot shot : snapshot.getChildren()) {
                                    mFormerArea model = shot.getValue(mFormerArea.class);

                                    // Every stored coordinate becomes a point whose current and
                                    // history positions are the same, with accuracy set to 5.
                                    for (int i = 0; i < model.coordinates.size(); i++) {
                                        ModelLatLng modelLatLng = new ModelLatLng();
                                        LatLng mLatLng = new LatLng(model.coordinates.get(i).lat, model.coordinates.get(i).lng);
                                        modelLatLng.setCurrentLatLng(mLatLng);
                                        modelLatLng.setHistoryLatLng(mLatLng);
                                        modelLatLng.setAccuracy(5);
                                        mLatLngList.add(modelLatLng);
                                    }
                                    // The plot code is kept only on a hit, and rendering and zoom
                                    // run after all points are added.
                                    FormerLandNo = PlantCode;
                                    setRefresh();
                                    ZoomFix(mLatLngList);
                                    alertBase("พบข้อมูลแปลง " + PlantCode);
                                }
                            } else {
                                alertBase("ไม่พบข้อมูลแปลง " + PlantCode);
                            }
                        } catch (Exception ex) {
                            alertBase("ไม่พบข้อมูลแปลง " + PlantCode);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        hideProgressDialog();
                        alertBase(databaseError.getMessage());
                    }
                });
    }

    /**
     * Resets the boundary state and the area labels to "-". The distance line and GPS marker stay.
     */
    private void ClearAll() {
        mLatLngList.clear();

        AreaTV.setText("-");
        AreaRaiTV.setText("-");
        AreaWorkTV.setText("-");
        AreaWahTV.setText("-");

        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();

        try {
            // The removal fails silently when no polygon exists.
            PolygonMark.remove();
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        // The map view needs every lifecycle call passed on to it, here and in onPause, onDestroy
        // and onLowMemory.
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Without fine location permission, which GPS needs, this returns before GPS and the
        // sensor are registered. super.onResume is still called on both paths, as Android requires.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // Zero minimum time and distance ask for every GPS update the provider sends.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

        super.onResume();
        turnLocationTrackingOn(this, locationManager);
        registerSensor();

    }

    private void registerSensor() {
        // A new listener is made on each resume. onPause unregisters whichever one is current.
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent sensorEvent) {
                // Updates only when the heading moves by at least 2 either way. From 90, a reading
                // of 91.5 is ignored, while 92 updates compass and the marker.
                if (compass - sensorEvent.values[0] <= -2 || compass - sensorEvent.values[0] >= 2) {
                    compass = sensorEvent.values[0];
                    try {
                        // Before the first fix or before the map is ready, the marker call can
                        // fail; the failure is ignored.
                        markerCompass(mMap, LatLngGPS);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };
        mSensorManager.registerListener(sensorEventListener, mCompass, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the compass and GPS listeners while the screen is hidden, and onResume registers
        // them again.
        mSensorManager.unregisterListener(sensorEventListener);
        locationManager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu shows no menu items. The up arrow is still
        // handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Loads the plants within a distance of 1000 of a point for the selected cane year off the UI
     * thread, then replaces modelPlantList and redraws on the UI thread.
     */
    class ChooseShowPolygon extends AsyncTask<LatLng, Void, String> {

        /**
         * Filled by doInBackground and read by onPostExecute.
         */
        ArrayList<ModelPlant> loadedPlantList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, so the list is emptied before onPostExecute replaces it.
            modelPlantList.clear();
        }

        @Override
        protected String doInBackground(LatLng... latLng) {
            // Loads a new list rather than filling the old one. onPostExecute swaps it in on the
            // UI thread, where drawPolygon and map calls have to run.
            loadedPlantList = functionPlant.getModelListByCaneYearIdByZoneIdDistance("", latLng[0], caneYearIdSelect, "", 1000);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            modelPlantList = loadedPlantList;
            drawPolygon();
        }
    }
}
