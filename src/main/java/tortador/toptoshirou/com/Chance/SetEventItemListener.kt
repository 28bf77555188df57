/*
 * Receives the code picked in the cutting-type dialog, stores it on the period reached through the
 * click listener, then refreshes the cutting-type view.
 */
package tortador.toptoshirou.com.Chance

import tortador.toptoshirou.com.util.DialogMasterMulti

internal class SetEventItemListener(private val clickListener: SetEventClickListener) :
    DialogMasterMulti.ItemClickListener {

    override fun onMyClick(code: String, name: String?) {

        clickListener.period.caneTypeCutting = code
        clickListener.period.setViewCaneCuttingType()

    }
}
