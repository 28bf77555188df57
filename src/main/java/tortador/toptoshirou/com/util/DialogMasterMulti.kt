/*
 * Shows a multi-choice dialog as soon as it is constructed, with every id found in selectCurrent
 * already ticked. Ticks are kept in checkedArray, and only the OK button sends the result, so
 * closing the dialog any other way sends nothing.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.R

// Multi choice: the ticked ids and names come back joined by "|" in list order, as the screens
// split them ("1|3").
class DialogMasterMulti(private val mContext: Context, private val activity: Activity, var mList: ArrayList<ModelMasterNormal>, var selectCurrent: String?, private val itemClickListener: ItemClickListener) {
    interface ItemClickListener {
        fun onMyClick(id: String, name: String?)
    }
    init {
        showDialogSelectMaster()
    }

    //Dialog
    private fun showDialogSelectMaster() {
        // A null or empty selectCurrent splits into one empty string, which ticks only items whose
        // masterId is empty. "1|3" ticks ids 1 and 3.
        val selectedIds = (selectCurrent ?: "").split("|")
        val mCodeArray = arrayOfNulls<String>(mList.size)
        val mNameArray = arrayOfNulls<String>(mList.size)
        val checkedArray = BooleanArray(mList.size)
        mList.mapIndexed { index, modelMaster ->
            mCodeArray[index] = modelMaster.masterId
            mNameArray[index] = modelMaster.masterName
            checkedArray[index] = selectedIds.contains(modelMaster.masterId)
        }
        val mBuilder = AlertDialog.Builder(activity)
        // The dialog changes checkedArray in place, and the OK handler reads it, so both the
        // starting ticks and later changes count.
        mBuilder.setMultiChoiceItems(mNameArray, checkedArray) { _, which, isChecked ->
            checkedArray[which] = isChecked
        }
        mBuilder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
            val ids = arrayListOf<String>()
            val names = arrayListOf<String>()
            for (i in checkedArray.indices) {
                if (checkedArray[i]) {
                    ids.add(mCodeArray[i] ?: "")
                    names.add(mNameArray[i] ?: "")
                }
            }
            // With nothing ticked, both strings are empty.
            itemClickListener.onMyClick(ids.joinToString("|"), names.joinToString("|"))
            dialogInterface.dismiss()
        }
        mBuilder.show()
    }
}
