/*
 * Handles the save click on the review screen. Once the form validates, it asks for confirmation,
 * then either uploads the image or sends the record with empty image path and URL.
 */
package tortador.toptoshirou.com.LandMeasure

import android.view.View

import androidx.appcompat.app.AlertDialog

import tortador.toptoshirou.com.BaseActivity

internal class ReviewClickListener(private val review: PlantNotifyReview) : View.OnClickListener {
    override fun onClick(view: View) {
        if (review.validateForm()) {
            val builder = AlertDialog.Builder(review)
            builder.setTitle("แจ้งเตือน")
            builder.setMessage("ยืนยันการบันทึก")
            builder.setPositiveButton("ยืนยัน") { _, _ ->
                if (BaseActivity.DataImage != null) {
                    review.uploadFromFile()
                } else {
                    review.sent("", "")
                }
            }
            // Cancel has no listener, so that button just closes the dialog.
            builder.setNegativeButton("ยกเลิก", null)
            builder.show()
        }
    }
}
