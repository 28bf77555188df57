/*
 * After an upload succeeds, this dismisses the Helper dialog and asks Firebase Storage for the
 * uploaded file's download URL. It passes that URL to ConfirmPlant.sentArea, along with the image
 * path and database reference given at construction.
 */
package tortador.toptoshirou.com.LandMeasure

import android.net.Uri
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DatabaseReference
import com.google.firebase.storage.UploadTask
import tortador.toptoshirou.com.util.Helper

class UploadSuccessListener(private val plant: ConfirmPlant,
                            private val imagePath: String,
                            private val mModelRef: DatabaseReference) :
        OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(p0: UploadTask.TaskSnapshot?) {
        Helper.dismissDialog()
        // The snapshot, its metadata and its storage reference are all asserted non-null. The URL
        // lookup is asynchronous, so sentArea runs later in the completion callback.
        p0!!.metadata!!.reference!!.downloadUrl.addOnCompleteListener(object : OnCompleteListener<Uri> {
            override fun onComplete(p0: Task<Uri>) {
                // A failed lookup or a missing Uri sends nothing.
                if (!p0.isSuccessful) return
                val downloadUrl = (p0.result ?: return).toString()
                plant.sentArea(downloadUrl, imagePath, mModelRef)
            }
        })
    }
}
