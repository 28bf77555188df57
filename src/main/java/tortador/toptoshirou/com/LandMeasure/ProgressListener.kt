/*
 * Reports the progress of a storage upload to the helper as a whole-number percentage.
 */
package tortador.toptoshirou.com.LandMeasure

import com.google.firebase.storage.OnProgressListener
import com.google.firebase.storage.UploadTask

import tortador.toptoshirou.com.util.Helper

internal object ProgressListener : OnProgressListener<UploadTask.TaskSnapshot> {
    override fun onProgress(taskSnapshot: UploadTask.TaskSnapshot) {
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        Helper.setProgress((100 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount).toInt())
    }
}
