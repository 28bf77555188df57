/*
 * Handles the save button: once both form checks pass, it asks the user to confirm and only then
 * starts the upload.
 */
package tortador.toptoshirou.com.LandMeasure

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

class SaveClickListener(private val plant: ConfirmPlant) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With &&, the project check is skipped when validateForm fails, and no dialog appears
        // unless both return true.
        if (plant.validateForm() && plant.validateFormProjectPlant()) {
            val builder = AlertDialog.Builder(plant)
            builder.setTitle("แจ้งเตือน")
            builder.setMessage("ยืนยันความถูกต้องของข้อมูล และพร้อมบันทึก")
            builder.setPositiveButton("ยืนยัน", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    // The progress dialog is shown before uploadFromFile is called.
                    plant.showProgressDialog()
                    plant.uploadFromFile()
                }
            })
            // A null listener means Cancel only closes the dialog.
            builder.setNegativeButton("ยกเลิก", null)
            //create and show the builder dialog
            builder.show()
        }
    }
}
