/*
 * Confirms what happens to one plot of land in the next cane year, working against the Firebase
 * Realtime Database and Storage. Loading is a chain of single-value reads. getConfirmPlantStatus
 * builds the status radio buttons, getPlantNextYear looks for a next-year record made earlier, and
 * getPlant and getPeriods fill the form and decide which cards show. Saving starts in
 * SaveClickListener. uploadFromFile sends the photo in DataImage to storage; sentArea takes the
 * resulting url, storage path and record reference, writes the next-year record, and
 * sentConfirmPlant then appends a log entry. The steps share state through fields such as mPlant,
 * mapKeyReplace, mapKeyGen, isApprove and the ten join-project codes.
 */
package tortador.toptoshirou.com.LandMeasure

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.ModelFB.MPeriod1
import tortador.toptoshirou.com.ModelFB.MPeriod2
import tortador.toptoshirou.com.ModelFB.MPeriod3
import tortador.toptoshirou.com.ModelFB.MPeriod4
import tortador.toptoshirou.com.ModelFB.MPeriod5
import tortador.toptoshirou.com.ModelFB.MPeriod8
import tortador.toptoshirou.com.ModelFB.MPlant
import tortador.toptoshirou.com.ModelFB.ProjectPlant
import tortador.toptoshirou.com.ModelGson.basedata
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.util.DialogMasterJoinProjectNew
import tortador.toptoshirou.com.util.Helper

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_input_confirm_plant.*

class ConfirmPlant : BaseActivity() {

    // Cane types from the local master table, used both for the automatic ratoon step in
    // nextCaneType and for the choice list in showDialogCaneType.
    var mCaneTypeList = arrayListOf<ModelMasterNormal>()
    // Join projects for the cane year after CaneYearId; initJoinProject refills it whenever the
    // status or the new cane type changes.
    var mJoinProjectList = arrayListOf<ModelMasterNormal>()
    // Key of the logged-in user from the access log, stamped as creator and updater on both
    // records that saving writes.
    var CreateBy: String? = null

    // Temporary file the camera app writes into; onActivityResult reads it back, shrinks it and
    // keeps the JPEG bytes in DataImage.
    var imageFile: File? = null
    // Set by getPlantNextYear when a next-year record already exists with a non-zero approveSts;
    // saving then only replaces that record's image fields.
    var isApprove: Boolean = false

    // Current-year record of the plot, loaded in getPlant; nextCaneType, validateFormProjectPlant
    // and sentArea dereference it with !!, so it must be loaded before those run.
    var mPlant: MPlant? = null

    // Next-year status as "0", "1" or "2" from the radio handler, or empty while no known label is
    // chosen; it selects the branches in nextCaneType, both validators and sentArea.
    var confirmPlantStatusId: String = ""
    var confirmPlantStatusName: String = ""
    // Proposed new cane type; "-" means none chosen, which validateForm rejects for statuses "1"
    // and "2".
    var caneTypeIdNew: String? = "-"
    var caneTypeNameNew: String? = "-"
    // Filled from mPlant in sentArea just before the record's type is overwritten, so
    // sentConfirmPlant can log both old and new types.
    var caneTypeIdOld: String? = "-"
    var caneTypeNameOld: String? = "-"

    // Map key of the current-year plot under tx/<CaneYearId>/areas, taken from the intent; it is
    // also stored as mapKeyOld on the next-year record and the log entry.
    var KeyRef: String = ""
    var Area: String = ""
    var CaneYearId: String = ""
    var CaneYearName: String = ""
    var PlantCode: String = ""

    // Injection choice as a code: "1" when the checked button's text equals the first label, "2"
    // for any other button, empty while the checkbox is off.
    var ProInjectableContraceptive: String = ""
    // Codes of up to ten joined projects; initJoinProject resets all of them to empty, and they
    // are passed as values to DialogMasterJoinProjectNew and isBorrowCaneTon.
    var JoinProject1: String = ""
    var JoinProject2: String = ""
    var JoinProject3: String = ""
    var joinProject4: String = ""
    var joinProject5: String = ""
    var joinProject6: String = ""
    var joinProject7: String = ""
    var joinProject8: String = ""
    var joinProject9: String = ""
    var joinProject10: String = ""

    // Status options read from the master node, kept in reverse of the order Firebase returned
    // them.
    var mConfirmPlantStatusList = arrayListOf<basedata>()

    // Map key of a next-year record found by getPlantNextYear; when set, uploadFromFile writes
    // over that record instead of pushing a new one.
    var mapKeyReplace: String = ""

    // Period records p1 to p8 of the current year; a period that is absent keeps its default
    // object. p5, p6 and p7 share the MPeriod5 model, and only p6 and p8 change the screen.
    var mPeriod1: MPeriod1 = MPeriod1()
    var mPeriod2: MPeriod2 = MPeriod2()
    var mPeriod3: MPeriod3 = MPeriod3()
    var mPeriod4: MPeriod4 = MPeriod4()
    var mPeriod5: MPeriod5 = MPeriod5()
    var mPeriod6: MPeriod5 = MPeriod5()
    var mPeriod7: MPeriod5 = MPeriod5()
    var mPeriod8: MPeriod8 = MPeriod8()

    // Key of the next-year record being written, either a fresh push key or mapKeyReplace;
    // sentArea and sentConfirmPlant store it as the new key.
    var mapKeyGen: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_confirm_plant)
        val intent = intent
        // All five extras are required; a missing one throws at the !! before anything is shown.
        KeyRef = intent.getStringExtra("KeyRef")!!
        CaneYearId = intent.getStringExtra("CaneYearId")!!
        CaneYearName = intent.getStringExtra("CaneYearName")!!
        PlantCode = intent.getStringExtra("PlantCode")!!
        Area = intent.getStringExtra("Area")!!
        // DataImage is reset, so validateForm demands a photo taken on this screen.
        DataImage = null
        // database() must run first because the load chain started in setEvent uses the cane-type
        // list, and saving uses CreateBy.
        database()
        setWidget()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    // Opens the local database before any function helper is used, then loads the cane types, the
    // first join-project list and the current user's key.
    private fun database() {
        DatabaseOpen()
        mCaneTypeList = functionMasterNormal.getModelListByKey("caneType")
        initJoinProject()
        CreateBy = functionAccessLog.getdataModel().keyRef
    }

    // Clears the join-project views and all ten codes, then reloads the projects for the following
    // year. It is called at start, after every status change and after every cane-type pick, so
    // earlier project picks are dropped each time.
    private fun initJoinProject(){
        joinProjectCG.removeAllViews()
        JoinProject1 = ""
        JoinProject2 = ""
        JoinProject3 = ""
        joinProject4 = ""
        joinProject5 = ""
        joinProject6 = ""
        joinProject7 = ""
        joinProject8 = ""
        joinProject9 = ""
        joinProject10 = ""
        // getModelCaneYearNext gives the year after CaneYearId; its masterId is the
        // production-year code used to filter the projects.
        val mModelCaneYear = functionCaneYear.getModelCaneYearNext(CaneYearId)
        mJoinProjectList = functionMasterNormal.getModelListByKeyByProductionYearCode("joinProject", mModelCaneYear.masterId)
    }

    // Hides every optional card and the support-project amount rows and shows only the loading
    // view; the Firebase callbacks reveal cards once data arrives.
    private fun setWidget() {
        layoutNotifyCV.visibility = View.GONE
        layoutInputLL.visibility = View.GONE
        layoutNoPlantCV.visibility = View.GONE
        layoutCaneTypeCV.visibility = View.GONE
        layoutProjectPlantCV.visibility = View.GONE
        layoutJoinProjectCV.visibility = View.GONE
        layoutEditConfirmCV.visibility = View.GONE
        layoutConfirmPlantStatusCV.visibility = View.GONE
        layoutFindPlantNextCV.visibility = View.GONE
        layoutNotMeetConditionCV.visibility = View.GONE
        layoutImageCV.visibility = View.GONE
        layoutSuggestionCV.visibility = View.GONE
        loadViewRL.visibility = View.VISIBLE

        ProNaturalFertilizerLL.visibility = View.GONE
        ProDolomiteLL.visibility = View.GONE
        ProFertilizerRound1LL.visibility = View.GONE
        ProFertilizerRound2LL.visibility = View.GONE
        ProFertilizerRound3LL.visibility = View.GONE
        ProWateringLL.visibility = View.GONE
        ProFoliarFertilizerLL.visibility = View.GONE
        ProInjectableContraceptiveLL.visibility = View.GONE

        // Sets the borrowed-ton row from the current join codes.
        setViewBorrowCaneTon()

        // Decimal validation covers the seven amount fields; the injection choice has no amount
        // field.
        ValidateDecimalNumber(AmountProNaturalFertilizerEdt,"")
        ValidateDecimalNumber(AmountProDolomiteEdt,"")
        ValidateDecimalNumber(AmountProFertilizerRound1Edt,"")
        ValidateDecimalNumber(AmountProFertilizerRound2Edt,"")
        ValidateDecimalNumber(AmountProFertilizerRound3Edt,"")
        ValidateDecimalNumber(AmountProWateringEdt,"")
        ValidateDecimalNumber(AmountProFoliarFertilizerEdt,"")

    }

    // Starts the Firebase load chain first, then fills the year headers and wires every listener.
    // The status and save listeners rely on mPlant, which exists only after the chain reaches
    // getPlant.
    private fun setEvent() {
        getConfirmPlantStatus()
        caneYearNameOldTV.text = "(" + CaneYearName + ")"
        // Expects at least one active year; the last entry of this list names the next year.
        val caneYearList = functionCaneYear.getModelActive2YearList()
        caneYearNameNewTV.text = "(" + caneYearList[caneYearList.size - 1].masterName + ")"
        // Maps the checked button's label to a status id. The first label gives "0" and shows only
        // the no-plant card; the second gives "2" and the third "1", and both show the cane-type,
        // project and join-project cards. Any other label clears the status. Every branch ends in
        // nextCaneType, which recomputes the new cane type for the id.
        ConfirmPlantStatusRG.setOnCheckedChangeListener { _, i ->
            val rb = findViewById<RadioButton>(i)
            confirmPlantStatusName = rb.text.toString()
            when (confirmPlantStatusName) {
                "ยกเลิกไม่ปลูกต่อ" -> {
                    confirmPlantStatusId = "0"
                    layoutNoPlantCV.visibility = View.VISIBLE
                    layoutCaneTypeCV.visibility = View.GONE
                    layoutProjectPlantCV.visibility = View.GONE
                    layoutJoinProjectCV.visibility = View.GONE
                    nextCaneType()
                }
                "ไว้ตอ" -> {
                    confirmPlantStatusId = "2"
                    layoutNoPlantCV.visibility = View.GONE
                    layoutCaneTypeCV.visibility = View.VISIBLE
                    layoutProjectPlantCV.visibility = View.VISIBLE
                    layoutJoinProjectCV.visibility = View.VISIBLE
                    nextCaneType()
                }
                "\u0e23\u0e37\u0e31\u0e2d\u0e15\u0e2d\u0e1b\u0e25\u0e39\u0e01\u0e43\u0e2b\u0e21\u0e48" -> {
                    confirmPlantStatusId = "1"
                    layoutNoPlantCV.visibility = View.GONE
                    layoutCaneTypeCV.visibility = View.VISIBLE
                    layoutProjectPlantCV.visibility = View.VISIBLE
                    layoutJoinProjectCV.visibility = View.VISIBLE
                    nextCaneType()
                }
                else -> {
                    confirmPlantStatusId = ""
                    confirmPlantStatusName = ""
                    layoutNoPlantCV.visibility = View.GONE
                    layoutCaneTypeCV.visibility = View.GONE
                    layoutProjectPlantCV.visibility = View.GONE
                    layoutJoinProjectCV.visibility = View.GONE
                    nextCaneType()
                }
            }
        }

        // The row only reacts after nextCaneType enables it, which happens for status "1".
        caneTypeLL.setOnClickListener { showDialogCaneType() }

        // Each support-project checkbox shows its amount row when checked. Unchecking clears the
        // amount, so sentArea stores an empty string rather than a stale value.
        IsProNaturalFertilizerCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProNaturalFertilizerLL.visibility = View.VISIBLE
            }else{
                AmountProNaturalFertilizerEdt.setText("")
                ProNaturalFertilizerLL.visibility = View.GONE
            }
        }

        IsProDolomiteCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProDolomiteLL.visibility = View.VISIBLE
            }else{
                AmountProDolomiteEdt.setText("")
                ProDolomiteLL.visibility = View.GONE
            }
        }

        IsProFertilizerRound1CB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProFertilizerRound1LL.visibility = View.VISIBLE
            }else{
                AmountProFertilizerRound1Edt.setText("")
                ProFertilizerRound1LL.visibility = View.GONE
            }
        }

        IsProFertilizerRound2CB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProFertilizerRound2LL.visibility = View.VISIBLE
            }else{
                AmountProFertilizerRound2Edt.setText("")
                ProFertilizerRound2LL.visibility = View.GONE
            }
        }

        IsProFertilizerRound3CB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProFertilizerRound3LL.visibility = View.VISIBLE
            }else{
                AmountProFertilizerRound3Edt.setText("")
                ProFertilizerRound3LL.visibility = View.GONE
            }
        }

        IsProWateringCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProWateringLL.visibility = View.VISIBLE
            }else{
                AmountProWateringEdt.setText("")
                ProWateringLL.visibility = View.GONE
            }
        }

        IsProFoliarFertilizerCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProFoliarFertilizerLL.visibility = View.VISIBLE
            }else{
                AmountProFoliarFertilizerEdt.setText("")
                ProFoliarFertilizerLL.visibility = View.GONE
            }
        }

        // On checking, an already checked radio button is read so the code matches the visible
        // choice. With no button checked the code stays empty, and validateFormProjectPlant asks
        // for one.
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                ProInjectableContraceptiveLL.visibility = View.VISIBLE
                findViewById<RadioButton>(ProInjectableContraceptiveRG.checkedRadioButtonId)?.let {
                    ProInjectableContraceptive = if (it.text.toString() == "ฉีด") "1" else "2"
                }
            }else{
                ProInjectableContraceptive = ""
                ProInjectableContraceptiveLL.visibility = View.GONE
            }
        }

        // Keeps the code in step with later changes: a button whose text equals the first label
        // gives "1", any other gives "2".
        ProInjectableContraceptiveRG.setOnCheckedChangeListener { _, i ->
            val rb = findViewById<RadioButton>(i)
            val isProInjectableContraceptive = rb.text.toString()
            ProInjectableContraceptive = if (isProInjectableContraceptive == "ฉีด"){
                "1"
            }else{
                "2"
            }
        }

        joinProjectLL.setOnClickListener(JoinProjectClickListener(this))

        // A new temp file is made on each tap. Its content URI, from this app's
        // "<package>.provider" FileProvider authority, is passed as EXTRA_OUTPUT so the full-size
        // photo lands in imageFile for onActivityResult.
        cameraCV.setOnClickListener {
            imageFile = createTempFile(imageFile)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.setPackage(getString(R.string.package_camera))
            // The intent is limited to the camera package named in resources. If that package
            // cannot handle it, the store page for the package opens and a toast asks the user to
            // install it.
            if (isInstalled(intent)) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.provider", imageFile!!))
                startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))))
                Toast.makeText(this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show()
            }
        }
        // Saving is handled by SaveClickListener; cancel closes the screen without writing
        // anything.
        saveBtn.setOnClickListener(SaveClickListener(this))
        cancelBtn.setOnClickListener { finish() }
    }

    // Shows the borrowed-ton input only when isBorrowCaneTon reports a borrowing project among the
    // ten codes; validateFormProjectPlant uses the same test to require the amount.
    fun setViewBorrowCaneTon(){
        if (DialogMasterJoinProjectNew.isBorrowCaneTon(JoinProject1,JoinProject2,JoinProject3,joinProject4,
                joinProject5,joinProject6,joinProject7,joinProject8,joinProject9,joinProject10)){
            projectBorrowCaneTonLL.visibility = View.VISIBLE
        }else{
            projectBorrowCaneTonLL.visibility = View.GONE
        }
    }

    // Derives the proposed new cane type from the status id and the plot's current type. The
    // picker is disabled first. "0" sets no type; "1" clears the type and unlocks the picker with
    // a green badge; "2" applies a fixed mapping with a yellow badge. An empty id leaves the
    // previous new type unchanged. The join projects are always reloaded at the end.
    private fun nextCaneType() {
        // This local shadows the field of the same name, which is not changed here.
        val caneTypeIdOld = mPlant!!.DetailPlant.CaneTypeId
        caneTypeLL.isEnabled = false
        caneTypeIV.visibility = View.GONE
        // Example for "2": a plot now of type "103" gets "104", and "104" gets "105". Types "101",
        // "102", "106", "107" and "108" all go to "103", and "1050" maps to itself. single()
        // throws if the target id is missing from mCaneTypeList or appears more than once.
        when(confirmPlantStatusId){
            "0" -> {
                caneTypeIdNew = "-"
                caneTypeNameNew = "-"
            }
            "1" -> {
                caneTypeIdNew = "-"
                caneTypeNameNew = "-"
                caneTypeLL.isEnabled = true
                caneTypeIV.visibility = View.VISIBLE
                statusNewLL.setBackgroundColor(resources.getColor(R.color.colorGreen))
            }
            "2" -> {
                // A kept ratoon moves on to the next cane type of the master list
                when (caneTypeIdOld){
                    "101" -> mCaneTypeList.single { it.masterId == "103" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "102" -> mCaneTypeList.single { it.masterId == "103" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "103" -> mCaneTypeList.single { it.masterId == "104" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "104" -> mCaneTypeList.single { it.masterId == "105" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "105" -> mCaneTypeList.single { it.masterId == "1050" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "106" -> mCaneTypeList.single { it.masterId == "103" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "107" -> mCaneTypeList.single { it.masterId == "103" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "108" -> mCaneTypeList.single { it.masterId == "103" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    "1050" -> mCaneTypeList.single { it.masterId == "1050" }.let { caneTypeIdNew = it.masterId; caneTypeNameNew = it.masterName }
                    else -> {
                        // An unmapped current type closes the screen. finish() does not end this
                        // method, so the badge, the label and the join-project reload below still
                        // run.
                        Toast.makeText(applicationContext, "ระบบยังไม่รองรับอ้อยประเภทนี้", Toast.LENGTH_LONG).show()
                        finish()
                    }
                }
                statusNewLL.setBackgroundColor(resources.getColor(R.color.colorYellow))
            }
        }
        // Shows "-" for statuses "0" and "1" until a type is picked.
        caneTypeNameNewTV.text = caneTypeNameNew
        initJoinProject()
    }

    // First link of the load chain: reads the status master once, adds the statuses as radio
    // buttons in reversed order, then calls getPlantNextYear. On failure the loading view is
    // hidden, the error is shown and nothing more loads.
    private fun getConfirmPlantStatus() {

        val mModelRef = getFirebaseMaster().child("inst1").child("master").child("confirmPlantStatus")
        mModelRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                for (SnapshotCLT in dataSnapshot.children) {
                    // The !! throws on a child that cannot be mapped to basedata.
                    val model = SnapshotCLT.getValue(basedata::class.java)!!
                    mConfirmPlantStatusList.add(model)
                }
                mConfirmPlantStatusList.reverse()
                addConfirmPlantStatusView()
                getPlantNextYear()
            }
            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
                loadViewRL.visibility = View.GONE
                alertBase(error.message)
            }
        })

    }

    // Adds one bold radio button per status, labelled with its desc. The change listener in
    // setEvent matches these labels exactly, so the master desc values must equal the three
    // literals there for any status id to be set.
    private fun addConfirmPlantStatusView() {
        for (i in mConfirmPlantStatusList.indices) {
            val radioButton = RadioButton(this)
            radioButton.text = mConfirmPlantStatusList[i].desc
            radioButton.typeface = Typeface.DEFAULT_BOLD
            ConfirmPlantStatusRG.addView(radioButton)
        }

    }

    // Reads the current-year record at tx/<CaneYearId>/areas/<KeyRef>, fills the header fields and
    // chains to getPeriods. The old-status badge is yellow when isCaneTypeTor accepts the type and
    // green otherwise. Any exception, for example a missing record leaving mPlant null, is only
    // shown as an alert, and the loading view stays up.
    private fun getPlant() {

        val mModelRef = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("areas").child(KeyRef)
        mModelRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    mPlant = dataSnapshot.getValue(MPlant::class.java)
                    CaneYearNameTV.text = "" + mPlant!!.DetailPlant.CaneYearName
                    farmerIdTV.text = "" + mPlant!!.bnm_profile.code
                    FarmerNameTV.text = "" + mPlant!!.bnm_profile.name + " " + mPlant!!.bnm_profile.surname
                    plantCodeTV.text = "" + mPlant!!.landno
                    // Shows the area with grouping and two decimals in the default locale, for
                    // example 1234.5 as 1,234.50.
                    areaTV.text = String.format("%,.2f", mPlant!!.DetailPlant.AreaPre)
                    caneTypeNameOldTV.text = "" + mPlant!!.DetailPlant.CaneTypeName
                    if (isCaneTypeTor(mPlant!!.DetailPlant.CaneTypeId)){
                        statusOldLL.setBackgroundColor(resources.getColor(R.color.colorYellow))
                    }else{
                        statusOldLL.setBackgroundColor(resources.getColor(R.color.colorGreen))
                    }
                    getPeriods()
                } catch (e: Exception) {
                    alertBase(e.toString())
                }
            }
            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
                loadViewRL.visibility = View.GONE
                alertBase(error.message)
            }
        })

    }

    // Searches the next year's areas for a record whose mapKeyOld equals KeyRef and keeps at most
    // the last match. A match stores its key in mapKeyReplace. approveSts 0 shows the edit,
    // status, image and suggestion cards; any other value sets isApprove and shows only the
    // found-plot notice and image cards. With no match the normal status, image and suggestion
    // cards show. Every path continues with getPlant.
    private fun getPlantNextYear() {

        val mModelCaneYear = functionCaneYear.getModelCaneYearNext(CaneYearId)
        val mModelRef = getFirebaseMaster().child("inst1").child("tx")
        val mModelRefQuery = mModelRef.child(mModelCaneYear.masterId).child("areas").orderByChild("mapKeyOld")
                .equalTo(KeyRef).limitToLast(1)
        mModelRefQuery.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.childrenCount > 0) {
                    for (SnapshotCLT in dataSnapshot.children) {
                        // This local is the next-year record; the mPlant field is filled later by
                        // getPlant from the current year.
                        val mPlant = SnapshotCLT.getValue(MPlant::class.java)!!
                        mapKeyReplace = mPlant.mapKey
                        if (mPlant.approveSts == 0L) {
                            isApprove = false
                            getPlant()
                            layoutEditConfirmCV.visibility = View.VISIBLE
                            layoutConfirmPlantStatusCV.visibility = View.VISIBLE
                            layoutImageCV.visibility = View.VISIBLE
                            layoutSuggestionCV.visibility = View.VISIBLE
                        } else {
                            isApprove = true
                            getPlant()
                            layoutFindPlantNextCV.visibility = View.VISIBLE
                            layoutImageCV.visibility = View.VISIBLE
                        }
                    }
                } else {
                    layoutConfirmPlantStatusCV.visibility = View.VISIBLE
                    layoutImageCV.visibility = View.VISIBLE
                    layoutSuggestionCV.visibility = View.VISIBLE
                    getPlant()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
                loadViewRL.visibility = View.GONE
                alertBase(error.message)
            }
        })
    }

    // Last link of the load chain: reads p1 to p8 under tx/<CaneYearId>/periods/<KeyRef>. p6
    // decides the not-meet-condition card, and p8 decides whether the input area or a notice
    // asking for period 8 shows. The loading view is hidden at the end in both cases.
    private fun getPeriods() {

        val mModelRef = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef)
        mModelRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.child("p1").value != null) {
                    mPeriod1 = dataSnapshot.child("p1").getValue(MPeriod1::class.java)!!
                }
                if (dataSnapshot.child("p2").value != null) {
                    mPeriod2 = dataSnapshot.child("p2").getValue(MPeriod2::class.java)!!
                }
                if (dataSnapshot.child("p3").value != null) {
                    mPeriod3 = dataSnapshot.child("p3").getValue(MPeriod3::class.java)!!
                }
                if (dataSnapshot.child("p4").value != null) {
                    mPeriod4 = dataSnapshot.child("p4").getValue(MPeriod4::class.java)!!
                }
                if (dataSnapshot.child("p5").value != null) {
                    mPeriod5 = dataSnapshot.child("p5").getValue(MPeriod5::class.java)!!
                }
                if (dataSnapshot.child("p6").value != null) {
                    mPeriod6 = dataSnapshot.child("p6").getValue(MPeriod5::class.java)!!
                    if (!mPeriod6.EvaluationTonPerRai.isNullOrEmpty()){
                        if (isCaneTypeTor(mPlant!!.DetailPlant.CaneTypeId)){
                            if (mPeriod6.EvaluationTonPerRai.toDouble() < 7 ){
                                layoutNotMeetConditionCV.visibility = View.VISIBLE
                            }
                        }
                    }else{
                        layoutNotMeetConditionCV.visibility = View.VISIBLE
                    }
                }
                if (dataSnapshot.child("p7").value != null) {
                    mPeriod7 = dataSnapshot.child("p7").getValue(MPeriod5::class.java)!!
                }
                if (dataSnapshot.child("p8").value != null) {
                    mPeriod8 = dataSnapshot.child("p8").getValue(MPeriod8::class.java)!!
                    // Only a stored p8 reveals layoutInputLL, so the form cannot be filled before
                    // period 8 exists.
                    layoutInputLL.visibility = View.VISIBLE
                } else {
                    layoutNotifyCV.visibility = View.VISIBLE
                    alertNameTV.text = "กรุณากรอกข้อมูลงวด8ก่อนการยืนยันแปลง"
                }
                loadViewRL.visibility = View.GONE
            }

            override fun onCancelled(error: DatabaseError) {
                loadViewRL.visibility = View.GONE
                alertBase(error.message)
            }
        })

    }

    // Offers the cane types that fail isCaneTypeTor, minus "101", "106" and "108", as a
    // single-choice list. The current new type is preselected, or the first item when none
    // matches, as while it is "-". A pick sets the new id and name, updates the label and reloads
    // the join projects, which drops earlier project picks.
    private fun showDialogCaneType() {
        val mItem1 = arrayListOf<ModelMasterNormal>()
        for (i in mCaneTypeList) {
            if (!isCaneTypeTor(i.masterId) && i.masterId != "101" && i.masterId != "106" && i.masterId != "108") {
                mItem1.add(i)
            }
        }

        val listItems = arrayOfNulls<String>(mItem1.size)
        val itemCode = arrayOfNulls<String>(mItem1.size)
        var selectNoIndex = 0
        for (i in listItems.indices) {
            itemCode[i] = mItem1[i].masterId
            listItems[i] = mItem1[i].masterName
            if (itemCode[i] == caneTypeIdNew) {
                selectNoIndex = i
            }
        }

        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setSingleChoiceItems(listItems, selectNoIndex) { dialogInterface, cl ->
            caneTypeIdNew = itemCode[cl]
            caneTypeNameNew = listItems[cl]
            caneTypeNameNewTV.text = caneTypeNameNew
            initJoinProject()
            dialogInterface.dismiss()
        }
        mBuilder.show()
    }

    // Checks the top level of the form and alerts on the first problem. When isApprove is set only
    // a photo is needed. Otherwise a status is required; "1" and "2" also need a cane type other
    // than "-" and a photo, and any other status, in practice "0", needs suggestion text and a
    // photo. Example: status "2" with type "104" and no photo fails on the photo.
    fun validateForm(): Boolean {
        return when {
            isApprove -> when {
                DataImage == null -> {
                    alertBase("กรุณาถ่ายภาพ")
                    false
                }
                else -> true
            }
            confirmPlantStatusId.isEmpty() -> {
                alertBase("กรุณาเลือกสถานะแปลงปีถัดไป")
                false
            }
            else -> when(confirmPlantStatusId){
                "1","2" -> when {
                    caneTypeIdNew == "-" -> {
                        alertBase("กรุณาเลือกประเภทอ้อย")
                        false
                    }
                    DataImage == null -> {
                        alertBase("กรุณาถ่ายภาพ")
                        false
                    }
                    else -> true
                }
                else -> when {
                    suggestionEdt.text.toString().isEmpty() -> {
                        suggestionEdt.error = "กรุณากรอกข้อเสนอแนะ"
                        suggestionEdt.requestFocus()
                        false
                    }
                    DataImage == null -> {
                        alertBase("กรุณาถ่ายภาพ")
                        false
                    }
                    else -> true
                }
            }
        }
    }

    // Checks the project section and returns false at the first problem. Statuses other than "1"
    // and "2" pass. For those two, at least one support project must be checked, each checked
    // project needs its amount (or, for injection, a choice), and a borrowing join project needs
    // the borrowed amount.
    fun validateFormProjectPlant(): Boolean {
        // Runs for every status, before the status check; the !! on mPlant and caneTypeIdNew
        // requires the plot to be loaded.
        DialogMasterJoinProjectNew(this,this,
                mPlant!!.DetailPlant.ZoneId,caneTypeIdNew!!,joinProjectCG,mJoinProjectList,JoinProject1,JoinProject2,JoinProject3,
                joinProject4,joinProject5,joinProject6,joinProject7,joinProject8,joinProject9,joinProject10,null).filterJoinProject()
        when(confirmPlantStatusId){
            "1","2" -> {
                when {
                    !IsProNaturalFertilizerCB.isChecked
                            && !IsProDolomiteCB.isChecked
                            && !IsProFertilizerRound1CB.isChecked
                            && !IsProFertilizerRound2CB.isChecked
                            && !IsProFertilizerRound3CB.isChecked
                            && !IsProWateringCB.isChecked
                            && !IsProFoliarFertilizerCB.isChecked
                            && !IsProInjectableContraceptiveCB.isChecked -> {
                        // With nothing checked, the project card is scrolled into view by
                        // requesting its full bounds on screen, and then the alert is shown.
                        val layoutProjectPlantCV: CardView = findViewById(R.id.layoutProjectPlantCV)
                        val x = layoutProjectPlantCV.width
                        val y = layoutProjectPlantCV.height
                        val rect = Rect(0, 0, x, y)

                        layoutProjectPlantCV.requestRectangleOnScreen(rect, false)

                        alertBase("กรุณาเลือกโครงการอย่างน้อย 1 รายการ")
                        return false
                    }
                    else -> {
                        // The checks run in screen order; the first checked row with an empty
                        // amount gets the error mark and focus.
                        when {
                            IsProNaturalFertilizerCB.isChecked -> when {
                                AmountProNaturalFertilizerEdt.text.toString().isEmpty() -> {
                                    AmountProNaturalFertilizerEdt.error = "กรุณากรอกจำนวน"
                                    AmountProNaturalFertilizerEdt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProDolomiteCB.isChecked -> when {
                                AmountProDolomiteEdt.text.toString().isEmpty() -> {
                                    AmountProDolomiteEdt.error = "กรุณากรอกจำนวน"
                                    AmountProDolomiteEdt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProFertilizerRound1CB.isChecked -> when {
                                AmountProFertilizerRound1Edt.text.toString().isEmpty() -> {
                                    AmountProFertilizerRound1Edt.error = "กรุณากรอกจำนวน"
                                    AmountProFertilizerRound1Edt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProFertilizerRound2CB.isChecked -> when {
                                AmountProFertilizerRound2Edt.text.toString().isEmpty() -> {
                                    AmountProFertilizerRound2Edt.error = "กรุณากรอกจำนวน"
                                    AmountProFertilizerRound2Edt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProFertilizerRound3CB.isChecked -> when {
                                AmountProFertilizerRound3Edt.text.toString().isEmpty() -> {
                                    AmountProFertilizerRound3Edt.error = "กรุณากรอกจำนวน"
                                    AmountProFertilizerRound3Edt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProWateringCB.isChecked -> when {
                                AmountProWateringEdt.text.toString().isEmpty() -> {
                                    AmountProWateringEdt.error = "กรุณากรอกจำนวนครั้ง"
                                    AmountProWateringEdt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProFoliarFertilizerCB.isChecked -> when {
                                AmountProFoliarFertilizerEdt.text.toString().isEmpty() -> {
                                    AmountProFoliarFertilizerEdt.error = "กรุณากรอกจำนวนครั้ง"
                                    AmountProFoliarFertilizerEdt.requestFocus()
                                    return false
                                }
                            }
                        }

                        when {
                            IsProInjectableContraceptiveCB.isChecked -> when {
                                ProInjectableContraceptive.isEmpty() -> {
                                    alertBase("กรุณาระบุการฉีด")
                                    return false
                                }
                            }
                        }

                        when {
                            // Uses the same borrowing test as setViewBorrowCaneTon, so the
                            // required field is the row that method shows.
                            DialogMasterJoinProjectNew.isBorrowCaneTon(JoinProject1,JoinProject2,JoinProject3,joinProject4,
                                            joinProject5,joinProject6,joinProject7,joinProject8,joinProject9,joinProject10) -> when {
                                projectBorrowCaneTonEdt.text.toString().isEmpty() -> {
                                    projectBorrowCaneTonEdt.error = "กรุณากรอกจำนวนที่ยืม"
                                    projectBorrowCaneTonEdt.requestFocus()
                                    return false
                                }
                            }
                        }

                        return true
                    }
                }
            }
            else -> {
                return true
            }
        }
    }

    // Chooses the next-year record to write: a new push key when getPlantNextYear found none,
    // otherwise the found key, kept in mapKeyGen. The photo goes to storage at inst1/<next
    // year>/areas/<mapKeyGen>, so saving again for the same record replaces the earlier image. A
    // progress dialog shows while the upload listeners run; the success listener receives this
    // activity, the storage path and the record reference.
    fun uploadFromFile() {
        val mModelCaneYear = functionCaneYear.getModelCaneYearNext(CaneYearId)

        val mModelRef: DatabaseReference
        if (mapKeyReplace.isEmpty()){
            // push() only makes a key locally; nothing is stored there until sentArea writes.
            mModelRef = getFirebaseMaster().child("inst1").child("tx").child(mModelCaneYear.masterId).child("areas").push()
            mapKeyGen = mModelRef.key!!
        }else{
            mModelRef = getFirebaseMaster().child("inst1").child("tx").child(mModelCaneYear.masterId).child("areas").child(mapKeyReplace)
            mapKeyGen = mapKeyReplace
        }

        val mStorageRef = getFirebaseStorageMaster().reference.child("inst1").child(mModelCaneYear.masterId).child("areas").child(mapKeyGen)

        // validateForm rejects a null DataImage on every path that returns true.
        val uploadTask = mStorageRef.putBytes(DataImage)

        var imagePath = ""
        imagePath = mStorageRef.path

        Helper.initProgressDialog(this)

        Helper.showDialog(this)
        uploadTask.addOnFailureListener(UploadFailureListener)
                .addOnSuccessListener(UploadSuccessListener(this,imagePath,mModelRef))
                .addOnProgressListener(UploadProgressListener)
                .addOnPausedListener(UploadPausedListener)
    }

    // Writes the next-year record after the upload. An approved record only has DetailPlant.Image
    // and ImagePath updated before the screen closes. Otherwise the loaded current-year record
    // serves as the template: audit times, approveSts 0, old and new map keys, next year, new type
    // and suggestion are set, and statuses "1" and "2" add projects, join codes, borrowed amount
    // and image. Status "0" writes null, which removes any record at that key. On success
    // sentConfirmPlant logs the decision.
    fun sentArea(url: String?,imagePath:String,mModelRef:DatabaseReference) {

        val dateTimeNow = Calendar.getInstance().timeInMillis
        val mModelCaneYear = functionCaneYear.getModelCaneYearNext(CaneYearId)
        if (isApprove){
            val childUpdates = HashMap<String,Any?>()
            childUpdates["Image"] = url
            childUpdates["ImagePath"] = imagePath

            mModelRef.child("DetailPlant")
                    .updateChildren(childUpdates)
                    .addOnSuccessListener {
                        Toast.makeText(applicationContext, "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show()
                        hideProgressDialog()
                        finish()
                    }
        }else{
            mPlant!!.key = null
            mPlant!!.SentDate = dateTimeNow
            mPlant!!.creBy = CreateBy
            mPlant!!.creDt = dateTimeNow
            mPlant!!.updBy = CreateBy
            mPlant!!.updDt = dateTimeNow
            mPlant!!.approveSts = 0
            mPlant!!.mapKeyOld = KeyRef
            mPlant!!.mapKey = mapKeyGen

            // The old type is captured before the next two lines overwrite it, for the log entry
            // in sentConfirmPlant.
            caneTypeIdOld = mPlant!!.DetailPlant.CaneTypeId
            caneTypeNameOld = mPlant!!.DetailPlant.CaneTypeName
            mPlant!!.DetailPlant.CaneTypeId = caneTypeIdNew
            mPlant!!.DetailPlant.CaneTypeName = caneTypeNameNew
            mPlant!!.DetailPlant.CaneYearId = mModelCaneYear.masterId
            mPlant!!.DetailPlant.CaneYearName = mModelCaneYear.masterName
            mPlant!!.DetailPlant.Suggestion = suggestionEdt!!.text.toString()
            // A new ProjectPlant replaces the current-year one, so no project data from the
            // current year carries over.
            mPlant!!.ProjectPlant = ProjectPlant()
            when(confirmPlantStatusId){
                "1","2" -> {
                    // Checkbox states are stored as "1" or "0" strings; amounts are stored as
                    // typed, and unchecked rows are empty because their listeners cleared them.
                    mPlant!!.ProjectPlant.IsProFertilizerRound1 = checkIsPro(IsProFertilizerRound1CB)
                    mPlant!!.ProjectPlant.IsProFertilizerRound2 = checkIsPro(IsProFertilizerRound2CB)
                    mPlant!!.ProjectPlant.IsProFertilizerRound3 = checkIsPro(IsProFertilizerRound3CB)
                    mPlant!!.ProjectPlant.IsProNaturalFertilizer = checkIsPro(IsProNaturalFertilizerCB)
                    mPlant!!.ProjectPlant.IsProDolomite = checkIsPro(IsProDolomiteCB)
                    mPlant!!.ProjectPlant.IsProWatering = checkIsPro(IsProWateringCB)
                    mPlant!!.ProjectPlant.IsProFoliarFertilizer = checkIsPro(IsProFoliarFertilizerCB)
                    mPlant!!.ProjectPlant.IsProInjectableContraceptive = checkIsPro(IsProInjectableContraceptiveCB)

                    mPlant!!.ProjectPlant.AmountProFertilizerRound1 = AmountProFertilizerRound1Edt.text.toString()
                    mPlant!!.ProjectPlant.AmountProFertilizerRound2 = AmountProFertilizerRound2Edt.text.toString()
                    mPlant!!.ProjectPlant.AmountProFertilizerRound3 = AmountProFertilizerRound3Edt.text.toString()
                    mPlant!!.ProjectPlant.AmountProNaturalFertilizer = AmountProNaturalFertilizerEdt.text.toString()
                    mPlant!!.ProjectPlant.AmountProDolomite = AmountProDolomiteEdt.text.toString()
                    mPlant!!.ProjectPlant.AmountProWatering = AmountProWateringEdt.text.toString()
                    mPlant!!.ProjectPlant.AmountProFoliarFertilizer = AmountProFoliarFertilizerEdt.text.toString()

                    mPlant!!.ProjectPlant.ProInjectableContraceptive = ProInjectableContraceptive
                    mPlant!!.DetailPlant.JoinProject1 = JoinProject1
                    mPlant!!.DetailPlant.JoinProject2 = JoinProject2
                    mPlant!!.DetailPlant.JoinProject3 = JoinProject3
                    mPlant!!.DetailPlant.joinProject4 = joinProject4
                    mPlant!!.DetailPlant.joinProject5 = joinProject5
                    mPlant!!.DetailPlant.joinProject6 = joinProject6
                    mPlant!!.DetailPlant.joinProject7 = joinProject7
                    mPlant!!.DetailPlant.joinProject8 = joinProject8
                    mPlant!!.DetailPlant.joinProject9 = joinProject9
                    mPlant!!.DetailPlant.joinProject10 = joinProject10
                    mPlant!!.DetailPlant.projectBorrowCaneTon = projectBorrowCaneTonEdt.text.toString()

                    mPlant!!.DetailPlant.Image = url
                    mPlant!!.DetailPlant.ImagePath = imagePath
                }
                "0" -> {
                    mPlant = null
                }
            }

            mModelRef.setValue(mPlant).addOnSuccessListener {
                sentConfirmPlant(url,imagePath)
            }
        }
    }

    // Encodes a checkbox as "1" when checked and "0" otherwise; a null box throws at the !!.
    private fun checkIsPro(ck:CheckBox?): String {
        return if (ck!!.isChecked) "1" else "0"
    }

    // Shape of one log entry under tx/<CaneYearId>/confirmPlant, filled only by sentConfirmPlant.
    // The approval fields are written as "", 0 and 0.
    inner class MConfirmPlant{
        var mapKeyOld: String? = null
        var mapKeyNew: String? = null
        var confirmPlantStatusId: String? = null
        var confirmPlantStatusName: String? = null
        var caneTypeIdOld: String? = null
        var caneTypeNameOld: String? = null
        var caneTypeIdNew: String? = null
        var caneTypeNameNew: String? = null
        var desc: String? = null
        var imageUrl: String? = null
        var imagePath: String? = null
        var creBy: String? = null
        var creDt: Long = 0
        var approveBy: String? = null
        var approveDt: Long = 0
        var approveSts: Int? = null
        var creDtFormat: String? = null
        var landno : String? = null
        var updDt: Long = 0
        var updBy: String? = null
    }

    // Appends a log entry under a new push key in the current year's confirmPlant node. It records
    // old and new map keys, the status, old and new cane types, the suggestion and the photo, with
    // one millisecond time for creation and update plus a readable time string. The screen closes
    // only after the write succeeds.
    private fun sentConfirmPlant(url: String?,imagePath:String) {
        val dateTimeNow = Calendar.getInstance().timeInMillis

        // Formatted in the device's default locale and time zone.
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        val mModelRef = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("confirmPlant")
        val confirmPlant = MConfirmPlant()
        confirmPlant.creDtFormat = dateTimeFormat
        confirmPlant.creBy = CreateBy
        confirmPlant.creDt = dateTimeNow
        confirmPlant.updBy = CreateBy
        confirmPlant.updDt = dateTimeNow
        confirmPlant.landno = PlantCode
        confirmPlant.mapKeyOld = KeyRef
        confirmPlant.mapKeyNew = mapKeyGen
        confirmPlant.confirmPlantStatusId = confirmPlantStatusId
        confirmPlant.confirmPlantStatusName = confirmPlantStatusName
        confirmPlant.caneTypeIdOld = caneTypeIdOld
        confirmPlant.caneTypeNameOld = caneTypeNameOld
        confirmPlant.caneTypeIdNew = caneTypeIdNew
        confirmPlant.caneTypeNameNew = caneTypeNameNew
        confirmPlant.desc = suggestionEdt!!.text.toString()
        confirmPlant.imageUrl = url
        confirmPlant.imagePath = imagePath
        confirmPlant.approveBy = ""
        confirmPlant.approveDt = 0
        confirmPlant.approveSts = 0

        mModelRef.push().setValue(confirmPlant).addOnSuccessListener {
            Toast.makeText(applicationContext, "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show()
            hideProgressDialog()
            finish()
        }
    }


    // Handles only a successful camera result. The photo in imageFile is resized, recompressed as
    // JPEG at quality 80 into DataImage and previewed with Glide. A null bitmap leaves the earlier
    // DataImage as it was.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            val bitmap = reSize(imageFile)
            if (bitmap != null) {
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                DataImage = stream.toByteArray()

                Glide.with(this).load(DataImage).crossFade().into(imageIV)
            }
        }
    }

    // The toolbar up arrow, enabled in onCreate, closes the screen.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
