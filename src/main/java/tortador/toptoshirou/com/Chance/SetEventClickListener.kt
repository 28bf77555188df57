/*
 * Opens a multi-choice dialog of cane cutting types when the view is tapped, but only if the
 * period's distance check passes. The chosen item comes back through SetEventItemListener.
 */
package tortador.toptoshirou.com.Chance

import android.view.View
import tortador.toptoshirou.com.util.DialogMasterMulti

internal class SetEventClickListener(val period: InputPeriod8) : View.OnClickListener {

    override fun onClick(view: View?) {

        if (period.validateDistance()) {
            DialogMasterMulti(
                period,
                period,
                period.mCaneTypeCuttingList,
                period.caneTypeCutting,
                SetEventItemListener(this)
            )
        }
    }
}
