/*
 * Lists followed plant plots in a RecyclerView, where each card shows the farmer code, land
 * number, area, creation time, an approval-status banner and a small map of the plot outline.
 * Binding reads one MPlant per position. The outline is drawn in onBindViewHolder if the holder's
 * GoogleMap is already ready, or otherwise in onMapReady, using the position stored as the MapView
 * tag. Tapping a card opens ViewPlantByMap with the plot key and cane year. For approved plots,
 * the load button reads the full record once from Firebase under Master, converts it to a
 * ModelPlant and stores it through FunctionPlant, with a progress dialog and an alert around the
 * read.
 */
package tortador.toptoshirou.com.Adap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.MPlant;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.ViewPlantByMap;

import java.util.ArrayList;

public class FollowPlantAdapter extends RecyclerView.Adapter<FollowPlantAdapter.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Root of the Firebase tree; getPlant builds the plot path from it as
     * Master/tx/CaneYearId/areas/key.
     */
    DatabaseReference mRootRef;
    private static final int RC_UPLOAD_FILE = 102;
    private ProgressDialog mProgressDialog;
    /**
     * Backing list for the adapter; the item count and every bound position index into it.
     */
    ArrayList<MPlant> modelFollowPlant;
    /**
     * Lookup table that getZoneName searches to turn a zone id into a display name.
     */
    ArrayList<ModelMasterNormal> mZoneList;
    ArrayList<String> KeyRef;
    ArrayList<Boolean> isLoad;
    /**
     * Name of the top-level Firebase child under which the plot records are read.
     */
    String Master;
    /**
     * Holds the logged-in user's key, which getPlant compares with the plot's supervisor key to
     * set the active role.
     */
    ModelAccessLog modelAccessLog;

    private Context mContext;
    /**
     * Local plant store that is opened in the constructor; binding uses it to decide whether to
     * show the load button, and getPlant inserts fetched plots into it.
     */
    FunctionPlant functionPlant;
    private Activity activity;

    public FollowPlantAdapter(Context context, Activity activity,ModelAccessLog modelAccessLog,ArrayList<ModelMasterNormal> mZoneList, String Master, ArrayList<MPlant> modelFollowPlant, DatabaseReference mRootRef) {
        this.mContext = context;
        this.activity = activity;
        this.mRootRef = mRootRef;
        this.modelFollowPlant = modelFollowPlant;
        this.mZoneList = mZoneList;
        this.KeyRef = KeyRef;
        this.isLoad = isLoad;
        this.Master = Master;
        this.modelAccessLog = modelAccessLog;
        functionPlant = new FunctionPlant(activity);
        // Opened here so that the first onBindViewHolder call can already query the store.
        functionPlant.open();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_listview_follow_plant, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.d(TAG, "onBindViewHolder: called.");

        // Formats with grouping and three decimals, so 1234.5 becomes "1,234.500" in an
        // English-style locale.
        holder.AreaTV.setText(""+(String.format("%,.3f", modelFollowPlant.get(position).DetailPlant.AreaPre)));
        // approveSts picks the banner: 0 gives yellow with no plot code or load button, 1 gives
        // green with the plot code, 2 gives red with the reject reason, and 3 or any other value
        // gives red with the plot code but no load button.
        if(modelFollowPlant.get(position).approveSts == 0){
            holder.StatusApproveLL.setBackgroundResource(R.color.colorYellow);
            holder.StatusApproveTV.setText("รอการอนุมัติ");
            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.PlantCodeLL.setVisibility(View.GONE);
            holder.LoadBtn.setVisibility(View.GONE);
        }else if(modelFollowPlant.get(position).approveSts == 1){
            holder.StatusApproveLL.setBackgroundResource(R.color.colorGreen);
            holder.StatusApproveTV.setText("อนุมัติ");
            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            // The load button appears only for approved plots, and only when this local check on
            // cane year and land number returns true.
            Boolean CheckLoad = functionPlant.CheckPlantByPlantCode(modelFollowPlant.get(position).DetailPlant.CaneYearId,modelFollowPlant.get(position).landno);
            if (CheckLoad){
                holder.LoadBtn.setVisibility(View.VISIBLE);
            } else {
                holder.LoadBtn.setVisibility(View.GONE);
            }
            holder.AreaTV.setText(""+(String.format("%,.3f", modelFollowPlant.get(position).DetailPlant.AreaPre)));
        }else if(modelFollowPlant.get(position).approveSts == 2){
            holder.StatusApproveLL.setBackgroundResource(R.color.colorRed);
            holder.StatusApproveTV.setText("ไม่อนุมัติ");
            holder.rejectReasonTV.setText(modelFollowPlant.get(position).rejectReason);
            holder.rejectReasonLL.setVisibility(View.VISIBLE);
            holder.PlantCodeLL.setVisibility(View.GONE);
            holder.LoadBtn.setVisibility(View.GONE);
        }else if(modelFollowPlant.get(position).approveSts == 3){
            holder.StatusApproveLL.setBackgroundResource(R.color.colorRed);
            holder.StatusApproveTV.setText("ยกเลิก");
            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            holder.LoadBtn.setVisibility(View.GONE);
        } else {
            holder.StatusApproveLL.setBackgroundResource(R.color.colorRed);
            holder.StatusApproveTV.setText("ยกเลิก");
            holder.rejectReasonLL.setVisibility(View.GONE);
            holder.PlantCodeLL.setVisibility(View.VISIBLE);
            holder.LoadBtn.setVisibility(View.GONE);
        }

        holder.FarmerIdTV.setText(modelFollowPlant.get(position).bnm_profile.code);
        holder.PlantCodeTV.setText(modelFollowPlant.get(position).landno);
        // creDt is read as epoch milliseconds and shown as day/month/four-digit year followed by
        // 12-hour time with an AM/PM marker.
        holder.CreateDateTV.setText(convertDate(""+modelFollowPlant.get(position).creDt,"dd/MM/yyyy h:mm a"));

        holder.ItemCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the plot key and cane year are passed, so the map screen has to look the
                // plot up from these two values.
                Intent intent = new Intent(mContext, ViewPlantByMap.class);
                intent.putExtra("KeyRef", modelFollowPlant.get(position).key);
                intent.putExtra("CaneYearId", modelFollowPlant.get(position).DetailPlant.CaneYearId);
                activity.startActivity(intent);
            }
        });

        holder.LoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cane year and key picked here form the last two segments of the Firebase
                // path that getPlant reads.
                getPlant(holder.LoadBtn,modelFollowPlant.get(position).DetailPlant.CaneYearId,modelFollowPlant.get(position).key);
            }
        });

        // The tag records which position this holder now shows, so a map that becomes ready later
        // draws the right plot.
        holder.mapView.setTag(position);
        // mMap is still null until onMapReady has run; in that case onMapReady does the drawing
        // instead.
        if(holder.mMap != null){
            drawPolygon(holder.mMap,modelFollowPlant.get(position));
        }

    }

    /**
     * Long.parseLong throws NumberFormatException if the text is not a whole number.
     */
    String convertDate(String milliSeconds, String dateFormat)
    {
        return DateFormat.format(dateFormat, Long.parseLong(milliSeconds)).toString();
    }

    @Override
    public int getItemCount() {
        return modelFollowPlant.size();
    }


    /**
     * Clears the map first because holders are recycled, so an earlier plot's outline would
     * otherwise stay on screen.
     */
    private void drawPolygon(GoogleMap mMap, MPlant PlantArea) {
        mMap.clear();
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i<PlantArea.coordinates.size(); i++) {
            latLngs.add(new LatLng(PlantArea.coordinates.get(i).lat, PlantArea.coordinates.get(i).lng));
        }
        // The fill is semi-transparent (alpha 140) yellow, green or red for status 0, 1 or 2, and
        // fully transparent for any other status; the stroke is always white.
        if (PlantArea.approveSts == 0){
            mMap.addPolygon(new PolygonOptions().addAll(latLngs).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(140, 237, 184, 9)).strokeWidth(4).clickable(true));
        } else if (PlantArea.approveSts == 1){
            mMap.addPolygon(new PolygonOptions().addAll(latLngs).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(140, 25, 233, 78)).strokeWidth(4).clickable(true));
        }else if (PlantArea.approveSts == 2){
            mMap.addPolygon(new PolygonOptions().addAll(latLngs).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(140, 233, 67, 53)).strokeWidth(4).clickable(true));
        }else {
            mMap.addPolygon(new PolygonOptions().addAll(latLngs).strokeColor(Color.parseColor("#FFFFFF")).fillColor(Color.argb(0, 0, 0, 0)).strokeWidth(4).clickable(true));
        }

        // The camera fits the bounding box of all vertices, with 400 pixels of padding on each
        // side.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 400));
    }

    /**
     * Shows the dialog before starting the read and hides it on every outcome, in success, caught
     * exception and cancellation alike.
     */
    private void getPlant(final Button LoadBtn,String CaneYearId, String keyRef){
        showProgressDialog();
        mRootRef.child(Master).child("tx").child(CaneYearId).child("areas").child(keyRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Any failure in mapping, such as a missing nested profile or coordinate list,
                    // ends in the catch block, which shows the exception text.
                    MPlant PlantArea = dataSnapshot.getValue(MPlant.class);
                    ModelPlant modelPlant = new ModelPlant();
                    modelPlant.setKeyRef(dataSnapshot.getKey());
                    modelPlant.setPlantName(PlantArea.DetailPlant.PlantName);
                    modelPlant.setPlantCode(PlantArea.landno);
                    modelPlant.setAreaPre(""+PlantArea.DetailPlant.AreaPre);
                    modelPlant.setCaneYearId(PlantArea.DetailPlant.CaneYearId);
                    modelPlant.setCaneYearName(PlantArea.DetailPlant.CaneYearName);
                    modelPlant.setCaneTypeId(PlantArea.DetailPlant.CaneTypeId);
                    modelPlant.setCaneTypeName(PlantArea.DetailPlant.CaneTypeName);
                    modelPlant.setFarmerId(PlantArea.bnm_profile.code);
                    modelPlant.setFarmerName(PlantArea.bnm_profile.name+" "+PlantArea.bnm_profile.surname);
                    modelPlant.setResponsibleName(PlantArea.spv_profile.name+" "+PlantArea.spv_profile.surname);
                    modelPlant.setZoneId(PlantArea.DetailPlant.ZoneId);
                    modelPlant.setZoneName(getZoneName(modelPlant.getZoneId()));
                    modelPlant.setSoilType(PlantArea.DetailPlant.SoilType);
                    modelPlant.setpHSoil(PlantArea.DetailPlant.pHSoil);
                    modelPlant.setTargetProductByPlant(PlantArea.DetailPlant.TargetProductByPlant);
                    modelPlant.setTargetProductByFarmer(PlantArea.DetailPlant.TargetProductByFarmer);
                    modelPlant.setBnm(PlantArea.bnm);
                    modelPlant.setCodeFarmer(PlantArea.bnm_profile.code);
                    modelPlant.setNameFarmer(PlantArea.bnm_profile.name);
                    modelPlant.setSurnameFarmer(PlantArea.bnm_profile.surname);
                    modelPlant.setSpv(PlantArea.spv);
                    modelPlant.setCodeUser(PlantArea.spv_profile.code);
                    modelPlant.setNameUser(PlantArea.spv_profile.name);
                    modelPlant.setSurnameUser(PlantArea.spv_profile.surname);
                    // The role is "1" when the plot's supervisor key matches the logged-in user's
                    // key, and "0" otherwise.
                    if(PlantArea.spv.equals(modelAccessLog.getKeyRef())) {
                        modelPlant.setActiveRole("1");
                    } else {
                        modelPlant.setActiveRole("0");
                    }

                    // Builds parallel comma-separated latitude and longitude strings in vertex
                    // order with no trailing comma; for example, latitudes 13.1, 13.2 and 13.3
                    // give "13.1,13.2,13.3".
                    String CoordinatesLat = "";
                    String CoordinatesLng = "";
                    for (int i = 0; i<PlantArea.coordinates.size(); i++) {
                        if (i==PlantArea.coordinates.size()-1){
                            CoordinatesLat = CoordinatesLat+PlantArea.coordinates.get(i).lat;
                            CoordinatesLng = CoordinatesLng+PlantArea.coordinates.get(i).lng;
                        } else {
                            CoordinatesLat = CoordinatesLat+PlantArea.coordinates.get(i).lat+",";
                            CoordinatesLng = CoordinatesLng+PlantArea.coordinates.get(i).lng+",";
                        }
                    }
                    modelPlant.setLatitudeCenter(PlantArea.coordinatesCenter.lat);
                    modelPlant.setLongitudeCenter(PlantArea.coordinatesCenter.lng);
                    // Stores the sine and cosine of the centre's latitude and longitude in radians
                    // next to the centre itself.
                    modelPlant.setCos_lat_rad(Math.cos(deg2rad(PlantArea.coordinatesCenter.lat)));
                    modelPlant.setSin_lat_rad(Math.sin(deg2rad(PlantArea.coordinatesCenter.lat)));
                    modelPlant.setCos_lon_rad(Math.cos(deg2rad(PlantArea.coordinatesCenter.lng)));
                    modelPlant.setSin_lon_rad(Math.sin(deg2rad(PlantArea.coordinatesCenter.lng)));
                    modelPlant.setPlantType(PlantArea.PlantType);
                    // The flood, drought, insect and disease fields start as empty strings for a
                    // newly loaded plot.
                    modelPlant.setFlood("");
                    modelPlant.setCaneFloodPercent("");
                    modelPlant.setDrought("");
                    modelPlant.setCaneDroughtPercent("");
                    modelPlant.setInsect("");
                    modelPlant.setCaneInsectNumber("");
                    modelPlant.setDisease("");
                    modelPlant.setCaneDiseasePercent("");
                    modelPlant.setLatitude(CoordinatesLat);
                    modelPlant.setLongitude(CoordinatesLng);
                    functionPlant.insert(modelPlant);

                    Alert("โหลดข้อมูลเรียบร้อย");
                    hideProgressDialog();
                    // The button is hidden only after a successful insert, so the user can retry
                    // after an error.
                    LoadBtn.setVisibility(View.GONE);
                } catch (Exception e) {
                    Alert(e.toString());
                    hideProgressDialog();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                Alert(databaseError.getMessage());
            }
        });
    }

    /**
     * Scans the whole list without stopping early, so the last matching entry wins; it returns an
     * empty string when no entry matches.
     */
    private String getZoneName(String ZoneId){
        String ZoneName="";
        for(int i=0; i<mZoneList.size(); i++){
            if(mZoneList.get(i).getMasterId().equals(ZoneId)) {
                ZoneName = mZoneList.get(i).getMasterName();
            }
        }
        return ZoneName;
    }

    /**
     * Creates the dialog once and reuses it. It cannot be cancelled, so it stays up until
     * hideProgressDialog is called.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(activity.getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never created or is no longer showing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows a modal message whose single button only closes it.
     */
    public void Alert(String txt) {
        AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(activity);
        dlgAlert.setTitle("แจ้งเตือน");
        dlgAlert.setMessage(txt);
        dlgAlert.setPositiveButton("ตกลง",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //dismiss the dialog
                    }
                });
        dlgAlert.show();
    }

    /**
     * Converts degrees to radians; for example, 180 gives π and 90 gives about 1.5708.
     */
    private double deg2rad(double deg) {
        return deg * Math.PI / 180;
    }

    /**
     * Holds the card's views and an embedded MapView, and receives that map's ready callback so it
     * can draw as soon as a GoogleMap exists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {
        //widgets
        TextView FarmerIdTV, PlantCodeTV, AreaTV, CreateDateTV, StatusApproveTV, rejectReasonTV;
        CardView ItemCV;
        LinearLayout StatusApproveLL, rejectReasonLL, PlantCodeLL;
        Button LoadBtn;
        MapView mapView;

        /**
         * Stays null until onMapReady runs; onBindViewHolder checks it before drawing.
         */
        GoogleMap mMap;

        public ViewHolder(View itemView) {
            super(itemView);

            StatusApproveLL = itemView.findViewById(R.id.StatusApproveLL);
            PlantCodeLL = itemView.findViewById(R.id.PlantCodeLL);
            rejectReasonLL = itemView.findViewById(R.id.rejectReasonLL);

            //Card
            ItemCV = itemView.findViewById(R.id.ItemCV);
            LoadBtn = itemView.findViewById(R.id.LoadBtn);

            //TextView
            FarmerIdTV = itemView.findViewById(R.id.FarmerIdTV);
            PlantCodeTV = itemView.findViewById(R.id.PlantCodeTV);
            AreaTV = itemView.findViewById(R.id.AreaTV);
            CreateDateTV = itemView.findViewById(R.id.CreateDateTV);
            StatusApproveTV = itemView.findViewById(R.id.StatusApproveTV);
            rejectReasonTV = itemView.findViewById(R.id.rejectReasonTV);

            mapView = itemView.findViewById(R.id.mapView);
            // Starts the MapView's lifecycle by hand, with no saved state, and requests the map
            // asynchronously; the map view itself is made non-clickable.
            if (mapView != null) {
                mapView.onCreate(null);
                mapView.onResume();
                mapView.getMapAsync(this);
                mapView.setClickable(false);
            }
        }

        /**
         * Disables the map toolbar, then draws the plot for the position held in the MapView tag,
         * which onBindViewHolder sets on every bind.
         */
        @Override
        public void onMapReady(GoogleMap googleMap) {
            MapsInitializer.initialize(activity);
            mMap = googleMap;
            mMap.getUiSettings().setMapToolbarEnabled(false);
            if(mMap != null){
                drawPolygon(mMap,modelFollowPlant.get((int)mapView.getTag()));
            }

        }
    }
}
