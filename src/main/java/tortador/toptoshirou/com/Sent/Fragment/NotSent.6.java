package tortador.toptoshirou.com.Sent.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import tortador.toptoshirou.com.BaseFragment;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod5;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends locally stored period records that are not yet sent, one at a time. Each period keeps its
 * own chain that runs until its unsent list is empty.
 */
public class NotSent extends BaseFragment {
    /**
     * Each field holds the record currently being sent for its period, and is read at the moment
     * each send attempt is built.
     */
    ModelPeriod2 modelPeriod2;
    ModelPeriod3 modelPeriod3;
    ModelPeriod4 modelPeriod4;
    ModelPeriod5 modelPeriod5;

    // Writes the current record to the periods node and its backup, then checks that it
    // was stored and moves on to the next unsent record; retries when the check fails.
    private void SentChance2(String ImagePath, String Url) {
        // Captured once per attempt, so the server's SentDate and the local sync mark are the same
        // millisecond count. It is kept as a string because updateSync takes it that way, and it
        // is parsed back to a long for the server.
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        // Main node: inst1/tx/<caneYearId>/periods/<keyRef>/p2. The backup below mirrors it under
        // periodsBackup. Both receive the same map.
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod2.getCaneYearId()).child("periods").child(modelPeriod2.getKeyRef()).child("p2");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod2.getCaneYearId()).child("periodsBackup").child(modelPeriod2.getKeyRef()).child("p2");
        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod2.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        // createDate must parse as a long. If it does not, an exception is thrown before either
        // write starts, and nothing of this record is sent.
        params.put("creDt", Long.parseLong(modelPeriod2.getCreateDate()));
        // These default to the creator and creation time. They are overwritten below when an
        // update author is present.
        params.put("updBy", modelPeriod2.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod2.getCreateDate()));

        // When the update author is null or empty, the creator values stay in place. When an
        // update author is present, getUpdateDate must also parse as a long.
        if (modelPeriod2.getUpdateBy() != null && !modelPeriod2.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod2.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod2.getUpdateDate()));
        }
        params.put("FertilizerMode", modelPeriod2.getFertilizerMode());
        params.put("fertilizerType", modelPeriod2.getFertilizerType());
        params.put("FertilizerRound", modelPeriod2.getFertilizerRound());
        params.put("AmountFertilizerRound", modelPeriod2.getAmountFertilizerRound());
        params.put("FertilizerRoundDate", modelPeriod2.getFertilizerRoundDate());
        params.put("GerminationPercent", modelPeriod2.getGerminationPercent());
        params.put("Disease", modelPeriod2.getDisease());
        params.put("Insect", modelPeriod2.getInsect());
        params.put("Watering", modelPeriod2.getWatering());
        params.put("AmountWatering", modelPeriod2.getAmountWatering());
        params.put("RepairingCane", modelPeriod2.getRepairingCane());
        params.put("FoliarFertilizer", modelPeriod2.getFoliarFertilizer());
        params.put("AmountFoliarFertilizer", modelPeriod2.getAmountFoliarFertilizer());
        params.put("InjectableWeed", modelPeriod2.getInjectableWeed());
        params.put("Weed", modelPeriod2.getWeed());
        params.put("weeding", modelPeriod2.getWeeding());
        params.put("weedingMethod", modelPeriod2.getWeedingMethod());
        params.put("reasonsNoWeeding", modelPeriod2.getReasonsNoWeeding());
        params.put("weedingTools", modelPeriod2.getWeedingTools());
        params.put("weedingChemical", modelPeriod2.getWeedingChemical());
        params.put("weedingChemicalRate", modelPeriod2.getWeedingChemicalRate());
        params.put("EvaluationTonPerRai", modelPeriod2.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod2.getEvaluationTotalTon());
        params.put("Suggestion", modelPeriod2.getSuggestion());
        // Url must not be null, because isEmpty is called on it. An empty Url leaves Image and
        // ImagePath out of the map, and updateChildren only touches the keys given, so an image
        // already stored on the server stays as it is.
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        // The backup write is neither awaited nor checked. Only the main node's write and read
        // decide whether the record counts as sent.
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // This is called on each successful write, so it runs once for every record in the
                // chain, not once per batch.
                ProgressDialogSent();
                // This reads the node back before the local record is marked as sent, so a record
                // is marked only once its node is seen on the server.
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // The same SentDate written to the server is stored locally here, so
                            // both sides hold one value. This must run before getModelListNotSent,
                            // or the record just sent would be picked again and sent in an endless
                            // loop.
                            functionPeriod2.updateSync(modelPeriod2.getId(), SentDate);
                            if (functionPeriod2.getModelListNotSent().size() > 0) {
                                // This replaces the field, because the next attempt and its
                                // callbacks read the record from the field and not from a
                                // parameter.
                                modelPeriod2 = functionPeriod2.getModelNotSent();
                                // A record without an image is sent straight away with empty image
                                // values. A record with an image goes through uploadFromFile
                                // instead, using the same path parts as the write.
                                if (modelPeriod2.getImage() == null) {
                                    SentChance2("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod2.getCaneYearId(), "periods", "p2", modelPeriod2.getKeyRef(), modelPeriod2.getImage());
                                }
                            } else {
                                // The dialog is hidden and the completion alert shown only after
                                // the last unsent record has been verified.
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // The node was not found after a reported successful write, so the
                            // same record is sent again with the same image values and a new
                            // SentDate. There is no retry limit.
                            SentChance2(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled verification read also resends the same record with no retry
                        // limit, so a read that keeps being refused repeats the send indefinitely.
                        SentChance2(ImagePath, Url);
                    }
                });
            }
        });

    }

    /**
     * Same flow as SentChance2, but for p3. It adds caneVarietiesTon and sends no RepairingCane.
     * Keys must match what readers of the p3 node expect, including their mixed casing.
     */
    private void SentChance3(String ImagePath, String Url) {
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod3.getCaneYearId()).child("periods").child(modelPeriod3.getKeyRef()).child("p3");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod3.getCaneYearId()).child("periodsBackup").child(modelPeriod3.getKeyRef()).child("p3");
        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod3.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod3.getCreateDate()));
        params.put("updBy", modelPeriod3.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod3.getCreateDate()));

        if (modelPeriod3.getUpdateBy() != null && !modelPeriod3.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod3.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod3.getUpdateDate()));
        }
        params.put("FertilizerMode", modelPeriod3.getFertilizerMode());
        params.put("fertilizerType", modelPeriod3.getFertilizerType());
        params.put("FertilizerRound", modelPeriod3.getFertilizerRound());
        params.put("AmountFertilizerRound", modelPeriod3.getAmountFertilizerRound());
        params.put("FertilizerRoundDate", modelPeriod3.getFertilizerRoundDate());
        params.put("GerminationPercent", modelPeriod3.getGerminationPercent());
        params.put("Disease", modelPeriod3.getDisease());
        params.put("Insect", modelPeriod3.getInsect());
        params.put("Watering", modelPeriod3.getWatering());
        params.put("AmountWatering", modelPeriod3.getAmountWatering());
        params.put("FoliarFertilizer", modelPeriod3.getFoliarFertilizer());
        params.put("AmountFoliarFertilizer", modelPeriod3.getAmountFoliarFertilizer());
        params.put("InjectableWeed", modelPeriod3.getInjectableWeed());
        params.put("Weed", modelPeriod3.getWeed());
        params.put("weeding", modelPeriod3.getWeeding());
        params.put("weedingMethod", modelPeriod3.getWeedingMethod());
        params.put("reasonsNoWeeding", modelPeriod3.getReasonsNoWeeding());
        params.put("weedingTools", modelPeriod3.getWeedingTools());
        params.put("weedingChemical", modelPeriod3.getWeedingChemical());
        params.put("weedingChemicalRate", modelPeriod3.getWeedingChemicalRate());
        params.put("EvaluationTonPerRai", modelPeriod3.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod3.getEvaluationTotalTon());
        params.put("caneVarietiesTon", modelPeriod3.getCaneVarietiesTon());
        params.put("Suggestion", modelPeriod3.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        // As with p2, the backup write's outcome does not affect whether the record is marked as
        // sent.
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ProgressDialogSent();
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            functionPeriod3.updateSync(modelPeriod3.getId(), SentDate);
                            if (functionPeriod3.getModelListNotSent().size() > 0) {
                                modelPeriod3 = functionPeriod3.getModelNotSent();
                                if (modelPeriod3.getImage() == null) {
                                    SentChance3("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod3.getCaneYearId(), "periods", "p3", modelPeriod3.getKeyRef(), modelPeriod3.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // Unbounded resend of the same record, as in SentChance2.
                            SentChance3(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        SentChance3(ImagePath, Url);
                    }
                });
            }
        });
    }

    /**
     * Same flow for p4, with its own field set: cutting, wasted space, repairingCaneStatus and
     * cardingCaneLeaves, with no fertilizer or watering keys.
     */
    private void SentChance4(String ImagePath, String Url) {
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod4.getCaneYearId()).child("periods").child(modelPeriod4.getKeyRef()).child("p4");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod4.getCaneYearId()).child("periodsBackup").child(modelPeriod4.getKeyRef()).child("p4");

        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod4.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod4.getCreateDate()));
        params.put("updBy", modelPeriod4.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod4.getCreateDate()));
        if (modelPeriod4.getUpdateBy() != null && !modelPeriod4.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod4.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod4.getUpdateDate()));
        }
        params.put("Disease", modelPeriod4.getDisease());
        params.put("Insect", modelPeriod4.getInsect());
        params.put("Weed", modelPeriod4.getWeed());
        params.put("weeding", modelPeriod4.getWeeding());
        params.put("weedingMethod", modelPeriod4.getWeedingMethod());
        params.put("reasonsNoWeeding", modelPeriod4.getReasonsNoWeeding());
        params.put("weedingTools", modelPeriod4.getWeedingTools());
        params.put("weedingChemical", modelPeriod4.getWeedingChemical());
        params.put("weedingChemicalRate", modelPeriod4.getWeedingChemicalRate());
        params.put("repairingCaneStatus", modelPeriod4.getRepairingCaneStatus());
        params.put("EvaluationTonPerRai", modelPeriod4.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod4.getEvaluationTotalTon());
        params.put("GroupCutting", modelPeriod4.getGroupCutting());
        params.put("CuttingType", modelPeriod4.getCuttingType());
        params.put("WastedSpaceRai", modelPeriod4.getWastedSpaceRai());
        params.put("WastedSpacePercent", modelPeriod4.getWastedSpacePercent());
        params.put("cardingCaneLeaves", modelPeriod4.getCardingCaneLeaves());
        params.put("Suggestion", modelPeriod4.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ProgressDialogSent();
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // Marking the record as sent must come before the unsent list is read
                            // again, or the same record is chosen once more.
                            functionPeriod4.updateSync(modelPeriod4.getId(), SentDate);
                            if (functionPeriod4.getModelListNotSent().size() > 0) {
                                modelPeriod4 = functionPeriod4.getModelNotSent();
                                if (modelPeriod4.getImage() == null) {
                                    SentChance4("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod4.getCaneYearId(), "periods", "p4", modelPeriod4.getKeyRef(), modelPeriod4.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // Unbounded resend of the same record when its node is not found.
                            SentChance4(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        SentChance4(ImagePath, Url);
                    }
                });
            }
        });


    }

    /**
     * Same flow for p5, with the smallest field set. It has no weeding keys beyond Weed.
     */
    private void SentChance5(String ImagePath, String Url) {
        final String SentDate = "" + Calendar.getInstance().getTimeInMillis();
        final DatabaseReference mModelRef = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod5.getCaneYearId()).child("periods").child(modelPeriod5.getKeyRef()).child("p5");
        DatabaseReference mModelRef2 = getFirebaseMaster().child("inst1").child("tx").child(modelPeriod5.getCaneYearId()).child("periodsBackup").child(modelPeriod5.getKeyRef()).child("p5");
        Map<String, Object> params = new HashMap<>();
        params.put("creBy", modelPeriod5.getCreateBy());
        params.put("SentDate", Long.parseLong(SentDate));
        params.put("creDt", Long.parseLong(modelPeriod5.getCreateDate()));
        params.put("updBy", modelPeriod5.getCreateBy());
        params.put("updDt", Long.parseLong(modelPeriod5.getCreateDate()));
        if (modelPeriod5.getUpdateBy() != null && !modelPeriod5.getUpdateBy().isEmpty()) {
            params.put("updBy", modelPeriod5.getUpdateBy());
            params.put("updDt", Long.parseLong(modelPeriod5.getUpdateDate()));
        }
        params.put("Disease", modelPeriod5.getDisease());
        params.put("Insect", modelPeriod5.getInsect());
        params.put("Weed", modelPeriod5.getWeed());
        params.put("EvaluationTonPerRai", modelPeriod5.getEvaluationTonPerRai());
        params.put("EvaluationTotalTon", modelPeriod5.getEvaluationTotalTon());
        params.put("GroupCutting", modelPeriod5.getGroupCutting());
        params.put("CuttingType", modelPeriod5.getCuttingType());
        params.put("WastedSpaceRai", modelPeriod5.getWastedSpaceRai());
        params.put("WastedSpacePercent", modelPeriod5.getWastedSpacePercent());
        params.put("Suggestion", modelPeriod5.getSuggestion());
        if (!Url.isEmpty()) {
            params.put("Image", Url);
            params.put("ImagePath", ImagePath);
        }
        mModelRef2.updateChildren(params);
        mModelRef.updateChildren(params).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                ProgressDialogSent();
                mModelRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // Marking the record as sent must come before the unsent list is read
                            // again, or the same record is chosen once more.
                            functionPeriod5.updateSync(modelPeriod5.getId(), SentDate);
                            if (functionPeriod5.getModelListNotSent().size() > 0) {
                                modelPeriod5 = functionPeriod5.getModelNotSent();
                                if (modelPeriod5.getImage() == null) {
                                    SentChance5("", "");
                                } else {
                                    uploadFromFile("Periods", modelPeriod5.getCaneYearId(), "periods", "p5", modelPeriod5.getKeyRef(), modelPeriod5.getImage());
                                }
                            } else {
                                HideDialogSent();
                                Alert("ส่งข้อมูลเรียบร้อย");
                                checkSizeData();
                            }
                        } else {
                            // Unbounded resend of the same record when its node is not found.
                            SentChance5(ImagePath, Url);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        SentChance5(ImagePath, Url);
                    }
                });
            }
        });
    }
}
