/*
 * Shows a single-choice dialog of master items as soon as it is constructed, with the item whose
 * masterId equals selectCurrent already ticked. Tapping an item passes its id and name to the
 * listener and closes the dialog, so one tap both selects and confirms.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal

class DialogMaster(private val mContext: Context, private val activity: Activity, var mList: ArrayList<ModelMasterNormal>, var selectCurrent: String?, private val itemClickListener: ItemClickListener) {
    interface ItemClickListener {
        fun onMyClick(id: String, name: String)
    }
    init {
        showDialogSelectMaster()
    }

    //Dialog
    private fun showDialogSelectMaster() {
        val mCodeArray = arrayOfNulls<String>(mList.size)
        val mNameArray = arrayOfNulls<String>(mList.size)
        // -1 leaves nothing ticked when selectCurrent is null or matches no id. If ids repeat, the
        // last match wins.
        var checkedItem = -1
        mList.mapIndexed { index, modelMaster ->
            mCodeArray[index] = modelMaster.masterId
            mNameArray[index] = modelMaster.masterName

            if (mCodeArray[index] == selectCurrent) {
                checkedItem = index
            }
        }
        val mBuilder = AlertDialog.Builder(activity)
        mBuilder.setSingleChoiceItems(mNameArray, checkedItem) { dialogInterface, i ->
            itemClickListener.onMyClick(mCodeArray[i] ?: "", mNameArray[i] ?: "")
            dialogInterface.dismiss()
        }
        mBuilder.show()
    }
}
