/*
 * Records the period-two audit answers for one plant in one of two modes, chosen by the "userType"
 * extra. "Inspection" covers weed, weed percent, germination check, cane repairing and its review;
 * any other value covers fertilizer chemical, disease and insect. onCreate reads the plant and the
 * mode, then database() shows the matching layout and starts a Firebase read of any saved answers.
 * Only when that read succeeds does getMasterPeriod load the option lists, so each radio group is
 * built with the saved code already checked. The chosen codes sit in String fields that radio
 * listeners write and that validateForm and the send methods read; saving overwrites the whole
 * node with a new model.
 */
package tortador.toptoshirou.com.audit

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.ModelFB.audit_periods.BaseData
import tortador.toptoshirou.com.ModelFB.audit_periods.MasterPeriod2
import tortador.toptoshirou.com.R

import java.util.ArrayList
import java.util.Calendar

/**
 * Screen class. All shared state lives in its fields, and the Firebase callbacks fill them
 * asynchronously after onCreate returns.
 */
class InputAuditPeriod2 : BaseActivity() {

    /**
     * Read from the "model" parcelable extra. caneYearId and keyRef build every transaction path,
     * and caneYearName, plantCode and areaPre fill the header.
     */
    lateinit var modelPlant: ModelPlant
    /**
     * May be null. Its keyRef stamps creBy or updBy on save, and those fields are written as null
     * when no access log is found.
     */
    var modelAccessLog:ModelAccessLog? = null
    /**
     * Assigned only in getMasterPeriod's success callback, so reading it before that callback has
     * run throws.
     */
    lateinit var masterPeriod2: MasterPeriod2

    /**
     * Set to true once a saved record for the current mode is found. The send methods use it to
     * decide whether to keep the old creation stamps and add update stamps.
     */
    var isUpdate: Boolean = false
    /**
     * "Inspection" selects inspection mode; every other value, including an empty one, selects
     * productivity mode.
     */
    var userType: String = ""
    /**
     * These seven fields each hold the BaseData.code of the chosen option. An empty string means
     * nothing is chosen yet, and validateForm blocks saving while a field of the current mode is
     * empty.
     */
    var fertilizerChemical: String = ""
    var disease: String = ""
    var insect: String = ""
    var weed: String = ""
    var germinationPercentCheck: String = ""
    var repairingCane: String = ""
    var repairingCaneReview: String = ""

    /**
     * Stays default-constructed when no saved inspection exists. In that case getMasterPeriod puts
     * its default weedPercent of 0.0 into the percent field.
     */
    var modelP1InspectionOld: ModelP2Inspection = ModelP2Inspection()
    var modelP1ProductivityOld: ModelP2Productivity = ModelP2Productivity()

    /**
     * getStringExtra with !! throws if "userType" is missing. database() runs first, but its
     * Firebase reads finish later, after setEvent has already wired the buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_audit_period2)

        val intent: Intent = intent
        modelPlant = intent.getParcelableExtra("model") as ModelPlant
        userType = intent.getStringExtra("userType")!!

        database()
        setWidget()
        setEvent()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setWidget() {
    }

    /**
     * DatabaseOpen is called before the access log is read, and the log is needed by both send
     * methods.
     */
    private fun database(){
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()

        // Picks the mode once. The same userType test is repeated in getMasterPeriod, validateForm
        // and the save dialog, so all of them must agree on the string.
        if (userType == "Inspection"){
            getPeriodInspection()

            val layoutInspectionLL =findViewById<View>(R.id.layoutInspectionLL) as LinearLayout
            layoutInspectionLL.visibility = View.VISIBLE

            val layoutProductivityLL =findViewById<View>(R.id.layoutProductivityLL) as LinearLayout
            layoutProductivityLL.visibility = View.GONE

            // Attaches the base class's decimal validation to the weed percent field, in
            // inspection mode only.
            ValidateDecimalNumber(findViewById<View>(R.id.weedPercentEdt) as EditText, "Percent")

        }else{
            getPeriodProductivity()
            val layoutInspectionLL =findViewById<View>(R.id.layoutInspectionLL) as LinearLayout
            layoutInspectionLL.visibility = View.GONE

            val layoutProductivityLL =findViewById<View>(R.id.layoutProductivityLL) as LinearLayout
            layoutProductivityLL.visibility = View.VISIBLE
        }


    }

    /**
     * Reads inst1/tx/caneYearId/periodsAudit/keyRef/P2/inspection once. A found record is copied
     * into the selection fields before the option lists are built.
     */
    private fun getPeriodInspection(){
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        val ref = mRootRef.child("inst1").child("tx").child(modelPlant.caneYearId)
                .child("periodsAudit").child(modelPlant.keyRef).child(P2).child("inspection")
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()
                // A null value means nothing has been saved yet, so the fields stay empty and
                // isUpdate stays false.
                if(dataSnapshot.value != null) {
                    isUpdate = true
                    modelP1InspectionOld = dataSnapshot.getValue(ModelP2Inspection::class.java)!!

                    weed = modelP1InspectionOld.weed.toString()

                    germinationPercentCheck =
                            modelP1InspectionOld.germinationPercentCheck.toString()
                    repairingCane = modelP1InspectionOld.repairingCane.toString()
                    repairingCaneReview = modelP1InspectionOld.repairingCaneReview.toString()
                }

                // Called whether or not a record exists, so the option lists load in both cases.
                // Calling it only here keeps the saved codes in place before the radio groups are
                // built.
                getMasterPeriod()

            }

            // Only hides the progress dialog. The master lists are then never requested and the
            // radio groups stay empty.
            override fun onCancelled(databaseError: DatabaseError) {
                hideProgressDialog()
            }
        })
    }


    /**
     * Same flow as getPeriodInspection, but for the "productivity" child and its three selection
     * fields.
     */
    private fun getPeriodProductivity(){
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        val ref = mRootRef.child("inst1").child("tx").child(modelPlant.caneYearId)
                .child("periodsAudit").child(modelPlant.keyRef).child(P2).child("productivity")
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()
                if(dataSnapshot.value != null) {
                    isUpdate = true
                    modelP1ProductivityOld =
                            dataSnapshot.getValue(ModelP2Productivity::class.java)!!

                    fertilizerChemical = modelP1ProductivityOld.fertilizerChemical.toString()
                    disease = modelP1ProductivityOld.disease.toString()
                    insect = modelP1ProductivityOld.insect.toString()
                }

                getMasterPeriod()

            }

            override fun onCancelled(databaseError: DatabaseError) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Reads the shared option lists from inst1/master/tx/periodAudit/period2. The !! on getValue
     * throws if that node is empty.
     */
    private fun getMasterPeriod(){
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        val myRef = mRootRef.child("inst1").child("master")
                .child("tx").child("periodAudit").child("period2")
        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()
                masterPeriod2 = dataSnapshot.getValue(MasterPeriod2::class.java)!!

                // Only the radio groups of the current mode are populated; the other layout stays
                // hidden and empty.
                if(userType == "Inspection"){
                    addRadioGroupView(masterPeriod2.weed, weed, findViewById<View>(R.id.weedRG) as RadioGroup)
                    // Runs right after the weed group is built so the percent row matches the
                    // saved weed code. It clears or zeroes the text, which the next lines then
                    // overwrite with the saved weedPercent.
                    setViewWeed()
                    addRadioGroupView(masterPeriod2.germinationPercentCheck, germinationPercentCheck,
                            findViewById<View>(R.id.germinationPercentCheckRG) as RadioGroup)
                    addRadioGroupView(masterPeriod2.repairingCane, repairingCane, findViewById<View>(R.id.repairingCaneRG) as RadioGroup)
                    addRadioGroupView(masterPeriod2.repairingCaneReview, repairingCaneReview, findViewById<View>(R.id.repairingCaneReviewRG) as RadioGroup)
                    (findViewById<View>(R.id.weedPercentEdt) as EditText).setText(modelP1InspectionOld.weedPercent.toString())
                }else{
                    addRadioGroupView(masterPeriod2.fertilizerChemical, fertilizerChemical, findViewById<View>(R.id.fertilizerChemicalRG) as RadioGroup)
                    addRadioGroupView(masterPeriod2.disease, disease, findViewById<View>(R.id.diseaseRG) as RadioGroup)
                    addRadioGroupView(masterPeriod2.insect, insect, findViewById<View>(R.id.insectRG) as RadioGroup)

                }

            }

            override fun onCancelled(databaseError: DatabaseError) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Adds one bold button per list entry and checks the one whose code equals dataSelect. For
     * example, entries ("1","A") and ("2","B") with dataSelect "2" give two buttons with "B"
     * checked. getChildAt(i) assumes the group started empty, so each group must be built only
     * once.
     */
    private fun addRadioGroupView(baseDataList: ArrayList<BaseData>, dataSelect: String, radioGroup: RadioGroup){
        for( i in 0 until baseDataList.size) {
            val radioButton = RadioButton(this)
            radioButton.text = baseDataList[i].desc
            radioButton.typeface = Typeface.DEFAULT_BOLD
            radioGroup.addView(radioButton)

            // The check happens before the listener below is attached, so preselecting a saved
            // answer writes no field and does not call setViewWeed.
            if (baseDataList[i].code == dataSelect) {
                (radioGroup.getChildAt(i) as RadioButton).isChecked = true
            }
        }

        // Compares the group against each layout group in turn. The match decides which selection
        // field the new listener writes.
        when(radioGroup){
            findViewById<View>(R.id.fertilizerChemicalRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    // Maps the checked button's label back to its code. single needs exactly one
                    // entry with that desc, so each desc in a list must be unique; label "B" gives
                    // fertilizerChemical = "2".
                    fertilizerChemical = baseDataList.single { s -> s.desc == radio.text.toString()}.code
                })
            }
            findViewById<View>(R.id.diseaseRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    disease = baseDataList.single { s -> s.desc == radio.text.toString()}.code
                })
            }
            findViewById<View>(R.id.insectRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    insect = baseDataList.single { s -> s.desc == radio.text.toString()}.code
                })
            }
            findViewById<View>(R.id.weedRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    // The weed code is stored before setViewWeed runs, because setViewWeed decides
                    // visibility from this field.
                    weed = baseDataList.single { s -> s.desc == radio.text.toString()}.code

                    // Every new weed choice resets the percent field. Switching to code "1"
                    // empties it, and any other code sets it to "0".
                    setViewWeed()
                })
            }
            findViewById<View>(R.id.germinationPercentCheckRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    germinationPercentCheck = baseDataList.single { s -> s.desc == radio.text.toString()}.code
                })
            }
            findViewById<View>(R.id.repairingCaneRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    repairingCane = baseDataList.single { s -> s.desc == radio.text.toString()}.code
                })
            }
            findViewById<View>(R.id.repairingCaneReviewRG) as RadioGroup -> {

                radioGroup.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                    // find which radio button is selected
                    val radio: RadioButton = findViewById(checkedId)
                    repairingCaneReview = baseDataList.single { s -> s.desc == radio.text.toString()}.code
                })
            }
        }
    }

    /**
     * Code "1" shows the percent row with empty text so the user must enter a value. Any other
     * code hides the row and stores "0" so sentInspection still parses a number.
     */
    private fun setViewWeed(){
        if (weed == "1")
        {
            val weedPercentLL =findViewById<View>(R.id.weedPercentLL) as LinearLayout
            weedPercentLL.visibility = View.VISIBLE
            (findViewById<View>(R.id.weedPercentEdt) as EditText).setText("")

        }else {
            val weedPercentLL = findViewById<View>(R.id.weedPercentLL) as LinearLayout
            weedPercentLL.visibility = View.GONE

            (findViewById<View>(R.id.weedPercentEdt) as EditText).setText("0")

        }
    }

    /**
     * Fills the header from modelPlant and wires the save and cancel buttons. Neither button waits
     * for the Firebase reads started in database().
     */
    private fun setEvent(){
        val caneYearNameTV = findViewById<View>(R.id.caneYearNameTV) as TextView
        caneYearNameTV.text = modelPlant.caneYearName


        val plantCodeTV = findViewById<View>(R.id.plantCodeTV) as TextView
        plantCodeTV.text = modelPlant.plantCode


        val areaTV = findViewById<View>(R.id.areaTV) as TextView
        // Converts areaPre to a Double with grouping and two decimals; for example, 1234.5 is
        // shown as "1,234.50" under a comma-grouping locale.
        areaTV.text = String.format("%,.2f", modelPlant.areaPre.toDouble())


        val saveBtn = findViewById<View>(R.id.saveBtn) as Button
        saveBtn.setOnClickListener {


            // The confirm dialog appears only after validation passes. Its positive button sends
            // the data for the current mode.
            if (validateForm()) {

                val builder = AlertDialog.Builder(this)
                builder.setTitle("แจ้งเตือน")
                builder.setMessage("ยืนยันการบันทึก")
                builder.setPositiveButton(
                        "ยืนยัน"
                ) { _, _ ->

                    if(userType == "Inspection"){
                        sentInspection()
                    }else{
                        sentProductivity()
                    }
                }
                // A null listener means cancel just dismisses the dialog and keeps the form as it
                // is.
                builder.setNegativeButton("ยกเลิก", null)
                builder.show()
            }
        }

        val cancelBtn = findViewById<View>(R.id.cancelBtn) as Button
        cancelBtn.setOnClickListener {
            finish()
        }

    }

    /**
     * Checks the fields in screen order and stops at the first missing one. requestChildFocus asks
     * the parent to bring that group into view, then alertBase shows the message.
     */
    private fun validateForm(): Boolean {
        if(userType == "Inspection"){
            if (weed.isEmpty()) {
                (findViewById<View>(R.id.weedRG) as RadioGroup).parent
                        .requestChildFocus(findViewById<View>(R.id.weedRG) as RadioGroup,
                                findViewById<View>(R.id.weedRG) as RadioGroup)
                super.alertBase("กรุณาเลือกวัชพืช")

                return false
            }else{
                // The percent text must be non-empty only when weed is "1". For other codes
                // setViewWeed has already put "0" in it.
                if (weed == "1"){
                    if ((findViewById<View>(R.id.weedPercentEdt) as EditText).text.toString().isEmpty()) {
                        (findViewById<View>(R.id.weedPercentEdt) as EditText).parent.requestChildFocus(findViewById<View>(R.id.weedPercentEdt) as EditText, findViewById<View>(R.id.weedPercentEdt) as EditText)
                        (findViewById<View>(R.id.weedPercentEdt) as EditText).requestFocus()
                        (findViewById<View>(R.id.weedPercentEdt) as EditText).error = "กรุณาระบุเปอร์เช็นต์วัชพืช"
                        return false
                    }
                }

                // Reached only after weed passes. Germination, repairing cane and its review are
                // then checked in that order, and the first empty one fails.
                if (germinationPercentCheck.isEmpty()) {
                    (findViewById<View>(R.id.germinationPercentCheckRG) as RadioGroup).parent
                            .requestChildFocus(findViewById<View>(R.id.germinationPercentCheckRG) as RadioGroup,
                                    findViewById<View>(R.id.germinationPercentCheckRG) as RadioGroup)
                    super.alertBase("กรุณาเลือกเปอร์เซ็นต์การงอก")

                    return false
                } else if (repairingCane.isEmpty()) {
                    (findViewById<View>(R.id.repairingCaneRG) as RadioGroup).parent
                            .requestChildFocus(findViewById<View>(R.id.repairingCaneRG) as RadioGroup,
                                    findViewById<View>(R.id.repairingCaneRG) as RadioGroup)
                    super.alertBase("กรุณาเลือกซ่อมอ้อย")

                    return false
                } else if (repairingCaneReview.isEmpty()) {
                    (findViewById<View>(R.id.repairingCaneReviewRG) as RadioGroup).parent
                            .requestChildFocus(findViewById<View>(R.id.repairingCaneReviewRG) as RadioGroup,
                                    findViewById<View>(R.id.repairingCaneReviewRG) as RadioGroup)
                    super.alertBase("กรุณาเลือกความคิดเห็นการซ่อมอ้อย")

                    return false
                }else{
                    return true

                }
            }
        }else{

            // Productivity mode requires fertilizer chemical, disease and insect, checked in that
            // order.
            if (fertilizerChemical.isEmpty()) {
                (findViewById<View>(R.id.fertilizerChemicalRG) as RadioGroup).parent
                        .requestChildFocus(findViewById<View>(R.id.fertilizerChemicalRG) as RadioGroup,
                                findViewById<View>(R.id.fertilizerChemicalRG) as RadioGroup)
                super.alertBase("กรุณาเลือกการใส่ปุ๋ยเคมี")

                return false
            } else if(disease.isEmpty()) {
                (findViewById<View>(R.id.diseaseRG) as RadioGroup).parent
                        .requestChildFocus(findViewById<View>(R.id.diseaseRG) as RadioGroup,
                                findViewById<View>(R.id.diseaseRG) as RadioGroup)
                super.alertBase("กรุณาเลือกโรค")
                return false
            }else if(insect.isEmpty()) {
                (findViewById<View>(R.id.insectRG) as RadioGroup).parent
                        .requestChildFocus(findViewById<View>(R.id.insectRG) as RadioGroup,
                                findViewById<View>(R.id.insectRG) as RadioGroup)
                super.alertBase("กรุณาเลือกแมลง")
                return false

            }
        }
        // Reached only when all three productivity fields are set; inspection mode always returns
        // inside its own branch.
        return true
    }

    /**
     * Writes a new ModelP2Productivity to the same path the screen read from. setValue replaces
     * the whole node, so any field not set here is stored with its default.
     */
    private fun sentProductivity(){
        showProgressDialog()
        val calendar = Calendar.getInstance()
        val currentDateTime = calendar.timeInMillis
        val ref =  getFirebaseMaster().child("inst1").child("tx")
                .child(modelPlant.caneYearId).child("periodsAudit")
                .child(modelPlant.keyRef).child(P2).child("productivity")

        val dataUser = modelAccessLog?.keyRef
        val model = ModelP2Productivity()

        // On update the original creator and creation time are kept and the update stamps are
        // added. On a first save updBy stays null and updDt stays 0.
        if (isUpdate){

            model.creBy = modelP1ProductivityOld.creBy
            model.creDt = modelP1ProductivityOld.creDt
            model.updBy = dataUser
            model.updDt = currentDateTime
        }else{
            model.creBy = dataUser
            model.creDt = currentDateTime
        }

        model.fertilizerChemical = fertilizerChemical
        model.disease = disease
        model.insect = insect

        // On success it shows a toast, hides the progress dialog and closes the screen. On failure
        // it hides the dialog and shows a toast, leaving the inputs in place for a retry.
        ref.setValue(model).addOnSuccessListener {
            Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show()
            hideProgressDialog()
            finish()
        }.addOnFailureListener {
            hideProgressDialog()
            Toast.makeText(applicationContext, "บันทึกไม่สำเร็จ", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Same save flow as sentProductivity, for the inspection node and its five answers.
     */
    private fun sentInspection(){
        showProgressDialog()
        val calendar = Calendar.getInstance()
        val currentDateTime = calendar.timeInMillis
        val ref =  getFirebaseMaster().child("inst1").child("tx")
                .child(modelPlant.caneYearId).child("periodsAudit")
                .child(modelPlant.keyRef).child(P2).child("inspection")

        val dataUser = modelAccessLog?.keyRef
        val model = ModelP2Inspection()

        if (isUpdate){

            model.creBy = modelP1InspectionOld.creBy
            model.creDt = modelP1InspectionOld.creDt
            model.updBy = dataUser
            model.updDt = currentDateTime
        }else{
            model.creBy = dataUser
            model.creDt = currentDateTime
        }

        model.weed = weed
        // The text is either the value the user typed, which validateForm requires when weed is
        // "1", or the "0" that setViewWeed writes for other codes.
        model.weedPercent = (findViewById<View>(R.id.weedPercentEdt) as EditText).text.toString().toDouble()
        model.germinationPercentCheck = germinationPercentCheck
        model.repairingCane = repairingCane
        model.repairingCaneReview = repairingCaneReview

        ref.setValue(model).addOnSuccessListener {
            Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show()
            hideProgressDialog()
            finish()
        }.addOnFailureListener {
            hideProgressDialog()
            Toast.makeText(applicationContext, "บันทึกไม่สำเร็จ", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The action-bar up arrow closes this screen, and the item is still passed to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Maps one saved inspection record to Firebase keys through the getter and setter annotations.
     * Because every parameter has a default, Kotlin generates the no-argument constructor that
     * DataSnapshot.getValue needs.
     */
    data class ModelP2Inspection(
            @get:PropertyName("creBy") @set:PropertyName("creBy") var creBy: String? = null,
            @get:PropertyName("creDt") @set:PropertyName("creDt") var creDt: Long = 0,
            @get:PropertyName("updBy") @set:PropertyName("updBy") var updBy: String? = null,
            @get:PropertyName("updDt") @set:PropertyName("updDt") var updDt: Long = 0,
            @get:PropertyName("weed") @set:PropertyName("weed") var weed: String? = null,
            @get:PropertyName("weedPercent") @set:PropertyName("weedPercent") var weedPercent: Double? = 0.0,
            @get:PropertyName("germinationPercentCheck") @set:PropertyName("germinationPercentCheck") var germinationPercentCheck: String? = null,
            @get:PropertyName("repairingCane") @set:PropertyName("repairingCane") var repairingCane: String? = null,
            @get:PropertyName("repairingCaneReview") @set:PropertyName("repairingCaneReview") var repairingCaneReview: String? = null

    )


    /**
     * Maps one saved productivity record to Firebase keys the same way. Its defaults likewise
     * provide the no-argument constructor for getValue.
     */
    data class ModelP2Productivity(
            @get:PropertyName("creBy") @set:PropertyName("creBy") var creBy: String? = null,
            @get:PropertyName("creDt") @set:PropertyName("creDt") var creDt: Long = 0,
            @get:PropertyName("updBy") @set:PropertyName("updBy") var updBy: String? = null,
            @get:PropertyName("updDt") @set:PropertyName("updDt") var updDt: Long = 0,
            @get:PropertyName("fertilizerChemical") @set:PropertyName("fertilizerChemical") var fertilizerChemical: String? = null,
            @get:PropertyName("disease") @set:PropertyName("disease") var disease: String? = null,
            @get:PropertyName("insect") @set:PropertyName("insect") var insect: String? = null

    )

}
