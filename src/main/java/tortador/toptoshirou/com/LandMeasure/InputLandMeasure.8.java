package tortador.toptoshirou.com.LandMeasure;

import android.widget.EditText;

import com.google.android.material.chip.ChipGroup;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.util.DialogMasterJoinProjectNew;

import java.util.ArrayList;

public class InputLandMeasure extends BaseActivity {
    EditText CaneYearEdt;
    ChipGroup joinProjectCG;
    EditText SpvIdEdt;
    EditText FormerLandNoEdt;
    EditText RootEdt;
    EditText SequenceEdt;
    EditText PlantNameEdt;
    EditText FarmerIdEdt;
    EditText TargetProductByPlantEdt;
    EditText TargetProductByFarmerEdt;
    EditText RainfallEdt;
    EditText MicronutrientsEdt;
    EditText pHSoilEdt;
    EditText NPKSoilEdt;
    EditText OMEdt;
    EditText ContractRaiEdt;
    EditText ContractTonEdt;
    EditText SuggestionEdt;
    EditText ProductOldEdt;
    EditText HistoryCountTorEdt;
    EditText projectBorrowCaneTonEdt;
    /**
     * This list and the ten join project values below are handed to DialogMasterJoinProjectNew on
     * every validation.
     */
    ArrayList<ModelMasterNormal> mJoinProjectList = new ArrayList<>();
    /**
     * Selections use "" for "not chosen" and are tested with isEmpty(). Assigning null to any of
     * them makes validateForm throw a NullPointerException instead of showing a message.
     */
    String CaneYearId = "";
    String CaneTypeId = "";
    String plantStatusId = "";
    String ZoneId = "";
    String ProvinceId = "";
    String DistrictId = "";
    String SubDistrictId = "";
    String VillageId = "";
    String NewAreaId = "";
    String SelfLand = "";
    String titleDeedType = "";
    String WaterSupply = "";
    String SoilType = "";
    String PlantContract = "";
    String JoinProject1 = "";
    String JoinProject2 = "";
    String JoinProject3 = "";
    String joinProject4 = "";
    String joinProject5 = "";
    String joinProject6 = "";
    String joinProject7 = "";
    String joinProject8 = "";
    String joinProject9 = "";
    String joinProject10 = "";
    String HardSoilBlast = "";
    String hardSoilBlastBy = "";
    String AreaGrade = "";
    String subsidy = "";
    String caneDelivery = "";
    String WastedSpace = "";
    String WastedSpacePercent = "";
    String HistoryPlant = "";
    String RiskLevelOfTheArea = "";
    String NearbyPlants = "";
    String TheEaseOfTransportation = "";
    String SoilImprovementHistory = "";
    String CuttingHistory = "";
    String GeneCane = "";
    String DamagedAreaHistory = "";
    String Insect = "";
    String Slope = "";
    String WeedBasic = "";
    String DiseaseBasic = "";
    String DepthSoil = "";
    ModelProfile mUser = new ModelProfile();
    ModelProfile mFarmer = new ModelProfile();
    /**
     * Current wizard page, from 0 to 14. validateForm returns true for any value it does not
     * match, including negatives and values above 14.
     */
    int Step = 0;

    // Checks the inputs of the current step and reports the first missing one.
    private boolean validateForm() {
        // The dialog is built and filterJoinProject is called on every validation, whatever the
        // step and before any field is checked. Its work happens even when the step fails later or
        // has nothing to do with join projects.
        DialogMasterJoinProjectNew dialogMasterJoinProject = new DialogMasterJoinProjectNew(
                this,
                this,
                ZoneId,
                CaneTypeId,
                joinProjectCG,
                mJoinProjectList,
                JoinProject1,
                JoinProject2,
                JoinProject3,
                joinProject4,
                joinProject5,
                joinProject6,
                joinProject7,
                joinProject8,
                joinProject9,
                joinProject10,
                null
        );
        dialogMasterJoinProject.filterJoinProject();
        if (Step == 0 && CaneYearEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกปีการผลิต");
            return false;
        } else if (Step == 1 && mUser.getKeyRef() == null) {
            SpvIdEdt.setError("กรุณากรอกรหัสผู้ดูแลให้ถูกต้อง");
            SpvIdEdt.requestFocus();
            return false;
        } else if (Step == 2 && ZoneId.isEmpty()) {
            alertBase("กรุณาเลือกเขต");
            return false;
        } else if (Step == 2 && ProvinceId.isEmpty()) {
            alertBase("กรุณาเลือกจังหวัด");
            return false;
        } else if (Step == 2 && DistrictId.isEmpty()) {
            alertBase("กรุณาเลือกอำเภอ");
            return false;
        } else if (Step == 2 && SubDistrictId.isEmpty()) {
            alertBase("กรุณาเลือกตำบล");
            return false;
        } else if (Step == 2 && VillageId.isEmpty()) {
            alertBase("กรุณาเลือกหมู่บ้าน");
            return false;
        } else if (Step == 3) {
            if (PlantNameEdt.getText().toString().isEmpty()) {
                PlantNameEdt.setError("กรุณากรอกชื่อแปลง");
                PlantNameEdt.requestFocus();
                return false;
            } else if (FormerLandNoEdt.getText().toString().isEmpty()) {
                FormerLandNoEdt.setError("กรุณากรอกเลขแปลงปีก่อน");
                FormerLandNoEdt.requestFocus();
                return false;
            } else if (!CaneYearId.equals("2223") && RootEdt.getText().toString().isEmpty()) {
                RootEdt.setError("กรุณากรอกรูท");
                RootEdt.requestFocus();
                return false;
            } else if (!CaneYearId.equals("2223") && SequenceEdt.getText().toString().isEmpty()) {
                SequenceEdt.setError("กรุณากรอกลำดับ");
                SequenceEdt.requestFocus();
                return false;
            } else {
                return true;
            }
        } else if (Step == 4 && mFarmer.getKeyRef() == null) {
            FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
            FarmerIdEdt.requestFocus();
            return false;
        } else if (Step == 5) {//Basic
            if (plantStatusId.isEmpty()) {
                alertBase("กรุณาสถานะแปลง");
                return false;
            } else if (CaneTypeId.isEmpty()) {
                alertBase("กรุณาประเภทอ้อย");
                return false;
            } else if (NewAreaId.isEmpty()) {
                alertBase("กรุณาประเภทพื้นที่อ้อย");
                return false;
            } else if (titleDeedType.isEmpty()) {
                alertBase("กรุณาประเภทเอกสารสิทธิ์");
                return false;
            } else if (SelfLand.isEmpty()) {
                alertBase("กรุณาการถือครองที่ดิน");
                return false;
            } else if (WaterSupply.isEmpty()) {
                alertBase("กรุณาแหล่งน้ำ");
                return false;
            } else if (SoilType.isEmpty()) {
                alertBase("กรุณาชนิดดิน");
                return false;
            } else if (HistoryPlant.isEmpty()) {
                alertBase("กรุณาประวัติการใช้พื้นที่");
                return false;
            } else if (RiskLevelOfTheArea.isEmpty()) {
                alertBase("กรุณาระดับความเสี่ยงพื้นที่");
                return false;
            } else if (NearbyPlants.isEmpty()) {
                alertBase("กรุณาพืชข้างเคียง");
                return false;
            } else if (TheEaseOfTransportation.isEmpty()) {
                alertBase("กรุณาความสะดวกของพื้นที่ขนส่ง");
                return false;
            } else {
                return true;
            }
        } else if (Step == 6) { //Contract
            if (PlantContract.isEmpty()) {
                alertBase("กรุณากรอกต่อสัญญา");
                return false;
            } else if (ContractTonEdt.getText().toString().isEmpty()) {
                ContractTonEdt.setError("กรุณากรอกสัญญาตัน");
                ContractTonEdt.requestFocus();
                return false;
            } else if (ContractRaiEdt.getText().toString().isEmpty()) {
                ContractRaiEdt.setError("กรุณากรอกพื้นที่ต่อสัญญา");
                ContractRaiEdt.requestFocus();
                return false;
            } else if (DialogMasterJoinProjectNew.isBorrowCaneTon(JoinProject1, JoinProject2, JoinProject3, joinProject4, joinProject5, joinProject6, joinProject7, joinProject8, joinProject9, joinProject10) &&
                    projectBorrowCaneTonEdt.getText().toString().isEmpty()) {
                projectBorrowCaneTonEdt.setError("กรุณากรอกจำนวนที่ยืม");
                projectBorrowCaneTonEdt.requestFocus();
                return false;
            } else if (HardSoilBlast.isEmpty()) {
                alertBase("กรุณาเลือกการระเบิดดินดาน");
                return false;
            } else if (HardSoilBlast.equals("1") && hardSoilBlastBy.isEmpty()) {
                alertBase("กรุณาเลือกระเบิดดินดานโดย");
                return false;
            } else if (subsidy.isEmpty()) {
                alertBase("กรุณาเลือกการรับเงินส่งเสริม");
                return false;
            } else if (caneDelivery.isEmpty()) {
                alertBase("กรุณาเลือกการส่งอ้อย");
                return false;
            } else if (AreaGrade.isEmpty()) {
                alertBase("กรุณาเลือกเกรดพื้นที่");
                return false;
            } else if (WastedSpace.isEmpty()) {
                alertBase("กรุณาเลือกพื้นที่สูญเสีย");
                return false;
            } else if (WastedSpacePercent.isEmpty()) {
                alertBase("กรุณาเลือก เปอร์เซ็นต์พื้นที่สูญเสีย");
                return false;
            } else {
                return true;
            }
        } else if (Step == 7) {//Target
            if (TargetProductByPlantEdt.getText().toString().isEmpty()) {
                TargetProductByPlantEdt.setError("กรุณากรอกเป้าหมาย(ตัน/ไร่)");
                TargetProductByPlantEdt.requestFocus();
                return false;
            } else if (TargetProductByFarmerEdt.getText().toString().isEmpty()) {
                TargetProductByFarmerEdt.setError("กรุณากรอกเป้าหมาย(ตัน/ไร่)");
                TargetProductByFarmerEdt.requestFocus();
                return false;
            } else {
                return true;
            }

        } else if (Step == 8) { //Soil
            if (pHSoilEdt.getText().toString().isEmpty()) {
                pHSoilEdt.setError("กรุณากรอกpH ของดิน");
                pHSoilEdt.requestFocus();
                return false;
            } else if (NPKSoilEdt.getText().toString().isEmpty()) {
                NPKSoilEdt.setError("กรุณากรอกNPK");
                NPKSoilEdt.requestFocus();
                return false;
            } else if (OMEdt.getText().toString().isEmpty()) {
                OMEdt.setError("กรุณากรอกOM");
                OMEdt.requestFocus();
                return false;
            } else if (MicronutrientsEdt.getText().toString().isEmpty()) {
                MicronutrientsEdt.setError("กรุณากรอกธาตุอาหารรอง");
                MicronutrientsEdt.requestFocus();
                return false;
            } else if (RainfallEdt.getText().toString().isEmpty()) {
                RainfallEdt.setError("กรุณากรอกปริมาณน้ำฝน");
                RainfallEdt.requestFocus();
                return false;
            } else {
                return true;
            }
        } else if (Step == 9) { //Env
            if (Slope.isEmpty()) {
                alertBase("กรุณาความลาดเอียง");
                return false;
            } else if (WeedBasic.isEmpty()) {
                alertBase("กรุณาวัชพืช พื้นฐานเดิม");
                return false;
            } else if (DiseaseBasic.isEmpty()) {
                alertBase("กรุณาโรค พื้นฐานเดิม");
                return false;
            } else if (DepthSoil.isEmpty()) {
                alertBase("กรุณาความลึกของหน้าดิน");
                return false;
            } else {
                return true;
            }
        } else if (isCaneTypeTor(CaneTypeId)) {
            if (Step == 10) {
                if (ProductOldEdt.getText().toString().isEmpty()) {
                    ProductOldEdt.setError("กรุณากรอกผลผลิตเดิม");
                    ProductOldEdt.requestFocus();
                    return false;
                } else if (HistoryCountTorEdt.getText().toString().isEmpty()) {
                    HistoryCountTorEdt.setError("กรุณากรอกประวัติไว้ต่อได้กี่ปี");
                    HistoryCountTorEdt.requestFocus();
                    return false;
                } else {
                    return true;
                }

            } else if (Step == 11) { //History
                if (SoilImprovementHistory.isEmpty()) {
                    alertBase("กรุณาประวัติปรับปรุงดิน");
                    return false;
                } else if (CuttingHistory.isEmpty()) {
                    alertBase("กรุณาประวัติการตัด");
                    return false;
                } else if (GeneCane.isEmpty()) {
                    alertBase("กรุณาโรคอ้อย");
                    return false;
                } else if (Insect.isEmpty()) {
                    alertBase("กรุณาโรคแมลง");
                    return false;
                } else if (DamagedAreaHistory.isEmpty()) {
                    alertBase("กรุณาประวัติพื้นที่เสียหาย");
                    return false;
                } else {
                    return true;
                }

            } else if (Step == 12) {
                return validateProjectPlant();

            } else if (Step == 13) {
                if (SuggestionEdt.getText().toString().isEmpty()) {
                    SuggestionEdt.setError("กรุณากรอกข้อเสนอแนะ");
                    SuggestionEdt.requestFocus();
                    return false;
                }
            }
            // This is a separate if, not part of the else chain above, so every step in this
            // branch that has not returned reaches it.
            if (Step == 14) {
                // A null DataImage means no photo is attached, and it blocks the last step.
                if (DataImage == null) {
                    alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                    return false;
                } else {
                    return true;
                }

            }
            // For the isCaneTypeTor branch, any step from 0 to 9 that passed its own checks also
            // ends here.
            return true;
        } else if (Step == 12) {
            return validateProjectPlant();

        } else if (Step == 13) {
            if (SuggestionEdt.getText().toString().isEmpty()) {
                SuggestionEdt.setError("กรุณากรอกข้อเสนอแนะ");
                SuggestionEdt.requestFocus();
                return false;
            }
        }
        // Shared by every path that did not return earlier, so it only rejects when Step is 14 and
        // no image exists.
        if (Step == 14) {
            if (DataImage == null) {
                alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                return false;
            } else {
                return true;
            }

        }
        // Steps without a matching rule, and matched steps whose fields are all filled, are
        // accepted here.
        return true;
    }

}
