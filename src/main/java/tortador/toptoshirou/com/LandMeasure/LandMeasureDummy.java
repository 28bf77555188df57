/*
 * Lets the user outline a piece of land on a Google map and shows its area, then hands the
 * outlined points to InputLandMeasure flagged as a dummy entry. Points come either from the camera
 * centre in "Touch" mode or from GPS fixes in "GPS" mode; each press of AddMarkerFAB appends the
 * current focus point to mLatLngList, and setRefresh redraws the numbered markers and polygon from
 * that list before Calculate updates the area text views. Whenever the camera stops, an AsyncTask
 * loads nearby plant plots for the selected cane year and drawPolygon paints them. The map
 * callbacks assume onMapReady has set mMap, and location updates run only between onResume and
 * onPause.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.Manifest;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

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

import tortador.toptoshirou.com.Adap.SpinnerAdapter;
import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.ModelOther.ModelLocationZone;
import tortador.toptoshirou.com.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LandMeasureDummy extends BaseActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs, so the button handlers that use it assume the map has already
     * loaded.
     */
    private GoogleMap mMap;
    MapView mMapView;
    FloatingActionButton MyLocationFAB, AddMarkerFAB,SaveFAB,TypeMapFAB,TypeMarkFAB;
    LocationManager locationManager;
    Spinner CaneYearSP;
    TextView AreaTV,AreaRaiTV,AreaWorkTV,AreaWahTV,AccuracyTV;
    RelativeLayout ClearRL,UndoRL,FocusRL;

    FunctionCaneYear functionCaneYear;
    FunctionPlant functionPlant;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * Stroke width and fill alpha used only for the plant plot polygons that drawPolygon paints.
     */
    float StrokeWidthNomal = 2;
    int Alpha = 140;

    Polyline LineDistance;
    /**
     * Animations use ZoomLevel + 1, which is 16.
     */
    float ZoomLevel = 15;
    Circle circle;

    String AreaWahNoDecimal,AreaWorkNoDecimal,AreaRaiNoDecimal,AreaCurrent ="";
    LatLng LatLngGPS,LatLngFocus;
    Marker MarkerOnChangeLocation;
    /**
     * Measured points in drawing order; each entry keeps the current (possibly dragged) position,
     * the position first recorded, and the accuracy at that moment.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<ModelLatLng>();
    ArrayList<LatLng> latLngArrayListAnima = new ArrayList<LatLng>();
    /**
     * Built by setRefresh in the same order as mLatLngList, so an index into one matches the
     * other, which the drag listener relies on.
     */
    ArrayList<Marker> MarkerList = new ArrayList<Marker>();
    Polygon PolygonMark;
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    String caneYearIdSelect = "";

    /**
     * Either "Touch" (focus follows the camera centre) or "GPS" (focus follows location fixes);
     * other code compares against these exact strings.
     */
    String TypeMark = "Touch";
    ArrayList<Marker> MarkerZoneList = new ArrayList<Marker>();
    ArrayList<ModelLocationZone> modelLocationZonesList = new ArrayList<>();
    /**
     * Stored with each added point and used as the circle radius while dragging it; stays 100
     * until a GPS fix arrives in "GPS" mode.
     */
    double Accuracy = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setWidget looks up views, and database must run before
        // setEvent, because SetCaneYear reads cane years through functionCaneYear.
        setContentView(R.layout.activity_land_measure_dummy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sp = getSharedPreferences("Setting", MODE_PRIVATE);
        database();
        setWidget();
        setEvent();
        // mMapView only exists after setWidget, so the MapView lifecycle calls have to come after
        // it; getMapAsync later calls onMapReady on this activity.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        functionCaneYear = new FunctionCaneYear(this);
        functionPlant = new FunctionPlant(this);

        functionCaneYear.open();
        functionPlant.open();
    }

    private void setWidget() {
        mMapView = (MapView) findViewById(R.id.mMapView);
        CaneYearSP = (Spinner)findViewById(R.id.CaneYearSP);
        TypeMapFAB = (FloatingActionButton)findViewById(R.id.TypeMapFAB);
        MyLocationFAB = (FloatingActionButton)findViewById(R.id.MyLocationFAB);
        TypeMarkFAB = (FloatingActionButton)findViewById(R.id.TypeMarkFAB);
        AddMarkerFAB = (FloatingActionButton)findViewById(R.id.AddMarkerFAB);
        SaveFAB = (FloatingActionButton)findViewById(R.id.SaveFAB);
        ClearRL = (RelativeLayout)findViewById(R.id.ClearRL);
        UndoRL = (RelativeLayout)findViewById(R.id.UndoRL);
        FocusRL = (RelativeLayout)findViewById(R.id.FocusRL);

        AreaTV = (TextView)findViewById(R.id.AreaTV);
        AreaRaiTV = (TextView)findViewById(R.id.AreaRaiTV);
        AreaWorkTV = (TextView)findViewById(R.id.AreaWorkTV);
        AreaWahTV = (TextView)findViewById(R.id.AreaWahTV);
        AccuracyTV = (TextView)findViewById(R.id.AccuracyTV);
    }

    private void setEvent() {
        SetCaneYear();
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current and history start as the same point; only a later drag changes the
                // current one.
                ModelLatLng modelLatLng = new ModelLatLng();
                // LatLngFocus is the camera centre in "Touch" mode or the latest fix in "GPS"
                // mode.
                modelLatLng.setCurrentLatLng(LatLngFocus);
                modelLatLng.setHistoryLatLng(LatLngFocus);
                modelLatLng.setAccuracy(Accuracy);
                mLatLngList.add(modelLatLng);
                setRefresh();
            }
        });

        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }else{
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });

        TypeMarkFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to GPS shows a progress dialog that the location listener hides on its
                // next fix.
                if(TypeMark.equals("Touch")){
                    showProgressDialog();
                    TypeMark = "GPS";
                    TypeMarkFAB.setImageResource(R.drawable.ic_directions_walk_black);

                    alertBase("โหมดเดินวัด");
                }else{
                    TypeMark = "Touch";
                    TypeMarkFAB.setImageResource(R.drawable.ic_touch_app_black);
                    alertBase("โหมดวัดแบบ สัมผัสหน้าจอ");
                }
            }
        });

        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // If no fix has arrived yet LatLngGPS is null, the call throws, and the catch
                    // shows a toast instead.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatLngGPS.latitude, LatLngGPS.longitude), ZoomLevel + 1));
                }catch (Exception ex){
                    Toast.makeText(getApplicationContext(),"ไม่พบพิกัดของคุณ",Toast.LENGTH_SHORT).show();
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
                // Does nothing on an empty list; otherwise it drops the last point, redraws, and
                // reconnects the guide line to the new last point.
                if(mLatLngList.size() > 0) {
                    mLatLngList.remove(mLatLngList.size() - 1);
                    setRefresh();
                    DragPolyline();
                }
            }
        });

        FocusRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoomFix(mLatLngList);

            }
        });

        SaveFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A polygon needs at least three points, so fewer shows an alert instead of
                // opening the input screen.
                if(mLatLngList.size() > 2){
                    Intent intent = new Intent(getApplicationContext(), InputLandMeasure.class);
                    intent.putExtra("Model",mLatLngList);
                    intent.putExtra("isDummy",true);
                    intent.putExtra("FormerLandNo","");
                    startActivity(intent);
                }else{
                    alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
                }
            }
        });
    }

    private void SetCaneYear() {
        final ArrayList<String>  CaneYearId = new ArrayList<String>();
        ArrayList<String>  CaneYearName = new ArrayList<String>();
        final ArrayList<ModelCaneYear> modelActive2YearList = functionCaneYear.getModelActive2YearList();

        // Starts from the saved choice and falls back to the active cane year's id when nothing
        // has been saved.
        caneYearIdSelect = getCaneYearIdAct();
        if(caneYearIdSelect.isEmpty()){
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();
        }

        for(int i = 0; i < modelActive2YearList.size(); i++){
            CaneYearId.add(modelActive2YearList.get(i).getMasterId());
            CaneYearName.add(modelActive2YearList.get(i).getMasterName());
        }

        int IndexSelect = 0;
        // Keeps the last match; if the saved id is not in the list, the first entry (index 0) is
        // selected.
        for(int i = 0; i < CaneYearId.size(); i++){
            if(CaneYearId.get(i).equals(caneYearIdSelect)){
                IndexSelect = i;
            }
        }

        CaneYearSP.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, CaneYearName));

        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is persisted, so the next visit starts on the same year; it also
                // changes which plant plots later loads return.
                caneYearIdSelect = CaneYearId.get(position);
                setCaneYearIdAct(caneYearIdSelect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Setting the selection fires onItemSelected, which also saves the id right away.
        CaneYearSP.setSelection(IndexSelect);
    }

    private void setRefresh() {
        // Redraws everything from mLatLngList rather than editing markers in place, so numbering
        // and order always follow the list.
        for(int i = 0; i < MarkerList.size(); i++){
            MarkerList.get(i).remove();
        }
        MarkerList.clear();
        try {
            // PolygonMark is null before the first draw; the catch lets that first call go
            // through.
            PolygonMark.remove();
        }catch (Exception e){}
        for (int i = 0; i < mLatLngList.size();i++){
            // Labels run 1 to n in list order, and zIndex i puts later markers above earlier ones.
            MarkerList.add(
                    mMap.addMarker(new MarkerOptions()
                            .position(mLatLngList.get(i).getCurrentLatLng())
                            .draggable(true)
                            .flat(false)
                            .draggable(true)
                            .zIndex(i)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker((i+1))))));
        }
        if(mLatLngList.size() > 0) {
            List<LatLng> latLngList = new ArrayList<LatLng>();
            for (int i = 0; i < mLatLngList.size(); i++) {
                latLngList.add(mLatLngList.get(i).getCurrentLatLng());
            }

            // zIndex 10 keeps the measured polygon above plant plots, which are added without a
            // z-index.
            PolygonMark = mMap.addPolygon(new PolygonOptions().addAll(latLngList)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100,115, 191, 245))
                    .zIndex(10));
        }
        Calculate();
    }

    private void Calculate() {
        // Reads the points of the polygon last drawn by setRefresh; SphericalUtil returns square
        // metres.
        double AreaMeterSq = SphericalUtil.computeArea(PolygonMark.getPoints());
        AreaCurrent = String.valueOf(AreaMeterSq);
        // 1600 square metres make one rai: for 5000 m², 5000 / 1600 = 3.125, so RaiShow is 3.
        int RaiShow = (int) (AreaMeterSq / 1600);
        double RaiDouble = (double) RaiShow;
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(RaiShow);

        // The fractional rai times 4 gives the work part: (3.125 - 3) * 4 = 0.5, shown as 0.
        double WorkShow = (AreaMeterSq / 1600 - RaiDouble) * 4;
        double WorkShowDouble = (double) (int) WorkShow;
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format((int) WorkShow);

        // The fractional work times 100 gives the wah part: (0.5 - 0) * 100 = 50.00.
        double WahShow = ((WorkShow - WorkShowDouble) * 100);
        AreaWahNoDecimal = "" + String.format("%,.2f", WahShow);

        // The total in rai to two decimals, so 5000 m² shows as 3.13.
        AreaTV.setText(String.format("%,.2f",AreaMeterSq / 1600) + " ไร่");
        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);
    }

    private Bitmap createStoreMarker(int number) {
        View marker = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null);
        ImageView markerImage = (ImageView) marker.findViewById(R.id.marker_image);
        TextView NumberTV = (TextView) marker.findViewById(R.id.NumberTV);
        NumberTV.setText(number + "");
        markerImage.setBackgroundResource(R.drawable.bg_circle_white_accent);
        // The view has no parent, so it is measured with unspecified specs and laid out at its
        // natural size before it is drawn into a bitmap of exactly that size.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        final Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }

    /**
     * builder.build throws when no point was included, so with an empty list the catch leaves the
     * camera where it is; 200 is the padding in pixels around the bounds.
     */
    private void ZoomFix(ArrayList<ModelLatLng> LatLngList){
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng LatLng : LatLngList) {
            builder.include(LatLng.getCurrentLatLng());
        }
        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),200));
        }catch (Exception e){}
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Starts zoomed out at level 5 on the LatLngCompany point, which also gets a factory
        // marker.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLngCompany, 5));

        mMap.addMarker(new MarkerOptions()
        .position(LatLngCompany)
        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        //Zone
        modelLocationZonesList = getLocationZone();
        for(int i = 0; i < modelLocationZonesList.size(); i++){
            MarkerZoneList.add(mMap.addMarker(new MarkerOptions()
                    .position(modelLocationZonesList.get(i).getLocationLatLng())
                    .flat(false)
                    .draggable(false)
                    .zIndex(i)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerZone(modelLocationZonesList.get(i).getZoneId())))));
        }

        // Sets an initial focus at the camera centre so that the focus marker appears before the
        // camera has moved.
        if(TypeMark.equals("Touch")) {
            LatLngFocus = mMap.getCameraPosition().target;
            MarkerOnChangeLocation();
            DragPolyline();
        }

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
                // Returning true consumes the click, so the map's default marker handling does not
                // run and only the zoom animation happens.
                return true;
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // In "GPS" mode the camera move is ignored here because the location listener owns
                // the focus point.
                if(TypeMark.equals("Touch")) {
                    LatLngFocus = mMap.getCameraPosition().target;
                    MarkerOnChangeLocation();
                    DragPolyline();
                }
            }
        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Each time the camera settles, a new load of nearby plots runs around the new
                // centre; earlier tasks are not cancelled.
                new ChooseShowPolygon().execute(mMap.getCameraPosition().target);
            }
        });

        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                // Only point markers are draggable, so a match in MarkerList gives the index of
                // the point being moved.
                for(int i = 0; i < MarkerList.size(); i++) {
                    if(MarkerList.get(i).getId().equals(marker.getId())){
                        // The circle shows the point as first recorded and its recorded accuracy,
                        // so the user can see how far the drag strays from it.
                        circle = mMap.addCircle(new CircleOptions()
                                .center(mLatLngList.get(i).getHistoryLatLng())
                                .radius(mLatLngList.get(i).getAccuracy())
                                .strokeColor(Color.argb(150,255,255,255))
                                .strokeWidth(1)
                                .fillColor(Color.argb(20,255, 255, 255)));

                    }
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                for(int i = 0; i < MarkerList.size(); i++) {
                    if(MarkerList.get(i).getId().equals(marker.getId())){
                        // A new model replaces the old one: only the current position changes, and
                        // history and accuracy are carried over.
                        ModelLatLng modelLatLng = new ModelLatLng();
                        modelLatLng.setCurrentLatLng(marker.getPosition());
                        modelLatLng.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                        modelLatLng.setAccuracy(mLatLngList.get(i).getAccuracy());
                        mLatLngList.set(i,modelLatLng);
                    }
                }
                if(circle != null){
                    circle.remove();
                }
                // Redrawing recalculates the area, and DragPolyline reattaches the guide line in
                // case the last point moved.
                setRefresh();
                DragPolyline();
            }
        });
    }

    /**
     * Loads the plant plots near a point on a worker thread and draws them on the UI thread.
     */
    class ChooseShowPolygon extends AsyncTask<LatLng,Void,String> {
        ArrayList<ModelPlant> loadedPlantList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, so the shared list is emptied before the background load
            // begins.
            modelPlantList.clear();
        }

        @Override
        protected String doInBackground(LatLng... params) {
            // Loads a new list. onPostExecute puts it in place of the list that onPreExecute
            // emptied, and drawPolygon reads it there, on the UI thread.
            loadedPlantList = functionPlant.getModelListByCaneYearIdByZoneIdDistance("",params[0],caneYearIdSelect,"",1000);

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Swapped in on the UI thread so drawPolygon never reads a list that is still being
            // filled.
            modelPlantList = loadedPlantList;
            drawPolygon();
        }
    }
    /**
     * Reusable buffer for one plot's vertices, cleared for each plot.
     */
    ArrayList<LatLng> PlantList = new ArrayList<LatLng>();
    ArrayList<Polygon> PlantPolygonList = new ArrayList<Polygon>();

    private void drawPolygon(){
        // Removes every plot drawn by the previous load before drawing the new set.
        for(int i = 0; i < PlantPolygonList.size(); i++){
            PlantPolygonList.get(i).remove();
        }
        PlantPolygonList.clear();
        for (int i = 0; i < modelPlantList.size(); i++){
            PlantList.clear();
            // Latitudes and longitudes are stored as separate comma-separated strings and paired
            // by index, so both must have the same number of entries.
            String[] Latarray = modelPlantList.get(i).getLatitude().split(",");
            String[] Lngarray = modelPlantList.get(i).getLongitude().split(",");
            for(int j = 0; j < Latarray.length; j++){
                double Lat = Double.parseDouble(Latarray[j]);
                double Lng = Double.parseDouble(Lngarray[j]);
                LatLng latLng = new LatLng(Lat,Lng);
                PlantList.add(latLng);
            }

            PlantPolygonList.add(mMap.addPolygon(new PolygonOptions().addAll(PlantList)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha,255,84,70))
                            .strokeWidth(StrokeWidthNomal)
                            .clickable(true)));
        }
    }

    /**
     * Draws the guide line from the last measured point to the current focus point.
     */
    private void DragPolyline() {
        try {
            LineDistance.remove();
        }catch (Exception e){}
        try {
            // With an empty list, get(-1) throws before anything is added, the catch runs, and no
            // line is drawn; ClearAll uses this to remove the line.
            latLngArrayListAnima.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngArrayListAnima.add(LatLngFocus);
            LineDistance = mMap.addPolyline(new PolylineOptions()
                    .addAll(latLngArrayListAnima)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5));
            // Cleared so the next call starts again from two points.
            latLngArrayListAnima.clear();
        } catch (Exception e) {
        }
    }

    private void MarkerOnChangeLocation() {
        try {
            // Null on the first call; the catch lets the first marker be added.
            MarkerOnChangeLocation.remove();
        }catch (Exception e){}
        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(LatLngFocus)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
    }

    private void ClearAll() {
        // Only the measured points are cleared; plant plots, zone markers and the focus marker
        // stay on the map.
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
            PolygonMark.remove();
        }catch (Exception e){}
        // With the list now empty this only removes the old guide line.
        DragPolyline();
    }

    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Every fix hides the dialog that switching to GPS mode opened; LatLngGPS is updated
            // in both modes so MyLocationFAB can use it.
            hideProgressDialog();
            LatLngGPS = new LatLng(location.getLatitude(), location.getLongitude());

            if (TypeMark.equals("GPS")) {
                // Accuracy is in metres; it is shown with no decimals and stored with any point
                // added next.
                Accuracy = location.getAccuracy();
                LatLngFocus = new LatLng(location.getLatitude(), location.getLongitude());

                MarkerOnChangeLocation();
                DragPolyline();

                AccuracyTV.setText(String.format("%,.0f", Accuracy) + " เมตร");
                // The camera follows each fix, which in turn fires the camera move listener, where
                // "GPS" mode leaves the focus point alone.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Home finishes the activity and still passes the item up to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // The map view is resumed before the permission check so it resumes even when location is
        // denied.
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested only if fine location, which GPS needs, is granted.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // the activity must still complete its resume without location access
            super.onResume();
            return;
        }
        // A minimum time and distance of 0 asks for every GPS update; the listener must be removed
        // in onPause.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        super.onResume();
        // Called only on the path where the permission is granted, after super.onResume.
        turnLocationTrackingOn(this, locationManager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // locationManager is set in onResume, so the null check covers the case where it has not
        // been set.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        mMapView.onPause();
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu without adding any items to it.
        return true;
    }
}
