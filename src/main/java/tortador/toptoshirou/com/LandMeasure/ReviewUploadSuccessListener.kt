/*
 * Finishes a successful image upload: it closes the dialog, asks storage for the file's download
 * URL, and then passes the stored path with that URL to the review's sent method. The URL request
 * is asynchronous, so sent runs only after it completes.
 */
package tortador.toptoshirou.com.LandMeasure

import android.net.Uri

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask

import tortador.toptoshirou.com.util.Helper

internal class ReviewUploadSuccessListener(private val review: PlantNotifyReview,
                                           private val imagePath: String) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: UploadTask.TaskSnapshot) {
        // The dialog is closed before the URL is fetched, so no dialog is shown while the URL
        // lookup runs.
        Helper.dismissDialog()
        // The non-null assertions throw if the snapshot has no metadata or no reference.
        val downloadUrl = snapshot.metadata!!.reference!!.downloadUrl
        downloadUrl.addOnCompleteListener(object : OnCompleteListener<Uri> {
            override fun onComplete(task: Task<Uri>) {
                // A failed task or a missing Uri sends nothing.
                if (!task.isSuccessful) return
                val uri: Uri = task.result ?: return
                val imageUrl = uri.toString()
                review.sent(imagePath, imageUrl)
            }
        })
    }
}
