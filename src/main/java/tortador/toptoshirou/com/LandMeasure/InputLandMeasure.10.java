package tortador.toptoshirou.com.LandMeasure;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAddress;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import java.util.ArrayList;

/**
 * Form for a land-measure record. Each picker keeps its chosen code in a String field ("" means
 * not chosen) and shows the label in the matching EditText. Typed amounts are read straight from
 * their EditTexts when the form is validated.
 */
public class InputLandMeasure extends BaseActivity {

    EditText CaneYearEdt;
    EditText ZoneEdt;
    EditText CaneTypeEdt;
    EditText plantStatusEdt;
    EditText ProvinceEdt;
    EditText DistrictEdt;
    EditText SubDistrictEdt;
    EditText VillageEdt;
    EditText RootEdt;
    EditText SequenceEdt;
    EditText AmountDolomiteEdt;
    EditText AmountFertilizerRound1Edt;
    EditText AmountFoliarFertilizerEdt;
    EditText AmountNaturalFertilizerEdt;
    EditText AmountWateringEdt;
    EditText EvaluationTonPerRaiEdt;
    EditText EvaluationTotalTonEdt;
    EditText evaluationTonPerRaiRepairingEdt;
    EditText repairingCaneAreaEdt;
    EditText weedingChemicalRateEdt;
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPlantStatusList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSelfLandList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mTitleDeedTypeList = new ArrayList<>();
    EditText SelfLandEdt, titleDeedTypeEdt;
    /**
     * These ids start as "" and are compared with equals in the dialogs, so they must never be set
     * to null.
     */
    String CaneYearId = "", CaneYearName = "", CaneTypeId = "", CaneTypeName = "";
    String plantStatusId = "", plantStatusName = "";
    String ZoneId = "";
    String ProvinceId = "", DistrictId = "", SubDistrictId = "", VillageId = "", NewAreaId = "";
    String SelfLand = "", titleDeedType = "";
    String PlantDate = "", GerminationPercent1 = "",
            FertilizerRoundDate = "", NaturalFertilizerDate = "", DolomiteDate = "";
    String SeedCode = "", Groove = "", GrooveType = "", RipperMode = "", SoilMoisture = "", Watering = "";
    String FertilizerMode = "", fertilizerType = "", FertilizerRound1 = "", NaturalFertilizer = "";
    String PreservationLeaf = "", FoliarFertilizer = "", GreenManure = "";
    String InjectableContraceptive = "";
    String Weed = "", weeding = "", weedingMethod = "", reasonsNoWeeding = "", weedingTools = "", weedingChemical = "";

    String Dolomite = "", CuttingType = "";
    String repairingCane = "", repairingCaneStatus = "",
            repairingCaneNotifyDate = "", repairingCaneEndDate = "";

    /**
     * Returns false at the first missing value and gives no hint of which one failed. Picker
     * values count as missing when they are "", and typed amounts when the EditText text is empty.
     * Only emptiness is tested, never the format or range of a value.
     */
    private boolean validateFormChance1() {
        if (PlantDate.isEmpty()) {
            return false;
        }
        if (NaturalFertilizerDate.isEmpty()) {
            return false;
        }
        if (DolomiteDate.isEmpty()) {
            return false;
        }

        if (GerminationPercent1.isEmpty()) {
            return false;
        }
        if (Groove.isEmpty()) {
            return false;
        }
        if (GrooveType.isEmpty()) {
            return false;
        }
        if (RipperMode.isEmpty()) {
            return false;
        }
        if (GreenManure.isEmpty()) {
            return false;
        }
        if (SeedCode.isEmpty()) {
            return false;
        }

        if (SoilMoisture.isEmpty()) {
            return false;
        }
        if (Watering.isEmpty()) {
            return false;
        }
        if (PreservationLeaf.isEmpty()) {
            return false;
        }

        if (FoliarFertilizer.isEmpty()) {
            return false;
        }
        if (InjectableContraceptive.isEmpty()) {
            return false;
        }
        if (Weed.isEmpty()) {
            return false;
        }
        // The weeding checks form a tree keyed on codes. weeding is required only when Weed is
        // "1". weedingMethod is needed when weeding is "1", reasonsNoWeeding when it is "0".
        // weedingTools is needed when the method is "1", the chemical and its rate when it is "2".
        // Any other code skips the branch below it.
        if (weeding.isEmpty() && Weed.equals("1")) {
            return false;
        }
        if (weedingMethod.isEmpty() && Weed.equals("1") && weeding.equals("1")) {
            return false;
        }
        if (reasonsNoWeeding.isEmpty() && Weed.equals("1") && weeding.equals("0")) {
            return false;
        }
        if (weedingTools.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")) {
            return false;
        }
        if (weedingChemical.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            return false;
        }
        if (weedingChemicalRateEdt.getText().toString().isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            return false;
        }

        if (FertilizerMode.isEmpty()) {
            return false;
        }
        // FertilizerMode must be checked for emptiness first: the four fertilizer checks below
        // skip only when the mode equals "0", so an empty mode would otherwise make them required.
        if (fertilizerType.isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (FertilizerRound1.isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (AmountFertilizerRound1Edt.getText().toString().isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (FertilizerRoundDate.isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (NaturalFertilizer.isEmpty()) {
            return false;
        }
        // The natural fertilizer amount is required whatever NaturalFertilizer holds. The dolomite
        // amount below works the same way, unlike the fertilizer-round fields, which depend on the
        // mode.
        if (AmountNaturalFertilizerEdt.getText().toString().isEmpty()) {
            return false;
        }

        if (Dolomite.isEmpty()) {
            return false;
        }
        if (AmountDolomiteEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (AmountWateringEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (CuttingType.isEmpty()) {
            return false;
        }

        if (repairingCane.isEmpty()) {
            return false;
        }
        // Every repairing field below is required unless repairingCane is exactly "2". Any other
        // non-empty code, including an unlisted one, makes all five mandatory.
        if (repairingCaneStatus.isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if (repairingCaneAreaEdt.getText().toString().isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if (repairingCaneNotifyDate.isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if (repairingCaneEndDate.isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if (evaluationTonPerRaiRepairingEdt.getText().toString().isEmpty() && !repairingCane.equals("2")) {
            return false;
        }

        // The image check comes last, so a missing image is only reported once every text field
        // and selection has passed.
        if (DataImage == null) {
            return false;
        }

        return true;
    }

    private void ShowDialogZone() {
        // The zone list is re-read on every open, keyed by the current CaneYearId. It is not
        // cleared when CaneYearId is still "".
        mZoneList = functionMasterNormal.getModelListByKeyByProductionYearCode("zone", CaneYearId);
        final String Code[] = new String[mZoneList.size()];
        final String Name[] = new String[mZoneList.size()];
        // If no code matches the stored id, for example when nothing has been picked yet, the
        // first row is shown checked. Nothing is stored until a row is actually tapped. With an
        // empty list the dialog opens with no rows.
        int selectIdx = 0;
        for (int idx = 0; idx < mZoneList.size(); idx++) {
            Code[idx] = mZoneList.get(idx).getMasterId();
            // Each label carries its code, e.g. code "05" with name "Khon" is shown as "[05]
            // Khon".
            Name[idx] = "[" + Code[idx] + "] " + mZoneList.get(idx).getMasterName();
            if (Code[idx].equals(ZoneId)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ZoneId = Code[which];
                ZoneEdt.setText(Name[which]);
                // initJoinProject is rerun on every zone pick, including re-picking the current
                // zone.
                initJoinProject();
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private void ShowDialogProvince() {
        ArrayList<ModelAddress> mModelList = functionAddress.getModelProvinceList();
        String Code[] = new String[mModelList.size()];
        String Name[] = new String[mModelList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mModelList.size(); idx++) {
            Code[idx] = mModelList.get(idx).getProvinceId();
            Name[idx] = mModelList.get(idx).getProvinceName();
            if (Code[idx].equals(ProvinceId)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // District, sub-district and village lists are each loaded by their parent's id.
                // Picking any province, even the same one again, clears all three ids and their
                // fields so no child from another province stays selected.
                DistrictId = "";
                SubDistrictId = "";
                VillageId = "";
                DistrictEdt.setText("");
                SubDistrictEdt.setText("");
                VillageEdt.setText("");
                ProvinceId = Code[which];
                ProvinceEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private void ShowDialogDistrict() {
        // The district list is loaded by ProvinceId, so the dialog is refused while no province is
        // chosen. The sub-district and village dialogs below follow the same rule with their own
        // parents.
        if (ProvinceId.isEmpty()) {
            alertBase("กรุณาเลือกจังหวัดก่อน");
        } else {
            ArrayList<ModelAddress> mModelList = functionAddress.getModelDistrictList(ProvinceId);
            String Code[] = new String[mModelList.size()];
            String Name[] = new String[mModelList.size()];
            int selectIdx = 0;
            for (int idx = 0; idx < mModelList.size(); idx++) {
                Code[idx] = mModelList.get(idx).getDistrictId();
                Name[idx] = mModelList.get(idx).getDistrictName();
                if (Code[idx].equals(DistrictId)) {
                    selectIdx = idx;
                }
            }
            AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
            ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same cascade one level down: a new district clears the sub-district and
                    // village.
                    SubDistrictId = "";
                    VillageId = "";
                    SubDistrictEdt.setText("");
                    VillageEdt.setText("");
                    DistrictId = Code[which];
                    DistrictEdt.setText(Name[which]);
                    dialog.dismiss();
                }
            });
            ad.show();
        }
    }

    private void ShowDialogSubDistrict() {
        if (DistrictId.isEmpty()) {
            alertBase("กรุณาเลือกอำเภอ");
        } else {
            ArrayList<ModelAddress> mModelList = functionAddress.getModelSubDistrictList(DistrictId);
            String Code[] = new String[mModelList.size()];
            String Name[] = new String[mModelList.size()];
            int selectIdx = 0;
            for (int idx = 0; idx < mModelList.size(); idx++) {
                Code[idx] = mModelList.get(idx).getSubDistrictId();
                Name[idx] = mModelList.get(idx).getSubDistrictName();
                if (Code[idx].equals(SubDistrictId)) {
                    selectIdx = idx;
                }
            }
            AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
            ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VillageId = "";
                    VillageEdt.setText("");
                    SubDistrictId = Code[which];
                    SubDistrictEdt.setText(Name[which]);
                    dialog.dismiss();
                }
            });
            ad.show();
        }
    }

    private void ShowDialogVillage() {
        if (SubDistrictId.isEmpty()) {
            alertBase("กรุณาเลือกตำบลก่อน");
        } else {
            ArrayList<ModelAddress> mModelList = functionAddress.getModelVillageList(SubDistrictId);
            String Code[] = new String[mModelList.size()];
            String Name[] = new String[mModelList.size()];
            int selectIdx = 0;
            for (int idx = 0; idx < mModelList.size(); idx++) {
                Code[idx] = mModelList.get(idx).getVillageId();
                Name[idx] = mModelList.get(idx).getVillageName();
                if (Code[idx].equals(VillageId)) {
                    selectIdx = idx;
                }
            }
            AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
            ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VillageId = Code[which];
                    VillageEdt.setText(Name[which]);
                    dialog.dismiss();
                }
            });
            ad.show();
        }
    }

    private void ShowDialogCaneYear() {
        // mCaneYearList is not reloaded here, so the dialog shows whatever the list held when it
        // was last filled.
        final String Code[] = new String[mCaneYearList.size()];
        final String Name[] = new String[mCaneYearList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mCaneYearList.size(); idx++) {
            Code[idx] = mCaneYearList.get(idx).getMasterId();
            Name[idx] = mCaneYearList.get(idx).getMasterName();
            if (Code[idx].equals(CaneYearId)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CaneYearId = Code[which];
                CaneYearName = Name[which];

                CaneYearEdt.setText(Name[which]);
                // Root and Sequence are disabled only for cane year id "2223". Their current text
                // is left in place, and their enabled state changes only when a year is picked
                // here.
                if (CaneYearId.equals("2223")) {
                    RootEdt.setEnabled(false);
                    SequenceEdt.setEnabled(false);
                } else {
                    RootEdt.setEnabled(true);
                    SequenceEdt.setEnabled(true);
                }
                // The zone list is loaded per cane year in ShowDialogZone, so the old zone may not
                // exist for the new year. It is cleared, and initJoinProject is rerun after the
                // change.
                ZoneId = "";
                ZoneEdt.setText(null);
                initJoinProject();
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private void ShowDialogPlantStatus() {
        final String Code[] = new String[mPlantStatusList.size()];
        final String Name[] = new String[mPlantStatusList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mPlantStatusList.size(); idx++) {
            Code[idx] = mPlantStatusList.get(idx).getMasterId();
            Name[idx] = mPlantStatusList.get(idx).getMasterName();
            if (Code[idx].equals(plantStatusId)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                plantStatusId = Code[which];
                plantStatusName = Name[which];

                plantStatusEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private void ShowDialogCaneType() {
        final String Code[] = new String[mCaneTypeList.size()];
        final String Name[] = new String[mCaneTypeList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mCaneTypeList.size(); idx++) {
            Code[idx] = mCaneTypeList.get(idx).getMasterId();
            Name[idx] = mCaneTypeList.get(idx).getMasterName();
            if (Code[idx].equals(CaneTypeId)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CaneTypeId = Code[which];
                CaneTypeName = Name[which];
                CaneTypeEdt.setText(Name[which]);
                // Every cane type pick sets NewAreaId to "N", whichever type is chosen, before
                // initJoinProject runs.
                NewAreaId = "N";
                initJoinProject();
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private void ShowDialogSelfLand() {
        final String Code[] = new String[mSelfLandList.size()];
        final String Name[] = new String[mSelfLandList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mSelfLandList.size(); idx++) {
            Code[idx] = mSelfLandList.get(idx).getMasterId();
            Name[idx] = mSelfLandList.get(idx).getMasterName();
            if (Code[idx].equals(SelfLand)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SelfLand = Code[which];
                SelfLandEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        ad.show();
    }

    private void ShowDialogTitleDeedType() {
        final String Code[] = new String[mTitleDeedTypeList.size()];
        final String Name[] = new String[mTitleDeedTypeList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mTitleDeedTypeList.size(); idx++) {
            Code[idx] = mTitleDeedTypeList.get(idx).getMasterId();
            Name[idx] = mTitleDeedTypeList.get(idx).getMasterName();
            if (Code[idx].equals(titleDeedType)) {
                selectIdx = idx;
            }
        }
        AlertDialog.Builder ad = new AlertDialog.Builder(InputLandMeasure.this);
        ad.setSingleChoiceItems(Name, selectIdx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                titleDeedType = Code[which];
                titleDeedTypeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        ad.show();
    }

}
