/*
 * Receives pause events from a Firebase Storage upload and takes no action on them.
 */
package tortador.toptoshirou.com.LandMeasure

import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask

object UploadPausedListener : OnPausedListener<UploadTask.TaskSnapshot> {
    override fun onPaused(p0: UploadTask.TaskSnapshot) {

    }
}
