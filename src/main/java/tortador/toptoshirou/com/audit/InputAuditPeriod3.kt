/*
 * Lets a user enter or edit one plot's period-3 audit answers, either the inspection set or the
 * productivity set, chosen by the userType extra. The plot comes in as a ModelPlant extra, and its
 * caneYearId and keyRef locate the record under periodsAudit. A first single read loads any saved
 * answers, then getMasterPeriod reads the option lists and builds radio buttons pre-checked from
 * those answers. The choices live in String fields holding option codes, kept current by radio
 * listeners and the show/hide helpers. validateForm checks them before a confirmation dialog calls
 * sentInspection or sentProductivity, which write the whole node back and close the screen on
 * success.
 */
package tortador.toptoshirou.com.audit

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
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
import tortador.toptoshirou.com.ModelFB.audit_periods.MasterPeriod3
import tortador.toptoshirou.com.R
import kotlinx.android.synthetic.main.activity_input_audit_period3.*
import java.util.Calendar

/**
 * Screen state is shared across the Firebase callbacks, the radio listeners and the save methods,
 * so the fields below are written asynchronously and read when Save is pressed.
 */
class InputAuditPeriod3 : BaseActivity() {

    /**
     * Filled in getMasterPeriod from the master node; read only inside that callback.
     */
    lateinit var masterPeriod3: MasterPeriod3
    /**
     * True once a saved node exists for this plot; the save methods then keep the original creBy
     * and creDt and stamp updBy and updDt instead.
     */
    var isUpdate = false


    /**
     * The selection fields hold option codes, not the visible descriptions; an empty string means
     * nothing is chosen yet, which is the condition validateForm tests.
     */
    var fertilizerChemical = ""
    var disease = ""
    var insect = ""
    var weed = ""
    var plantationStatus = ""
    var plantationModel = ""
    var plantFullArea = ""
    lateinit var modelPlant: ModelPlant
    /**
     * Its keyRef becomes creBy or updBy when saving; the save methods read it with a safe call, so
     * a null log gives a null author.
     */
    var modelAccessLog: ModelAccessLog? = null /*Log Access Master*/

    /**
     * "Inspection" selects the inspection path everywhere; any other value takes the productivity
     * path.
     */
    var userType = ""

    /**
     * Default instances keep the read in getMasterPeriod valid when no record exists: weedPercent
     * and plantPercent then show as "0.0".
     */
    var modelP1InspectionOld = ModelP3Inspection()
    var modelP1ProductivityOld = ModelP3Productivity()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_audit_period3)

        // Both extras are required: the cast and the !! fail at once if "model" or "userType" is
        // absent.
        val intent = intent
        modelPlant = intent.getParcelableExtra<ModelPlant>("model") as ModelPlant
        userType = intent.getStringExtra("userType")!!

        // database must run before setEvent finishes only in the sense that it starts the async
        // reads; setEvent fills the header from modelPlant and wires the buttons independently of
        // those reads.
        setWidget()
        database()
        setEvent()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Opens the local store, fetches the access log, then starts the read for one path and shows
     * only that path's layout.
     */
    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel() /*Log Access Master*/

        if (userType == "Inspection") {
            getPeriodInspection()

            layoutInspectionLL.visibility = View.VISIBLE
            layoutProductivityLL.visibility = View.GONE


            // Only the inspection path has free-text percent fields, so the decimal check is
            // attached just there.
            ValidateDecimalNumber(weedPercentEdt, "Percent")
            ValidateDecimalNumber(plantPercentEdt, "Percent")

        } else {

            getPeriodProductivity()

            layoutInspectionLL.visibility = View.GONE
            layoutProductivityLL.visibility = View.VISIBLE


        }
    }


    /**
     * Reads the saved inspection node once; on data it marks isUpdate and copies the saved codes
     * into the selection fields before getMasterPeriod builds the radio groups, so those codes can
     * pre-check buttons.
     */
    private fun getPeriodInspection() {
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        mRootRef.child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P3)
            .child("inspection")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                @SuppressLint("RestrictedApi")
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    hideProgressDialog()
                    // An absent node leaves isUpdate false and the fields empty, which is the
                    // new-record case.
                    if (dataSnapshot.value != null) {
                        isUpdate = true
                        modelP1InspectionOld =
                            dataSnapshot.getValue(ModelP3Inspection::class.java)!!

                        weed = modelP1InspectionOld.weed.toString()
                        plantationStatus = modelP1InspectionOld.plantationStatus.toString()
                        plantationModel = modelP1InspectionOld.plantationModel.toString()
                        plantFullArea = modelP1InspectionOld.plantFullArea.toString()

                    }
                    // Called whether or not a record existed, so the radio groups are built in
                    // both cases; it is not called on cancel, leaving the groups empty.
                    getMasterPeriod()
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    hideProgressDialog()
                }
            })
    }

    /**
     * Same flow as getPeriodInspection for the productivity node and its three codes.
     */
    private fun getPeriodProductivity() {
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        mRootRef.child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P3)
            .child("productivity")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                @SuppressLint("RestrictedApi")
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    hideProgressDialog()
                    if (dataSnapshot.value != null) {
                        isUpdate = true
                        modelP1ProductivityOld =
                            dataSnapshot.getValue(ModelP3Productivity::class.java)!!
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
     * Reads the shared master option lists for period3 and builds the radio groups for the active
     * path, using the codes already loaded as the initial selection.
     */
    private fun getMasterPeriod() {
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        mRootRef.child("inst1")
            .child("master")
            .child("tx")
            .child("periodAudit")
            .child("period3")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    hideProgressDialog()

                    masterPeriod3 = dataSnapshot.getValue(MasterPeriod3::class.java)!!

                    if (userType == "Inspection") {
                        addRadioGroupView(masterPeriod3.weed, weed, weedRG)
                        addRadioGroupView(masterPeriod3.plantationStatus, plantationStatus, plantationStatusRG)
                        addRadioGroupView(masterPeriod3.plantationModel, plantationModel, plantationModelRG)
                        addRadioGroupView(masterPeriod3.plantFullArea, plantFullArea, plantFullAreaRG)

                        // These calls set the percent fields to "" or "0" from the loaded codes,
                        // so they must come before the two setText calls below, which then
                        // overwrite them with the saved percentages.
                        setViewWeed()
                        setViewPlantationStatus()
                        setViewPlantPercent()

                        // On an edit this restores the saved values; on a new record it shows
                        // "0.0" from the default model.
                        weedPercentEdt.setText(modelP1InspectionOld.weedPercent.toString())
                        plantPercentEdt.setText(modelP1InspectionOld.plantPercent.toString())
                    } else {
                        addRadioGroupView(masterPeriod3.fertilizerChemical, fertilizerChemical, fertilizerChemicalRG)
                        addRadioGroupView(masterPeriod3.disease, disease, diseaseRG)
                        addRadioGroupView(masterPeriod3.insect, insect, insectRG)

                    }

                }

                override fun onCancelled(databaseError: DatabaseError) {
                    hideProgressDialog()
                }
            })
    }

    /**
     * Adds one bold RadioButton per option, in list order, and checks the one whose code equals
     * dataSelect. getChildAt(index) matches baseDataList[index] only because the group starts
     * empty. Example: options [{code "0"}, {code "1"}] with dataSelect "1" checks the second
     * child. The check happens before the listener below is attached, so the initial selection
     * does not fire it.
     */
    private fun addRadioGroupView(baseDataList: ArrayList<BaseData>, dataSelect: String, radioGroup: RadioGroup) {

        for (index in baseDataList.indices) {
            val rbn = RadioButton(this@InputAuditPeriod3)
            rbn.text = baseDataList[index].desc
            rbn.typeface = Typeface.DEFAULT_BOLD
            radioGroup.addView(rbn)
            if (baseDataList[index].code == dataSelect) {
                (radioGroup.getChildAt(index) as RadioButton).isChecked = true
            }
        }

        // Picks the field to update by comparing the group with each known view; a group not
        // listed gets no listener.
        when (radioGroup) {
            fertilizerChemicalRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    // Maps the checked button back to its code by matching the visible text
                    // against desc; single needs exactly one option with that desc in the list.
                    fertilizerChemical = baseDataList.single { it.desc == radio.text.toString() }.code
                }
            }
            diseaseRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    disease = baseDataList.single { it.desc == radio.text.toString() }.code
                }
            }
            insectRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    insect = baseDataList.single { it.desc == radio.text.toString() }.code

                }
            }

            weedRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    weed = baseDataList.single { it.desc == radio.text.toString() }.code
                    // Refreshing the weed percent row on each change keeps its visibility and
                    // default text in step with the new code.
                    setViewWeed()
                }
            }

            plantationStatusRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    plantationStatus = baseDataList.single { it.desc == radio.text.toString() }.code
                    // A new status can show or hide the plantation model and full-area cards, and
                    // resets the planting percent text.
                    setViewPlantationStatus()

                }
            }

            plantationModelRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    plantationModel = baseDataList.single { it.desc == radio.text.toString() }.code
                }
            }

            plantFullAreaRG -> {
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = findViewById(checkedId)
                    plantFullArea = baseDataList.single { it.desc == radio.text.toString() }.code
                    // A new full-area code toggles the planting percent row.
                    setViewPlantPercent()
                }
            }


        }


    }

    /**
     * Code "1" shows the weed percent row and clears it for entry. Any other code hides it and
     * writes "0", so sentInspection can still parse the field to a Double.
     */
    private fun setViewWeed() {
        if (weed == "1") {
            weedPercentLL.visibility = View.VISIBLE
            weedPercentEdt.setText("")
        } else {
            weedPercentLL.visibility = View.GONE
            weedPercentEdt.setText("0")
        }

    }


    /**
     * Status "1" shows the model and full-area cards. The percent text is "" only when
     * plantFullArea is "0", the case where setViewPlantPercent also shows that row; otherwise it
     * is "0". Any other status hides both cards and sets "0".
     */
    private fun setViewPlantationStatus() {
        if (plantationStatus == "1") {
            plantationModelCV.visibility = View.VISIBLE
            plantFullAreaCV.visibility = View.VISIBLE
            plantPercentEdt.setText(if (plantFullArea == "0") "" else "0")
        } else {
            plantationModelCV.visibility = View.GONE
            plantFullAreaCV.visibility = View.GONE
            plantPercentEdt.setText("0")
        }

    }

    /**
     * Full-area code "0" shows the planting percent row for entry; any other code hides it with
     * "0", which is the value later saved.
     */
    private fun setViewPlantPercent() {
        if (plantFullArea == "0") {
            plantPercentLL.visibility = View.VISIBLE
            plantPercentEdt.setText("")
        } else {
            plantPercentLL.visibility = View.GONE
            plantPercentEdt.setText("0")
        }

    }

    private fun setWidget() {

    }

    private fun setEvent() {

        caneYearNameTV.text = modelPlant.caneYearName
        plantCodeTV.text = modelPlant.plantCode
        // Example: an areaPre of 1234.5 is shown as "1,234.50" in a locale that groups with
        // commas.
        areaTV.text = String.format("%,.2f", modelPlant.areaPre.toDouble())


        // The save runs only after validation passes and the user confirms in the dialog; the
        // userType test then picks the node to write.
        saveBtn.setOnClickListener {
            if (validateForm()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("แจ้งเตือน")
                builder.setMessage("ยืนยันการบันทึก")
                builder.setPositiveButton("ยืนยัน") { _: DialogInterface?, _: Int ->
                    if (userType == "Inspection"){
                        sentInspection()
                    }else{
                        sentProductivity()
                    }
                }
                builder.setNegativeButton("ยกเลิก", null)
                builder.show()
            }
        }

        cancelBtn.setOnClickListener {
            finish()
        }

    }

    /**
     * Checks fields in display order and stops at the first missing one, scrolling it into view.
     * Radio choices report through alertBase, text fields through their error property. Returns
     * false on the first gap, true otherwise.
     */
    @SuppressLint("RestrictedApi")
    fun validateForm(): Boolean {
        var valid = true

        // Inspection rules: weed is required; if weed is "1" its percent is required. Plantation
        // status is required. If status is "1", model, full area and planting percent are also
        // required.
        if (userType == "Inspection"){

            if (weed.isEmpty()) {
                valid = false
                weedRG.parent.requestChildFocus(weedRG, weedRG)
                alertBase("กรุณาเลือกวัชพืช")

            } else {
                // The weed "1" branch repeats the plantation checks of the else branch, gated on a
                // non-empty weed percent.
                if (weed == "1") {
                    if (weedPercentEdt.text.toString().isEmpty()) {
                        valid = false
                        weedPercentEdt.parent.requestChildFocus(weedPercentEdt, weedPercentEdt)
                        weedPercentEdt.requestFocus()
                        weedPercentEdt.error = "กรุณาระบุเปอร์เซ็นต์วัชพืช"

                    } else {
                        if (plantationStatus.isEmpty()) {
                            valid = false
                            plantationStatusRG.parent.requestChildFocus(
                                plantationStatusRG,
                                plantationStatusRG)
                            alertBase("กรุณาเลือกแปลงอ้อย")

                        }  else {
                            if (plantationStatus == "1"){
                                if (plantationModel.isEmpty()){
                                    valid = false
                                    plantationModelRG.parent.requestChildFocus(
                                        plantationModelRG,
                                        plantationModelRG)
                                    alertBase("กรุณาเลือกรูปแปลง")
                                }else if(plantFullArea.isEmpty()){
                                    valid = false
                                    plantFullAreaRG.parent.requestChildFocus(
                                        plantFullAreaRG,
                                        plantFullAreaRG)
                                    alertBase("กรุณาเลือกการปลูก")
                                }else{
                                    if (plantationStatus == "1"){
                                        // The planting percent is "" only when its row is visible
                                        // and untouched, because the show/hide helpers write "0"
                                        // whenever the row is hidden.
                                        if (plantPercentEdt.text.isNotEmpty()){
                                            valid = true
                                        }else{
                                            valid = false
                                            plantPercentEdt.parent.requestChildFocus(plantPercentEdt, plantPercentEdt)
                                            plantPercentEdt.requestFocus()
                                            plantPercentEdt.error = "กรุณาระบุเปอร์เซ็นต์ปลูกจริง"
                                        }

                                    }
                                }

                            }

                        }

                    }
                } else {

                    /*กรณีไม่มีวัชพืช*/
                    if (plantationStatus.isEmpty()) {
                        valid = false
                        plantationStatusRG.parent.requestChildFocus(
                            plantationStatusRG,
                            plantationStatusRG)
                        alertBase("กรุณาเลือกแปลงอ้อย")

                    }  else {
                        if (plantationStatus == "1"){

                            if (plantationModel.isEmpty()){
                                valid = false
                                plantationModelRG.parent.requestChildFocus(
                                    plantationModelRG,
                                    plantationModelRG)
                                alertBase("กรุณาเลือกรูปแปลง")
                            }else if(plantFullArea.isEmpty()){
                                valid = false
                                plantFullAreaRG.parent.requestChildFocus(
                                    plantFullAreaRG,
                                    plantFullAreaRG)
                                alertBase("กรุณาเลือกการปลูก")
                            }else{

                                if (plantPercentEdt.text.isNotEmpty()){
                                    valid = true
                                }else{
                                    valid = false
                                    plantPercentEdt.parent.requestChildFocus(plantPercentEdt, plantPercentEdt)
                                    plantPercentEdt.requestFocus()
                                    plantPercentEdt.error = "กรุณาระบุเปอร์เซ็นต์ปลูกจริง"
                                }
                            }

                        }

                    }
                }

            }

        }else{

            // Productivity rules: fertilizer, disease and insect codes are each required, checked
            // in that order.
            if (fertilizerChemical.isEmpty()) {
                valid = false
                fertilizerChemicalRG.parent.requestChildFocus(
                    fertilizerChemicalRG,
                    fertilizerChemicalRG)
                alertBase("กรุณาเลือกการใส่ปุ๋ยเคมี")

            }  else  if (disease.isEmpty()) {
                valid = false
                diseaseRG.parent.requestChildFocus(
                    diseaseRG,
                    diseaseRG)
                alertBase("กรุณาเลือกโรค")

            }  else  if (insect.isEmpty()) {
                valid = false
                insectRG.parent.requestChildFocus(
                    insectRG,
                    insectRG)
                alertBase("กรุณาเลือกแมลง")

            }

        }

        return valid
    }

    /**
     * Builds a fresh ModelP3Productivity from the three selected codes plus creation or update
     * stamps, taken from the device clock in milliseconds, and writes it to the productivity node.
     */
    fun sentProductivity() {
        showProgressDialog()
        val cal = Calendar.getInstance()
        val dateSave = cal.timeInMillis

        val periodRef = getFirebaseMaster().child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P3)
            .child("productivity")

        val creBy_F = modelAccessLog?.keyRef


        val modelP3Productivity = ModelP3Productivity()


        // On an edit the original creator and creation time are carried over from the loaded
        // record; on a new record only the cre fields are set, leaving updBy null and updDt 0.
        if (isUpdate) {
            modelP3Productivity.creBy = modelP1ProductivityOld.creBy
            modelP3Productivity.creDt = modelP1ProductivityOld.creDt
            modelP3Productivity.updBy = creBy_F
            modelP3Productivity.updDt = dateSave
        } else {
            modelP3Productivity.creBy = creBy_F
            modelP3Productivity.creDt = dateSave
        }

        modelP3Productivity.fertilizerChemical = fertilizerChemical
        modelP3Productivity.disease = disease
        modelP3Productivity.insect = insect


        // setValue replaces the whole productivity node. The screen is closed only on success.
        periodRef.setValue(modelP3Productivity)
            .addOnSuccessListener {
                Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show()
                hideProgressDialog()
                finish()

            }
            .addOnFailureListener { e ->
                hideProgressDialog()
                // On failure the screen stays open with the entered values, so the user can retry
                // Save.
                Toast.makeText(applicationContext, "บันทึกไม่สำเร็จ: " + e.message, Toast.LENGTH_LONG).show()
            }


    }


    fun sentInspection() {
        showProgressDialog()
        val cal = Calendar.getInstance()
        val dateSave = cal.timeInMillis

        val periodRef = getFirebaseMaster().child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P3)
            .child("inspection")

        val creBy_F = modelAccessLog?.keyRef


        val modelP3Inspection = ModelP3Inspection()


        if (isUpdate) {
            modelP3Inspection.creBy = modelP1InspectionOld.creBy
            modelP3Inspection.creDt = modelP1InspectionOld.creDt
            modelP3Inspection.updBy = creBy_F
            modelP3Inspection.updDt = dateSave
        } else {
            modelP3Inspection.creBy = creBy_F
            modelP3Inspection.creDt = dateSave
        }

        modelP3Inspection.weed = weed
        modelP3Inspection.weedPercent = weedPercentEdt.text.toString().toDouble()
        modelP3Inspection.plantationStatus = plantationStatus

        // With status "0" the model and full-area cards are hidden and may hold stale codes, so
        // both are forced to "0" before saving; this also updates the screen fields.
        if (plantationStatus == "0"){
            plantationModel = "0"
            plantFullArea = "0"
        }

        modelP3Inspection.plantationModel = plantationModel
        modelP3Inspection.plantFullArea = plantFullArea
        modelP3Inspection.plantPercent = plantPercentEdt.text.toString().toDouble()

        // setValue replaces the whole inspection node, so any key not in ModelP3Inspection is
        // removed. The screen is closed only on success.
        periodRef.setValue(modelP3Inspection)
            .addOnSuccessListener {
                Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show()
                hideProgressDialog()
                finish()

            }
            .addOnFailureListener { e ->
                hideProgressDialog()
                Toast.makeText(applicationContext, "บันทึกไม่สำเร็จ: " + e.message, Toast.LENGTH_LONG).show()
            }


    }

    /**
     * The action-bar Up arrow enabled in onCreate closes the screen without saving; the event is
     * still passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Adds nothing beyond the superclass; the data is read once from onCreate, not on each resume.
     */
    override fun onResume() {
        super.onResume()
    }






    /**
     * Firebase mapping for the inspection node. Every property has a default, so Kotlin generates
     * the no-argument constructor that getValue needs. The PropertyName pairs pin each key to the
     * exact property name for both reading and writing. creDt and updDt are epoch milliseconds,
     * with 0 meaning unset.
     */
    data class ModelP3Inspection(
        @get:PropertyName("creBy")
        @set:PropertyName("creBy") var creBy: String? = null,
        @get:PropertyName("creDt")
        @set:PropertyName("creDt") var creDt: Long = 0,
        @get:PropertyName("updBy")
        @set:PropertyName("updBy") var updBy: String? = null,
        @get:PropertyName("updDt")
        @set:PropertyName("updDt") var updDt: Long = 0,


        @get:PropertyName("weed")
        @set:PropertyName("weed") var weed: String? = null,
        @get:PropertyName("weedPercent")
        @set:PropertyName("weedPercent") var weedPercent: Double? = 0.0,

        @get:PropertyName("plantationStatus")
        @set:PropertyName("plantationStatus") var plantationStatus: String? = null,
        @get:PropertyName("plantationModel")
        @set:PropertyName("plantationModel") var plantationModel: String? = null,
        @get:PropertyName("plantFullArea")
        @set:PropertyName("plantFullArea") var plantFullArea: String? = null,
        @get:PropertyName("plantPercent")
        @set:PropertyName("plantPercent") var plantPercent: Double? = 0.0

    )


    /**
     * Firebase mapping for the productivity node, with the same audit stamps and defaults as
     * ModelP3Inspection plus the three option codes.
     */
    data class ModelP3Productivity(
        @get:PropertyName("creBy")
        @set:PropertyName("creBy") var creBy: String? = null,
        @get:PropertyName("creDt")
        @set:PropertyName("creDt") var creDt: Long = 0,
        @get:PropertyName("updBy")
        @set:PropertyName("updBy") var updBy: String? = null,
        @get:PropertyName("updDt")
        @set:PropertyName("updDt") var updDt: Long = 0,


        @get:PropertyName("fertilizerChemical")
        @set:PropertyName("fertilizerChemical") var fertilizerChemical: String? = null,
        @get:PropertyName("disease")
        @set:PropertyName("disease") var disease: String? = null,
        @get:PropertyName("insect")
        @set:PropertyName("insect") var insect: String? = null

    )


}
