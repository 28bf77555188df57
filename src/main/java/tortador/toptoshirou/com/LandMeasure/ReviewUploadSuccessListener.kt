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
        // The dialog closes before the download URL resolves.
        Helper.dismissDialog()
        val downloadUrl = snapshot.metadata!!.reference!!.downloadUrl
        downloadUrl.addOnCompleteListener(object : OnCompleteListener<Uri> {
            override fun onComplete(task: Task<Uri>) {
                // A null Uri turns into the string "null" here.
                val imageUrl = (task.result as Uri?).toString()
                review.sent(imagePath, imageUrl)
            }
        })
    }
}
