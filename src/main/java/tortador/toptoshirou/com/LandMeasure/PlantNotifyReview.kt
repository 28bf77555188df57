/*
 * Presents a notified planting area for review and saves the reviewer's verdict to Firebase.
 * Loading is driven by the map: onCreate asks for the map asynchronously, onMapReady calls
 * getNotifyArea, and that read then chains into getBasicNotifyArea_2 for the master option lists.
 * The reviewer marks the area as appropriate or not. Each choice reveals its own panel of radio
 * groups, checkbox lists, cascading address dialogs, a polygon from LandMeasureNotifyArea and a
 * camera photo. The selections live in activity fields until save, when uploadFromFile stores
 * DataImage in Storage and sent writes one AreaReview object under the notify area's areaReview
 * node.
 */
package tortador.toptoshirou.com.LandMeasure

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.UploadTask

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.ModelFB.BaseData
import tortador.toptoshirou.com.ModelFB.BasicNotifyArea
import tortador.toptoshirou.com.ModelFB.Coordinates
import tortador.toptoshirou.com.ModelFB.NotifyAreas
import tortador.toptoshirou.com.ModelOther.ModelLatLng
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.util.Helper

import kotlinx.android.synthetic.main.activity_plant_notify_review.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable
import java.util.Calendar

/**
 * Implements OnMapReadyCallback so that onMapReady can start the data loading. Every selection the
 * form makes is kept in the mutable fields below, and sent reads them at save time, so any new
 * input must also be written into one of these fields.
 */
class PlantNotifyReview : BaseActivity(), OnMapReadyCallback {
    /**
     * Assigned in initMap during onCreate, before any of the forwarded lifecycle calls such as
     * onStart and onResume read it.
     */
    lateinit var mapView: MapView
    /**
     * Assigned only in onMapReady. drawPlant and zoomFix read it, so they must not run before the
     * map is ready, because reading a lateinit field before assignment throws.
     */
    private lateinit var mMap: GoogleMap

    lateinit var saveBtn: Button
    lateinit var cancelBtn: Button
    /**
     * Shown when the area is judged appropriate. The next panel is shown when it is not. setEvent
     * keeps exactly one of the two visible after a choice, and setWidget hides both until then.
     */
    lateinit var layoutIsAppropriateLL: LinearLayout
    lateinit var layoutIsNoAppropriateLL: LinearLayout

    /**
     * Holds the master option lists. The join-project dialogs and the uncheck path in checkNo read
     * it, so it must be assigned before either runs, or the lateinit access throws.
     */
    lateinit var basicNotifyArea:BasicNotifyArea
    /**
     * Filled in onDataChange from the snapshot. uploadFromFile reads its keyRef, so an upload can
     * only follow a completed load.
     */
    lateinit var mNotifyAreas:NotifyAreas
    /**
     * Both keys come from the launching intent and form the database and storage paths, e.g.
     * inst1/tx/<caneYearId>/notifyAreas/<keyRef>.
     */
    var caneYearId = ""
    var keyRef = ""

    /**
     * Null means the reviewer has not chosen yet. validateForm rejects null, and sent unwraps it
     * with !!, so sent relies on validation having passed first.
     */
    var isAppropriate: Boolean? = null
    /**
     * Single-choice fields hold the selected option's code. An empty string means nothing was
     * chosen, and validateForm treats it as missing.
     */
    var plantStatus = ""
    var tillageStatus = ""
    /**
     * The address codes form a cascade, province > district > subDistrict > village. Choosing a
     * level in its dialog clears every level below it.
     */
    var provinceId = ""
    var districtId = ""
    var subDistrictId = ""
    var villageId = ""
    /**
     * Null until a focus-area radio button is checked. After that it is true only for isFocusRB.
     */
    var isFocusArea: Boolean? = null
    var areaCondition = ""
    var areaGrade = ""
    var soilSlope = ""
    /**
     * Multi-choice codes kept without duplicates by the checkbox listeners. sent joins them with
     * "|".
     */
    var waterSupply = arrayListOf<String>()
    var soilType = ""
    var joinProject1 = ""
    var joinProject2 = ""
    var joinProject3 = ""
    var reasonCancelNotifyArea = arrayListOf<String>()
    /**
     * Rebuilt from the polygon returned by LandMeasureNotifyArea. coordinatesCenter is the center
     * computed from the same points.
     */
    var coordinates = ArrayList<Coordinates>()
    var coordinatesCenter: Coordinates? = null

    /**
     * The file the camera app writes into. onActivityResult reads it back when the capture
     * succeeds.
     */
    var imageFile: File? = null
    private var mUploadTask: UploadTask? = null
    /**
     * The points currently drawn. They are sent to LandMeasureNotifyArea so an existing polygon
     * reopens for editing, and the result replaces them.
     */
    var mLatLngList = ArrayList<ModelLatLng>()

    /**
     * Read from the local database in database(). Its keyRef becomes creBy and updBy in sent and
     * may be null if the lookup returned null.
     */
    var modelAccessLog: ModelAccessLog? = null

    /**
     * Order matters here. setWidget must run before setEvent, because setEvent attaches a listener
     * to saveBtn and uses the layout fields that setWidget assigns. The notify-area load itself
     * waits for onMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plant_notify_review)
        initMap(savedInstanceState)

        // Clears photo bytes left from earlier use, so this review has no image until the camera
        // returns one.
        DataImage = null

        val intent = intent
        // Both extras are required. The !! throws if the launcher omitted either one.
        caneYearId = intent.getStringExtra("caneYearId")!!
        keyRef = intent.getStringExtra("keyRef")!!
        Log.i("Jfkdjkfdfdfdf",keyRef)

        database()
        setWidget()
        setEvent()

        // Shows the up arrow, which onOptionsItemSelected turns into finish().
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mMapView)
        // MapView needs its host's lifecycle calls forwarded, here and in the other lifecycle callbacks.
        mapView.onCreate(savedInstanceState)
        // onMapReady fires later on the main thread and starts getNotifyArea, so nothing is
        // fetched until the map exists.
        mapView.getMapAsync(this)
    }

    /**
     * Opens the local database first, because the access-log lookup on the next line reads from
     * it.
     */
    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
    }

    /**
     * Hides the info card and shows a progress dialog until a single read of
     * inst1/tx/<caneYearId>/notifyAreas/<keyRef> returns. The card is shown again in onDataChange,
     * and onCancelled closes the screen.
     */
    private fun getNotifyArea() {
        val layoutInfoCV = findViewById<CardView>(R.id.layoutInfoCV)
        layoutInfoCV.visibility = View.GONE

        showProgressDialog()
        mRootRef = firebaseMaster

        mRootRef.child("inst1")
            .child("tx")
            .child(caneYearId)
            .child("notifyAreas")
            .child(keyRef)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    hideProgressDialog()

                    layoutInfoCV.visibility = View.VISIBLE
                    // The !! throws if the node does not exist or cannot be mapped to NotifyAreas.
                    // keyRef is copied from the snapshot key, because it is not stored inside the
                    // node.
                    mNotifyAreas = dataSnapshot.getValue(NotifyAreas::class.java)!!
                    mNotifyAreas.keyRef = dataSnapshot.key
                    notifyNo.text = mNotifyAreas.notifyNo
                    farmerIdTV.text = mNotifyAreas.farmerInformation!!.quota
                    farmerNameTV.text = mNotifyAreas.farmerInformation!!.fName
                    caneTypeNameTV.text = mNotifyAreas.areasInformation!!.caneType
                    // Two decimals with grouping separators; for example, 1234.5 becomes
                    // "1,234.50" in a locale that uses commas.
                    areaTV.text = String.format("%,.2f", mNotifyAreas.areasInformation?.area)
                    addressTV.text = mNotifyAreas.farmerInformation?.address
                    phoneNumberTV.text = mNotifyAreas.farmerInformation!!.phone
                    // Both area inputs are prefilled with the notified area as a starting value.
                    // The reviewer may overwrite either one before saving.
                    areaAppropriateEdt.setText(mNotifyAreas.areasInformation!!.area.toString())
                    areaPlantEdt.setText(mNotifyAreas.areasInformation!!.area.toString())

                    // The master lists are requested only after the notify area has loaded, so the
                    // two reads run one after the other and never at the same time.
                    getBasicNotifyArea_2()
                }

                // On a failed read the error message is shown and the screen closes, because the
                // form has no record to review.
                override fun onCancelled(error: DatabaseError) {
                    hideProgressDialog()
                    Toast.makeText(this@PlantNotifyReview, error.message, Toast.LENGTH_LONG).show()
                    finish()
                }
            })
    }

    /**
     * Reads the shared inst1/master/tx/basicNotifyArea node once. The result goes to
     * PlantNotifyReviewBasicNotifyAreaListener, which receives this activity.
     */
    private fun getBasicNotifyArea_2() {
        showProgressDialog()
        mRootRef = firebaseMaster

        mRootRef.child("inst1")
            .child("master")
            .child("tx")
            .child("basicNotifyArea")
            .addListenerForSingleValueEvent(PlantNotifyReviewBasicNotifyAreaListener(this))
    }

    /**
     * Fills an empty RadioGroup with one bold button per entry and checks the button whose code
     * equals dataSelect. It then attaches a listener chosen by which known group this is. The
     * preselection happens before the listener exists, so it does not write into plantStatus and
     * the other fields. Only a later user change does that.
     */
    fun addRadioGroupView(baseDataList: ArrayList<BaseData>, dataSelect: String, radioGroup: RadioGroup) {
        for (i in baseDataList.indices) {
            val radioButton = RadioButton(this)
            radioButton.text = baseDataList[i].desc
            radioButton.typeface = Typeface.DEFAULT_BOLD
            radioGroup.addView(radioButton)

            // getChildAt(i) equals the button just added only if the group had no children on
            // entry. The list index and the child index must stay aligned.
            if (baseDataList[i].code == dataSelect) {
                val btnDisplay = radioGroup.getChildAt(i) as RadioButton
                btnDisplay.isChecked = true
            }
        }

        // Groups are told apart by view identity against the layout IDs. A group that matches none
        // of them still gets its buttons but no listener, so its choice is never recorded.
        if (radioGroup == this.findViewById<RadioGroup>(R.id.plantStatusRG)) {
            radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = this.findViewById<View>(i) as RadioButton
                val desc: String = radioButton.text.toString()
                // Maps the checked button back to its code through the label text. single throws
                // unless exactly one entry has that desc, so labels must be unique within a list.
                val model = baseDataList.single { it.desc == desc }
                plantStatus = model.code
            }
        } else if (radioGroup == this.findViewById<RadioGroup>(R.id.tillageStatusRG)) {
            radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = this.findViewById<View>(i) as RadioButton
                val desc: String = radioButton.text.toString()
                val model = baseDataList.single { it.desc == desc }
                tillageStatus = model.code
            }
        } else if (radioGroup == this.findViewById<RadioGroup>(R.id.areaConditionRG)) {
            radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = this.findViewById<View>(i) as RadioButton
                val desc: String = radioButton.text.toString()
                val model = baseDataList.single { it.desc == desc }
                areaCondition = model.code
            }
        } else if (radioGroup == this.findViewById<RadioGroup>(R.id.areaGradeRG)) {
            radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = this.findViewById<View>(i) as RadioButton
                val desc: String = radioButton.text.toString()
                val model = baseDataList.single { it.desc == desc }
                areaGrade = model.code
            }
        } else if (radioGroup == this.findViewById<RadioGroup>(R.id.soilSlopeRG)) {
            radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = this.findViewById<View>(i) as RadioButton
                val desc: String = radioButton.text.toString()
                val model = baseDataList.single { it.desc == desc }
                soilSlope = model.code
            }
        } else if (radioGroup == this.findViewById<RadioGroup>(R.id.soilTypeRG)) {
            radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = this.findViewById<View>(i) as RadioButton
                val desc: String = radioButton.text.toString()
                val model = baseDataList.single { it.desc == desc }
                soilType = model.code
            }
        }
    }

    /**
     * Adds one checkbox per entry to the layout. Each box's listener first removes its code from
     * the matching field list and adds it back only when checked, so a code appears at most once;
     * for example, toggling "02" on twice still leaves one "02". checkNo then runs after every
     * change.
     */
    fun addCheckBoxView(baseDataList: ArrayList<BaseData>, dataSelect: ArrayList<String>, linearLayout: LinearLayout) {
        for (i in baseDataList.indices) {
            val checkBox = CheckBox(this)
            checkBox.text = baseDataList[i].desc
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                if (linearLayout == this.findViewById<LinearLayout>(R.id.waterSupplyLL)) {
                    val desc: String = buttonView.text.toString()
                    val code = baseDataList.single { it.desc == desc }.code
                    waterSupply.remove(code)

                    if (isChecked) {
                        waterSupply.add(code)
                    }
                    checkNo(baseDataList, waterSupply, this.findViewById(R.id.waterSupplyLL))

                } else if (linearLayout == this.findViewById<LinearLayout>(R.id.reasonCancelNotifyAreaLL)) {
                    val desc: String = buttonView.text.toString()
                    val code = baseDataList.single { it.desc == desc }.code
                    reasonCancelNotifyArea.remove(code)

                    if (isChecked) {
                        reasonCancelNotifyArea.add(code)
                    }
                    checkNo(baseDataList, reasonCancelNotifyArea, this.findViewById(R.id.reasonCancelNotifyAreaLL))

                }
            }

            // singleOrNull yields null both when the code is absent and when it appears more than
            // once in dataSelect. In either case the box starts unchecked.
            val t = dataSelect.singleOrNull { it == baseDataList[i].code }
            // Set after the listener is attached, so a preselected box fires the listener and
            // copies its code into waterSupply or reasonCancelNotifyArea. This also runs before
            // the box is added to the layout.
            checkBox.isChecked = t != null
            linearLayout.addView(checkBox)
        }

        // A final pass after building the list collapses the layout if the special option is
        // already among the selections.
        checkNo(baseDataList, dataSelect, linearLayout)
    }

    // When the "none" option is selected, it replaces every other checkbox in the layout
    private fun checkNo(baseDataList: ArrayList<BaseData>, dataSelect: ArrayList<String>, linearLayout: LinearLayout) {
        val t = baseDataList.singleOrNull { it.desc == "ไม่มี" }
        if (t != null) {
            val t2 = dataSelect.singleOrNull { it == t.code }
            if (t2 != null) {
                if (linearLayout == this.findViewById<LinearLayout>(R.id.waterSupplyLL)) {
                    waterSupply.clear()
                } else if (linearLayout == this.findViewById<LinearLayout>(R.id.reasonCancelNotifyAreaLL)) {
                    reasonCancelNotifyArea.clear()
                }
                linearLayout.removeAllViews()
                val checkBox = CheckBox(this)
                checkBox.text = t.desc
                // Unchecking the lone box clears the list and rebuilds the full checkbox list from
                // basicNotifyArea, so that field must already hold the master lists.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (linearLayout == this.findViewById<LinearLayout>(R.id.waterSupplyLL)) {
                        if (isChecked) {
                            waterSupply.add(t2)
                        } else {
                            waterSupply.clear()
                            linearLayout.removeAllViews()
                            addCheckBoxView(basicNotifyArea.waterSupply, waterSupply, this.findViewById(R.id.waterSupplyLL))
                        }
                    } else if (linearLayout == this.findViewById<LinearLayout>(R.id.reasonCancelNotifyAreaLL)) {
                        if (isChecked) {
                            reasonCancelNotifyArea.add(t2)
                        } else {
                            reasonCancelNotifyArea.clear()
                            linearLayout.removeAllViews()
                            addCheckBoxView(basicNotifyArea.reasonCancelNotifyArea, reasonCancelNotifyArea, this.findViewById(R.id.reasonCancelNotifyAreaLL))
                        }
                    }
                }
                // Checked after the listener is attached, so the listener runs and puts the
                // special code back into the cleared list.
                checkBox.isChecked = true
                linearLayout.addView(checkBox)
            }
        }
    }

    /**
     * Both verdict panels start hidden. The no-polygon placeholder stays visible until
     * onActivityResult receives a polygon.
     */
    private fun setWidget() {
        layoutIsAppropriateLL = findViewById(R.id.layoutIsAppropriateLL)
        layoutIsNoAppropriateLL = findViewById(R.id.layoutIsNoAppropriateLL)
        saveBtn = findViewById(R.id.saveBtn)
        cancelBtn = findViewById(R.id.cancelBtn)

        layoutIsAppropriateLL.visibility = View.GONE
        layoutIsNoAppropriateLL.visibility = View.GONE

        val layoutNoPolygonRL = findViewById<RelativeLayout>(R.id.layoutNoPolygonRL)
        layoutNoPolygonRL.visibility = View.VISIBLE
    }

    private fun setEvent() {
        findViewById<RadioGroup>(R.id.isAppropriateRG).setOnCheckedChangeListener { radioGroup, i ->
            val radioButton = this.findViewById<View>(i) as RadioButton
            // Only the exact label literal counts as appropriate. Any other checked button sets
            // false and shows the other panel.
            if (radioButton.text.toString() == "เหมาะสม") {
                isAppropriate = true
                layoutIsAppropriateLL.visibility = View.VISIBLE
                layoutIsNoAppropriateLL.visibility = View.GONE

            } else {
                isAppropriate = false
                layoutIsAppropriateLL.visibility = View.GONE
                layoutIsNoAppropriateLL.visibility = View.VISIBLE
            }
        }

        // The flag is true only when isFocusRB is the checked button, and false for any other ID.
        findViewById<RadioGroup>(R.id.isFocusAreaRG).setOnCheckedChangeListener { radioGroup, i ->
            isFocusArea = i == R.id.isFocusRB
        }

        // The address and project inputs act as buttons that open pick-lists, so their IDs are set
        // only through the dialogs and never typed in.
        findViewById<EditText>(R.id.provinceEdt).setOnClickListener {
            showDialogProvince()
        }
        findViewById<EditText>(R.id.districtEdt).setOnClickListener {
            showDialogDistrict()
        }
        findViewById<EditText>(R.id.subDistrictEdt).setOnClickListener {
            showDialogSubDistrict()
        }
        findViewById<EditText>(R.id.villageEdt).setOnClickListener {
            showDialogVillage()
        }
        findViewById<EditText>(R.id.joinProject1Edt).setOnClickListener {
            showDialogJoinProject1()
        }
        findViewById<EditText>(R.id.joinProject2Edt).setOnClickListener {
            showDialogJoinProject2()
        }
        findViewById<EditText>(R.id.joinProject3Edt).setOnClickListener {
            showDialogJoinProject3()
        }
        // Sends the current points so the measuring screen can reopen the existing polygon. The
        // returned list is handled under LANDMEASURE_NOTIFY_AREA in onActivityResult.
        findViewById<CardView>(R.id.viewMapCV).setOnClickListener {
            val intent = Intent(this@PlantNotifyReview, LandMeasureNotifyArea::class.java)
            intent.putExtra("caneYearId", caneYearId)
            intent.putExtra("Model", mLatLngList as Serializable)
            startActivityForResult(intent, LANDMEASURE_NOTIFY_AREA)
        }

        findViewById<CardView>(R.id.cameraCV).setOnClickListener {
            imageFile = createTempFile(imageFile)

            // The intent is limited to the single camera package named in resources. If that app
            // is missing, its store page opens and a toast asks the user to install it.
            val intentCamera = Intent("android.media.action.IMAGE_CAPTURE")
            intentCamera.`package` = getString(R.string.package_camera)
            if (isInstalled(intentCamera)) {
                // FileProvider.getUriForFile needs the authority packageName + ".provider" to
                // match a provider declared for this app, or it throws.
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this@PlantNotifyReview, packageName + ".provider", imageFile!!))
                startActivityForResult(Intent.createChooser(intentCamera, "Take a picture with"), REQUEST_CAMERA)

            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))))
                Toast.makeText(this@PlantNotifyReview, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show()
            }
        }

        // The save click is handled by ReviewClickListener, which is given this activity.
        saveBtn.setOnClickListener(ReviewClickListener(this))

        cancelBtn.setOnClickListener {
            finish()
        }
    }

    /**
     * The image goes to a Storage path that mirrors the database path. The existing object is
     * deleted first, and the upload starts in the completion callback, so it proceeds whether or
     * not the delete succeeded, such as on a first save with no object yet. mNotifyAreas must
     * already be loaded.
     */
    fun uploadFromFile() {
        storage = firebaseStorageMaster
        val m_StorageRef = storage.reference
        val imagesRef = m_StorageRef.child("inst1")
            .child(caneYearId)
            .child("notifyAreas")
            .child(mNotifyAreas.keyRef.toString())
            .child("areaReview")
        Helper.initProgressDialog(this)
        Helper.showDialog(this)

        imagesRef.delete().addOnCompleteListener {
            mUploadTask = imagesRef.putBytes(DataImage)

            // The path is captured now and handed to the success listener, which receives both it
            // and a URL, the pair sent takes.
            val imagePath = imagesRef.path
            mUploadTask!!
                .addOnFailureListener(DismissOnFailureListener)
                .addOnSuccessListener(ReviewUploadSuccessListener(this, imagePath))
                .addOnProgressListener(ProgressListener)
                .addOnPausedListener(PausedListener)
        }
    }

    /**
     * Builds one AreaReview and writes it with setValue, which replaces the whole areaReview node.
     * Creation and update stamps share one timestamp and user, so every save records itself as
     * both created and updated.
     */
    fun sent(imagePath: String, url: String) {
        showProgressDialog()
        val date = Calendar.getInstance()
        val timeInMillis = date.timeInMillis

        val mRootRef = firebaseMaster
        val ref = mRootRef
            .child("inst1")
            .child("tx")
            .child(caneYearId)
            .child("notifyAreas")
            .child(keyRef)
            .child("areaReview")

        // May be null when no access log was found, in which case creBy and updBy stay null.
        val userId = modelAccessLog?.keyRef

        val areaReview = AreaReview()
        areaReview.creBy = userId
        areaReview.creDt = timeInMillis
        areaReview.updBy = userId
        areaReview.updDt = timeInMillis

        // Selected codes are stored as one "|"-separated string
        var joined = ""
        // Only the branch for the chosen verdict is filled. Fields of the other branch keep their
        // defaults, so an unappropriate review stores just the verdict, the stamps and the
        // reasons.
        areaReview.isAppropriate = isAppropriate!!
        if (isAppropriate!!) {
            areaReview.plantStatus = plantStatus
            areaReview.tillageStatus = tillageStatus
            areaReview.formerLandNo = findViewById<EditText>(R.id.formerLandNoEdt).text.toString()
            areaReview.areaAppropriate = findViewById<EditText>(R.id.areaAppropriateEdt).text.toString().toDouble()
            areaReview.areaPlant = findViewById<EditText>(R.id.areaPlantEdt).text.toString().toDouble()
            areaReview.provinceId = provinceId
            areaReview.districtId = districtId
            areaReview.subDistrictId = subDistrictId
            areaReview.villageId = villageId
            areaReview.isFocusArea = isFocusArea!!
            areaReview.areaCondition = areaCondition
            areaReview.areaGrade = areaGrade
            areaReview.soilSlope = soilSlope
            for (code in waterSupply) {
                // For example, ["01","03"] gives "01|03", a single code gives that code, and an
                // empty list leaves "".
                joined = if (joined.isEmpty()) code else joined + "|" + code
            }
            areaReview.waterSupply = joined
            areaReview.soilType = soilType
            areaReview.joinProject1 = joinProject1
            areaReview.joinProject2 = joinProject2
            areaReview.joinProject3 = joinProject3
            // Taken from the last polygon result. They keep their initial values if no polygon was
            // returned.
            areaReview.coordinatesCenter = coordinatesCenter
            areaReview.coordinates = coordinates
            areaReview.imageUrl = url
            areaReview.imagePath = imagePath

        } else {
            for (code in reasonCancelNotifyArea) {
                joined = if (joined.isEmpty()) code else joined + "|" + code
            }
            areaReview.reasonCancelNotifyArea = joined

        }


        // On success a toast is shown and the screen closes. On failure the screen stays open with
        // the form intact, so the save can be attempted again.
        ref
            .setValue(areaReview)
            .addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(p0: Void?) {
                    Toast
                        .makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG)
                        .show()
                    hideProgressDialog()

                    finish()
                }
            })
            .addOnFailureListener { _ ->
                hideProgressDialog()
                Toast
                    .makeText(applicationContext, "บันทึกไม่สำเร็จ", Toast.LENGTH_LONG)
                    .show()
            }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. It scrolls that view into
     * sight by asking its parent to focus it and shows a message. So each call reports one
     * problem, and it returns true only when every check of the chosen branch passes.
     */
    fun validateForm(): Boolean {
        var valid = false

        when {
            isAppropriate == null -> {
                // With no verdict chosen, neither branch can be checked, so this returns false at
                // once.
                findViewById<RadioGroup>(R.id.isAppropriateRG).parent.requestChildFocus(findViewById(R.id.isAppropriateRG), findViewById(R.id.isAppropriateRG))
                alertBase("กรุณาเลือกผลการตรวจพื้นที่")
                return valid
            }

            // In the appropriate branch, every selection must be present. The area inputs show an
            // inline error through setError, while all other failures use alertBase. The order of
            // these branches sets which missing item is reported first.
            isAppropriate!! -> {
                when {
                    plantStatus.isEmpty() -> {
                        findViewById<RadioGroup>(R.id.plantStatusRG).parent.requestChildFocus(findViewById(R.id.plantStatusRG), findViewById(R.id.plantStatusRG))
                        alertBase("กรุณาเลือกสถานะปลูก") }
                    tillageStatus.isEmpty() -> {
                        findViewById<RadioGroup>(R.id.tillageStatusRG).parent.requestChildFocus(findViewById(R.id.tillageStatusRG), findViewById(R.id.tillageStatusRG))
                        alertBase("กรุณาเลือกสถานะการไถ") }
                    // Only emptiness is checked here. The text is not parsed until sent.
                    findViewById<EditText>(R.id.areaAppropriateEdt).text.toString().isEmpty() -> {

                            findViewById<EditText>(R.id.areaAppropriateEdt).parent.requestChildFocus(findViewById(R.id.areaAppropriateEdt), findViewById(R.id.areaAppropriateEdt))
                            findViewById<EditText>(R.id.areaAppropriateEdt).error = "กรุณาระบุจำนวนพื้นที่เหมาะสม" }

                    findViewById<EditText>(R.id.areaPlantEdt).text.toString().isEmpty() -> {

                            findViewById<EditText>(R.id.areaPlantEdt).parent.requestChildFocus(findViewById(R.id.areaPlantEdt), findViewById(R.id.areaPlantEdt))
                            findViewById<EditText>(R.id.areaPlantEdt).error = "กรุณาระบุจำนวนพื้นที่ปลูกจริง" }

                    provinceId.isEmpty() -> {

                            findViewById<EditText>(R.id.provinceEdt).parent.requestChildFocus(findViewById(R.id.provinceEdt), findViewById(R.id.provinceEdt))
                            alertBase("กรุณาเลือกจังหวัด") }

                    districtId.isEmpty() -> {

                            findViewById<EditText>(R.id.districtEdt).parent.requestChildFocus(findViewById(R.id.districtEdt), findViewById(R.id.districtEdt))
                            alertBase("กรุณาเลือกอำเภอ") }

                    subDistrictId.isEmpty() -> {

                            findViewById<EditText>(R.id.subDistrictEdt).parent.requestChildFocus(findViewById(R.id.subDistrictEdt), findViewById(R.id.subDistrictEdt))
                            alertBase("กรุณาเลือกตำบล") }

                    villageId.isEmpty() -> {

                            findViewById<EditText>(R.id.villageEdt).parent.requestChildFocus(findViewById(R.id.villageEdt), findViewById(R.id.villageEdt))
                            alertBase("กรุณาเลือกหมู่บ้าน") }

                    isFocusArea == null -> {

                            findViewById<RadioGroup>(R.id.isFocusAreaRG).parent.requestChildFocus(findViewById(R.id.isFocusAreaRG), findViewById(R.id.isFocusAreaRG))
                            alertBase("กรุณาเลือกพื้นที่ Focus Area") }

                    areaCondition.isEmpty() -> {

                            findViewById<RadioGroup>(R.id.areaConditionRG).parent.requestChildFocus(findViewById(R.id.areaConditionRG), findViewById(R.id.areaConditionRG))
                            alertBase("กรุณาเลือกสภาพพื้นที่") }

                    areaGrade.isEmpty() -> {

                            findViewById<RadioGroup>(R.id.areaGradeRG).parent.requestChildFocus(findViewById(R.id.areaGradeRG), findViewById(R.id.areaGradeRG))
                            alertBase("กรุณาเลือกเกรดพื้นที่") }

                    soilSlope.isEmpty() -> {

                            findViewById<RadioGroup>(R.id.soilSlopeRG).parent.requestChildFocus(findViewById(R.id.soilSlopeRG), findViewById(R.id.soilSlopeRG))
                            alertBase("กรุณาเลือกความลาดเอียง") }

                    waterSupply.isEmpty() -> {

                            findViewById<LinearLayout>(R.id.waterSupplyLL).parent.requestChildFocus(findViewById(R.id.waterSupplyLL), findViewById(R.id.waterSupplyLL))
                            alertBase("กรุณาเลือกแหล่งน้ำ") }

                    soilType.isEmpty() -> {

                            findViewById<RadioGroup>(R.id.soilTypeRG).parent.requestChildFocus(findViewById(R.id.soilTypeRG), findViewById(R.id.soilTypeRG))
                            alertBase("กรุณาเลือกชนิดดิน") }

                    joinProject1.isEmpty() -> {

                            findViewById<LinearLayout>(R.id.joinProject1LL).parent.requestChildFocus(findViewById(R.id.joinProject1LL), findViewById(R.id.joinProject1LL))
                            alertBase("กรุณาเลือกโครงการ1") }

                    joinProject2.isEmpty() -> {

                            findViewById<LinearLayout>(R.id.joinProject2LL).parent.requestChildFocus(findViewById(R.id.joinProject2LL), findViewById(R.id.joinProject2LL))
                            alertBase("กรุณาเลือกโครงการ2") }

                    joinProject3.isEmpty() -> {

                            findViewById<LinearLayout>(R.id.joinProject3LL).parent.requestChildFocus(findViewById(R.id.joinProject3LL), findViewById(R.id.joinProject3LL))
                            alertBase("กรุณาเลือกโครงการ3") }

                    else -> valid = true
                }
            }

            else -> {
                // When the area is not appropriate, the only requirement is at least one
                // cancellation reason.
                when {
                    reasonCancelNotifyArea.isEmpty() -> {

                        findViewById<LinearLayout>(R.id.reasonCancelNotifyAreaLL).parent.requestChildFocus(findViewById(R.id.reasonCancelNotifyAreaLL), findViewById(R.id.reasonCancelNotifyAreaLL))
                        alertBase("กรุณาเลือกเหตุผลการยกเลิกจดแจ้ง") }
                    else -> valid = true
                }
            }
        }
        return valid
    }

    /**
     * Builds parallel ID and name arrays from the locally loaded province list. The current
     * province is preselected, and when none matches, select stays 0, so the first item shows as
     * selected.
     */
    private fun showDialogProvince() {
        val modelProvinceList = functionAddress.modelProvinceList
        val arrayProvinceId = arrayOfNulls<String>(modelProvinceList.size)
        val arrayProvinceName = arrayOfNulls<String>(modelProvinceList.size)
        var select = 0
        for (i in 0 until modelProvinceList.size) {
            arrayProvinceId[i] = modelProvinceList[i].provinceId
            arrayProvinceName[i] = modelProvinceList[i].provinceName
            if (arrayProvinceId[i] == provinceId) select = i
        }
        val builder = AlertDialog.Builder(this)

        builder.setSingleChoiceItems(arrayProvinceName, select) { dialog, which ->
            districtId = ""
            subDistrictId = ""
            villageId = ""


            findViewById<EditText>(R.id.districtEdt).setText("")
            findViewById<EditText>(R.id.subDistrictEdt).setText("")
            findViewById<EditText>(R.id.villageEdt).setText("")

            provinceId = arrayProvinceId[which].toString()
            findViewById<EditText>(R.id.provinceEdt).setText(arrayProvinceName[which])

            dialog.dismiss()
        }
        builder.show()
    }

    /**
     * Requires a province first. The district list is fetched for provinceId, and the current
     * district is preselected in the same way as the province dialog.
     */
    private fun showDialogDistrict() {
        var select = 0
        if (provinceId.isEmpty()) {
            alertBase("กรุณาเลือกจังหวัดก่อน")
        } else {

            val modelDistrictList = functionAddress.getModelDistrictList(provinceId)
            val arrayDistrictId = arrayOfNulls<String>(modelDistrictList.size)
            val arrayDistrictName = arrayOfNulls<String>(modelDistrictList.size)
            for (i in modelDistrictList.indices) {
                arrayDistrictId[i] = modelDistrictList[i].districtId
                arrayDistrictName[i] = modelDistrictList[i].districtName
                if (arrayDistrictId[i] == districtId) select = i
            }
            val builder = AlertDialog.Builder(this)

            builder.setSingleChoiceItems(arrayDistrictName, select) { dialog, which ->
                subDistrictId = ""
                villageId = ""


                findViewById<EditText>(R.id.subDistrictEdt).setText("")
                findViewById<EditText>(R.id.villageEdt).setText("")

                districtId = arrayDistrictId[which].toString()
                findViewById<EditText>(R.id.districtEdt).setText(arrayDistrictName[which])

                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * Needs a district first. Picking a sub-district clears only the village below it.
     */
    private fun showDialogSubDistrict() {
        var select = 0
        if (districtId.isEmpty()) {
            alertBase("กรุณาเลือกอำเภอ")
        } else {

            val modelSubDistrictList = functionAddress.getModelSubDistrictList(districtId)
            val arraySubDistrictId = arrayOfNulls<String>(modelSubDistrictList.size)
            val arraySubDistrictName = arrayOfNulls<String>(modelSubDistrictList.size)
            for (i in modelSubDistrictList.indices) {
                arraySubDistrictId[i] = modelSubDistrictList[i].subDistrictId
                arraySubDistrictName[i] = modelSubDistrictList[i].subDistrictName
                if (arraySubDistrictId[i] == subDistrictId) select = i
            }
            val builder = AlertDialog.Builder(this)

            builder.setSingleChoiceItems(arraySubDistrictName, select) { dialog, which ->
                villageId = ""


                findViewById<EditText>(R.id.villageEdt).setText("")

                subDistrictId = arraySubDistrictId[which].toString()
                findViewById<EditText>(R.id.subDistrictEdt).setText(arraySubDistrictName[which])

                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * Needs a sub-district first. The village is the last level, so picking one clears nothing.
     */
    private fun showDialogVillage() {
        var select = 0
        if (subDistrictId.isEmpty()) {
            alertBase("กรุณาเลือกตำบลก่อน")
        } else {

            val modelVillageList = functionAddress.getModelVillageList(subDistrictId)
            val arrayVillageId = arrayOfNulls<String>(modelVillageList.size)
            val arrayVillageName = arrayOfNulls<String>(modelVillageList.size)
            for (i in modelVillageList.indices) {
                arrayVillageId[i] = modelVillageList[i].villageId
                arrayVillageName[i] = modelVillageList[i].villageName
                if (arrayVillageId[i] == villageId) select = i
            }
            val builder = AlertDialog.Builder(this)

            builder.setSingleChoiceItems(arrayVillageName, select) { dialog, which ->
                villageId = arrayVillageId[which].toString()
                findViewById<EditText>(R.id.villageEdt).setText(arrayVillageName[which])


                dialog.dismiss()
            }
            builder.show()
        }
    }

    /**
     * All three project dialogs show the same master joinProject list, and each stores into its
     * own field and input. They read basicNotifyArea, so they require the master lists to have
     * loaded.
     */
    private fun showDialogJoinProject1() {
        val arrayId = arrayOfNulls<String>(basicNotifyArea.joinProject.size)
        val arrayName = arrayOfNulls<String>(basicNotifyArea.joinProject.size)
        var select = 0
        for (i in arrayId.indices) {
            arrayId[i] = basicNotifyArea.joinProject[i].code
            arrayName[i] = basicNotifyArea.joinProject[i].desc
            if (arrayId[i] == joinProject1) select = i
        }
        val builder = AlertDialog.Builder(this)

        builder.setSingleChoiceItems(arrayName, select) { dialog, which ->

            joinProject1 = arrayId[which].toString()
            findViewById<EditText>(R.id.joinProject1Edt).setText(arrayName[which])

            dialog.dismiss()
        }


        builder.show()
    }

    /**
     * Same as the first project dialog, but it reads and writes joinProject2.
     */
    private fun showDialogJoinProject2() {
        val arrayId = arrayOfNulls<String>(basicNotifyArea.joinProject.size)
        val arrayName = arrayOfNulls<String>(basicNotifyArea.joinProject.size)
        var select = 0
        for (i in arrayId.indices) {
            arrayId[i] = basicNotifyArea.joinProject[i].code
            arrayName[i] = basicNotifyArea.joinProject[i].desc
            if (arrayId[i] == joinProject2) select = i
        }
        val builder = AlertDialog.Builder(this)

        builder.setSingleChoiceItems(arrayName, select) { dialog, which ->

            joinProject2 = arrayId[which].toString()
            findViewById<EditText>(R.id.joinProject2Edt).setText(arrayName[which])

            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * Same as the first project dialog, but it reads and writes joinProject3.
     */
    private fun showDialogJoinProject3() {
        val arrayId = arrayOfNulls<String>(basicNotifyArea.joinProject.size)
        val arrayName = arrayOfNulls<String>(basicNotifyArea.joinProject.size)
        var select = 0
        for (i in arrayId.indices) {
            arrayId[i] = basicNotifyArea.joinProject[i].code
            arrayName[i] = basicNotifyArea.joinProject[i].desc
            if (arrayId[i] == joinProject3) select = i
        }
        val builder = AlertDialog.Builder(this)

        builder.setSingleChoiceItems(arrayName, select) { dialog, which ->

            joinProject3 = arrayId[which].toString()
            findViewById<EditText>(R.id.joinProject3Edt).setText(arrayName[which])

            dialog.dismiss()
        }

        builder.show()
    }

    /**
     * The up arrow closes the screen without saving. The call still passes through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Starts the MapView together with the activity.
     */
    public override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    /**
     * Uses a hybrid map with no toolbar, and the view does not take clicks. Data loading starts
     * only from here, so every map drawing happens after mMap is set.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val uiSettings = mMap.uiSettings
        uiSettings.isMapToolbarEnabled = false
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        mapView.isClickable = false

        getNotifyArea()
    }

    /**
     * Handles two results. A successful camera capture is resized, compressed and previewed. A
     * polygon result is accepted whenever data is non-null, without checking resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            val bitmap = reSize(imageFile)
            if (bitmap != null) {
                val baos = ByteArrayOutputStream()
                // JPEG at quality 80. The bytes replace any earlier photo in DataImage, which
                // uploadFromFile later sends.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                DataImage = baos.toByteArray()
                Glide.with(this)
                    .load(DataImage)
                    .crossFade()
                    .into(findViewById<ImageView>(R.id.imageIV))
            }
        } else if (requestCode == LANDMEASURE_NOTIFY_AREA && data != null) {
            // The !! requires the "Model" extra whenever data is present.
            mLatLngList = data.getParcelableArrayListExtra("Model")!!
            // The old points are cleared so repeated edits replace the polygon and do not append
            // to it.
            coordinates.clear()
            val mList = ArrayList<LatLng>()
            for (i in mLatLngList.indices) {
                mList.add(mLatLngList[i].currentLatLng)

                val p = Coordinates()
                p.lat = mLatLngList[i].currentLatLng.latitude
                p.lng = mLatLngList[i].currentLatLng.longitude
                coordinates.add(p)
            }

            // The center is computed from the same points and stored alongside them for saving.
            val centerPoint = BaseActivity.getPolygonCenterPoint(mList)
            coordinatesCenter = Coordinates()
            coordinatesCenter!!.lat = centerPoint.latitude
            coordinatesCenter!!.lng = centerPoint.longitude

            // The placeholder is hidden once a polygon exists, so the drawn map shows through.
            findViewById<RelativeLayout>(R.id.layoutNoPolygonRL).visibility = View.GONE

            drawPlant(mList)
        }
    }

    /**
     * Clears everything drawn before, then adds the polygon, with a white outline and a fill built
     * from Alpha and fixed RGB parts, plus one marker per vertex. The list must not be empty,
     * because the first point is read for the location text.
     */
    fun drawPlant(latLngArrayList: ArrayList<LatLng>) {
        mMap.clear()
        val plantPolygon = PolygonOptions()
        mMap.addPolygon(plantPolygon
            .addAll(latLngArrayList)
            .strokeColor(Color.parseColor("#FFFFFF"))
            .fillColor(Color.argb(Alpha, 25, 233, 78))
            .strokeWidth(StrokeWidthNormal)
            .clickable(true))

        for (i in latLngArrayList.indices) {
            mMap.addMarker(MarkerOptions().position(latLngArrayList[i]))
        }

        findViewById<TextView>(R.id.locationTV).text = getGeocoder(latLngArrayList[0])
        zoomFix(latLngArrayList)
    }

    /**
     * Saved by sent. Every property has a default, so the JVM class also gets a no-argument
     * constructor, which Firebase needs to map data back into it. PropertyName on both getter and
     * setter fixes each key; without it, Firebase's bean mapping would store isAppropriate and
     * isFocusArea under names with the "is" prefix stripped.
     */
    data class AreaReview(
            @get:PropertyName("creBy")
            @set:PropertyName("creBy")
            var creBy: String? = null,

            @get:PropertyName("creDt")
            @set:PropertyName("creDt")
            var creDt: Long = 0,

            @get:PropertyName("updBy")
            @set:PropertyName("updBy")
            var updBy: String? = null,

            @get:PropertyName("updDt")
            @set:PropertyName("updDt")
            var updDt: Long = 0,

            @get:PropertyName("isAppropriate")
            @set:PropertyName("isAppropriate")
            var isAppropriate: Boolean = false,

            @get:PropertyName("areaAppropriate")
            @set:PropertyName("areaAppropriate")
            var areaAppropriate: Double? = 0.0,

            @get:PropertyName("areaPlant")
            @set:PropertyName("areaPlant")
            var areaPlant: Double? = 0.0,

            @get:PropertyName("plantStatus")
            @set:PropertyName("plantStatus")
            var plantStatus: String? = null,

            @get:PropertyName("tillageStatus")
            @set:PropertyName("tillageStatus")
            var tillageStatus: String? = null,

            @get:PropertyName("formerLandNo")
            @set:PropertyName("formerLandNo")
            var formerLandNo: String? = null,

            @get:PropertyName("provinceId")
            @set:PropertyName("provinceId")
            var provinceId: String? = null,

            @get:PropertyName("districtId")
            @set:PropertyName("districtId")
            var districtId: String? = null,

            @get:PropertyName("subDistrictId")
            @set:PropertyName("subDistrictId")
            var subDistrictId: String? = null,

            @get:PropertyName("villageId")
            @set:PropertyName("villageId")
            var villageId: String? = null,

            @get:PropertyName("isFocusArea")
            @set:PropertyName("isFocusArea")
            var isFocusArea: Boolean = false,

            @get:PropertyName("areaCondition")
            @set:PropertyName("areaCondition")
            var areaCondition: String? = null,

            @get:PropertyName("areaGrade")
            @set:PropertyName("areaGrade")
            var areaGrade: String? = null,

            @get:PropertyName("soilSlope")
            @set:PropertyName("soilSlope")
            var soilSlope: String? = null,

            @get:PropertyName("waterSupply")
            @set:PropertyName("waterSupply")
            var waterSupply: String? = null,

            @get:PropertyName("soilType")
            @set:PropertyName("soilType")
            var soilType: String? = null,

            @get:PropertyName("joinProject1")
            @set:PropertyName("joinProject1")
            var joinProject1: String? = null,

            @get:PropertyName("joinProject2")
            @set:PropertyName("joinProject2")
            var joinProject2: String? = null,

            @get:PropertyName("joinProject3")
            @set:PropertyName("joinProject3")
            var joinProject3: String? = null,

            @get:PropertyName("reasonCancelNotifyArea")
            @set:PropertyName("reasonCancelNotifyArea")
            var reasonCancelNotifyArea: String? = null,

            @get:PropertyName("coordinates")
            @set:PropertyName("coordinates")
            var coordinates: ArrayList<Coordinates>? = ArrayList<Coordinates>(),

            @get:PropertyName("coordinatesCenter")
            @set:PropertyName("coordinatesCenter")
            var coordinatesCenter: Coordinates? = null,

            @get:PropertyName("imageUrl")
            @set:PropertyName("imageUrl")
            var imageUrl: String? = null,

            @get:PropertyName("imagePath")
            @set:PropertyName("imagePath")
            var imagePath: String? = null
    )

    /**
     * Fits the camera to all points with 200 pixels of padding. Any exception is ignored and the
     * camera stays where it was, for example from build() when no point was included, or when the
     * map has not been laid out yet.
     */
    private fun zoomFix(latLngArrayListZoom: ArrayList<LatLng>) {
        val builder = LatLngBounds.Builder()
        for (z in latLngArrayListZoom) {
            builder.include(z)
        }
        try {
            val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 200)
            mMap.animateCamera(cu)
        } catch (_: Exception) {
        }
    }

    /**
     * Resumes the map along with the activity.
     */
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * Pauses the map along with the activity.
     */
    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * Stops the map along with the activity.
     */
    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        // Here the map is destroyed before super.onDestroy, while the other callbacks call super
        // first.
        mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Passes the low-memory signal to the map so it can release what it caches.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }
}
