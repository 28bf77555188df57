/*
 * Lets a user mark boundary points of a field from GPS fixes on a Google Map, shows the enclosed
 * area in rai and two smaller units, and passes the points to an input screen for saving. The
 * LocationListener keeps LatLngGPS and Accuracy current, and the add button copies them into
 * mLatLngList. Each change to that list is followed by setRefresh, which redraws the numbered
 * markers and the polygon and recomputes the area, and by setRemember, which writes the points to
 * SharedPreferences so that getRemember can offer them again once the map is ready. When the
 * camera stops moving, a background task loads nearby plant polygons for the selected cane year
 * and draws them. Location and compass listeners are registered in onResume and removed in
 * onPause.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so that the map requested by mMapView.getMapAsync arrives in
 * onMapReady. Everything that needs mMap waits for that call.
 */
public class LandMeasure extends BaseActivity implements OnMapReadyCallback {

    FloatingActionButton TypeMapFAB,MyLocationFAB,AddMarkerFAB,SaveFAB;
    RelativeLayout ClearRL,UndoRL,FocusRL;
    LinearLayout ToolsLL;
    TextView AreaTV,AreaRaiTV,AreaWorkTV,AreaWahTV,AccuracyTV;
    Polyline LineDistance;
    Polygon PolygonMark;
    Marker MarkerOnChangeLocation;
    Spinner CaneYearSP;
    Circle circle;
    LocationManager locationManager;

    /**
     * Stroke width and zoom for drawn shapes. Camera moves to the user or to a tapped marker use
     * ZoomLevel + 1, that is 16.
     */
    float StrokeWidthNomal = 2,ZoomLevel = 15;
    int Alpha = 140;
    /**
     * Latest GPS accuracy radius in meters, from Location.getAccuracy. It starts at 100.0 until
     * the first fix arrives, and the add button compares it with AccuracyBase.
     */
    double Accuracy = 100.0;

    /**
     * Text parts of the area breakdown that Calculate fills. AreaCurrent holds the raw area in
     * square meters as a string.
     */
    String AreaRaiNoDecimal,AreaWorkNoDecimal,AreaWahNoDecimal,AreaCurrent = "";

    /**
     * Measured boundary points in order. Each entry keeps the current position, which may have
     * been dragged, the original GPS fix as the history position, and the fix's accuracy, which
     * limits how far a drag may move the point.
     */
    ArrayList<ModelLatLng>mLatLngList = new ArrayList<>();
    /**
     * Scratch list for the guide line. DragPolyline fills it with two points and clears it after
     * each draw.
     */
    ArrayList<LatLng> latLngArrayListAnima = new ArrayList<>();
    /**
     * Map markers for mLatLngList, rebuilt in the same order by setRefresh. The drag listener
     * relies on that order to map a marker back to its entry by index.
     */
    ArrayList<Marker>MarkerList = new ArrayList<>();
    ArrayList<ModelPlant>modelPlantList = new ArrayList<>();
    /**
     * Zone markers added once in onMapReady. They are not draggable, so the drag handlers never
     * match them against MarkerList.
     */
    ArrayList<Marker>MarkerZoneList = new ArrayList<>();
    ArrayList<ModelLocationZone>modelLocationZonesList = new ArrayList<>();

    //Database
    FunctionCaneYear functionCaneYear;FunctionPlant functionPlant;
    /**
     * Id of the cane year selected in the spinner. It is also stored through setCaneYearIdAct and
     * is used as a filter by the plant query in ChooseShowPolygon.
     */
    String caneYearIdSelect = "";
    private GoogleMap mMap;
    LatLng LatLngGPS;
    MapView mMapView;
    //shared preferance
    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * Space-separated serialized forms of the points, built by setRemember and read back by
     * getRemember.
     */
    String CurrentLatLngSPF = "",HistoryLatLngSPF = "",AccuracySPF = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_measure);
        // Keeps the screen on while the user walks the boundary.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sp = getSharedPreferences("Setting",MODE_PRIVATE);
        // The order matters: setWidget must find mMapView before mMapView.onCreate and getMapAsync
        // are called. setEvent only attaches listeners, and those listeners use mMap only after it
        // has been assigned in onMapReady.
        initSensor();
        database();
        setWidget();
        setEvent();
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens both database helpers for the life of the activity. SetCaneYear and ChooseShowPolygon
     * query them.
     */
    private void database() {
        functionCaneYear = new FunctionCaneYear(this);
        functionPlant = new FunctionPlant(this);
        functionCaneYear.open();
        functionPlant.open();

    }

    private void setWidget() {
        mMapView = findViewById(R.id.mMapView);
        CaneYearSP = findViewById(R.id.CaneYearSP);
        TypeMapFAB = findViewById(R.id.TypeMapFAB);
        MyLocationFAB = findViewById(R.id.MyLocationFAB);
        AddMarkerFAB = findViewById(R.id.AddMarkerFAB);
        SaveFAB = findViewById(R.id.SaveFAB);
        ToolsLL = findViewById(R.id.ToolsLL);
        // The tools bar stays hidden until the first GPS fix arrives while the map is ready (see
        // onLocationChanged).
        ToolsLL.setVisibility(View.GONE);
        ClearRL = findViewById(R.id.ClearRL);
        UndoRL = findViewById(R.id.UndoRL);
        FocusRL = findViewById(R.id.FocusRL);
        AreaTV = findViewById(R.id.AreaTV);
        AreaRaiTV = findViewById(R.id.AreaRaiTV);
        AreaWorkTV = findViewById(R.id.AreaWorkTV);
        AreaWahTV = findViewById(R.id.AreaWahTV);
        AccuracyTV = findViewById(R.id.AccuracyTV);
    }

    private void setEvent() {
        SetCaneYear();
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A point is accepted only when the current fix is more precise than AccuracyBase.
                // The fix becomes both the current and the history position, so a later drag is
                // measured from this spot.
                if (Accuracy < AccuracyBase){
                    ModelLatLng modelLatLng = new ModelLatLng();
                    modelLatLng.setCurrentLatLng(LatLngGPS);
                    modelLatLng.setHistoryLatLng(LatLngGPS);
                    modelLatLng.setAccuracy(Accuracy);
                    mLatLngList.add(modelLatLng);
                    setRefresh();
                    setRemember();
                }else {
                    Toast.makeText(getApplicationContext(),"ไม่สามารถเพิ่มพิกัดได้ความคลาดเคลื่อนสูงเกินไป",Toast.LENGTH_SHORT).show();
                }
            }
        });
        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between hybrid and normal map types. Any other type switches to hybrid.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID)
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
        });
        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before the first fix LatLngGPS is null. The resulting exception is caught,
                    // and a toast is shown instead of moving the camera.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom( new LatLng(LatLngGPS.latitude, LatLngGPS.longitude), ZoomLevel + 1));
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"ไม่พบพิกัดของคุณ",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ClearRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LandMeasure.this);
                builder.setTitle("แจ้งเตือน");
                builder.setMessage("ยืนยันการเริ่มต้นวัดพื้นที่ใหม่");
                builder.setPositiveButton("ยืนยัน", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms. It also erases the saved points from
                        // SharedPreferences.
                        ClearAll();
                    }
                });
                builder.setNegativeButton("ยกเลิก", null);
                builder.show();
            }
        });
        UndoRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the most recent point, then redraws, saves, and reconnects the guide
                // line to the new last point. Nothing happens on an empty list.
                if (mLatLngList.size() > 0){
                    mLatLngList.remove(mLatLngList.size() - 1);
                    setRefresh();
                    setRemember();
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
                // At least three points are required so that the boundary encloses an area. Both
                // dialog choices pass the same point list under "Model" with an empty
                // "FormerLandNo" and differ only in the target activity.
                if (mLatLngList.size() > 2){
                    final Dialog dialog = new Dialog(LandMeasure.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_select_land_measure);
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    LinearLayout ConfirmPlantLL = dialog.findViewById(R.id.ConfirmPlantLL);
                    LinearLayout PrePlantLL = dialog.findViewById(R.id.PrePlantLL);
                    ConfirmPlantLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(),InputLandMeasure.class);
                            intent.putExtra("Model",mLatLngList);
                            intent.putExtra("FormerLandNo","");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    PrePlantLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(),InputLandMeasurePre.class);
                            intent.putExtra("Model",mLatLngList);
                            intent.putExtra("FormerLandNo","");
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }else {
                    alertBase("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด");
                }
            }
        });

    }

    /**
     * Fills the cane year spinner from getModelActive2YearList. It preselects the id stored
     * through getCaneYearIdAct and falls back to the active cane year when that id is empty.
     */
    private void SetCaneYear(){
        final ArrayList<String> CaneYearId = new ArrayList<>();
        ArrayList<String> MasterName = new ArrayList<>();
        ArrayList<ModelCaneYear>modelCaneYearList = functionCaneYear.getModelActive2YearList();
        //Cane Year Active
        caneYearIdSelect = getCaneYearIdAct();
        if (caneYearIdSelect.isEmpty())
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();

        for (int i = 0 ; i < modelCaneYearList.size() ; i++){
            CaneYearId.add(modelCaneYearList.get(i).getMasterId());
            MasterName.add(modelCaneYearList.get(i).getMasterName());
        }
        int CaneYearActiveInt = 0;
        // Finds the list position of the preselected id. If no id matches, position 0 is used.
        for (int i  = 0 ; i < CaneYearId.size() ; i++){
            if (CaneYearId.get(i).equals(caneYearIdSelect))
                CaneYearActiveInt = i;
        }
        CaneYearSP.setAdapter(new SpinnerAdapter(this,R.layout.custom_spinner,MasterName));
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list of ids is parallel to the names in the adapter, so the spinner position
                // indexes both. Selecting an item also persists the id.
                caneYearIdSelect = CaneYearId.get(position);
                setCaneYearIdAct(caneYearIdSelect);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Setting the selection fires onItemSelected, which stores the chosen id again.
        CaneYearSP.setSelection(CaneYearActiveInt);
    }

    //บันทึกพิกัดลง SharedPreferences คั่นด้วยช่องว่าง
    private void setRemember(){
        // Rebuilds all three strings from scratch. Each point adds a leading space, so two points
        // give " 13.1,100.2 13.3,100.4" and a matching " 8.0 5.5" for accuracy. Every string
        // therefore starts with an empty field when split.
        CurrentLatLngSPF = "";
        HistoryLatLngSPF = "";
        AccuracySPF = "";
        for (int i = 0 ; i < mLatLngList.size() ; i++){
            CurrentLatLngSPF += " " + mLatLngList.get(i).getCurrentLatLng().latitude + "," + mLatLngList.get(i).getCurrentLatLng().longitude;
            HistoryLatLngSPF += " " + mLatLngList.get(i).getHistoryLatLng().latitude + "," + mLatLngList.get(i).getHistoryLatLng().longitude;
            AccuracySPF += " " + mLatLngList.get(i).getAccuracy();
        }
        editor = sp.edit();
        editor.putString("CurrentLatLng",CurrentLatLngSPF);
        editor.putString("HistoryLatLng",HistoryLatLngSPF);
        editor.putString("Accuracy",AccuracySPF);
        // commit writes synchronously, so the saved points are current even if the process ends
        // right after.
        editor.commit();

    }
    //รีเฟรช
    private void setRefresh(){
        // Markers and the polygon are removed and rebuilt from mLatLngList each time, so removed
        // or dragged points never leave stale shapes. The numbering also stays in step with list
        // order.
        for (int i = 0 ; i < MarkerList.size() ; i++)
            MarkerList.get(i).remove();
        MarkerList.clear();
        try {
            PolygonMark.remove();
        }catch (Exception e){}
        for (int i = 0 ; i < mLatLngList.size();i++){
            // Labels start at 1 for the first point. zIndex i draws later points above earlier
            // ones.
            MarkerList.add(mMap.addMarker(new MarkerOptions().position(mLatLngList.get(i).getCurrentLatLng())
                    .draggable(true)
                    .flat(false)
                    .draggable(true)
                    .zIndex(i)
                    .anchor(0.5f,0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(i + 1)))));
        }
        //สร้าง polygon
        if (mLatLngList.size() > 0){
            ArrayList<LatLng> latLngArrayList = new ArrayList<>();
            for (int i  = 0 ; i < mLatLngList.size() ; i++)
                latLngArrayList.add(mLatLngList.get(i).getCurrentLatLng());
            PolygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(latLngArrayList)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10));
        }
        // The area is recomputed from PolygonMark, which was just rebuilt above.
        Calculate();
    }

    private void getRemember(){

        // A null or empty value means no point is saved under these keys, and then no prompt is
        // shown.
        CurrentLatLngSPF = sp.getString("CurrentLatLng",null);
        HistoryLatLngSPF = sp.getString("HistoryLatLng",null);
        AccuracySPF = sp.getString("Accuracy",null);
        if (CurrentLatLngSPF != null && !CurrentLatLngSPF.isEmpty()){
            AlertDialog.Builder builder = new AlertDialog.Builder(LandMeasure.this);
            builder.setTitle("แจ้งเตือน");
            builder.setMessage("คุณมีข้อมูลการวัดพื้นที่ก่อนหน้านี้อยู่ คุณต้องการหรือไม่");
            builder.setPositiveButton("ต้องการ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Splitting on a space yields an empty first element because each entry
                        // begins with a space. Skipping empty elements keeps index i aligned
                        // across the three arrays, which share the same layout.
                        String []Current = CurrentLatLngSPF.split(" ");
                        String []History = HistoryLatLngSPF.split(" ");
                        String []AccuracyString = AccuracySPF.split(" ");
                        for (int i = 0 ; i < Current.length ; i++){
                            if (!Current[i].isEmpty()){
                                ModelLatLng modelLatLng = new ModelLatLng();
                                String [] LatLngCurrent = Current[i].split(",");
                                String [] LatLngHistory = History[i].split(",");
                                modelLatLng.setCurrentLatLng(new LatLng(Double.parseDouble(LatLngCurrent[0]),Double.parseDouble(LatLngCurrent[1])));
                                modelLatLng.setHistoryLatLng(new LatLng(Double.parseDouble(LatLngHistory[0]),Double.parseDouble(LatLngHistory[1])));
                                modelLatLng.setAccuracy(Double.parseDouble(AccuracyString[i]));
                                mLatLngList.add(modelLatLng);
                            }
                        }
                        // Restored points are appended to whatever is already in mLatLngList. The
                        // map is then redrawn and zoomed to fit them. A malformed saved string
                        // raises an exception, which is shown in an alert.
                        setRefresh();
                        ZoomFix(mLatLngList);
                    }catch (Exception e){
                        alertBase(e.toString());
                    }
                }
            });
            builder.setNegativeButton("ไม่ต้องการ", null);
            builder.show();

        }
    }

    /**
     * Renders the numbered marker layout off screen. The view is measured with UNSPECIFIED specs
     * at its natural size, laid out at that size, and drawn onto an ARGB_8888 bitmap of the same
     * size for use as the marker icon.
     */
    private Bitmap createStoreMarker( int number) {
        View customMarkerView = getLayoutInflater()
                .inflate(R.layout.store_marker_circle_layout, null);
        ImageView markerImageView = (ImageView) customMarkerView.findViewById(R.id.marker_image);
        TextView NumberTV = (TextView) customMarkerView.findViewById(R.id.NumberTV);
        NumberTV.setText("" + number);
        markerImageView.setBackgroundResource(R.drawable.bg_circle_white_accent);
        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }
    //คำนวณ

    private void Calculate(){
        // computeArea returns square meters on the spherical Earth model. Dividing by 1600 gives
        // rai. The fractional part times 4 gives the middle unit, and its fraction times 100 gives
        // wah. For 3500 m²: 2.1875 rai becomes 2, then 0.75 times 4 is 0.75 so 0, then 0.75 times
        // 100 is 75.00. AreaTV shows 2.19.
        double d = SphericalUtil.computeArea(PolygonMark.getPoints());
        AreaCurrent = String.valueOf(d);
        double raiDecimal = d / 1600;
        int raiNoDecimal = (int) raiDecimal;
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(raiNoDecimal);
        double workDecimal = (raiDecimal - raiNoDecimal) * 4;
        int workNoDecimal = (int) workDecimal;
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(workNoDecimal);
        double wahDecimal = (workDecimal - workNoDecimal) * 100;
        // Only this smallest unit keeps two decimals. The larger parts are truncated to whole
        // numbers by the int casts.
        AreaWahNoDecimal = "" + String.format("%,.2f",wahDecimal);
        AreaTV.setText(String.format("%,.2f", raiDecimal) + " ไร่");
        AreaRaiTV.setText(AreaRaiNoDecimal);
        AreaWorkTV.setText(AreaWorkNoDecimal);
        AreaWahTV.setText(AreaWahNoDecimal);


    }

    //zoom
    private void ZoomFix(ArrayList<ModelLatLng> mLatLngList){
        // Builds bounds around every current point and animates the camera to them with 200 px
        // padding. An empty list makes build throw, and the catch leaves the camera where it is.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (ModelLatLng latLng : mLatLngList) {
            builder.include(latLng.getCurrentLatLng());
        }

        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),200));
        }catch (Exception e){}
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // Starts in hybrid view at zoom 5 around LatLngCompany with a factory marker. The first
        // GPS fix later zooms in on the user.
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLngCompany, 5.0f));
        mMap.addMarker(new MarkerOptions()
                .position(LatLngCompany)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));
        //Location Zone
        modelLocationZonesList = getLocationZone();
        for (int i = 0 ; i < modelLocationZonesList.size() ; i++){
            MarkerZoneList.add(mMap.addMarker(new MarkerOptions().position(modelLocationZonesList.get(i).getLocationLatLng())
                    .flat(false)
                    .draggable(false)
                    .zIndex(i)
                    .anchor(0.5f,0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerZone(modelLocationZonesList.get(i).getZoneId())))));
        }
        //โหลดข้อมูลที่บันทึกไว้ก่อนหน้า
        getRemember();

        //Marker zoom
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the click, so the map's default marker behavior is
                // replaced by zooming to the marker.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom( new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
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
                // A new task starts each time the camera stops, querying plants around the new
                // camera center.
                ChooseShowPolygon chooseShowPolygon = new ChooseShowPolygon();
                chooseShowPolygon.execute(mMap.getCameraPosition().target);

            }
        });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                // Shows the permitted drag radius: a circle around the point's original GPS fix
                // whose radius is that fix's accuracy.
                for (int i = 0 ; i < MarkerList.size() ; i++){
                    if (MarkerList.get(i).getId().equals(marker.getId())){
                        circle = mMap.addCircle(new CircleOptions()
                                .center(mLatLngList.get(i).getHistoryLatLng())
                                .radius(mLatLngList.get(i).getAccuracy())
                                .strokeColor(Color.argb(150,255,255,255))
                                .strokeWidth(1f)
                                .fillColor(Color.argb(20,255,255,255)));
                    }
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                for (int i = 0 ; i < MarkerList.size() ; i++){
                    if (MarkerList.get(i).getId().equals(marker.getId())){
                        // A drop is accepted only within the accuracy radius of the history
                        // position. The history position and accuracy carry over, so repeated
                        // drags stay anchored to the original fix. A rejected drop only shows a
                        // toast.
                        if (SphericalUtil.computeDistanceBetween(mLatLngList.get(i).getHistoryLatLng(),marker.getPosition()) <= mLatLngList.get(i).getAccuracy()){
                            ModelLatLng modelLatLng = new ModelLatLng();
                            modelLatLng.setCurrentLatLng(marker.getPosition());
                            modelLatLng.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                            modelLatLng.setAccuracy(mLatLngList.get(i).getAccuracy());
                            mLatLngList.set(i,modelLatLng);
                            setRemember();
                        }else {
                            Toast.makeText(getApplicationContext(),"ไม่สามารถเคลื่อนย้ายได้ ลากยาวเกิน " + String.format("%,.0f",mLatLngList.get(i).getAccuracy()) + " เมตร",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                if (circle != null)
                    circle.remove();

                // Redrawing from mLatLngList returns a rejected marker to its stored position and
                // removes the radius circle's counterpart state. The guide line is then redrawn
                // from the updated last point.
                setRefresh();
                DragPolyline();
            }
        });
    }

    /**
     * Reused point buffer for each plant polygon; drawPolygon clears it before each plant.
     */
    ArrayList<LatLng>PlantList = new ArrayList<>();
    ArrayList<Polygon> PlantPolygonList = new ArrayList<>();

    //Draw Plant Map
    private void drawPolygon() {
        //clear polygon
        for (int i = 0 ; i < PlantPolygonList.size() ; i++)
            PlantPolygonList.get(i).remove();
        PlantPolygonList.clear();
        //ทำการสร้าง Polygon
        for (int a = 0; a < modelPlantList.size(); a++) {
            PlantList.clear();
            String[] PlantLat = modelPlantList.get(a).getLatitude().split(",");
            String[] PlantLng = modelPlantList.get(a).getLongitude().split(",");
            for (int j = 0; j < PlantLat.length; j++) {
                LatLng point = new LatLng(Double.parseDouble(PlantLat[j]), Double.parseDouble(PlantLng[j]));
                PlantList.add(point);
            }
            PlantPolygonList.add(mMap.addPolygon(new PolygonOptions().addAll(PlantList)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(Alpha, 255, 84, 70))
                    .strokeWidth(StrokeWidthNomal)
                    .clickable(true)));

        }
    }


    /**
     * Loads plants off the UI thread and draws them back on it. onPostExecute assigns the loaded
     * list to modelPlantList and then calls drawPolygon.
     */
    class ChooseShowPolygon extends AsyncTask<LatLng, Void,String> {
        ArrayList<ModelPlant> loadedPlantList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread. onPostExecute then replaces the list reference rather
            // than filling this list.
            modelPlantList.clear();
        }

        @Override
        protected String doInBackground(LatLng... latLngs) {
            // Queries by camera center and the selected cane year with 1000 as the distance
            // argument. Empty strings fill the other filter arguments.
            loadedPlantList = functionPlant.getModelListByCaneYearIdByZoneIdDistance("",latLngs[0],caneYearIdSelect,"",1000);
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            modelPlantList = loadedPlantList;
            drawPolygon();
        }
    }


    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix is stored before the mMap check, so the add and locate buttons have data
            // even while the map is still loading.
            Accuracy = location.getAccuracy();
            LatLngGPS = new LatLng(location.getLatitude(),location.getLongitude());
            if (mMap == null)
                return;
            MarkerOnChangeLocation();
            DragPolyline();
            AccuracyTV.setText(String.format("%,.0f",Accuracy) + " เมตร");
            // Only the first fix after the map is ready reveals the tools and zooms to the user.
            // Later fixes leave the camera alone.
            if (ToolsLL.getVisibility() == View.GONE){
                ToolsLL.setVisibility(View.VISIBLE);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom( new LatLng(LatLngGPS.latitude, LatLngGPS.longitude), ZoomLevel + 1));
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
     * Draws a line from the last boundary point to the current GPS position and replaces the
     * previous line. With no points, get(-1) throws before anything is added, and no line is
     * drawn.
     */
    private void DragPolyline(){
        try {
            LineDistance.remove();
        }catch (Exception e){}

        try {
            latLngArrayListAnima.add(mLatLngList.get(mLatLngList.size() - 1).getCurrentLatLng());
            latLngArrayListAnima.add(LatLngGPS);
            LineDistance = mMap.addPolyline(new PolylineOptions().addAll(latLngArrayListAnima)
                    .color(getResources().getColor(R.color.colorAccent))
                    .width(5));
            latLngArrayListAnima.clear();
        }catch (Exception e){}
    }

    /**
     * Replaces the user-position marker on every fix and updates the compass display through
     * markerCompass.
     */
    private void MarkerOnChangeLocation(){
        try {
            MarkerOnChangeLocation.remove();
        }catch (Exception e){}
        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions().position(LatLngGPS).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
        markerCompass(mMap,LatLngGPS);
    }

    /**
     * Resets the measurement: clears the points, the area texts, the markers and the polygon, and
     * deletes the three saved keys so that getRemember offers nothing on the next start.
     */
    private void ClearAll(){
        mLatLngList.clear();
        AreaTV.setText("-");
        AreaRaiTV.setText("-");
        AreaWorkTV.setText("-");
        AreaWahTV.setText("-");
        for (int i = 0 ; i < MarkerList.size() ; i++)
            MarkerList.get(i).remove();
        MarkerList.clear();
        try {
            PolygonMark.remove();
        }catch (Exception e){}
        editor = sp.edit();
        editor.remove("CurrentLatLng");
        editor.remove("HistoryLatLng");
        editor.remove("Accuracy");
        editor.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity.
        switch (item.getItemId()){
            case android.R.id.home:{
                //back button of toolbar is pressed
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Without fine location permission, no location updates or sensor listener are registered.
        // super.onResume is still called on this path, because Android requires it.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // A 0 ms interval and 0 m minimum distance request every GPS update the provider delivers.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, (float) 0.0, listener);

        super.onResume();
        //เช็คว่าเปิด GPS อยู่หรือไม่
        turnLocationTrackingOn(this,locationManager);
        registerSensor();
    }

    private void registerSensor(){
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // The marker is redrawn only when the heading from the first event value changes
                // by at least 2 degrees, which limits redraws while the device is held steady.
                float direction = compass - event.values[0];
                if(direction >= 2f || direction <= -2f) {
                    compass = event.values[0];
                    try {
                        markerCompass(mMap,LatLngGPS);
                    }catch (Exception e){}
                }
            }
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
        mSensorManager.registerListener(sensorEventListener,mCompass,SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Listeners are removed whenever the activity leaves the foreground and registered again
        // in onResume.
        mSensorManager.unregisterListener(sensorEventListener);
        if (locationManager != null)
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
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has no entries.
        return true;
    }
}
