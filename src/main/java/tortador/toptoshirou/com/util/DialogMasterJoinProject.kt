/*
 * Shows a single-choice dialog as soon as the object is constructed. It lists the masters in mList
 * except those whose masterId equals one of the ten joinProject values, and always keeps codes
 * "05" and "023". The remaining ids and names go into parallel arrays, and the entry equal to
 * selectCurrent is pre-checked. Tapping an item passes its id and name to itemClickListener and
 * closes the dialog.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal

class DialogMasterJoinProject(private val mContext: Context,private val activity: Activity, var mList: ArrayList<ModelMasterNormal> , var selectCurrent: String,var joinProject1: String,var joinProject2: String,var joinProject3: String,var joinProject4: String,var joinProject5: String,var joinProject6: String,var joinProject7: String,var joinProject8: String,var joinProject9: String,var joinProject10: String, private val itemClickListener: ItemClickListener){
    interface ItemClickListener{
        fun onMyClick(code: String, name: String)
    }
    /**
     * Constructor properties are set before init runs, so constructing the object is enough to
     * show the dialog.
     */
    init {
        showDialogSelectMaster()
    }

    //Dialog
    private fun showDialogSelectMaster() {
        val list = arrayListOf<ModelMasterNormal>()
        mList.map {
            // A master without an id throws here.
            val masterId=it.masterId!!
            if (!hasSelectJoinProject(masterId)){
                list.add(it)

            }
        }

        val mCodeArray = arrayOfNulls<String>(list.size)
        val mNameArray = arrayOfNulls<String>(list.size)
        // If no id equals selectCurrent, the first item stays checked. If several ids match, the
        // loop keeps the last one.
        var checkedItem = 0
        list.mapIndexed { index, modelMaster ->
            mCodeArray[index] = list[index].masterId
            mNameArray[index] = list[index].masterName

            if (mCodeArray[index] == selectCurrent) {
                checkedItem=index
            }
        }
        val mBuilder =
            AlertDialog.Builder(activity)
        // i indexes the same order used to fill both arrays. A null masterName throws on tap.
        mBuilder.setSingleChoiceItems(mNameArray, checkedItem) { dialogInterface, i ->
            itemClickListener.onMyClick(mCodeArray[i]!!,mNameArray[i]!!)
            dialogInterface.dismiss()
        }
        mBuilder.show()
    }

    private fun hasSelectJoinProject(code: String): Boolean {
        // These two codes return false before any joinProject comparison, so they stay listed even
        // when already joined. Any other code is hidden on its first equal joinProject, for
        // example joinProject3 "12" hides master "12".
        if (code=="05"){
            return false
        }else if (code=="023"){
            return false
        }else if (joinProject1==code){
            return true
        } else if (joinProject2==code){
            return true
        }else if (joinProject3==code){
            return true
        }else if (joinProject4==code){
            return true
        }else if (joinProject5==code){
            return true
        }else if (joinProject6==code){
            return true
        }else if (joinProject7==code){
            return true
        }else if (joinProject8==code){
            return true
        } else if (joinProject9==code){
            return true
        } else if (joinProject10==code){
            return true
        }else{
            return false
        }

    }
}
