package tortador.toptoshirou.com.LandMeasure

import android.net.Uri

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask

import tortador.toptoshirou.com.util.Helper

import kotlin.jvm.internal.Ref

internal class UploadSuccessListener(private val review: PlantNotifyReview,
                                     private val imagePath: Ref.ObjectRef<*>) : OnSuccessListener<UploadTask.TaskSnapshot> {
    override fun onSuccess(snapshot: UploadTask.TaskSnapshot) {
        // The dialog closes before the download URL resolves.
        Helper.dismissDialog()
        val downloadUrl = snapshot.metadata!!.reference!!.downloadUrl
        downloadUrl.addOnCompleteListener(object : OnCompleteListener<Uri> {
            override fun onComplete(task: Task<Uri>) {
                // A null Uri turns into the string "null" here.
                val imageUrl = (task.result as Uri?).toString()
                // imagePath is read at this point, so its latest value is sent.
                review.sent(imagePath.element as String?, imageUrl)
            }
        })
    }
}
