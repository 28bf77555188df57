/*
 * Shows a bottom-sheet dialog with four checkbox options, at most one of which ends up checked,
 * and reports the chosen type string to a caller-supplied listener. Constructing the object
 * inflates the layout and shows the dialog from init, so no further call is needed. Card taps
 * toggle their checkbox, and each checkbox change goes through selectMenu, which keeps the single
 * selection, calls onSelect and dismisses the sheet. An empty string means no selection, both for
 * the incoming tuneType and for the value sent when a box is unchecked.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.cardview.widget.CardView

import com.google.android.material.bottomsheet.BottomSheetDialog

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.R

/**
 * tuneType is the type to preselect, or empty for none; selectListener receives every value passed
 * to selectMenu.
 */
class BottomSheetTune(
    private val activity: Activity,
    val tuneType:String,
    val selectListener:SelectListener
) :
    BaseActivity() {

    /**
     * Created in showBottomSheetDialog; selectMenu dismisses it after each selection.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog

    /**
     * Assigned in showBottomSheetDialog before any listener can fire, so selectMenu may read them
     * safely.
     */
    lateinit var isSelectFloodCB:CheckBox
    lateinit var isSelectDroughtCB:CheckBox
    lateinit var isSelectDiseaseInsectCB:CheckBox
    lateinit var isSelectStatusCuttingCB:CheckBox

    /**
     * Runs once per instance, so each new BottomSheetTune shows a fresh dialog.
     */
    init {
        showBottomSheetDialog()
    }
    private fun showBottomSheetDialog() {
        val view: View = activity.layoutInflater.inflate(R.layout.bottom_sheet_tune, null)

        bottomSheetDialog = BottomSheetDialog(
            activity, R.style.SheetDialog
        )
        bottomSheetDialog.setContentView(view)

        // The !! throws if the inflated layout lacks one of these ids.
        isSelectFloodCB = bottomSheetDialog.findViewById<View>(R.id.isSelectFloodCB)!! as CheckBox
        isSelectDroughtCB = bottomSheetDialog.findViewById<View>(R.id.isSelectDroughtCB)!! as CheckBox
        isSelectDiseaseInsectCB = bottomSheetDialog.findViewById<View>(R.id.isSelectDiseaseInsectCB)!! as CheckBox
        isSelectStatusCuttingCB = bottomSheetDialog.findViewById<View>(R.id.isSelectStatusCuttingCB)!! as CheckBox

        // The cards are nullable and used with ?., so a missing card only leaves that option
        // without a tap target.
        var isSelectFloodCV = bottomSheetDialog.findViewById<CardView>(R.id.isSelectFloodCV)
        var isSelectDroughtCV = bottomSheetDialog.findViewById<CardView>(R.id.isSelectDroughtCV)
        var isSelectDiseaseInsectCV = bottomSheetDialog.findViewById<CardView>(R.id.isSelectDiseaseInsectCV)
        var isSelectStatusCuttingCV = bottomSheetDialog.findViewById<CardView>(R.id.isSelectStatusCuttingCV)

        // Checking maps to the box's type and unchecking maps to "", so unchecking the current
        // choice reports no selection.
        isSelectFloodCB.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                selectMenu(TYPE_FLOOD)
            } else {
                selectMenu("")
            }
        }
        isSelectDroughtCB.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                selectMenu(TYPE_DROUGHT)
            }else{
                selectMenu("")
            }
        }
        isSelectDiseaseInsectCB.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                selectMenu(TYPE_DISEASE_INSECT)
            }else{
                selectMenu("")
            }
        }
        isSelectStatusCuttingCB.setOnCheckedChangeListener { compoundButton, b ->
            if(b){
                selectMenu(TYPE_STATUS_CUTTING)
            }else{
                selectMenu("")
            }
        }

        // Tapping the card flips the checkbox, which then fires the checkbox listener above.
        isSelectFloodCV?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                isSelectFloodCB.isChecked = !isSelectFloodCB.isChecked
            }
        })

        isSelectDroughtCV?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                isSelectDroughtCB.isChecked = !isSelectDroughtCB.isChecked
            }
        })

        isSelectDiseaseInsectCV?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                isSelectDiseaseInsectCB.isChecked = !isSelectDiseaseInsectCB.isChecked
            }
        })

        isSelectStatusCuttingCV?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                isSelectStatusCuttingCB.isChecked = !isSelectStatusCuttingCB.isChecked
            }
        })

        // Only a non-empty tuneType is preselected, and selectMenu also reports it to the
        // listener.
        if(tuneType.length > 0){
            selectMenu(tuneType)
        }

        bottomSheetDialog.show()
    }

    /**
     * Sets exactly the box matching type and clears the rest; any unknown string, including "",
     * clears all four. For example, type TYPE_DROUGHT checks only isSelectDroughtCB. Setting
     * isChecked to a different value fires that box's change listener, which calls back into this
     * method.
     */
    private fun selectMenu(type:String){
        if(type == TYPE_FLOOD) {
            isSelectFloodCB.isChecked = true
            isSelectDroughtCB.isChecked = false
            isSelectDiseaseInsectCB.isChecked = false
            isSelectStatusCuttingCB.isChecked = false
        } else if(type == TYPE_DROUGHT) {
            isSelectFloodCB.isChecked = false
            isSelectDroughtCB.isChecked = true
            isSelectDiseaseInsectCB.isChecked = false
            isSelectStatusCuttingCB.isChecked = false
        } else if(type == TYPE_DISEASE_INSECT) {
            isSelectFloodCB.isChecked = false
            isSelectDroughtCB.isChecked = false
            isSelectDiseaseInsectCB.isChecked = true
            isSelectStatusCuttingCB.isChecked = false
        } else if(type == TYPE_STATUS_CUTTING){
            isSelectFloodCB.isChecked = false
            isSelectDroughtCB.isChecked = false
            isSelectDiseaseInsectCB.isChecked = false
            isSelectStatusCuttingCB.isChecked = true
        }else{
            isSelectFloodCB.isChecked = false
            isSelectDroughtCB.isChecked = false
            isSelectDiseaseInsectCB.isChecked = false
            isSelectStatusCuttingCB.isChecked = false
        }

        // The raw type is forwarded unchanged, so an unrecognised type still reaches the listener
        // even though all boxes were cleared.
        selectListener.onSelect(type)

        bottomSheetDialog.dismiss()
    }

    /**
     * Implemented by callers to receive the selected type, or "" for none.
     */
    interface SelectListener {
        fun onSelect(type:String)
    }
}
