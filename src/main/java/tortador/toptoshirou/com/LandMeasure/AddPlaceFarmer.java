/*
 * Lets the user pick a farmer by code from the local profile store, drop a home marker at the
 * map's center, and push the result to Firebase under inst1/farmerHome. onCreate binds views,
 * listeners and the local stores, then requests the map asynchronously. Once the map is ready,
 * camera listeners keep Center equal to the camera target and redraw a focus marker there. GPS
 * updates, registered in onResume and removed in onPause, move a person marker and recenter the
 * camera on the first fix only. Saving needs both a resolved farmer and a placed home marker; the
 * record is built as a JSON string, parsed by Gson into a map, and written with push.
 */
package tortador.toptoshirou.com.LandMeasure;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AddPlaceFarmer extends BaseActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; the GPS listener checks it before drawing, and the FAB handlers
     * assume it is set.
     */
    private GoogleMap mMap;
    MapView mMapView;

    /**
     * Center always follows the camera target and is where both the focus marker and a new home
     * marker go; LatLngGPS stays null until the first GPS fix arrives.
     */
    LatLng Center, LatLngGPS;
    FunctionProfile functionProfile;
    FunctionAccessLog functionAccessLog;
    String CreateBy;
    FloatingActionButton MyLocationFAB, TypeMapFAB, AddMarkerFAB;
    /**
     * Each marker is replaced by remove-then-add, so at most one of each exists; removing one that
     * is still null throws, and that exception is swallowed.
     */
    Marker MarkerFocus, MarkerHome, MarkerOnChangeLocation;
    EditText FarmerIdEdt, SuggestionEdt;
    TextView FirstLastNameTV;
    Button SearchBtn, SaveBtn, CancelBtn;
    /**
     * Location and marker taps animate to ZoomLevel + 1, so the zoom is 16.
     */
    float ZoomLevel = 15;

    /**
     * Starts as an empty profile; validateForm treats a null key ref as meaning that no farmer has
     * been resolved yet.
     */
    ModelProfile mFarmer = new ModelProfile();
    LocationManager locationManager;
    double Accuracy = 100;
    /**
     * Guards the one-time camera jump to the first GPS fix.
     */
    boolean isFirstMark = false;

    /**
     * Each fix stores the position first, then redraws the person marker once the map exists; only
     * the first fix after the map is ready also moves Center and the focus marker there.
     */
    LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Accuracy = location.getAccuracy();
            LatLngGPS = new LatLng(location.getLatitude(), location.getLongitude());
            // Fixes that arrive before the map exists still update LatLngGPS, so MyLocationFAB can
            // use them later.
            if (mMap == null)
                return;
            MarkerOnChangeLocation();

            // After this runs once, later fixes leave the camera alone, so panning by the user is
            // not overridden.
            if (!isFirstMark) {
                Center = LatLngGPS;
                drawPoint();
                isFirstMark = true;
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Center, 5));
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setWidget must run before setEvent because the listeners attach to the views it looks
        // up.
        setContentView(R.layout.activity_add_place_farmer);
        setWidget();
        setEvent();
        database();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MapView needs its lifecycle calls forwarded, and onCreate must come before getMapAsync,
        // which later calls onMapReady.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    /**
     * Opens both local stores; the access log's key ref becomes CreateBy, which is written as
     * creBy in the saved record.
     */
    private void database() {
        functionAccessLog = new FunctionAccessLog(this);
        functionProfile = new FunctionProfile(this);
        functionAccessLog.open();
        functionProfile.open();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    private void setWidget() {
        mMapView = (MapView) findViewById(R.id.mapView);
        FarmerIdEdt = (EditText) findViewById(R.id.FarmerIdEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);
        SearchBtn = (Button) findViewById(R.id.SearchBtn);
        SaveBtn = (Button) findViewById(R.id.SaveBtn);
        CancelBtn = (Button) findViewById(R.id.CancelBtn);
        FirstLastNameTV = (TextView) findViewById(R.id.FirstLastNameTV);
        MyLocationFAB = (FloatingActionButton) findViewById(R.id.MyLocationFAB);
        TypeMapFAB = (FloatingActionButton) findViewById(R.id.TypeMapFAB);
        AddMarkerFAB = (FloatingActionButton) findViewById(R.id.AddMarkerFAB);
    }

    private void setEvent() {
        // Each keystroke looks up the whole text as an exact farmer code. A match shows the name
        // in green and sets mFarmer; a miss only shows the red prompt, and mFarmer keeps the last
        // matched profile.
        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ModelProfile FarmerModel = functionProfile.getModelFarmerById(s.toString());
                if (FarmerModel != null) {
                    String FirstLast = "ชื่อ-สกุล : " + FarmerModel.getFirstName() + " " + FarmerModel.getLastName();
                    FirstLastNameTV.setText(FirstLast);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    mFarmer = FarmerModel;
                } else {
                    FirstLastNameTV.setText("กรอกรหัสชาวไร่ให้ถูกต้อง");
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorRed));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens a search dialog whose list is rebuilt on each text change; the three arrays share
        // one index, so a tapped row position maps straight to that farmer's code and label.
        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(AddPlaceFarmer.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                final EditText searchEdt = (EditText) dialog.findViewById(R.id.SreachFarmerEdt);
                final ListView FarmerLV = (ListView) dialog.findViewById(R.id.FarmerLV);


                searchEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text skips the query and leaves the previous list on screen.
                        if (!s.toString().isEmpty()) {
                            ArrayList<ModelProfile> FarmerModelArr = functionProfile.getModelListFarmerByNameORFarmerId(s.toString());
                            String[] list = new String[FarmerModelArr.size()];
                            final String[] FirstLastChoose = new String[FarmerModelArr.size()];
                            final String[] FarmerChoose = new String[FarmerModelArr.size()];
                            for (int i = 0; i < FarmerModelArr.size(); i++) {
                                list[i] = "รหัสชาวไร่ :" + FarmerModelArr.get(i).getCode() + " , " +
                                        FarmerModelArr.get(i).getFirstName() + "  " + FarmerModelArr.get(i).getLastName();
                                FarmerChoose[i] = FarmerModelArr.get(i).getCode();
                                FirstLastChoose[i] = "ชื่อ-สกุล : " + FarmerModelArr.get(i).getFirstName() + " " + FarmerModelArr.get(i).getLastName();
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseContext(), android.R.layout.simple_list_item_1, list);
                            FarmerLV.setAdapter(adapter);
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Setting the code text fires the FarmerIdEdt watcher, which
                                    // re-resolves the farmer and sets mFarmer; the next line then
                                    // overwrites the label with the same name text.
                                    FarmerIdEdt.setText(FarmerChoose[position].toString());
                                    FirstLastNameTV.setText(FirstLastChoose[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });
        // If there has been no GPS fix yet, LatLngGPS is null and the resulting exception is
        // caught, showing a toast instead.
        MyLocationFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(LatLngGPS.latitude, LatLngGPS.longitude), ZoomLevel + 1));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        TypeMapFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hybrid switches to normal; any other map type, including normal, switches
                // to hybrid.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID)
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
        });
        // Places the home marker at the current Center, replacing any earlier one, with the icon
        // anchored at its middle so it sits on the point.
        AddMarkerFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MarkerHome.remove();
                } catch (Exception e) {
                }
                MarkerHome = mMap.addMarker(new MarkerOptions().position(Center)
                        .flat(false)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerPlace())));
            }
        });
        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending happens only when both checks in validateForm pass.
                if (validateForm()) {
                    Sent();
                }
            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Fixed start view at zoom 5, used until the first GPS fix moves the camera.
        LatLng StartPosition = new LatLng(13.269180763131097, 101.36955544352531);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(StartPosition, 5));
        // This marker is not kept in a field, so nothing later removes or replaces it.
        mMap.addMarker(new MarkerOptions().position(LatLngCompany)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)));

        // Tapping any marker zooms to it at 16; returning true consumes the tap, so the map's
        // default centering and info window do not happen.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), ZoomLevel + 1));
                return true;
            }
        });
        mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Sets Center from the first settled view, so the focus marker appears before the
                // user moves the map.
                Center = mMap.getCameraPosition().target;
                drawPoint();
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener()

        {
            @Override
            public void onCameraMove() {
                // Redraws on every move step so the focus marker stays at screen center while
                // dragging.
                Center = mMap.getCameraPosition().target;
                drawPoint();
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Only refreshes Center; the marker was already redrawn during the move.
                Center = mMap.getCameraPosition().target;
            }
        });


    }

    /**
     * Moves the person marker to LatLngGPS; a null marker on the first call throws in remove,
     * which is ignored.
     */
    private void MarkerOnChangeLocation() {
        try {
            MarkerOnChangeLocation.remove();
        } catch (Exception e) {
        }
        MarkerOnChangeLocation = mMap.addMarker(new MarkerOptions().position(LatLngGPS).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location)));

    }

    /**
     * Moves the focus marker to Center by the same remove-then-add pattern.
     */
    private void drawPoint() {
        try {
            MarkerFocus.remove();
        } catch (Exception e) {
        }
        MarkerFocus = mMap.addMarker(new MarkerOptions().position(Center));

    }

    /**
     * Checks run in order and the first failure returns false: first a resolved farmer (key ref
     * present), then a placed home marker.
     */
    private boolean validateForm() {
        if (mFarmer.getKeyRef() == null) {
            FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
            FarmerIdEdt.requestFocus();
            return false;
        }
        if (MarkerHome == null) {
            alertBase("กรุณาเพิ่มพิกัดบ้านชาวไร่");
            return false;
        }
        return true;
    }

    /**
     * Parsing into Map<String, Object> makes Gson store JSON numbers as Double, so creDt, lat and
     * lng are written as doubles. push adds the record under a new unique child key.
     */
    private void Sent() {
        showProgressDialog();
        Gson gson = new Gson();
        Map<String, Object> data = gson.fromJson(
                stringFormJson(),
                new TypeToken<HashMap<String, Object>>() {
                }.getType()
        );

        FirebaseDatabase.getInstance().getReference().child("inst1").child("farmerHome")
                .push().setValue(data).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(getApplicationContext(), "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
                hideProgressDialog();
                finish();

            }
        }).addOnFailureListener(new OnFailureListener() {
            // On failure only the progress dialog is hidden, so the screen stays open and Save can
            // be pressed again.
            @Override
            public void onFailure(@NonNull Exception e) {
                hideProgressDialog();
            }
        });
    }

    /**
     * Concatenates the top-level record. Suggestion goes through Gson.toJson, so a note like He
     * said "ok" becomes "He said \"ok\"". Nested objects come from bnmProfile and
     * coordinatesCenter.
     */
    String stringFormJson() {
        Long timeStamp = Calendar.getInstance().getTimeInMillis();

        // the free-text suggestion is encoded as a JSON string so quotes in it cannot break the document
        String text = "{\n" +
                "        \"creDt\": " + timeStamp + ",\n" +
                "        \"creBy\": \"" + CreateBy + "\",\n" +
                "        \"bnm\": \"" + mFarmer.getKeyRef() + "\",\n" +
                "        \"bnm_profile\": " + bnmProfile() + ",\n" +
                "        \"coordinatesCenter\": " + coordinatesCenter() + ",\n" +
                "        \"Suggestion\": " + new Gson().toJson(SuggestionEdt.getText().toString()) + "\n" +
                "}";

        return text;
    }

    /**
     * Nested object with the selected farmer's code, first name and last name, each placed inside
     * quotes.
     */
    String bnmProfile() {
        String textBnmProfile = "{\n" +
                "        \"code\": \"" + mFarmer.getCode() + "\",\n" +
                "        \"name\": \"" + mFarmer.getFirstName() + "\",\n" +
                "        \"surname\": \"" + mFarmer.getLastName() + "\"\n" +
                "}";
        return textBnmProfile;
    }

    /**
     * Reads MarkerHome, so it needs a placed home marker, which validateForm ensures before Sent.
     * A marker at 13.5, 101.2 yields {"lat": 13.5, "lng": 101.2}.
     */
    String coordinatesCenter() {

        String textCoordinatesCenter = "{\n" +
                "        \"lat\": " + MarkerHome.getPosition().latitude + ",\n" +
                "        \"lng\": " + MarkerHome.getPosition().longitude + "\n" +
                "}";

        return textCoordinatesCenter;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes the screen, just like Cancel.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        // locationManager is assigned before the permission check, so onPause can always call
        // removeUpdates on it.
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested if fine location, which GPS needs, is granted; without it, the
        // screen works without GPS.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            super.onResume();
            return;
        }
        // A minimum time and distance of 0 ask for every GPS update, and each one reaches the
        // listener.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops the GPS updates started in onResume; removing a listener that was never registered
        // is allowed.
        locationManager.removeUpdates(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the MapView releases its resources along with the activity.
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded so the MapView can drop cached map data.
        mMapView.onLowMemory();
    }

    @Override
    public void onStop() {
        super.onStop();


    }
}
