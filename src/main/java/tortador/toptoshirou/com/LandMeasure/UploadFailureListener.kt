/*
 * When an upload fails, this only dismisses the dialog through Helper and does not use the
 * exception.
 */
package tortador.toptoshirou.com.LandMeasure

import com.google.android.gms.tasks.OnFailureListener
import tortador.toptoshirou.com.util.Helper

object UploadFailureListener : OnFailureListener {
    override fun onFailure(p0: Exception) {
        Helper.dismissDialog()
    }
}
