/*
 * Shows and saves a disease and insect report for one cane plant that is passed in through the
 * intent. The disease and insect master lists come from functionMasterNormal. Any existing report
 * is read from Firebase at inst1/tx/<caneYearId>/notifyDiseaseInsect/<keyRef> and used to fill the
 * form. The current selections live in the disease and insect strings as "|"-joined master ids.
 * The two multi-choice dialogs rebuild these strings, and setOldDisease/setOldInsect turn them
 * back into chips. Saving needs both strings to be non-empty, writes to the same Firebase node,
 * and on success copies the values into the plant through functionPlant.
 */
package tortador.toptoshirou.com.Event

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant
import tortador.toptoshirou.com.ModelFB.MDiseaseInsect
import tortador.toptoshirou.com.R

import kotlinx.android.synthetic.main.activity_input_disease_insect.*

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class InputDiseaseInsect : BaseActivity() {
    /**
     * Holds the report read by getOldData, or null when no report exists at that path or the read
     * has not returned yet. Null makes the save write creBy/creDt; otherwise it writes
     * updBy/updDt.
     */
    var mDrought: MDiseaseInsect? = null
    var modelAccessLog: ModelAccessLog? = null
    var modelPlantOnClick: ModelPlant? = null
    var mDiseaseList = ArrayList<ModelMasterNormal>()
    var mInsectList = ArrayList<ModelMasterNormal>()
    /**
     * The disease and insect strings hold the selected master ids, each followed by "|" (for
     * example "d1|d3|"). The one exception is the "none" choice, which is stored as its bare id.
     * An empty string means nothing is selected and fails validateForm.
     */
    var disease = ""
    var insect = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_disease_insect)

        // Read before database() and setEvent(), because setEvent and the Firebase paths built
        // later dereference it.
        modelPlantOnClick = intent.getParcelableExtra("Model")
        database()
        setWidget()
        setEvent()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    private fun database() {
        DatabaseOpen()
        modelAccessLog = functionAccessLog.getdataModel()
        // The dialogs and chip rebuilding index these lists directly, so they must be filled
        // before setEvent wires the click listeners.
        mDiseaseList = functionMasterNormal.getModelListByKey("disease")
        mInsectList = functionMasterNormal.getModelListByKey("insect")
    }

    private fun setWidget() {
        ValidateDecimalNumber(caneDiseasePercentEdt, "Percent")
        ValidateDecimalNumber(caneInsectPercentEdt, "Percent")
        // This overlay stays visible until getOldData's onDataChange hides it.
        LoadViewRL.visibility = View.VISIBLE
    }

    private fun setEvent() {
        CaneYearNameTV.text = modelPlantOnClick?.caneYearName
        PlantCodeTV.text = modelPlantOnClick?.plantCode

        val areaPre = modelPlantOnClick?.areaPre?.toDouble()
        // Uses grouping and two decimals, so areaPre "1234.5" shows as "1,234.50". A null area
        // prints as "null", because Formatter renders a null argument as "null".
        AreaTV.text = String.format("%,.2f", areaPre)
        FarmerNameTV.text = "${modelPlantOnClick?.nameFarmer}" + " " + "${modelPlantOnClick?.surnameFarmer}"

        // The load is asynchronous: the fields and chips fill in later, inside the listener
        // callback.
        getOldData()

        diseaseLL.setOnClickListener { showDiseaseDialog("เลือก โรคที่พบ", diseaseCG) }
        insectLL.setOnClickListener { showInsectDialog("เลือก แมลงที่พบ", insectCG) }

        cancelBtn.setOnClickListener { finish() }
        saveBtn.setOnClickListener {
            if (validateForm()) {
                showProgressDialog()

                // Builds the same path that getOldData reads, so the save overwrites the loaded
                // record for this cane year and plant keyRef.
                mRootRef = getFirebaseMaster()
                //tx root
                val contactsRef = mRootRef.child("inst1").child("tx")
                //key folder year
                val contactsChildRef = contactsRef
                    .child(modelPlantOnClick?.caneYearId.toString())
                    .child("notifyDiseaseInsect")
                //key ref
                val parentKey = contactsChildRef.child(modelPlantOnClick?.keyRef.toString())

                //save data
                val postValues = HashMap<String, Any>()
                // Chooses creation stamps or update stamps depending on whether an existing report
                // was loaded.
                if (mDrought == null) {
                    postValues["creBy"] = modelAccessLog?.keyRef.toString()
                    postValues["creDt"] = Calendar.getInstance().timeInMillis
                } else {
                    postValues["updBy"] = modelAccessLog?.keyRef.toString()
                    postValues["updDt"] = Calendar.getInstance().timeInMillis
                }
                postValues["disease"] = disease
                postValues["caneDiseasePercent"] = caneDiseasePercentEdt.text.toString()
                postValues["insect"] = insect
                postValues["caneInsectNumber"] = caneInsectNumberEdt.text.toString()
                postValues["caneInsectPercent"] = caneInsectPercentEdt.text.toString()

                // updateChildren merges only the keys in postValues, leaving any other children of
                // the node in place.
                parentKey.updateChildren(postValues)
                    .addOnSuccessListener {
                        // After the remote write succeeds, the chosen values are copied into the
                        // passed-in plant and stored through functionPlant.updateDiseaseInsect
                        // under plant.keyRef, and then the screen closes.
                        val plant = modelPlantOnClick!!
                        plant.disease = disease
                        plant.insect = insect
                        plant.caneDiseasePercent = caneDiseasePercentEdt.text.toString()
                        plant.caneInsectNumber = caneInsectNumberEdt.text.toString()
                        functionPlant.updateDiseaseInsect(plant, plant.keyRef)

                        val toast = Toast.makeText(applicationContext, "บันทึกเรียบร้อย", Toast.LENGTH_SHORT)
                        toast.show()
                        finish()
                    }

            }
        }
    }

    /**
     * Requires at least one disease and one insect choice; the "none" entry counts as a choice.
     * The percent and number fields are not checked here.
     */
    internal fun validateForm(): Boolean {
        if (disease.isEmpty()) {
            alertBase("กรุณาเลือก โรคอ้อย")
            return false
        }
        if (insect.isEmpty()) {
            alertBase("กรุณาเลือก แมลง")
            return false
        }
        return true
    }

    private fun getOldData() {
        mRootRef = getFirebaseMaster()
        //tx root
        val contactsRef = mRootRef.child("inst1").child("tx")
        //key folder year
        val contactsChildRef = contactsRef
            .child(modelPlantOnClick?.caneYearId.toString())
            .child("notifyDiseaseInsect")
        //key ref
        val parentKey = contactsChildRef.child(modelPlantOnClick?.keyRef.toString())

        parentKey.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // getValue returns null when the node does not exist, so a plant with no report
                // keeps an empty form and mDrought stays null.
                mDrought = dataSnapshot.getValue<MDiseaseInsect>(MDiseaseInsect::class.java)
                mDrought?.let {
                    insect = it.insect
                    disease = it.disease

                    caneDiseasePercentEdt.setText(it.caneDiseasePercent)
                    caneInsectNumberEdt.setText(it.caneInsectNumber)
                    caneInsectPercentEdt.setText(it.caneInsectPercent)

                    // The chips are rebuilt from the restored id strings, after the master lists
                    // are already loaded.
                    setOldDisease()
                    setOldInsect()
                }

                // The overlay is hidden whether or not a report was found.
                LoadViewRL.visibility = View.GONE
            }

            override fun onCancelled(databaseError: DatabaseError) {
                alertBase("ไม่สามารถดำเนินการได้" + databaseError.message)
            }
        })
    }

    private fun setOldDisease() {
        // Splitting "d1|d3|" yields ["d1","d3",""]. The trailing empty entry only matches a master
        // whose masterId is itself empty.
        val selectedId = disease.split("|").toTypedArray()
        // The code and name arrays run parallel to mDiseaseList by index, which lets a chip's name
        // be taken from the same position as the matched id.
        val code = arrayOfNulls<String>(mDiseaseList.size)
        val name = arrayOfNulls<String>(mDiseaseList.size)

        for (i in code.indices) {
            code[i] = mDiseaseList[i].masterId
            name[i] = mDiseaseList[i].masterName

            val checked = checkSelect(code[i], selectedId)

            if (checked) {
                // Chips are added in master-list order, not in the order the ids are stored.
                setChipName(diseaseCG, name[i].toString())
            }
        }


    }

    private fun setOldInsect() {
        val selectedId = insect.split("|").toTypedArray()
        val code = arrayOfNulls<String>(mInsectList.size)
        val name = arrayOfNulls<String>(mInsectList.size)

        for (i in code.indices) {
            code[i] = mInsectList[i].masterId
            name[i] = mInsectList[i].masterName

            val checked = checkSelect(code[i], selectedId)

            if (checked) {
                setChipName(insectCG, name[i].toString())
            }
        }
    }

    /**
     * Adds a checked, non-clickable chip without icons. Its styling matches the chips the dialogs
     * create.
     */
    private fun setChipName(viewCG: ChipGroup, name: String) {
        val chip = Chip(this)
        chip.setChipBackgroundColorResource(R.color.selector_choice_state)
        val colorStateList = ContextCompat.getColorStateList(this, R.color.selector_text_state)
        chip.text = name
        chip.setTextColor(colorStateList)
        chip.isCheckedIconVisible = false
        chip.isCloseIconVisible = false
        chip.isClickable = false
        chip.isChecked = true
        viewCG.addView(chip)
    }


    private fun showDiseaseDialog(title: String, viewCG: ChipGroup) {
        // The ticks are prefilled from the current disease string, so the dialog reopens showing
        // the earlier choices.
        val selected = BooleanArray(mDiseaseList.size)

        val selectedId = disease.split("|").toTypedArray()
        val code = arrayOfNulls<String>(mDiseaseList.size)
        val name = arrayOfNulls<String>(mDiseaseList.size)
        for (i in code.indices) {
            code[i] = mDiseaseList[i].masterId
            name[i] = mDiseaseList[i].masterName

            val checked = checkSelect(code[i], selectedId)
            selected[i] = checked
        }

        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(title)
        // Ticks only update the local selected array. Dismissing without the positive button
        // leaves disease and the chips unchanged.
        builder.setMultiChoiceItems(name, selected) { _, which, isChecked -> selected[which] = isChecked }
        builder.setPositiveButton("เลือก") { _, _ ->
            disease = ""
            viewCG.removeAllViews()
            var isNone = false
            var insectId = ""
            var insectName = ""

            for (i in selected.indices) {
                if (selected[i]) {
                    disease += code[i] + "|"

                    // Matching is by display name. If the "none" entry is ticked, the block below
                    // throws away every other choice.
                    if (name[i] == "ไม่มี") {
                        insectId = code[i].toString()
                        insectName = name[i].toString()

                        isNone = true
                    }

                    val chip = Chip(this)
                    chip.setChipBackgroundColorResource(R.color.selector_choice_state)
                    val colorStateList = ContextCompat.getColorStateList(this, R.color.selector_text_state)
                    chip.text = mDiseaseList[i].masterName
                    chip.setTextColor(colorStateList)
                    chip.isCheckedIconVisible = false
                    chip.isCloseIconVisible = false
                    chip.isClickable = false
                    chip.isChecked = true
                    viewCG.addView(chip)

                }
            }

            // With "d1" and the none entry "d9" both ticked, disease becomes just "d9" with no
            // trailing "|", and a single chip is shown.
            if (isNone) {
                viewCG.removeAllViews()
                disease = insectId
                alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้")

                val chip = Chip(this)
                chip.setChipBackgroundColorResource(R.color.selector_choice_state)
                val colorStateList = ContextCompat.getColorStateList(this, R.color.selector_text_state)
                chip.text = insectName
                chip.setTextColor(colorStateList)
                chip.isCheckedIconVisible = false
                chip.isCloseIconVisible = false
                chip.isClickable = false
                chip.isChecked = true
                viewCG.addView(chip)
            }
        }

        builder.show()
    }

    /**
     * Follows the same steps as showDiseaseDialog, but over mInsectList and the insect string,
     * including the rule that "none" excludes all other choices.
     */
    private fun showInsectDialog(title: String, viewCG: ChipGroup) {
        val selected = BooleanArray(mInsectList.size)

        // An empty insect string splits to [""], so no entries start ticked unless some masterId
        // is empty.
        val selectedId = insect.split("|").toTypedArray()
        val code = arrayOfNulls<String>(mInsectList.size)
        val name = arrayOfNulls<String>(mInsectList.size)
        for (i in code.indices) {
            code[i] = mInsectList[i].masterId
            name[i] = mInsectList[i].masterName

            val checked = checkSelect(code[i], selectedId)
            selected[i] = checked
        }

        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMultiChoiceItems(name, selected) { _, which, isChecked -> selected[which] = isChecked }
        builder.setPositiveButton("เลือก") { _, _ ->
            insect = ""
            viewCG.removeAllViews()
            var isNone = false
            var insectId = ""
            var insectName = ""

            for (i in selected.indices) {
                if (selected[i]) {
                    // Each ticked id is appended with a separator, giving, for example, "i2|i5|".
                    insect += code[i] + "|"

                    if (name[i] == "ไม่มี") {
                        insectId = code[i].toString()
                        insectName = name[i].toString()

                        isNone = true
                    }

                    val chip = Chip(this)
                    chip.setChipBackgroundColorResource(R.color.selector_choice_state)
                    val colorStateList = ContextCompat.getColorStateList(this, R.color.selector_text_state)
                    chip.text = mInsectList[i].masterName
                    chip.setTextColor(colorStateList)
                    chip.isCheckedIconVisible = false
                    chip.isCloseIconVisible = false
                    chip.isClickable = false
                    chip.isChecked = true
                    viewCG.addView(chip)

                }
            }

            // Replaces the accumulated ids with the bare id of the "none" entry and shows a single
            // chip for it.
            if (isNone) {
                viewCG.removeAllViews()
                insect = insectId
                alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้")

                val chip = Chip(this)
                chip.setChipBackgroundColorResource(R.color.selector_choice_state)
                val colorStateList = ContextCompat.getColorStateList(this, R.color.selector_text_state)
                chip.text = insectName
                chip.setTextColor(colorStateList)
                chip.isCheckedIconVisible = false
                chip.isCloseIconVisible = false
                chip.isClickable = false
                chip.isChecked = true
                viewCG.addView(chip)
            }
        }

        builder.show()
    }

    /**
     * Returns true when s equals any element of ss. The loop keeps going after a match, and a null
     * s never matches because split produces only non-null strings.
     */
    private fun checkSelect(s: String?, ss: Array<String>): Boolean {
        var res = false
        for (s1 in ss) {
            if (s == s1) {
                res = true
            }
        }
        return res
    }


    /**
     * The toolbar Up arrow finishes the activity, and the event is then passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
