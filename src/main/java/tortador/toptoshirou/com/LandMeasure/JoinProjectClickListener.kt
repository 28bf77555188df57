/*
 * Opens a multi-select dialog of join projects for the ConfirmPlant screen and writes the chosen
 * master IDs back into the screen's ten join-project fields. The dialog gets the plant's zone, its
 * cane type and the current ten values. When the user confirms, the callback clears all ten slots
 * and refills them in selection order. It then calls setViewBorrowCaneTon.
 */
package tortador.toptoshirou.com.LandMeasure

import android.view.View
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal
import tortador.toptoshirou.com.R
import tortador.toptoshirou.com.util.DialogMasterJoinProjectNew

class JoinProjectClickListener(private val plant: ConfirmPlant) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Both `!!` assertions throw if mPlant or caneTypeIdNew is null, so the screen must have
        // loaded its plant and cane type before this button is clicked.
        DialogMasterJoinProjectNew(
                plant, plant, plant.mPlant!!.DetailPlant.ZoneId, plant.caneTypeIdNew!!,
                plant.findViewById(R.id.joinProjectCG),
                plant.mJoinProjectList,
                plant.JoinProject1,
                plant.JoinProject2,
                plant.JoinProject3,
                plant.joinProject4,
                plant.joinProject5,
                plant.joinProject6,
                plant.joinProject7,
                plant.joinProject8,
                plant.joinProject9,
                plant.joinProject10,
                object : DialogMasterJoinProjectNew.ItemClickListener {
                    override fun onMyClick(selectValue: ArrayList<ModelMasterNormal>) {
                        // Every slot is reset first so deselected projects do not linger; e.g.
                        // picking two projects after five were set leaves slots 3 to 10 empty.
                        plant.JoinProject1 = ""
                        plant.JoinProject2 = ""
                        plant.JoinProject3 = ""
                        plant.joinProject4 = ""
                        plant.joinProject5 = ""
                        plant.joinProject6 = ""
                        plant.joinProject7 = ""
                        plant.joinProject8 = ""
                        plant.joinProject9 = ""
                        plant.joinProject10 = ""
                        // Selection position maps straight to slot: item 0 fills JoinProject1 and
                        // item 9 fills joinProject10, while any item past the tenth is dropped.
                        for ((i,data) in selectValue.withIndex()){
                            if(i == 0){
                                plant.JoinProject1 = data.masterId
                            }else if(i == 1){
                                plant.JoinProject2 = data.masterId
                            }else if(i == 2){
                                plant.JoinProject3 = data.masterId
                            }else if(i == 3){
                                plant.joinProject4 = data.masterId
                            }else if(i == 4){
                                plant.joinProject5 = data.masterId
                            }else if(i == 5){
                                plant.joinProject6 = data.masterId
                            }else if(i == 6){
                                plant.joinProject7 = data.masterId
                            }else if(i == 7){
                                plant.joinProject8 = data.masterId
                            }else if(i == 8){
                                plant.joinProject9 = data.masterId
                            }else if(i == 9){
                                plant.joinProject10 = data.masterId
                            }
                        }
                        // Runs only after all ten slots hold their new values.
                        plant.setViewBorrowCaneTon()
                    }
                }).show()
    }
}
