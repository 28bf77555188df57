package tortador.toptoshirou.com.Sent.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer2;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends locally saved period records that have not reached the Firebase master database yet, one
 * at a time. Each send starts the next one from its success callback.
 */
public class NotSent extends BaseFragment {

    /**
     * Each field holds the record currently being sent for its period type. The send methods read
     * it, then replace it with the next unsent record.
     */
    ModelPeriod6 modelPeriod6;
    ModelPeriod7 modelPeriod7;
    ModelPeriodFarmer1 modelPeriodFarmer1;
    ModelPeriodFarmer2 modelPeriodFarmer2;

    //_____________________Period6
    private void SentChance6(String ImagePath, String Url) {
        // Captured once so that the SentDate written to the server and the value passed to
        // updateSync are the same millisecond count. This method sends whatever modelPeriod6
        // already holds, so the caller must set it first.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        // The path is inst1/tx/<caneYearId>/periods/<keyRef>/p6. A null caneYearId or keyRef fails
        // here before anything is sent.
        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod6.getCaneYearId()).child("periods")
                .child(modelPeriod6.getKeyRef()).child("p6");

        // The same values are mirrored under periodsBackup. This write is not awaited, and its
        // result never affects the local sync flag.
        final DatabaseReference mModelRef2 = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod6.getCaneYearId()).child("periodsBackup")
                .child(modelPeriod6.getKeyRef()).child("p6");


        Map<String, Object> postValues = new HashMap<>();

        // updBy and updDt default to the creator and the creation time, and are overwritten only
        // when a non-empty updater is set. createDate, and updateDate when it is used, must be
        // numeric strings or Long.parseLong throws.
        postValues.put("creBy", modelPeriod6.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriod6.getCreateDate()));
        postValues.put("updBy", modelPeriod6.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriod6.getCreateDate()));
        if (modelPeriod6.getUpdateBy() != null && !modelPeriod6.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriod6.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriod6.getUpdateDate()));
        }

        postValues.put("Disease", modelPeriod6.getDisease());
        postValues.put("Insect", modelPeriod6.getInsect());
        postValues.put("Weed", modelPeriod6.getWeed());
        postValues.put("EvaluationTonPerRai", modelPeriod6.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriod6.getEvaluationTotalTon());
        postValues.put("GroupCutting", modelPeriod6.getGroupCutting());
        postValues.put("CuttingType", modelPeriod6.getCuttingType());
        postValues.put("WastedSpaceRai", modelPeriod6.getWastedSpaceRai());
        postValues.put("WastedSpacePercent", modelPeriod6.getWastedSpacePercent());
        postValues.put("Suggestion", modelPeriod6.getSuggestion());
        // An empty Url leaves Image and ImagePath out. updateChildren changes only the listed
        // keys, so an image already on the server stays. Url must not be null.
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        mModelRef2.updateChildren(postValues);
        // Only success is handled. If the primary write fails, the record stays unsent locally and
        // the chain stops here.
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // Reads the node back once before marking the record synced. If the node is
                // missing or the read is cancelled, the same record is resent with the same image
                // values, with no limit on retries.
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // Marks the local record sent with the same SentDate, so it drops out
                            // of the unsent list checked on the next line.
                            functionPeriod6.updateSync(modelPeriod6.getId(), SentDate);
                            if (functionPeriod6.getModelListNotSent().size() > 0) {
                                modelPeriod6 = functionPeriod6.getModelNotSent();
                                // A record with no image is sent directly with empty image values.
                                // Otherwise its image goes to uploadFromFile under the p6 node,
                                // even when the image string is empty.
                                if (modelPeriod6.getImage() == null) {
                                    SentChance6("","");
                                } else {
                                    uploadFromFile("Periods",modelPeriod6.getCaneYearId(),"periods","p6",modelPeriod6.getKeyRef(),modelPeriod6.getImage());
                                }
                            } else {
                                // Reached only when no unsent p6 record remains: close the dialog,
                                // show the done message, then call checkSizeData.
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            SentChance6(ImagePath,Url);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        SentChance6(ImagePath,Url);
                    }
                });
            }
        });
    }

    //_____________________Period7
    private void SentChance7(String ImagePath, String Url) {
        // Unlike SentChance6, this reloads modelPeriod7 from the unsent list on every call, so a
        // record set by the caller is replaced by whatever getModelNotSent returns.
        modelPeriod7 = functionPeriod7.getModelNotSent();
        // As in p6, one timestamp serves both the server SentDate and the local updateSync.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod7.getCaneYearId()).child("periods")
                .child(modelPeriod7.getKeyRef()).child("p7");

        final DatabaseReference mModelRef2 = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriod7.getCaneYearId()).child("periodsBackup")
                .child(modelPeriod7.getKeyRef()).child("p7");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriod7.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriod7.getCreateDate()));
        postValues.put("updBy", modelPeriod7.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriod7.getCreateDate()));
        if (modelPeriod7.getUpdateBy() != null && !modelPeriod7.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriod7.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriod7.getUpdateDate()));
        }

        postValues.put("Disease", modelPeriod7.getDisease());
        postValues.put("Insect", modelPeriod7.getInsect());
        postValues.put("Weed", modelPeriod7.getWeed());
        postValues.put("EvaluationTonPerRai", modelPeriod7.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriod7.getEvaluationTotalTon());
        postValues.put("GroupCutting", modelPeriod7.getGroupCutting());
        postValues.put("CuttingType", modelPeriod7.getCuttingType());
        postValues.put("WastedSpaceRai", modelPeriod7.getWastedSpaceRai());
        postValues.put("WastedSpacePercent", modelPeriod7.getWastedSpacePercent());
        // caneVarietiesTon is the one field p7 sends that p6 does not. Otherwise both write the
        // same keys.
        postValues.put("caneVarietiesTon", modelPeriod7.getCaneVarietiesTon());
        postValues.put("Suggestion", modelPeriod7.getSuggestion());
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        // The backup write is not awaited here either; only the primary write gates the read-back
        // and the sync flag.
        mModelRef2.updateChildren(postValues);
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // A missing node or a cancelled read resends the current record, which the reload
                // at the top of the method takes again from the unsent list.
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            functionPeriod7.updateSync(modelPeriod7.getId(), SentDate);
                            if (functionPeriod7.getModelListNotSent().size() > 0) {
                                modelPeriod7 = functionPeriod7.getModelNotSent();
                                if (modelPeriod7.getImage() == null) {
                                    SentChance7("","");
                                } else {
                                    uploadFromFile("Periods",modelPeriod7.getCaneYearId(),"periods","p7",modelPeriod7.getKeyRef(),modelPeriod7.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            SentChance7(ImagePath,Url);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        SentChance7(ImagePath,Url);
                    }
                });
            }
        });
    }

    //_____________________FarmerPeriod1
    private void SentChanceFarmer1(String ImagePath, String Url) {
        // Farmer records go only to the periods node, with no periodsBackup copy.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriodFarmer1.getCaneYearId()).child("periods")
                .child(modelPeriodFarmer1.getKeyRef()).child("pFarmer1");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriodFarmer1.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        // createDate must be numeric, and updateDate too when updateBy is non-empty, or parsing
        // throws before any write.
        postValues.put("creDt", Long.parseLong(modelPeriodFarmer1.getCreateDate()));
        postValues.put("updBy", modelPeriodFarmer1.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriodFarmer1.getCreateDate()));
        if (modelPeriodFarmer1.getUpdateBy() != null && !modelPeriodFarmer1.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriodFarmer1.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriodFarmer1.getUpdateDate()));
        }
        postValues.put("PlantDate", modelPeriodFarmer1.getPlantDate());
        postValues.put("FertilizerRoundDate", modelPeriodFarmer1.getFertilizerRoundDate());
        postValues.put("NaturalFertilizerDate", modelPeriodFarmer1.getNaturalFertilizerDate());
        postValues.put("DolomiteDate", modelPeriodFarmer1.getDolomiteDate());
        postValues.put("GerminationPercent", modelPeriodFarmer1.getGerminationPercent());
        postValues.put("Groove", modelPeriodFarmer1.getGroove());
        postValues.put("GrooveType", modelPeriodFarmer1.getGrooveType());
        postValues.put("RipperMode", modelPeriodFarmer1.getRipperMode());
        postValues.put("FertilizerMode", modelPeriodFarmer1.getFertilizerMode());
        postValues.put("GreenManure", modelPeriodFarmer1.getGreenManure());
        postValues.put("SeedCode", modelPeriodFarmer1.getSeedCode());
        postValues.put("SoilMoisture", modelPeriodFarmer1.getSoilMoisture());
        postValues.put("Watering", modelPeriodFarmer1.getWatering());
        postValues.put("AmountWatering", modelPeriodFarmer1.getAmountWatering());
        postValues.put("PreservationLeaf", modelPeriodFarmer1.getPreservationLeaf());
        postValues.put("FoliarFertilizer", modelPeriodFarmer1.getFoliarFertilizer());
        postValues.put("AmountFoliarFertilizer", modelPeriodFarmer1.getAmountFoliarFertilizer());
        postValues.put("InjectableContraceptive", modelPeriodFarmer1.getInjectableContraceptive());
        postValues.put("Weed", modelPeriodFarmer1.getWeed());
        postValues.put("FertilizerRound", modelPeriodFarmer1.getFertilizerRound());
        postValues.put("AmountFertilizerRound", modelPeriodFarmer1.getAmountFertilizerRound());
        postValues.put("NaturalFertilizer", modelPeriodFarmer1.getNaturalFertilizer());
        postValues.put("AmountNaturalFertilizer", modelPeriodFarmer1.getAmountNaturalFertilizer());
        postValues.put("Dolomite", modelPeriodFarmer1.getDolomite());
        postValues.put("AmountDolomite", modelPeriodFarmer1.getAmountDolomite());
        postValues.put("EvaluationTonPerRai", modelPeriodFarmer1.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriodFarmer1.getEvaluationTotalTon());
        postValues.put("Suggestion", modelPeriodFarmer1.getSuggestion());
        // An empty Url keeps any Image and ImagePath already stored on the server.
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        // Unlike p6 and p7, the write succeeding is enough to mark the record synced; there is no
        // read-back. A failed write is not handled, so the record stays unsent.
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                // Uses the SentDate captured at the top of the method, matching the value written
                // to the server.
                functionPeriodFarmer1.updateSync(modelPeriodFarmer1.getId(), SentDate);
                if (functionPeriodFarmer1.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer1 = functionPeriodFarmer1.getModelNotSent();
                    // A null image sends the next record directly; any other value, including an
                    // empty string, goes through uploadFromFile under pFarmer1.
                    if (modelPeriodFarmer1.getImage() == null) {
                        SentChanceFarmer1("","");
                    } else {
                        uploadFromFile("Periods",modelPeriodFarmer1.getCaneYearId(),"periods","pFarmer1",modelPeriodFarmer1.getKeyRef(),modelPeriodFarmer1.getImage());
                    }
                } else {
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }

    //_____________________FarmerPeriod2
    private void SentChanceFarmer2(String ImagePath, String Url) {
        // Same flow as SentChanceFarmer1, under pFarmer2 with its own field set. The caller must
        // set modelPeriodFarmer2 first.
        String SentDate = "" + Calendar.getInstance().getTimeInMillis();

        DatabaseReference mFirebaseDatabaseReference = getFirebaseMaster();

        final DatabaseReference mModelRef = mFirebaseDatabaseReference
                .child("inst1").child("tx").child(modelPeriodFarmer2.getCaneYearId()).child("periods")
                .child(modelPeriodFarmer2.getKeyRef()).child("pFarmer2");


        Map<String, Object> postValues = new HashMap<>();

        postValues.put("creBy", modelPeriodFarmer2.getCreateBy());
        postValues.put("SentDate", Long.parseLong(SentDate));
        postValues.put("creDt", Long.parseLong(modelPeriodFarmer2.getCreateDate()));
        postValues.put("updBy", modelPeriodFarmer2.getCreateBy());
        postValues.put("updDt", Long.parseLong(modelPeriodFarmer2.getCreateDate()));
        if (modelPeriodFarmer2.getUpdateBy() != null && !modelPeriodFarmer2.getUpdateBy().isEmpty()) {
            postValues.put("updBy", modelPeriodFarmer2.getUpdateBy());
            postValues.put("updDt", Long.parseLong(modelPeriodFarmer2.getUpdateDate()));
        }

        postValues.put("FertilizerMode", modelPeriodFarmer2.getFertilizerMode());
        postValues.put("FertilizerRound", modelPeriodFarmer2.getFertilizerRound());
        postValues.put("AmountFertilizerRound", modelPeriodFarmer2.getAmountFertilizerRound());
        postValues.put("FertilizerRoundDate", modelPeriodFarmer2.getFertilizerRoundDate());
        postValues.put("GerminationPercent", modelPeriodFarmer2.getGerminationPercent());
        postValues.put("Disease", modelPeriodFarmer2.getDisease());
        postValues.put("Insect", modelPeriodFarmer2.getInsect());
        postValues.put("Watering", modelPeriodFarmer2.getWatering());
        postValues.put("AmountWatering", modelPeriodFarmer2.getAmountWatering());
        postValues.put("RepairingCane", modelPeriodFarmer2.getRepairingCane());
        postValues.put("FoliarFertilizer", modelPeriodFarmer2.getFoliarFertilizer());
        postValues.put("AmountFoliarFertilizer", modelPeriodFarmer2.getAmountFoliarFertilizer());
        postValues.put("InjectableWeed", modelPeriodFarmer2.getInjectableWeed());
        postValues.put("Weed", modelPeriodFarmer2.getWeed());
        postValues.put("EvaluationTonPerRai", modelPeriodFarmer2.getEvaluationTonPerRai());
        postValues.put("EvaluationTotalTon", modelPeriodFarmer2.getEvaluationTotalTon());
        postValues.put("Suggestion", modelPeriodFarmer2.getSuggestion());
        if (!Url.isEmpty()) {
            postValues.put("Image", Url);
            postValues.put("ImagePath", ImagePath);
        }

        // Success of this single write marks the record synced. There is no backup copy and no
        // read-back.
        Task<Void> task = mModelRef.updateChildren(postValues);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ProgressDialogSent();
                functionPeriodFarmer2.updateSync(modelPeriodFarmer2.getId(), SentDate);
                if (functionPeriodFarmer2.getModelListNotSent().size() > 0) {
                    modelPeriodFarmer2 = functionPeriodFarmer2.getModelNotSent();
                    if (modelPeriodFarmer2.getImage() == null) {
                        SentChanceFarmer2("","");
                    } else {
                        uploadFromFile("Periods",modelPeriodFarmer2.getCaneYearId(),"periods","pFarmer2",modelPeriodFarmer2.getKeyRef(),modelPeriodFarmer2.getImage());
                    }
                } else {
                    // Reached only when no unsent pFarmer2 record remains.
                    HideDialogSent();
                    Alert("ส่งข้อมูลเรียบร้อย");
                    checkSizeData();
                }
            }
        });
    }
}
