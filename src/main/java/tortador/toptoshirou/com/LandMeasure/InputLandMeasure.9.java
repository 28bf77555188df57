package tortador.toptoshirou.com.LandMeasure;
import android.widget.CheckBox;
import android.widget.EditText;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;

/**
 * Form screen for entering a land-measure record. Input is collected over numbered steps, and each
 * step is validated before moving on.
 */
public class InputLandMeasure extends BaseActivity {
    EditText AmountProDolomiteEdt;
    EditText ProductOldEdt;
    EditText HistoryCountTorEdt;
    EditText AmountProFertilizerRound1Edt;
    EditText AmountProFertilizerRound2Edt;
    EditText AmountProFertilizerRound3Edt;
    EditText AmountProWateringEdt;
    EditText AmountProFoliarFertilizerEdt;
    EditText AmountProNaturalFertilizerEdt;
    EditText FarmerIdEdt;
    EditText SpvIdEdt;
    EditText ContractRaiEdt;
    EditText ContractTonEdt;
    EditText CaneYearEdt;
    EditText TargetProductByFarmerEdt;
    EditText TargetProductByPlantEdt;

    CheckBox IsProNaturalFertilizerCB;
    CheckBox IsProDolomiteCB;
    CheckBox IsProFertilizerRound1CB;
    CheckBox IsProFertilizerRound2CB;
    CheckBox IsProFertilizerRound3CB;
    CheckBox IsProWateringCB;
    CheckBox IsProFoliarFertilizerCB;
    CheckBox IsProInjectableContraceptiveCB;

    /**
     * Selection values use "" to mean "not chosen yet", and the validators test them with
     * isEmpty(). They must never become null, or those checks throw.
     */
    String CaneTypeId = "";
    String plantStatusId = "";
    String ZoneId = "";
    String ProvinceId = "";
    String DistrictId = "";
    String SubDistrictId = "";
    String VillageId = "";
    String NewAreaId = "";
    String SoilType = "";
    String PlantContract = "";
    String AreaGrade = "";
    String subsidy = "";
    String caneDelivery = "";
    String RiskLevelOfTheArea = "";
    String TheEaseOfTransportation = "";
    String SoilImprovementHistory = "";
    String CuttingHistory = "";
    String GeneCane = "";
    String DamagedAreaHistory = "";
    String Insect = "";
    String ProInjectableContraceptive = "";
    ModelProfile mUser = new ModelProfile();
    ModelProfile mFarmer = new ModelProfile();
    /**
     * Current form step, starting at 0. It picks which block of validateDummyForm runs.
     */
    int Step = 0;

    /**
     * Validates only the fields of the current Step and reports the first problem found. Any step
     * without a branch here (for example 3, 8, 9, 12, 13) always passes.
     */
    private boolean validateDummyForm() {
        // EditText checks only test for empty text. Whitespace or non-numeric input passes here.
        if (Step == 0 && CaneYearEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกปีการผลิต");
            return false;
        } else if (Step == 1 && mUser == null) {
            SpvIdEdt.setError("กรุณากรอกรหัสผู้ดูแลให้ถูกต้อง");
            SpvIdEdt.requestFocus();
            return false;
        } else if (Step == 2 && ZoneId.isEmpty()) {
            alertBase("กรุณาเลือกเขต");
            return false;
        } else if (Step == 2 && ProvinceId.isEmpty()) {
            alertBase("กรุณาเลือกจังหวัด");
            return false;
        }  else if (Step == 2 && DistrictId.isEmpty()) {
            alertBase("กรุณาเลือกอำเภอ");
            return false;
        }  else if (Step == 2 && SubDistrictId.isEmpty()) {
            alertBase("กรุณาเลือกตำบล");
            return false;
        } else if (Step == 2 && VillageId.isEmpty()) {
            alertBase("กรุณาเลือกหมู่บ้าน");
            return false;
        } else if (Step == 4 && mFarmer.getKeyRef() == null) {
            FarmerIdEdt.setError("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง");
            FarmerIdEdt.requestFocus();
            return false;
        } else if (Step == 5) {
            if (plantStatusId.isEmpty()) {
                alertBase("กรุณาสถานะแปลง");
                return false;
            } else if (CaneTypeId.isEmpty()) {
                alertBase("กรุณาประเภทอ้อย");
                return false;
            } else if (NewAreaId.isEmpty()) {
                alertBase("กรุณาประเภทพื้นที่อ้อย");
                return false;
            } else if (SoilType.isEmpty()) {
                alertBase("กรุณาชนิดดิน");
                return false;
            } else if (RiskLevelOfTheArea.isEmpty()) {
                alertBase("กรุณาระดับความเสี่ยงพื้นที่");
                return false;
            } else if (TheEaseOfTransportation.isEmpty()) {
                alertBase("กรุณาความสะดวกของพื้นที่ขนส่ง");
                return false;
            }
        } else if (Step == 6) {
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
            } else if (subsidy.isEmpty()) {
                alertBase("กรุณาเลือกการรับเงินส่งเสริม");
                return false;
            } else if (caneDelivery.isEmpty()) {
                alertBase("กรุณาเลือกการส่งอ้อย");
                return false;
            } else if (AreaGrade.isEmpty()) {
                alertBase("กรุณาเลือกเกรดพื้นที่");
                return false;
            }
        } else if (Step == 7) {
            if (TargetProductByPlantEdt.getText().toString().isEmpty()) {
                TargetProductByPlantEdt.setError("กรุณากรอกเป้าหมาย(ตัน/ไร่)");
                TargetProductByPlantEdt.requestFocus();
                return false;
            } else if (TargetProductByFarmerEdt.getText().toString().isEmpty()) {
                TargetProductByFarmerEdt.setError("กรุณากรอกเป้าหมาย(ตัน/ไร่)");
                TargetProductByFarmerEdt.requestFocus();
                return false;
            }
        } else if (isCaneTypeTor(CaneTypeId) && Step == 10) {
            if (ProductOldEdt.getText().toString().isEmpty()) {
                ProductOldEdt.setError("กรุณากรอกผลผลิตเดิม");
                ProductOldEdt.requestFocus();
                return false;
            } else if (HistoryCountTorEdt.getText().toString().isEmpty()) {
                HistoryCountTorEdt.setError("กรุณากรอกประวัติไว้ต่อได้กี่ปี");
                HistoryCountTorEdt.requestFocus();
                return false;
            }
        } else if (isCaneTypeTor(CaneTypeId) && Step == 11) {
            if (SoilImprovementHistory.isEmpty()) {
                alertBase("กรุณาประวัติปรับปรุงดิน");
                return false;
            } else if (CuttingHistory.isEmpty()) {
                alertBase("กรุณาประวัติการตัด");
                return false;
            } else if (GeneCane.isEmpty()) {
                alertBase("กรุณาโรคอ้อย");
                return false;
            } else if (DamagedAreaHistory.isEmpty()) {
                alertBase("กรุณาประวัติพื้นที่เสียหาย");
                return false;
            } else if (Insect.isEmpty()) {
                alertBase("กรุณาโรคแมลง");
                return false;
            }
        } else if (Step == 14) {
            // Step 14 needs DataImage to be set. Only null is rejected here.
            if (DataImage == null) {
                alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the project checkboxes. At least one must be ticked, and each ticked item needs
     * its amount. Amount fields of unticked items are ignored, even if filled.
     */
    private boolean validateProjectPlant() {
        if (!IsProNaturalFertilizerCB.isChecked() &&
                !IsProDolomiteCB.isChecked() &&
                !IsProFertilizerRound1CB.isChecked() &&
                !IsProFertilizerRound2CB.isChecked() &&
                !IsProFertilizerRound3CB.isChecked() &&
                !IsProWateringCB.isChecked() &&
                !IsProFoliarFertilizerCB.isChecked() &&
                !IsProInjectableContraceptiveCB.isChecked()) {
            alertBase("กรุณาเลือกอย่างน้อย 1 รายการ");
            return false;
        } else if (IsProNaturalFertilizerCB.isChecked() && AmountProNaturalFertilizerEdt.getText().toString().isEmpty()) {
            AmountProNaturalFertilizerEdt.setError("กรุณากรอกจำนวน");
            AmountProNaturalFertilizerEdt.requestFocus();
            return false;
        } else if (IsProDolomiteCB.isChecked() && AmountProDolomiteEdt.getText().toString().isEmpty()) {
            AmountProDolomiteEdt.setError("กรุณากรอกจำนวน");
            AmountProDolomiteEdt.requestFocus();
            return false;
        } else if (IsProFertilizerRound1CB.isChecked() && AmountProFertilizerRound1Edt.getText().toString().isEmpty()) {
            AmountProFertilizerRound1Edt.setError("กรุณากรอกจำนวน");
            AmountProFertilizerRound1Edt.requestFocus();
            return false;
        } else if (IsProFertilizerRound2CB.isChecked() && AmountProFertilizerRound2Edt.getText().toString().isEmpty()) {
            AmountProFertilizerRound2Edt.setError("กรุณากรอกจำนวน");
            AmountProFertilizerRound2Edt.requestFocus();
            return false;
        } else if (IsProFertilizerRound3CB.isChecked() && AmountProFertilizerRound3Edt.getText().toString().isEmpty()) {
            AmountProFertilizerRound3Edt.setError("กรุณากรอกจำนวน");
            AmountProFertilizerRound3Edt.requestFocus();
            return false;
        } else if (IsProWateringCB.isChecked() && AmountProWateringEdt.getText().toString().isEmpty()) {
            AmountProWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountProWateringEdt.requestFocus();
            return false;
        } else if (IsProFoliarFertilizerCB.isChecked() && AmountProFoliarFertilizerEdt.getText().toString().isEmpty()) {
            AmountProFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountProFoliarFertilizerEdt.requestFocus();
            return false;
        } else if (IsProInjectableContraceptiveCB.isChecked() && ProInjectableContraceptive.isEmpty()) {
            alertBase("กรุณาระบุการฉีด");
            return false;
        }

        return true;
    }
	
}
