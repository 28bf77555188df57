/*
 * Shows one pending land area from Firebase on a Google map so that it can be reviewed, its points
 * adjusted, and the area approved or rejected. When the map has loaded, getPlantApprove reads the
 * area at tx/<CaneYearId>/areas/<KeyRef>. It fills modelPlant and mLatLngList, draws them through
 * setRefresh and Calculate, and then starts getPlantAll. getPlantAll reads every area of the year,
 * numbers the new plot and draws nearby approved plots. Dragging a marker moves only the current
 * position of its point, and RestartFAB can restore it. Approval first calls a remote HTTP
 * endpoint in SentToServer; after a parsed reply it writes a log record, and on acceptance also
 * the approved shape, closing the screen once both writes succeed. Rejection writes status 2 and
 * closes the screen.
 */
package tortador.toptoshirou.com.Approve;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.MPlant;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ApprovePlantMap extends BaseActivity  implements OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it; all drawing and camera code goes through this map.
     */
    private GoogleMap mMap;
    MapView mMapView;
    FloatingActionButton FocusFAB,RestartFAB,TypeMapFAB,MyLocationFAB;
    /**
     * Points of the area under review, in drawing order. Each holds a current position, which
     * dragging changes, and a history position kept from the database, which RestartFAB copies
     * back.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Markers drawn by setRefresh, added in the same order as mLatLngList, so a marker's index
     * here is the index of the point it moves.
     */
    ArrayList<Marker> MarkerList = new ArrayList<>();
    LinearLayout View1LL,View2LL,BarHideLL;
    Button ApproveBtn,RejectBtn;
    String KeyRef,CaneYearId;
    ModelPlant modelPlant = new ModelPlant();
    DatabaseReference mRootRef;
    /**
     * Number of areas with approveSts 1 or 3 that share the farmer code of the area under review;
     * getPlantAll recounts it from zero on each read.
     */
    int CountNumberPlant;
    FunctionPlant functionPlant;
    FunctionMasterNormal functionMasterNormal;
    FunctionAccessLog functionAccessLog;
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    TextView CaneYearNameTV,CaneTypeNameTV,FarmerIdTV,FarmerNameTV,AreaTV,ZoneNameTV,ResponsibleNameTV,PlantCodeTV;
    CardView LayoutDetailCV,LayoutButtonCV;
    /**
     * Areas with approveSts 1 or 3 from the last getPlantAll read; drawPolygon draws the ones near
     * the area under review.
     */
    ArrayList<MPlant> modelAllPlant = new ArrayList<>();
    /**
     * Area of the edited polygon in square metres, as text, set by Calculate. stringFormJson and
     * SentToServer parse it and divide by 1600, so it must hold a number before approval is sent.
     */
    String AreaCurrent = "";
    LocationManager locationManager;
    /**
     * Position of the latest GPS fix, null until the listener receives one.
     */
    LatLng LatLngGPS;
    Marker MarkerOnChangeLocation;
    /**
     * Scratch list that drawPolygon clears and refills for each stored area.
     */
    ArrayList<LatLng> PlantList = new ArrayList<>();
    /**
     * Polygon of the edited area, removed and re-added on every setRefresh.
     */
    Polygon PolygonMark;
    /**
     * Neighbour polygons added by drawPolygon, kept so that the next call can remove them.
     */
    ArrayList<Polygon> PlantPolygonList = new ArrayList<>();
    /**
     * Plot code built in getPlantAll; it is shown on screen, sent to the HTTP endpoint as
     * intlandno and written as landno on approval.
     */
    String PlantCodeGen;
    /**
     * Area under review as read from Firebase; SentToServer reads its detail and profile fields to
     * build the request.
     */
    MPlant mPlant;
    String AreaRaiNoDecimal;
    String AreaWorkNoDecimal;
    String AreaWahNoDecimal;
    String CreateBy;
    /**
     * Flags of the two approval writes, reset in onPostExecute before either write starts.
     */
    boolean SuccessApprove,SuccessLog;
    /**
     * Accuracy of the latest GPS fix in metres, as returned by Location.getAccuracy.
     */
    double Accuracy = 100.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_plant_map);

        // KeyRef names the area node to review and CaneYearId the year branch. Both are read
        // before database(), because the zone lookup there filters by CaneYearId.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        database();
        setWidget();
        setEvent();

        // MapView needs the Activity lifecycle forwarded to it. onCreate must reach it before
        // getMapAsync, and all data loading starts from onMapReady.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the three local helpers and caches two values: this year's zone list, used by
     * getZoneName, and the KeyRef from functionAccessLog's data model, written as creBy in every
     * log record.
     */
    private void database(){
        functionPlant = new FunctionPlant(this);
        functionMasterNormal = new FunctionMasterNormal(this);
        functionAccessLog = new FunctionAccessLog(this);

        functionPlant.open();
        functionMasterNormal.open();
        functionAccessLog.open();

        mZoneList = functionMasterNormal.getModelListByKeyByProductionYearCode("zone",CaneYearId);
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    /**
     * Binds the views and starts with the detail rows and the button card hidden. The button card
     * becomes visible only at the end of a successful getPlantAll, after the plot code exists.
     */
    private void setWidget(){

        mMapView = (MapView) findViewById(R.id.mMapView);

        FocusFAB = (FloatingActionButton)findViewById(R.id.FocusFAB);
        RestartFAB = (FloatingActionButton)findViewById(R.id.RestartFAB);
        TypeMapFAB = (FloatingActionButton)findViewById(R.id.TypeMapFAB);
        MyLocationFAB = (FloatingActionButton)findViewById(R.id.MyLocationFAB);
        ApproveBtn = (Button)findViewById(R.id.ApproveBtn);
        RejectBtn = (Button)findViewById(R.id.RejectBtn);

        LayoutDetailCV = (CardView)findViewById(R.id.LayoutDetailCV);
        LayoutButtonCV = (CardView)findViewById(R.id.LayoutButtonCV);
        CaneYearNameTV = (TextView)findViewById(R.id.CaneYearNameTV);
        CaneTypeNameTV = (TextView)findViewById(R.id.CaneTypeNameTV);
        FarmerIdTV = (TextView)findViewById(R.id.FarmerIdTV);
        FarmerNameTV = (TextView)findViewById(R.id.FarmerNameTV);
        AreaTV = (TextView)findViewById(R.id.AreaTV);
        ZoneNameTV = (TextView)findViewById(R.id.ZoneNameTV);
        ResponsibleNameTV = (TextView)findViewById(R.id.ResponsibleNameTV);
        PlantCodeTV = (TextView)findViewById(R.id.PlantCodeTV);

        View1LL = (LinearLayout)findViewById(R.id.View1LL);
        View2LL = (LinearLayout)findViewById(R.id.View2LL);

        BarHideLL = (LinearLayout)findViewById(R.id.BarHideLL);

        View1LL.setVisibility(View.GONE);
        View2LL.setVisibility(View.GONE);

        LayoutButtonCV.setVisibility(View.GONE);
    }

    /**
     * Wires the map buttons, the approve and reject buttons and the collapsible detail bar; every
     * map action here assumes onMapReady has already set mMap.
     */
    private void setEvent(){
        FocusFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reframes the camera on the current positions, including any dragged ones.
                ZoomFix(mLatLngList);
            }
        });

        RestartFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds every point with its current position set back to the history position,
                // which undoes all dragging, then redraws and recomputes the area.
                for (int i = 0; i < mLatLngList.size(); i++){
                    ModelLatLng mModelLatLng = new ModelLatLng();
                    mModelLatLng.setCurrentLatLng(mLatLngList.get(i).getHistoryLatLng());
                    mModelLatLng.setHistoryLatLng(mLatLngList.get(i).getHistoryLatLng());
                    mModelLatLng.setAccuracy(mLatLngList.get(i).getAccuracy());

                    mLatLngList.set(i,mModelLatLng);
                }

                setRefresh();

                Toast.makeText(getApplicationContext(), "คุณยกเลิกการแก้ไขแล้ว", Toast.LENGTH_LONG).show();

            }
        });

        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between hybrid and normal map types; any type other than hybrid switches
                // to hybrid.
                if(mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
            }
        });

        MyLocationFAB.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // LatLngGPS stays null until the first GPS fix. The exception this raises is
                // caught and a toast is shown instead.
                try{
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatLngGPS.latitude, LatLngGPS.longitude), ZoomLevel + 1));
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }
            }

        });

        ApproveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons go through the same confirmation dialog; the flag chooses the
                // server approval path or the rejection write.
                AlertConfirm("ยืนยันอนุมัติพื้นที่",true);
            }
        });

        RejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertConfirm("คุณแน่ใจหรือที่จะไม่อนุมัติ",false);
            }
        });

        BarHideLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both detail rows follow View1LL's visibility, so they always show and hide
                // together.
                if(View1LL.getVisibility()==View.VISIBLE){
                    View1LL.setVisibility(View.GONE);
                    View2LL.setVisibility(View.GONE);
                }else{
                    View1LL.setVisibility(View.VISIBLE);
                    View2LL.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Builds a confirmation dialog. Only the positive button acts: it starts the HTTP approval
     * when Approve is true and writes the rejection otherwise. The negative button has no listener
     * and just dismisses.
     */
    public void AlertConfirm(String Msg,boolean Approve){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ApprovePlantMap.this);

        // Setting Dialog Title
        alertDialog.setTitle("แจ้งเตือน");

        // Setting Dialog Message
        alertDialog.setMessage(Msg);

        // Setting Positive "Yes" Button
        alertDialog.setPositiveButton("ยืนยัน",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if(Approve){
                            new SentToServer().execute();
                        }else{
                            SentUpdateReject();
                        }
                    }
                });

        // Setting Negative "NO" Button
        alertDialog.setNegativeButton("ยกเลิก", null);

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Adds a record under inst1/log. push() creates a new child key, so each call adds a record
     * instead of overwriting one. The JSON text from stringFormJsonLog is parsed by Gson into a
     * map, which Firebase stores as child values.
     */
    private void SentLog(String ValueJson,String Status){
        showProgressDialog();
        getFirebaseMaster().child("inst1").child("log").push().setValue(new Gson().fromJson(stringFormJsonLog(ValueJson,Status), new TypeToken<HashMap<String, Object>>() {}.getType()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        SuccessLog = true;

                        Toast.makeText(getApplicationContext(), "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();

                        // Only this handler hides the progress dialog it showed; if the area
                        // update finishes last, SentUpdateApprove closes the screen instead. After
                        // a rejection the screen stays open.
                        if(SuccessLog && SuccessApprove){
                            hideProgressDialog();
                            finish();
                        } else if (!Status.equals("true")) {
                            hideProgressDialog();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed log write only hides the dialog; SuccessLog stays false, so the
                        // screen is not closed.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Builds the log record as JSON text. Response is inserted unquoted, so it must itself be
     * JSON; this holds because onPostExecute parsed it before calling SentLog. Status "true" maps
     * to 1 and anything else to 0, and creDt is the current time in epoch milliseconds.
     */
    String stringFormJsonLog(String Response,String Status){
        int FixSts=0;
        if(Status.equals("true")){
            FixSts = 1;
        }

        Long Timestamp = Calendar.getInstance().getTimeInMillis();
        String DateTime = Timestamp.toString();
        String Json = "{\n" +
                "        \"mapKey\": \""+KeyRef+"\",\n" +
                "        \"creDt\": "+DateTime+",\n" +
                "        \"creBy\": \""+CreateBy+"\",\n" +
                "        \"type\": \"approve-map\",\n" +
                "        \"data\": "+Response+",\n" +
                "        \"status\": "+FixSts+",\n" +
                "        \"platform\": \"android\"\n" +
                "}";

        return Json;
    }

    /**
     * updateChildren changes only the keys listed in stringFormJson, so all other fields of the
     * stored area stay as they were.
     */
    private void SentUpdateApprove(){
        getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("areas").child(KeyRef)
                .updateChildren(new Gson().fromJson(stringFormJson(), new TypeToken<HashMap<String, Object>>() {}.getType()))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The flag is set before the check so that, if the log write already
                        // succeeded, this handler is the one that closes the screen.
                        SuccessApprove = true;

                        Toast.makeText(getApplicationContext(), "อนุมัติ เรียบร้อย", Toast.LENGTH_LONG).show();

                        if(SuccessLog && SuccessApprove){
                            finish();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure SuccessApprove stays false, so neither handler closes the
                        // screen, and the error text is shown.
                        hideProgressDialog();
                        alertBase(e.toString());
                    }
                });
    }

    /**
     * Writes approveSts 1, the current coordinates, the generated plot code and AreaApprove, which
     * is square metres divided by 1600. For example, an AreaCurrent of 8000 gives AreaApprove 5.0.
     */
    String stringFormJson(){

        String Json = "{\n" +
                "        \"approveSts\": 1,\n" +
                "        \"Coordinates\": ["+coordinates()+"],\n" +
                "        \"landno\": \""+PlantCodeGen+"\",\n" +
                "        \"AreaApprove\": "+(Double.parseDouble(AreaCurrent) / 1600)+",\n" +
                "        \"platform\": \"android\"\n" +
                "}";

        return Json;
    }

    /**
     * Joins the current positions into JSON objects, with a comma after every one except the last.
     * Two points give {lat,lng},{lat,lng}. An empty list gives an empty string, so the array
     * written by stringFormJson becomes [].
     */
    String coordinates(){
        String TextResult = "";

        for(int i = 0; i < mLatLngList.size(); i++){
            if(i == mLatLngList.size() -1){
                TextResult = TextResult+"{\n" +
                        "        \"lat\": "+mLatLngList.get(i).getCurrentLatLng().latitude+",\n" +
                        "        \"lng\": "+mLatLngList.get(i).getCurrentLatLng().longitude+"\n" +
                        "}";
            }else{
                TextResult = TextResult+"{\n" +
                        "        \"lat\": "+mLatLngList.get(i).getCurrentLatLng().latitude+",\n" +
                        "        \"lng\": "+mLatLngList.get(i).getCurrentLatLng().longitude+"\n" +
                        "},\n";
            }

        }

        return TextResult;
    }

    /**
     * Marks the area with approveSts 2 and leaves its other fields untouched. The screen closes
     * only after this write succeeds, and no log record is written on this path.
     */
    private void SentUpdateReject(){
        DatabaseReference mRootRef = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("areas").child(KeyRef);

        Map<String, Object> Valued = new HashMap<>();
        Valued.put("approveSts", 2);
        Valued.put("platform", "android");

        mRootRef.updateChildren(Valued).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), "ไม่อนุมัติ เรียบร้อย", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Reads all areas of the year once. It keeps those with approveSts 1 or 3, counts the ones
     * belonging to the same farmer to number the new plot, draws the nearby ones and then shows
     * the buttons. Any exception, such as a non-numeric zone or farmer id, is reported through
     * alertBase.
     */
    private void getPlantAll(){
        showProgressDialog();
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1")
                .child("tx")
                .child(CaneYearId.toString())
                .child("areas")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try{
                            CountNumberPlant = 0;
                            // Cleared before refilling, so a repeated read does not double-count
                            // or keep stale areas.
                            modelAllPlant.clear();
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                MPlant mPlant = ds.getValue(MPlant.class);

                                if(mPlant.approveSts == 1 || mPlant.approveSts == 3){
                                    modelAllPlant.add(mPlant);

                                    // Compares against modelPlant, which must already be filled;
                                    // this is why getPlantApprove starts this read only from its
                                    // own success path.
                                    if(mPlant.bnm_profile.code.equals(modelPlant.getCodeFarmer())){
                                        CountNumberPlant = CountNumberPlant +1;
                                    }
                                }

                            }

                            // Pads the zone id to 2 digits, the farmer id to 10 and the next
                            // sequence number to 4. Both ids pass through Double.parseDouble
                            // first, so a value like "3.0" is accepted. Zone "3", farmer "12345"
                            // and two counted areas give 03-0000012345-0003.
                            PlantCodeGen = String.format("%02d",(int)Double.parseDouble(modelPlant.getZoneId()))+"-"+
                                    String.format("%010d",(int)Double.parseDouble(modelPlant.getFarmerId()))+"-"+
                                    String.format("%04d",CountNumberPlant+1);

                            PlantCodeTV.setText(PlantCodeGen);

                            drawPolygon();

                            // The buttons become usable only from here, after PlantCodeGen, which
                            // approval sends, has been set.
                            LayoutButtonCV.setVisibility(View.VISIBLE);

                            hideProgressDialog();

                        }catch (Exception e){

                            hideProgressDialog();

                            alertBase(e.toString());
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
     * Reads the area under review once and maps it into modelPlant for display and for
     * getPlantAll. Its points are appended to mLatLngList with current and history both set to the
     * stored position and accuracy 5. It then draws them, frames the camera and fills the detail
     * card.
     */
    private void getPlantApprove(){
        showProgressDialog();
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1")
                .child("tx")
                .child(CaneYearId.toString())
                .child("areas")
                .child(KeyRef)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try{

                            mPlant = dataSnapshot.getValue(MPlant.class);

                            modelPlant = new ModelPlant();
                            modelPlant.setKeyRef(dataSnapshot.getKey());
                            modelPlant.setPlantCode(mPlant.landno);
                            modelPlant.setAreaPre(mPlant.DetailPlant.AreaPre+"");
                            modelPlant.setCaneYearId(mPlant.DetailPlant.CaneYearId);
                            modelPlant.setCaneYearName(mPlant.DetailPlant.CaneYearName);
                            modelPlant.setCaneTypeId(mPlant.DetailPlant.CaneTypeId);
                            modelPlant.setCaneTypeName(mPlant.DetailPlant.CaneTypeName);
                            modelPlant.setFarmerId(mPlant.bnm_profile.code);
                            modelPlant.setFarmerName(mPlant.bnm_profile.name+" "+mPlant.bnm_profile.surname);
                            modelPlant.setResponsibleName(mPlant.spv_profile.name+" "+mPlant.spv_profile.surname);
                            modelPlant.setZoneId(mPlant.DetailPlant.ZoneId);
                            // The zone name comes from the local zone cache loaded in database(),
                            // not from Firebase.
                            modelPlant.setZoneName(getZoneName(modelPlant.getZoneId()));
                            modelPlant.setBnm(mPlant.bnm);
                            modelPlant.setCodeFarmer(mPlant.bnm_profile.code);
                            modelPlant.setNameFarmer(mPlant.bnm_profile.name);
                            modelPlant.setSurnameFarmer(mPlant.bnm_profile.surname);
                            modelPlant.setSpv(mPlant.spv);
                            modelPlant.setCodeUser(mPlant.spv_profile.code);
                            modelPlant.setNameUser(mPlant.spv_profile.name);
                            modelPlant.setSurnameUser(mPlant.spv_profile.surname);
                            modelPlant.setActiveRole("1");

                            for(int i = 0; i < mPlant.coordinates.size(); i++){
                                ModelLatLng ModelLatLng = new ModelLatLng();

                                LatLng mLatLng = new LatLng(mPlant.coordinates.get(i).lat,mPlant.coordinates.get(i).lng);
                                ModelLatLng.setCurrentLatLng(mLatLng);
                                ModelLatLng.setHistoryLatLng(mLatLng);
                                ModelLatLng.setAccuracy(5);

                                mLatLngList.add(ModelLatLng);
                            }

                            setRefresh();

                            ZoomFix(mLatLngList);

                            CaneYearNameTV.setText(""+modelPlant.getCaneYearName());
                            CaneTypeNameTV.setText(""+modelPlant.getCaneTypeName());
                            FarmerIdTV.setText(""+modelPlant.getFarmerId());
                            FarmerNameTV.setText(""+modelPlant.getFarmerName());
                            ZoneNameTV.setText(""+modelPlant.getZoneName());
                            ResponsibleNameTV.setText("("+modelPlant.getCodeUser()+")"+modelPlant.getResponsibleName());

                            LayoutDetailCV.setVisibility(View.VISIBLE);

                            // Started only after modelPlant is filled, because getPlantAll
                            // compares each area's farmer code with it.
                            getPlantAll();


                        }catch (Exception e){
                            // Any mapping failure, such as a missing profile or detail node, only
                            // hides the dialog. No message is shown and the button card stays
                            // hidden.
                            hideProgressDialog();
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
     * Searches the cached zones in order, so the last matching id wins; no match returns an empty
     * string.
     */
    private String getZoneName(String ZoneId){
        String ZoneName = "";

        for(int i = 0; i < mZoneList.size(); i++){
            if(mZoneList.get(i).getMasterId().equals(ZoneId)){
                ZoneName = mZoneList.get(i).getMasterName();
            }
        }

        return  ZoneName;
    }

    //StorePicture
    private Bitmap createStoreMarker(int NumberID){
        // Renders the numbered circle layout into a bitmap. The view is measured with UNSPECIFIED
        // specs so it takes its natural size, laid out at that size, then drawn onto an ARGB_8888
        // canvas of the same size.
        View marker = getLayoutInflater()
                .inflate(R.layout.store_marker_circle_layout, null);
        ImageView markerImage = (ImageView) marker.findViewById(R.id.marker_image);
        TextView NumberTV = (TextView) marker.findViewById(R.id.NumberTV);

        NumberTV.setText(""+NumberID);

        markerImage.setBackgroundResource(R.drawable.bg_circle_white_accent);
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0 ,View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0,
                marker.getMeasuredWidth(),
                marker.getMeasuredHeight());

        final Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(),
                marker.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }

    /**
     * Redraws the edited area from mLatLngList. Old markers and the old polygon are removed first
     * so that repeated calls do not stack copies. Then one marker per point and one polygon are
     * added, and Calculate recomputes the area.
     */
    private void setRefresh(){

        for (int i = 0; i < MarkerList.size(); i++) {
            MarkerList.get(i).remove();
        }
        MarkerList.clear();

        // PolygonMark is null on the first call, and the exception from remove() is swallowed.
        try{
            PolygonMark.remove();
        }catch (Exception e){
        }

        for (int i = 0; i < mLatLngList.size(); i++) {
            // One marker per polygon point

            Marker mMarker = mMap.addMarker(new MarkerOptions().position(mLatLngList.get(i).getCurrentLatLng())
                    .draggable(false)
                    .flat(false)
                    .draggable(true)
            );

            // Added in the same index order as mLatLngList, which the drag handler relies on.
            MarkerList.add(mMarker);
        }

        // With no points no new polygon is added.
        if ((mLatLngList.size() > 0)) {
            ArrayList<LatLng> mListPolygon = new ArrayList<>();
            for (int i = 0; i < mLatLngList.size(); i++){
                mListPolygon.add(mLatLngList.get(i).getCurrentLatLng());
            }

            // zIndex 10 keeps the edited area above the neighbour polygons from drawPolygon, which
            // use the default z-index.
            PolygonMark = mMap.addPolygon(new PolygonOptions()
                    .addAll(mListPolygon)
                    .strokeColor(Color.RED)
                    .strokeWidth(3)
                    .fillColor(Color.argb(100, 115, 191, 245))
                    .zIndex(10) // แก้ให้อยู่บน
            );
        }

        Calculate();

    }

    /**
     * computeArea returns square metres. Dividing by 1600 gives the value shown. Its fraction
     * times 4 gives the whole Work count, and that remaining fraction times 100 gives the Wah
     * value. For 5000 m²: 3.125, so Rai 3, then 0.5 gives Work 0, then Wah 50.00, and AreaTV shows
     * 3.13.
     */
    private void Calculate(){
        if (PolygonMark == null) {
            return;
        }
        double computeArea = SphericalUtil.computeArea(PolygonMark.getPoints());
        AreaCurrent = String.valueOf(computeArea);
        double AreaValueRai = (computeArea) / 1600;

        //SetRai
        int AreaRaiYear = (int) (AreaValueRai);
        // Locale.US fixes the grouping separator, so 1234 is formatted as 1,234 on any device.
        AreaRaiNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(AreaRaiYear);

        //SetWork
        double AreaValueItem = (AreaValueRai - AreaRaiYear) * 4;
        int AreaWorkYear= (int) (AreaValueItem);
        AreaWorkNoDecimal = NumberFormat.getNumberInstance(Locale.US).format(AreaWorkYear);

        //SetWah
        double AreaValueWah = (AreaValueItem - AreaWorkYear) * 100;
        AreaWahNoDecimal =""+String.format("%,.2f", AreaValueWah);

        AreaTV.setText(""+String.format("%,.2f", AreaValueRai)+" ไร่");
    }

    /**
     * Fits the camera to all given points with 200 px padding. With an empty list build() throws,
     * and the catch leaves the camera where it is. newLatLngBounds also throws on a map without
     * layout size, which is why loading waits for onMapLoaded.
     */
    private void ZoomFix(ArrayList<ModelLatLng> mLatLngFix) {
        //Builder
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        //Markers
        for (ModelLatLng markerModel : mLatLngFix) {
            builder.include(markerModel.getCurrentLatLng());
        }

        //Center
        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        } catch (final Exception e) {
        }
    }

    /**
     * Replaces the neighbour polygons. It removes those from the previous call, then draws each
     * area in modelAllPlant whose first point lies within 4000 metres of the first point of the
     * area under review. Both lists are indexed at 0, so mLatLngList and each stored area need at
     * least one point.
     */
    private void drawPolygon(){

        for (int i = 0; i < PlantPolygonList.size(); i++) {
            PlantPolygonList.get(i).remove();
        }
        PlantPolygonList.clear();

        for(int cy = 0; cy < modelAllPlant.size(); cy++){
            PlantList.clear();

            for (int i = 0; i < modelAllPlant.get(cy).coordinates.size(); i++) {
                LatLng mLatLng = new LatLng(modelAllPlant.get(cy).coordinates.get(i).lat,modelAllPlant.get(cy).coordinates.get(i).lng);
                PlantList.add(mLatLng);
            }

            double Distance = SphericalUtil.computeDistanceBetween(PlantList.get(0),mLatLngList.get(0).getCurrentLatLng());
            if(Distance<4000) {

                // Neighbours get a white outline and a fill using the inherited Alpha and
                // StrokeWidthNormal values.
                Polygon mPolygon = mMap.addPolygon(new PolygonOptions()
                        .addAll(PlantList)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(Alpha, 255, 84, 70))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true));

                PlantPolygonList.add(mPolygon);

            }
        }
    }

    /**
     * Sets a hybrid map with a wide starting view, adds the factory marker at LatLngCompany and
     * wires the listeners. The area is loaded from onMapLoaded, so the later ZoomFix runs on a
     * laid-out map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.269180763131097, 101.36955544352531), 5));

        MarkerOptions mMarkerOptions = new MarkerOptions()
                .position(LatLngCompany)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory));

        mMap.addMarker(mMarkerOptions);

        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getPlantApprove();
            }
        });

        mMap.setOnMarkerClickListener(
                new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Zooms to the clicked marker at one step above ZoomLevel.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
                        // Returning true consumes the click, so the map skips its default info
                        // window and centring.
                        return true;
                    }
                });
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // indexOf depends on MarkerList and mLatLngList sharing order. A marker outside
                // the list gives -1 and is ignored. Only the current position changes, so
                // RestartFAB can still undo the move.
                int i = MarkerList.indexOf(marker);
                if (i >= 0) {
                    mLatLngList.get(i).setCurrentLatLng(marker.getPosition());
                    setRefresh();
                }
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

            }
        });
    }

    /**
     * Keeps a single GPS marker. The previous one is removed first; it is null before the first
     * fix, so that exception is swallowed. A new marker is then added at LatLngGPS.
     */
    private  void MarkerOnChangeLocation(){
        try{
            MarkerOnChangeLocation.remove();
        }catch (Exception e){
        }

        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions()
                .position(LatLngGPS)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving any dragged points.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }

    @Override
    public void onResume() {
        mMapView.onResume();

        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        // Updates are requested only if fine permission, which the GPS provider needs, is granted;
        // without it, the screen works without a GPS marker.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission: skip GPS updates
            super.onResume();
            // super.onResume() also runs on this early path, because an Activity that skips it
            // throws.
            return;
        }else{
            // A minimum time and distance of 0 ask for every GPS update the provider delivers.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

        }

        super.onResume();

        turnLocationTrackingOn(this, locationManager);
    }

    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix updates Accuracy and LatLngGPS and moves the person marker, which
            // MyLocationFAB then uses for centring.
            Accuracy = location.getAccuracy();

            LatLngGPS = new LatLng(location.getLatitude(), location.getLongitude());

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
    public void onPause() {
        // Stops GPS updates while the screen is in the background; onResume registers them again.
        super.onPause();
        mMapView.onPause();
        locationManager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener again before dropping the manager, then lets the MapView release
        // its resources.
        locationManager.removeUpdates (listener);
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
     * Sends the approval to the remote endpoint on a background thread, then starts the Firebase
     * writes on the main thread according to the reply. The URL is built in onPreExecute, on the
     * main thread, from PlantCodeGen, AreaCurrent and the stored area in mPlant.
     */
    class SentToServer extends AsyncTask<String, Double, String> {

        OkHttpClient client = new OkHttpClient();
        String url;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            url = getModel();
            showProgressDialog();
        }

        /**
         * Builds the GET request's query string from the stored area's detail and profile fields.
         * landvalue uses the same division by 1600 as AreaApprove, and seedcode is always 000.
         */
        String getModel() {
            String keyURL = "https://sugar-api.example/ac/BRR/brr.php?env="+getMaster();
            keyURL += "&method=addMap" +
                    "&intlandno="+PlantCodeGen +
                    "&landno="+mPlant.DetailPlant.FormerLandNo +
                    "&canetype="+mPlant.DetailPlant.CaneTypeId+
                    "&landvalue="+(Double.parseDouble(AreaCurrent) / 1600)+
                    "&fmcode="+mPlant.bnm_profile.code +
                    "&supcode="+mPlant.spv_profile.code +
                    "&supzone="+mPlant.DetailPlant.ZoneId +
                    "&route="+mPlant.DetailPlant.Root +
                    "&route_id="+mPlant.DetailPlant.Sequence +
                    "&plottype="+mPlant.DetailPlant.SelfLand +
                    "&newplot="+mPlant.DetailPlant.NewArea+
                    "&seedcode=000"+
                    "&target_yield="+mPlant.DetailPlant.TargetProductByPlant+
                    "&watersource="+mPlant.DetailPlant.WaterSupply +
                    "&soilPH="+mPlant.DetailPlant.pHSoil +
                    "&soilType="+mPlant.DetailPlant.SoilType;

            return keyURL;
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Any network or read failure leaves this empty string. onPostExecute then fails to
            // parse it and reports the error.
            String jsonInput = "";

            try {

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();

                jsonInput = response.body().string().toString();

            } catch (Exception e) {

            }

            return jsonInput;
        }

        @Override
        protected void onPostExecute(String Response) {
            super.onPostExecute(Response);
            hideProgressDialog();
            try{
                // The reply's res field holds JSON as a string, so it is parsed a second time to
                // read status and message.
                JSONObject jResult = new JSONObject(Response);
                JSONObject responseJson = new JSONObject(jResult.getString("res"));
                String Status = responseJson.getString("status");
                String Mesg = responseJson.getString("message");

                // Both flags are reset here so that a previous attempt cannot make the new writes
                // close the screen early.
                SuccessLog=false;
                SuccessApprove = false;

                // The area is marked approved only when the server accepts; a rejection shows the
                // server's message and is only logged, with status 0.
                if (Status.equals("true")) {
                    SentUpdateApprove();
                } else {
                    alertBase(Mesg);
                }
                // An accepted approval is split into two Firebase writes started together; each success
                // handler sets its flag and only the one that finds both flags true closes the
                // screen.
                SentLog(Response,Status);

            }catch (final Exception e) {
                // Reached for an empty reply or one without the expected fields; the raw reply is
                // appended to the message.
                alertBase("เกิดข้อผิดพลาดในการติดต่อ Server"+Response);
            }
        }
    }

}
