/*
 * The dialog lives in a field of a singleton object, so it keeps its activity until dismissDialog
 * clears it. Calls to showDialog or setProgress when no dialog exists do nothing.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.app.ProgressDialog
import tortador.toptoshirou.com.R

// One progress dialog at a time for an upload: init, show, percent, dismiss.
object Helper {
    private var progressDialog: ProgressDialog? = null

    @JvmStatic
    fun initProgressDialog(activity: Activity) {
        // Any earlier dialog is closed first, so it is never left on screen without a reference.
        dismissDialog()
        val dialog = ProgressDialog(activity)
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.setMessage(activity.getString(R.string.loading))
        // Progress is a percent, and setProgress passes its int through without checking it.
        dialog.max = 100
        dialog.setCancelable(false)
        progressDialog = dialog
    }

    @JvmStatic
    fun showDialog(activity: Activity) {
        if (!activity.isFinishing) {
            progressDialog?.show()
        }
    }

    @JvmStatic
    fun setProgress(progress: Int) {
        progressDialog?.progress = progress
    }

    @JvmStatic
    fun dismissDialog() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
        progressDialog = null
    }
}
