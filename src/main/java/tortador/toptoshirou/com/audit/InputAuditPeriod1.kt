/*
 * Lets a user record the period-one audit for the item in modelPlant, either as an inspection
 * entry (weed code and weed percent) or as a productivity entry (fertilizer and soil moisture
 * codes), depending on the userType extra. On create it reads any existing record under
 * periodsAudit in Firebase, then reads the master option lists and builds radio buttons from them,
 * pre-checking the stored codes. The chosen codes live in the string fields fertilizerChemical,
 * soilMoisture and weed: radio listeners write them, and validateForm and the send methods read
 * them. Saving validates the form, asks for confirmation, then overwrites the node with a new
 * model object, keeping the creator fields when a record already existed.
 */
package tortador.toptoshirou.com.audit

import android.content.DialogInterface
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
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.PropertyName
import com.google.firebase.database.ValueEventListener
import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.ModelFB.audit_periods.BaseData
import tortador.toptoshirou.com.ModelFB.audit_periods.MasterPeriod1
import tortador.toptoshirou.com.R
import java.util.Calendar

class InputAuditPeriod1 : BaseActivity() {

    lateinit var modelPlant: ModelPlant
    /**
     * Becomes true only when the existing-record read finds data; the send methods then keep the
     * stored creBy and creDt and stamp updBy and updDt instead.
     */
    var isUpdate = false
    var modelP1InspectionOld = ModelP1Inspection()
    var modelP1ProductivityOld = ModelP1Productivity()
    /**
     * Each selected option code starts empty, and validateForm treats empty as "nothing chosen". A
     * stored record overwrites it on load, and the radio listeners overwrite it on each change.
     */
    var fertilizerChemical = ""
    var soilMoisture = ""
    var weed = ""
    var modelAccessLog: ModelAccessLog? = null
    var userType = ""
    /**
     * Assigned only in getMasterPeriod's callback, after the existing-record read has finished.
     */
    lateinit var masterPeriod1: MasterPeriod1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_audit_period1)
        val intent = getIntent()
        // Both extras are required: the !! throws if the launching intent lacks "model" or
        // "userType".
        modelPlant = intent.getParcelableExtra<ModelPlant>("model")!!
        userType = intent.getStringExtra("userType")!!
        database()
        setWidget()
        setEvent()
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
        // Only the exact string "Inspection" picks the inspection layout. Any other userType,
        // including a different case, picks productivity.
        if (userType.equals("Inspection")) {
            getPeriodInspection()
            var layoutInspectionLL = findViewById<LinearLayout>(R.id.layoutInspectionLL)
            layoutInspectionLL.visibility = android.view.View.VISIBLE
            var layoutProductivityLL = findViewById<LinearLayout>(R.id.layoutProductivityLL)
            layoutProductivityLL.visibility = android.view.View.GONE
            ValidateDecimalNumber(findViewById<EditText>(R.id.weedPercentEdt), "Percent")
        } else {
            getPeriodProductivity()
            var layoutInspectionLL = findViewById<LinearLayout>(R.id.layoutInspectionLL)
            layoutInspectionLL.visibility = android.view.View.GONE
            var layoutProductivityLL = findViewById<LinearLayout>(R.id.layoutProductivityLL)
            layoutProductivityLL.visibility = android.view.View.VISIBLE
        }
    }

    private fun getPeriodInspection() {
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        val data = mRootRef.child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P1)
            .child("inspection")
        // A one-shot read. getMasterPeriod is started only from inside this callback, so the
        // stored weed code is already set when the radio buttons are built and pre-checked. If the
        // read is cancelled, only the progress dialog is hidden and no options are ever built.
        data.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                hideProgressDialog()
                if (snapshot.value != null) {
                    isUpdate = true
                    // Typed deserialization into ModelP1Inspection, which needs that class's
                    // no-arg constructor and matching property names.
                    modelP1InspectionOld = snapshot.getValue(ModelP1Inspection::class.java)!!
                    weed = "${modelP1InspectionOld.weed}"
                }
                getMasterPeriod()
            }

            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
            }
        })
    }

    private fun getPeriodProductivity() {
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        val data = mRootRef.child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P1)
            .child("productivity")
        // Same chaining as the inspection read: the stored codes are loaded first, then the master
        // lists are fetched, so that pre-selection can use them.
        data.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                hideProgressDialog()
                if (snapshot.value != null) {
                    isUpdate = true
                    modelP1ProductivityOld = snapshot.getValue(ModelP1Productivity::class.java)!!
                    fertilizerChemical = "${modelP1ProductivityOld.fertilizerChemical}"
                    soilMoisture = "${modelP1ProductivityOld.soilMoisture}"
                }
                getMasterPeriod()
            }

            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Reads the shared option lists for period one and fills the radio groups for the current
     * userType. Its progress dialog is separate from the one the earlier read already hid.
     */
    private fun getMasterPeriod() {
        showProgressDialog()
        mRootRef = getFirebaseMaster()
        val data = mRootRef.child("inst1")
            .child("master")
            .child("tx")
            .child("periodAudit")
            .child("period1")
        data.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                hideProgressDialog()
                // Throws if the master node is missing, since the !! on the result fails on null.
                masterPeriod1 = snapshot.getValue(MasterPeriod1::class.java)!!
                if (userType.equals("Inspection")) {
                    addRadioGroupView(masterPeriod1.weed!!, weed, findViewById(R.id.weedRG))
                    setViewWeed()
                    findViewById<EditText>(R.id.weedPercentEdt).setText("${modelP1InspectionOld.weedPercent}")
                } else {
                    addRadioGroupView(
                        masterPeriod1.fertilizerChemical!!,
                        fertilizerChemical,
                        findViewById(R.id.fertilizerChemicalRG)
                    )
                    addRadioGroupView(
                        masterPeriod1.soilMoisture!!,
                        soilMoisture,
                        findViewById(R.id.soilMoistureRG)
                    )
                }
            }

            override fun onCancelled(error: DatabaseError) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Adds one bold RadioButton per BaseData entry, labelled with desc. It checks the one whose
     * code equals dataSelect, then attaches a listener that maps the checked label back to its
     * code.
     */
    private fun addRadioGroupView(
        baseDataList: ArrayList<BaseData>,
        dataSelect: String,
        radioGroup: RadioGroup
    ) {
        for (i in baseDataList.indices) {
            val radioButton = RadioButton(this)
            radioButton.text = baseDataList[i].desc
            radioButton.typeface = Typeface.DEFAULT_BOLD
            radioGroup.addView(radioButton)
            if (baseDataList[i].code.equals(dataSelect)) {
                (radioGroup.getChildAt(i) as RadioButton).isChecked = true
            }
        }
        // Compares view identity to decide which field this group's listener writes. A group
        // matching none of the three ids gets no listener.
        if (radioGroup == findViewById<RadioGroup>(R.id.fertilizerChemicalRG)) {
            radioGroup.setOnCheckedChangeListener { _, selectedId: Int ->
                val selectedRadioButton = findViewById<RadioButton>(selectedId)
                val desc = selectedRadioButton.text.toString()
                // Looks up the code by label text. single throws if no entry, or more than one
                // entry, has that desc, so labels must be unique within a list.
                fertilizerChemical = baseDataList.single { it.desc == desc }.code!!
            }
        } else if (radioGroup == findViewById<RadioGroup>(R.id.soilMoistureRG)) {
            radioGroup.setOnCheckedChangeListener { _, selectedId: Int ->
                val selectedRadioButton = findViewById<RadioButton>(selectedId)
                val desc = selectedRadioButton.text.toString()
                soilMoisture = baseDataList.single { it.desc == desc }.code!!
            }
        } else if (radioGroup == findViewById<RadioGroup>(R.id.weedRG)) {
            radioGroup.setOnCheckedChangeListener { _, selectedId: Int ->
                val selectedRadioButton = findViewById<RadioButton>(selectedId)
                val desc = selectedRadioButton.text.toString()
                weed = baseDataList.single { it.desc == desc }.code!!
                // Re-runs the visibility rule on each weed change. Picking code "1" clears the
                // percent box for fresh input; any other code hides the box and sets it to "0".
                setViewWeed()
            }
        }
    }

    private fun setViewWeed() {
        if (weed.equals("1")) {
            var weedPercentLL = findViewById<LinearLayout>(R.id.weedPercentLL)
            weedPercentLL.visibility = android.view.View.VISIBLE
            findViewById<EditText>(R.id.weedPercentEdt).setText("")
        } else {
            var weedPercentLL = findViewById<LinearLayout>(R.id.weedPercentLL)
            weedPercentLL.visibility = android.view.View.GONE
            findViewById<EditText>(R.id.weedPercentEdt).setText("0")
        }
    }

    private fun setEvent() {
        var caneYearNameTV = findViewById<TextView>(R.id.caneYearNameTV)
        caneYearNameTV.text = modelPlant.caneYearName
        var plantCodeTV = findViewById<TextView>(R.id.plantCodeTV)
        plantCodeTV.text = modelPlant.plantCode
        var areaTV = findViewById<TextView>(R.id.areaTV)
        // Formats with grouping and two decimals in the default locale, e.g. an areaPre of 1234.5
        // shows as "1,234.50".
        areaTV.text = String.format("%,.2f", modelPlant.areaPre!!.toDouble())
        var saveBtn = findViewById<Button>(R.id.saveBtn)
        saveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The confirmation dialog appears only after validation passes. Its positive
                // button sends the record that matches userType, and its negative button just
                // dismisses.
                if (validateForm()) {
                    var alertDialog = AlertDialog.Builder(this@InputAuditPeriod1)
                    alertDialog.setTitle("แจ้งเตือน")
                    alertDialog.setMessage("ยืนยันการบันทึก")
                    alertDialog.setPositiveButton(
                        "ยืนยัน",
                        DialogInterface.OnClickListener { _, _ ->
                            if (userType.equals("Inspection")) {
                                sentInspection()
                            } else {
                                sentProductivity()
                            }
                        }
                    )
                    alertDialog.setNegativeButton("ยกเลิก", null)
                    alertDialog.show()
                }
            }
        })
        var cancelBtn = findViewById<Button>(R.id.cancelBtn)
        cancelBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    /**
     * Returns false at the first failed check. A missing radio choice scrolls its group into view
     * via the parent's requestChildFocus and shows an alert. A missing percent focuses the
     * EditText and sets its inline error.
     */
    fun validateForm(): Boolean {
        if (userType.equals("Inspection")) {
            if (weed.isEmpty()) {
                findViewById<RadioGroup>(R.id.weedRG).parent.requestChildFocus(
                    findViewById<RadioGroup>(R.id.weedRG),
                    findViewById<RadioGroup>(R.id.weedRG)
                )
                alertBase("กรุณาเลือกวัชพืช")
                return false
            }
            if (weed.equals("1")) {
                // The double negative means "text is empty". This check runs only when weed is
                // "1", because other codes leave "0" in the box.
                if (!findViewById<EditText>(R.id.weedPercentEdt).text.toString().isNotEmpty()) {
                    findViewById<EditText>(R.id.weedPercentEdt).parent.requestChildFocus(
                        findViewById<EditText>(R.id.weedPercentEdt),
                        findViewById<EditText>(R.id.weedPercentEdt)
                    )
                    findViewById<EditText>(R.id.weedPercentEdt).requestFocus()
                    findViewById<EditText>(R.id.weedPercentEdt).error =
                        "กรุณาระบุเปอร์เช็นต์วัชพืช"
                    return false
                }
            }
        } else {
            if (fertilizerChemical.isEmpty()) {
                findViewById<RadioGroup>(R.id.fertilizerChemicalRG).parent.requestChildFocus(
                    findViewById<RadioGroup>(R.id.fertilizerChemicalRG),
                    findViewById<RadioGroup>(R.id.fertilizerChemicalRG)
                )
                alertBase("กรุณาเลือกการใส่ปุ๋ยเคมี")
                return false
            }
            if (soilMoisture.isEmpty()) {
                findViewById<RadioGroup>(R.id.soilMoistureRG).parent.requestChildFocus(
                    findViewById<RadioGroup>(R.id.soilMoistureRG),
                    findViewById<RadioGroup>(R.id.soilMoistureRG)
                )
                alertBase("กรุณาเลือกความชื้นในดิน")
                return false
            }
        }
        return true
    }

    /**
     * Builds a fresh object rather than editing the loaded one, and setValue replaces the whole
     * productivity node with it. On the first save, updBy and updDt stay at null and 0.
     */
    fun sentProductivity() {
        showProgressDialog()
        val calendar = Calendar.getInstance()
        val current = calendar.timeInMillis
        val data = getFirebaseMaster().child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P1)
            .child("productivity")
        // Null when no access log was loaded, in which case creBy or updBy is written as null.
        val keyRef = modelAccessLog?.keyRef
        val modelP1Productivity = ModelP1Productivity()
        if (isUpdate) {
            modelP1Productivity.creBy = modelP1ProductivityOld.creBy
            modelP1Productivity.creDt = modelP1ProductivityOld.creDt
            modelP1Productivity.updBy = keyRef
            modelP1Productivity.updDt = current
        } else {
            modelP1Productivity.creBy = keyRef
            modelP1Productivity.creDt = current
        }
        modelP1Productivity.fertilizerChemical = fertilizerChemical
        modelP1Productivity.soilMoisture = soilMoisture
        // On success it shows a toast, hides the progress dialog and closes the screen. On failure
        // it hides the dialog and shows the error text, leaving the form open so the user can
        // retry.
        data.setValue(modelP1Productivity).addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(p0: Void?) {
                Toast.makeText(
                    applicationContext,
                    "บันทึกเรียบร้อย",
                    Toast.LENGTH_LONG
                ).show()
                hideProgressDialog()
                finish()
            }
        }).addOnFailureListener { e ->
            hideProgressDialog()
            Toast.makeText(applicationContext, e.localizedMessage ?: "", Toast.LENGTH_LONG).show()
        }
    }

    fun sentInspection() {
        showProgressDialog()
        val calendar = Calendar.getInstance()
        val current = calendar.timeInMillis
        // Same path shape as the productivity write, ending in "inspection".
        val data = getFirebaseMaster().child("inst1")
            .child("tx")
            .child(modelPlant.caneYearId)
            .child("periodsAudit")
            .child(modelPlant.keyRef)
            .child(P1)
            .child("inspection")
        val keyRef = modelAccessLog?.keyRef
        val modelP1Inspection = ModelP1Inspection()
        if (isUpdate) {
            modelP1Inspection.creBy = modelP1InspectionOld.creBy
            modelP1Inspection.creDt = modelP1InspectionOld.creDt
            modelP1Inspection.updBy = keyRef
            modelP1Inspection.updDt = current
        } else {
            modelP1Inspection.creBy = keyRef
            modelP1Inspection.creDt = current
        }
        modelP1Inspection.weed = weed
        // Parses whatever is in the percent box: "0" when the row is hidden, or the user's
        // non-empty entry when weed is "1".
        modelP1Inspection.weedPercent = findViewById<EditText>(R.id.weedPercentEdt).text.toString().toDouble()
        data.setValue(modelP1Inspection).addOnSuccessListener(object : OnSuccessListener<Void> {
            override fun onSuccess(p0: Void?) {
                Toast.makeText(
                    applicationContext,
                    "บันทึกเรียบร้อย",
                    Toast.LENGTH_LONG
                ).show()
                hideProgressDialog()
                finish()
            }
        }).addOnFailureListener { e ->
            hideProgressDialog()
            Toast.makeText(applicationContext, e.localizedMessage ?: "", Toast.LENGTH_LONG).show()
        }
    }

    private fun setWidget() {}
    /**
     * The action-bar up arrow, enabled in onCreate, closes the screen like the cancel button does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    data class ModelP1Inspection(
        @set:PropertyName("creBy")
        @get:PropertyName("creBy")
        var creBy: String? = null,
        @set:PropertyName("creDt")
        @get:PropertyName("creDt")
        var creDt: Long = 0,
        @set:PropertyName("updBy")
        @get:PropertyName("updBy")
        var updBy: String? = null,
        @set:PropertyName("updDt")
        @get:PropertyName("updDt")
        var updDt: Long = 0,
        @set:PropertyName("weed")
        @get:PropertyName("weed")
        var weed: String? = null,
        @set:PropertyName("weedPercent")
        @get:PropertyName("weedPercent")
        var weedPercent: Double? = 0.0
    )

    /**
     * Shape of the productivity node. It uses the same audit fields and key mapping as
     * ModelP1Inspection, plus the two selected option codes.
     */
    data class ModelP1Productivity(
        @set:PropertyName("creBy")
        @get:PropertyName("creBy")
        var creBy: String? = null,
        @set:PropertyName("creDt")
        @get:PropertyName("creDt")
        var creDt: Long = 0,
        @set:PropertyName("updBy")
        @get:PropertyName("updBy")
        var updBy: String? = null,
        @set:PropertyName("updDt")
        @get:PropertyName("updDt")
        var updDt: Long = 0,
        @set:PropertyName("fertilizerChemical")
        @get:PropertyName("fertilizerChemical")
        var fertilizerChemical: String? = null,
        @set:PropertyName("soilMoisture")
        @get:PropertyName("soilMoisture")
        var soilMoisture: String? = null
    )
}
