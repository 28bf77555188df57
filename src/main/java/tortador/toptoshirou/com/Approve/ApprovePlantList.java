/*
 * Lists plant-area records from the Firebase Realtime Database for a chosen cane year and approval
 * status, keeps only those in the signed-in user's zone, and shows each in a grid card with a lite
 * map polygon. onCreate opens the local database helpers and binds the views. onResume builds both
 * spinners, and their selection listeners call setLoad, which runs getPlant. getPlant fills the
 * parallel lists KeyRef and modelFollowPlant, then setAdap reverses both and installs a new
 * EAdapter. The selected year and status ids, the two result lists and the one flag are shared
 * fields read across these steps.
 */
package tortador.toptoshirou.com.Approve;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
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

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.Adap.SpinnerAdapter;
import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.ModelFB.MPlant;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class ApprovePlantList extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_plant_list);
        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    FunctionAccessLog functionAccessLog;
    FunctionCaneYear functionCaneYear;
    FunctionPlant functionPlant;
    FunctionMasterNormal functionMasterNormal;

    /**
     * Supplies the zone id that getPlant compares against each record's DetailPlant.ZoneId.
     */
    ModelAccessLog modelAccessLog;
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<ModelCaneYear>();

    /**
     * Stays empty until SetSPCaneYear picks a year; getPlant uses it as a path segment under
     * inst1/tx.
     */
    String caneYearIdSelect = "";
    /**
     * Holds either "0" or "2" from SetSPApprove; getPlant passes it through Integer.parseInt, so
     * it must stay numeric.
     */
    String StatusApporveIdSelect = "0";

    private FirebaseAuth mAuth;
    FirebaseUser user;
    /**
     * Opens all four helpers before reading from them, then replaces the initial empty year list
     * with the result of getModelActive2YearList.
     */
    private void database() {
        functionAccessLog = new FunctionAccessLog(this);
        functionPlant = new FunctionPlant(this);
        functionCaneYear = new FunctionCaneYear(this);
        functionMasterNormal = new FunctionMasterNormal(this);

        functionAccessLog.open();
        functionPlant.open();
        functionCaneYear.open();
        functionMasterNormal.open();

        modelAccessLog = functionAccessLog.getdataModel();
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }

    Spinner CaneYearSP, ApproveSP;
    TextView CountTV;
    RelativeLayout LayoutRL;
    GridView ListGV;

    SwipeRefreshLayout swipeContainer;
    LinearLayout NoFindLL;
    private void setWidget() {
        CaneYearSP = (Spinner) findViewById(R.id.CaneYearSP);
        ApproveSP = (Spinner) findViewById(R.id.ApproveSP);

        CountTV = (TextView) findViewById(R.id.CountTV);
        LayoutRL = (RelativeLayout) findViewById(R.id.LayoutRL);
        ListGV = (GridView) findViewById(R.id.ListGV);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        NoFindLL = (LinearLayout) findViewById(R.id.NoFindLL);
    }

    /**
     * Sets only the scroll check; setLoad attaches the refresh listener.
     */
    private void setEvent() {
        // Only allow pull-to-refresh when the grid is scrolled to the top
        swipeContainer.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // canScrollVertically(-1) is true while the grid can still scroll up, so a
                // downward pull scrolls the grid instead of starting a refresh.
                return findViewById(R.id.ListGV).canScrollVertically(-1);
            }
        });
    }
    /**
     * Builds parallel id and label lists from mCaneYearList, with the prefix "ปีพศ." removed from
     * each label. It preselects the year saved by getCaneYearIdAct, or the active year when
     * nothing is saved. For ids [A, B] with B saved, yearPosi becomes 1. If no id matches,
     * yearPosi stays 0 and the first year is shown. The loop keeps the last match.
     */
    private void SetSPCaneYear() {
        final ArrayList<String> mCaneyearIdArr = new ArrayList<String>();
        final ArrayList<String> mCaneyearArr = new ArrayList<String>();
        for (int i = 0; i < mCaneYearList.size(); i++) {
            mCaneyearIdArr.add(mCaneYearList.get(i).getMasterId());
            mCaneyearArr.add((mCaneYearList.get(i).getMasterName()).replace("ปีพศ.", ""));
        }

        caneYearIdSelect = getCaneYearIdAct();
        if (caneYearIdSelect.isEmpty()) {
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();
        }
        int yearPosi = 0;
        for (int pi = 0; pi < mCaneyearIdArr.size(); pi++) {
            if (mCaneyearIdArr.get(pi).equals(caneYearIdSelect)) {
                yearPosi = pi;
            }
        }

        CaneYearSP.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, mCaneyearArr));
        CaneYearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes mCaneyearIdArr directly, because both lists were
                // filled in the same order. The chosen id is saved so the next call preselects it.
                caneYearIdSelect = mCaneyearIdArr.get(position);
                setCaneYearIdAct(caneYearIdSelect);
                setLoad();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The listener is attached first, so the selection made here (or the spinner's first
        // layout) fires onItemSelected, which saves the year and starts a load.
        CaneYearSP.setSelection(yearPosi);

    }
    /**
     * Maps spinner position 0 to status id "0" and position 1 to "2"; the id and label lists must
     * stay the same length and order.
     */
    private void SetSPApprove() {
        final ArrayList<String> mApproveIdArr = new ArrayList<String>();
        final ArrayList<String> mApproveArr = new ArrayList<String>();

        mApproveIdArr.add("0");
        mApproveIdArr.add("2");
        mApproveArr.add("รออนุมัติ");
        mApproveArr.add("ไม่อนุมัติ");

        ApproveSP.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, mApproveArr));
        ApproveSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StatusApporveIdSelect = mApproveIdArr.get(position);
                setLoad();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Posts the first load so that the refresh indicator is set after the layout is attached; a
     * pull by the user later calls getPlant again. Each call replaces the previous refresh
     * listener, and it can run once for each spinner selection.
     */
    private void setLoad() {
        swipeContainer.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorOrange, R.color.colorGray);

        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                getPlant();
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPlant();
            }
        });

    }

    DatabaseReference mRootRef;
    ArrayList<MPlant> modelFollowPlant = new ArrayList<MPlant>();
    ArrayList<String> KeyRef = new ArrayList<>();

    /**
     * Does a single read of inst1/tx/{year}/areas, filtered server-side on approveSts equal to the
     * numeric status. It then clears and refills KeyRef and modelFollowPlant on the client,
     * keeping only records in the user's zone. With an empty snapshot the indicator stops here;
     * otherwise setAdap stops it. Any exception thrown while reading or binding also stops the
     * indicator in the catch block.
     */
    private void getPlant() {
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1")
                .child("tx")
                .child(caneYearIdSelect.toString())
                .child("areas")
                .orderByChild("approveSts")
                .equalTo(Integer.parseInt(StatusApporveIdSelect))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            KeyRef.clear();
                            modelFollowPlant.clear();
                            if (dataSnapshot.getChildrenCount() > 0) {

                                for (DataSnapshot snapshot: dataSnapshot.getChildren()) {

                                    MPlant mPlants = snapshot.getValue(MPlant.class);
                                    // Keep only plants in the user's zone
                                    if (mPlants.DetailPlant.ZoneId.equals(modelAccessLog.getZoneId())){
                                        // The key and the model are added together, so index i in
                                        // KeyRef always belongs to index i in modelFollowPlant.
                                        KeyRef.add(snapshot.getKey());
                                        modelFollowPlant.add(mPlants);
                                    }
                                }

                            } else {
                                swipeContainer.setRefreshing(false);
                            }

                            // The empty view and the toast depend on the zone-filtered count, not
                            // on the query count. Records can exist for the year and still all be
                            // filtered out.
                            if (modelFollowPlant.size() > 0) {
                                NoFindLL.setVisibility(View.GONE);
                            } else {
                                NoFindLL.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), "ไม่พบข้อมูลการวัดของปีนี้", Toast.LENGTH_SHORT).show();
                            }

                            // Formats the count with grouping and no decimals. For example, 1234
                            // becomes "1,234".
                            String rai = String.format("%,.0f", Double.valueOf(modelFollowPlant.size()));
                            CountTV.setText(rai + " รายการ");
                            setAdap();
                        } catch (Exception e) {
                            swipeContainer.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        swipeContainer.setRefreshing(false);
                    }
                });
    }

    /**
     * Reverses both lists together to keep their indexes aligned. All matched children share one
     * approveSts value, and the database orders such ties by key, so the grid shows them in
     * descending key order.
     */
    private void setAdap() {

        Collections.reverse(modelFollowPlant);
        Collections.reverse(KeyRef);

        // Resets the flag so that, when there is only one record, the first row view created by
        // the new adapter initializes its map.
        one = true;
        EAdapter adapter = new EAdapter(getApplicationContext());
        ListGV.setAdapter(adapter);


        swipeContainer.setRefreshing(false);
        LayoutRL.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reads modelFollowPlant directly at bind time, so the list must not change while this adapter
     * is attached. getItem and getItemId return fixed values, so the grid relies on positions
     * only.
     */
    public class EAdapter extends BaseAdapter {
        private final HashSet<MapView> mMaps;
        public LayoutInflater mlayoutInflater;
        public Context mcontext;
        public EAdapter(Context context) {
            mMaps = new HashSet<MapView>();
            mcontext = context;
            mlayoutInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return modelFollowPlant.size();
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
        public View getView(final int posi, View view, ViewGroup viewGroup) {
            widget map;
            if (view == null) {
                map = new widget();
                view = mlayoutInflater.inflate(R.layout.custom_listview_approve_plant, null);
                map.PlantCodeLL = (LinearLayout) view.findViewById(R.id.PlantCodeLL);
                map.ItemCV = (CardView) view.findViewById(R.id.ItemCV);
                map.mapView = (MapView) view.findViewById(R.id.lite_listrow_map);
                map.FarmerIdTV = (TextView) view.findViewById(R.id.FarmerIdTV);
                map.PlantCodeTV = (TextView) view.findViewById(R.id.PlantCodeTV);
                map.AreaTV = (TextView) view.findViewById(R.id.AreaTV);
                map.CreateDateTV = (TextView) view.findViewById(R.id.CreateDateTV);

                // With a single item, the map view is only initialized once
                if (modelFollowPlant.size() > 1) {
                    map.initializeMapView();
                } else {
                    // With a single record, only the first created row view initializes its
                    // MapView; any later view created for that position keeps an uninitialized map
                    // and draws no polygon.
                    if (one) {
                        map.initializeMapView();
                        one = false;
                    }

                }

                mMaps.add(map.mapView);

                view.setTag(map);
            } else {
                map = (widget) view.getTag();
            }

            map.FarmerIdTV.setText(modelFollowPlant.get(posi).bnm_profile.code);

            // A null landno shows a placeholder text instead of a plant code.
            if (modelFollowPlant.get(posi).landno == null){
                map.PlantCodeTV.setText("ออกรหัสหลังอนุมัติ");
            } else {
                map.PlantCodeTV.setText(modelFollowPlant.get(posi).landno);
            }
            // Shows AreaPre with two decimals. For example, 3.456 becomes "3.46".
            map.AreaTV.setText(String.format("%.2f",modelFollowPlant.get(posi).DetailPlant.AreaPre));
            // creDt is turned into a string and parsed back as epoch milliseconds.
            map.CreateDateTV.setText(convertDate("" + modelFollowPlant.get(posi).creDt,
                    "dd/MM/yyyy h:mm a"));

            // Removes the polygon left by the previous position before a recycled row draws its
            // own.
            if (map != null && map.map != null) {
                map.map.clear();
            }

            if (map.map != null) {
                try {

                    drawPolygon(map.map, posi);

                } catch (Exception e) {
                    // Failures in drawPolygon are shown in an alert instead of breaking the bind,
                    // for example an empty coordinate list that makes LatLngBounds.Builder.build
                    // throw.
                    alertBase(e.toString());
                }
            }

            // A tap only shows an alert; the card opens no other screen.
            map.ItemCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertBase("ไม่สามารถใช้งานได้ เนื่องจากมีการปรับปรุงระบบ ให้เปลี่ยนไปอนุมัติบนหน้าเว็บเป็นการชั่วคราว");
                }
            });
            return view;

        }
    }

    /**
     * Set to false after the first single-item map initialization. setAdap sets it back to true
     * for each new adapter.
     */
    boolean one = true;
    /**
     * Serves as both the row view holder and the map-ready callback for that row's MapView.
     */
    public class widget implements OnMapReadyCallback {
        GoogleMap map;
        LinearLayout PlantCodeLL;
        TextView FarmerIdTV, PlantCodeTV, AreaTV, CreateDateTV;
        MapView mapView;
        CardView ItemCV;
        @Override
        public void onMapReady(GoogleMap googleMap) {

            // Stores the map for the next bind, hides the map toolbar, and invalidates the grid so
            // that getView runs again and draws the polygon.
            MapsInitializer.initialize(getApplicationContext());
            map = googleMap;
            map.getUiSettings().setMapToolbarEnabled(false);
            ListGV.invalidateViews();

        }

        /**
         * A MapView used outside a fragment needs onCreate before getMapAsync; passing null means
         * no saved state is restored. Making it non-clickable leaves taps to the enclosing card.
         */
        public void initializeMapView() {
            if (mapView != null) {
                mapView.onCreate(null);
                mapView.getMapAsync(widget.this);
                mapView.setClickable(false);
            }

        }
    }

    /**
     * Parses milliSeconds as an epoch time and formats it in the device's local time zone. For
     * example, the pattern "dd/MM/yyyy h:mm a" gives a day/month/year date with a 12-hour clock.
     * Non-numeric input throws NumberFormatException.
     */
    String convertDate(String milliSeconds, String dateFormat) {
        return DateFormat.format(dateFormat, Long.parseLong(milliSeconds)).toString();
    }
    /**
     * Builds one LatLng for each coordinate of the record, in stored order, and adds a polygon
     * with a white 2px outline and a fill at alpha 140. It then fits the camera to the polygon's
     * bounds.
     */
    private void drawPolygon(GoogleMap Gmap, int position) {
        final ArrayList<LatLng> arrayListLatLng = new ArrayList<LatLng>();

        for (int i = 0; i < modelFollowPlant.get(position).coordinates.size(); i++) {
            LatLng gg = new LatLng(modelFollowPlant.get(position).coordinates.get(i).lat,
                    modelFollowPlant.get(position).coordinates.get(i).lng);
            arrayListLatLng.add(gg);
        }

        // Yellow fill for "Tor" cane type, green otherwise
        if (isCaneTypeTor(modelFollowPlant.get(position).DetailPlant.CaneTypeId)) {
            Gmap.addPolygon(new PolygonOptions()
                    .addAll(arrayListLatLng)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 247, 255, 0))
                    .strokeWidth(2)
                    .clickable(true));
        } else {
            Gmap.addPolygon(new PolygonOptions()
                    .addAll(arrayListLatLng)
                    .strokeColor(Color.parseColor("#FFFFFF"))
                    .fillColor(Color.argb(140, 25, 233, 78))
                    .strokeWidth(2)
                    .clickable(true));
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : arrayListLatLng) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();

        // Frames the bounds with 400 pixels of padding. This needs the map to have a size already,
        // which holds once the lite MapView is laid out in the row.
        Gmap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 400));
    }

    /**
     * Rebuilds both spinners on every resume. Their selection callbacks reload the data, so
     * returning to this screen refreshes the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetSPCaneYear();
        SetSPApprove();
    }
}
