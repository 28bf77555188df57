package tortador.toptoshirou.com.LandMeasure;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;

/**
 * Activity holding a long data-entry form split into step cards (the Step...CV fields). Its view
 * fields are package-private and are assigned in setWidget, so they are null until that method has
 * run.
 */
public class InputLandMeasure extends BaseActivity {

    Button NextBtn, BackBtn, PlantSuccessBtn;
    Button SearchSpvBtn, SearchBtn;
    TextView DistanceTV, AreaTV, PlantAgeTV, FirstLastNameSpvTV, FirstLastNameTV;
    EditText WastedSpaceEdt, DiseaseBasicEdt, DepthSoilEdt, ProductOldEdt,  HistoryCountTorEdt, SoilImprovementHistoryEdt, CuttingHistoryEdt, GeneCaneEdt, DamagedAreaHistoryEdt, InsectEdt,
            PlantDateEdt, GerminationPercent1Edt, GrooveEdt, GrooveTypeEdt, RipperModeEdt, SeedCodeEdt, SoilMoistureEdt,
            AmountWateringEdt,  FertilizerModeEdt,FertilizerRound1Edt, FertilizerRound1DateEdt, NaturalFertilizerDateEdt, DolomiteDateEdt, GreenManureEdt;
    EditText ProvinceEdt, DistrictEdt, SubDistrictEdt, VillageEdt, PlantNameEdt, FormerLandNoEdt, RootEdt, SequenceEdt
            , SpvIdEdt, FarmerIdEdt, CaneYearEdt, CaneTypeEdt, SelfLandEdt, SoilTypeEdt, PlantContractEdt
            , ContractTonEdt, ContractRaiEdt, AreaGradeEdt
            , HistoryPlantEdt, NearbyPlantsEdt, RiskLevelOfTheAreaEdt, TargetProductByPlantEdt, TargetProductByFarmerEdt
            , NPKSoilEdt, OMEdt, MicronutrientsEdt, RainfallEdt, SlopeEdt, AmountProNaturalFertilizerEdt, AmountProDolomiteEdt
            , AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt, AmountProFertilizerRound3Edt, AmountProWateringEdt, AmountProFoliarFertilizerEdt
            , AmountFoliarFertilizerEdt, AmountFertilizerRound1Edt, NaturalFertilizerEdt, AmountNaturalFertilizerEdt;
    EditText AmountDolomiteEdt, InjectableContraceptiveEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt, CuttingTypeEdt;
    LinearLayout ProNaturalFertilizerLL, ProDolomiteLL, ProFertilizerRound1LL, ProFertilizerRound2LL, ProFertilizerRound3LL, ProWateringLL, ProFoliarFertilizerLL, ProInjectableContraceptiveLL;
    CheckBox IsProNaturalFertilizerCB, IsProDolomiteCB, IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB, IsProWateringCB, IsProFoliarFertilizerCB, IsProInjectableContraceptiveCB;
    RadioGroup ProInjectableContraceptiveRG, FoliarFertilizerRG,PreservationLeafRG,HardSoilBlastRG,DolomiteRG,TheEaseOfTransportationRG;
    EditText SuggestionEdt;
    ImageView ImageIV;
    CardView Step1CV, Step2CV, Step3CV, Step5CV, Step6CV, Step7CV, Step8CV, Step9CV, Step10CV, Step11CV, Step12CV, Step13CV, StepImageCV,
            Step111CV,Step222CV,Step333CV,Step444CV,Step555CV,Step666CV,Step777CV,Step888CV,StepProjectPlantCV,StepCaneYearCV;
    CardView CameraCV;
    /**
     * Binds every view field to the current layout and sets the form's starting state. It must run
     * after the content view is set, because findViewById only searches the inflated layout and
     * would return null for every field before then. The stages run in order: lookups, then
     * default visibility, then number checks, then the two setup calls. Each stage depends on the
     * fields bound by the stages before it.
     */
    private void setWidget() {
        StepCaneYearCV = findViewById(R.id.StepCaneYearCV);
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step5CV = findViewById(R.id.Step5CV);
        Step6CV = findViewById(R.id.Step6CV);
        Step7CV = findViewById(R.id.Step7CV);
        Step8CV = findViewById(R.id.Step8CV);
        Step9CV = findViewById(R.id.Step9CV);
        Step10CV = findViewById(R.id.Step10CV);
        Step11CV = findViewById(R.id.Step11CV);
        Step12CV = findViewById(R.id.Step12CV);
        StepProjectPlantCV = findViewById(R.id.StepProjectPlantCV);
        Step13CV = findViewById(R.id.Step13CV);
        StepImageCV = findViewById(R.id.StepImageCV);
        Step111CV = findViewById(R.id.Step111CV);
        Step222CV = findViewById(R.id.Step222CV);
        Step333CV = findViewById(R.id.Step333CV);
        Step444CV = findViewById(R.id.Step444CV);
        Step555CV = findViewById(R.id.Step555CV);
        Step666CV = findViewById(R.id.Step666CV);
        Step777CV = findViewById(R.id.Step777CV);
        Step888CV = findViewById(R.id.Step888CV);
        stepRepairingCaneCV = findViewById(R.id.stepRepairingCaneCV);

        ZoneEdt = findViewById(R.id.ZoneEdt);
        ProvinceEdt = findViewById(R.id.ProvinceEdt);
        DistrictEdt = findViewById(R.id.DistrictEdt);
        SubDistrictEdt = findViewById(R.id.SubDistrictEdt);
        VillageEdt = findViewById(R.id.VillageEdt);
        PlantNameEdt = findViewById(R.id.PlantNameEdt);
        FormerLandNoEdt = findViewById(R.id.FormerLandNoEdt);
        RootEdt = findViewById(R.id.RootEdt);
        SequenceEdt = findViewById(R.id.SequenceEdt);
        SpvIdEdt = findViewById(R.id.SpvIdEdt);
        FarmerIdEdt = findViewById(R.id.FarmerIdEdt);
        CaneYearEdt = findViewById(R.id.CaneYearEdt);
        CaneTypeEdt  = findViewById(R.id.CaneTypeEdt);
        plantStatusEdt = findViewById(R.id.plantStatusEdt);
        SelfLandEdt = findViewById(R.id.SelfLandEdt);
        titleDeedTypeEdt = findViewById(R.id.titleDeedTypeEdt);
        WaterSupplyEdt = findViewById(R.id.WaterSupplyEdt);
        SoilTypeEdt = findViewById(R.id.SoilTypeEdt);
        PlantContractEdt = findViewById(R.id.PlantContractEdt);
        ContractTonEdt = findViewById(R.id.ContractTonEdt);
        // Some ids come from the app.intechvalue.kbs.com R class instead of this package's R.
        // findViewById still searches only the current layout, so such a view is found only if
        // that id is present in the inflated content. Otherwise the field is assigned null.
        projectBorrowCaneTonEdt = findViewById(app.intechvalue.kbs.com.R.id.projectBorrowCaneTonEdt);
        ContractRaiEdt = findViewById(R.id.ContractRaiEdt);
        joinProjectLL = findViewById(app.intechvalue.kbs.com.R.id.joinProjectLL);
        joinProjectCG = findViewById(app.intechvalue.kbs.com.R.id.joinProjectCG);
        AreaGradeEdt = findViewById(R.id.AreaGradeEdt);
        hardSoilBlastByEdt = findViewById(R.id.hardSoilBlastByEdt);
        subsidyEdt = findViewById(R.id.subsidyEdt);
        caneDeliveryEdt = findViewById(R.id.caneDeliveryEdt);
        projectBorrowCaneTonLL = findViewById(app.intechvalue.kbs.com.R.id.projectBorrowCaneTonLL);
        WastedSpaceEdt = findViewById(R.id.WastedSpaceEdt);
        WastedSpacePercentEdt = findViewById(R.id.WastedSpacePercentEdt);
        HistoryPlantEdt = findViewById(R.id.HistoryPlantEdt);
        NearbyPlantsEdt = findViewById(R.id.NearbyPlantsEdt);
        RiskLevelOfTheAreaEdt = findViewById(R.id.RiskLevelOfTheAreaEdt);
        TargetProductByPlantEdt = findViewById(R.id.TargetProductByPlantEdt);
        TargetProductByFarmerEdt = findViewById(R.id.TargetProductByFarmerEdt);
        pHSoilEdt = findViewById(R.id.pHSoilEdt);
        NPKSoilEdt = findViewById(R.id.NPKSoilEdt);
        OMEdt = findViewById(R.id.OMEdt);
        MicronutrientsEdt = findViewById(R.id.MicronutrientsEdt);
        RainfallEdt = findViewById(R.id.RainfallEdt);
        SlopeEdt = findViewById(R.id.SlopeEdt);
        WeedBasicEdt = findViewById(R.id.WeedBasicEdt);
        DiseaseBasicEdt = findViewById(R.id.DiseaseBasicEdt);
        DepthSoilEdt = findViewById(R.id.DepthSoilEdt);
        ProductOldEdt = findViewById(R.id.ProductOldEdt);
        HistoryCountTorEdt = findViewById(R.id.HistoryCountTorEdt);
        SoilImprovementHistoryEdt = findViewById(R.id.SoilImprovementHistoryEdt);
        CuttingHistoryEdt = findViewById(R.id.CuttingHistoryEdt);
        GeneCaneEdt = findViewById(R.id.GeneCaneEdt);
        DamagedAreaHistoryEdt = findViewById(R.id.DamagedAreaHistoryEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        AmountProNaturalFertilizerEdt = findViewById(app.intechvalue.kbs.com.R.id.AmountProNaturalFertilizerEdt);
        AmountProDolomiteEdt = findViewById(app.intechvalue.kbs.com.R.id.AmountProDolomiteEdt);
        AmountProFertilizerRound1Edt = findViewById(app.intechvalue.kbs.com.R.id.AmountProFertilizerRound1Edt);
        AmountProFertilizerRound2Edt = findViewById(app.intechvalue.kbs.com.R.id.AmountProFertilizerRound2Edt);
        AmountProFertilizerRound3Edt = findViewById(app.intechvalue.kbs.com.R.id.AmountProFertilizerRound3Edt);
        AmountProWateringEdt = findViewById(app.intechvalue.kbs.com.R.id.AmountProWateringEdt);
        AmountProFoliarFertilizerEdt = findViewById(app.intechvalue.kbs.com.R.id.AmountProFoliarFertilizerEdt);
        ProNaturalFertilizerLL = findViewById(app.intechvalue.kbs.com.R.id.ProNaturalFertilizerLL);
        ProDolomiteLL = findViewById(app.intechvalue.kbs.com.R.id.ProDolomiteLL);
        ProFertilizerRound1LL = findViewById(app.intechvalue.kbs.com.R.id.ProFertilizerRound1LL);
        ProFertilizerRound2LL = findViewById(app.intechvalue.kbs.com.R.id.ProFertilizerRound2LL);
        ProFertilizerRound3LL = findViewById(app.intechvalue.kbs.com.R.id.ProFertilizerRound3LL);
        ProWateringLL = findViewById(app.intechvalue.kbs.com.R.id.ProWateringLL);
        ProFoliarFertilizerLL = findViewById(app.intechvalue.kbs.com.R.id.ProFoliarFertilizerLL);
        ProInjectableContraceptiveLL = findViewById(app.intechvalue.kbs.com.R.id.ProInjectableContraceptiveLL);
        hardSoilBlastByLL = findViewById(R.id.hardSoilBlastByLL);
        IsProNaturalFertilizerCB = findViewById(app.intechvalue.kbs.com.R.id.IsProNaturalFertilizerCB);
        IsProDolomiteCB = findViewById(app.intechvalue.kbs.com.R.id.IsProDolomiteCB);
        IsProFertilizerRound1CB = findViewById(app.intechvalue.kbs.com.R.id.IsProFertilizerRound1CB);
        IsProFertilizerRound2CB = findViewById(app.intechvalue.kbs.com.R.id.IsProFertilizerRound2CB);
        IsProFertilizerRound3CB = findViewById(app.intechvalue.kbs.com.R.id.IsProFertilizerRound3CB);
        IsProWateringCB = findViewById(app.intechvalue.kbs.com.R.id.IsProWateringCB);
        IsProFoliarFertilizerCB = findViewById(app.intechvalue.kbs.com.R.id.IsProFoliarFertilizerCB);
        IsProInjectableContraceptiveCB = findViewById(app.intechvalue.kbs.com.R.id.IsProInjectableContraceptiveCB);
        ProInjectableContraceptiveRG = findViewById(app.intechvalue.kbs.com.R.id.ProInjectableContraceptiveRG);
        SuggestionEdt = findViewById(R.id.SuggestionEdt);
        PlantDateEdt = findViewById(R.id.PlantDateEdt);
        GerminationPercent1Edt = findViewById(R.id.GerminationPercent1Edt);
        GrooveEdt = findViewById(R.id.GrooveEdt);
        GrooveTypeEdt = findViewById(R.id.GrooveTypeEdt);
        RipperModeEdt = findViewById(R.id.RipperModeEdt);
        SeedCodeEdt = findViewById(R.id.SeedCodeEdt);
        SoilMoistureEdt = findViewById(R.id.SoilMoistureEdt);
        WateringEdt = findViewById(R.id.WateringEdt);
        AmountWateringEdt = findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = findViewById(R.id.AmountFoliarFertilizerEdt);
        FertilizerModeEdt = findViewById(R.id.FertilizerModeEdt);
        fertilizerTypeEdt = findViewById(R.id.fertilizerTypeEdt);
        FertilizerRound1Edt = findViewById(R.id.FertilizerRound1Edt);
        AmountFertilizerRound1Edt = findViewById(R.id.AmountFertilizerRound1Edt);
        FertilizerRound1DateEdt = findViewById(R.id.FertilizerRound1DateEdt);
        NaturalFertilizerEdt = findViewById(R.id.NaturalFertilizerEdt);
        AmountNaturalFertilizerEdt = findViewById(R.id.AmountNaturalFertilizerEdt);
        NaturalFertilizerDateEdt = findViewById(R.id.NaturalFertilizerDateEdt);
        AmountDolomiteEdt = findViewById(R.id.AmountDolomiteEdt);
        DolomiteDateEdt = findViewById(R.id.DolomiteDateEdt);
        GreenManureEdt = findViewById(R.id.GreenManureEdt);
        InjectableContraceptiveEdt = findViewById(R.id.InjectableContraceptiveEdt);
        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);
        CuttingTypeEdt = findViewById(R.id.CuttingTypeEdt);

        repairingMoreLL = findViewById(R.id.repairingMoreLL);;
        repairingCaneEdt = findViewById(R.id.repairingCaneEdt);
        repairingCaneStatusEdt = findViewById(R.id.repairingCaneStatusEdt);
        repairingCaneAreaEdt = findViewById(R.id.repairingCaneAreaEdt);
        repairingCaneNotifyDateEdt = findViewById(R.id.repairingCaneNotifyDateEdt);
        repairingCaneEndDateEdt = findViewById(R.id.repairingCaneEndDateEdt);
        evaluationTonPerRaiRepairingEdt = findViewById(R.id.evaluationTonPerRaiRepairingEdt);

        weedingLL = findViewById(R.id.weedingLL);;
        weedingMethodLL = findViewById(R.id.weedingMethodLL);;
        weedingToolsLL = findViewById(R.id.weedingToolsLL);;
        weedingChemicalLL = findViewById(R.id.weedingChemicalLL);;
        weedingChemicalRateLL = findViewById(R.id.weedingChemicalRateLL);;
        reasonsNoWeedingLL = findViewById(R.id.reasonsNoWeedingLL);;
        weedingEdt = findViewById(R.id.weedingEdt);
        weedingMethodEdt = findViewById(R.id.weedingMethodEdt);
        weedingToolsEdt = findViewById(R.id.weedingToolsEdt);
        weedingChemicalEdt = findViewById(R.id.weedingChemicalEdt);
        weedingChemicalRateEdt = findViewById(R.id.weedingChemicalRateEdt);
        reasonsNoWeedingEdt = findViewById(R.id.reasonsNoWeedingEdt);

        WeedRG = findViewById(R.id.WeedRG);
        FoliarFertilizerRG = findViewById(R.id.FoliarFertilizerRG);
        PreservationLeafRG = findViewById(R.id.PreservationLeafRG);
        DolomiteRG = findViewById(R.id.DolomiteRG);
        HardSoilBlastRG = findViewById(R.id.HardSoilBlastRG);
        TheEaseOfTransportationRG = findViewById(R.id.TheEaseOfTransportationRG);

        DistanceTV = findViewById(R.id.DistanceTV);
        // AreaTV is the only text view resolved through the other R class, so the presence rule
        // for those ids applies to it too.
        AreaTV = findViewById(app.intechvalue.kbs.com.R.id.AreaTV);
        PlantAgeTV = findViewById(R.id.PlantAgeTV);
        FirstLastNameSpvTV = findViewById(R.id.FirstLastNameSpvTV);
        FirstLastNameTV = findViewById(R.id.FirstLastNameTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.ImageIV);
        SearchSpvBtn = findViewById(R.id.SearchSpvBtn);
        SearchBtn = findViewById(R.id.SearchBtn);
        PlantSuccessBtn = findViewById(R.id.PlantSuccessBtn);
        NextBtn = findViewById(R.id.NextBtn);
        BackBtn = findViewById(R.id.BackBtn);

        // These panels start hidden. GONE, unlike INVISIBLE, also frees the space they took, so
        // the form closes up around them. Each view used here must have been found by its lookup
        // above. A missing id leaves the field null, and the setVisibility call then throws a
        // NullPointerException, which stops setWidget before the input checks and the two setup
        // calls at the end run.
        ProNaturalFertilizerLL.setVisibility(View.GONE);
        ProDolomiteLL.setVisibility(View.GONE);
        ProFertilizerRound1LL.setVisibility(View.GONE);
        ProFertilizerRound2LL.setVisibility(View.GONE);
        ProFertilizerRound3LL.setVisibility(View.GONE);
        ProWateringLL.setVisibility(View.GONE);
        ProFoliarFertilizerLL.setVisibility(View.GONE);
        ProInjectableContraceptiveLL.setVisibility(View.GONE);
        hardSoilBlastByLL.setVisibility(View.GONE);

        // Same rule as the block above: this panel is hidden by default, and its lookup must have
        // succeeded.
        repairingMoreLL.setVisibility(View.GONE);

        // The whole weeding group starts hidden, including reasonsNoWeedingLL. Nothing in this
        // method makes any of these panels visible again.
        weedingLL.setVisibility(View.GONE);;
        weedingMethodLL.setVisibility(View.GONE);;
        reasonsNoWeedingLL.setVisibility(View.GONE);;
        weedingToolsLL.setVisibility(View.GONE);;
        weedingChemicalLL.setVisibility(View.GONE);;
        weedingChemicalRateLL.setVisibility(View.GONE);

        // The same helper is applied to each numeric field, always after that field's lookup
        // above. Fields whose panels were just hidden still get the call, so the call does not
        // depend on the field being visible.
        ValidateDecimalNumber(projectBorrowCaneTonEdt, "");
        ValidateDecimalNumber(RootEdt, "");
        ValidateDecimalNumber(SequenceEdt, "");
        // pH is the only field here given a non-empty second argument; every other call passes "".
        ValidateDecimalNumber(pHSoilEdt,"pH");
        ValidateDecimalNumber(TargetProductByPlantEdt, "");
        ValidateDecimalNumber(TargetProductByFarmerEdt, "");
        ValidateDecimalNumber(OMEdt, "");
        ValidateDecimalNumber(RainfallEdt, "");

        ValidateDecimalNumber(ProductOldEdt, "");
        ValidateDecimalNumber(HistoryCountTorEdt, "");
        ValidateDecimalNumber(AmountProNaturalFertilizerEdt, "");
        ValidateDecimalNumber(AmountProDolomiteEdt, "");
        ValidateDecimalNumber(AmountProFertilizerRound1Edt, "");
        ValidateDecimalNumber(AmountProFertilizerRound2Edt, "");
        ValidateDecimalNumber(AmountProFertilizerRound3Edt, "");
        ValidateDecimalNumber(AmountProWateringEdt, "");
        ValidateDecimalNumber(AmountProFoliarFertilizerEdt, "");
        ValidateDecimalNumber(AmountFertilizerRound1Edt, "");
        ValidateDecimalNumber(AmountNaturalFertilizerEdt, "");
        ValidateDecimalNumber(AmountDolomiteEdt, "");

        ValidateDecimalNumber(weedingChemicalRateEdt, "");

        // These two calls come last, after every field is bound and the default visibility is set.
        // Anything they change is therefore not undone by the hiding above. If they use any view
        // bound here, moving them earlier would hand them a null field.
        setEvaluationInput();
        setViewBorrowCaneTon();

    }
}
