/*
 * Shows and saves one audit period's form for a plant. The form covers either the inspection part
 * (a weed choice and a weed percent) or the productivity part (disease and insect choices), picked
 * by the userType extra. onCreate reads the plant, user type and period from the intent, then
 * database() loads any saved record for that period. Only after that read returns does it load the
 * master lists, build radio buttons from them and check the saved code. The chosen codes live in
 * string fields that radio listeners change. Saving validates the form, asks for confirmation,
 * then overwrites the node, keeping the creation stamp when a record already existed.
 */
package tortador.toptoshirou.com.audit

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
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
import tortador.toptoshirou.com.ModelFB.audit_periods.MasterPeriod4
import tortador.toptoshirou.com.R
import kotlinx.android.synthetic.main.activity_input_audit_period4.*
import java.util.Calendar

class InputAuditPeriod4 : BaseActivity() {

    /**
     * Becomes true once a saved record is found for this period and part. Saving then copies the
     * old creator and time and fills the update fields instead of the creation fields.
     */
    var isUpdate = false

    /**
     * Hold codes from the master lists, empty until a saved record or a radio pick sets them;
     * validateForm treats empty as nothing chosen. Weed code "1" is the only one that asks for a
     * percent.
     */
    var disease = ""
    var insect = ""
    var weed = ""

    /**
     * Set only when the master read succeeds; the radio groups are built from its lists.
     */
    lateinit var masterPeriod4 : MasterPeriod4

    /**
     * The last saved record of each part, or a default-built one when none exists, so a new
     * inspection form shows weedPercent 0.0.
     */
    var modelP1InspectionOld = ModelP4Inspection()
    var modelP1ProductivityOld = ModelP4Productivity()

    /**
     * "Inspection" selects the inspection part; any other value selects productivity.
     */
    var userType = ""
    lateinit var modelPlant : ModelPlant
    var modelAccessLog : ModelAccessLog? = null
    var period = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_audit_period4)

        // Each extra is unwrapped with !!, so a missing model, userType or period throws here.
        // They must be read before database(), which uses all three to choose the branch and the
        // paths.
        val bundle = intent
        modelPlant = bundle.getParcelableExtra<Parcelable>("model")!! as ModelPlant
        userType = bundle.getStringExtra("userType")!!
        period = bundle.getStringExtra("period")!!

        database()
        setWidget()
        setEvent()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun setWidget() {

    }

    /**
     * Opens the database and fetches the access log, whose keyRef later becomes creBy or updBy.
     * Shows only the chosen part's layout; weedPercentEdt gets decimal checking only for
     * inspection.
     */
    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()

        if (userType == "Inspection"){
            getPeriodInspection()

            layoutInspectionLL.visibility = View.VISIBLE
            layoutProductivityLL.visibility = View.GONE

            ValidateDecimalNumber(weedPercentEdt, "Percent")
        }else{
            getPeriodProductivity()

            layoutInspectionLL.visibility = View.GONE
            layoutProductivityLL.visibility = View.VISIBLE

        }

    }

    //Load saved inspection data of this period, then the master
    private fun getPeriodInspection() {
        showProgressDialog()
        mRootRef = firebaseMaster

        // The same node that sentInspection writes, so a saved inspection is reloaded from here.
        val dbRef = mRootRef.child("inst1").child("tx").child(modelPlant.caneYearId).child("periodsAudit").child(modelPlant.keyRef)
                .child(period).child("inspection")

        dbRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()

                // A null value means nothing has been saved yet, so isUpdate stays false and the
                // weed code stays empty.
                if (dataSnapshot.value != null) {
                    isUpdate = true

                    modelP1InspectionOld = dataSnapshot.getValue(ModelP4Inspection::class.java)!!
                    weed = modelP1InspectionOld.weed.toString()

                }

                // The master is read only after this read finishes, so the saved code is known
                // when the radio buttons are built and the matching one can be checked.
                getMasterPeriod()
            }

            // On cancel the master is never read, so no radio buttons appear.
            override fun onCancelled(databaseError: DatabaseError) {
                hideProgressDialog()

            }
        })
    }

    //Load saved productivity data of this period, then the master
    private fun getPeriodProductivity() {
        showProgressDialog()
        mRootRef = firebaseMaster

        // The node that sentProductivity writes; a saved disease and insect code are read back
        // from here.
        val dbRef = mRootRef.child("inst1").child("tx").child(modelPlant.caneYearId).child("periodsAudit").child(modelPlant.keyRef)
                .child(period).child("productivity")

        dbRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()

                if (dataSnapshot.value != null) {
                    isUpdate = true

                    modelP1ProductivityOld = dataSnapshot.getValue(ModelP4Productivity::class.java)!!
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

    private fun getMasterPeriod() {
        showProgressDialog()
        mRootRef = firebaseMaster
        // The master always comes from the period4 node, whatever period was passed in.
        val dbRef = mRootRef.child("inst1").child("master").child("tx").child("periodAudit").child("period4")

        dbRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                hideProgressDialog()

                // !! throws if the master node is absent.
                masterPeriod4 = dataSnapshot.getValue(MasterPeriod4::class.java)!!

                if(userType == "Inspection"){
                    addRadioGroupView(masterPeriod4.weed, weed, weedRG)

                    // setViewWeed clears or zeroes the percent box for the loaded code, and the
                    // next line then restores the saved percent. This order keeps the stored value
                    // on screen.
                    setViewWeed()

                    weedPercentEdt.setText(modelP1InspectionOld.weedPercent.toString())

                }else{
                    addRadioGroupView(masterPeriod4.disease, disease, diseaseRG)
                    addRadioGroupView(masterPeriod4.insect, insect, insectRG)

                }

            }

            override fun onCancelled(databaseError: DatabaseError) {
                hideProgressDialog()

            }
        })

    }

    /**
     * Adds one bold radio button per master entry labelled with its desc and checks the one whose
     * code equals dataSelect. It then wires a listener that maps the picked label back to its
     * code. Index i is used as the child index, so the group must be empty before the call.
     */
    private fun addRadioGroupView(baseDataList: ArrayList<BaseData>, dataSelect: String, radioGroup: RadioGroup) {

        for (i in baseDataList.indices) {
            val radioButton = RadioButton(this)
            radioButton.text = baseDataList[i].desc
            radioButton.typeface = Typeface.DEFAULT_BOLD
            radioGroup.addView(radioButton)

            // The button is checked before any listener is set, so no listener runs for the saved
            // choice; the field already holds that code.
            if (baseDataList[i].code == dataSelect) {
                val radioButtonSelect = radioGroup.getChildAt(i) as RadioButton
                radioButtonSelect.isChecked = true
            }
        }

        // Compares the given group with the three layout groups to choose which field its listener
        // writes.
        when (radioGroup) {
            diseaseRG -> radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = findViewById<RadioButton>(i)
                // i is the id of the checked button. The label is matched back with single, which
                // needs exactly one entry with that desc, so descriptions must be unique within a
                // list.
                val string = radioButton.text.toString()
                val baseData: BaseData = baseDataList.single { it.desc == string }
                disease = baseData.code
            }
            insectRG -> radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = findViewById<RadioButton>(i)
                val string = radioButton.text.toString()
                val baseData: BaseData = baseDataList.single { it.desc == string }
                insect = baseData.code
            }
            weedRG -> radioGroup.setOnCheckedChangeListener { _, i ->
                val radioButton = findViewById<RadioButton>(i)
                val string = radioButton.text.toString()
                val baseData: BaseData = baseDataList.single { it.desc == string }
                weed = baseData.code

                // Picking a weed reruns setViewWeed, which wipes any typed percent.
                setViewWeed()

            }
        }
    }

    /**
     * For code "1" the percent box is shown empty so the user must type a value. Any other code
     * hides the box and sets it to "0", so sentInspection can still parse a number.
     */
    private fun setViewWeed(){

        if(weed == "1"){
            weedPercentLL.visibility = View.VISIBLE
            weedPercentEdt.setText("")
        }else{
            weedPercentLL.visibility = View.GONE
            weedPercentEdt.setText("0")
        }

    }

    private fun setEvent() {

        caneYearNameTV.text = modelPlant.caneYearName
        plantCodeTV.text = modelPlant.plantCode

        // For example, 1234.5 shows as 1,234.50; the grouping follows the default locale.
        var areaPre = modelPlant.areaPre
        var showArea = String.format("%,.2f", areaPre.toDouble())
        areaTV.text = showArea

        var titlePeriod = ""
        var plantAgeRange = ""
        // The period picks the title and the cane-age label: P4 is 181-210 days, P5 is 211-240 and
        // P6 is 241-270. Any other value falls through to period 7, 271-300 days.
        if(period == P4){
            titlePeriod = "ตรวจสอบ บันทึกข้อมูลงวด 4"
            plantAgeRange = "อายุอ้อย 181-210 วัน"
        }else if(period == P5){
            titlePeriod = "ตรวจสอบ บันทึกข้อมูลงวด 5"
            plantAgeRange = "อายุอ้อย 211-240 วัน"
        }else if(period == P6){
            titlePeriod = "ตรวจสอบ บันทึกข้อมูลงวด 6"
            plantAgeRange = "อายุอ้อย 241-270 วัน"
        }else{
            titlePeriod = "ตรวจสอบ บันทึกข้อมูลงวด 7"
            plantAgeRange = "อายุอ้อย 271-300 วัน"
        }
        titlePeriodTV.text = titlePeriod
        plantAgeRangeTV.text = plantAgeRange


        // Saving runs only after validation passes and the user confirms in the dialog; the
        // dialog's cancel button does nothing.
        saveBtn.setOnClickListener {
            if (validateForm()){
                val builder = AlertDialog.Builder(this@InputAuditPeriod4)
                builder.setTitle("แจ้งเตือน")
                builder.setMessage("ยืนยันการบันทึก")
                builder.setPositiveButton("ยืนยัน") { _, _ ->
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

        cancelBtn.setOnClickListener { finish() }

    }

    /**
     * Checks only the part on screen and reports one problem per press. For inspection: a missing
     * weed, then a missing percent when weed is "1". For productivity, disease is checked first,
     * so a missing insect is reported only once disease is set.
     */
    internal fun validateForm(): Boolean {
        var valid = true

        if(userType == "Inspection"){
            if(weed.isEmpty()){
                // Asks the parent to bring the group into view before the alert.
                weedRG.parent.requestChildFocus(weedRG, weedRG)
                alertBase("กรุณาเลือกวัชพืช")
                valid = false
            }else{
                if(weed == "1"){
                    if(weedPercentEdt.text.toString().isEmpty()){
                        weedPercentEdt.parent.requestChildFocus(weedPercentEdt, weedPercentEdt)
                        weedPercentEdt.requestFocus()
                        weedPercentEdt.error = "กรุณาระบุเปอร์เซ็นต์วัชพืช"
                        valid = false
                    }
                }
            }
        }else{
            if(disease.isEmpty()){
                diseaseRG.parent.requestChildFocus(diseaseRG, diseaseRG)
                alertBase("กรุณาเลือกโรค")
                valid = false
            }else{
                if(insect.isEmpty()){
                    insectRG.parent.requestChildFocus(insectRG, insectRG)
                    alertBase("กรุณาเลือกแมลง")
                    valid = false
                }
            }
        }



        return valid
    }

    /**
     * Builds a fresh record rather than editing the old one, because setValue replaces the whole
     * node with exactly these fields.
     */
    internal fun sentProductivity(){
        showProgressDialog()
        val calendar = Calendar.getInstance()
        val current_time = calendar.timeInMillis

        val dbRef = firebaseMaster.child("inst1").child("tx").child(modelPlant.caneYearId).child("periodsAudit").child(modelPlant.keyRef)
                .child(period).child("productivity")

        // Null when there is no access log, which leaves creBy or updBy null.
        val key = modelAccessLog?.keyRef

        val modelP1Productivity = ModelP4Productivity()

        // On update the creation fields come from the record read at load time, so its creator and
        // time survive. On a new record updBy stays null and updDt stays 0.
        if(isUpdate){
            modelP1Productivity.creBy = modelP1ProductivityOld.creBy
            modelP1Productivity.creDt = modelP1ProductivityOld.creDt

            modelP1Productivity.updBy = key
            modelP1Productivity.updDt = current_time

        }else{
            modelP1Productivity.creBy = key
            modelP1Productivity.creDt = current_time

        }

        modelP1Productivity.disease = disease
        modelP1Productivity.insect = insect

        // On success it shows a toast, hides the dialog and closes the screen. On failure the
        // screen stays open with the error message, so the user can save again.
        dbRef.setValue(modelP1Productivity)
                .addOnSuccessListener {
                    Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show()

                    hideProgressDialog()
                    finish()
                }
                .addOnFailureListener {
                    hideProgressDialog()
                    Toast.makeText(applicationContext, it.message.toString(), Toast.LENGTH_LONG).show()
                }

    }

    internal fun sentInspection(){
        showProgressDialog()
        val calendar = Calendar.getInstance()
        val current_time = calendar.timeInMillis

        val dbRef = firebaseMaster.child("inst1").child("tx").child(modelPlant.caneYearId).child("periodsAudit").child(modelPlant.keyRef)
                .child(period).child("inspection")

        val key = modelAccessLog?.keyRef

        // Follows the same pattern as sentProductivity: creation fields are kept on update, and
        // the node is replaced whole.
        val modelPInspection = ModelP4Inspection()

        if(isUpdate){
            modelPInspection.creBy = modelP1InspectionOld.creBy
            modelPInspection.creDt = modelP1InspectionOld.creDt

            modelPInspection.updBy = key
            modelPInspection.updDt = current_time

        }else{
            modelPInspection.creBy = key
            modelPInspection.creDt = current_time

        }

        modelPInspection.weed = weed
        // The text is "0" for any code other than "1" through setViewWeed, and validateForm has
        // made sure it is not empty for "1".
        modelPInspection.weedPercent = weedPercentEdt.text.toString().toDouble()

        dbRef.setValue(modelPInspection)
                .addOnSuccessListener {
                    Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show()

                    hideProgressDialog()
                    finish()
                }
                .addOnFailureListener {
                    hideProgressDialog()
                    Toast.makeText(applicationContext, it.message.toString(), Toast.LENGTH_LONG).show()
                }

    }

    //MenuBack
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen, and super is still called afterwards.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Every parameter has a default, so Kotlin generates the no-arg constructor that getValue
     * needs. PropertyName on both getter and setter fixes the stored key names.
     */
    data class ModelP4Productivity(
            @get:PropertyName("creBy") @set:PropertyName("creBy") var creBy: String? = null,
            @get:PropertyName("creDt") @set:PropertyName("creDt") var creDt: Long = 0,

            @get:PropertyName("updBy") @set:PropertyName("updBy") var updBy: String? = null,
            @get:PropertyName("updDt") @set:PropertyName("updDt") var updDt: Long = 0,

            @get:PropertyName("disease") @set:PropertyName("disease") var disease: String? = null,
            @get:PropertyName("insect") @set:PropertyName("insect") var insect: String? = null
    )

    /**
     * Built the same way; a record without weedPercent reads as 0.00.
     */
    data class ModelP4Inspection(
            @get:PropertyName("creBy") @set:PropertyName("creBy") var creBy: String? = null,
            @get:PropertyName("creDt") @set:PropertyName("creDt") var creDt: Long = 0,

            @get:PropertyName("updBy") @set:PropertyName("updBy") var updBy: String? = null,
            @get:PropertyName("updDt") @set:PropertyName("updDt") var updDt: Long = 0,

            @get:PropertyName("weed") @set:PropertyName("weed") var weed: String? = null,
            @get:PropertyName("weedPercent") @set:PropertyName("weedPercent") var weedPercent: Double? = 0.00
    )

}
