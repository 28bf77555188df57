/*
 * Shows the plants of one cane year and zone in a grid, each row with a small map of the plant
 * outline, and returns the tapped plant to the calling activity. onCreate opens the database
 * helpers and reads the cane years. Choosing a cane year rebuilds the zone spinner, and choosing a
 * zone, submitting a search or closing the search starts a getLoad task. That task queries plants
 * off the main thread, then replaces modelPlantList, resets the one flag and sets a fresh
 * EAdapter. The adapter and drawPolygon both read modelPlantList by position, so the list is
 * swapped only on the main thread, in onPostExecute.
 */
package tortador.toptoshirou.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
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

import tortador.toptoshirou.com.Adap.SpinnerAdapter;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;

import java.util.ArrayList;
import java.util.HashSet;

public class ListPlant extends BaseActivity {

    // Database : CaneYear
    ModelAccessLog modelAccessLog;
    /**
     * Cane years offered in CaneYearSP, filled in database() before SetSPCaneYear reads it.
     */
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    FunctionAccessLog functionAccessLog;
    FunctionCaneYear functionCaneYear;
    FunctionMasterNormal functionMasterNormal;

    // Database : ListPlant
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    /**
     * Plants shown by the grid; replaced as a whole by each finished getLoad, and read by position
     * in getView, the row click handler and drawPolygon.
     */
    ArrayList<ModelPlant> modelPlantList = new ArrayList<>();
    /**
     * Id of the chosen cane year; it starts from getCaneYearIdAct and falls back to the active
     * cane year when that is empty.
     */
    String caneYearIdSelect = "";
    /**
     * Id of the chosen zone; the empty string comes from the extra last entry of ZoneSP, which
     * SetSPZone selects by default.
     */
    String ZoneIdSelect = "";
    FunctionPlant functionPlant;


    //region Widget
    TextView CountTV;
    Spinner ZoneSP, CaneYearSP;
    SearchView FindPlantSV;
    RelativeLayout LayoutRL;
    LinearLayout NoFindLL;
    GridView ListGV;
    //endregion

    public ListPlant() {

    }

    /**
     * Limits map setup when the list holds a single plant: getView clears it after the first
     * inflated row, and onPostExecute sets it back to true.
     */
    boolean one = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_plant);

        // The helpers must be opened and the cane years read before setEvent, since SetSPCaneYear
        // builds its spinner from mCaneYearList and queries functionCaneYear.
        database();
        setWidget();
        setEvent();

        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Method
    //region database
    private void database() {

        functionAccessLog = new FunctionAccessLog(this);
        functionPlant = new FunctionPlant(this);
        functionCaneYear = new FunctionCaneYear(this);
        functionMasterNormal = new FunctionMasterNormal(this);

        // Each helper is opened once here; the rest of the activity queries them without opening
        // them again.
        functionAccessLog.open();
        functionPlant.open();
        functionCaneYear.open();
        functionMasterNormal.open();

        // The access log model supplies the user type and zone that drawPolygon uses to choose
        // fill colours.
        modelAccessLog = functionAccessLog.getdataModel();
        // The list returned here is exactly what CaneYearSP offers; a stored cane year id outside
        // it leaves the spinner on index 0.
        mCaneYearList = functionCaneYear.getModelActive2YearList();

    }

    private void setWidget() {

        // Spinner
        ZoneSP = (Spinner) findViewById(R.id.ZoneSP);
        CaneYearSP = (Spinner) findViewById(R.id.CaneYearSP);

        // TextView
        CountTV = (TextView) findViewById(R.id.CountTV);

        //RelativeLayout
        LayoutRL = (RelativeLayout) findViewById(R.id.LayoutRL);

        // GridView
        ListGV = (GridView) findViewById(R.id.ListGV);

        //LinearLayout
        NoFindLL = (LinearLayout) findViewById(R.id.NoFindLL);
    }

    //endregion

    //region Event
    private void setEvent() {
        SetSPCaneYear();
    }

    /**
     * Fills CaneYearSP and picks its first selection; Id and name are parallel lists, so a spinner
     * position maps straight to an id.
     */
    private void SetSPCaneYear() {
        final ArrayList Id = new ArrayList();
        java.util.ArrayList name = new java.util.ArrayList();
        for (int i = 0; i < mCaneYearList.size(); i++) {
            Id.add(mCaneYearList.get(i).getMasterId());
            // A fixed prefix is removed from each name so only the year shows in the spinner.
            name.add(mCaneYearList.get(i).getMasterName().replace("ปีพศ.", ""));
        }
        // The stored cane year wins; only an empty one falls back to the active cane year.
        caneYearIdSelect = getCaneYearIdAct();
        if(caneYearIdSelect.isEmpty()){
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();
        }
        int SpinnerFarmerGetIndexCaneYearID = 0;
        // The loop has no break, so with duplicate ids the last match is used; with no match the
        // index stays 0, and the listener then overwrites caneYearIdSelect with Id.get(0).
        for (int i = 0; i < Id.size(); i++) {
            if (Id.get(i).equals(caneYearIdSelect)) {
                SpinnerFarmerGetIndexCaneYearID = i;
            }
        }
        SpinnerAdapter Adapter = new SpinnerAdapter(this, R.layout.custom_spinner, name);
        CaneYearSP.setAdapter(Adapter);
        // The listener is set before setSelection, so the initial selection also runs it, which
        // saves the id and builds the zone spinner.
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                caneYearIdSelect = (String) Id.get(position);
                setCaneYearIdAct(caneYearIdSelect);


                // Zones depend on the cane year, so the zone spinner is rebuilt on every change,
                // which in turn reloads the plants.
                SetSPZone();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        CaneYearSP.setSelection(SpinnerFarmerGetIndexCaneYearID);


    }

    /**
     * Builds ZoneSP from the zones of caneYearIdSelect plus one extra entry with an empty id,
     * which is passed as ZoneIdSelect to the plant queries.
     */
    private void SetSPZone() {
        ArrayList<ModelMasterNormal> modelMasterNormals = functionMasterNormal.getModelListByKeyByProductionYearCode("zone", caneYearIdSelect);
        final ArrayList Id = new ArrayList();
        java.util.ArrayList name = new java.util.ArrayList();
        for (int i = 0; i < modelMasterNormals.size(); i++) {
            Id.add(modelMasterNormals.get(i).getMasterId());
            name.add(modelMasterNormals.get(i).getMasterName());
        }
        Id.add("");
        name.add("เขตทั้งหมด");


        // The extra entry sits at index size, so it is the default: with 3 zones, index 3 is
        // chosen and ZoneIdSelect becomes the empty string.
        int indexSelect = modelMasterNormals.size();
        SpinnerAdapter Adapter = new SpinnerAdapter(this, R.layout.custom_spinner, name);
        ZoneSP.setAdapter(Adapter);
        ZoneSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ZoneIdSelect = (String) Id.get(position);
                // Each zone selection starts a plain load with an empty query; a search text
                // entered earlier is not reapplied.
                new getLoad().execute("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Setting the selection after the listener makes the default zone trigger the first plant
        // load for this cane year.
        ZoneSP.setSelection(indexSelect);


    }

    //endregion

    //region Toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_plant, menu);


        // The search view exists only after the menu is inflated, so its listeners are wired here
        // rather than in setEvent.
        MenuItem searchItem = menu.findItem(R.id.action_search);

        FindPlantSV = (SearchView) searchItem.getActionView();

        FindPlantSV.setQueryHint("ป้อนรหัสแปลงหรือรหัสชาวไร่");


        FindPlantSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only warns; going back to the unfiltered list is left to closing
                // the search view.
                if (query.isEmpty()) {
                    alertBase("กรุณาป้อนรหัสแปลงหรือรหัสชาวไร่ ก่อนการกดค้นหา");

                } else {
                    // A non-empty query searches by plant code or farmer id within the current
                    // cane year and zone.
                    new getLoad().execute(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String pref) {
                return true;
            }


        });
        FindPlantSV.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search reloads the whole cane year and zone, dropping the search
                // result.
                new getLoad().execute("");
                // Returning false lets the search view still collapse as usual after the reload
                // starts.
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen without setting a result, so the caller receives no
        // plant.
        if (id == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }


    //endregion

    //region MyClass
    class getLoad extends AsyncTask<String, Void, String> {

        /**
         * Result of doInBackground, handed to onPostExecute through this field; the returned value
         * is always null.
         */
        ArrayList<ModelPlant> loaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays up until onPostExecute hides it, covering the whole database query.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty parameter means a plain load; any other text is a search term. Both
            // branches read caneYearIdSelect and ZoneIdSelect as they stand when the worker runs.
            if (params[0].isEmpty()) {
                // The result is held in loaded on the worker thread. The shared list the adapter
                // reads through getCount is replaced in onPostExecute, just before the new adapter
                // is set.
                loaded = functionPlant.getModelListByCaneYearIdAndZoneId(caneYearIdSelect, ZoneIdSelect);
            } else {
                loaded = functionPlant.getModelListByPlantCodeOrFarmerIdFixCaneYearFixZone(params[0], caneYearIdSelect, ZoneIdSelect);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hideProgressDialog();

            modelPlantList = loaded;
            // The flag is reset with the new list so that a single-plant result gets a map set up
            // again.
            one = true;
            EAdapter eAdapter = new EAdapter(getApplicationContext());
            ListGV.setAdapter(eAdapter);
            // The count is formatted with grouping and no decimals, so 1234 plants shows as
            // "1,234" followed by a fixed suffix; the separator follows the default locale.
            CountTV.setText(String.format("%,.0f", Double.valueOf(modelPlantList.size())) + " รายการ");


        }
    }

    /**
     * Row holder stored as the tag of each inflated row; it is also the map callback, so map stays
     * null until onMapReady runs for that row's MapView.
     */
    public class widget implements OnMapReadyCallback {
        CardView ItemCV;
        TextView FarmerIdTV, farmerNameTV, PlantCodeTV, AreaTV, ZoneNameTV;
        MapView mapView;
        GoogleMap map;

        @Override
        public void onMapReady(GoogleMap googleMap) {
            MapsInitializer.initialize(getApplicationContext());
            map = googleMap;
            // The map toolbar is turned off for the small row maps.
            map.getUiSettings().setMapToolbarEnabled(false);
            // Rows drawn before the map was ready skipped drawPolygon because map was null.
            // Invalidating makes getView run again, so polygons appear once the map exists.
            // A row that GridView only measured is never shown; invalidating for its map would measure
            // another new row with another map, without end.
            if (mapView.isAttachedToWindow()) {
                ListGV.invalidateViews();
            }
        }

        /**
         * Does nothing when the row has no map view. MapView.onCreate is called before
         * getMapAsync, and passing null restores no saved map state.
         */
        public void initializeMapView() {
            if (mapView != null) {
                // Initialise the MapView
                mapView.onCreate(null);
                // Set the map ready callback to receive the GoogleMap object
                mapView.getMapAsync(this);
                mapView.setClickable(false);
            }
        }


    }

    /**
     * Grid adapter over modelPlantList; getItem returns null and getItemId returns 0, because
     * every row reads the list directly by position.
     */
    public class EAdapter extends BaseAdapter {

        public Context mcontext;
        public LayoutInflater mlayoutInflater;
        private final HashSet<MapView> mMaps = new HashSet<MapView>();

        public EAdapter(Context context) {
            mcontext = context;
            mlayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return modelPlantList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made on each call; for a reused row it is replaced by the holder
            // stored in the row's tag.
            widget holder = new widget();
            if (convertView == null) {

                convertView = mlayoutInflater.inflate(R.layout.custom_listview_plant, null);
                holder.mapView = (MapView) convertView.findViewById(R.id.lite_listrow_map);
                holder.ItemCV = (CardView) convertView.findViewById(R.id.ItemCV);
                holder.FarmerIdTV = (TextView) convertView.findViewById(R.id.FarmerIdTV);
                holder.farmerNameTV = (TextView) convertView.findViewById(R.id.farmerNameTV);
                holder.PlantCodeTV = (TextView) convertView.findViewById(R.id.PlantCodeTV);
                holder.AreaTV = (TextView) convertView.findViewById(R.id.AreaTV);
                holder.ZoneNameTV = (TextView) convertView.findViewById(R.id.ZoneNameTV);
                // With more than one plant, every newly inflated row gets its map. With a single
                // plant, only the first inflated row of each load does, because one is set to false
                // here and reset when a load finishes.
                if (modelPlantList.size() > 1) {
                    holder.initializeMapView();
                } else {
                    if (one) {
                        holder.initializeMapView();
                        one = false;
                    }

                }
                mMaps.add(holder.mapView);
                // The tag keeps the holder with the row, so a recycled view keeps its MapView and,
                // once ready, its map.
                convertView.setTag(holder);
            } else {
                holder = (widget) convertView.getTag();
            }


            // Any exception in these lines, including a failed area parse, lands in the catch;
            // texts set before it keep their new values.
            try {

                holder.FarmerIdTV.setText(modelPlantList.get(position).getFarmerId());
                holder.farmerNameTV.setText(modelPlantList.get(position).getFarmerName());
                holder.PlantCodeTV.setText(modelPlantList.get(position).getPlantCode());
                holder.ZoneNameTV.setText(modelPlantList.get(position).getZoneName());
                // If getAreaPre does not parse, AreaTV is emptied in the catch. For example,
                // "12.5" is shown as "12.50".
                holder.AreaTV.setText(String.format("%.2f", Double.parseDouble(modelPlantList.get(position).getAreaPre())));

            } catch (Exception e) {
                holder.AreaTV.setText("");
            }


            // Polygons from the row's previous plant are removed first, since recycled rows keep
            // their map.
            if (holder != null && holder.map != null) {
                holder.map.clear();
            }
            if (holder.map != null) {
                // A drawing failure, such as latitude and longitude lists of unequal length or a
                // non-numeric value, is shown as an alert and the row is still returned.
                try {
                    drawPolygon(holder.map, position);
                } catch (Exception e) {
                    alertBase(e.toString());
                }
            }


            // Return the selected plant to the caller
            holder.ItemCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("PlantCode", modelPlantList.get(position).getPlantCode());
                    returnIntent.putExtra("CaneYearId", modelPlantList.get(position).getCaneYearId());
                    returnIntent.putExtra("ZoneId", modelPlantList.get(position).getZoneId());
                    // The caller receives result code 103 with the plant code, cane year id and
                    // zone id of the tapped row, and this screen closes.
                    setResult(103, returnIntent);
                    finish();
                }
            });

            return convertView;
        }

    }

    /**
     * Draws one plant outline on a row map and fits the camera to it. Latitudes and longitudes are
     * comma-separated strings paired by index, so "1.1,1.2" with "100.1,100.2" gives two points.
     */
    private void drawPolygon(GoogleMap googleMap, int get) {
        ArrayList<LatLng> gLatLng = new ArrayList<>();

        String Latitude[] = modelPlantList.get(get).getLatitude().split(",");
        String Longitude[] = modelPlantList.get(get).getLongitude().split(",");

        // The loop follows the latitude count; fewer longitude values throw an index error and an
        // empty string fails to parse, both ending in getView's catch.
        for (int i = 0; i < Latitude.length; i++) {
            LatLng latLng = new LatLng(Double.parseDouble(Latitude[i]), Double.parseDouble(Longitude[i]));
            gLatLng.add(latLng);
        }

        // For user type "201" the fill depends on whether the plant is in the user's own zone; for
        // every other user type it depends on getActiveRole.
        if (modelAccessLog.getUserTypeId().equals("201")) {

            if (modelPlantList.get(get).getZoneId().equals(modelAccessLog.getZoneId())) {

                // Inside the user's zone, isCaneTypeTor chooses between the yellow and the green
                // fill, both at the shared Alpha.
                if (isCaneTypeTor(modelPlantList.get(get).getCaneTypeId())) {
                    googleMap.addPolygon(new PolygonOptions()
                            .addAll(gLatLng)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 247, 255, 0))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    );
                } else {
                    googleMap.addPolygon(new PolygonOptions()
                            .addAll(gLatLng)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 25, 233, 78))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    );
                }
            } else {
                // Plants outside the user's zone get a fill alpha of 0, so only the white stroke
                // shows.
                googleMap.addPolygon(new PolygonOptions()
                        .addAll(gLatLng)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(0, 247, 255, 0))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true)
                );

            }


        } else {

            // An active role of "0" gets the same outline-only polygon as an out-of-zone plant.
            if (modelPlantList.get(get).getActiveRole().equals("0")) {
                googleMap.addPolygon(new PolygonOptions()
                        .addAll(gLatLng)
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(0, 247, 255, 0))
                        .strokeWidth(StrokeWidthNormal)
                        .clickable(true)
                );
            } else {
                // Other roles choose yellow or green by cane type, as in the in-zone case above.
                if (isCaneTypeTor(modelPlantList.get(get).getCaneTypeId())) {
                    googleMap.addPolygon(new PolygonOptions()
                            .addAll(gLatLng)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 247, 255, 0))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    );
                } else {
                    googleMap.addPolygon(new PolygonOptions()
                            .addAll(gLatLng)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 25, 233, 78))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    );
                }
            }

        }

        // Bounds of the polygon
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The bounds cover every point of the outline, and 400 is the padding in pixels kept
        // around them.
        for (LatLng latLng : gLatLng) {
            builder.include(latLng);
        }

        //Move the camera
        googleMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 400
                )
        );
    }

    //endregion



}
