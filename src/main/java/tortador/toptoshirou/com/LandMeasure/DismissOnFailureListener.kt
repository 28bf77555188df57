/*
 * Failure listener that only closes the helper's dialog and does not report the exception.
 */
package tortador.toptoshirou.com.LandMeasure

import com.google.android.gms.tasks.OnFailureListener

import tortador.toptoshirou.com.util.Helper

internal object DismissOnFailureListener : OnFailureListener {
    override fun onFailure(it: Exception) = Helper.dismissDialog()
}
