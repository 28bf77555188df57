/*
 * Shows a multi-choice dialog of join projects taken from mList, narrowed by zone and cane type,
 * and turns the user's choice into chips in joinProjectCG plus a callback. filterJoinProject
 * builds the candidate list. The ten joinProject slots decide which rows start checked. The
 * positive button checks the number of ticks, rebuilds the chip group and passes the chosen
 * id/name pairs to itemClickListener. If no candidate survives the filter, only an information
 * dialog is shown.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.R

/**
 * The ten joinProject fields are the previously chosen project ids. They only set the initial
 * check marks and are never written back here. itemClickListener may be null, in which case only
 * the chips are updated.
 */
class DialogMasterJoinProjectNew(
    private val mContext: Context,
    private val activity: Activity,
    var zoneId: String,
    var caneTypeId: String,
    var joinProjectCG: ChipGroup,
    var mList: ArrayList<ModelMasterNormal>,
    var joinProject1: String,
    var joinProject2: String,
    var joinProject3: String,
    var joinProject4: String,
    var joinProject5: String,
    var joinProject6: String,
    var joinProject7: String,
    var joinProject8: String,
    var joinProject9: String,
    var joinProject10: String,
    private val itemClickListener: ItemClickListener?
) {
    fun show() {
        showDialogSelectMaster()
    }

    private fun showDialogSelectMaster() {
        val jpFilterdAll = filterJoinProject()
        val jpFilterd = jpFilterdAll

        // checkedJP, masterArrId and masterArrString are index-aligned: position i in each refers
        // to the same filtered project. The dialog's `which` index is used to address all three.
        val checkedJP = BooleanArray(jpFilterd.size)
        val masterArrId = arrayOfNulls<String>(jpFilterd.size)
        val masterArrString = arrayOfNulls<String>(jpFilterd.size)

        for (i in jpFilterd.indices) {
            masterArrId[i] = jpFilterd[i].masterId
            masterArrString[i] = jpFilterd[i].masterName
            checkedJP[i] = hasSelectJoinProject(masterArrId[i]!!)
        }

        setOldJoinProject()

        // An empty list happens, for example, whenever zoneId is outside the accepted zones,
        // because filterJoinProject then adds nothing.
        if (jpFilterd.isEmpty()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19")
            builder.setMessage("\u0e44\u0e21\u0e48\u0e1e\u0e1a\u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23\u0e43\u0e2b\u0e49\u0e40\u0e25\u0e37\u0e2d\u0e01 \u0e04\u0e38\u0e13\u0e44\u0e21\u0e48\u0e08\u0e33\u0e40\u0e1b\u0e47\u0e19\u0e15\u0e49\u0e2d\u0e07\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23")
            builder.setPositiveButton("\u0e15\u0e01\u0e25\u0e07") { _, _ -> }
            builder.show()

        } else {
            val builder = AlertDialog.Builder(activity)

            builder.setTitle("\u0e40\u0e25\u0e37\u0e2d\u0e01 \u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23\u0e17\u0e35\u0e48\u0e40\u0e02\u0e49\u0e32\u0e23\u0e48\u0e27\u0e21")

            // The callback writes into the same checkedJP array that seeded the dialog, so the
            // positive button reads the current ticks straight from it.
            builder.setMultiChoiceItems(
                masterArrString,
                checkedJP
            ) { _: DialogInterface, which: Int, isChecked: Boolean ->
                checkedJP[which] = isChecked
            }

            builder.setPositiveButton("\u0e40\u0e25\u0e37\u0e2d\u0e01") { _, _ ->

                val isAllUnchecked: Boolean = checkedJP.all { it == false }
                // The positive button closes the AlertDialog anyway, so with no ticks the user
                // sees the toast and the listener is not called.
                if (isAllUnchecked) {
                    Toast.makeText(
                        activity,
                        "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e19\u0e49\u0e2d\u0e22 1 \u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {

                    val selectedItemCount: Int = checkedJP.filter { it == true }.count()

                    // Ten is the limit because there are ten joinProject slots. Reopening the
                    // dialog rebuilds the check marks from those slots, not from the ticks just
                    // made.
                    if (selectedItemCount > 10) {
                        Toast.makeText(
                            activity,
                            "\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e44\u0e14\u0e49\u0e44\u0e21\u0e48\u0e40\u0e01\u0e34\u0e19 10 \u0e42\u0e04\u0e23\u0e07\u0e01\u0e32\u0e23",
                            Toast.LENGTH_SHORT
                        ).show()
                        showDialogSelectMaster()

                    } else {

                        // The old chips are cleared first, so the group shows only the current
                        // selection and repeated confirmations do not pile up duplicates.
                        joinProjectCG.removeAllViews()

                        val selectValue = arrayListOf<ModelMasterNormal>()
                        for (i in checkedJP.indices) {
                            if (checkedJP[i]) {

                                // Each result is a new ModelMasterNormal, and only masterId and
                                // masterName are assigned here.
                                val masterSingle = ModelMasterNormal()

                                masterSingle.masterId = masterArrId[i]
                                masterSingle.masterName = masterArrString[i]

                                selectValue.add(masterSingle)
                                setChipName(joinProjectCG, masterArrString[i].toString())
                            }
                        }

                        itemClickListener?.onMyClick(selectValue)

                    }

                }

            }

            builder.show()

        }

    }

    private fun setOldJoinProject() {
    }

    /**
     * Keeps entries only when zoneId is one of C1, C2, C3, C4 or C4/1, excluding ids 05 and 023.
     * Each cane-type block then removes its project ids. For caneTypeId "103", ids 027, 025, 031,
     * 024, 037, 028 and 035 are removed, while 026, 030 and 029 stay. For "101", only 028 and 035
     * are removed.
     */
    fun filterJoinProject(): ArrayList<ModelMasterNormal> {
        var jpFilterd = arrayListOf<ModelMasterNormal>()

        // เฉพาะเขต C1 - C4/1 และไม่รวมโครงการ 05, 023
        for (jj in mList) {

            // The zone test does not depend on jj, so the result is either every non-excluded
            // entry or none.
            if (jj.masterId != "05" && jj.masterId != "023") {
                if (zoneId == "C1" || zoneId == "C2" || zoneId == "C3" || zoneId == "C4" || zoneId == "C4/1") {
                    jpFilterd.add(jj)
                }
            }
        }

        // ตัดโครงการที่ไม่ตรงกับประเภทอ้อยออก
        if (caneTypeId !in listOf("101", "102", "106", "107", "201", "202", "301", "302")) {
            // singleOrNull yields null when an id occurs more than once, so duplicated ids are
            // left in the list rather than removed.
            jpFilterd.singleOrNull { it.masterId == "027" }?.also {
                jpFilterd.remove(it)
            }
            jpFilterd.singleOrNull { it.masterId == "025" }?.also {
                jpFilterd.remove(it)
            }
            jpFilterd.singleOrNull { it.masterId == "031" }?.also {
                jpFilterd.remove(it)
            }
        }

        if (caneTypeId !in listOf("101", "102", "202", "302")) {
            jpFilterd.singleOrNull { it.masterId == "024" }?.also {
                jpFilterd.remove(it)
            }
            jpFilterd.singleOrNull { it.masterId == "037" }?.also {
                jpFilterd.remove(it)
            }
        }

        if (caneTypeId !in listOf("106","107","201", "301")) {
            jpFilterd.singleOrNull { it.masterId == "028" }?.also {
                jpFilterd.remove(it)
            }
            jpFilterd.singleOrNull { it.masterId == "035" }?.also {
                jpFilterd.remove(it)
            }
        }

        if (caneTypeId !in listOf("101", "102", "106", "107", "201", "202", "301" ,"302", "103", "104", "105","1050")) {
            jpFilterd.singleOrNull { it.masterId == "026" }?.also {
                jpFilterd.remove(it)
            }

            jpFilterd.singleOrNull { it.masterId == "030" }?.also {
                jpFilterd.remove(it)
            }

            jpFilterd.singleOrNull { it.masterId == "029" }?.also {
                jpFilterd.remove(it)
            }
        }

        return jpFilterd
    }

    /**
     * Returns true when item equals any of the ten slots. Ids 05 and 023 never count as selected,
     * even if a slot holds them.
     */
    private fun hasSelectJoinProject(item: String): Boolean {
        // ทำเช่นนี้เพราะ ช่องที่เลือกไว้ หรือ masterId ที่ส่งเข้ามา สามารถมีได้ทั้งสิ้น 10 ช่อง

        return !(item == "05" || item == "023") && (
                joinProject1 == item
                        || joinProject2 == item
                        || joinProject3 == item
                        || joinProject4 == item
                        || joinProject5 == item
                        || joinProject6 == item
                        || joinProject7 == item
                        || joinProject8 == item
                        || joinProject9 == item
                        || joinProject10 == item
                )

    }

    /**
     * Each chip is marked checked and made non-clickable, so it shows as a fixed selected tag that
     * the user cannot toggle. Its colours come from the two state-list colour resources.
     */
    private fun setChipName(viewCG: ChipGroup, nameItem: String) {
        val chip = Chip(activity)

        chip.setChipBackgroundColorResource(R.color.selector_choice_state)

        val colorStateList = ContextCompat.getColorStateList(activity, R.color.selector_text_state)

        chip.text = nameItem
        chip.setTextColor(colorStateList)

        chip.isCheckedIconVisible = false
        chip.isCloseIconVisible = false

        chip.isClickable = false
        chip.isChecked = true

        viewCG.addView(chip)

    }

    /**
     * Receives the confirmed selection in dialog order, only after the count is between one and
     * ten.
     */
    interface ItemClickListener {
        fun onMyClick(selectValue: ArrayList<ModelMasterNormal>)
    }

    companion object {

        @JvmStatic
        fun isBorrowCaneTon(
            joinProject1: String,
            joinProject2: String,
            joinProject3: String,
            joinProject4: String,
            joinProject5: String,
            joinProject6: String,
            joinProject7: String,
            joinProject8: String,
            joinProject9: String,
            joinProject10: String
        ): Boolean {

            // Plain equality over the ten slots: for example, with "025" only in joinProject7, the
            // result is true.
            return joinProject1 == "025"
                    || joinProject2 == "025"
                    || joinProject3 == "025"
                    || joinProject4 == "025"
                    || joinProject5 == "025"
                    || joinProject6 == "025"
                    || joinProject7 == "025"
                    || joinProject8 == "025"
                    || joinProject9 == "025"
                    || joinProject10 == "025"

        }

    }

}
