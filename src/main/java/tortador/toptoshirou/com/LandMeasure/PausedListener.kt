/*
 * Pause listener for storage uploads that does nothing, so a pause changes no progress display.
 */
package tortador.toptoshirou.com.LandMeasure

import com.google.firebase.storage.OnPausedListener
import com.google.firebase.storage.UploadTask

internal object PausedListener : OnPausedListener<UploadTask.TaskSnapshot> {
    override fun onPaused(it: UploadTask.TaskSnapshot) {}
}
