/*
 * Lists the plots measured in advance for one cane year and opens the measurement confirmation
 * screen for a tapped plot. onCreate calls DatabaseOpen, loads the cane years and builds the year
 * spinner; choosing a year stores it and calls getPlant. getPlant reads the year's `areasPre`
 * records once from Firebase, caches the snapshot and turns each child into a ModelPlant whose
 * coordinates are joined into comma strings. The action-bar search filters that cached snapshot by
 * farmer code without another query, and closing the search restores the full list. Each grid row
 * shows the farmer code, name and area, and a map that drawPolygon fills by splitting the
 * coordinate strings back into points.
 */
package tortador.toptoshirou.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;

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
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.Adap.SpinnerAdapter;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.LandMeasure.LandMeasureConfirm;
import tortador.toptoshirou.com.ModelFB.mPlantPre;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ListPlantPre extends BaseActivity {
    TextView CountTV;
    GridView ListGV;
    RelativeLayout LayoutRL;
    ModelAccessLog modelAccessLog;

    Spinner CaneYearSP;

    /**
     * Replaced in database() by the years from getModelActive2YearList; the spinner's positions
     * follow this list's order.
     */
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    /**
     * Shared by getPlant, searchFarmerId, EAdapter and drawPolygon; a grid position is an index
     * into this list, so it must not change while the current adapter is showing it.
     */
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();

    /**
     * Stays empty until SetSPCaneYear runs, then holds the year that getPlant uses in its Firebase
     * path.
     */
    String caneYearIdSelect = "";

    LinearLayout NoFindLL;

    /**
     * Null until the first onDataChange, and set back to null by onCancelled; searchFarmerId
     * returns early while it is null.
     */
    DataSnapshot dataSnapshotPlant;

    SearchView FindPlantSV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_plant_pre);
        // The order matters: database() fills mCaneYearList and setWidget() finds CaneYearSP, and
        // SetSPCaneYear, called from setEvent(), needs both.
        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Holds the views of one inflated row and receives that row's map; map stays null until
     * onMapReady runs.
     */
    public class widget implements OnMapReadyCallback {
        MapView mapView;
        GoogleMap map;
        CardView ItemCV;

        TextView FarmerIdTV, FarmerNameTV, AreaTV;

        @Override
        public void onMapReady(GoogleMap gMap) {
            MapsInitializer.initialize(getApplicationContext());
            map = gMap;
            map.getUiSettings().setMapToolbarEnabled(false);
            // A row's map arrives only after getView has already run with a null map, so redrawing
            // every row here is what gets the polygon drawn.
            // A row that GridView only measured is never shown; invalidating for its map would measure
            // another new row with another map, without end.
            if (mapView.isAttachedToWindow()) {
                ListGV.invalidateViews();
            }
        }

        /**
         * Passing null to onCreate starts the MapView with no saved state; getMapAsync later calls
         * onMapReady on this holder.
         */
        public void initializeMapView() {
            if (mapView != null) {
                mapView.onCreate(null);
                mapView.getMapAsync(this);
                mapView.setClickable(false);
            }
        }

    }

    private void database(){
        DatabaseOpen();
        modelAccessLog = functionAccessLog.getdataModel();
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }

    private void setWidget(){
        CaneYearSP = (Spinner) findViewById(R.id.CaneYearSP);
        CountTV = (TextView) findViewById(R.id.CountTV);
        LayoutRL = (RelativeLayout) findViewById(R.id.LayoutRL);
        ListGV = (GridView) findViewById(R.id.ListGV);
        NoFindLL = (LinearLayout) findViewById(R.id.NoFindLL);
    }

    private void setEvent(){
        SetSPCaneYear();
    }

    /**
     * ids and names are built in parallel, so a spinner position indexes both lists for the same
     * year.
     */
    private void SetSPCaneYear(){
        final ArrayList<String> ids = new ArrayList<String>();
        final ArrayList<String> names = new ArrayList<String>();
        for (int j = 0; j < mCaneYearList.size(); j++) {
            ids.add(mCaneYearList.get(j).getMasterId());
            names.add(mCaneYearList.get(j).getMasterName().replace("ปีพศ.", ""));
        }
        // Reuses the year stored by setCaneYearIdAct; when that is empty, the active year is used.
        caneYearIdSelect = getCaneYearIdAct();
        if (caneYearIdSelect.isEmpty()){
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();
        }
        // If no id matches, the first year stays selected; if several match, the last one wins.
        int selected = 0;
        for (int j = 0; j < ids.size(); j++) {
            if (ids.get(j).equals(caneYearIdSelect)) {
                selected = j;
            }
        }
        CaneYearSP.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, names));
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id) {
                // This position indexes ids because the adapter was built from names in the same
                // order.
                caneYearIdSelect = ids.get(position);
                // Stores the year so that getCaneYearIdAct returns it the next time this screen is
                // built.
                setCaneYearIdAct(caneYearIdSelect);
                getPlant();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        // Spinner reports a selection once it is laid out, so this is what triggers the first
        // getPlant, even when selected is 0.
        CaneYearSP.setSelection(selected);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_plant, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        FindPlantSV = (SearchView) menuItem.getActionView();
        FindPlantSV.setQueryHint("ป้อนรหัสชาวไร่");
        FindPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // An empty submit shows an alert and leaves the list as it is; clearing a filter
                // is done by closing the search.
                if (s.isEmpty()){
                    alertBase("กรุณาป้อนรหัสชาวไร่ ก่อนการกดค้นหา");
                }else{
                    searchFarmerId(s);
                }

                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does not filter; only a submitted code does.
                return true;
            }

        });
        FindPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // An empty code makes searchFarmerId keep every cached record, which restores the
                // unfiltered list; returning false lets SearchView also run its own close
                // handling.
                searchFarmerId("");
                return false;
            }
        });
        return true;
    }

    /**
     * Filters the snapshot cached by getPlant without querying again; while getPlant has
     * delivered no data, nothing changes. An empty code keeps every record.
     */
    private void searchFarmerId(String code) {
        if (dataSnapshotPlant == null) {
            return;
        }
        modelPlantList.clear();
        for (DataSnapshot child : dataSnapshotPlant.getChildren()) {
            mPlantPre p = child.getValue(mPlantPre.class);

            if(!code.isEmpty()){
                // Only an exact, case-sensitive match on the farmer code keeps a record; a partial
                // code matches nothing.
                if (!p.bnm_profile.code.equals(code)){
                    continue;
                }
            }
            ModelPlant mdp = new ModelPlant();
            mdp.setKeyRef(child.getKey());
            mdp.setAreaPre(p.AreaPre + "");
            mdp.setCaneYearId(p.CaneYearId);
            mdp.setCaneYearName(p.CaneYearName);
            mdp.setFarmerId(p.bnm_profile.code);
            mdp.setFarmerName(p.bnm_profile.name + " " + p.bnm_profile.surname);
            mdp.setBnm(p.bnm);
            mdp.setCodeFarmer(p.bnm_profile.code);
            mdp.setNameFarmer(p.bnm_profile.name);
            mdp.setSurnameFarmer(p.bnm_profile.surname);
            String lat = "";
            String lng = "";
            // Joins the points into two parallel strings, e.g. points (13.1, 100.2) and (13.3,
            // 100.4) give lat "13.1,13.3" and lng "100.2,100.4"; drawPolygon splits them on
            // commas.
            for (int i = 0; i < p.coordinates.size(); i++) {
                if (i == p.coordinates.size() - 1) {
                    lat += p.coordinates.get(i).lat;
                    lng += p.coordinates.get(i).lng;
                } else {
                    lat += p.coordinates.get(i).lat + ",";
                    lng += p.coordinates.get(i).lng + ",";
                }
            }
            mdp.setPlantType(p.PlantType);
            // Flood and the flood percent have no source in these records, so they are set to
            // empty strings.
            mdp.setFlood("");
            mdp.setCaneFloodPercent("");
            mdp.setLatitude(lat);
            mdp.setLongitude(lng);
            modelPlantList.add(mdp);
        }

        // An empty result, including when no record matches the code, shows the not-found layout.
        NoFindLL.setVisibility(modelPlantList.size() > 0 ? View.GONE : View.VISIBLE);
        // A new adapter is made for each result, so GridView rebinds every row from the new
        // modelPlantList.
        ListGV.setAdapter(new EAdapter(getApplicationContext()));
        // "%,.0f" prints the count with digit grouping, e.g. 1234 becomes "1,234".
        CountTV.setText(String.format("%,.0f", Double.valueOf(modelPlantList.size())) + " รายการ");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * getItem returns null and getItemId returns 0, so rows are addressed only by position into
     * modelPlantList.
     */
    public class EAdapter extends BaseAdapter
    {
        public Context mcontext;
        public LayoutInflater mlayoutInflater;
        private final HashSet<MapView> mMaps = new HashSet<>();

        public EAdapter(Context applicationContext)
        {
            this.mcontext = applicationContext;
            this.mlayoutInflater = LayoutInflater.from(applicationContext);

        }

        @Override
        public int getCount() {
            return modelPlantList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            widget holder;
            // A row view is inflated only when GridView offers none to reuse; a reused view brings
            // back its holder and its map through the tag.
            if(view == null){
                holder = new widget();
                view = mlayoutInflater.inflate(R.layout.custom_listview_plant_pre, null);
                holder.mapView = (MapView) view.findViewById(R.id.lite_listrow_map);
                holder.ItemCV = (CardView) view.findViewById(R.id.ItemCV);
                holder.FarmerIdTV = (TextView) view.findViewById(R.id.FarmerIdTV);
                holder.FarmerNameTV = (TextView) view.findViewById(R.id.FarmerNameTV);
                holder.AreaTV = (TextView) view.findViewById(R.id.AreaTV);

                // Every created row gets its map initialized
                holder.initializeMapView();
                mMaps.add(holder.mapView);
                view.setTag(holder);
            }else{
                holder = (widget) view.getTag();
            }

            holder.FarmerIdTV.setText(modelPlantList.get(i).getFarmerId());
            holder.FarmerNameTV.setText(modelPlantList.get(i).getFarmerName());
            // AreaPre was stored as a string and is parsed back here, e.g. "3.456" is shown as
            // "3.46".
            holder.AreaTV.setText(String.format("%.2f", Double.valueOf(modelPlantList.get(i).getAreaPre())));

            // A reused row's map still shows the polygon of the row it showed before, so it is
            // cleared before the polygon for position i is drawn.
            if ((holder != null) && (holder.map != null)) {
                holder.map.clear();
            }

            // While the map is still null nothing is drawn; the redraw started by onMapReady binds
            // the row again once the map exists.
            if (holder.map != null)
            {
                try {
                    drawPolygon(holder.map, i);
                }catch (Exception et){
                    // A record whose coordinates cannot be parsed or drawn is shown as an alert
                    // instead of stopping the list.
                    alertBase(et.toString());
                }
            }

            // The listener is set again on each bind, so a reused row opens the record at its
            // current position i.
            holder.ItemCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), LandMeasureConfirm.class);
                    intent.putExtra("CaneYearId", modelPlantList.get(i).getCaneYearId());
                    intent.putExtra("KeyRef", modelPlantList.get(i).getKeyRef());
                    startActivity(intent);
                }
            });

            return view;
        }

    }

    private void getPlant(){
        showProgressDialog();
        mRootRef = getFirebaseMaster();
        // Reads the year's records once with a single-value listener, so later changes in Firebase
        // are not shown until another year is chosen.
        mRootRef.child("inst1").child("tx").child(caneYearIdSelect).child("areasPre").equalTo(modelAccessLog.getKeyRef()).orderByChild("creBy").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                modelPlantList.clear();
                // Cached so that searchFarmerId can filter without querying Firebase again.
                dataSnapshotPlant = dataSnapshot;
                for (DataSnapshot child : dataSnapshotPlant.getChildren()) {
                    mPlantPre p = child.getValue(mPlantPre.class);
                    ModelPlant mdp = new ModelPlant();
                    mdp.setKeyRef(child.getKey());
                    mdp.setAreaPre(p.AreaPre + "");
                    mdp.setCaneYearId(p.CaneYearId);
                    mdp.setCaneYearName(p.CaneYearName);
                    mdp.setFarmerId(p.bnm_profile.code);
                    mdp.setFarmerName(p.bnm_profile.name + " " + p.bnm_profile.surname);
                    mdp.setBnm(p.bnm);
                    mdp.setCodeFarmer(p.bnm_profile.code);
                    mdp.setNameFarmer(p.bnm_profile.name);
                    mdp.setSurnameFarmer(p.bnm_profile.surname);
                    String lat = "";
                    String lng = "";
                    for (int i = 0; i < p.coordinates.size(); i++) {
                        if (i == p.coordinates.size() - 1) {
                            lat += p.coordinates.get(i).lat;
                            lng += p.coordinates.get(i).lng;
                        } else {
                            lat += p.coordinates.get(i).lat + ",";
                            lng += p.coordinates.get(i).lng + ",";
                        }
                    }
                    mdp.setPlantType(p.PlantType);
                    mdp.setFlood("");
                    mdp.setCaneFloodPercent("");
                    mdp.setLatitude(lat);
                    mdp.setLongitude(lng);
                    modelPlantList.add(mdp);
                }

                if (modelPlantList.size() > 0) {
                    NoFindLL.setVisibility(View.GONE);
                } else {
                    NoFindLL.setVisibility(View.VISIBLE);
                    // The toast appears only after a fresh load; a search that finds nothing only
                    // shows NoFindLL.
                    Toast.makeText(getApplicationContext(), "ไม่พบข้อมูลการวัดของปีนี้",  Toast.LENGTH_SHORT).show();
                }

                ListGV.setAdapter(new EAdapter(getApplicationContext()));
                CountTV.setText(String.format("%,.0f", Double.valueOf(modelPlantList.size())) + " รายการ");
            }

            // On failure the dialog is hidden, the list is emptied and the error is shown.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                hideProgressDialog();
                modelPlantList.clear();
                // Dropping the cached snapshot means a later search does nothing until a load
                // succeeds.
                dataSnapshotPlant = null;
                ListGV.setAdapter(new EAdapter(getApplicationContext()));
                CountTV.setText(String.format("%,.0f", Double.valueOf(modelPlantList.size())) + " รายการ");
                alertBase(databaseError.getMessage());
            }
        });
    }

    /**
     * Rebuilds the points for row i by pairing the split lat and lng strings index by index, draws
     * them as one polygon, then moves the camera to fit them.
     */
    private void drawPolygon(GoogleMap gMap, int i){
        ArrayList<LatLng> polygonCoordinates = new ArrayList<>();

        String[] lat = modelPlantList.get(i).getLatitude().split(",");
        String[] lng = modelPlantList.get(i).getLongitude().split(",");

        for (int ii = 0; ii < lat.length; ii++) {
            polygonCoordinates.add(new LatLng(Double.parseDouble(lat[ii]), Double.parseDouble(lng[ii])));
        }

        PolygonOptions options = new PolygonOptions()
                .addAll(polygonCoordinates).strokeColor(Color.parseColor("#FFFFFF"))
                .fillColor(Color.argb(Alpha, 237, 184, 9))
                .strokeWidth(StrokeWidthNormal)
                .clickable(true);
        gMap.addPolygon(options);

        // The bounds include every point, so the whole plot fits in the row's map whatever its
        // shape.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : polygonCoordinates) {
            builder.include(latLng);
        }
        // moveCamera jumps at once with no animation, and 400 is the padding in pixels kept
        // between the bounds and the map's edges.
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 400));
    }
}
