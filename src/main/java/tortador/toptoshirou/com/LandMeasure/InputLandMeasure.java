/*
 * Runs a multi-step form that records a survey of a plot whose outline was measured on a map, then
 * stores it in the local database. onCreate turns the polygon points from the Intent into an area
 * and a distance. database() loads every choice list, setWidget() binds the views and setEvent()
 * wires the listeners, all sharing the activity's fields: each picker writes a code into a String
 * field and shows its name in the matching EditText. The Step counter picks the card StepInput
 * shows, and NextBtn runs validateForm or validateDummyForm before advancing. Reaching Step 15
 * calls Save, which writes the land-measure row and, for a non-dummy plot, a project-plant row, a
 * first-period row when that section is shown, and event-log rows.
 */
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
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import tortador.toptoshirou.com.util.DialogMasterJoinProjectNew;
import android.app.ActionBar;
import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import java.util.Calendar;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAddress;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.widget.DatePicker;
import com.bumptech.glide.Glide;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All wizard state lives in fields of this activity rather than in a model object. Dialogs,
 * watchers and radio listeners write the fields, StepInput reads Step, the validators read both
 * fields and view text, and Save, InsertProjectPlant and InsertPeriod copy them into database
 * models. Any new input therefore needs a field, a listener that sets it, a validator check for
 * its step and a setter call in the matching insert method.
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
     * Plot area in square metres as returned by SphericalUtil.computeArea. Every place that shows
     * or stores it divides by 1600 to get rai, the unit the alert texts append, so 8,000 m²
     * becomes 5 rai. The evaluation watchers, the repairing-area limit, ContractRaiEdt's default
     * and all three event logs depend on this value, which is set once in onCreate.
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
     * Metres from the first polygon point to LatLngCompany, computed once in onCreate and shown in
     * kilometres with three decimals by setEvent; nothing else reads it.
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
    /**
     * Previous plot number from the "FormerLandNo" extra. setEvent copies it into FormerLandNoEdt,
     * and setEventLogLandMeasure uses it to pick the log topic when the measurement is not a
     * dummy.
     */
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
    /**
     * Temporary file that the camera app writes the photo into. A new file is created on each
     * camera tap, and onActivityResult reads whichever file this field holds when the result
     * arrives, so it must not be reassigned between the launch and the result.
     */
    File imageFile;
    /**
     * Read from the "isDummy" extra and false when the extra is absent. It selects
     * validateDummyForm over validateForm, makes setStepAdd and setStepSub jump over steps 8 to
     * 12, makes StepInput call setViewDummy, leaves ContractRaiEdt blank, and makes Save store
     * plant type "DUM" and skip the project, period and extra log rows.
     */
    boolean isDummy;
    /**
     * Set only when NextBtn takes Step to 15: "1" when the first-period section is hidden or
     * passes validateFormChance1, otherwise "0". Save runs only for "1", and InsertPeriod copies
     * the value into the period row, so a stored period row always carries "1".
     */
    String isSuccess;
    /**
     * Chip container passed to DialogMasterJoinProjectNew both for the picker and for validation;
     * initJoinProject removes all of its child views whenever the cane year, zone or cane type
     * changes.
     */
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
    /**
     * Cane years from functionCaneYear.getModelActive2YearList, loaded once in database().
     * ShowDialogCaneYear builds its choices from it, and CaneYearId stays empty until the user
     * picks one, which step 0 requires through CaneYearEdt's text.
     */
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPlantStatusList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mNewAreaList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSelfLandList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mTitleDeedTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWaterSupplyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mPlantContractList = new ArrayList<>();
    /**
     * Initially the full "joinProject" list from database(). initJoinProject replaces it with the
     * list for the chosen cane year each time it runs, so the join-project picker and the
     * validation in validateForm see only the current year's projects.
     */
    ArrayList<ModelMasterNormal> mJoinProjectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mAreaGradeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mHardSoilBlastByList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mSubsidyList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCaneDeliveryList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWastedSpaceList = new ArrayList<>();
    /**
     * Built in code rather than read from the database: 21 entries with ids "0" to "100" and names
     * "0%" to "100%". Both ShowDialogWastedSpacePercent and ShowDialogGerminationPercent1 list it,
     * so the stored value is the bare number string, such as "35", and never carries the percent
     * sign.
     */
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
    /**
     * Loaded in database() with its first entry removed, so showDialogRepairingCaneStatus indexes
     * the shortened list and the first stored status can never be picked.
     */
    ArrayList<ModelMasterNormal> mRepairingCaneList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRepairingCaneStatusList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingMethodList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mReasonsNoWeedingList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingToolsList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingChemicalList = new ArrayList<>();
    /**
     * Key ref of the model returned by functionAccessLog.getdataModel(), read in database(). It is
     * written as creator or updater on the land-measure, project-plant and period rows and on
     * every event log, and it also selects the profile that mUser starts with.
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
    /**
     * The "Model" extra from the Intent. onCreate replaces this initial empty list wholesale, so
     * the extra must be present and non-empty: the copy loop reads its size and onCreate takes
     * element 0 for the distance.
     */
    ArrayList<ModelLatLng> mLatLngList = new ArrayList<>();
    /**
     * Plain LatLng copies of each measured point, kept in the order received. Area, distance, the
     * polygon centre and the coordinate string stored by Save all read this list, so that order is
     * what defines the polygon's outline.
     */
    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();
    /**
     * Supervisor profile written into the land-measure row. database() loads it from CreateBy, and
     * then the SpvIdEdt watcher replaces it on every text change with the profile for that code,
     * or with an empty ModelProfile whose getKeyRef() step 1 treats as invalid when it is null.
     */
    ModelProfile mUser = new ModelProfile();

    // Plant Project & Farmer
    ModelProfile mFarmer = new ModelProfile();

    // other
    boolean isShowChance1 = false;
    /**
     * Re-entry guard shared by the per-rai and total-ton watchers. Each watcher sets it before
     * writing into the other field, so the write it causes is recognised and ignored instead of
     * starting an endless back-and-forth between the two fields.
     */
    boolean isCalEvaluation = false;

    /**
     * Index of the wizard page shown by StepInput, from 0 to 14. NextBtn raises it to 15 for a
     * moment to trigger Save, and lowers it back to 14 when the first-period check fails.
     */
    int Step = 0;

    /**
     * Reads the extras, derives area and distance, then builds the screen. The call order matters:
     * database() must run before the supervisor code is filled in, setWidget() before setEvent(),
     * and the two setText calls at the end come after setEvent() so that the watchers they trigger
     * are already installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_landmeasure);

        Intent intent = getIntent();
        // The plant model is optional; when it is absent the farmer id starts blank and the user
        // must type or search for one before step 4 passes.
        ModelPlant modelPlant = intent.getParcelableExtra("ModelPlant");
        mLatLngList = intent.getParcelableArrayListExtra("Model");
        FormerLandNo = intent.getStringExtra("FormerLandNo");
        isDummy = intent.getBooleanExtra("isDummy", false);

        // Copies each point's current position into mLatLngPlantList. The loop reads the list's
        // size, so a null "Model" extra stops the activity here with a NullPointerException.
        for (int i = 0; i < mLatLngList.size(); i++) {
            // Collect the measured points of the plot
            mLatLngPlantList.add(mLatLngList.get(i).getCurrentLatLng());
        }

        // computeArea treats the points as a closed polygon on the sphere and returns square
        // metres. For example, a rectangle of roughly 100 m by 80 m gives about 8,000 m², which
        // the rest of the screen shows as 5 rai.
        AreaPre = SphericalUtil.computeArea(mLatLngPlantList);
        // Distance in metres from the first measured point to LatLngCompany. get(0) throws on an
        // empty list, so at least one point is required.
        Distance = SphericalUtil.computeDistanceBetween(mLatLngPlantList.get(0), LatLngCompany);
        // database() sets CreateBy and the initial mUser and fills the choice lists. setWidget()
        // binds views and adds the evaluation watchers, and setEvent() shows step 0 and registers
        // the lookup watchers used just below.
        database();
        setWidget();
        setEvent();

        // Clears the shared photo bytes so that the image checks at step 14 and in
        // validateFormChance1 start unmet. Only onActivityResult sets this value again.
        DataImage = null;

        // Triggers the SpvIdEdt watcher, which looks the code up with getModelSpvById and either
        // fills the name label and replaces mUser or shows the error text and empties mUser. A
        // logged-in user who is not found as a supervisor therefore has to enter a valid code at
        // step 1.
        SpvIdEdt.setText(mUser.getCode());
        if (modelPlant != null) {
            // Triggers the FarmerIdEdt watcher the same way, which fills FirstLastNameTV and sets
            // mFarmer when getModelFarmerById finds the id.
            FarmerIdEdt.setText(modelPlant.getFarmerId());
        }
        // The up arrow is handled in onOptionsItemSelected by finishing the activity; because
        // onBackPressed is empty, this arrow is the user's only way out of the screen without
        // saving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the database, resolves the creator and the starting supervisor, builds the percent
     * list and reads every master list once. The picker dialogs later build their arrays from
     * these lists, so a list that loads empty produces an empty dialog.
     */
    private void database() {
        DatabaseOpen();
        // CreateBy must be set before the next call because the starting supervisor profile is
        // looked up by it.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mUser = functionProfile.getUserModel(CreateBy);

        // Percent choices 0% to 100% in steps of 5
        for (int i = 0; i <= 100; i += 5) {
            // Runs 21 times, from i = 0 to i = 100; for example i = 35 adds id "35" with the name
            // "35%".
            ModelMasterNormal normal = new ModelMasterNormal();
            normal.setMasterId("" + i);
            normal.setMasterName(i + "%");
            mPercentList.add(normal);
        }

        // Cane years for the step 0 picker. Zones and join projects are not loaded here, because
        // ShowDialogZone and initJoinProject read them later filtered by the chosen cane year.
        mCaneYearList = functionCaneYear.getModelActive2YearList();
        // Each call reads the master list stored under the given key, and the matching ShowDialog
        // method later lists those entries; the key strings are the only link between a dialog and
        // its data.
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
        // The repairing-cane status list is trimmed right after loading, so it must contain at
        // least one entry; remove(0) on an empty ArrayList throws IndexOutOfBoundsException and
        // would stop the activity during onCreate.
        mRepairingCaneStatusList = functionMasterNormal.getModelListByKey("repairingCaneStatus");
        // The first repairing cane status is not offered as a choice
        mRepairingCaneStatusList.remove(0);
        mWeedingList = functionMasterNormal.getModelListByKey("weeding");
        mWeedingMethodList = functionMasterNormal.getModelListByKey("weedingMethod");
        mReasonsNoWeedingList = functionMasterNormal.getModelListByKey("reasonsNoWeeding");
        mWeedingToolsList = functionMasterNormal.getModelListByKey("weedingTools");
        mWeedingChemicalList = functionMasterNormal.getModelListByKey("weedingChemical");
    }

    private void setCaneYear() {
        ModelCaneYear modelCaneYearActive = functionCaneYear.getModelCaneYearActive();
        CaneYearId = modelCaneYearActive.getMasterId();
        CaneYearName = modelCaneYearActive.getMasterName();
        String[] ids = new String[mCaneYearList.size()];
        String[] names = new String[mCaneYearList.size()];
        for (int i = 0; i < mCaneYearList.size(); i++) {
            ids[i] = mCaneYearList.get(i).getMasterId();
            names[i] = mCaneYearList.get(i).getMasterName();
            // Show the active cane year in the field
            if (ids[i].equals(CaneYearId)) {
                CaneYearEdt.setText(names[i]);
            }
        }
    }

    /**
     * Binds every view used by the wizard, hides the panels that depend on later answers,
     * registers decimal-input handling on the numeric fields and finishes with the evaluation
     * watchers and the borrow-ton panel state. It must run after setContentView and before
     * setEvent, which reads these fields.
     */
    private void setWidget() {
        // The cards that StepInput switches between. No Step4CV exists, so step 4 shows Step5CV
        // and each later step shows the card numbered one above it, up to step 11 showing
        // Step12CV.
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
        projectBorrowCaneTonEdt = findViewById(R.id.projectBorrowCaneTonEdt);
        ContractRaiEdt = findViewById(R.id.ContractRaiEdt);
        joinProjectLL = findViewById(R.id.joinProjectLL);
        joinProjectCG = findViewById(R.id.joinProjectCG);
        AreaGradeEdt = findViewById(R.id.AreaGradeEdt);
        hardSoilBlastByEdt = findViewById(R.id.hardSoilBlastByEdt);
        subsidyEdt = findViewById(R.id.subsidyEdt);
        caneDeliveryEdt = findViewById(R.id.caneDeliveryEdt);
        projectBorrowCaneTonLL = findViewById(R.id.projectBorrowCaneTonLL);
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
        AmountProNaturalFertilizerEdt = findViewById(R.id.AmountProNaturalFertilizerEdt);
        AmountProDolomiteEdt = findViewById(R.id.AmountProDolomiteEdt);
        AmountProFertilizerRound1Edt = findViewById(R.id.AmountProFertilizerRound1Edt);
        AmountProFertilizerRound2Edt = findViewById(R.id.AmountProFertilizerRound2Edt);
        AmountProFertilizerRound3Edt = findViewById(R.id.AmountProFertilizerRound3Edt);
        AmountProWateringEdt = findViewById(R.id.AmountProWateringEdt);
        AmountProFoliarFertilizerEdt = findViewById(R.id.AmountProFoliarFertilizerEdt);
        ProNaturalFertilizerLL = findViewById(R.id.ProNaturalFertilizerLL);
        ProDolomiteLL = findViewById(R.id.ProDolomiteLL);
        ProFertilizerRound1LL = findViewById(R.id.ProFertilizerRound1LL);
        ProFertilizerRound2LL = findViewById(R.id.ProFertilizerRound2LL);
        ProFertilizerRound3LL = findViewById(R.id.ProFertilizerRound3LL);
        ProWateringLL = findViewById(R.id.ProWateringLL);
        ProFoliarFertilizerLL = findViewById(R.id.ProFoliarFertilizerLL);
        ProInjectableContraceptiveLL = findViewById(R.id.ProInjectableContraceptiveLL);
        hardSoilBlastByLL = findViewById(R.id.hardSoilBlastByLL);
        IsProNaturalFertilizerCB = findViewById(R.id.IsProNaturalFertilizerCB);
        IsProDolomiteCB = findViewById(R.id.IsProDolomiteCB);
        IsProFertilizerRound1CB = findViewById(R.id.IsProFertilizerRound1CB);
        IsProFertilizerRound2CB = findViewById(R.id.IsProFertilizerRound2CB);
        IsProFertilizerRound3CB = findViewById(R.id.IsProFertilizerRound3CB);
        IsProWateringCB = findViewById(R.id.IsProWateringCB);
        IsProFoliarFertilizerCB = findViewById(R.id.IsProFoliarFertilizerCB);
        IsProInjectableContraceptiveCB = findViewById(R.id.IsProInjectableContraceptiveCB);
        ProInjectableContraceptiveRG = findViewById(R.id.ProInjectableContraceptiveRG);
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
        AreaTV = findViewById(R.id.AreaTV);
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

        // Panels for project amounts and hard-soil blasting start hidden; the checkbox and radio
        // listeners in setEvent show them once the related box or option is chosen.
        ProNaturalFertilizerLL.setVisibility(View.GONE);
        ProDolomiteLL.setVisibility(View.GONE);
        ProFertilizerRound1LL.setVisibility(View.GONE);
        ProFertilizerRound2LL.setVisibility(View.GONE);
        ProFertilizerRound3LL.setVisibility(View.GONE);
        ProWateringLL.setVisibility(View.GONE);
        ProFoliarFertilizerLL.setVisibility(View.GONE);
        ProInjectableContraceptiveLL.setVisibility(View.GONE);
        hardSoilBlastByLL.setVisibility(View.GONE);

        // Repairing details stay hidden until validateLayoutRepairing receives a repairing-cane
        // code other than "2".
        repairingMoreLL.setVisibility(View.GONE);

        // The weeding panels start hidden, and validateLayoutWeed decides which of them to show
        // after each answer to the weed questions.
        weedingLL.setVisibility(View.GONE);;
        weedingMethodLL.setVisibility(View.GONE);;
        reasonsNoWeedingLL.setVisibility(View.GONE);;
        weedingToolsLL.setVisibility(View.GONE);;
        weedingChemicalLL.setVisibility(View.GONE);;
        weedingChemicalRateLL.setVisibility(View.GONE);

        // ValidateDecimalNumber is applied to each numeric field; only the pH field passes a
        // non-empty second argument, "pH".
        ValidateDecimalNumber(projectBorrowCaneTonEdt, "");
        ValidateDecimalNumber(RootEdt, "");
        ValidateDecimalNumber(SequenceEdt, "");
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

        // The watchers go on after all views are bound because they write into sibling fields.
        // setViewBorrowCaneTon runs while all ten project slots are still empty, which sets the
        // borrow-ton panel's starting visibility.
        setEvaluationInput();
        setViewBorrowCaneTon();

    }


    /**
     * Adds four text watchers: two cap the repairing fields, and two keep per-rai tonnage and
     * total tonnage consistent with each other by way of the plot area in rai.
     */
    private void setEvaluationInput(){
        // Caps the repaired area at the plot size in rai. With AreaPre = 8,000 m² the limit is 5,
        // so typing 6 shows the alert and clears the field. Clearing re-enters this watcher with
        // empty text, which passes the emptiness check and changes nothing.
        repairingCaneAreaEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    if (!s.toString().isEmpty()) {
                        // AreaPre / 1600 is the plot area in rai, and the same expression is shown
                        // in the alert text, so a user sees, for example, "5.0" as the limit.
                        if (Double.parseDouble(s.toString()) > AreaPre / 1600) {
                            alertBase("ไม่ควรกรอกเกิน " + (AreaPre / 1600) + " ไร่");
                            repairingCaneAreaEdt.setText("");
                        } else {
                            double evaluation = Double.parseDouble(s.toString());
                        }

                    }
                } catch (Exception e) {
                    // Text that does not parse as a number, such as a lone "." or "-", lands here
                    // and is wiped, so the field holds either a valid number or nothing.
                    repairingCaneAreaEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Caps the repaired-area tonnage at 40 tons per rai in the same way: larger values alert
        // and clear, and unparsable text is cleared.
        evaluationTonPerRaiRepairingEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                try {
                    if (!s.toString().isEmpty()) {
                        if (Double.parseDouble(s.toString()) > 40) {
                            alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                            evaluationTonPerRaiRepairingEdt.setText("");
                        } else {
                            double evaluation = Double.parseDouble(s.toString());
                        }

                    }
                } catch (Exception e) {
                    evaluationTonPerRaiRepairingEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Fills EvaluationTotalTonEdt from the per-rai value typed by the user. For 12 tons per
        // rai on a 5-rai plot, the total field shows "60.00".
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A false flag means the user typed this change. The flag is set to true before
                // the total is written, so the total watcher sees true, resets it to false and
                // returns; this stops the two fields from rewriting each other without end.
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                // After a rejected value, s is set to "" so that the code below
                                // clears the total field instead of parsing the value that was
                                // just refused.
                                s = "";
                            } else {
                                double evaluation = Double.parseDouble(s.toString());
                            }

                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // Total is per-rai tonnage multiplied by area in rai, formatted with two
                        // decimals, so 12 × 5 = 60 is shown as "60.00".
                        double totalTon = (Double.parseDouble(s.toString()) * (AreaPre / 1600));
                        EvaluationTotalTonEdt.setText(String.format("%.2f", totalTon));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }

                } else {
                    // This change came from the total watcher writing into this field, so the
                    // value is left as written and the guard is reset for the user's next edit.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Reverse of the per-rai watcher: a total typed by the user is divided by the area in rai,
        // and the result is written into EvaluationTonPerRaiEdt. The upper bound comes from
        // maxEvaluationTotalTon, given the area in rai.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (!isCalEvaluation) {


                    try {
                        if (!s.toString().isEmpty()) {
                            double evaluation = Double.parseDouble(s.toString());
                            // Totals above the value returned by maxEvaluationTotalTon for this
                            // plot's rai are cleared. The alert reuses the per-rai wording, since
                            // the bound is expressed through the 40-tons-per-rai rule.
                            if (evaluation > maxEvaluationTotalTon(AreaPre / 1600)) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                s = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // On a 5-rai plot a total of 60 gives 12 and is shown as "12". A total of
                        // 61 gives 12.2, which "%.0f" shows as "12", so the per-rai field can
                        // display a rounded value while the total keeps exactly what was typed.
                        double perRai = Double.parseDouble(s.toString()) / (AreaPre / 1600);
                        EvaluationTonPerRaiEdt.setText(String.format("%.0f", perRai));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }

                } else {
                    // Here the write came from the per-rai watcher, so only the guard is reset.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Shows the borrowed-tons input only when DialogMasterJoinProjectNew.isBorrowCaneTon accepts
     * the ten current project slots. When it hides the panel it also empties the field, because
     * Save reads projectBorrowCaneTonEdt directly and would otherwise store a value the user can
     * no longer see.
     */
    private void setViewBorrowCaneTon(){
        if(DialogMasterJoinProjectNew.isBorrowCaneTon(JoinProject1,JoinProject2,JoinProject3,joinProject4,joinProject5,joinProject6,joinProject7,joinProject8,joinProject9,joinProject10)){
            projectBorrowCaneTonLL.setVisibility(View.VISIBLE);
        }else{
            projectBorrowCaneTonEdt.setText("");
            projectBorrowCaneTonLL.setVisibility(View.GONE);
        }
    }


    /**
     * Shows step 0, fills the distance, area, contract-area and former-plot fields, then registers
     * every listener. Listeners are attached once here and read the activity fields when they
     * fire, so they always act on the current selections.
     */
    private void setEvent() {
        StepInput();
        // Metres are shown as kilometres with a thousands separator and three decimals; 12,345.6 m
        // appears as "12.346".
        DistanceTV.setText(String.format("%,.3f", Distance / 1000));
        // Area in rai with three decimals; 8,000 m² appears as "5.000".
        AreaTV.setText(String.format("%,.3f", AreaPre / 1600));
        // Non-dummy plots get the contract area pre-filled with the area rounded to a whole rai:
        // 7,500 m² is 4.6875 rai, which appears as "5". Dummy plots leave the field empty for the
        // user to fill.
        if (!isDummy)
            ContractRaiEdt.setText(String.format("%.0f", AreaPre / 1600));
        // A null extra shows as empty text, because TextView.setText(null) displays an empty
        // string.
        FormerLandNoEdt.setText(FormerLandNo);
        // Looks up the supervisor on every keystroke, so partially typed codes replace mUser with
        // an empty profile and show the red error text; only a code that getModelSpvById finds
        // gives a non-null key ref and lets step 1 pass.
        SpvIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ModelProfile mSpv = functionProfile.getModelSpvById(s.toString());
                if (mSpv != null) {
                    String Spv = "ชื่อ-สกุล : " + mSpv.getFirstName() + " " + mSpv.getLastName();
                    FirstLastNameSpvTV.setText(Spv);
                    FirstLastNameSpvTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    // The found profile becomes the supervisor that Save writes, replacing the
                    // profile loaded from CreateBy in database().
                    mUser = mSpv;
                } else {
                    FirstLastNameSpvTV.setText("กรอกรหัสผู้ดูแลให้ถูกต้อง");
                    FirstLastNameSpvTV.setTextColor(getResources().getColor(R.color.colorRed));

                    //clear
                    mUser = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same lookup for the farmer through getModelFarmerById. mFarmer is reset to an empty
        // profile whenever the typed id does not match, and step 4 then fails on its null key ref.
        FarmerIdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ModelProfile mFarmer1 = functionProfile.getModelFarmerById(s.toString());
                if (mFarmer1 != null) {
                    String Farmer = "ชื่อ-สกุล : " + mFarmer1.getFirstName() + " " + mFarmer1.getLastName();
                    FirstLastNameTV.setText(Farmer);
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorGreen));
                    //Set
                    mFarmer = mFarmer1;
                } else {
                    FirstLastNameTV.setText("กรอกรหัสชาวไร่ให้ถูกต้อง");
                    FirstLastNameTV.setTextColor(getResources().getColor(R.color.colorRed));

                    //clear
                    mFarmer = new ModelProfile();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //keep half values as typed, round anything else to a whole number
        ContractRaiEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // When the contract-area field loses focus, whole numbers are reformatted, halves are
            // kept and any other fraction is rounded. For 3.0, value % 1 == 0, so "3" is written;
            // for 2.5, neither condition holds and the text stays; for 2.3, 2.3 % 0.5 is not zero,
            // so "%.0f" writes "2".
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!ContractRaiEdt.getText().toString().isEmpty()) {
                        // The text is parsed without a try block, so this listener relies on the
                        // field holding a number whenever it is not empty.
                        double value = Double.parseDouble(ContractRaiEdt.getText().toString());
                        if (value % 1 == 0 || value % 0.5 != 0) {
                            ContractRaiEdt.setText(String.format("%.0f", value));
                        }
                    }
                }
            }
        });

        // Opens a search dialog for supervisors using the farmer-search layout. Every change to
        // the query reruns getModelListSpvByName, and the list shows code and name for each
        // result. Choosing a row writes the code into SpvIdEdt, which fires that field's watcher,
        // and that watcher is what actually sets mUser.
        SearchSpvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(InputLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                EditText SreachFarmerEdt = dialog.findViewById(R.id.SreachFarmerEdt);
                ListView FarmerLV = dialog.findViewById(R.id.FarmerLV);
                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // An empty query leaves the previous results and their click handler in
                        // place rather than clearing the list.
                        if (!s.toString().isEmpty()) {
                            ArrayList<ModelProfile> modelProfiles = functionProfile.getModelListSpvByName(s.toString());
                            String[] profileName = new String[modelProfiles.size()];
                            // These arrays are rebuilt for each query and captured by the click
                            // listener created with them, so a click always indexes the results of
                            // the query that produced the visible list.
                            final String[] Farmer = new String[modelProfiles.size()];
                            final String[] FirstLast = new String[modelProfiles.size()];
                            for (int i = 0; i < modelProfiles.size(); i++) {
                                profileName[i] = "รหัสชาวไร่ :" + modelProfiles.get(i).getCode() + " , " + modelProfiles.get(i).getFirstName() + "  " + modelProfiles.get(i).getLastName();
                                Farmer[i] = modelProfiles.get(i).getCode();
                                FirstLast[i] = "ชื่อ-สกุล : " + modelProfiles.get(i).getFirstName() + " " + modelProfiles.get(i).getLastName();
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, profileName);
                            FarmerLV.setAdapter(arrayAdapter);
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // This setText triggers the SpvIdEdt watcher, which repeats
                                    // the lookup by code and then overwrites the label set on the
                                    // next line with its own text.
                                    SpvIdEdt.setText(Farmer[position].toString());
                                    FirstLastNameSpvTV.setText(FirstLast[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });

        // Same search flow for farmers, using getModelListFarmerByNameORFarmerId, so the query can
        // match a name or a farmer id; the chosen code goes to FarmerIdEdt, whose watcher sets
        // mFarmer.
        SearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(InputLandMeasure.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_search_farmer);
                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                EditText SreachFarmerEdt = dialog.findViewById(R.id.SreachFarmerEdt);
                ListView FarmerLV = dialog.findViewById(R.id.FarmerLV);
                SreachFarmerEdt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!s.toString().isEmpty()) {
                            ArrayList<ModelProfile> modelProfiles = functionProfile.getModelListFarmerByNameORFarmerId(s.toString());
                            String[] profileName = new String[modelProfiles.size()];
                            final String[] Farmer = new String[modelProfiles.size()];
                            final String[] FirstLast = new String[modelProfiles.size()];
                            for (int i = 0; i < modelProfiles.size(); i++) {
                                profileName[i] = "รหัสชาวไร่ :" + modelProfiles.get(i).getCode() + " , " + modelProfiles.get(i).getFirstName() + "  " + modelProfiles.get(i).getLastName();
                                Farmer[i] = modelProfiles.get(i).getCode();
                                FirstLast[i] = "ชื่อ-สกุล : " + modelProfiles.get(i).getFirstName() + " " + modelProfiles.get(i).getLastName();
                            }
                            ArrayAdapter arrayAdapter = new ArrayAdapter(getBaseContext(), android.R.layout.simple_list_item_1, profileName);
                            FarmerLV.setAdapter(arrayAdapter);
                            FarmerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Triggers the FarmerIdEdt watcher, which looks the farmer up
                                    // again by code and sets mFarmer.
                                    FarmerIdEdt.setText(Farmer[position].toString());
                                    FirstLastNameTV.setText(FirstLast[position].toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.show();
                dialog.setCancelable(true);
            }
        });


        //Zone
        ZoneEdt.setOnClickListener(new View.OnClickListener() {
            // Zone choices depend on CaneYearId, so ShowDialogZone reloads the list every time it
            // opens.
            @Override
            public void onClick(View v) {
                ShowDialogZone();
            }
        });
        ProvinceEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Address pickers form a chain: province, district, sub-district and village,
                // where each later dialog refuses to open until the level above it is chosen, and
                // each choice clears the levels below.
                ShowDialogProvince();
            }
        });
        DistrictEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogDistrict();
            }
        });
        SubDistrictEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSubDistrict();
            }
        });
        VillageEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogVillage();
            }
        });
        CaneYearEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the cane year clears the zone and the join projects, because both lists
                // are filtered by year.
                ShowDialogCaneYear();
            }
        });
        plantStatusEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogPlantStatus();
            }
        });
        CaneTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a cane type also sets NewAreaId and resets the join projects;
                // CaneTypeId then decides through isCaneTypeTor whether steps 10 and 11 are part
                // of the wizard.
                ShowDialogCaneType();
            }
        });
        //1.ที่ดิน
        SelfLandEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSelfLand();
            }
        });
        titleDeedTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogTitleDeedType();
            }
        });
        WaterSupplyEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWaterSupply();
            }
        });
        SoilTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSoilType();
            }
        });
        PlantContractEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogPlantContract();
            }
        });
        joinProjectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the join-project picker from the current zone, cane type, year-filtered
                // project list and the ten slots. The callback receives the items the user kept
                // and rewrites the slots from them.
                DialogMasterJoinProjectNew dialogMaster = new DialogMasterJoinProjectNew(
                        InputLandMeasure.this, InputLandMeasure.this, ZoneId, CaneTypeId,
                        joinProjectCG, mJoinProjectList, JoinProject1, JoinProject2, JoinProject3,
                        joinProject4, joinProject5, joinProject6, joinProject7, joinProject8, joinProject9, joinProject10,
                        new DialogMasterJoinProjectNew.ItemClickListener() {
                            @Override
                            public void onMyClick(ArrayList<ModelMasterNormal> modelMasterNormals) {
                                // All ten slots are emptied first so that a project deselected in
                                // the dialog does not stay stored from an earlier selection.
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

                                // Selected items fill the slots in list order, the first going to
                                // JoinProject1; if more than ten come back, items after the tenth
                                // are not stored.
                                for (int i = 0; i < modelMasterNormals.size(); i++) {
                                    if (i == 0) {
                                        JoinProject1 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 1) {
                                        JoinProject2 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 2) {
                                        JoinProject3 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 3) {
                                        joinProject4 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 4) {
                                        joinProject5 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 5) {
                                        joinProject6 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 6) {
                                        joinProject7 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 7) {
                                        joinProject8 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 8) {
                                        joinProject9 = modelMasterNormals.get(i).getMasterId();
                                    } else if (i == 9) {
                                        joinProject10 = modelMasterNormals.get(i).getMasterId();
                                    }
                                }
                                // The borrowed-tons panel is refreshed after every change to the
                                // projects, because whether it is needed depends on which projects
                                // are now in the slots.
                                setViewBorrowCaneTon();
                            }
                        });
                // Calling show() is all this click does; the slots change only when the dialog
                // invokes onMyClick.
                dialogMaster.show();
            }
        });
        AreaGradeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogAreaGrade();
            }
        });
        //5.สภาพดิน
        hardSoilBlastByEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogHardSoilBlastBy();
            }
        });
        subsidyEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSubsidy();
            }
        });

        caneDeliveryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCaneDelivery();
            }
        });
        WastedSpaceEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWastedSpace();
            }
        });
        WastedSpacePercentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWastedSpacePercent();
            }
        });
        HistoryPlantEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogHistoryPlant();
            }
        });
        NearbyPlantsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogNearbyPlants();
            }
        });
        RiskLevelOfTheAreaEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogRiskLevelOfTheArea();
            }
        });
        SoilImprovementHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSoilImprovementHistory();
            }
        });
        CuttingHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogCuttingHistory();
            }
        });
        GeneCaneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGeneCane();
            }
        });
        DamagedAreaHistoryEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDamagedAreaHistory();
            }
        });
        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogInsect();
            }
        });
        SlopeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSlope();
            }
        });
        WeedBasicEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWeedBasic();
            }
        });
        DiseaseBasicEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDiseaseBasic();
            }
        });
        DepthSoilEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDepthSoil();
            }
        });
        // Stores "1" when the checked button's label equals the first option's text, and "2" for
        // any other button; step 5 requires a value here, so the field stays empty until a button
        // is checked.
        TheEaseOfTransportationRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("สะดวก"))
                    TheEaseOfTransportation = "1";
                else
                    TheEaseOfTransportation = "2";
            }
        });
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh temporary file is created for each tap and kept in imageFile, so
                // onActivityResult reads the photo taken by the latest launch.
                imageFile = createTempFile(imageFile);

                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The Intent is limited to the camera app whose package name is stored in
                // R.string.package_camera; isInstalled decides whether to launch it or to send the
                // user to the store page.
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    // The camera app writes the full-size photo into imageFile through a content
                    // URI. The authority is the app's package name plus ".provider", and
                    // FileProvider.getUriForFile throws IllegalArgumentException when no provider
                    // with that authority covers the file.
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(InputLandMeasure.this, getPackageName() + ".provider", imageFile));
                    // REQUEST_CAMERA is the code onActivityResult checks before it reads
                    // imageFile.
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    //GO TO PLAY STORE
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputLandMeasure.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Tapping the thumbnail opens PhotoPreView with no extras, so this click passes no image
        // data of its own.
        ImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PhotoPreView.class);
                startActivity(intent);
            }
        });
        // "1" when the label matches the first option and "2" otherwise; validateFormChance1
        // requires one of them, and InsertPeriod stores it.
        PreservationLeafRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("ไว้"))
                    PreservationLeaf = "1";
                else
                    PreservationLeaf = "2";
            }
        });
        // Same "1"/"2" mapping for foliar fertilizer, which is also required by
        // validateFormChance1.
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("ฉีด"))
                    FoliarFertilizer = "1";
                else
                    FoliarFertilizer = "2";
            }
        });
        // Switching the weed answer also clears every weeding answer that depends on it. The
        // dependent choices belong to a single branch of the answer tree, and keeping them could
        // leave values saved for panels that are no longer shown.
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("มี"))
                    Weed = "1";
                else
                    Weed = "2";

                // Codes are cleared along with the field text, because validateFormChance1 and
                // InsertPeriod read the codes, not the text.
                weeding = "";
                weedingMethod = "";
                reasonsNoWeeding = "";
                weedingTools = "";
                weedingChemical = "";

                //lable
                weedingEdt.setText(null);
                weedingMethodEdt.setText(null);
                reasonsNoWeedingEdt.setText(null);
                weedingToolsEdt.setText(null);
                weedingChemicalEdt.setText(null);
                weedingChemicalRateEdt.setText(null);

                // Recomputes which weeding panels are visible now that Weed has changed and all
                // the weeding codes below it are empty.
                validateLayoutWeed();
            }
        });
        weedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new weeding choice invalidates everything below it in the tree: method,
                // reasons, tools, chemical and rate are cleared before the layout is recomputed.
                DialogMaster.ItemClickListener itemClickListener = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        weeding = id;
                        weedingEdt.setText(name);

                        weedingMethod = "";
                        reasonsNoWeeding = "";
                        weedingTools = "";
                        weedingChemical = "";

                        //lable
                        weedingMethodEdt.setText(null);
                        reasonsNoWeedingEdt.setText(null);
                        weedingToolsEdt.setText(null);
                        weedingChemicalEdt.setText(null);
                        weedingChemicalRateEdt.setText(null);

                        validateLayoutWeed();
                    }
                };
                // Creating the DialogMaster with the list, the current code and the callback is
                // all this click does; the callback receives the chosen id and name.
                new DialogMaster(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingList, weeding, itemClickListener);
            }
        });
        weedingMethodEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a weeding method clears the reasons, tools, chemical and rate, since
                // the method decides which of those panels apply.
                DialogMaster.ItemClickListener itemClickListener = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        weedingMethod = id;
                        weedingMethodEdt.setText(name);

                        reasonsNoWeeding = "";
                        weedingTools = "";
                        weedingChemical = "";

                        //lable
                        reasonsNoWeedingEdt.setText(null);
                        weedingToolsEdt.setText(null);
                        weedingChemicalEdt.setText(null);
                        weedingChemicalRateEdt.setText(null);

                        validateLayoutWeed();
                    }
                };
                new DialogMaster(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingMethodList, weedingMethod, itemClickListener);
            }
        });
        reasonsNoWeedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reasons, tools and chemicals use DialogMasterMulti. The id string it returns is
                // stored exactly as given and sent back to the next dialog as the current
                // selection.
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        reasonsNoWeeding = id;
                        reasonsNoWeedingEdt.setText(name);
                    }
                };
                new DialogMasterMulti(InputLandMeasure.this, InputLandMeasure.this,
                        mReasonsNoWeedingList, reasonsNoWeeding, itemClickListener);
            }
        });

        weedingToolsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        weedingTools = id;
                        weedingToolsEdt.setText(name);
                    }
                };
                new DialogMasterMulti(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingToolsList, weedingTools, itemClickListener);
            }
        });
        weedingChemicalEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String id, String name) {
                        weedingChemical = id;
                        weedingChemicalEdt.setText(name);
                    }
                };
                new DialogMasterMulti(InputLandMeasure.this, InputLandMeasure.this,
                        mWeedingChemicalList, weedingChemical, itemClickListener);
            }
        });

        // "1" when the label matches the first option, "2" otherwise. The dolomite amount is still
        // required by validateFormChance1 whichever answer is chosen.
        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("ใส่"))
                    Dolomite = "1";
                else
                    Dolomite = "2";
            }
        });
        // Blasting ("1") reveals the blast-by picker, which step 6 then requires. Any other answer
        // stores "2" and clears both the blast-by code and its text, so a stale choice is not
        // saved.
        HardSoilBlastRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("ระเบิด")) {
                    HardSoilBlast = "1";//ระเบิด
                    hardSoilBlastByLL.setVisibility(View.VISIBLE);
                } else {
                    HardSoilBlast = "2";//ไม่ระเบิด
                    hardSoilBlastBy = "";
                    hardSoilBlastByEdt.setText("");
                    hardSoilBlastByLL.setVisibility(View.GONE);
                }
            }
        });
        //6.การปลูก
        PlantDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each date field opens the shared picker with its own title; setCalendar works
                // out which timestamp field to fill by comparing the EditText it was given with
                // each known view.
                setCalendar(PlantDateEdt, "วันที่ปลูกเสร็จ");
            }
        });

        FertilizerRound1DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(FertilizerRound1DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        NaturalFertilizerDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(NaturalFertilizerDateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        DolomiteDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(DolomiteDateEdt, "วันที่ใส่");
            }
        });

        repairingCaneNotifyDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repair dates feed repairingCaneNotifyDate and repairingCaneEndDate, which
                // validateFormChance1 requires unless the repairing-cane code is "2".
                setCalendar(repairingCaneNotifyDateEdt, "วันที่แจ้งซ่อม");
            }
        });
        repairingCaneEndDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(repairingCaneEndDateEdt, "วันที่ซ่อมเสร็จ");
            }
        });
        CuttingTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCuttingType();
            }
        });

        repairingCaneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repairing-cane choice also toggles the panel for repair details through
                // validateLayoutRepairing.
                ShowDialogRepairingCane();
            }
        });
        repairingCaneStatusEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogRepairingCaneStatus();
            }
        });
        GerminationPercent1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGerminationPercent1();
            }
        });
        SeedCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSeedCode();
            }
        });
        GrooveEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGroove();
            }
        });

        GrooveTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGrooveType();
            }
        });
        RipperModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogRipperMode();
            }
        });
        GreenManureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGreenManure();
            }
        });

        InjectableContraceptiveEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogInjectableContraceptive();
            }
        });

        SoilMoistureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogSoilMoisture();
            }
        });
        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWatering();
            }
        });

        //รอบ 1
        FertilizerModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerMode();
            }
        });
        fertilizerTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerType();
            }
        });
        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerRound1();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogNaturalFertilizer();
            }
        });

        // Each project checkbox shows its amount field when checked. Unchecking clears the amount
        // before hiding it, because InsertProjectPlant stores the amount text as it is and
        // validateProjectPlant checks the amounts only for checked boxes.
        IsProNaturalFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProNaturalFertilizerLL.setVisibility(View.VISIBLE);
                else {
                    AmountProNaturalFertilizerEdt.setText("");
                    ProNaturalFertilizerLL.setVisibility(View.GONE);
                }
            }
        });

        IsProDolomiteCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProDolomiteLL.setVisibility(View.VISIBLE);
                else {
                    AmountProDolomiteEdt.setText("");
                    ProDolomiteLL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFertilizerRound1LL.setVisibility(View.VISIBLE);
                else {
                    AmountProFertilizerRound1Edt.setText("");
                    ProFertilizerRound1LL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFertilizerRound2LL.setVisibility(View.VISIBLE);
                else {
                    AmountProFertilizerRound2Edt.setText("");
                    ProFertilizerRound2LL.setVisibility(View.GONE);
                }
            }
        });
        IsProFertilizerRound3CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFertilizerRound3LL.setVisibility(View.VISIBLE);
                else {
                    AmountProFertilizerRound3Edt.setText("");
                    ProFertilizerRound3LL.setVisibility(View.GONE);
                }
            }
        });
        IsProWateringCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProWateringLL.setVisibility(View.VISIBLE);
                else {
                    AmountProWateringEdt.setText("");
                    ProWateringLL.setVisibility(View.GONE);
                }
            }
        });
        IsProFoliarFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    ProFoliarFertilizerLL.setVisibility(View.VISIBLE);
                else {
                    AmountProFoliarFertilizerEdt.setText("");
                    ProFoliarFertilizerLL.setVisibility(View.GONE);
                }
            }
        });
        // On checking, a radio button already chosen in the group sets ProInjectableContraceptive
        // right away. If none is checked, the value stays as it was, and validateProjectPlant asks
        // for a choice at step 12 while the value is empty.
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProInjectableContraceptiveLL.setVisibility(View.VISIBLE);
                    RadioButton rd = findViewById(ProInjectableContraceptiveRG.getCheckedRadioButtonId());
                    if (rd != null)
                        ProInjectableContraceptive = rd.getText().toString().equals("ฉีด") ? "1" : "2";
                } else {
                    // Unchecking clears the stored answer so that InsertProjectPlant does not
                    // store an injection choice for a project the user left out; the radio group
                    // keeps its checked button.
                    ProInjectableContraceptive = "";
                    ProInjectableContraceptiveLL.setVisibility(View.GONE);
                }
            }
        });
        // Changes in the group set the value whether or not the checkbox is checked; unchecking
        // the box afterwards is what empties it.
        ProInjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rd = findViewById(checkedId);
                if (rd.getText().toString().equals("ฉีด"))
                    ProInjectableContraceptive = "1";
                else
                    ProInjectableContraceptive = "2";
            }
        });

        // Toggles the first-period section, which this button can show or hide only at step 14,
        // the one step where StepInput makes it visible. The same flag decides at save time
        // whether validateFormChance1 runs and whether InsertPeriod writes a row.
        PlantSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowChance1) {
                    isShowChance1 = false;
                    Step111CV.setVisibility(View.GONE);
                    Step222CV.setVisibility(View.GONE);
                    Step333CV.setVisibility(View.GONE);
                    Step444CV.setVisibility(View.GONE);
                    Step555CV.setVisibility(View.GONE);
                    Step666CV.setVisibility(View.GONE);
                    Step777CV.setVisibility(View.GONE);
                    stepRepairingCaneCV.setVisibility(View.GONE);
                    Step888CV.setVisibility(View.GONE);
                } else {
                    isShowChance1 = true;
                    Step111CV.setVisibility(View.VISIBLE);
                    Step222CV.setVisibility(View.VISIBLE);
                    Step333CV.setVisibility(View.VISIBLE);
                    Step444CV.setVisibility(View.VISIBLE);
                    Step555CV.setVisibility(View.VISIBLE);
                    Step666CV.setVisibility(View.VISIBLE);
                    Step777CV.setVisibility(View.VISIBLE);
                    // Showing the section also reveals the repairing-cane card, which the hide
                    // branch above hides again.
                    stepRepairingCaneCV.setVisibility(View.VISIBLE);
                    Step888CV.setVisibility(View.VISIBLE);
                }
            }
        });
        // Validates the current step, moves Step forward (with jumps for cane types and dummy
        // plots), redraws, and at Step 15 decides whether to save.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Fjkdjfk", Step + "");
                // Dummy plots use the shorter validateDummyForm; a failed check leaves Step
                // unchanged, and the validator has already shown an alert or a field error.
                if (isDummy) {
                    if (!validateDummyForm())
                        return;
                } else {
                    if (!validateForm())
                        return;
                }

                //plant
                if (isCaneTypeTor(CaneTypeId)) {
                    // Cane types accepted by isCaneTypeTor go through every step, including 10 and
                    // 11, which ask for earlier yield and history.
                    setStepAdd();
                } else {
                    //add
                    if (Step == 9) {
                        // Other cane types jump from 9 to 12, skipping the yield and history
                        // steps; BackBtn makes the matching jump from 12 to 9. A dummy plot never
                        // reaches 9 here, because setStepAdd already takes it from 7 to 13.
                        Step = Step + 3;
                    } else {
                        setStepAdd();
                    }
                }

                // With Step at 15, StepInput matches no case, so the step 14 cards stay on screen
                // while the save decision runs.
                StepInput();

                //Submit
                if (Step == 15) {
                    if (!isShowChance1) {
                        // With the first-period section hidden, only the main survey is saved and
                        // no period row is written.
                        isSuccess = "1";
                    } else {
                        //check chance 1
                        boolean res = validateFormChance1();

                        // validateFormChance1 checks every first-period field, and the photo, in
                        // one pass; it returns false at the first empty one without saying which
                        // field it is.
                        if (res)
                            isSuccess = "1";
                        else
                            isSuccess = "0";
                    }

                    if (isSuccess.equals("1")) {
                        // Save finishes the activity, so once saving starts the wizard does not
                        // come back to this listener.
                        Save();
                    } else {
                        //alert and back step
                        Step--;

                        // Step goes back to 14, so the next press validates step 14 again and
                        // retries the save.
                        alertBase("กรุณากรอกข้อมูลงวด 1 ให้ครบก่อนการบันทึก");
                    }
                }
            }
        });
        // Going back skips validation and mirrors the forward jumps, from 12 to 9 for
        // non-qualifying cane types and from 13 to 7 for dummy plots. BackBtn is hidden at step 0,
        // so Step does not drop below zero.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //plant
                if (isCaneTypeTor(CaneTypeId)) {
                    setStepSub();
                } else {
                    //add
                    if (Step == 12) {
                        Step = Step - 3;
                    } else {
                        setStepSub();
                    }
                }
                StepInput();
            }
        });
    }


    // A dummy measurement skips steps 8 to 12
    private void setStepAdd() {
        // For example, a dummy plot at step 7 moves to 13, skipping five pages, while a normal
        // plot at 7 moves to 8.
        if (isDummy && Step == 7)
            Step += 6;
        else
            Step++;
    }


    /**
     * Reverse of setStepAdd: a dummy plot at 13 goes back to 7, and every other case steps back by
     * one.
     */
    private void setStepSub() {
        if (isDummy && Step == 13)
            Step -= 6;
        else
            Step--;
    }


    /**
     * Builds and inserts the land-measure row, logs it, and for a non-dummy plot also inserts the
     * project-plant and period rows and their logs, then closes the screen. All rows share
     * CreateBy, and the project and period rows link to the land-measure row through "Demo" plus
     * its new row id.
     */
    private void Save() {
        // For cane types outside isCaneTypeTor, the yield and history fields are cleared first, so
        // answers entered before the cane type was changed are not stored for a type that skipped
        // those steps.
        if (!isCaneTypeTor(CaneTypeId)) {
            ProductOldEdt.setText("");
            HistoryCountTorEdt.setText("");
            SoilImprovementHistory = "";
            CuttingHistory = "";
            GeneCane = "";
            DamagedAreaHistory = "";
            Insect = "";
        }

        // One millisecond timestamp is shared by the land-measure row and every event log written
        // from this call; the project and period rows take their own timestamps.
        String CreateDate = Calendar.getInstance().getTimeInMillis() + "";
        // Coordinates are stored as one string of "lat lng" pairs joined by commas.
        String polyPoint = ConvertLatLngToString();
        // The centre comes from getPolygonCenterPoint over the same ordered points and is stored
        // as "lat lng".
        LatLng center = getPolygonCenterPoint(mLatLngPlantList);


        ModelLandMeasure mModel = new ModelLandMeasure();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(CreateDate);
        mModel.setPlantName(PlantNameEdt.getText().toString());
        mModel.setNewArea(NewAreaId);
        mModel.setZone(ZoneId);
        mModel.setProvinceId(ProvinceId);
        mModel.setDistrictId(DistrictId);
        mModel.setSubDistrictId(SubDistrictId);
        mModel.setVillageId(VillageId);
        mModel.setFormerLandNo(FormerLandNoEdt.getText().toString());
        mModel.setRoot(RootEdt.getText().toString());
        mModel.setSequence(SequenceEdt.getText().toString());

        // Farmer fields come from mFarmer, the profile set by the FarmerIdEdt watcher; step 4
        // ensured its key ref was non-null when the user passed that step.
        mModel.setBnm(mFarmer.getKeyRef());
        mModel.setCodeFarmer(mFarmer.getCode());
        mModel.setNameFarmer(mFarmer.getFirstName());
        mModel.setSurnameFarmer(mFarmer.getLastName());

        // Supervisor fields come from mUser as last set by the SpvIdEdt watcher, not necessarily
        // from the account behind CreateBy.
        mModel.setSpv(mUser.getKeyRef());
        mModel.setCodeUser(mUser.getCode());
        mModel.setNameUser(mUser.getFirstName());
        mModel.setSurnameUser(mUser.getLastName());

        mModel.setCaneYearId(CaneYearId);
        mModel.setCaneYearName(CaneYearName);
        // Area in rai as Java's default double text, so 8,000 m² is stored as "5.0" and 7,500 m²
        // as "4.6875".
        mModel.setAreaPre(AreaPre / 1600.00d + "");
        mModel.setCaneTypeId(CaneTypeId);
        mModel.setCaneTypeName(CaneTypeName);
        mModel.setPlantStatusId(plantStatusId);
        mModel.setPlantStatusName(plantStatusName);

        mModel.setSelfLand(SelfLand);
        mModel.setTitleDeedType(titleDeedType);
        mModel.setWaterSupply(WaterSupply);
        mModel.setSoilType(SoilType);
        mModel.setPlantContract(PlantContract);
        mModel.setContractTon(ContractTonEdt.getText().toString());
        // The field must hold a number: empty text throws NumberFormatException here, before any
        // row is inserted. Parsing also drops leading zeros, so "007" is stored as "7", and a
        // half such as "2.5" is kept.
        mModel.setContractRai(new BigDecimal(ContractRaiEdt.getText().toString()).stripTrailingZeros().toPlainString());
        // The ten slots are stored in the order the join-project dialog returned them; unused
        // slots hold "".
        mModel.setJoinProject1(JoinProject1);
        mModel.setJoinProject2(JoinProject2);
        mModel.setJoinProject3(JoinProject3);
        mModel.setJoinProject4(joinProject4);
        mModel.setJoinProject5(joinProject5);
        mModel.setJoinProject6(joinProject6);
        mModel.setJoinProject7(joinProject7);
        mModel.setJoinProject8(joinProject8);
        mModel.setJoinProject9(joinProject9);
        mModel.setJoinProject10(joinProject10);
        mModel.setProjectBorrowCaneTon(projectBorrowCaneTonEdt.getText().toString());
        mModel.setHardSoilBlast(HardSoilBlast);
        mModel.setHardSoilBlastBy(hardSoilBlastBy);
        mModel.setAreaGrade(AreaGrade);
        mModel.setSubsidy(subsidy);
        mModel.setCaneDelivery(caneDelivery);
        mModel.setWastedSpace(WastedSpace);
        mModel.setWastedSpacePercent(WastedSpacePercent);
        mModel.setHistoryPlant(HistoryPlant);
        mModel.setRiskLevelOfTheArea(RiskLevelOfTheArea);
        mModel.setNearbyPlants(NearbyPlants);
        mModel.setTheEaseOfTransportation(TheEaseOfTransportation);
        mModel.setTargetProductByPlant(TargetProductByPlantEdt.getText().toString());
        mModel.setTargetProductByFarmer(TargetProductByFarmerEdt.getText().toString());
        mModel.setpHSoil(pHSoilEdt.getText().toString());
        mModel.setProductOld(ProductOldEdt.getText().toString());
        mModel.setHistoryCountTor(HistoryCountTorEdt.getText().toString());
        mModel.setSoilImprovementHistory(SoilImprovementHistory);
        mModel.setCuttingHistory(CuttingHistory);
        mModel.setGeneCane(GeneCane);
        mModel.setDamagedAreaHistory(DamagedAreaHistory);
        mModel.setInsect(Insect);
        mModel.setNPKSoil(NPKSoilEdt.getText().toString());
        mModel.setOM(OMEdt.getText().toString());
        mModel.setMicronutrients(MicronutrientsEdt.getText().toString());
        mModel.setRainfall(RainfallEdt.getText().toString());
        mModel.setSlope(Slope);
        mModel.setWeedBasic(WeedBasic);
        mModel.setDiseaseBasic(DiseaseBasic);
        mModel.setDepthSoil(DepthSoil);

        if (isDummy) {
            // "DUM" marks a dummy measurement and "NOR" a normal one; a dummy plot gets no project
            // or period rows.
            mModel.setPlantType("DUM");
            mModel.setSuggestion("Dummy");
        } else {
            mModel.setPlantType("NOR");
        }

        mModel.setCoordinates(polyPoint);
        mModel.setCoordinatesCenter(center.latitude + " " + center.longitude);
        // The suggestion text is read from the field; for a dummy plot, setViewDummy has already
        // filled the field with "Dummy" and locked it.
        mModel.setSuggestion(SuggestionEdt.getText().toString());
        mModel.setIsSuccess("1");
        mModel.setSentSuccess("0");


        // The same JPEG bytes are stored on this row and, when written, on the period row.
        mModel.setImage(DataImage);

        // The returned row id is what links the project-plant and period rows to this land-measure
        // row.
        long ID = functionLandMeasure.insert(mModel);

        Log.i("JFkdjfkjdkfdfd", ID + "");

        //Create Event Log
        setEventLogLandMeasure(CreateDate);

        if (!isDummy)
        {
            // Both related rows use "Demo" plus this id as their key ref; an id of 42 gives
            // "Demo42".
            InsertProjectPlant(ID);
            InsertPeriod(ID);
            setEventLogProject(CreateDate);
            setEventLogPeriod(CreateDate);
        }

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // Closes the screen once every insert for this save has been made.
        finish();
    }

    /**
     * Writes the project-plant row for a non-dummy plot. Each project flag is "1" or "0" from its
     * checkbox, and each amount is the field text as it stands, which the checkbox listeners
     * cleared for any unchecked project.
     */
    private void InsertProjectPlant(long ID)
    {
        String InsertDate = Calendar.getInstance().getTimeInMillis() + "";

        ModelProjectPlant mModel = new ModelProjectPlant();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(InsertDate);
        mModel.setCaneYearId(CaneYearId);
        // Key ref "Demo" plus the land-measure row id ties this row to the survey just inserted;
        // the plant code stays empty.
        mModel.setKeyRef("Demo" + ID);
        mModel.setPlantCode("");
        mModel.setIsProFertilizerRound1(CheckIsPro(IsProFertilizerRound1CB));
        mModel.setIsProFertilizerRound2(CheckIsPro(IsProFertilizerRound2CB));
        mModel.setIsProFertilizerRound3(CheckIsPro(IsProFertilizerRound3CB));
        mModel.setIsProNaturalFertilizer(CheckIsPro(IsProNaturalFertilizerCB));
        mModel.setIsProDolomite(CheckIsPro(IsProDolomiteCB));
        mModel.setIsProWatering(CheckIsPro(IsProWateringCB));
        mModel.setIsProFoliarFertilizer(CheckIsPro(IsProFoliarFertilizerCB));
        mModel.setIsProInjectableContraceptive(CheckIsPro(IsProInjectableContraceptiveCB));
        mModel.setAmountProFertilizerRound1(AmountProFertilizerRound1Edt.getText().toString());
        mModel.setAmountProFertilizerRound2(AmountProFertilizerRound2Edt.getText().toString());
        mModel.setAmountProFertilizerRound3(AmountProFertilizerRound3Edt.getText().toString());
        mModel.setAmountProNaturalFertilizer(AmountProNaturalFertilizerEdt.getText().toString());
        mModel.setAmountProDolomite(AmountProDolomiteEdt.getText().toString());
        mModel.setAmountProWatering(AmountProWateringEdt.getText().toString());
        mModel.setAmountProFoliarFertilizer(AmountProFoliarFertilizerEdt.getText().toString());
        mModel.setProInjectableContraceptive(ProInjectableContraceptive);

        mModel.setIsSuccess("1");
        mModel.setSentSuccess("");

        functionProjectPlant.insert(mModel);
    }

    /**
     * Turns a checkbox into the "1"/"0" text the project-plant model stores.
     */
    private String CheckIsPro(CheckBox IsProCB)
    {
        String strIsPro = "0";
        if (IsProCB.isChecked())
            strIsPro = "1";
        return strIsPro;
    }

    /**
     * Writes the first-period row only when the section is shown and a plant date was picked. Both
     * conditions hold whenever NextBtn reached Save with the section shown, because
     * validateFormChance1 requires PlantDate.
     */
    private void InsertPeriod(long ID)
    {
        if (isShowChance1)
        {
            if (!PlantDate.isEmpty()) {
                String InsertDate = Calendar.getInstance().getTimeInMillis() + "";

                ModelPeriod1 mModel = new ModelPeriod1();
                mModel.setCreateBy(CreateBy);
                mModel.setCreateDate(InsertDate);
                mModel.setUpdateBy(CreateBy);
                mModel.setUpdateDate(InsertDate);
                mModel.setCaneYearId(CaneYearId);
                mModel.setKeyRef("Demo" + ID);
                mModel.setPlantCode("");
                mModel.setPlantDate(PlantDate);
                mModel.setFertilizerRoundDate(FertilizerRoundDate);
                mModel.setNaturalFertilizerDate(NaturalFertilizerDate);
                mModel.setDolomiteDate(DolomiteDate);
                mModel.setGerminationPercent(GerminationPercent1);
                mModel.setGroove(Groove);
                mModel.setGrooveType(GrooveType);
                mModel.setRipperMode(RipperMode);
                mModel.setHardSoilBlast(HardSoilBlast);
                mModel.setGreenManure(GreenManure);
                mModel.setSeedCode(SeedCode);
                mModel.setSoilMoisture(SoilMoisture);
                mModel.setWatering(Watering);
                mModel.setAmountWatering(AmountWateringEdt.getText().toString());
                mModel.setPreservationLeaf(PreservationLeaf);
                mModel.setFoliarFertilizer(FoliarFertilizer);
                mModel.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
                mModel.setInjectableContraceptive(InjectableContraceptive);
                mModel.setWeed(Weed);
                mModel.setWeeding(weeding);
                mModel.setWeedingMethod(weedingMethod);
                mModel.setReasonsNoWeeding(reasonsNoWeeding);
                mModel.setWeedingTools(weedingTools);
                mModel.setWeedingChemical(weedingChemical);
                mModel.setWeedingChemicalRate(weedingChemicalRateEdt.getText().toString());
                mModel.setFertilizerMode(FertilizerMode);
                mModel.setFertilizerType(fertilizerType);
                mModel.setFertilizerRound(FertilizerRound1);
                mModel.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
                mModel.setNaturalFertilizer(NaturalFertilizer);
                mModel.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
                mModel.setDolomite(Dolomite);
                mModel.setAmountDolomite(AmountDolomiteEdt.getText().toString());
                mModel.setRepairingCane(repairingCane);

                // A repairing-cane code of "2" stores status "0" and blanks the area, the dates
                // and the repaired tonnage, even if values were typed while another code was
                // chosen; any other code stores what was entered.
                if (repairingCane.equals("2")) {
                    mModel.setRepairingCaneStatus("0");
                    mModel.setRepairingCaneArea("");
                    mModel.setRepairingCaneNotifyDate("");
                    mModel.setRepairingCaneEndDate("");
                    mModel.setEvaluationTonPerRaiRepairing("");
                } else {
                    mModel.setRepairingCaneStatus(repairingCaneStatus);
                    mModel.setRepairingCaneArea(repairingCaneAreaEdt.getText().toString());
                    mModel.setRepairingCaneNotifyDate(repairingCaneNotifyDate);
                    mModel.setRepairingCaneEndDate(repairingCaneEndDate);
                    mModel.setEvaluationTonPerRaiRepairing(evaluationTonPerRaiRepairingEdt.getText().toString());
                }

                // Per-rai and total tonnage are stored as the text shown, so they carry the
                // formatting the evaluation watchers applied, such as "60.00".
                mModel.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
                mModel.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
                mModel.setCuttingType(CuttingType);
                mModel.setSuggestion(SuggestionEdt.getText().toString());
                // isSuccess is "1" here, because Save runs only for that value.
                mModel.setIsSuccess(isSuccess);
                mModel.setSentSuccess("");

                mModel.setImage(DataImage);
                functionPeriod1.insert(mModel);

                Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    /**
     * Logs the measurement itself. The topic depends on the kind of survey: dummy plots get the
     * dummy topic, plots measured from an earlier plot get the topic that includes FormerLandNo,
     * and the rest get the plain topic.
     */
    private void setEventLogLandMeasure(String InsertDate)
    {
        ModelEventLog mModel = new ModelEventLog();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(InsertDate);
        mModel.setUpdateBy(CreateBy);
        mModel.setUpdateDate(InsertDate);
        mModel.setAlert("0");
        mModel.setIsActive("1");
        mModel.setKeyRef("");
        // The plant code is fixed text rather than a real plot number, because no plant code is
        // assigned at this point.
        mModel.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModel.setFarmerId("");
        mModel.setArea((AreaPre / 1600.00d) + "");
        mModel.setCaneYearId(CaneYearId);
        mModel.setCaneYearName(CaneYearName);

        if (isDummy)
        {
            mModel.setTopic("วัดพื้นที่ Dummy");
        }
        else if (!FormerLandNo.isEmpty()) {
            mModel.setTopic("วัดพื้นที่จากแปลงเก่า " + FormerLandNo);
        } else {
            mModel.setTopic("วัดพื้นที่");
        }

        // The description gives the area in rai with two decimals; 8,000 m² reads as "5.00".
        mModel.setDescription("วัดพื้นที่ " + String.format("%.2f", AreaPre / 1600.00d) + " ไร่");

        functionEventLog.insert(mModel);
    }

    /**
     * Logs the project-plant record with the same creator, timestamp and area fields as the
     * land-measure log; only the topic and description differ.
     */
    private void setEventLogProject(String InsertDate)
    {
        ModelEventLog mModel = new ModelEventLog();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(InsertDate);
        mModel.setUpdateBy(CreateBy);
        mModel.setUpdateDate(InsertDate);
        mModel.setAlert("0");
        mModel.setIsActive("1");
        mModel.setKeyRef("");
        mModel.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModel.setFarmerId("");
        mModel.setArea((AreaPre / 1600.00d) + "");
        mModel.setCaneYearId(CaneYearId);
        mModel.setCaneYearName(CaneYearName);
        mModel.setTopic("บันทึกโครงการ");
        mModel.setDescription("บันทึกโครงการตอนวัดพื้นที่ใหม่ " + String.format("%.2f", AreaPre / 1600.00d) + " ไร่");

        functionEventLog.insert(mModel);
    }


    /**
     * Logs the first-period record. The parameter holds the creation timestamp passed by Save, and
     * that value is used for both the create date and the update date.
     */
    private void setEventLogPeriod(String desc) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(desc);

        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(desc);

        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef("");
        modelEventLog.setPlantCode("ยังไม่ระบุเลขแปลง");
        modelEventLog.setFarmerId("");
        // Area as default double text in rai, matching the other two logs; 8,000 m² gives "5.0".
        modelEventLog.setArea(AreaPre / 1600 + "");
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 1");
        modelEventLog.setDescription("บันทึกงวด 1 ตอนวัดพื้นที่ใหม่ " + String.format("%.2f", (AreaPre / 1600)) + " ไร่");
        functionEventLog.insert(modelEventLog);

    }



    // Joins the plant points as "lat lng" pairs separated by commas
    private String ConvertLatLngToString() {
        // Each point becomes "lat lng", with a comma after every pair except the last. Two points
        // give "13.7 100.5,13.8 100.6", and an empty list gives "".
        String lat = "";

        for (int i = 0; i < mLatLngPlantList.size(); i++) {
            if (i == mLatLngPlantList.size() - 1) {
                lat += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude;
            } else {
                lat += mLatLngPlantList.get(i).latitude + " " + mLatLngPlantList.get(i).longitude + ",";
            }
        }
        return lat;
    }



    /**
     * Runs at the end of every StepInput for a dummy plot and overrides the step's visibility
     * settings: it hides the fields a dummy survey does not collect, the cards for steps 8 to 12
     * and the first-period toggle, and it locks the suggestion. Hiding the toggle keeps
     * isShowChance1 false, so the dummy save never runs validateFormChance1.
     */
    private void setViewDummy() {
        findViewById(R.id.FormerLandNoLL).setVisibility(View.GONE);

        findViewById(R.id.RootLL).setVisibility(View.GONE);

        findViewById(R.id.SequenceLL).setVisibility(View.GONE);
        findViewById(R.id.SelfLandLL).setVisibility(View.GONE);
        findViewById(R.id.WaterSupplyLL).setVisibility(View.GONE);

        findViewById(R.id.HistoryPlantLL).setVisibility(View.GONE);
        findViewById(R.id.NearbyPlantsLL).setVisibility(View.GONE);
        findViewById(R.id.JoinProject1LL).setVisibility(View.GONE);
        findViewById(R.id.JoinProject2LL).setVisibility(View.GONE);
        findViewById(R.id.JoinProject3LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject4LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject5LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject6LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject7LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject8LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject9LL).setVisibility(View.GONE);
        findViewById(R.id.joinProject10LL).setVisibility(View.GONE);
        findViewById(R.id.hardSoilBlastLL).setVisibility(View.GONE);
        findViewById(R.id.WastedSpaceLL).setVisibility(View.GONE);
        findViewById(R.id.WastedSpacePercentLL).setVisibility(View.GONE);

        Step9CV.setVisibility(View.GONE);

        Step10CV.setVisibility(View.GONE);

        Step11CV.setVisibility(View.GONE);

        Step12CV.setVisibility(View.GONE);

        StepProjectPlantCV.setVisibility(View.GONE);
        PlantSuccessBtn.setVisibility(View.GONE);

        // Fills and disables the suggestion field so the step 13 check and Save both see "Dummy".
        SuggestionEdt.setText("Dummy");
        SuggestionEdt.setEnabled(false);
    }


    // Shows the input card of the current step and sets the navigation buttons accordingly
    private void StepInput(){
        // Each case shows one card and hides the rest, so exactly one step card is visible except
        // at step 14, where the photo card can appear together with the nine first-period cards.
        // Steps 4 to 11 show the card numbered one higher, because no Step4CV exists.
        switch (Step){
            // Step 0 asks for the cane year and hides BackBtn, so the user cannot step below zero.
            case 0:
                StepCaneYearCV.setVisibility(View.VISIBLE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.GONE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 1:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 2:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.VISIBLE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 3:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 4:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                // Step 4 shows Step5CV, the card whose farmer id validateForm checks at this step.
                Step5CV.setVisibility(View.VISIBLE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 5:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.VISIBLE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 6:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.VISIBLE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 7:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.VISIBLE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 8:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.VISIBLE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // From step 8 on, the Next button uses the grey background; step 14 switches it to
                // green, and nothing here restores grey when the user goes back from step 14.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 9:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.VISIBLE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 10:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.VISIBLE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 11:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.VISIBLE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 12:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                // Step 12 is the project-plant card, checked by validateProjectPlant and written
                // by InsertProjectPlant.
                StepProjectPlantCV.setVisibility(View.VISIBLE);
                Step13CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 13:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);
                Step111CV.setVisibility(View.GONE);
                Step222CV.setVisibility(View.GONE);
                Step333CV.setVisibility(View.GONE);
                Step444CV.setVisibility(View.GONE);
                Step555CV.setVisibility(View.GONE);
                Step666CV.setVisibility(View.GONE);
                Step777CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step888CV.setVisibility(View.GONE);

                PlantSuccessBtn.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 14:
                StepCaneYearCV.setVisibility(View.GONE);
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                Step10CV.setVisibility(View.GONE);
                Step11CV.setVisibility(View.GONE);
                Step12CV.setVisibility(View.GONE);
                StepProjectPlantCV.setVisibility(View.GONE);
                Step13CV.setVisibility(View.GONE);
                // Step 14 shows the photo card, and the first-period cards follow isShowChance1,
                // so they come back as the user left them after going back and forward.
                StepImageCV.setVisibility(View.VISIBLE);
                if(isShowChance1) {
                    Step111CV.setVisibility(View.VISIBLE);
                    Step222CV.setVisibility(View.VISIBLE);
                    Step333CV.setVisibility(View.VISIBLE);
                    Step444CV.setVisibility(View.VISIBLE);
                    Step555CV.setVisibility(View.VISIBLE);
                    Step666CV.setVisibility(View.VISIBLE);
                    Step777CV.setVisibility(View.VISIBLE);
                    stepRepairingCaneCV.setVisibility(View.VISIBLE);
                    Step888CV.setVisibility(View.VISIBLE);
                }
                else {
                    Step111CV.setVisibility(View.GONE);
                    Step222CV.setVisibility(View.GONE);
                    Step333CV.setVisibility(View.GONE);
                    Step444CV.setVisibility(View.GONE);
                    Step555CV.setVisibility(View.GONE);
                    Step666CV.setVisibility(View.GONE);
                    Step777CV.setVisibility(View.GONE);
                    stepRepairingCaneCV.setVisibility(View.GONE);
                    Step888CV.setVisibility(View.GONE);
                }

                // Step 14 is the only step where the first-period toggle is visible.
                PlantSuccessBtn.setVisibility(View.VISIBLE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                // At step 14 the Next button reads as the save button, and pressing it takes Step
                // to 15.
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        // For dummy plots, setViewDummy runs after the switch so its hiding wins over whatever the
        // case showed.
        if(isDummy){
            setViewDummy();
        }
        // Closes the soft keyboard on each step change so it does not cover the new card.
        hideKeyboard(getWindow().getDecorView());
    }


    // Checks the inputs of the current step and reports the first missing one.
    private boolean validateForm() {
        // Before any step check, a join-project dialog object is built with the current selections
        // and a null listener, and filterJoinProject is called on it; this happens on every
        // validation, whatever the step.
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
        // Step 0 checks the cane-year field's text, so it passes only after ShowDialogCaneYear has
        // written a name there.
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
            // Step 5 checks the basic plot answers in order and stops at the first empty one.
            // NewAreaId is set as soon as a cane type is chosen, so it passes whenever the
            // cane-type check before it did.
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
                // The borrowed-tons amount is required only while the selected projects make
                // isBorrowCaneTon true, the same rule that shows its panel.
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
                // An empty suggestion fails step 13; a filled one falls through to the photo
                // check, which does not apply at 13, and then returns true.
                if (SuggestionEdt.getText().toString().isEmpty()) {
                    SuggestionEdt.setError("กรุณากรอกข้อเสนอแนะ");
                    SuggestionEdt.requestFocus();
                    return false;
                }
            }
            if (Step == 14) {
                if (DataImage == null) {
                    alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                    return false;
                } else {
                    return true;
                }

            }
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
        if (Step == 14) {
            // The photo is required at the last step; DataImage is set only by a successful camera
            // result.
            if (DataImage == null) {
                alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                return false;
            } else {
                return true;
            }

        }
        return true;
    }


    /**
     * Shorter checks for dummy plots. Step 3 and the soil and environment steps are not checked,
     * step 5 asks for fewer answers, and step 6 does not ask about borrowing, blasting or wasted
     * space. Branches that pass fall through to the final return true.
     */
    private boolean validateDummyForm() {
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
            // Only the answers a dummy survey keeps visible are required: status, cane type, area
            // type, soil type, risk level and transport.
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
            // A dummy survey still needs a photo before saving.
            if (DataImage == null) {
                alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                return false;
            }
        }

        return true;
    }


    /**
     * Step 12 requires at least one project. Each checked project needs its amount, and the
     * injection project needs a radio choice; the checks stop at the first problem found.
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
            // None of the eight boxes is checked, so the page would save an empty project record;
            // the user must pick at least one.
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


    /**
     * Checks that the first-period answers are complete and returns false at the first empty one
     * without marking a field; NextBtn then shows one general alert and returns to step 14.
     */
    private boolean validateFormChance1() {
        if (PlantDate.isEmpty()) {
            return false;
        }
        // The fertilizer-round date is checked further down and only when the fertilizer mode is
        // not "0"; the natural-fertilizer and dolomite dates are always required.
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
        // Weeding answers follow a tree. Weed "1" needs a weeding answer; weeding "1" needs a
        // method, while weeding "0" needs reasons; method "1" needs tools, and method "2" needs a
        // chemical and its rate. Weed "2" needs nothing further.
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
        // Fertilizer mode "0" waives the type, formula, amount and date of the fertilizer round;
        // any other mode requires all four.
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
        // Natural fertilizer and its amount are required under every fertilizer mode.
        if (NaturalFertilizer.isEmpty()) {
            return false;
        }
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

        // A repairing-cane answer is always required; every code except "2" also needs the status,
        // area, both dates and the repaired tonnage, matching the fields InsertPeriod blanks for
        // "2".
        if (repairingCane.isEmpty()) {
            return false;
        }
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

        // The photo is checked again here, so the first-period check fails without one even though
        // step 14 already required it.
        if (DataImage == null) {
            return false;
        }

        return true;
    }


    /**
     * Zones are reloaded for the current CaneYearId each time the dialog opens and are listed as
     * "[code] name". The current zone is pre-selected, and when none matches, index 0 appears
     * selected although ZoneId stays unchanged until a row is tapped.
     */
    private void ShowDialogZone() {
        mZoneList = functionMasterNormal.getModelListByKeyByProductionYearCode("zone", CaneYearId);
        final String Code[] = new String[mZoneList.size()];
        final String Name[] = new String[mZoneList.size()];
        int selectIdx = 0;
        for (int idx = 0; idx < mZoneList.size(); idx++) {
            Code[idx] = mZoneList.get(idx).getMasterId();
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
                // Join-project options can differ by zone, so the slots and chips are reset
                // whenever a zone is picked.
                initJoinProject();
                dialog.dismiss();
            }
        });
        ad.show();
    }


    /**
     * Lists every province. Picking one clears the district, sub-district and village codes and
     * texts, because they belong to the province chosen before.
     */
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


    /**
     * Refuses to open until a province is chosen, then lists that province's districts; picking
     * one clears the sub-district and village.
     */
    private void ShowDialogDistrict() {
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


    /**
     * Needs a district; picking a sub-district clears the village, since villages are listed per
     * sub-district.
     */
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


    /**
     * Needs a sub-district and lists its villages; the village is the last level, so no other
     * field is cleared.
     */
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


    /**
     * Lists the cane years loaded in database() and stores both the id and the name, since Save
     * writes both into the rows and the logs.
     */
    private void ShowDialogCaneYear() {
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
                // For cane year "2223", root and sequence are disabled, and validateForm does not
                // require them at step 3 for that year.
                if (CaneYearId.equals("2223")) {
                    RootEdt.setEnabled(false);
                    SequenceEdt.setEnabled(false);
                } else {
                    RootEdt.setEnabled(true);
                    SequenceEdt.setEnabled(true);
                }
                // Zones are filtered by cane year, so the old zone is cleared, and initJoinProject
                // reloads the year's project list and clears the selected projects.
                ZoneId = "";
                ZoneEdt.setText(null);
                initJoinProject();
                dialog.dismiss();
            }
        });
        ad.show();
    }


    /**
     * Stores both the status id and its name, because the land-measure row keeps both.
     */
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


    /**
     * Stores the cane type's id and name. Picking any type also sets NewAreaId to "N", which is
     * the value the step 5 area-type check and Save read.
     */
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
                NewAreaId = "N";
                // Join-project options depend on the cane type as well, so the slots and chips are
                // reset.
                initJoinProject();
                dialog.dismiss();
            }
        });
        ad.show();
    }


    /**
     * Single choice that stores one code. The single-choice pickers below all work this way: each
     * builds parallel code and name arrays from its list, pre-selects the current code (index 0
     * when none matches), and on tap stores the code, shows the name and closes.
     */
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


    /**
     * Multiple choice. The stored value is the ticked codes, each followed by "|", and the field
     * shows their names, each followed by ",". Ticking codes 1 and 3 stores "1|3|". Reopening
     * splits the stored value on "|" and ticks the matching codes through CheckSelect.
     */
    private void ShowDialogWaterSupply() {
        final boolean[] Select = new boolean[mWaterSupplyList.size()];
        String[] ss = WaterSupply.split("\\|");
        final String[] Code = new String[mWaterSupplyList.size()];
        final String[] Name = new String[mWaterSupplyList.size()];

        for (int i = 0; i < mWaterSupplyList.size(); i++) {
            Code[i] = mWaterSupplyList.get(i).getMasterId();
            Name[i] = mWaterSupplyList.get(i).getMasterName();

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
                // Ticks are collected into Select and read only when the positive button is
                // pressed; dismissing the dialog any other way leaves WaterSupply unchanged.
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WaterSupply = "";
                int takeCount = 0;
                String selectedName = "", resultName = "";
                String selectedCode = "";
                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        WaterSupply += Code[j] + "|";
                        selectedName += Name[j] + ",";
                        if (Name[j].equals("ไม่มี")) {
                            selectedCode = Code[j];
                            resultName = Name[j];
                            takeCount = 1;
                        }
                    }
                }
                // If the option named "ไม่มี" is ticked, it overrides every other tick: only its
                // code is stored, with no trailing "|", only its name is shown, and an alert
                // explains why the other ticks were dropped.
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
     * Single choice over the soil types, using the same pattern as ShowDialogSelfLand; step 5
     * requires a value in both the normal and the dummy form.
     */
    private void ShowDialogSoilType() {
        final String[] Code = new String[msoilTypeList.size()];
        final String[] Name = new String[msoilTypeList.size()];
        int s = 0;
        for (int i = 0; i < msoilTypeList.size(); i++) {
            Code[i] = msoilTypeList.get(i).getMasterId();
            Name[i] = msoilTypeList.get(i).getMasterName();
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
     * Single choice that stores the contract answer checked first at step 6.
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
     * Clears the chips and all ten project slots, then reloads the project list for the current
     * CaneYearId. The join-project dialog therefore always starts empty after a cane year, zone or
     * cane type change.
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
        mJoinProjectList = functionMasterNormal.getModelListByKeyByProductionYearCode("joinProject", CaneYearId);
    }


    /**
     * Single choice for the area grade, which step 6 requires in both forms.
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
     * Lists the blasting methods; the field is reachable only while blasting is answered with "1",
     * since its panel is hidden otherwise.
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
     * Single choice for the subsidy answer, required at step 6.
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
     * Single choice for cane delivery, required at step 6.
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
     * Single choice for the slope, the first answer checked at step 9.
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
     * Multiple choice with the same "|"-joined storage and the same override for the option named
     * "ไม่มี" as ShowDialogWaterSupply.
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
     * Multiple choice with the same exclusive "ไม่มี" rule; step 9 requires at least one tick.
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
     * Single choice for soil depth, the last answer checked at step 9.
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
     * Multiple choice for wasted space with the exclusive "ไม่มี" rule; the separate percent
     * picker stores the share of the plot.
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


    /**
     * Lists the 21 built-in percent entries and stores the bare number, so picking "35%" stores
     * "35".
     */
    private void ShowDialogWastedSpacePercent() {

        // Setting up Dialog
        String[] Code = new String[mPercentList.size()];
        String[] Name = new String[mPercentList.size()];
        int Select = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if (Code[i].equals(WastedSpacePercent)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                WastedSpacePercent = Code[which];
                WastedSpacePercentEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }


    /**
     * Offers the entries of mNearbyPlantsList as a single choice and stores the chosen code in
     * HistoryPlant.
     */
    private void ShowDialogHistoryPlant() {

        // Setting up Dialog
        String[] Code = new String[mNearbyPlantsList.size()];
        String[] Name = new String[mNearbyPlantsList.size()];
        int Select = 0;
        for (int i = 0; i < mNearbyPlantsList.size(); i++) {
            Code[i] = mNearbyPlantsList.get(i).getMasterId();
            Name[i] = mNearbyPlantsList.get(i).getMasterName();
            if (Code[i].equals(HistoryPlant)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HistoryPlant = Code[which];
                HistoryPlantEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }


    /**
     * Multiple choice stored as "|"-joined codes. Unlike the water and weed pickers, no option is
     * exclusive, so any combination of ticks is kept.
     */
    private void ShowDialogNearbyPlants() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mNearbyPlantsList.size()];
        String CheckList[] = NearbyPlants.split("\\|");
        final String[] Code = new String[mNearbyPlantsList.size()];
        final String[] Name = new String[mNearbyPlantsList.size()];
        for (int i = 0; i < mNearbyPlantsList.size(); i++) {
            Code[i] = mNearbyPlantsList.get(i).getMasterId();
            Name[i] = mNearbyPlantsList.get(i).getMasterName();

            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="";
                NearbyPlants="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        NearbyPlants += Code[i]+"|";
                        showName+= Name[i] +",";
                    }
                }


                NearbyPlantsEdt.setText(showName);

            }});
        builder.show();

    }


    private void ShowDialogRiskLevelOfTheArea() {

        // Setting up Dialog
        String[] Code = new String[mRiskLevelOfTheAreaList.size()];
        String[] Name = new String[mRiskLevelOfTheAreaList.size()];
        int Select = 0;
        for (int i = 0; i < mRiskLevelOfTheAreaList.size(); i++) {
            Code[i] = mRiskLevelOfTheAreaList.get(i).getMasterId();
            Name[i] = mRiskLevelOfTheAreaList.get(i).getMasterName();
            if (Code[i].equals(RiskLevelOfTheArea)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RiskLevelOfTheArea = Code[which];
                RiskLevelOfTheAreaEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }


    /**
     * Multiple choice for soil-improvement history with no exclusive option; Save clears it for
     * cane types outside isCaneTypeTor.
     */
    private void ShowDialogSoilImprovementHistory() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mSoilImprovementHistoryList.size()];
        String CheckList[] = SoilImprovementHistory.split("\\|");
        final String[] Code = new String[mSoilImprovementHistoryList.size()];
        final String[] Name = new String[mSoilImprovementHistoryList.size()];
        for (int i = 0; i < mSoilImprovementHistoryList.size(); i++) {
            Code[i] = mSoilImprovementHistoryList.get(i).getMasterId();
            Name[i] = mSoilImprovementHistoryList.get(i).getMasterName();
            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="";
                SoilImprovementHistory="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        SoilImprovementHistory += Code[i]+"|";
                        showName+= Name[i] +",";
                    }
                }

                SoilImprovementHistoryEdt.setText(showName);

            }});
        builder.show();

    }


    /**
     * Reports whether a code appears in the split list. For "3" against {"1","3"}, the loop
     * reaches index 1 and returns true. An empty stored value splits into {""}, which matches no
     * non-empty code, so nothing is ticked the first time a dialog opens.
     */
    private boolean CheckSelect(String code,String CheckList[]) {
        boolean status = false;
        for (int j = 0; j < CheckList.length; j++) {
            if (code.equals(CheckList[j])) {
                status = true;
            }
        }
        return status;
    }


    /**
     * Single choice for the cutting history, required at step 11.
     */
    private void ShowDialogCuttingHistory() {

        // Setting up Dialog
        String[] Code = new String[mCuttingHistoryList.size()];
        String[] Name = new String[mCuttingHistoryList.size()];
        int Select = 0;
        for (int i = 0; i < mCuttingHistoryList.size(); i++) {
            Code[i] = mCuttingHistoryList.get(i).getMasterId();
            Name[i] = mCuttingHistoryList.get(i).getMasterName();
            if (Code[i].equals(CuttingHistory)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CuttingHistory = Code[which];
                CuttingHistoryEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }


    /**
     * Multiple choice with the exclusive "ไม่มี" rule. Here the override also replaces the
     * displayed names with that single name.
     */
    private void ShowDialogGeneCane() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mGeneCaneList.size()];
        String CheckList[] = GeneCane.split("\\|");
        final String[] Code = new String[mGeneCaneList.size()];
        final String[] Name = new String[mGeneCaneList.size()];
        for (int i = 0; i < mGeneCaneList.size(); i++) {
            Code[i] = mGeneCaneList.get(i).getMasterId();
            Name[i] = mGeneCaneList.get(i).getMasterName();
            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="", codeNone = "", nameNone= "";
                boolean noExcept = false;
                GeneCane="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        GeneCane += Code[i]+"|";
                        showName+= Name[i] +",";

                        if(Name[i].equals("ไม่มี")){ codeNone = Code[i]; nameNone = Name[i]; noExcept = true; }
                    }
                }

                if(noExcept){
                    GeneCane = codeNone;
                    showName = nameNone;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                GeneCaneEdt.setText(showName);

            }});
        builder.show();

    }


    /**
     * Single choice for the damaged-area history, required at step 11.
     */
    private void ShowDialogDamagedAreaHistory() {

        // Setting up Dialog
        String[] Code = new String[mDamagedAreaHistoryList.size()];
        String[] Name = new String[mDamagedAreaHistoryList.size()];
        int Select = 0;
        for (int i = 0; i < mDamagedAreaHistoryList.size(); i++) {
            Code[i] = mDamagedAreaHistoryList.get(i).getMasterId();
            Name[i] = mDamagedAreaHistoryList.get(i).getMasterName();
            if (Code[i].equals(DamagedAreaHistory)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DamagedAreaHistory = Code[which];
                DamagedAreaHistoryEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }


    /**
     * Multiple choice for insect problems with the same exclusive "ไม่มี" handling as
     * ShowDialogGeneCane.
     */
    private void ShowDialogInsect() {

        // Setting up Dialog
        final boolean[] Select = new boolean[mInsectList.size()];
        String CheckList[] = Insect.split("\\|");
        final String[] Code = new String[mInsectList.size()];
        final String[] Name = new String[mInsectList.size()];
        for (int i = 0; i < mInsectList.size(); i++) {
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();
            if (CheckSelect(Code[i],CheckList)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select,new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which,boolean isChecked) {
                Select[which] = isChecked;}});

        builder.setPositiveButton("เลือก",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                String showName="", codeNone = "", nameNone= "";
                boolean noExcept = false;
                Insect="";
                for (int i = 0; i < Select.length; i++) {

                    if(Select[i]){
                        Insect += Code[i]+"|";
                        showName+= Name[i] +",";

                        if(Name[i].equals("ไม่มี")){ codeNone = Code[i]; nameNone = Name[i]; noExcept = true; }
                    }
                }

                if(noExcept){
                    Insect = codeNone;
                    showName = nameNone;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                InsectEdt.setText(showName);

            }});
        builder.show();

    }


    /**
     * Single choice for the cutting type, required by validateFormChance1.
     */
    private void ShowDialogCuttingType() {

        // Setting up Dialog
        String[] Code = new String[mCuttingTypeList.size()];
        String[] Name = new String[mCuttingTypeList.size()];
        int Select = 0;
        for (int i = 0; i < mCuttingTypeList.size(); i++) {
            Code[i] = mCuttingTypeList.get(i).getMasterId();
            Name[i] = mCuttingTypeList.get(i).getMasterName();
            if (Code[i].equals(CuttingType)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CuttingType = Code[which];
                CuttingTypeEdt.setText(Name[which]);
             dialog.dismiss();}});
        builder.show();

    }


    /**
     * Single choice for repairing cane. The details panel is updated before the code is stored,
     * using the newly tapped code.
     */
    private void ShowDialogRepairingCane() {

        // Setting up Dialog
        String[] Code = new String[mRepairingCaneList.size()];
        String[] Name = new String[mRepairingCaneList.size()];
        int Select = 0;
        for (int i = 0; i < mRepairingCaneList.size(); i++) {
            Code[i] = mRepairingCaneList.get(i).getMasterId();
            Name[i] = mRepairingCaneList.get(i).getMasterName();
            if (Code[i].equals(repairingCane)) {
                Select = i;
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Select,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                validateLayoutRepairing(Code[which]);

                repairingCane = Code[which];
                repairingCaneEdt.setText(Name[which]);
                dialog.dismiss();}});
        builder.show();

    }


    /**
     * An empty code leaves the panel as it is. Code "2" hides the repair details, matching the
     * values InsertPeriod blanks and validateFormChance1 skips for that code, and any other code
     * shows them.
     */
    private void validateLayoutRepairing(String code){
        if(code.isEmpty()){ return; }
        if(code.equals("2")){
            repairingMoreLL.setVisibility(View.GONE);
        }else{
            repairingMoreLL.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps the weed answers to the visible weeding panels. Weed "1" alone shows the weeding
     * question. Weeding "0" adds the reasons, and weeding "1" adds the method. Method "1" adds the
     * tools, and method "2" adds the chemical and its rate. Method "3" shows nothing further, and
     * every other combination hides all six panels.
     */
    private void validateLayoutWeed(){

        if(Weed.isEmpty() && weeding.isEmpty() && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.isEmpty() && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("2") && weeding.isEmpty() && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("0") && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.VISIBLE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.VISIBLE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.VISIBLE);
            weedingChemicalRateLL.setVisibility(View.VISIBLE);
        }else if(Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("3")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else{
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }
    }

    /**
     * Lists repairing statuses without the entry removed in database(), so the indexes here refer
     * to the shortened list.
     */
    private void showDialogRepairingCaneStatus() {
        String[] Code = new String[mRepairingCaneStatusList.size()];
        String[] Name = new String[mRepairingCaneStatusList.size()];
        int Position = 0;
        for (int i = 0; i < mRepairingCaneStatusList.size(); i++) {
            Code[i] = mRepairingCaneStatusList.get(i).getMasterId();
            Name[i] = mRepairingCaneStatusList.get(i).getMasterName();
            if (  Code[i].equals(repairingCaneStatus)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                repairingCaneStatus = Code[position];
                repairingCaneStatusEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Uses the shared percent list, so germination is stored as a number string from "0" to "100"
     * in steps of 5.
     */
    private void ShowDialogGerminationPercent1(){
        String[] Code = new String[mPercentList.size()];
        String[] Name = new String[mPercentList.size()];
        int Position = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if (  Code[i].equals(GerminationPercent1)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                GerminationPercent1 = Code[position];
                GerminationPercent1Edt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the seed code, stored in SeedCode and required by validateFormChance1.
     */
    private void ShowDialogSeedCode(){
        String[] Code = new String[msoilSeedCodeList.size()];
        String[] Name = new String[msoilSeedCodeList.size()];
        int Position = 0;
        for (int i = 0; i < msoilSeedCodeList.size(); i++) {
            Code[i] = msoilSeedCodeList.get(i).getMasterId();
            Name[i] = msoilSeedCodeList.get(i).getMasterName();
            if (Code[i].equals(SeedCode))  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                SeedCode = Code[position];
                SeedCodeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the groove, required by validateFormChance1.
     */
    private void ShowDialogGroove(){
        String[] Code = new String[mGrooveList.size()];
        String[] Name = new String[mGrooveList.size()];
        int Position = 0;
        for (int i = 0; i < mGrooveList.size(); i++) {
            Code[i] = mGrooveList.get(i).getMasterId();
            Name[i] = mGrooveList.get(i).getMasterName();
            if (  Code[i].equals(Groove)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                Groove = Code[position];
                GrooveEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the groove type, required by validateFormChance1.
     */
    private void ShowDialogGrooveType(){
        String[] Code = new String[mGrooveTypeList.size()];
        String[] Name = new String[mGrooveTypeList.size()];
        int Position = 0;
        for (int i = 0; i < mGrooveTypeList.size(); i++) {
            Code[i] = mGrooveTypeList.get(i).getMasterId();
            Name[i] = mGrooveTypeList.get(i).getMasterName();
            if (  Code[i].equals(GrooveType)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                GrooveType = Code[position];
                GrooveTypeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the ripper mode, required by validateFormChance1.
     */
    private void ShowDialogRipperMode(){
        String[] Code = new String[mRipperModeList.size()];
        String[] Name = new String[mRipperModeList.size()];
        int Position = 0;
        for (int i = 0; i < mRipperModeList.size(); i++) {
            Code[i] = mRipperModeList.get(i).getMasterId();
            Name[i] = mRipperModeList.get(i).getMasterName();
            if (  Code[i].equals(RipperMode)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                RipperMode = Code[position];
                RipperModeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for green manure, required by validateFormChance1.
     */
    private void ShowDialogGreenManure(){
        String[] Code = new String[mGreenManureList.size()];
        String[] Name = new String[mGreenManureList.size()];
        int Position = 0;
        for (int i = 0; i < mGreenManureList.size(); i++) {
            Code[i] = mGreenManureList.get(i).getMasterId();
            Name[i] = mGreenManureList.get(i).getMasterName();
            if (  Code[i].equals(GreenManure)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                GreenManure = Code[position];
                GreenManureEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the period's injection answer. It is kept separate from
     * ProInjectableContraceptive, which belongs to the project step.
     */
    private void ShowDialogInjectableContraceptive(){
        String[] Code = new String[mInjectableContraceptiveList.size()];
        String[] Name = new String[mInjectableContraceptiveList.size()];
        int Position = 0;
        for (int i = 0; i < mInjectableContraceptiveList.size(); i++) {
            Code[i] = mInjectableContraceptiveList.get(i).getMasterId();
            Name[i] = mInjectableContraceptiveList.get(i).getMasterName();
            if (  Code[i].equals(InjectableContraceptive)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                InjectableContraceptive = Code[position];
                InjectableContraceptiveEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for soil moisture, required by validateFormChance1.
     */
    private void ShowDialogSoilMoisture(){
        String[] Code = new String[msoilMoistureList.size()];
        String[] Name = new String[msoilMoistureList.size()];
        int Position = 0;
        for (int i = 0; i < msoilMoistureList.size(); i++) {
            Code[i] = msoilMoistureList.get(i).getMasterId();
            Name[i] = msoilMoistureList.get(i).getMasterName();
            if (  Code[i].equals(SoilMoisture)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                SoilMoisture = Code[position];
                SoilMoistureEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for watering; the amount typed in AmountWateringEdt is required separately.
     */
    private void ShowDialogWatering(){
        String[] Code = new String[mwateringList.size()];
        String[] Name = new String[mwateringList.size()];
        int Position = 0;
        for (int i = 0; i < mwateringList.size(); i++) {
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();
            if (  Code[i].equals(Watering)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                Watering = Code[position];
                WateringEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the fertilizer mode. Mode "0" makes validateFormChance1 waive the
     * fertilizer type, formula, amount and date.
     */
    private void ShowDialogFertilizerMode(){
        String[] Code = new String[mFertilizerModeList.size()];
        String[] Name = new String[mFertilizerModeList.size()];
        int Position = 0;
        for (int i = 0; i < mFertilizerModeList.size(); i++) {
            Code[i] = mFertilizerModeList.get(i).getMasterId();
            Name[i] = mFertilizerModeList.get(i).getMasterName();
            if (  Code[i].equals(FertilizerMode)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                FertilizerMode = Code[position];
                FertilizerModeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the fertilizer type, required unless the mode is "0".
     */
    private void ShowDialogFertilizerType(){
        String[] Code = new String[mFertilizerTypeList.size()];
        String[] Name = new String[mFertilizerTypeList.size()];
        int Position = 0;
        for (int i = 0; i < mFertilizerTypeList.size(); i++) {
            Code[i] = mFertilizerTypeList.get(i).getMasterId();
            Name[i] = mFertilizerTypeList.get(i).getMasterName();
            if (  Code[i].equals(fertilizerType)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                fertilizerType = Code[position];
                fertilizerTypeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Single choice for the fertilizer formula, stored in FertilizerRound1.
     */
    private void ShowDialogFertilizerRound1(){
        String[] Code = new String[mfertilizerRound1List.size()];
        String[] Name = new String[mfertilizerRound1List.size()];
        int Position = 0;
        for (int i = 0; i < mfertilizerRound1List.size(); i++) {
            Code[i] = mfertilizerRound1List.get(i).getMasterId();
            Name[i] = mfertilizerRound1List.get(i).getMasterName();
            if (  Code[i].equals(FertilizerRound1)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                FertilizerRound1 = Code[position];
                FertilizerRound1Edt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Multiple choice for natural fertilizer, stored as "|"-joined codes with no exclusive option.
     */
    private void ShowDialogNaturalFertilizer(){
        final boolean[] Select = new boolean[mnaturalFertilizerList.size()];
        String[] NaturalFertilizerList = NaturalFertilizer.split("\\|");
        final String[] Code = new String[mnaturalFertilizerList.size()];
        final String[] Name = new String[mnaturalFertilizerList.size()];
        for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
            Code[i] = mnaturalFertilizerList.get(i).getMasterId();
            Name[i] = mnaturalFertilizerList.get(i).getMasterName();
            if ( CheckSelect(Code[i] , NaturalFertilizerList) )  {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean Status) {
                Select[position] = Status;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                NaturalFertilizer = "";
                String NaturalFertilizerStr = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        NaturalFertilizer += Code[i] + "|";
                        NaturalFertilizerStr += Name[i] + ",";
                    }
                }
                NaturalFertilizerEdt.setText(NaturalFertilizerStr);
            }
        });
        builder.show();
    }

    /**
     * Shows a date picker limited to today or earlier. The chosen date is shown in the given
     * field, and its millisecond timestamp is stored in the String field that belongs to that
     * view.
     */
    private void setCalendar( final EditText EditDate  , String Title) {
        final Dialog dialog = new Dialog(InputLandMeasure.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);
        Date currentDate = new Date();
        // Future dates cannot be picked, since the maximum is the moment the dialog was built.
        datePicker.setMaxDate(currentDate.getTime());
        NameCalendarTV.setText(Title);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth(); // 0-based, as Calendar.set expects
                int year = datePicker.getYear();
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance starts at the current moment and set changes only year,
                // month and day. The stored timestamp therefore carries the time of day when the
                // button was pressed; a date picked at 14:30 is stored as that date at 14:30.
                calendar.set(year, month, day);
                // The display format uses the device's default locale for the month abbreviation,
                // so only the stored timestamp is locale-independent.
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
                String strDate = dateFormat.format(calendar.getTime());
                // The target field is identified by comparing object references with each known
                // view. A field that matches none of them gets its text updated, but no timestamp
                // is stored for it.
                if ( EditDate == findViewById(R.id.PlantDateEdt)) {
                    PlantDate = "";
                    PlantDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.FertilizerRound1DateEdt)) {
                    FertilizerRoundDate = "";
                    FertilizerRoundDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.NaturalFertilizerDateEdt)) {
                    NaturalFertilizerDate = "";
                    NaturalFertilizerDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.DolomiteDateEdt)) {
                    DolomiteDate = "";
                    DolomiteDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.repairingCaneNotifyDateEdt)) {
                    repairingCaneNotifyDate = "";
                    repairingCaneNotifyDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.repairingCaneEndDateEdt)) {
                    repairingCaneEndDate = "";
                    repairingCaneEndDate += calendar.getTimeInMillis();
                }
                if( EditDate == findViewById(R.id.PlantDateEdt) ){
                    // Only the plant date updates the age label, using getAgePlant on the stored
                    // timestamp.
                    PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate) + " วัน");
                }
                EditDate.setText(strDate);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * After a successful camera result, the photo file is resized with reSize, compressed to JPEG
     * at quality 80 and kept in DataImage, which the image checks and both inserts read. A
     * cancelled capture or a null bitmap leaves the previous photo in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK ) {
            Bitmap bitmap = reSize(imageFile);
            if ( bitmap != null ) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DataImage = stream.toByteArray();
                // Glide shows the stored bytes in the thumbnail, so the preview matches what will
                // be saved.
                Glide.with(InputLandMeasure.this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow leaves the form without saving; nothing entered so far is
        // written.
        if ( item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With the hardware back button doing nothing, the up arrow is the only way to leave without
     * finishing the wizard.
     */
    @Override
    public void onBackPressed() {
        // back button is disabled on this screen
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
