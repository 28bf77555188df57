/*
 * Shows cane plots on a map as filled polygons when zoomed in and as clustered coloured markers
 * when zoomed out, with a bottom sheet for the selected plot's details, distances and actions.
 * onCreate reads either a parcelled list of plots or a cane-year and key pair from the intent.
 * Once the map is ready and loaded, the plots are drawn directly, taken from the local store, or
 * read once from Firebase. modelPlantList, plantPolygonList and modelMarkerList are filled in the
 * same order, so a shared index links a polygon to its model and marker. A GPS listener keeps
 * LatLngGPS and a person marker current, and the distance text and route action read that
 * position.
 */
package tortador.toptoshirou.com

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.maps.android.clustering.ClusterManager

import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.ModelFB.MPlant
import tortador.toptoshirou.com.Module.ClusterRenderer
import tortador.toptoshirou.com.Module.MarkerItem

/**
 * getMapAsync in onCreate leads to onMapReady, where mMap, the cluster manager and all map
 * listeners are set up.
 */
class ViewPlantByMap : BaseActivity(), OnMapReadyCallback {
    var mMapView: MapView? = null
    var TypeMapFAB: FloatingActionButton? = null
    var MyLocationFAB: FloatingActionButton? = null
    /**
     * Assigned only in onMapReady, so any code that reads it must run after the map callback.
     */
    private lateinit var mMap: GoogleMap

    /**
     * Set in setWidget and starts hidden. setInformation collapses it, and closeInfomation steps
     * it back down to hidden.
     */
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * The person marker for the latest GPS fix. It is removed and re-added on every fix, so only
     * one exists at a time.
     */
    var MarkerOnChangeLocation: Marker? = null

    var locationManager: LocationManager? = null

        //Model
        var modelAccessLog: ModelAccessLog? = null

        //Variable
        var keyRef: String? = null
        /**
         * keyRef and caneYearId are read from the intent only when viewType is false, and getPlant
         * dereferences both with !!.
         */
        var caneYearId: String? = null
        /**
         * Stays null until the first GPS fix. Distance text, the my-location button and routing
         * all depend on it.
         */
        var LatLngGPS: LatLng? = null
        /**
         * Outline drawn over the selected plot. It is removed when another plot is clicked or when
         * the sheet is closed.
         */
        var plantClickFocus: Polygon? = null
        /**
         * Set by initShow or by a polygon click, and it must be set before setInformation runs.
         */
        lateinit var modelPlantClick: ModelPlant

        //ArrayList
        var mZoneList = ArrayList<ModelMasterNormal>()
        /**
         * Index i in this list matches index i in plantPolygonList and modelMarkerList, because
         * drawPolygon appends one entry to each per model, in order.
         */
        var modelPlantList = ArrayList<ModelPlant>()
        /**
         * Every vertex of every plot, flattened into one list so that zoomFix can fit the camera
         * around all of them.
         */
        var plantList = ArrayList<LatLng>()
        var plantPolygonList = ArrayList<Polygon>()

        var clusterManager: ClusterManager<MarkerItem>? = null
        /**
         * One entry per plot holding its centre, cane type and flood flag. showMarker turns these
         * into cluster items.
         */
        var modelMarkerList = ArrayList<ModelMarker>()

        /**
         * Holds 100.0 until the first fix, then takes each fix's reported accuracy.
         */
        var Accuracy = 100.0
        /**
         * Each fix stores the position and redraws the person marker. mMap has to be initialised
         * before the first fix arrives.
         */
        var listener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                Accuracy = location.accuracy.toDouble()
                LatLngGPS = LatLng(location.latitude, location.longitude)
                markerOnChangeLocation()
            }

            // These callbacks are left empty, so only position changes are acted on.
            override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_plant_by_map)
        // When true, the plots come from the "modelList" extra and no database lookup happens. The
        // !! throws if that extra is missing.
        if (intent.getBooleanExtra("viewType", false)) {
            modelPlantList = intent.getParcelableArrayListExtra<ModelPlant>("modelList")!!
        } else {
            keyRef = intent.getStringExtra("KeyRef")
            caneYearId = intent.getStringExtra("CaneYearId")
        }
        // database() must run first so that mZoneList is ready. setWidget must precede setEvent,
        // because setEvent dereferences the buttons that setWidget finds.
        database()
        setWidget()
        setEvent()
        // MapView needs its lifecycle calls forwarded, and onCreate must reach it before
        // getMapAsync asks for the map.
        mMapView!!.onCreate(savedInstanceState)
        mMapView!!.getMapAsync(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        // Opens the local database used by the two lookups below.
        DatabaseOpen()
        // Zone master list. getPlant and setInformation look zone names up in it by ZoneId.
        mZoneList = functionMasterNormal.getModelListByKey("zone")
        modelAccessLog = functionAccessLog.getdataModel()
    }

    private fun setWidget() {
        mMapView = findViewById(R.id.mMapView)
        TypeMapFAB = findViewById(R.id.TypeMapFAB)
        MyLocationFAB = findViewById(R.id.MyLocationFAB)
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.bottom_sheet))
        // The sheet must be hideable before STATE_HIDDEN can be set on the next line.
        mBottomSheetBehavior.setHideable(true)
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun setEvent() {
        TypeMapFAB!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggles between hybrid and normal map types. Any other map type switches to
                // hybrid.
                if (mMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                } else {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                }
            }
        })

        MyLocationFAB!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no fix yet, LatLngGPS!! throws and the catch shows a toast instead of
                // moving the camera.
                try {
                    mMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                LatLngGPS!!.latitude,
                                LatLngGPS!!.longitude
                            ), (ZoomLevel + 1).toFloat()
                        )
                    )
                } catch (e: Exception) {
                    Toast.makeText(applicationContext, "ไม่พบพิกัดของคุณ", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Reads the plot once from inst1/tx/<caneYearId>/areas/<keyRef>, maps it into a ModelPlant,
     * appends it and shows it. Any failure while mapping ends in alertBase, and the progress
     * dialog is hidden on every path.
     */
    private fun getPlant() {
        showProgressDialog()

        mRootRef = getFirebaseMaster()
        mRootRef
            .child("inst1")
            .child("tx")
            .child(caneYearId!!)
            .child("areas")
            .child(keyRef!!)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        // The !! throws when nothing is stored at the path, and the catch below
                        // reports it.
                        val obj = dataSnapshot.getValue(MPlant::class.java)!!
                        obj.key = dataSnapshot.getKey()

                        val model = ModelPlant()
                        model.setKeyRef(dataSnapshot.getKey())
                        model.setPlantType(obj.PlantType)
                        model.setPlantCode(obj.landno)
                        model.setAreaPre("" + obj.DetailPlant.AreaPre.toString())

                        model.setCaneYearId(obj.DetailPlant.CaneYearId)
                        model.setCaneYearName(obj.DetailPlant.CaneYearName)
                        model.setCaneTypeId(obj.DetailPlant.CaneTypeId)
                        model.setCaneTypeName(obj.DetailPlant.CaneTypeName)

                        model.setFarmerId(obj.bnm_profile.code)
                        // Farmer and responsible names are joined with a single space, so an empty
                        // surname leaves a trailing space.
                        model.setFarmerName(obj.bnm_profile.name + " " + obj.bnm_profile.surname)
                        model.setResponsibleName(obj.spv_profile.name + " " + obj.spv_profile.surname)

                        model.setZoneId(obj.DetailPlant.ZoneId)
                        // The zone master repeats each zone once per cane year. first throws when
                        // no zone matches ZoneId; the surrounding catch turns that into an alert
                        // and closes the progress dialog.
                        val zone = mZoneList.first { it.getMasterId() == model.getZoneId() }
                        model.setZoneName(zone.getMasterName())
                        model.setpHSoil(obj.DetailPlant.pHSoil)
                        model.setBnm(obj.bnm)
                        model.setCodeFarmer(obj.bnm_profile.code)
                        model.setNameFarmer(obj.bnm_profile.name)
                        model.setSurnameFarmer(obj.bnm_profile.surname)
                        model.setSpv(obj.spv)
                        model.setCodeUser(obj.spv_profile.code)
                        model.setNameUser(obj.spv_profile.name)
                        model.setSurnameUser(obj.spv_profile.surname)
                        // Every plot read this way is marked with active role "1".
                        model.setActiveRole("1")

                        // Vertices are joined with commas, with no trailing comma. For example,
                        // lats 14.1, 14.2 and 14.3 become "14.1,14.2,14.3", and drawPolygon splits
                        // them again.
                        var latCordinate = ""
                        var lngCordinate = ""
                        for (i in obj.coordinates.indices) {
                            if (i == obj.coordinates.size - 1) {
                                latCordinate += obj.coordinates[i].lat
                                lngCordinate += obj.coordinates[i].lng
                            } else {
                                latCordinate = latCordinate + obj.coordinates[i].lat + ","
                                lngCordinate = lngCordinate + obj.coordinates[i].lng + ","
                            }
                        }
                        model.setLatitude(latCordinate)
                        model.setLongitude(lngCordinate)
                        // The centre point is used only for the cluster marker.
                        model.setLatitudeCenter(obj.coordinatesCenter.lat)
                        model.setLongitudeCenter(obj.coordinatesCenter.lng)

                        // The model must be added before initShow, because initShow reads
                        // modelPlantList[0].
                        modelPlantList.add(model)
                        hideProgressDialog()
                        initShow()
                    } catch (e: Exception) {
                        alertBase(e.toString())
                        hideProgressDialog()
                    }
                }

                // A cancelled read only closes the dialog, so the map stays empty with no message.
                override fun onCancelled(databaseError: DatabaseError) {
                    hideProgressDialog()
                }
            })
    }


    /**
     * Draws everything, then selects and shows the first plot. The list must hold at least one
     * model, or the index throws.
     */
    private fun initShow() {
        drawPolygon()
        modelPlantClick = modelPlantList[0]
        setInformation()
    }

    /**
     * Builds one polygon and one marker entry per model, in list order, then fits the camera to
     * all vertices.
     */
    private fun drawPolygon() {
        // Only the bounds points are reset here. plantPolygonList and modelMarkerList keep
        // appending.
        plantList.clear()
        modelPlantList.forEach {
            val latCordinate = ArrayList<LatLng>()
            val lat = it.getLatitude().split(",")
            val lng = it.getLongitude().split(",")
            for (i in lat.indices) {
                val latDouble = lat[i].toDouble()
                val lngDouble = lng[i].toDouble()
                latCordinate.add(LatLng(latDouble, lngDouble))
                plantList.add(LatLng(latDouble, lngDouble))
            }

            // The fill colour depends on isCaneTypeTor. The white stroke, Alpha and
            // StrokeWidthNormal are the same in both branches.
            if (isCaneTypeTor(it.getCaneTypeId())) {
                plantPolygonList.add(
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latCordinate)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 247, 255, 0))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    )
                )
            } else {
                plantPolygonList.add(
                    mMap.addPolygon(
                        PolygonOptions()
                            .addAll(latCordinate)
                            .strokeColor(Color.parseColor("#FFFFFF"))
                            .fillColor(Color.argb(Alpha, 25, 233, 78))
                            .strokeWidth(StrokeWidthNormal)
                            .clickable(true)
                    )
                )
            }
            // Adds the marker entry right after the polygon, which keeps the shared index aligned.
            setMarkerInfo(it)
        }
        zoomFix(plantList)
    }

    /**
     * Copies the flood flag, cane type and centre of one plot into a ModelMarker.
     */
    private fun setMarkerInfo(it: ModelPlant) {
        val model = ModelMarker()
        model.flood = it.getFlood()
        model.caneTypeId = it.getCaneTypeId()
        model.latLngMarkList = LatLng(it.getLatitudeCenter(), it.getLongitudeCenter())
        modelMarkerList.add(model)
    }

    /**
     * true fills the cluster manager from modelMarkerList only when it holds no items, so repeated
     * zoom-outs do not add duplicates. false clears it. Both end with cluster() to re-render.
     */
    private fun showMarker(show: Boolean) {
        if (show) {
            if (clusterManager!!.getAlgorithm().getItems().isEmpty()) {
                clusterManager!!.clearItems()
                for (i in modelMarkerList.indices) {

                    val markIcon: BitmapDescriptor
                    // Flood "1" takes precedence over cane type. After that, isCaneTypeTor picks
                    // the second colour, and every other plot gets the third.
                    markIcon = if (modelMarkerList[i].flood == "1") {
                        getMarkerIcon("#1c86d5")
                    } else if (isCaneTypeTor(modelMarkerList[i].caneTypeId)) {
                        getMarkerIcon("#edb809")
                    } else {
                        getMarkerIcon("#37b16a")
                    }

                    val offsetItem = MarkerItem(
                        MarkerOptions()
                            .position(modelMarkerList[i].latLngMarkList!!)
                            .icon(markIcon)
                    )
                    clusterManager!!.addItem(offsetItem)
                }
            }
            clusterManager!!.cluster()
        } else {
            clusterManager!!.clearItems()
            clusterManager!!.cluster()
        }
    }

    /**
     * Keeps only the hue of the given colour, because defaultMarker tints the standard pin by hue
     * alone, so saturation and brightness are dropped.
     */
    fun getMarkerIcon(color: String): BitmapDescriptor {
        val hsv = FloatArray(3)
        Color.colorToHSV(Color.parseColor(color), hsv)
        return BitmapDescriptorFactory.defaultMarker(hsv[0])
    }

    /**
     * Fits the camera to all given points with 200 px padding.
     */
    private fun zoomFix(latLngArrayListZoom: ArrayList<LatLng>) {
        val boundsBuilder = LatLngBounds.Builder()
        for (latLng in latLngArrayListZoom) {
            boundsBuilder.include(latLng)
        }
        // LatLngBounds.Builder.build throws when no point was included, so an empty list leaves
        // the camera where it is.
        try {
            mMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    boundsBuilder.build(),
                    200
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Sets up the map: hybrid type, a wide starting view, the LatLngCompany marker, clustering,
     * and all click and camera listeners.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        // Fixed starting view at zoom 5, shown until zoomFix or a marker click moves the camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(13.269180763131097, 101.36955544352531), 5f))
        mMap.addMarker(MarkerOptions().position(LatLngCompany).icon(
            BitmapDescriptorFactory.fromResource(R.mipmap.ic_factory)
        ))
        // ClusterRenderer is built with this manager and map. Its animation is turned on here, and
        // the instance is not kept.
        clusterManager = ClusterManager<MarkerItem>(this, mMap)
        ClusterRenderer(this, mMap, clusterManager).setAnimation(true)

        // Plot loading waits until the map is loaded, because newLatLngBounds in zoomFix needs a
        // laid-out map.
        mMap.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                if (intent.getBooleanExtra("viewType", false)) {
                    drawPolygon()
                } else {
                    // The local copy is preferred. Firebase is read only when the local store has
                    // no plot for this cane year and key.
                    val modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(caneYearId, keyRef)
                    if (modelPlant != null) {
                        modelPlantList.add(modelPlant)
                        initShow()
                    } else {
                        getPlant()
                    }
                }


            }
        })

        // Clicking a marker or cluster zooms to ZoomLevel + 1 around it.
        mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(marker.position.latitude, marker.position.longitude),
                        (ZoomLevel + 1).toFloat()
                    )
                )
                // Returning true consumes the click, so the map does not run its default centring
                // or show an info window.
                return true
            }
        })

        mMap.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                // Above zoom 13, the polygons are shown and the markers cleared. At 13 or below,
                // markers are clustered and polygons hidden, so zoom 13.0 counts as zoomed out.
                if (mMap.getCameraPosition().zoom > 13) {
                    showMarker(false)
                    for (plantPolygon in plantPolygonList) {
                        plantPolygon.isVisible = true
                    }
                } else {
                    showMarker(true)
                    for (plantPolygon in plantPolygonList) {
                        plantPolygon.isVisible = false
                    }
                }
            }
        })

        mMap.setOnPolygonClickListener(object : GoogleMap.OnPolygonClickListener {
            override fun onPolygonClick(polygon: Polygon) {
                // Relies on plantPolygonList and modelPlantList sharing indices. The focus outline
                // is not clickable, so it never reaches this listener.
                val indexPlant = plantPolygonList.indexOf(polygon)
                modelPlantClick = modelPlantList[indexPlant]
                plantClickFocus?.remove()
                // A transparent, wider outline at zIndex 100 marks the selection above the plot
                // polygons.
                plantClickFocus = mMap.addPolygon(
                    PolygonOptions()
                        .addAll(polygon.getPoints())
                        .strokeColor(Color.parseColor("#FFFFFF"))
                        .fillColor(Color.argb(0, 0, 0, 0))
                        .strokeWidth(StrokeWidthSearch)
                        .zIndex(100f)
                        .clickable(false)
                )

                setInformation()
            }
        })

        // Any tap on empty map steps the sheet down one level and drops the selection outline.
        mMap.setOnMapClickListener(object: GoogleMap.OnMapClickListener {
            override fun onMapClick(p0: LatLng) {
                closeInfomation()
            }
        })
    }

    /**
     * Expanded goes to collapsed, and collapsed goes to hidden. The focus outline is removed in
     * every case.
     */
    private fun closeInfomation() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        plantClickFocus?.remove()
    }

    private fun setInformation() {
        // The polygon is found by the model's position in modelPlantList, which uses the same
        // index as plantPolygonList.
        val clickPolygon = plantPolygonList[modelPlantList.indexOf(modelPlantClick)]
        val KeyRefTV = findViewById<TextView>(R.id.KeyRefTV)
        val CaneYearNameTV = findViewById<TextView>(R.id.CaneYearNameTV)
        val CaneTypeNameTV = findViewById<TextView>(R.id.CaneTypeNameTV)
        val FarmerIdTV = findViewById<TextView>(R.id.FarmerIdTV)
        val FarmerNameTV = findViewById<TextView>(R.id.FarmerNameTV)
        val PlantCodeTV = findViewById<TextView>(R.id.PlantCodeTV)
        val AreaTV = findViewById<TextView>(R.id.AreaTV)
        val ZoneNameTV = findViewById<TextView>(R.id.ZoneNameTV)
        val ResponsibleNameTV = findViewById<TextView>(R.id.ResponsibleNameTV)
        val pHSoilTV = findViewById<TextView>(R.id.pHSoilTV)
        val SoilTypeTV = findViewById<TextView>(R.id.SoilTypeTV)
        val DistanceTV = findViewById<TextView>(R.id.DistanceTV)
        val FactoryDistanceTV = findViewById<TextView>(R.id.factoryDistanceTV)
        val AgePlantTV = findViewById<TextView>(R.id.AgePlantTV)
        val PlantDateTV = findViewById<TextView>(R.id.PlantDateTV)
        val DummyViewCV = findViewById<CardView>(R.id.DummyViewCV)
        val MoreLL = findViewById<LinearLayout>(R.id.MoreLL)
        val copyPlantCodeLL = findViewById<LinearLayout>(R.id.copyPlantCodeLL)
        val callPhoneLL = findViewById<LinearLayout>(R.id.callPhoneLL)
        val searchDirectionLL = findViewById<LinearLayout>(R.id.searchDirectionLL)

        // The age and plant date fields are cleared and not filled here.
        AgePlantTV.text = ""
        PlantDateTV.text = ""
        //distance
        if (LatLngGPS != null) {
            val distance = checkDistance(clickPolygon, LatLngGPS!!)
            if (pointInPolygon(LatLngGPS, clickPolygon)) {
                DistanceTV.text = "คุณยืนอยู่ในแปลงแล้ว"
            } else {
                // For example, 2400 gives "%,.0f" of 2.4, which is "2" kilometres, and 850.4 gives
                // "850" metres. Grouping and rounding follow the default locale and Formatter
                // rules.
                if (distance >= 1000) {
                    val formattedString = String.format("%,.0f", distance / 1000)
                    DistanceTV.text = "ห่างจากฉัน $formattedString กิโลเมตร"
                } else {
                    val formattedString = String.format("%,.0f", distance)
                    DistanceTV.text = "ห่างจากฉัน $formattedString เมตร"
                }
            }
        } else {
            DistanceTV.text = "ไม่พบพิกัดของคุณ"
        }

        // checkDistance to LatLngCompany is called up to twice, once for the threshold and once
        // for the text.
        if (checkDistance(clickPolygon, LatLngCompany) >= 1000) {
            val formattedString = String.format("%,.0f", checkDistance(clickPolygon, LatLngCompany) / 1000)
            FactoryDistanceTV.text = "ห่างจากโรงงาน $formattedString กิโลเมตร"
        } else {
            val formattedString = String.format("%,.0f", checkDistance(clickPolygon, LatLngCompany))
            FactoryDistanceTV.text = "ห่างจากโรงงาน $formattedString เมตร"
        }

        val plantKeyRef = modelPlantClick!!.getKeyRef()
        KeyRefTV.text = plantKeyRef
        CaneYearNameTV.text = "" + modelPlantClick.getCaneYearName()
        CaneTypeNameTV.text = "" + modelPlantClick.getCaneTypeName()
        FarmerIdTV.text = "" + modelPlantClick.getFarmerId()
        FarmerNameTV.text = "" + modelPlantClick.getFarmerName()
        PlantCodeTV.text = modelPlantClick.getPlantCode()
        // "%,.2f" formats 12345.678 as "12,345.68" in a comma-grouping locale. An AreaPre that is
        // not numeric throws here.
        val formattedString = String.format("%,.2f", modelPlantClick.getAreaPre().toDouble())
        AreaTV.text = formattedString
        // first throws when the zone id is missing from mZoneList; the catch turns that into an alert.
        try {
            // first throws when no zone matches. The catch then blanks the field and shows the
            // exception text.
            ZoneNameTV.text = mZoneList.first { it.getMasterId() == modelPlantClick.getZoneId() }.getMasterName()
        } catch (e: Exception) {
            ZoneNameTV.text = ""
            alertBase(e.toString())
        }
        ResponsibleNameTV.text = "" + modelPlantClick.getResponsibleName()
        pHSoilTV.text = "pH " + modelPlantClick.getpHSoil()
        // The soil type name is looked up by key in the master data.
        SoilTypeTV.text = functionMasterNormal.getSoilTypeByKey((modelPlantClick.getSoilType()))

        //DummyCard
        if (modelPlantClick!!.getPlantType() == "NOR") {
            DummyViewCV.visibility = View.GONE
        } else if (modelPlantClick.getPlantType() == "DUM") {
            DummyViewCV.visibility = View.VISIBLE
        }

        //event
        MoreLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val i = Intent(applicationContext, DetailPlant::class.java)
                i.putExtra("KeyRef", plantKeyRef)
                i.putExtra("CaneYearId", modelPlantClick.getCaneYearId())
                i.putExtra("CaneYearName", modelPlantClick.getCaneYearName())
                i.putExtra("PlantCode", modelPlantClick.getPlantCode())
                i.putExtra("Area", modelPlantClick.getAreaPre())
                // The zone name is taken from the text view, so the blank value from a failed
                // lookup is passed on as well.
                i.putExtra("ZoneName", ZoneNameTV.text.toString())
                startActivity(i)
            }
        })

        copyPlantCodeLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setClipboard(applicationContext, modelPlantClick.getPlantCode())
            }
        })

        callPhoneLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The farmer is looked up locally by id. An empty phone number shows an alert
                // instead of opening the dialer.
                val modelFarmer = functionProfile.getModelFarmerById(modelPlantClick.getFarmerId())
                if (modelFarmer.getPhoneNumber().length == 0) {
                    alertBase("ไม่พบเบอร์")
                } else {
                    val intent = Intent(
                        Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", modelFarmer.getPhoneNumber(), null
                        )
                    )
                    startActivity(intent)
                }
            }
        })

        searchDirectionLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // The route goes from the current fix to the first vertex of the shown plot.
                    // With no fix the NullPointerException is caught. If the Maps app is missing,
                    // the activity-not-found error is caught as well, and both show the same toast.
                    val factoryLoc = clickPolygon.getPoints()[0]
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://maps.google.com/maps?" +
                                    "saddr=" +
                                    LatLngGPS!!.latitude +
                                    "," +
                                    LatLngGPS!!.longitude +
                                    "&daddr=" +
                                    factoryLoc.latitude +
                                    "," +
                                    factoryLoc.longitude
                        )
                    )
                    // Pinning the class sends the intent only to the Maps app, and startActivity
                    // throws if that app is not present.
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(
                        this@ViewPlantByMap,
                        "ไม่พบตำแหน่งที่อยู่ปัจจุบันของคุณ กรุณาตรวจสอบ GPS",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        // Every call ends with the sheet collapsed, which shows the freshly filled details.
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Replaces the person marker at LatLngGPS.
     */
    private fun markerOnChangeLocation() {
        try {
            // On the first fix there is no marker yet, so the NullPointerException from !! is
            // swallowed.
            MarkerOnChangeLocation!!.remove()
        } catch (e: Exception) {
        }
        MarkerOnChangeLocation = mMap!!.addMarker(
            MarkerOptions()
                .position(LatLngGPS!!)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_person_location))
        )
    }

        /**
         * One cluster marker's data. Instances are created in setMarkerInfo in the same order as
         * modelPlantList.
         */
        class ModelMarker {
            var latLngMarkList: LatLng? = null
            var caneTypeId: String? = null
            var flood: String? = null
        }

    /**
     * Returns true with nothing inflated, so the action bar shows only the up arrow.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each back press first steps the sheet down. The activity is left only if the sheet reads
     * hidden after that step.
     */
    override public fun onBackPressed() {
        closeInfomation()
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            super.onBackPressed()
        }
    }

    /**
     * Forwards resume to the MapView, then starts GPS updates only when fine location permission
     * is granted.
     */
    override public fun onResume() {
        mMapView!!.onResume()
        locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Check Permissions Now
        if (ActivityCompat.checkSelfPermission(
                applicationContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without permission, no updates are requested and turnLocationTrackingOn is skipped.
            super.onResume()
            return
        }
        // Zero time and zero distance limits mean every GPS fix reaches the listener.
        locationManager!!.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            0L,
            0f,
            listener
        )
        super.onResume()
        // Runs only after updates have been requested.
        turnLocationTrackingOn(this, locationManager)
    }

    /**
     * Only the MapView is paused. Location updates keep running until onDestroy.
     */
    override public fun onPause() {
        super.onPause()
        mMapView!!.onPause()
    }

    override protected fun onDestroy() {
        super.onDestroy()
        // Stops the updates that onResume requested, before the MapView is destroyed.
        locationManager!!.removeUpdates(listener)
        locationManager = null
        mMapView!!.onDestroy()
    }

    /**
     * Forwarded because MapView needs the low-memory callback.
     */
    override public fun onLowMemory() {
        super.onLowMemory()
        mMapView!!.onLowMemory()
    }

    /**
     * Calls only super. The MapView gets no stop call here.
     */
    override protected fun onStop() {
        super.onStop()
    }
}
