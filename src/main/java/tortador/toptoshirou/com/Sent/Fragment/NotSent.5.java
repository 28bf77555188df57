package tortador.toptoshirou.com.Sent.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.ModelFB.MPlant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends locally stored records that are not yet synced to the Firebase database, one at a time;
 * the next record is picked only after the previous write succeeded and was marked as synced.
 */
public class NotSent extends BaseFragment {
    ModelProjectPlant modelProjectPlant;

    ModelImagePlant modelImagePlant;

    ModelPeriod1 modelPeriod1;



    /**
     * Local ids of period records held back in this run because their plot is not approved. The
     * not-sent queries take this list so those records are skipped instead of picked again.
     * Nothing shown clears it, so it lasts as long as the fragment.
     */
    ArrayList<String> idSparedList = new ArrayList<String>();




//ProjectPlant
    private void SentProjectPlant()
    {

        // Sends the current ProjectPlant record. The send time comes from the device clock, not
        // server time.
        Long curDate = Calendar.getInstance().getTimeInMillis();


        // setValue replaces the whole ProjectPlant node, so any child not put in the map below is
        // removed on the server.
        DatabaseReference mModelRef = getFirebaseMaster()
                .child("inst1")
                .child("tx")
                .child(modelProjectPlant.getCaneYearId())
                .child("areas")
                .child(modelProjectPlant.getKeyRef())
                .child("ProjectPlant");

        Map<String, Object> addData = new HashMap<>();
        addData.put("SentDate", Long.parseLong(curDate+""));
        // creDt and updDt both come from the create date, which must be a numeric millisecond
        // string or parseLong throws before anything is written.
        addData.put("creDt", Long.parseLong(modelProjectPlant.getCreateDate()));
        addData.put("updDt", Long.parseLong(modelProjectPlant.getCreateDate()));

        addData.put("IsProFertilizerRound1", modelProjectPlant.getIsProFertilizerRound1());
        addData.put("IsProFertilizerRound2", modelProjectPlant.getIsProFertilizerRound2());
        addData.put("IsProFertilizerRound3", modelProjectPlant.getIsProFertilizerRound3());
        addData.put("IsProNaturalFertilizer", modelProjectPlant.getIsProNaturalFertilizer());
        addData.put("IsProDolomite", modelProjectPlant.getIsProDolomite());

        addData.put("IsProInjectableContraceptive", modelProjectPlant.getIsProInjectableContraceptive());
        addData.put("IsProWatering", modelProjectPlant.getIsProWatering());
        addData.put("IsProFoliarFertilizer", modelProjectPlant.getIsProFoliarFertilizer());

        addData.put("AmountProFertilizerRound1", modelProjectPlant.getAmountProFertilizerRound1());
        addData.put("AmountProFertilizerRound2", modelProjectPlant.getAmountProFertilizerRound2());
        addData.put("AmountProFertilizerRound3", modelProjectPlant.getAmountProFertilizerRound3());
        addData.put("AmountProNaturalFertilizer", modelProjectPlant.getAmountProNaturalFertilizer());
        addData.put("AmountProDolomite", modelProjectPlant.getAmountProDolomite());

        addData.put("ProInjectableContraceptive", modelProjectPlant.getProInjectableContraceptive());
        addData.put("AmountProWatering", modelProjectPlant.getAmountProWatering());
        addData.put("AmountProFoliarFertilizer", modelProjectPlant.getAmountProFoliarFertilizer());



        mModelRef.setValue(addData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // The record is marked as synced before the not-sent check; otherwise the same
                // record would be picked again and sent without end.
                functionProjectPlant.updateSync(modelProjectPlant.getId());

                if(functionProjectPlant.getModelListNotSent().size()>0) {
                    modelProjectPlant = functionProjectPlant.getModelNotSent();
                    // Called from the success callback, so records go strictly in sequence.
                    SentProjectPlant();
                }else{
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

//    ImagePlant
    private void SentImagePlant(String fileName , String url)
    {
        // Kept as a string because the same value goes to the server as a number and to the local
        // record through updateSync, so both hold the same send time.
        final String SentDate = Calendar.getInstance().getTimeInMillis()+"";

        // Each image is keyed by its create date under its plot; two images of one plot with the
        // same create date write to the same node.
        DatabaseReference mModelRef = getFirebaseMaster()
                .child("inst1")
                .child("tx")
                .child(modelImagePlant.getCaneYearId())
                .child("image")
                .child(modelImagePlant.getKeyRef())
                .child(modelImagePlant.getCreateDate());

        Map<String, Object> addData = new HashMap<>();
        addData.put("creBy", modelImagePlant.getCreateBy());
        addData.put("SentDate", Long.parseLong(SentDate)) ;
        addData.put("creDt", Long.parseLong(modelImagePlant.getCreateDate()));
        addData.put("updBy", modelImagePlant.getCreateBy());
        addData.put("updDt", Long.parseLong(modelImagePlant.getCreateDate()));

        addData.put("Image", url);
        addData.put("ImagePath", fileName);

        mModelRef.setValue(addData).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionImagePlant.updateSync(modelImagePlant.getId() , SentDate , url);

                if(functionImagePlant.getModelListNotSent().size()>0) {
                    modelImagePlant = functionImagePlant.getModelNotSent();
                    // The next image is not written directly; its file is uploaded first.
                    uploadFromFile("ImagePlant" , modelImagePlant.getCaneYearId(),"image",modelImagePlant.getCreateDate() , modelImagePlant.getKeyRef(),modelImagePlant.getImage());
                }else{
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

//    Period Chance 1
    private void SentChance1(String fileName , String stringUrl)
    {
        // Sends the current period-1 record. fileName and stringUrl are empty when the record has
        // no image; stringUrl must not be null because isEmpty is called on it.
        final String SentDate = Calendar.getInstance().getTimeInMillis()+"";


        DatabaseReference mRootRef = getFirebaseMaster();
        DatabaseReference mModelRef = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("periods").child(modelPeriod1.getKeyRef()).child("p1");
        // The same map is written to both periods and periodsBackup.
        DatabaseReference mModelRefBackup = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("periodsBackup").child(modelPeriod1.getKeyRef()).child("p1");

        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("creBy", modelPeriod1.getCreateBy());
        childUpdates.put("SentDate", Long.parseLong(SentDate));
        childUpdates.put("creDt",  Long.parseLong(modelPeriod1.getCreateDate()));
        childUpdates.put("updBy", modelPeriod1.getCreateBy());
        childUpdates.put("updDt", Long.parseLong(modelPeriod1.getCreateDate()));
        // updBy and updDt default to the creator and create time. A non-empty updateBy overrides
        // both, and then the update date must also parse as a number.
        if (modelPeriod1.getUpdateBy() != null && !modelPeriod1.getUpdateBy().isEmpty()) {

            childUpdates.put("updBy", modelPeriod1.getUpdateBy());
            childUpdates.put("updDt",  Long.parseLong(modelPeriod1.getUpdateDate()));
        }
        childUpdates.put("PlantDate", modelPeriod1.getPlantDate());
        childUpdates.put("FertilizerRoundDate", modelPeriod1.getFertilizerRoundDate());
        childUpdates.put("NaturalFertilizerDate", modelPeriod1.getNaturalFertilizerDate());
        childUpdates.put("DolomiteDate", modelPeriod1.getDolomiteDate());
        childUpdates.put("GerminationPercent", modelPeriod1.getGerminationPercent());

        childUpdates.put("Groove", modelPeriod1.getGroove());
        childUpdates.put("GrooveType", modelPeriod1.getGrooveType());
        childUpdates.put("RipperMode", modelPeriod1.getRipperMode());
        childUpdates.put("HardSoilBlast", modelPeriod1.getHardSoilBlast());

        childUpdates.put("FertilizerMode", modelPeriod1.getFertilizerMode());
        childUpdates.put("fertilizerType", modelPeriod1.getFertilizerType());
        childUpdates.put("GreenManure", modelPeriod1.getGreenManure());

        childUpdates.put("SeedCode", modelPeriod1.getSeedCode());

        childUpdates.put("SoilMoisture", modelPeriod1.getSoilMoisture());

        childUpdates.put("Watering", modelPeriod1.getWatering());
        childUpdates.put("AmountWatering", modelPeriod1.getAmountWatering());
        childUpdates.put("PreservationLeaf", modelPeriod1.getPreservationLeaf());

        childUpdates.put("FoliarFertilizer", modelPeriod1.getFoliarFertilizer());
        childUpdates.put("AmountFoliarFertilizer", modelPeriod1.getAmountFoliarFertilizer());
        childUpdates.put("InjectableContraceptive", modelPeriod1.getInjectableContraceptive());
        childUpdates.put("Weed", modelPeriod1.getWeed());

        childUpdates.put("weeding", modelPeriod1.getWeeding());
        childUpdates.put("weedingMethod", modelPeriod1.getWeedingMethod());
        childUpdates.put("reasonsNoWeeding", modelPeriod1.getReasonsNoWeeding());
        childUpdates.put("weedingTools", modelPeriod1.getWeedingTools());
        childUpdates.put("weedingChemical", modelPeriod1.getWeedingChemical());
        childUpdates.put("weedingChemicalRate", modelPeriod1.getWeedingChemicalRate());

        childUpdates.put("FertilizerRound", modelPeriod1.getFertilizerRound());
        childUpdates.put("AmountFertilizerRound", modelPeriod1.getAmountFertilizerRound());
        childUpdates.put("NaturalFertilizer", modelPeriod1.getNaturalFertilizer());
        childUpdates.put("AmountNaturalFertilizer", modelPeriod1.getAmountNaturalFertilizer());
        childUpdates.put("Dolomite", modelPeriod1.getDolomite());
        childUpdates.put("AmountDolomite", modelPeriod1.getAmountDolomite());

        childUpdates.put("EvaluationTonPerRai", modelPeriod1.getEvaluationTonPerRai());
        childUpdates.put("EvaluationTotalTon", modelPeriod1.getEvaluationTotalTon());
        childUpdates.put("CuttingType", modelPeriod1.getCuttingType());

        childUpdates.put("RepairingCane", modelPeriod1.getRepairingCane());
        childUpdates.put("repairingCaneStatus", modelPeriod1.getRepairingCaneStatus());
        childUpdates.put("repairingCaneArea", modelPeriod1.getRepairingCaneArea());
        childUpdates.put("repairingCaneNotifyDate", modelPeriod1.getRepairingCaneNotifyDate());
        childUpdates.put("repairingCaneEndDate", modelPeriod1.getRepairingCaneEndDate());
        childUpdates.put("evaluationTonPerRaiRepairing", modelPeriod1.getEvaluationTonPerRaiRepairing());

        childUpdates.put("Suggestion", modelPeriod1.getSuggestion());

        // updateChildren merges, so without a new URL any Image and ImagePath already on the
        // server stay as they were.
        if (!stringUrl.isEmpty()) {
            childUpdates.put("Image", stringUrl);
            childUpdates.put("ImagePath", fileName);
        }

        // These two writes are not awaited; the period data reaches the server even when the plot
        // later turns out to be unapproved.
        mModelRefBackup.updateChildren(childUpdates);
        mModelRef.updateChildren(childUpdates);

        // Without a plant code the area node is read once to check approval and fetch the land
        // number.
        if (modelPeriod1.getPlantCode().isEmpty()) {

            DatabaseReference mDatabase = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("areas").child(modelPeriod1.getKeyRef());
            mDatabase.addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                            try {
                                MPlant data = dataSnapshot.getValue(MPlant.class);
                                // A missing area node gives null here and lands in the catch
                                // below.
                                if (data.approveSts == 0) {
                                    ProgressDialogSent();

                                    // AreaPre is shown with grouping and two decimals, e.g. 1234.5
                                    // becomes "1,234.50" in a locale that uses those separators.
                                    String msg = "ส่งข้อมูลไม่ได้ แปลงนี้ไม่ได้รับการอนุมัติ กรุณารอจนกว่าจะได้รับการอนุมัติ\n" +
                                            "key:" + modelPeriod1.getKeyRef() + "\n" +
                                            "พื้นที่:" + String.format("%,.2f", data.DetailPlant.AreaPre) + "\n" +
                                            "รหัสชาวไร่:" + data.bnm_profile.code + "\n" +
                                            "เวลา:" + dateTime;
                                    Alert(msg);

                                    // The record is not marked as synced; adding its id keeps it
                                    // out of the rest of this run.
                                    idSparedList.add(modelPeriod1.getId() + "");

                                    if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                                        modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);

                                        // A record without an image is sent straight away with
                                        // empty file name and URL; one with an image is uploaded
                                        // first.
                                        if (modelPeriod1.getImage() == null) {
                                            SentChance1("", "");
                                        } else {
                                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                        }
                                    } else {
                                        HideDialogSent();
                                        Alert("ส่งข้อมูลเรียบร้อย");
                                        checkSizeData();
                                    }
                                } else {
                                    // The land number becomes the plant code both in memory and in
                                    // local storage, so later sends of this record skip the
                                    // approval read.
                                    modelPeriod1.setPlantCode(data.landno);
                                    functionPeriod1.updatePlantCode(data.landno, modelPeriod1.getId());
                                    updatePlantDateDetailPlant(modelPeriod1);

                                    // The same map is written to periods again; only this write's
                                    // success marks the record as synced.
                                    mModelRef.updateChildren(childUpdates).addOnSuccessListener(
                                            new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    ProgressDialogSent();
                                                    functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                                                    if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                                                        modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);

                                                        if (modelPeriod1.getImage() == null) {
                                                            SentChance1("", "");
                                                        } else {
                                                            uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                                        }
                                                    } else {
                                                        HideDialogSent();
                                                        Alert("ส่งข้อมูลเรียบร้อย");
                                                        checkSizeData();
                                                    }
                                                }
                                            }
                                    );
                                }
                            } catch (Exception e) {
                                // After an error only this alert is shown; no further record is
                                // picked in this run.
                                Alert("keyRef:" + modelPeriod1.getKeyRef() + " error:" + e.toString());
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        } else {
            // A record that already has a plant code is sent without checking approval.
            updatePlantDateDetailPlant(modelPeriod1);

            mModelRef.updateChildren(childUpdates).addOnSuccessListener(
                    new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            ProgressDialogSent();
                            functionPeriod1.updateSync(modelPeriod1.getId(), SentDate);

                            if (functionPeriod1.getModelListNotSentInSpared(idSparedList).size() > 0) {
                                modelPeriod1 = functionPeriod1.getModelNotSent(idSparedList);
                                if (modelPeriod1.getImage() == null) {
                                    SentChance1("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod1.getCaneYearId(), "periods", "p1", modelPeriod1.getKeyRef(), modelPeriod1.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Copies the plant date into the plot's DetailPlant and stamps the area node with send time
     * and updater. The parameter hides the field of the same name, and mRootRef here is the
     * class-level reference, not the local variable in SentChance1.
     */
    private void updatePlantDateDetailPlant(ModelPeriod1 modelPeriod1){
        DatabaseReference mDatabase = mRootRef.child("inst1").child("tx").child(modelPeriod1.getCaneYearId()).child("areas").child(modelPeriod1.getKeyRef());
        Map<String, Object> premPlot = new HashMap<>();
        premPlot.put("plantDate", modelPeriod1.getPlantDate());
        mDatabase.child("DetailPlant").updateChildren(premPlot) ;


        Long curDate = Calendar.getInstance().getTimeInMillis();
        //General UpdateBy , UpdateDate
        Map<String, Object> generalData = new HashMap<>();
        generalData.put("SentDate", curDate);
        generalData.put("updBy", modelPeriod1.getCreateBy());
        generalData.put("updDt", Long.parseLong(modelPeriod1.getCreateDate()));
        // Same override rule as in SentChance1: a non-empty updateBy replaces the creator, and its
        // update date must parse as a number.
        if (modelPeriod1.getUpdateBy() != null && !modelPeriod1.getUpdateBy().isEmpty()) {

            generalData.put("updBy", modelPeriod1.getUpdateBy());
            generalData.put("updDt",  Long.parseLong(modelPeriod1.getUpdateDate()));
        }
        mDatabase.updateChildren(generalData);
    }

}
