/*
 * Fills a plant-notify review activity from a Firebase read. On success it stores the option lists
 * (BasicNotifyArea) on the PlantNotifyReview, sorts their joinProject entries, and then copies the
 * saved areaReview of mNotifyAreas into the activity's fields and views, depending on
 * isAppropriate. The activity is shared state: this listener writes its codes, lists and
 * coordinates and then passes them to addRadioGroupView and addCheckBoxView along with the option
 * lists. For that reason the branch assignments must run before those calls. On failure it shows
 * the error message and finishes the activity, and both callbacks hide the progress dialog first.
 */
package tortador.toptoshirou.com.LandMeasure

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import tortador.toptoshirou.com.ModelFB.BasicNotifyArea
import tortador.toptoshirou.com.ModelOther.ModelLatLng
import tortador.toptoshirou.com.R

/**
 * Holds only the review activity; each callback reads and writes that activity's fields directly
 * instead of returning data.
 */
class PlantNotifyReviewBasicNotifyAreaListener(private val review: PlantNotifyReview) : ValueEventListener   {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        review.hideProgressDialog()
        // getValue returns null when the node has no data, so the !! throws here instead of
        // leaving basicNotifyArea unset.
        review.basicNotifyArea = dataSnapshot.getValue(BasicNotifyArea::class.java)!!
        //Sort joinProject
        if (review.basicNotifyArea.joinProject.size > 1) {
            // A list of zero or one entry is already in order, so the sort is skipped then.
            review.basicNotifyArea.joinProject.sortWith(BaseDataCodeComparator())
        }
        //AppropriateRG Select is appropriate
        review.isAppropriate = review.mNotifyAreas.areaReview?.isAppropriate
        // The branch follows a nullable Boolean. With null, every field keeps its earlier value
        // and the option views below are still built from those values. True restores the full
        // appropriate-area form, and false restores only the cancel reasons.
        when {
            review.isAppropriate == null -> // do nothing if null.
                Unit
            // Reached only when isAppropriate is non-null, so the !! does not throw here.
            review.isAppropriate!! -> {
                //checked RadioButton is appropriate
                (review.findViewById<RadioGroup>(R.id.isAppropriateRG).getChildAt(0) as RadioButton).isChecked = true
                //set Data ของประวัติพื้นที่/ต้นไม้

                review.findViewById<EditText>(R.id.formerLandNoEdt).setText(review.mNotifyAreas.areaReview?.formerLandNo)

                // isAppropriate came from areaReview through ?. and is non-null in this branch, so
                // areaReview is non-null and the !! holds.
                review.findViewById<EditText>(R.id.areaAppropriateEdt).setText(review.mNotifyAreas.areaReview!!.areaAppropriate.toString())

                review.findViewById<EditText>(R.id.areaPlantEdt).setText(review.mNotifyAreas.areaReview!!.areaPlant.toString())

                // Kotlin's toString on a null value gives the text "null", so a missing code is
                // stored as "null" rather than as an empty string.
                review.plantStatus = review.mNotifyAreas.areaReview?.plantStatus.toString()
                review.tillageStatus = review.mNotifyAreas.areaReview?.tillageStatus.toString()
                review.areaCondition = review.mNotifyAreas.areaReview?.areaCondition.toString()
                review.areaGrade = review.mNotifyAreas.areaReview?.areaGrade.toString()
                review.soilSlope = review.mNotifyAreas.areaReview?.soilSlope.toString()
                review.soilType = review.mNotifyAreas.areaReview?.soilType.toString()
                //ข้อมูลที่ตั้งแปลง
                review.provinceId = review.mNotifyAreas.areaReview?.provinceId.toString()
                review.districtId = review.mNotifyAreas.areaReview?.districtId.toString()
                review.subDistrictId = review.mNotifyAreas.areaReview?.subDistrictId.toString()
                review.villageId = review.mNotifyAreas.areaReview?.villageId.toString()

                // Each stored id is turned into a display name through functionAddress; the ids
                // were copied into fields just above.
                review.findViewById<EditText>(R.id.provinceEdt).setText(review.functionAddress.getModelByProvinceId(review.mNotifyAreas.areaReview?.provinceId).provinceName)
                review.findViewById<EditText>(R.id.districtEdt).setText(review.functionAddress.getModelByDistrictId(review.mNotifyAreas.areaReview?.districtId).districtName)
                review.findViewById<EditText>(R.id.subDistrictEdt).setText(review.functionAddress.getModelBySubDistrictId(review.mNotifyAreas.areaReview?.subDistrictId).subDistrictName)
                review.findViewById<EditText>(R.id.villageEdt).setText(review.functionAddress.getModelByVillageId(review.mNotifyAreas.areaReview?.villageId).villageName)
                // เข้าร่วมโครงการ
                review.joinProject1 = review.mNotifyAreas.areaReview?.joinProject1.toString()
                review.joinProject2 = review.mNotifyAreas.areaReview?.joinProject2.toString()
                review.joinProject3 = review.mNotifyAreas.areaReview?.joinProject3.toString()
                // single throws unless exactly one option has the code. For example, a missing
                // joinProject1 stored as "null" that matches no code raises
                // NoSuchElementException.
                review.findViewById<EditText>(R.id.joinProject1Edt).setText(review.basicNotifyArea.joinProject.single {
                    it.code == review.joinProject1}.desc)
                review.findViewById<EditText>(R.id.joinProject2Edt).setText(review.basicNotifyArea.joinProject.single {
                    it.code == review.joinProject2}.desc)
                review.findViewById<EditText>(R.id.joinProject3Edt).setText(review.basicNotifyArea.joinProject.single {
                    it.code == review.joinProject3}.desc)
                //IsFocusAreaRG พื้นที่โฟกัส
                review.isFocusArea = if(review.mNotifyAreas.areaReview != null) review.mNotifyAreas.areaReview!!.isFocusArea else null
                // Child 0 of the group means yes and child 1 means no; with null, neither button
                // is checked.
                when {
                    review.isFocusArea == null -> {
                        // do nothing if null.
                    }
                    review.isFocusArea!! -> {
                        (review.findViewById<RadioGroup>(R.id.isFocusAreaRG).getChildAt(0) as RadioButton).isChecked = true
                    }
                    else -> {
                        (review.findViewById<RadioGroup>(R.id.isFocusAreaRG).getChildAt(1) as RadioButton).isChecked = true
                    }
                }
                //waterSupplyLL แหล่งน้ำ
                val tempWaterSupply = review.mNotifyAreas.areaReview?.waterSupply?.toString() ?: ""
                // The value is split on "|". "a|b" replaces waterSupply with [a, b], a single "a"
                // is appended to the existing list, and an empty value leaves the list unchanged.
                if (tempWaterSupply.isNotEmpty()) {
                    if (tempWaterSupply.contains("|")) review.waterSupply = ArrayList(tempWaterSupply.split("|")) else
                        review.waterSupply.add (tempWaterSupply)
                }
                //Set Map ด้วยพิกัด
                review.coordinatesCenter = review.mNotifyAreas.areaReview?.coordinatesCenter
                // The !! throws when areaReview holds no coordinates list, even though
                // coordinatesCenter may be null.
                review.coordinates = review.mNotifyAreas.areaReview?.coordinates!!
                if (review.coordinates.size > 0) {
                    // The no-polygon placeholder is hidden only when at least one point exists.
                    review.findViewById<RelativeLayout>(R.id.layoutNoPolygonRL).visibility = View.GONE
                    val polygonLatLongs = ArrayList<LatLng>()
                    for (coordinate in review.coordinates) {
                        val modelLatLng = ModelLatLng()
                        modelLatLng.currentLatLng = LatLng(coordinate.lat, coordinate.lng)
                        modelLatLng.historyLatLng = LatLng(coordinate.lat, coordinate.lng)
                        // Every restored point gets a fixed accuracy of 10.0, with its current and
                        // history positions equal to the stored point.
                        modelLatLng.accuracy = 10.0
                        review.mLatLngList.add(modelLatLng)
                        polygonLatLongs.add(LatLng(coordinate.lat, coordinate.lng))
                    }
                    // drawPlant receives a separate plain LatLng list, while the ModelLatLng
                    // entries are appended to mLatLngList.
                    review.drawPlant(polygonLatLongs)
                }
                // Load the review image when an image URL is present
                val imageUrl: String? = review.mNotifyAreas.areaReview?.imageUrl
                // Only a non-null, non-empty URL starts a load; the image is delivered to
                // AreaImageTarget as a bitmap.
                if (imageUrl != null) {
                    if (imageUrl.isNotEmpty()) {
                        Glide.with(review).load(imageUrl).asBitmap()
                                .into(AreaImageTarget(review))
                    }
                }
            }
            else -> {
                //checked RadioButton not appropriate
                (review.findViewById<RadioGroup>(R.id.isAppropriateRG).getChildAt(1) as RadioButton).isChecked = true
                // Not appropriate: the second radio child is checked, and the cancel reasons use
                // the same "|" rule as waterSupply (a joined value replaces the list, a single
                // value is appended).
                val tempReasonCancelNotifyArea = review.mNotifyAreas.areaReview?.reasonCancelNotifyArea?.toString() ?: ""
                if (tempReasonCancelNotifyArea.isNotEmpty()) {
                    if (tempReasonCancelNotifyArea.contains("|")) review.reasonCancelNotifyArea = ArrayList(tempReasonCancelNotifyArea.split("|")) else
                        review.reasonCancelNotifyArea.add(tempReasonCancelNotifyArea)
                }
            }
        }
        //LL not condition
        review.addRadioGroupView(review.basicNotifyArea.plantStatus, review.plantStatus,
                review.findViewById<RadioGroup>(R.id.plantStatusRG))
        // Each option group is built from the fetched option list and the code chosen above; the
        // code is "null" or left unchanged when no review was restored.
        review.addRadioGroupView(review.basicNotifyArea.tillageStatus, review.tillageStatus,
                review.findViewById<RadioGroup>(R.id.tillageStatusRG))
        review.addRadioGroupView(review.basicNotifyArea.areaCondition, review.areaCondition,
                review.findViewById<RadioGroup>(R.id.areaConditionRG))
        review.addRadioGroupView(review.basicNotifyArea.areaGrade, review.areaGrade,
                review.findViewById<RadioGroup>(R.id.areaGradeRG))
        review.addRadioGroupView(review.basicNotifyArea.soilSlope, review.soilSlope,
                review.findViewById<RadioGroup>(R.id.soilSlopeRG))
        review.addRadioGroupView(review.basicNotifyArea.soilType, review.soilType,
                review.findViewById<RadioGroup>(R.id.soilTypeRG))
        // The check boxes take the lists built in the branches above, so an empty list means
        // nothing is pre-ticked.
        review.addCheckBoxView(review.basicNotifyArea.waterSupply, review.waterSupply,
                review.findViewById<LinearLayout>(R.id.waterSupplyLL))
        review.addCheckBoxView(review.basicNotifyArea.reasonCancelNotifyArea, review.reasonCancelNotifyArea,
                review.findViewById<LinearLayout>(R.id.reasonCancelNotifyAreaLL))
    }

    override fun onCancelled(databaseError: DatabaseError) {
        // Without the option lists the form cannot be filled, so the screen is closed.
        review.hideProgressDialog()
        // The message comes straight from the Firebase error and is shown for the long duration
        // before finish closes the activity.
        Toast.makeText(review, databaseError.message, Toast.LENGTH_LONG).show()
        review.finish()
    }

}
