package tortador.toptoshirou.com.LandMeasure;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.chip.ChipGroup;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import java.util.ArrayList;

/*
 * Builds the selection dialogs for the land measurement form and writes the chosen
 * values back into the fields.
 */
public class InputLandMeasure extends BaseActivity {

    /**
     * These fields show master names, while the String fields hold the matching codes that get
     * stored.
     */
    EditText WaterSupplyEdt, SoilTypeEdt, PlantContractEdt, AreaGradeEdt, hardSoilBlastByEdt, subsidyEdt, caneDeliveryEdt, WastedSpaceEdt, SlopeEdt, WeedBasicEdt, DiseaseBasicEdt, DepthSoilEdt;

    ChipGroup joinProjectCG;

    /**
     * Each dialog sizes its arrays from its list when it opens, so the list must be filled before
     * that dialog is shown.
     */
    ArrayList<ModelMasterNormal> mWaterSupplyList = new ArrayList<>(), msoilTypeList = new ArrayList<>(), mPlantContractList = new ArrayList<>(), mJoinProjectList = new ArrayList<>(), mAreaGradeList = new ArrayList<>(),
            mHardSoilBlastByList = new ArrayList<>(), mSubsidyList = new ArrayList<>(), mCaneDeliveryList = new ArrayList<>(), mWastedSpaceList = new ArrayList<>(), mSlopeList = new ArrayList<>(),
            mWeedBasicList = new ArrayList<>(), mDiseaseBasicList = new ArrayList<>(), mDepthSoilList = new ArrayList<>();

    /**
     * Each multi-choice field below holds master codes, each followed by "|", e.g. "01|04|". A
     * single-choice field holds one code. All start as "" so that split() and equals() never run
     * on null.
     */
    String CaneYearId = "", WaterSupply = "", SoilType = "", PlantContract = "", JoinProject1 = "", JoinProject2 = "", JoinProject3 = "", joinProject4 = "", joinProject5 = "", joinProject6 = "", joinProject7 = "",
            joinProject8 = "", joinProject9 = "", joinProject10 = "", hardSoilBlastBy = "", AreaGrade = "", subsidy = "", caneDelivery = "", WastedSpace = "", Slope = "", WeedBasic = "", DiseaseBasic = "", DepthSoil = "";

    /**
     * Multi-choice dialog for water supply. The stored value changes only when the "เลือก" button
     * is pressed. Any other way of closing the dialog keeps the old codes and text, and the next
     * open rebuilds the ticks from the stored codes.
     */
    private void ShowDialogWaterSupply() {
        final boolean[] Select = new boolean[mWaterSupplyList.size()];
        // String.split drops trailing empty strings, so the closing "|" adds no extra element:
        // "01|04|" gives ["01","04"].
        String[] ss = WaterSupply.split("\\|");
        final String[] Code = new String[mWaterSupplyList.size()];
        final String[] Name = new String[mWaterSupplyList.size()];

        for (int i = 0; i < mWaterSupplyList.size(); i++) {
            Code[i] = mWaterSupplyList.get(i).getMasterId();
            Name[i] = mWaterSupplyList.get(i).getMasterName();

            // The result of CheckSelect against the stored codes sets each item's starting tick.
            if (CheckSelect(Code[i], ss)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The same Select array is given to the dialog and updated here, so the button handler
        // below reads the ticks as they were when it was pressed.
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The value is rebuilt from scratch each time, so unticked codes drop out. With
                // nothing ticked, both the value and the field end up empty.
                WaterSupply = "";
                int takeCount = 0;
                String selectedName = "", resultName = "";
                String selectedCode = "";
                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        WaterSupply += Code[j] + "|";
                        selectedName += Name[j] + ",";
                        // The entry named exactly "ไม่มี" overrides the other choices. Example:
                        // ticking codes 01 and 03, where 03 is that entry, first builds "01|03|"
                        // and then stores only "03", with no trailing "|".
                        if (Name[j].equals("ไม่มี")) {
                            selectedCode = Code[j];
                            resultName = Name[j];
                            takeCount = 1;
                        }
                    }
                }
                // When that entry is ticked, the warning is shown and the field shows only its
                // name. Otherwise the field lists every ticked name, each followed by a comma,
                // e.g. "name1,name2,".
                if (takeCount != 0) {
                    WaterSupply = selectedCode;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                } else {
                    resultName = selectedName;
                }
                WaterSupplyEdt.setText(resultName);
            }
        });
        builder.show();
    }

    /**
     * Single-choice dialog for soil type. Tapping an item stores its code, shows its name and
     * closes the dialog at once; there is no confirm button.
     */
    private void ShowDialogSoilType() {
        final String[] Code = new String[msoilTypeList.size()];
        final String[] Name = new String[msoilTypeList.size()];
        // The item pre-checked in the dialog defaults to index 0, so when the stored code matches
        // nothing, the first item appears checked. Nothing is stored unless an item is actually
        // tapped.
        int s = 0;
        for (int i = 0; i < msoilTypeList.size(); i++) {
            Code[i] = msoilTypeList.get(i).getMasterId();
            Name[i] = msoilTypeList.get(i).getMasterName();
            // If a code appears more than once, the last match sets the pre-checked index.
            if (Code[i].equals(SoilType)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SoilType = Code[which];
                SoilTypeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to the plant contract.
     */
    private void ShowDialogPlantContract() {
        final String[] Code = new String[mPlantContractList.size()];
        final String[] Name = new String[mPlantContractList.size()];
        int s = 0;
        for (int i = 0; i < mPlantContractList.size(); i++) {
            Code[i] = mPlantContractList.get(i).getMasterId();
            Name[i] = mPlantContractList.get(i).getMasterName();
            if (Code[i].equals(PlantContract)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlantContract = Code[which];
                PlantContractEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Clears the chips and all ten join-project values before reloading the list, so no choice
     * from before the reload survives it.
     */
    private void initJoinProject() {
        joinProjectCG.removeAllViews();
        JoinProject1 = "";
        JoinProject2 = "";
        JoinProject3 = "";
        joinProject4 = "";
        joinProject5 = "";
        joinProject6 = "";
        joinProject7 = "";
        joinProject8 = "";
        joinProject9 = "";
        joinProject10 = "";
        // The list is looked up by CaneYearId, so this must run after CaneYearId holds the year
        // wanted.
        mJoinProjectList = functionMasterNormal.getModelListByKeyByProductionYearCode("joinProject", CaneYearId);
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to the area grade.
     */
    private void ShowDialogAreaGrade() {
        final String[] Code = new String[mAreaGradeList.size()];
        final String[] Name = new String[mAreaGradeList.size()];
        int s = 0;
        for (int i = 0; i < mAreaGradeList.size(); i++) {
            Code[i] = mAreaGradeList.get(i).getMasterId();
            Name[i] = mAreaGradeList.get(i).getMasterName();
            if (Code[i].equals(AreaGrade)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AreaGrade = Code[which];
                AreaGradeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to hardSoilBlastBy.
     */
    private void ShowDialogHardSoilBlastBy() {
        final String[] Code = new String[mHardSoilBlastByList.size()];
        final String[] Name = new String[mHardSoilBlastByList.size()];
        int s = 0;
        for (int i = 0; i < mHardSoilBlastByList.size(); i++) {
            Code[i] = mHardSoilBlastByList.get(i).getMasterId();
            Name[i] = mHardSoilBlastByList.get(i).getMasterName();
            if (Code[i].equals(hardSoilBlastBy)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hardSoilBlastBy = Code[which];
                hardSoilBlastByEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to subsidy.
     */
    private void ShowDialogSubsidy() {
        final String[] Code = new String[mSubsidyList.size()];
        final String[] Name = new String[mSubsidyList.size()];
        int s = 0;
        for (int i = 0; i < mSubsidyList.size(); i++) {
            Code[i] = mSubsidyList.get(i).getMasterId();
            Name[i] = mSubsidyList.get(i).getMasterName();
            if (Code[i].equals(subsidy)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                subsidy = Code[which];
                subsidyEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to cane delivery.
     */
    private void ShowDialogCaneDelivery() {
        final String[] Code = new String[mCaneDeliveryList.size()];
        final String[] Name = new String[mCaneDeliveryList.size()];
        int s = 0;
        for (int i = 0; i < mCaneDeliveryList.size(); i++) {
            Code[i] = mCaneDeliveryList.get(i).getMasterId();
            Name[i] = mCaneDeliveryList.get(i).getMasterName();
            if (Code[i].equals(caneDelivery)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                caneDelivery = Code[which];
                caneDeliveryEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to slope.
     */
    private void ShowDialogSlope() {
        final String[] Code = new String[mSlopeList.size()];
        final String[] Name = new String[mSlopeList.size()];
        int s = 0;
        for (int i = 0; i < mSlopeList.size(); i++) {
            Code[i] = mSlopeList.get(i).getMasterId();
            Name[i] = mSlopeList.get(i).getMasterName();
            if (Code[i].equals(Slope)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Slope = Code[which];
                SlopeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same multi-choice pattern as ShowDialogWaterSupply, with the same "ไม่มី" override, applied
     * to WeedBasic.
     */
    private void ShowDialogWeedBasic() {
        final boolean[] Select = new boolean[mWeedBasicList.size()];
        String[] ss = WeedBasic.split("\\|");
        final String[] Code = new String[mWeedBasicList.size()];
        final String[] Name = new String[mWeedBasicList.size()];

        for (int i = 0; i < mWeedBasicList.size(); i++) {
            Code[i] = mWeedBasicList.get(i).getMasterId();
            Name[i] = mWeedBasicList.get(i).getMasterName();

            if (CheckSelect(Code[i], ss)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WeedBasic = "";
                int takeCount = 0;
                String selectedName = "", resultName = "";
                String selectedCode = "";
                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        WeedBasic += Code[j] + "|";
                        selectedName += Name[j] + ",";
                        if (Name[j].equals("ไม่มี")) {
                            selectedCode = Code[j];
                            resultName = Name[j];
                            takeCount = 1;
                        }
                    }
                }
                if (takeCount != 0) {
                    WeedBasic = selectedCode;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                } else {
                    resultName = selectedName;
                }
                WeedBasicEdt.setText(resultName);
            }
        });
        builder.show();
    }

    /**
     * Same multi-choice pattern as ShowDialogWaterSupply, with the same "ไม่มี" override, applied
     * to DiseaseBasic.
     */
    private void ShowDialogDiseaseBasic() {
        final boolean[] Select = new boolean[mDiseaseBasicList.size()];
        String[] ss = DiseaseBasic.split("\\|");
        final String[] Code = new String[mDiseaseBasicList.size()];
        final String[] Name = new String[mDiseaseBasicList.size()];

        for (int i = 0; i < mDiseaseBasicList.size(); i++) {
            Code[i] = mDiseaseBasicList.get(i).getMasterId();
            Name[i] = mDiseaseBasicList.get(i).getMasterName();

            if (CheckSelect(Code[i], ss)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DiseaseBasic = "";
                int takeCount = 0;
                String selectedName = "", resultName = "";
                String selectedCode = "";
                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        DiseaseBasic += Code[j] + "|";
                        selectedName += Name[j] + ",";
                        if (Name[j].equals("ไม่มี")) {
                            selectedCode = Code[j];
                            resultName = Name[j];
                            takeCount = 1;
                        }
                    }
                }
                if (takeCount != 0) {
                    DiseaseBasic = selectedCode;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                } else {
                    resultName = selectedName;
                }
                DiseaseBasicEdt.setText(resultName);
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern as ShowDialogSoilType, applied to soil depth.
     */
    private void ShowDialogDepthSoil() {
        final String[] Code = new String[mDepthSoilList.size()];
        final String[] Name = new String[mDepthSoilList.size()];
        int s = 0;
        for (int i = 0; i < mDepthSoilList.size(); i++) {
            Code[i] = mDepthSoilList.get(i).getMasterId();
            Name[i] = mDepthSoilList.get(i).getMasterName();
            if (Code[i].equals(DepthSoil)) {
                s = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DepthSoil = Code[which];
                DepthSoilEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same multi-choice pattern as ShowDialogWaterSupply, with the same "ไม่มี" override, applied
     * to WastedSpace.
     */
    private void ShowDialogWastedSpace() {
        final boolean[] Select = new boolean[mWastedSpaceList.size()];
        String[] ss = WastedSpace.split("\\|");
        final String[] Code = new String[mWastedSpaceList.size()];
        final String[] Name = new String[mWastedSpaceList.size()];

        for (int i = 0; i < mWastedSpaceList.size(); i++) {
            Code[i] = mWastedSpaceList.get(i).getMasterId();
            Name[i] = mWastedSpaceList.get(i).getMasterName();

            if (CheckSelect(Code[i], ss)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WastedSpace = "";
                int takeCount = 0;
                String selectedName = "", resultName = "";
                String selectedCode = "";
                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        WastedSpace += Code[j] + "|";
                        selectedName += Name[j] + ",";
                        if (Name[j].equals("ไม่มี")) {
                            selectedCode = Code[j];
                            resultName = Name[j];
                            takeCount = 1;
                        }
                    }
                }
                if (takeCount != 0) {
                    WastedSpace = selectedCode;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                } else {
                    resultName = selectedName;
                }
                WastedSpaceEdt.setText(resultName);
            }
        });
        builder.show();
    }

}
