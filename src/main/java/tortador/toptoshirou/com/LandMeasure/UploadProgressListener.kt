/*
 * Turns an upload's transferred byte count into a whole percentage and hands it to Helper.
 */
package tortador.toptoshirou.com.LandMeasure

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask
import tortador.toptoshirou.com.util.Helper

object UploadProgressListener : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(p0: UploadTask.TaskSnapshot) {
        // Multiplying before dividing keeps the precision of integer division, e.g. 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        val progress = (100 * p0.bytesTransferred / p0.totalByteCount).toInt()
        Helper.setProgress(progress)
    }
}
