package tortador.toptoshirou.com.LandMeasure;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.ChipGroup;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;
import java.io.File;
import java.util.ArrayList;

/**
 * Form screen for a measured plot. The boundary points arrive in the launching Intent under
 * "Model", and the area and distance are worked out from them once, in onCreate.
 */
public class InputLandMeasure extends BaseActivity {
    EditText AmountDolomiteEdt;
    EditText AmountFertilizerRound1Edt;
    EditText AmountFoliarFertilizerEdt;
    EditText AmountNaturalFertilizerEdt;
    EditText AmountProDolomiteEdt;
    EditText AmountProFertilizerRound1Edt;
    EditText AmountProFertilizerRound2Edt;
    EditText AmountProFertilizerRound3Edt;
    EditText AmountProFoliarFertilizerEdt;
    EditText AmountProNaturalFertilizerEdt;
    EditText AmountProWateringEdt;
    EditText AmountWateringEdt;
    EditText AreaGradeEdt;
    /**
     * Area of the measured polygon in square metres, computed once from mLatLngPlantList in
     * onCreate. For example, a square with 40 m sides gives about 1600.
     */
    double AreaPre;
    TextView AreaTV;
    Button BackBtn;
    CardView CameraCV;
    EditText CaneTypeEdt;
    EditText CaneYearEdt;
    EditText ContractRaiEdt;
    EditText ContractTonEdt;
    EditText CuttingHistoryEdt;
    EditText CuttingTypeEdt;
    EditText DamagedAreaHistoryEdt;
    EditText DepthSoilEdt;
    EditText DiseaseBasicEdt;
    /**
     * Metres from the first measured point to LatLngCompany, computed once in onCreate.
     */
    double Distance;
    TextView DistanceTV;
    EditText DistrictEdt;
    EditText DolomiteDateEdt;
    RadioGroup DolomiteRG;
    EditText EvaluationTonPerRaiEdt;
    EditText EvaluationTotalTonEdt;
    EditText FarmerIdEdt;
    EditText FertilizerModeEdt;
    EditText FertilizerRound1DateEdt;
    EditText FertilizerRound1Edt;
    TextView FirstLastNameSpvTV;
    TextView FirstLastNameTV;
    RadioGroup FoliarFertilizerRG;
    String FormerLandNo;
    EditText FormerLandNoEdt;
    EditText GeneCaneEdt;
    EditText GerminationPercent1Edt;
    EditText GreenManureEdt;
    EditText GrooveEdt;
    EditText GrooveTypeEdt;
    RadioGroup HardSoilBlastRG;
    EditText HistoryCountTorEdt;
    EditText HistoryPlantEdt;
    ImageView ImageIV;
    EditText InjectableContraceptiveEdt;
    EditText InsectEdt;
    CheckBox IsProDolomiteCB;
    CheckBox IsProFertilizerRound1CB;
    CheckBox IsProFertilizerRound2CB;
    CheckBox IsProFertilizerRound3CB;
    CheckBox IsProFoliarFertilizerCB;
    CheckBox IsProInjectableContraceptiveCB;
    CheckBox IsProNaturalFertilizerCB;
    CheckBox IsProWateringCB;
    EditText MicronutrientsEdt;
    EditText NPKSoilEdt;
    EditText NaturalFertilizerDateEdt;
    EditText NaturalFertilizerEdt;
    EditText NearbyPlantsEdt;
    Button NextBtn;
    EditText OMEdt;
    TextView PlantAgeTV;
    EditText PlantContractEdt;
    EditText PlantDateEdt;
    EditText PlantNameEdt;
    Button PlantSuccessBtn;
    RadioGroup PreservationLeafRG;
    LinearLayout ProDolomiteLL;
    LinearLayout ProFertilizerRound1LL;
    LinearLayout ProFertilizerRound2LL;
    LinearLayout ProFertilizerRound3LL;
    LinearLayout ProFoliarFertilizerLL;
    LinearLayout ProInjectableContraceptiveLL;
    RadioGroup ProInjectableContraceptiveRG;
    LinearLayout ProNaturalFertilizerLL;
    LinearLayout ProWateringLL;
    EditText ProductOldEdt;
    EditText ProvinceEdt;
    EditText RainfallEdt;
    EditText RipperModeEdt;
    EditText RiskLevelOfTheAreaEdt;
    EditText RootEdt;
    Button SearchBtn;
    Button SearchSpvBtn;
    EditText SeedCodeEdt;
    EditText SelfLandEdt;
    EditText SequenceEdt;
    EditText SlopeEdt;
    EditText SoilImprovementHistoryEdt;
    EditText SoilMoistureEdt;
    EditText SoilTypeEdt;
    EditText SpvIdEdt;
    CardView Step10CV;
    CardView Step111CV;
    CardView Step11CV;
    CardView Step12CV;
    CardView Step13CV;
    CardView Step1CV;
    CardView Step222CV;
    CardView Step2CV;
    CardView Step333CV;
    CardView Step3CV;
    CardView Step444CV;
    CardView Step555CV;
    CardView Step5CV;
    CardView Step666CV;
    CardView Step6CV;
    CardView Step777CV;
    CardView Step7CV;
    CardView Step888CV;
    CardView Step8CV;
    CardView Step9CV;
    CardView StepCaneYearCV;
    CardView StepImageCV;
    CardView StepProjectPlantCV;
    EditText SubDistrictEdt;
    EditText SuggestionEdt;
    EditText TargetProductByFarmerEdt;
    EditText TargetProductByPlantEdt;
    RadioGroup TheEaseOfTransportationRG;
    EditText VillageEdt;
    EditText WastedSpaceEdt;
    EditText WastedSpacePercentEdt;
    EditText WaterSupplyEdt;
    EditText WateringEdt;
    EditText WeedBasicEdt;
    RadioGroup WeedRG;
    EditText ZoneEdt;
    EditText caneDeliveryEdt;
    EditText evaluationTonPerRaiRepairingEdt;
    EditText fertilizerTypeEdt;
    EditText hardSoilBlastByEdt;
    LinearLayout hardSoilBlastByLL;
    File imageFile;
    boolean isDummy;
    String isSuccess;
    ChipGroup joinProjectCG;
    LinearLayout joinProjectLL;
    EditText pHSoilEdt;
    EditText plantStatusEdt;
    EditText projectBorrowCaneTonEdt;
    LinearLayout projectBorrowCaneTonLL;
    EditText reasonsNoWeedingEdt;
    LinearLayout reasonsNoWeedingLL;
    EditText repairingCaneAreaEdt;
    EditText repairingCaneEdt;
    EditText repairingCaneEndDateEdt;
    EditText repairingCaneNotifyDateEdt;
    EditText repairingCaneStatusEdt;
    LinearLayout repairingMoreLL;
    CardView stepRepairingCaneCV;
    EditText subsidyEdt;
    EditText titleDeedTypeEdt;
    EditText weedingChemicalEdt;
    LinearLayout weedingChemicalLL;
    EditText weedingChemicalRateEdt;
    LinearLayout weedingChemicalRateLL;
    EditText weedingEdt;
    LinearLayout weedingLL;
    EditText weedingMethodEdt;
    LinearLayout weedingMethodLL;
    EditText weedingToolsEdt;
    LinearLayout weedingToolsLL;

    // Dialog Picker
    ArrayList<ModelMasterNormal> mZoneList = new ArrayList<>();
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPlantStatusList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNewAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSelfLandList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mTitleDeedTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWaterSupplyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPlantContractList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mJoinProjectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mAreaGradeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mHardSoilBlastByList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSubsidyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneDeliveryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWastedSpaceList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNearbyPlantsList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRiskLevelOfTheAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSoilImprovementHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGeneCaneList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDamagedAreaHistoryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSlopeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedBasicList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseBasicList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDepthSoilList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRipperModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mgerminationPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGreenManureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInjectableContraceptiveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRepairingCaneList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRepairingCaneStatusList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingMethodList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mReasonsNoWeedingList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingToolsList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingChemicalList = new ArrayList<>();
    /**
     * Stays "" until database() fills it with the logged-in key ref.
     */
    String CreateBy = "";
    ///// Choice /////
    String CaneYearId = "", CaneYearName = "", CaneTypeId = "", CaneTypeName = "",
            plantStatusId = "", plantStatusName = "", ZoneId = "", ProvinceId = "",
            DistrictId = "", SubDistrictId = "", VillageId = "",
            NewAreaId = "", SelfLand = "", titleDeedType = "", WaterSupply = "", SoilType = "",
            PlantContract = "", JoinProject1 = "", JoinProject2 = "", JoinProject3 = "",
            joinProject4 = "", joinProject5 = "", joinProject6 = "", joinProject7 = "",
            joinProject8 = "", joinProject9 = "", joinProject10 = "",
            HardSoilBlast = "", hardSoilBlastBy = "", AreaGrade = "", subsidy = "",
            caneDelivery = "", WastedSpace = "", WastedSpacePercent = "", HistoryPlant = "",
            RiskLevelOfTheArea = "", NearbyPlants = "", TheEaseOfTransportation = "",
            SoilImprovementHistory = "", CuttingHistory = "", GeneCane = "",
            DamagedAreaHistory = "", Insect = "", Slope = "", WeedBasic = "", DiseaseBasic = "",
            DepthSoil = "", PlantDate = "", GerminationPercent1 = "", FertilizerRoundDate = "",
            NaturalFertilizerDate = "", DolomiteDate = "", SeedCode = "", Groove = "",
            GrooveType = "", RipperMode = "", SoilMoisture = "", Watering = "",
            FertilizerMode = "", fertilizerType = "", FertilizerRound1 = "", NaturalFertilizer = "",
            PreservationLeaf = "", FoliarFertilizer = "", GreenManure = "", InjectableContraceptive = "", Weed = "",
            weeding = "", weedingMethod = "", reasonsNoWeeding = "", weedingTools = "",
            weedingChemical = "", Dolomite = "", CuttingType = "", repairingCane = "", repairingCaneStatus = "",
            repairingCaneNotifyDate = "", repairingCaneEndDate = "", ProInjectableContraceptive = "";
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Must keep the same order as mLatLngList, because computeArea treats consecutive entries as
     * polygon edges. Reordering the points changes the area.
     */
    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();
    ModelProfile mUser = new ModelProfile();

    // Plant Project & Farmer
    ModelProfile mFarmer = new ModelProfile();

    // other
    boolean isShowChance1 = false;
    boolean isCalEvaluation = false;

    /**
     * Starts at 0 for every new activity instance.
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_landmeasure);

        Intent intent = getIntent();
        ModelPlant modelPlant = intent.getParcelableExtra("ModelPlant");
        // This replaces the empty list created at the field. The caller must pass "Model", because
        // getParcelableArrayListExtra gives null when the extra is absent and the loop below reads
        // size() straight away.
        mLatLngList = intent.getParcelableArrayListExtra("Model");
        FormerLandNo = intent.getStringExtra("FormerLandNo");
        // Defaults to false when the launcher does not set the flag.
        isDummy = intent.getBooleanExtra("isDummy", false);

        // Copies points in their measured order so the polygon edges follow the walk round the
        // plot.
        for (int i = 0; i < mLatLngList.size(); i++) {
            // Collect the measured points of the plot
            mLatLngPlantList.add(mLatLngList.get(i).getCurrentLatLng());
        }

        // The polygon is closed implicitly from the last point back to the first. Fewer than three
        // points give no enclosed area.
        AreaPre = SphericalUtil.computeArea(mLatLngPlantList);
        // Needs at least one measured point. get(0) on an empty list throws
        // IndexOutOfBoundsException before any widget is set up.
        Distance = SphericalUtil.computeDistanceBetween(mLatLngPlantList.get(0), LatLngCompany);
        database();
        setWidget();
        setEvent();

        DataImage = null;

        SpvIdEdt.setText(mUser.getCode());
        // The farmer id is only prefilled when a ModelPlant was passed. Otherwise the field keeps
        // its layout default.
        if (modelPlant != null) {
            FarmerIdEdt.setText(modelPlant.getFarmerId());
        }
        // getSupportActionBar() returns null when the theme has no action bar, so this line relies
        // on the activity theme providing one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Loads the user and every picker list from local storage. DatabaseOpen() has to come first
     * because the function* helpers below read through it.
     */
    private void database() {
        DatabaseOpen();
        // Key ref of the logged-in account. It selects whose profile becomes mUser.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mUser = functionProfile.getUserModel(CreateBy);

        // Percent choices 0% to 100% in steps of 5
        for (int i = 0; i <= 100; i += 5) {
            ModelMasterNormal normal = new ModelMasterNormal();
            // The id holds the bare number and the name adds the sign. For example, i = 25 gives
            // id "25" and name "25%". The loop makes 21 entries, from 0 through 100.
            normal.setMasterId("" + i);
            normal.setMasterName(i + "%");
            mPercentList.add(normal);
        }

        // Replaces the empty list created at the field. setCaneYear() later matches the active
        // year's id against this list.
        mCaneYearList = functionCaneYear.getModelActive2YearList();
        mPlantStatusList = functionMasterNormal.getModelListByKey("plantStatus");
        mCaneTypeList = functionMasterNormal.getModelListByKey("caneType");
        mNewAreaList = functionMasterNormal.getModelListByKey("newArea");
        mSelfLandList = functionMasterNormal.getModelListByKey("selfLand");
        mTitleDeedTypeList = functionMasterNormal.getModelListByKey("titleDeedType");
        mWaterSupplyList = functionMasterNormal.getModelListByKey("waterSupply");
        msoilTypeList = functionMasterNormal.getModelListByKey("soilType");
        mPlantContractList = functionMasterNormal.getModelListByKey("plantContract");
        mJoinProjectList = functionMasterNormal.getModelListByKey("joinProject");
        mAreaGradeList = functionMasterNormal.getModelListByKey("areaGrade");
        mSubsidyList = functionMasterNormal.getModelListByKey("subsidy");
        mHardSoilBlastByList = functionMasterNormal.getModelListByKey("HardSoilBlastBy");
        mCaneDeliveryList = functionMasterNormal.getModelListByKey("caneDelivery");
        mWastedSpaceList = functionMasterNormal.getModelListByKey("wastedSpace");
        mNearbyPlantsList = functionMasterNormal.getModelListByKey("nearbyPlants");
        mRiskLevelOfTheAreaList = functionMasterNormal.getModelListByKey("riskLevelOfTheArea");
        mSoilImprovementHistoryList = functionMasterNormal.getModelListByKey("soilImprovementHistory");
        mCuttingHistoryList = functionMasterNormal.getModelListByKey("CuttingHistory");
        mGeneCaneList = functionMasterNormal.getModelListByKey("geneCane");
        mDamagedAreaHistoryList = functionMasterNormal.getModelListByKey("damagedAreaHistory");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        // Several fields read a key with a different name: soilSlope, weedType, diseaseType,
        // soilDepth, fertilizerFormula and naturalFertilizerFormula. Search by the key string, not
        // the field name, when tracing data.
        mSlopeList = functionMasterNormal.getModelListByKey("soilSlope");
        mWeedBasicList = functionMasterNormal.getModelListByKey("weedType");
        mDiseaseBasicList = functionMasterNormal.getModelListByKey("diseaseType");
        mDepthSoilList = functionMasterNormal.getModelListByKey("soilDepth");
        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        mGrooveList = functionMasterNormal.getModelListByKey("groove");
        mGrooveTypeList = functionMasterNormal.getModelListByKey("grooveType");
        mRipperModeList = functionMasterNormal.getModelListByKey("ripperMode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent");
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mFertilizerTypeList = functionMasterNormal.getModelListByKey("fertilizerType");
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");
        mGreenManureList = functionMasterNormal.getModelListByKey("greenManure");
        mInjectableContraceptiveList = functionMasterNormal.getModelListByKey("injectableContraceptive");
        mCuttingTypeList = functionMasterNormal.getModelListByKey("cuttingType");
        mRepairingCaneList = functionMasterNormal.getModelListByKey("repairingCane");
        // The remove(0) below needs at least one row under "repairingCaneStatus", otherwise it
        // throws IndexOutOfBoundsException. It drops whichever row the lookup returns first, so
        // the lookup's order decides which status is hidden. The int literal removes by index, not
        // by object.
        mRepairingCaneStatusList = functionMasterNormal.getModelListByKey("repairingCaneStatus");
        // The first repairing cane status is not offered as a choice
        mRepairingCaneStatusList.remove(0);
        mWeedingList = functionMasterNormal.getModelListByKey("weeding");
        mWeedingMethodList = functionMasterNormal.getModelListByKey("weedingMethod");
        mReasonsNoWeedingList = functionMasterNormal.getModelListByKey("reasonsNoWeeding");
        mWeedingToolsList = functionMasterNormal.getModelListByKey("weedingTools");
        mWeedingChemicalList = functionMasterNormal.getModelListByKey("weedingChemical");
    }

    /**
     * Expects an active cane year to exist, because its id and name are read without a null check.
     * CaneYearId and CaneYearName take the active year even when it is missing from mCaneYearList.
     * In that case the field text is simply left unchanged.
     */
    private void setCaneYear() {
        ModelCaneYear modelCaneYearActive = functionCaneYear.getModelCaneYearActive();
        CaneYearId = modelCaneYearActive.getMasterId();
        CaneYearName = modelCaneYearActive.getMasterName();
        String[] ids = new String[mCaneYearList.size()];
        String[] names = new String[mCaneYearList.size()];
        // ids and names are parallel arrays: index i in both describes the same mCaneYearList
        // entry.
        for (int i = 0; i < mCaneYearList.size(); i++) {
            ids[i] = mCaneYearList.get(i).getMasterId();
            names[i] = mCaneYearList.get(i).getMasterName();
            // Show the active cane year in the field
            if (ids[i].equals(CaneYearId)) {
                CaneYearEdt.setText(names[i]);
            }
        }
    }
}
