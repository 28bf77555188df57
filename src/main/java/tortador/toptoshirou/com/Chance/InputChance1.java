/*
 * Runs a step-by-step entry form for the first-period record of one plot, identified by KeyRef and
 * CaneYearId from the launching intent. onCreate loads the master option lists and the local
 * ModelPeriod1, binds the views and fills them through setDataOld, then attaches listeners;
 * syncData may then replace the model with the remote Firebase copy and fill the form again. Each
 * choice is kept as a master code in a String field while its EditText shows the name. NextBtn
 * checks the current card with validateFormStep and moves through eleven cards via StepInput. Past
 * the last card, validateForm decides whether Save writes a complete record or a confirmed draft,
 * with an event log entry, before closing.
 */
package tortador.toptoshirou.com.Chance;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod1;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * All form state lives in activity fields. Each chosen option is held twice: as a master code in a
 * String field, which validation and Save use, and as a display name in its EditText. Typed
 * amounts are read straight from their EditTexts at save time. Members such as DataImage, the
 * function* stores, alertBase, REQUEST_CAMERA and P1 are not declared here and are inherited from
 * BaseActivity.
 */
public class InputChance1 extends BaseActivity {

    //Defind
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV,
            Step6CV, Step7CV,stepRepairingCaneCV, Step8CV, Step9CV, StepImageCV;
    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * User key read in database() from the access-log model. It becomes createBy for new records,
     * updateBy on every save, and both creator fields of the event log entry.
     */
    String CreateBy = "";
    /**
     * The date fields hold epoch milliseconds as decimal strings, written by setCalendar or
     * restored by setDataOld. The others hold master ids chosen in the single-choice dialogs. An
     * empty string means not chosen, which validateForm and validateFormStep test with isEmpty().
     */
    String PlantDate = "", GerminationPercent1 = "", FertilizerRoundDate = "",
            NaturalFertilizerDate = "", DolomiteDate = "", SeedCode = "", Groove = "", GrooveType = "", RipperMode = "";
    /**
     * NaturalFertilizer holds several ids, each followed by "|", as built by
     * ShowDialogNaturalFertilizer. PreservationLeaf, FoliarFertilizer, HardSoilBlast and Dolomite
     * take "1" or "2" from their radio groups. The rest are single master ids from the
     * single-choice dialogs.
     */
    String SoilMoisture = "", Watering = "", FertilizerMode = "", fertilizerType="", FertilizerRound1 = "", NaturalFertilizer = "", PreservationLeaf = "", FoliarFertilizer = "",
            GreenManure = "", InjectableContraceptive = "", HardSoilBlast = "", Dolomite = "", CuttingType= "";
    /**
     * Weed is "1" or "2" from WeedRG. weeding and weedingMethod are single codes that decide which
     * later weeding fields are shown and required. reasonsNoWeeding, weedingTools and
     * weedingChemical hold whatever id string the DialogMasterMulti callbacks pass back.
     */
    String Weed = "", weeding = "", weedingMethod = "", reasonsNoWeeding = "", weedingTools = "", weedingChemical = "";
    /**
     * When repairingCane is "2", Save discards the other four and both validators skip them. The
     * two dates are millisecond strings set through setCalendar.
     */
    String repairingCane = "", repairingCaneStatus = "", repairingCaneNotifyDate = "", repairingCaneEndDate = "";

    /**
     * The percent list is generated in database() rather than read from master data. The other
     * lists are replaced wholesale by getModelListByKey, so their initial empty ArrayLists are
     * only placeholders until then.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRipperModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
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
     * Set to "1" when validateForm passes at the final Next press and to "0" otherwise. Save
     * stores it, so a draft confirmed through the incomplete-form dialog is saved with "0".
     */
    String isSuccess;
    /**
     * Set to "0" before every Save from this screen and stored as sentSuccess. syncData reads that
     * stored value back to decide whether the local record wins over the remote one.
     */
    String Sent;
    /**
     * True when the local record already has a createDate. Save then carries over the original
     * creator and creation time instead of stamping new ones.
     */
    boolean isUpdate;
    /**
     * All five are read from the launching intent in onCreate. Area is passed to
     * Double.parseDouble for the area label, the evaluation arithmetic and the repair-area limit,
     * so it must be a numeric string.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    /**
     * Target file for the camera app's full-size output. It is created on each camera tap and read
     * back in onActivityResult.
     */
    File imageFile;
    /**
     * The record being edited. It is loaded locally in database(), may be replaced in syncData,
     * and is read by setDataOld for stored values and by Save for creation metadata.
     */
    ModelPeriod1 modelPeriod1;
    /**
     * Re-entrancy guard shared by the two evaluation watchers. The watcher that computes the other
     * field sets it before writing; the other watcher, seeing it set, clears it and does nothing
     * else. This stops the two fields from rewriting each other endlessly.
     */
    boolean isCalEvaluation = false;
    /**
     * Read from the intent. When true, setEvent hides Next and Back and skips StepInput, so the
     * form is shown but cannot be stepped through or saved from this screen.
     */
    boolean canSeeAllMapInApp;

    //Widget
    EditText EvaluationTonPerRaiEdt,EvaluationTotalTonEdt,AmountDolomiteEdt,weedingChemicalRateEdt,AmountWateringEdt,AmountFoliarFertilizerEdt,
    AmountFertilizerRound1Edt, AmountNaturalFertilizerEdt, repairingCaneAreaEdt,evaluationTonPerRaiRepairingEdt;
    EditText PlantDateEdt, GerminationPercent1Edt, GrooveEdt, GrooveTypeEdt,
            RipperModeEdt, SoilMoistureEdt, WateringEdt, FertilizerModeEdt, FertilizerRound1Edt, FertilizerRound1DateEdt, NaturalFertilizerEdt,
            NaturalFertilizerDateEdt, DolomiteDateEdt, GreenManureEdt, InjectableContraceptiveEdt, CuttingTypeEdt, SuggestionEdt;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV, PlantAgeTV;
    Button NextBtn, BackBtn;
    ImageView ImageIV;
    RadioGroup HardSoilBlastRG, PreservationLeafRG, DolomiteRG, WeedRG, FoliarFertilizerRG;
    EditText SeedCodeEdt, repairingCaneEdt, repairingCaneStatusEdt, repairingCaneNotifyDateEdt, repairingCaneEndDateEdt, fertilizerTypeEdt;
    /**
     * Index of the visible card, 0 to 10. NextBtn raises it to 11 only briefly, to start the save
     * path after the last card passes.
     */
    int Step = 0;
    CardView CameraCV;
    EditText weedingEdt, weedingMethodEdt, reasonsNoWeedingEdt, weedingToolsEdt, weedingChemicalEdt;
    /**
     * Weeding detail rows whose visibility validateLayoutWeed derives from Weed, weeding and
     * weedingMethod.
     */
    LinearLayout weedingLL, weedingMethodLL, reasonsNoWeedingLL, weedingToolsLL, weedingChemicalLL, weedingChemicalRateLL;
    LinearLayout repairingMoreLL, layoutFertilizerLL;


    /**
     * The extras must be read before database() and setWidget(). database() looks up the record by
     * KeyRef and CaneYearId, and setWidget() ends in setDataOld, whose watchers parse Area.
     * setEvent runs after the first fill, so radio listeners are not attached during it. syncData
     * runs last because its callback may replace modelPeriod1 and fill the form again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_1);
        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // Starts with no image. setDataOld fills it only when the stored record has one, and both
        // validators treat null as a missing photo.
        DataImage = null;

        // database() must precede setWidget(), since setDataOld at the end of setWidget reads
        // modelPeriod1 and the master lists that database() loads.
        database();
        setWidget();
        setEvent();
        syncData();
        // Shows the up arrow in the action bar. Tapping it reaches onOptionsItemSelected, which
        // closes the screen without saving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Left empty, so the system back key does nothing on this screen. BackBtn steps between cards
     * and the toolbar arrow closes the screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the remote copy of this period once. Without a network connection it returns at once,
     * and the form keeps the local record already shown.
     */
    private void syncData() {
        if (!isNetworkAvailable()) {
            return;
        }
        mRootRef = getFirebaseMaster();
        // The path is built from CaneYearId, KeyRef and the inherited key P1.
        // addListenerForSingleValueEvent delivers one snapshot asynchronously and then detaches,
        // so later remote changes are not followed. A cancelled read is ignored.
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef).child(P1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MPeriod1 m = dataSnapshot.getValue(MPeriod1.class);
                            Log.i("fjkdjfkdfdf", KeyRef);
                            // If the local record's sentSuccess is "0", the remote data is ignored
                            // and the form stays as loaded. Save on this screen always writes "0",
                            // so while that stored value stays "0" the local copy keeps priority
                            // over the server.
                            if (modelPeriod1.getSentSuccess() != null && modelPeriod1.getSentSuccess().equals("0")) {
                            } else {
                                // The remote object is turned into a new modelPeriod1 by
                                // addModelP1, and the form is refilled. setDataOld only writes
                                // values the new model has, so anything it leaves null keeps what
                                // the first fill showed.
                                modelPeriod1 = addModelP1(m, CaneYearId, KeyRef, PlantCode);
                                setDataOld();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
    }

    /**
     * Opens the local database and loads everything the form needs before any view is bound: the
     * user key, every option list, and the existing record for KeyRef and CaneYearId.
     */
    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // Generates germination percent options in steps of five: 21 entries with ids "0" to "100"
        // and names carrying a percent sign. For example, i = 25 gives id "25" and name "25%".
        for (int i = 0; i <= 100; i += 5) {
            ModelMasterNormal m = new ModelMasterNormal();
            m.setMasterId("" + i);
            m.setMasterName("" + i + "%");
            mPercentList.add(m);
        }
        // Each key selects one master table. The returned order is the order shown in the dialogs
        // and the order scanned when setDataOld turns stored ids back into names.
        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        mGrooveList = functionMasterNormal.getModelListByKey("groove");
        mGrooveTypeList = functionMasterNormal.getModelListByKey("grooveType");
        mRipperModeList = functionMasterNormal.getModelListByKey("ripperMode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mFertilizerTypeList = functionMasterNormal.getModelListByKey("fertilizerType");
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");
        mGreenManureList = functionMasterNormal.getModelListByKey("greenManure");
        mInjectableContraceptiveList = functionMasterNormal.getModelListByKey("injectableContraceptive");
        mCuttingTypeList = functionMasterNormal.getModelListByKey("cuttingType");
        mRepairingCaneList = functionMasterNormal.getModelListByKey("repairingCane");
        mRepairingCaneStatusList = functionMasterNormal.getModelListByKey("repairingCaneStatus");
        // Drops the first entry of the status list, so it is never offered in
        // showDialogRepairingCaneStatus nor matched in setDataOld. The list must hold at least one
        // row, because remove(0) on an empty ArrayList throws IndexOutOfBoundsException.
        mRepairingCaneStatusList.remove(0);
        mWeedingList = functionMasterNormal.getModelListByKey("weeding");
        mWeedingMethodList = functionMasterNormal.getModelListByKey("weedingMethod");
        mReasonsNoWeedingList = functionMasterNormal.getModelListByKey("reasonsNoWeeding");
        mWeedingToolsList = functionMasterNormal.getModelListByKey("weedingTools");
        mWeedingChemicalList = functionMasterNormal.getModelListByKey("weedingChemical");

        // modelPeriod1 must be non-null here, since getCreateDate() is called on it straight away.
        // An existing createDate marks this visit as an update.
        modelPeriod1 = functionPeriod1.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
        if (modelPeriod1.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
    }

    /**
     * Binds all views, then hides the conditional blocks so they appear only when a choice reveals
     * them: fertilizer details, repair details and every weeding row. The evaluation watchers are
     * registered before setDataOld, so restoring stored values runs through the same checks and
     * recomputation as typing.
     */
    private void setWidget() {
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        Step6CV = findViewById(R.id.Step6CV);
        Step7CV = findViewById(R.id.Step7CV);
        stepRepairingCaneCV = findViewById(R.id.stepRepairingCaneCV);
        Step8CV = findViewById(R.id.Step8CV);
        Step9CV = findViewById(R.id.Step9CV);
        StepImageCV = findViewById(R.id.StepImageCV);
        layoutFertilizerLL = findViewById(R.id.layoutFertilizerLL);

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
        SuggestionEdt = findViewById(R.id.SuggestionEdt);

        weedingLL = findViewById(R.id.weedingLL);
        weedingMethodLL = findViewById(R.id.weedingMethodLL);
        weedingToolsLL = findViewById(R.id.weedingToolsLL);
        weedingChemicalLL = findViewById(R.id.weedingChemicalLL);
        weedingChemicalRateLL = findViewById(R.id.weedingChemicalRateLL);
        reasonsNoWeedingLL = findViewById(R.id.reasonsNoWeedingLL);
        weedingEdt = findViewById(R.id.weedingEdt);
        weedingMethodEdt = findViewById(R.id.weedingMethodEdt);
        weedingToolsEdt = findViewById(R.id.weedingToolsEdt);
        weedingChemicalEdt = findViewById(R.id.weedingChemicalEdt);
        weedingChemicalRateEdt = findViewById(R.id.weedingChemicalRateEdt);
        reasonsNoWeedingEdt = findViewById(R.id.reasonsNoWeedingEdt);

        repairingMoreLL = findViewById(R.id.repairingMoreLL);
        repairingCaneEdt = findViewById(R.id.repairingCaneEdt);
        repairingCaneStatusEdt = findViewById(R.id.repairingCaneStatusEdt);
        repairingCaneAreaEdt = findViewById(R.id.repairingCaneAreaEdt);
        repairingCaneNotifyDateEdt = findViewById(R.id.repairingCaneNotifyDateEdt);
        repairingCaneEndDateEdt = findViewById(R.id.repairingCaneEndDateEdt);
        evaluationTonPerRaiRepairingEdt = findViewById(R.id.evaluationTonPerRaiRepairingEdt);

        HardSoilBlastRG = findViewById(R.id.HardSoilBlastRG);
        WeedRG = findViewById(R.id.WeedRG);
        FoliarFertilizerRG = findViewById(R.id.FoliarFertilizerRG);
        PreservationLeafRG = findViewById(R.id.PreservationLeafRG);
        DolomiteRG = findViewById(R.id.DolomiteRG);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.PlantCodeTV);
        AreaTV = findViewById(R.id.AreaTV);
        PlantAgeTV = findViewById(R.id.PlantAgeTV);
        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.ImageIV);
        BackBtn = findViewById(R.id.BackBtn);
        NextBtn = findViewById(R.id.NextBtn);

        // These blocks are revealed later by setLayoutFertilizer, validateLayoutRepairing and
        // validateLayoutWeed, both while restoring and when the user picks options.
        layoutFertilizerLL.setVisibility(View.GONE);
        repairingMoreLL.setVisibility(View.GONE);
        weedingLL.setVisibility(View.GONE);
        weedingMethodLL.setVisibility(View.GONE);
        reasonsNoWeedingLL.setVisibility(View.GONE);
        weedingToolsLL.setVisibility(View.GONE);
        weedingChemicalLL.setVisibility(View.GONE);
        weedingChemicalRateLL.setVisibility(View.GONE);
        ValidateDecimalNumber(AmountFertilizerRound1Edt, "");
        ValidateDecimalNumber(AmountNaturalFertilizerEdt, "");
        ValidateDecimalNumber(AmountDolomiteEdt, "");
        ValidateDecimalNumber(weedingChemicalRateEdt, "");
        setEvaluationInput();
        setDataOld();
    }

    /**
     * Installs four TextWatchers. The repair area may not exceed the plot Area, and repair
     * tons-per-rai may not exceed 40. The main tons-per-rai and total-tons fields are kept in step
     * through isCalEvaluation, each derived from the other by multiplying or dividing by Area.
     */
    private void setEvaluationInput() {
        repairingCaneAreaEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        // Compares against the plot Area. With Area "12.5", typing "13" raises the
                        // alert and clears the field, while "12.5" is accepted. Clearing re-enters
                        // this watcher with empty text, which fails the non-empty test and does
                        // nothing.
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(Area)) {
                            alertBase("ไม่ควรกรอกเกิน " + Double.parseDouble(Area) + " ไร่");
                            repairingCaneAreaEdt.setText("");
                        } else {
                            Double rai = Double.parseDouble(s.toString());
                        }
                    }
                } catch (Exception ex) {
                    // Any parse failure, such as a lone "." or "-", clears the field instead of
                    // letting the NumberFormatException escape from the watcher.
                    repairingCaneAreaEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        evaluationTonPerRaiRepairingEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        // Same pattern as the repair area, but with a fixed cap of 40: "40" is
                        // kept, while "40.5" raises the alert and is cleared.
                        if (Double.parseDouble(s.toString()) > 40) {
                            alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                            evaluationTonPerRaiRepairingEdt.setText("");
                        } else {
                            Double rai = Double.parseDouble(s.toString());
                        }
                    }
                } catch (Exception ex) {
                    evaluationTonPerRaiRepairingEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs on every keystroke. When the user edits tons-per-rai, the watcher validates the
        // value against 40 and then writes the derived total.
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A set flag means this text was just written by the total watcher rather than
                // typed, so the else branch only re-arms the flag.
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                // Clearing the field re-enters this watcher. The nested call sees
                                // empty text, sets the flag and clears the total, and the total's
                                // watcher resets the flag. Blanking s lets the rest of this outer
                                // call clear the total again, which the total's watcher absorbs
                                // the same way.
                                s = "";
                                EvaluationTonPerRaiEdt.setText("");
                            } else {
                                Double rai = Double.parseDouble(s.toString());
                            }
                        }
                    } catch (Exception ex) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    // Set before writing the total, so the total's watcher ignores the write
                    // instead of recomputing tons-per-rai from the formatted total.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        Double fan = Double.parseDouble(s.toString());
                        Double rai = Double.parseDouble(Area);
                        // The total is tons-per-rai times Area, formatted to two decimals. With
                        // Area "5", typing "12" writes "60.00" into EvaluationTotalTonEdt.
                        Double rong = fan * rai;
                        EvaluationTotalTonEdt.setText(String.format("%.2f", rong));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    // Reached only when the other watcher wrote this field. Clearing the flag here
                    // re-arms both watchers for the next edit by the user.
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //ton
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reverse direction: a total typed by the user is checked against the inherited
            // maxEvaluationTotalTon for this Area, then divided by Area to fill tons-per-rai.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            Double rong = Double.parseDouble(s.toString());
                            // The limit comes from maxEvaluationTotalTon(Area). An over-limit
                            // total shows the alert and is cleared, and the cleared text re-enters
                            // this watcher just as in the tons-per-rai watcher.
                            if (rong > maxEvaluationTotalTon(Double.parseDouble(Area))) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                s = "";
                                EvaluationTotalTonEdt.setText("");
                            }
                        }
                    } catch (Exception ex) {
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }

                    // Set before writing tons-per-rai, so its watcher does not validate the
                    // rounded value or recompute the total from it. The total therefore stays
                    // exactly as typed.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        Double rong = Double.parseDouble(s.toString());
                        Double rai = Double.parseDouble(Area);
                        // The quotient is rounded to a whole number by "%.0f". With Area "5" and a
                        // total of "52", 10.4 shows as "10" while the total stays "52", so the two
                        // fields need not multiply back exactly. With Area "0" the quotient is
                        // infinite and the text becomes "Infinity".
                        Double fan = rong / rai;
                        EvaluationTonPerRaiEdt.setText(String.format("%.0f", fan));
                    } else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Copies every non-null value of modelPeriod1 into both its code field and its widget. Stored
     * ids are turned back into display names by scanning the matching master list; an id not found
     * there still sets the field but leaves the widget text unchanged. Called at the end of
     * setWidget and again from syncData after a remote load.
     */
    private void setDataOld() {

        // Dates are stored as epoch milliseconds in a string. Long.parseLong throws
        // NumberFormatException if the stored text is not a whole number. The display uses the
        // same "d MMM yyyy" pattern as setCalendar, so restored and picked dates look alike.
        if (modelPeriod1.getPlantDate() != null && !modelPeriod1.getPlantDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod1.getPlantDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            PlantDateEdt.setText(format.format(cal.getTime()));
            PlantDate = modelPeriod1.getPlantDate();
            // The age label is recomputed from the stored plant date by the inherited getAgePlant
            // each time the date is restored.
            PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate));
        }

        if (modelPeriod1.getFertilizerRoundDate() != null && !modelPeriod1.getFertilizerRoundDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod1.getFertilizerRoundDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            FertilizerRound1DateEdt.setText(format.format(cal.getTime()));
            FertilizerRoundDate = modelPeriod1.getFertilizerRoundDate();
        }

        if (modelPeriod1.getNaturalFertilizerDate() != null && !modelPeriod1.getNaturalFertilizerDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod1.getNaturalFertilizerDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            NaturalFertilizerDateEdt.setText(format.format(cal.getTime()));
            NaturalFertilizerDate = modelPeriod1.getNaturalFertilizerDate();
        }
        if (modelPeriod1.getDolomiteDate() != null && !modelPeriod1.getDolomiteDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod1.getDolomiteDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            DolomiteDateEdt.setText(format.format(cal.getTime()));
            DolomiteDate = modelPeriod1.getDolomiteDate();
        }

        if (modelPeriod1.getRepairingCaneNotifyDate() != null && !modelPeriod1.getRepairingCaneNotifyDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod1.getRepairingCaneNotifyDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            repairingCaneNotifyDateEdt.setText(format.format(cal.getTime()));
            repairingCaneNotifyDate = modelPeriod1.getRepairingCaneNotifyDate();
        }
        if (modelPeriod1.getRepairingCaneEndDate() != null && !modelPeriod1.getRepairingCaneEndDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod1.getRepairingCaneEndDate()));
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
            repairingCaneEndDateEdt.setText(format.format(cal.getTime()));
            repairingCaneEndDate = modelPeriod1.getRepairingCaneEndDate();
        }

        if (modelPeriod1.getGerminationPercent() != null) {
            GerminationPercent1 = modelPeriod1.getGerminationPercent();
            String[] Code = new String[mPercentList.size()];
            String[] Name = new String[mPercentList.size()];
            // The Code and Name arrays serve only this lookup. Every entry is checked, so if ids
            // repeat, the last match decides the text.
            for (int i = 0; i < mPercentList.size(); i++) {
                Code[i] = mPercentList.get(i).getMasterId();
                Name[i] = mPercentList.get(i).getMasterName();
                if (Code[i].equals(GerminationPercent1)) {
                    GerminationPercent1Edt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getSeedCode() != null) {
            SeedCode = modelPeriod1.getSeedCode();
            String[] Code = new String[msoilSeedCodeList.size()];
            String[] Name = new String[msoilSeedCodeList.size()];
            for (int i = 0; i < msoilSeedCodeList.size(); i++) {
                Code[i] = msoilSeedCodeList.get(i).getMasterId();
                Name[i] = msoilSeedCodeList.get(i).getMasterName();
                if (Code[i].equals(SeedCode)) {
                    SeedCodeEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getGroove() != null) {
            Groove = modelPeriod1.getGroove();
            String[] Code = new String[mGrooveList.size()];
            String[] Name = new String[mGrooveList.size()];
            for (int i = 0; i < mGrooveList.size(); i++) {
                Code[i] = mGrooveList.get(i).getMasterId();
                Name[i] = mGrooveList.get(i).getMasterName();
                if (Code[i].equals(Groove)) {
                    GrooveEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getGrooveType() != null) {
            GrooveType = modelPeriod1.getGrooveType();
            String[] Code = new String[mGrooveTypeList.size()];
            String[] Name = new String[mGrooveTypeList.size()];
            for (int i = 0; i < mGrooveTypeList.size(); i++) {
                Code[i] = mGrooveTypeList.get(i).getMasterId();
                Name[i] = mGrooveTypeList.get(i).getMasterName();
                if (Code[i].equals(GrooveType)) {
                    GrooveTypeEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getRipperMode() != null) {
            RipperMode = modelPeriod1.getRipperMode();
            String[] Code = new String[mRipperModeList.size()];
            String[] Name = new String[mRipperModeList.size()];
            for (int i = 0; i < mRipperModeList.size(); i++) {
                Code[i] = mRipperModeList.get(i).getMasterId();
                Name[i] = mRipperModeList.get(i).getMasterName();
                if (Code[i].equals(RipperMode)) {
                    RipperModeEdt.setText(Name[i]);
                }
            }
        }


        if (modelPeriod1.getGreenManure() != null) {
            GreenManure = modelPeriod1.getGreenManure();
            String[] Code = new String[mGreenManureList.size()];
            String[] Name = new String[mGreenManureList.size()];
            for (int i = 0; i < mGreenManureList.size(); i++) {
                Code[i] = mGreenManureList.get(i).getMasterId();
                Name[i] = mGreenManureList.get(i).getMasterName();
                if (Code[i].equals(GreenManure)) {
                    GreenManureEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getInjectableContraceptive() != null) {
            InjectableContraceptive = modelPeriod1.getInjectableContraceptive();
            String[] Code = new String[mInjectableContraceptiveList.size()];
            String[] Name = new String[mInjectableContraceptiveList.size()];
            for (int i = 0; i < mInjectableContraceptiveList.size(); i++) {
                Code[i] = mInjectableContraceptiveList.get(i).getMasterId();
                Name[i] = mInjectableContraceptiveList.get(i).getMasterName();
                if (Code[i].equals(InjectableContraceptive)) {
                    InjectableContraceptiveEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getSoilMoisture() != null) {
            SoilMoisture = modelPeriod1.getSoilMoisture();
            String[] Code = new String[msoilMoistureList.size()];
            String[] Name = new String[msoilMoistureList.size()];
            for (int i = 0; i < msoilMoistureList.size(); i++) {
                Code[i] = msoilMoistureList.get(i).getMasterId();
                Name[i] = msoilMoistureList.get(i).getMasterName();
                if (Code[i].equals(SoilMoisture)) {
                    SoilMoistureEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getWatering() != null) {
            Watering = modelPeriod1.getWatering();
            String[] Code = new String[mwateringList.size()];
            String[] Name = new String[mwateringList.size()];
            for (int i = 0; i < mwateringList.size(); i++) {
                Code[i] = mwateringList.get(i).getMasterId();
                Name[i] = mwateringList.get(i).getMasterName();
                if (Code[i].equals(Watering)) {
                    WateringEdt.setText(Name[i]);
                }
            }
        }

        // Radio values map "1" to the group's first child and "2" to its second; any other stored
        // value leaves the group unchecked. The listeners in setEvent map the first label back to
        // "1", so the button order in the layout must agree with those labels.
        if (modelPeriod1.getPreservationLeaf() != null) {
            PreservationLeaf = modelPeriod1.getPreservationLeaf();
            if (PreservationLeaf.equals("1")) {
                RadioButton rb = (RadioButton) PreservationLeafRG.getChildAt(0);
                rb.setChecked(true);
            } else if (PreservationLeaf.equals("2")) {
                RadioButton rb = (RadioButton) PreservationLeafRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        // On the later call from syncData, checking a button can fire FoliarFertilizerRG's
        // listener, which blanks or zeroes AmountFoliarFertilizerEdt. The stored amount is written
        // further down, after this, so the stored value is what remains.
        if (modelPeriod1.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriod1.getFoliarFertilizer();
            if (FoliarFertilizer.equals("1")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            } else if (FoliarFertilizer.equals("2")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod1.getHardSoilBlast() != null) {
            HardSoilBlast = modelPeriod1.getHardSoilBlast();
            if (HardSoilBlast.equals("1")) {
                RadioButton rb = (RadioButton) HardSoilBlastRG.getChildAt(0);
                rb.setChecked(true);
            } else if (HardSoilBlast.equals("2")) {
                RadioButton rb = (RadioButton) HardSoilBlastRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod1.getFertilizerMode() != null) {
            FertilizerMode = modelPeriod1.getFertilizerMode();
            String[] Code = new String[mFertilizerModeList.size()];
            String[] Name = new String[mFertilizerModeList.size()];
            for (int i = 0; i < mFertilizerModeList.size(); i++) {
                Code[i] = mFertilizerModeList.get(i).getMasterId();
                Name[i] = mFertilizerModeList.get(i).getMasterName();
                if (Code[i].equals(FertilizerMode)) {
                    FertilizerModeEdt.setText(Name[i]);
                }
                // setLayoutFertilizer reads the FertilizerMode field set just above. Because the
                // call sits inside the loop, it never runs when the fertilizerMode list is empty,
                // and the block keeps the hidden state setWidget gave it.
                setLayoutFertilizer();
            }
        }

        if (modelPeriod1.getFertilizerType() != null) {
            fertilizerType = modelPeriod1.getFertilizerType();
            String[] Code = new String[mFertilizerTypeList.size()];
            String[] Name = new String[mFertilizerTypeList.size()];
            for (int i = 0; i < mFertilizerTypeList.size(); i++) {
                Code[i] = mFertilizerTypeList.get(i).getMasterId();
                Name[i] = mFertilizerTypeList.get(i).getMasterName();
                if (Code[i].equals(fertilizerType)) {
                    fertilizerTypeEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getFertilizerRound() != null) {
            FertilizerRound1 = modelPeriod1.getFertilizerRound();
            String[] Code = new String[mfertilizerRound1List.size()];
            String[] Name = new String[mfertilizerRound1List.size()];
            for (int i = 0; i < mfertilizerRound1List.size(); i++) {
                Code[i] = mfertilizerRound1List.get(i).getMasterId();
                Name[i] = mfertilizerRound1List.get(i).getMasterName();
                if (Code[i].equals(FertilizerRound1)) {
                    FertilizerRound1Edt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getAmountFertilizerRound() != null) {
            AmountFertilizerRound1Edt.setText(modelPeriod1.getAmountFertilizerRound());
        }

        // Multi-value fields are split on a literal bar, escaped because split takes a regular
        // expression. split drops the trailing empty piece, so "1|3|" becomes ["1","3"].
        if (modelPeriod1.getNaturalFertilizer() != null) {
            NaturalFertilizer = modelPeriod1.getNaturalFertilizer();
            String Str[] = NaturalFertilizer.split("\\|");
            String[] Code = new String[mnaturalFertilizerList.size()];
            String[] Name = new String[mnaturalFertilizerList.size()];
            String CheckDetail = "";
            for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
                Code[i] = mnaturalFertilizerList.get(i).getMasterId();
                Name[i] = mnaturalFertilizerList.get(i).getMasterName();
                // Names are joined with "|", except after the last list entry. With list ids
                // "1","2","3" and stored "1|3|", the text is name1 + "|" + name3. With stored
                // "1|2|", the text ends in a bar after name2, because name2 is not the last list
                // entry.
                if (CheckSelect(Code[i], Str)) {
                    if(i == mnaturalFertilizerList.size()-1) {
                        CheckDetail += Name[i];
                    } else {
                        CheckDetail += Name[i] + "|";
                    }
                }
            }
            NaturalFertilizerEdt.setText(CheckDetail);
        }

        if (modelPeriod1.getCuttingType() != null) {
            CuttingType = modelPeriod1.getCuttingType();
            String[] Code = new String[mCuttingTypeList.size()];
            String[] Name = new String[mCuttingTypeList.size()];
            for (int i = 0; i < mCuttingTypeList.size(); i++) {
                Code[i] = mCuttingTypeList.get(i).getMasterId();
                Name[i] = mCuttingTypeList.get(i).getMasterName();
                if (Code[i].equals(CuttingType)) {
                    CuttingTypeEdt.setText(Name[i]);
                }
            }
        }

        // Weed is restored before the weeding fields. On the call from syncData, checking a WeedRG
        // button can fire its listener, which clears every weeding code and text, so only values
        // restored after it survive.
        if (modelPeriod1.getWeed() != null) {
            Weed = modelPeriod1.getWeed();
            if (Weed.equals("1")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod1.getWeeding() != null) {
            weeding = modelPeriod1.getWeeding();
            String[] Code = new String[mWeedingList.size()];
            String[] Name = new String[mWeedingList.size()];
            for (int i = 0; i < mWeedingList.size(); i++) {
                Code[i] = mWeedingList.get(i).getMasterId();
                Name[i] = mWeedingList.get(i).getMasterName();
                if (Code[i].equals(weeding)) {
                    weedingEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getWeedingMethod() != null) {
            weedingMethod = modelPeriod1.getWeedingMethod();
            String[] Code = new String[mWeedingMethodList.size()];
            String[] Name = new String[mWeedingMethodList.size()];
            for (int i = 0; i < mWeedingMethodList.size(); i++) {
                Code[i] = mWeedingMethodList.get(i).getMasterId();
                Name[i] = mWeedingMethodList.get(i).getMasterName();
                if (Code[i].equals(weedingMethod)) {
                    weedingMethodEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getReasonsNoWeeding() != null) {
            reasonsNoWeeding = modelPeriod1.getReasonsNoWeeding();
            String Str[] = reasonsNoWeeding.split("\\|");
            String[] Code = new String[mReasonsNoWeedingList.size()];
            String[] Name = new String[mReasonsNoWeedingList.size()];
            String CheckDetail = "";
            for (int i = 0; i < mReasonsNoWeedingList.size(); i++) {
                Code[i] = mReasonsNoWeedingList.get(i).getMasterId();
                Name[i] = mReasonsNoWeedingList.get(i).getMasterName();
                if (CheckSelect(Code[i], Str)) {
                    if(i == mReasonsNoWeedingList.size()-1) {
                        CheckDetail += Name[i];
                    } else {
                        CheckDetail += Name[i] + "|";
                    }
                }
            }
            reasonsNoWeedingEdt.setText(CheckDetail);
        }

        if (modelPeriod1.getWeedingTools() != null) {
            weedingTools = modelPeriod1.getWeedingTools();
            String Str[] = weedingTools.split("\\|");
            String[] Code = new String[mWeedingToolsList.size()];
            String[] Name = new String[mWeedingToolsList.size()];
            String CheckDetail = "";
            for (int i = 0; i < mWeedingToolsList.size(); i++) {
                Code[i] = mWeedingToolsList.get(i).getMasterId();
                Name[i] = mWeedingToolsList.get(i).getMasterName();
                if (CheckSelect(Code[i], Str)) {
                    if(i == mWeedingToolsList.size()-1) {
                        CheckDetail += Name[i];
                    } else {
                        CheckDetail += Name[i] + "|";
                    }
                }
            }
            weedingToolsEdt.setText(CheckDetail);
        }

        if (modelPeriod1.getWeedingChemical() != null) {
            weedingChemical = modelPeriod1.getWeedingChemical();
            String Str[] = weedingChemical.split("\\|");
            String[] Code = new String[mWeedingChemicalList.size()];
            String[] Name = new String[mWeedingChemicalList.size()];
            String CheckDetail = "";
            for (int i = 0; i < mWeedingChemicalList.size(); i++) {
                Code[i] = mWeedingChemicalList.get(i).getMasterId();
                Name[i] = mWeedingChemicalList.get(i).getMasterName();
                if (CheckSelect(Code[i], Str)) {
                    if(i == mWeedingChemicalList.size()-1) {
                        CheckDetail += Name[i];
                    } else {
                        CheckDetail += Name[i] + "|";
                    }
                }
            }
            weedingChemicalEdt.setText(CheckDetail);
        }
        // Runs once, after all weeding values are in place, so the visible rows match the restored
        // combination.
        validateLayoutWeed();

        if (modelPeriod1.getRepairingCane() != null) {
            repairingCane = modelPeriod1.getRepairingCane();
            String[] Code = new String[mRepairingCaneList.size()];
            String[] Name = new String[mRepairingCaneList.size()];
            for (int i = 0; i < mRepairingCaneList.size(); i++) {
                Code[i] = mRepairingCaneList.get(i).getMasterId();
                Name[i] = mRepairingCaneList.get(i).getMasterName();
                if (Code[i].equals(repairingCane)) {
                    repairingCaneEdt.setText(Name[i]);
                }
            }
        }

        if (modelPeriod1.getRepairingCaneStatus() != null) {
            repairingCaneStatus = modelPeriod1.getRepairingCaneStatus();
            String[] Code = new String[mRepairingCaneStatusList.size()];
            String[] Name = new String[mRepairingCaneStatusList.size()];
            for (int i = 0; i < mRepairingCaneStatusList.size(); i++) {
                Code[i] = mRepairingCaneStatusList.get(i).getMasterId();
                Name[i] = mRepairingCaneStatusList.get(i).getMasterName();
                if (Code[i].equals(repairingCaneStatus)) {
                    repairingCaneStatusEdt.setText(Name[i]);
                }
            }
        }
        // Uses the field just restored. With an empty value, validateLayoutRepairing returns early
        // and repairingMoreLL keeps its current visibility.
        validateLayoutRepairing(repairingCane);

        // Writing these texts fires the watchers from setEvaluationInput. A stored repair area
        // above Area, or a repair tons-per-rai above 40, is therefore cleared with an alert during
        // the fill.
        if(modelPeriod1.getRepairingCaneArea()!=null) {
            repairingCaneAreaEdt.setText(modelPeriod1.getRepairingCaneArea());
        }
        if(modelPeriod1.getEvaluationTonPerRaiRepairing()!=null) {
            evaluationTonPerRaiRepairingEdt.setText(modelPeriod1.getEvaluationTonPerRaiRepairing());
        }

        if (modelPeriod1.getAmountNaturalFertilizer() != null) {
            AmountNaturalFertilizerEdt.setText(modelPeriod1.getAmountNaturalFertilizer());
        }

        if (modelPeriod1.getDolomite() != null) {
            Dolomite = modelPeriod1.getDolomite();
            if (Dolomite.equals("1")) {
                RadioButton rb = (RadioButton) DolomiteRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Dolomite.equals("2")) {
                RadioButton rb = (RadioButton) DolomiteRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriod1.getAmountDolomite() != null) {
            AmountDolomiteEdt.setText(modelPeriod1.getAmountDolomite());
        }

        // Restoring the per-rai value fires its watcher and fills the total; the stored total is
        // then written with the flag set, so the reverse watcher skips it and clears the flag.
        // Both stored values are kept as saved.
        if (modelPeriod1.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod1.getEvaluationTonPerRai());
        }

        if (modelPeriod1.getEvaluationTotalTon() != null) {
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriod1.getEvaluationTotalTon());
        }

        if (modelPeriod1.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod1.getSuggestion());
        }

        if (modelPeriod1.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriod1.getAmountWatering());
        }

        if (modelPeriod1.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriod1.getAmountFoliarFertilizer());
        }

        if (modelPeriod1.getWeedingChemicalRate() != null) {
            weedingChemicalRateEdt.setText(modelPeriod1.getWeedingChemicalRate());
        }

        // The stored bytes become DataImage, which validateForm and the Step 10 check require, and
        // Glide shows them in ImageIV.
        if (modelPeriod1.getImage() != null) {
            DataImage = modelPeriod1.getImage();
            Glide.with(this).load(DataImage).crossFade().into(ImageIV);
        }
    }

    /**
     * Sets the first card, the header texts and every listener. It must run after setWidget, since
     * it uses the bound views.
     */
    private void setEvent() {

        // In view-all mode StepInput never runs, so every card keeps the visibility the layout
        // declares.
        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        } else {
            StepInput();
        }

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Formatted with grouping and two decimals: in an English locale, "1234.5" shows as
        // "1,234.50". parseDouble throws if Area is null or not numeric.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        // Each two-button group maps one button's label to "1" and any other label to "2". The
        // checked id from the callback is looked up to read that label.
        PreservationLeafRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                if (rb.getText().toString().equals("ไว้")) {
                    PreservationLeaf = "1";
                } else {
                    PreservationLeaf = "2";
                }
            }
        });

        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                if (rb.getText().toString().equals("ฉีด")) {
                    FoliarFertilizer = "1";
                    AmountFoliarFertilizerEdt.setText("");
                    AmountFoliarFertilizerEdt.setEnabled(true);
                } else {
                    // Choosing the other option writes "0" and disables the amount field, so the
                    // Step 3 amount check passes without typing. Choosing the first option empties
                    // the field and re-enables it for entry.
                    FoliarFertilizer = "2";
                    AmountFoliarFertilizerEdt.setText("0");
                    AmountFoliarFertilizerEdt.setEnabled(false);
                }
            }
        });

        HardSoilBlastRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                if (rb.getText().toString().equals("ระเบิด")) {
                    HardSoilBlast = "1";
                } else {
                    HardSoilBlast = "2";
                }
            }
        });

        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                if (rb.getText().toString().equals("ใส่")) {
                    Dolomite = "1";
                } else {
                    Dolomite = "2";
                }
            }
        });

        // Each date field opens the shared picker. setCalendar works out which field was tapped
        // and stores its millisecond value in the matching String.
        PlantDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(PlantDateEdt, "วันที่ปลูกเสร็จ");
            }
        });

        FertilizerRound1DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(FertilizerRound1DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });

        NaturalFertilizerDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(NaturalFertilizerDateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        DolomiteDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(DolomiteDateEdt, "วันที่ใส่");
            }
        });
        repairingCaneNotifyDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(repairingCaneNotifyDateEdt, "วันที่แจ้งซ่อม");
            }
        });
        repairingCaneEndDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(repairingCaneEndDateEdt, "วันที่ซ่อมเสร็จ");
            }
        });

        GerminationPercent1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogGerminationPercent1();
            }
        });
        SeedCodeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSeedCode();
            }
        });
        GrooveEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogGroove();
            }
        });
        GrooveTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogGrooveType();
            }
        });
        RipperModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogRipperMode();
            }
        });
        GreenManureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogGreenManure();
            }
        });
        InjectableContraceptiveEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogInjectableContraceptive();
            }
        });
        SoilMoistureEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogSoilMoisture();
            }
        });
        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWatering();
            }
        });
        FertilizerModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerMode();
            }
        });
        fertilizerTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerType();
            }
        });
        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerRound1();
            }
        });
        CuttingTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogCuttingType();
            }
        });

        // Changing Weed invalidates the whole weeding chain. Every dependent code and text is
        // cleared before validateLayoutWeed recomputes which rows are visible.
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rb = (RadioButton) findViewById(i);
                if (rb.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
                weeding = "";
                weedingMethod = "";
                reasonsNoWeeding = "";
                weedingTools = "";
                weedingChemical = "";
                weedingEdt.setText(null);
                weedingMethodEdt.setText(null);
                reasonsNoWeedingEdt.setText(null);
                weedingToolsEdt.setText(null);
                weedingChemicalEdt.setText(null);
                weedingChemicalRateEdt.setText(null);
                validateLayoutWeed();
            }
        });

        // DialogMaster receives the list, the current code and a callback that gets the chosen id
        // and name. Choosing how weeds were handled clears everything that depended on the earlier
        // choice.
        weedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> arrayList = mWeedingList;
                String CheckSelected = weeding;

                DialogMaster.ItemClickListener mItem = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String masterId, String masterName) {
                        weeding = masterId;
                        weedingEdt.setText(masterName);
                        weedingMethod = "";
                        reasonsNoWeeding = "";
                        weedingTools = "";
                        weedingChemical = "";
                        weedingMethodEdt.setText(null);
                        reasonsNoWeedingEdt.setText(null);
                        weedingToolsEdt.setText(null);
                        weedingChemicalEdt.setText(null);
                        weedingChemicalRateEdt.setText(null);
                        validateLayoutWeed();
                    }
                };

                DialogMaster myDialog = new DialogMaster(InputChance1.this, InputChance1.this,
                        arrayList, CheckSelected, mItem);
            }
        });

        // Choosing a method resets only the fields below it in the chain; the weeding choice
        // itself is kept.
        weedingMethodEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> arrayList = mWeedingMethodList;
                String CheckSelected = weedingMethod;

                DialogMaster.ItemClickListener mItem = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String masterId, String masterName) {
                        weedingMethod = masterId;
                        weedingMethodEdt.setText(masterName);
                        reasonsNoWeeding = "";
                        weedingTools = "";
                        weedingChemical = "";
                        reasonsNoWeedingEdt.setText(null);
                        weedingToolsEdt.setText(null);
                        weedingChemicalEdt.setText(null);
                        weedingChemicalRateEdt.setText(null);
                        validateLayoutWeed();
                    }
                };

                DialogMaster myDialog = new DialogMaster(InputChance1.this, InputChance1.this,
                        arrayList, CheckSelected, mItem);
            }
        });

        // Multi-select rows take the id and name strings exactly as DialogMasterMulti passes them,
        // and reset no other field.
        reasonsNoWeedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> arrayList = mReasonsNoWeedingList;
                String CheckSelected = reasonsNoWeeding;

                DialogMasterMulti.ItemClickListener mItem = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String masterId, String masterName) {
                        reasonsNoWeeding = masterId;
                        reasonsNoWeedingEdt.setText(masterName);
                    }
                };

                DialogMasterMulti myDialog = new DialogMasterMulti(InputChance1.this, InputChance1.this,
                        arrayList, CheckSelected, mItem);
            }
        });

        weedingToolsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> arrayList = mWeedingToolsList;
                String CheckSelected = weedingTools;

                DialogMasterMulti.ItemClickListener mItem = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String masterId, String masterName) {
                        weedingTools = masterId;
                        weedingToolsEdt.setText(masterName);
                    }
                };

                DialogMasterMulti myDialog = new DialogMasterMulti(InputChance1.this, InputChance1.this,
                        arrayList, CheckSelected, mItem);
            }
        });

        weedingChemicalEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> arrayList = mWeedingChemicalList;
                String CheckSelected = weedingChemical;

                DialogMasterMulti.ItemClickListener mItem = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String masterId, String masterName) {
                        weedingChemical = masterId;
                        weedingChemicalEdt.setText(masterName);
                    }
                };

                DialogMasterMulti myDialog = new DialogMasterMulti(InputChance1.this, InputChance1.this,
                        arrayList, CheckSelected, mItem);
            }
        });

        repairingCaneEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogRepairingCane();
            }
        });

        repairingCaneStatusEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogRepairingCaneStatus();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogNaturalFertilizer();
            }
        });

        // Takes a full-size photo. A temp file is prepared, the capture intent is limited to the
        // camera package named in resources, and that app writes to the file through a
        // FileProvider URI. If the package cannot handle the intent, its store page opens instead
        // and a toast is shown.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is created before the intent so its URI can be passed as EXTRA_OUTPUT.
                // onActivityResult later reads the same imageFile.
                imageFile = createTempFile(imageFile);
                String packageNameCamera = getString(R.string.package_camera);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.setPackage(packageNameCamera);
                if (isInstalled(cameraIntent)) {
                    // FileProvider.getUriForFile needs an authority matching a provider declared
                    // in the manifest, here the package name plus ".provider". It throws
                    // IllegalArgumentException if the file lies outside that provider's configured
                    // paths.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(InputChance1.this, getPackageName() + ".provider", imageFile));
                    startActivityForResult(Intent.createChooser(cameraIntent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageNameCamera)));
                    Toast.makeText(InputChance1.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Advances the wizard. The current card is checked first, and nothing changes if the check
        // fails. There is no card for Step 11, so reaching it starts the save path instead.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!validateFormStep()) {
                    return;
                }

                Step++;
                StepInput();

                // After the image card (Step 10) passes, Step becomes 11. StepInput has no case
                // for 11, so the image card stays visible while the full form is checked.
                if (Step == 11) {

                    if (validateForm()) {
                        isSuccess = "1";
                    } else {
                        isSuccess = "0";
                    }
                    // Sent is "0" for every save from this screen, which later makes syncData keep
                    // this local copy.
                    Sent = "0";

                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // An incomplete form steps back to 10, so cancelling the dialog leaves the
                        // wizard usable. Confirming saves a draft with isSuccess still "0".
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance1.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Save();
                            }
                        });
                        builder.setNegativeButton("ยกเลิก", null);
                        builder.show();
                    }
                }
            }
        });

        // StepInput hides Back on Step 0, so this button cannot push Step below zero. No
        // validation runs when going back.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a fresh ModelPeriod1 from the form state and passes it to functionPeriod1.insert,
     * then logs the event and closes the screen. Coded choices come from the String fields and
     * typed amounts from their EditTexts. One timestamp serves as the update time, the creation
     * time for new records, and the log's time.
     */
    private void Save() {
        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();

        ModelPeriod1 model = new ModelPeriod1();
        // The second test covers a model replaced by syncData after isUpdate was computed, so the
        // remote record's creator and creation date are kept too.
        if (isUpdate || modelPeriod1.getCreateDate() != null) {
            model.setCreateBy(modelPeriod1.getCreateBy());
            model.setCreateDate(modelPeriod1.getCreateDate());
        } else {
            model.setCreateBy(CreateBy);
            model.setCreateDate(timeStamp);
        }
        model.setUpdateBy(CreateBy);
        model.setUpdateDate(timeStamp);
        model.setCaneYearId(CaneYearId);
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);

        // Codes and millisecond strings are copied from the fields. One never set is saved as the
        // empty string it was initialised to.
        model.setPlantDate(PlantDate);
        model.setFertilizerRoundDate(FertilizerRoundDate);
        model.setNaturalFertilizerDate(NaturalFertilizerDate);
        model.setDolomiteDate(DolomiteDate);
        model.setGerminationPercent(GerminationPercent1);
        model.setGroove(Groove);
        model.setGrooveType(GrooveType);
        model.setRipperMode(RipperMode);
        model.setHardSoilBlast(HardSoilBlast);
        model.setGreenManure(GreenManure);
        model.setSeedCode(SeedCode);
        model.setSoilMoisture(SoilMoisture);
        model.setWatering(Watering);
        // Typed amounts are read from the widgets at this moment, so the saved value is the
        // current text, including a "0" forced by the foliar radio choice.
        model.setAmountWatering(AmountWateringEdt.getText().toString());
        model.setPreservationLeaf(PreservationLeaf);
        model.setFoliarFertilizer(FoliarFertilizer);
        model.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        model.setInjectableContraceptive(InjectableContraceptive);

        model.setWeed(Weed);
        model.setWeeding(weeding);
        model.setWeedingMethod(weedingMethod);
        model.setReasonsNoWeeding(reasonsNoWeeding);
        model.setWeedingTools(weedingTools);
        model.setWeedingChemical(weedingChemical);
        model.setWeedingChemicalRate(weedingChemicalRateEdt.getText().toString());

        model.setFertilizerMode(FertilizerMode);
        model.setFertilizerType(fertilizerType);
        model.setFertilizerRound(FertilizerRound1);
        model.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
        model.setNaturalFertilizer(NaturalFertilizer);
        model.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
        model.setDolomite(Dolomite);
        model.setAmountDolomite(AmountDolomiteEdt.getText().toString());

        model.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        model.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        model.setCuttingType(CuttingType);

        model.setRepairingCane(repairingCane);
        // A repair value of "2" discards any repair details still in the widgets and stores status
        // "0". Any other value, including an empty one in a draft, saves what was entered.
        if(repairingCane.equals("2")){
            model.setRepairingCaneStatus("0");
            model.setRepairingCaneArea("");
            model.setRepairingCaneNotifyDate("");
            model.setRepairingCaneEndDate("");
            model.setEvaluationTonPerRaiRepairing("");
        }else{
            model.setRepairingCaneStatus(repairingCaneStatus);
            model.setRepairingCaneArea(repairingCaneAreaEdt.getText().toString());
            model.setRepairingCaneNotifyDate(repairingCaneNotifyDate);
            model.setRepairingCaneEndDate(repairingCaneEndDate);
            model.setEvaluationTonPerRaiRepairing(evaluationTonPerRaiRepairingEdt.getText().toString());
        }
        model.setSuggestion(SuggestionEdt.getText().toString());

        // isSuccess marks the record complete or draft, and Sent is stored as sentSuccess.
        // DataImage may be null when a draft is saved.
        model.setIsSuccess(isSuccess);
        model.setSentSuccess(Sent);
        model.setImage(DataImage);
        functionPeriod1.insert(model);

        // The log entry reuses timeStamp, so the record and its log share one time.
        setEventLog(timeStamp);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Writes an active, non-alert event log entry for this plot and cane year, with a fixed topic
     * and description and an empty farmer id.
     */
    private void setEventLog(String timeStamp) {
        ModelEventLog eventLog = new ModelEventLog();
        eventLog.setCreateBy(CreateBy);
        eventLog.setCreateDate(timeStamp);
        eventLog.setUpdateBy(CreateBy);
        eventLog.setUpdateDate(timeStamp);
        eventLog.setAlert("0");
        eventLog.setIsActive("1");
        eventLog.setKeyRef(KeyRef);
        eventLog.setPlantCode(PlantCode);
        eventLog.setFarmerId("");
        eventLog.setArea(Area);
        eventLog.setCaneYearId(CaneYearId);
        eventLog.setCaneYearName(CaneYearName);
        eventLog.setTopic("บันทึกงวด 1");
        eventLog.setDescription("บันทึกงวด 1");
        functionEventLog.insert(eventLog);
    }

    /**
     * Full completeness check used only at save time. It shows no messages and returns false at
     * the first missing value. Each condition here also appears in validateFormStep for some card.
     */
    private boolean validateForm() {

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
        // Weeding rules: with Weed "1", a weeding choice is needed. Weeding "1" then needs a
        // method, and weeding "0" needs reasons. Method "1" needs tools, method "2" needs a
        // chemical and its rate, and any other method needs nothing more. Weed "2" skips the whole
        // chain.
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
        // FertilizerMode "0" waives type, formula, amount and date. This matches
        // setLayoutFertilizer, which hides their block for that mode.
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

        if(repairingCane.isEmpty()) {
            return false;
        }
        // repairingCane "2" waives the repair details. This matches what Save discards and what
        // validateLayoutRepairing hides.
        if (repairingCaneStatus.isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if(repairingCaneAreaEdt.getText().toString().isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if (repairingCaneNotifyDate.isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if (repairingCaneEndDate.isEmpty() && !repairingCane.equals("2")) {
            return false;
        }
        if(evaluationTonPerRaiRepairingEdt.getText().toString().isEmpty() && !repairingCane.equals("2")) {
            return false;
        }

        // A record counts as complete only with a photo, whether taken by the camera or restored
        // from storage.
        if (DataImage == null) {
            return false;
        }
        return true;
    }

    /**
     * Checks only the fields of the current Step and stops at the first gap. Chosen values get an
     * alert; typed values get an inline error and focus. Step 9 has no checks. Returning false
     * keeps NextBtn from advancing.
     */
    private boolean validateFormStep() {
        // Every test is guarded by Step, so block order only decides which message appears first
        // on a card. Step 0 needs the plant date; Step 1 needs germination, groove, groove type,
        // ripper and hard-soil choices.
        if (Step == 0 && PlantDate.isEmpty()) {
            alertBase("กรุณาเลือก วันที่ปลูก");
            return false;
        }
        if (Step == 1 && GerminationPercent1.isEmpty()) {
            alertBase("กรุณาเลือก เปอร์เซนต์ความงอก1");
            return false;
        }
        if (Step == 1 && Groove.isEmpty()) {
            alertBase("กรุณาเลือก ระยะร่อง");
            return false;
        }
        if (Step == 1 && GrooveType.isEmpty()) {
            alertBase("กรุณาเลือก ประเภทร่อง");
            return false;
        }
        if (Step == 1 && RipperMode.isEmpty()) {
            alertBase("กรุณาเลือก การใช้ RIPPER");
            return false;
        }
        if (Step == 1 && HardSoilBlast.isEmpty()) {
            alertBase("กรุณาเลือก การระเบิดดินดาน");
            return false;
        }

        if (Step == 2 && SeedCode.isEmpty()) {
            alertBase("กรุณาเลือก พันธุ์อ้อย");
            return false;
        }
        if (Step == 2 && SoilMoisture.isEmpty()) {
            alertBase("กรุณาเลือก ความชื้นในดิน");
            return false;
        }
        if (Step == 2 && Watering.isEmpty()) {
            alertBase("กรุณาเลือก การให้น้ำ");
            return false;
        }
        // Typed fields use setError and requestFocus on the EditText itself rather than an alert,
        // so the message appears beside the field to fill.
        if (Step == 2 && AmountWateringEdt.getText().toString().isEmpty()) {
            AmountWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountWateringEdt.requestFocus();
            return false;
        }
        if (Step == 3 && PreservationLeaf.isEmpty()) {
            alertBase("กรุณาเลือก การไว้ใบ");
            return false;
        }
        if (Step == 3 && FoliarFertilizer.isEmpty()) {
            alertBase("กรุณาเลือก ปุ๋ยน้ำทางใบ");
            return false;
        }
        if (Step == 3 && AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            AmountFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountFoliarFertilizerEdt.requestFocus();
            return false;
        }
        if (Step == 3 && GreenManure.isEmpty()) {
            alertBase("กรุณาเลือก ปุ๋ยพืชสด");
            return false;
        }
        if (Step == 3 && InjectableContraceptive.isEmpty()) {
            alertBase("กรุณาเลือก ฉีดยาคุม");
            return false;
        }

        if (Step == 3 && Weed.isEmpty()) {
            alertBase("กรุณาเลือก วัชพืช");
            return false;
        }
        // Same weeding chain as validateForm, but the message names the first missing item in
        // chain order.
        if (Step == 3 && weeding.isEmpty() && Weed.equals("1")) {
            alertBase("กรุณาเลือก การกำจัดวัชพืช");
            return false;
        }
        if(Step == 3 && weedingMethod.isEmpty() && Weed.equals("1") && weeding.equals("1")) {
            alertBase("กรุณาเลือก วิธีการกำจัด");
            return false;
        }
        if (Step == 3 && reasonsNoWeeding.isEmpty() && Weed.equals("1") && weeding.equals("0")) {
            alertBase("กรุณาเลือก เหตุผลไม่กำจัด");
            return false;
        }
        if(Step == 3 && weedingTools.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")) {
            alertBase("กรุณาเลือก เครื่องมือ");
            return false;
        }
        if(Step == 3 && weedingChemical.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            alertBase("กรุณาเลือก สารเคมี");
            return false;
        }
        if(Step == 3 && weedingChemicalRateEdt.getText().toString().isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            weedingChemicalRateEdt.setError("กรุณากรอกอัตราสารเคมี");
            weedingChemicalRateEdt.requestFocus();
            return false;
        }

        if (Step == 3 && CuttingType.isEmpty()) {
            alertBase("กรุณาเลือก ประเภทการตัด");
            return false;
        }


        if (Step == 4 && FertilizerMode.isEmpty()) {
            alertBase("กรุณาเลือก วิธีการใส่ปุ๋ย");
            return false;
        }
        if (Step == 4 && fertilizerType.isEmpty() && !FertilizerMode.equals("0")) {
            alertBase("กรุณาเลือก ประเภทการใส่ปุ๋ย");
            return false;
        }
        if (Step == 4 && FertilizerRound1.isEmpty() && !FertilizerMode.equals("0")) {
            alertBase("กรุณาเลือก สูตรตามเป้าหมายผลผลิต");
            return false;
        }
        if (Step == 4 && AmountFertilizerRound1Edt.getText().toString().isEmpty() && !FertilizerMode.equals("0")) {
            AmountFertilizerRound1Edt.setError("กรุณากรอกอัตราการใส่");
            AmountFertilizerRound1Edt.requestFocus();
            return false;
        }
        if (Step == 4 && FertilizerRoundDate.isEmpty() && !FertilizerMode.equals("0")) {
            alertBase("กรุณาเลือก วันที่ใส่ปุ๋ย");
            return false;
        }

        if (Step == 5 && NaturalFertilizer.isEmpty()) {
            alertBase("กรุณาเลือก ประเภทปุ๋ยอินทรีย์");
            return false;
        }
        if (Step == 5 && AmountNaturalFertilizerEdt.getText().toString().isEmpty()) {
            AmountNaturalFertilizerEdt.setError("กรุณากรอกอัตราการใส่");
            AmountNaturalFertilizerEdt.requestFocus();
            return false;
        }

        if (Step == 5 && NaturalFertilizerDate.isEmpty()) {
            alertBase("กรุณาเลือก วันที่ใส่ปุ๋ย");
            return false;
        }

        if (Step == 6 && Dolomite.isEmpty()) {
            alertBase("กรุณาเลือก การใส่");
            return false;
        }
        if (Step == 6 && AmountDolomiteEdt.getText().toString().isEmpty()) {
            AmountDolomiteEdt.setError("กรุณากรอกอัตราการใส่");
            AmountDolomiteEdt.requestFocus();
            return false;
        }

        if (Step == 6 && DolomiteDate.isEmpty()) {
            alertBase("กรุณาเลือก วันที่ใส่");
            return false;
        }

        if (Step == 7 && EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน");
            EvaluationTonPerRaiEdt.requestFocus();
            return false;
        }

        if (Step == 7 && EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน");
            EvaluationTotalTonEdt.requestFocus();
            return false;
        }

        if(Step == 8 && repairingCane.isEmpty()) {
            alertBase("กรุณาเลือก การซ่อม");
            return false;
        }
        if (Step == 8 && repairingCaneStatus.isEmpty() && !repairingCane.equals("2")) {
            alertBase("กรุณาเลือก สถานะการซ่อม");
            return false;
        }
        if(Step == 8 && repairingCaneAreaEdt.getText().toString().isEmpty() && !repairingCane.equals("2")) {
            repairingCaneAreaEdt.setError("กรุณากรอกพื้นที่ต้องซ่อมอ้อย");
            repairingCaneAreaEdt.requestFocus();
            return false;
        }
        if (Step == 8 && repairingCaneNotifyDate.isEmpty() && !repairingCane.equals("2")) {
            alertBase("กรุณาเลือก วันที่แจ้งซ่อม");
            return false;
        }
        if (Step == 8 && repairingCaneEndDate.isEmpty() && !repairingCane.equals("2")) {
            alertBase("กรุณาเลือก วันที่ซ่อมเสร็จ");
            return false;
        }
        if(Step == 8 && evaluationTonPerRaiRepairingEdt.getText().toString().isEmpty() && !repairingCane.equals("2")) {
            evaluationTonPerRaiRepairingEdt.setError("กรุณากรอกประเมินหลังซ่อม");
            evaluationTonPerRaiRepairingEdt.requestFocus();
            return false;
        }

        // The last card needs DataImage; without it, Step 11 and the save path are never reached.
        if (Step == 10 && DataImage == null) {
            alertBase("กรุณาถ่ายภาพแปลงอ้อย");
            return false;
        }

        return true;
    }

    /**
     * Shows exactly one card for Step and hides the other ten, sets Back's visibility and the
     * button labels, then hides the keyboard. A value outside 0 to 10 leaves the cards as they are
     * and only hides the keyboard.
     */
    private void StepInput() {
        switch (Step) {
            case 0:
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.GONE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 1:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.VISIBLE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 2:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.VISIBLE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 3:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 4:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.VISIBLE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                break;
            case 5:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.VISIBLE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // From Step 5 on, NextBtn gets the gray background; Step 10 switches it to green
                // along with the save label.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 6:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.VISIBLE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 7:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.VISIBLE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 8:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.VISIBLE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 9:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.VISIBLE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 10:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                Step7CV.setVisibility(View.GONE);
                stepRepairingCaneCV.setVisibility(View.GONE);
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        // Runs for every Step, including values with no case, so the keyboard is dismissed on each
        // card change.
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * The single-choice dialogs share one shape. They build parallel id and name arrays from the
     * list and preselect the item whose id equals the current code. On a tap they store the id,
     * show the name and dismiss.
     */
    private void ShowDialogGerminationPercent1() {
        String Code[] = new String[mPercentList.size()];
        String Name[] = new String[mPercentList.size()];

        // Defaults to 0, so with no current choice the first item appears checked, yet the code
        // stays empty until an item is tapped. The dialog has no buttons, so closing it any other
        // way changes nothing.
        int checkedIndex = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if (Code[i].equals(GerminationPercent1)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Code and Name are effectively final locals captured by the listener, and i is the tapped
        // row's index into both.
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GerminationPercent1 = Code[i];
                GerminationPercent1Edt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogSeedCode() {
        String Code[] = new String[msoilSeedCodeList.size()];
        String Name[] = new String[msoilSeedCodeList.size()];

        int checkedIndex = 0;
        for (int i = 0; i < msoilSeedCodeList.size(); i++) {
            Code[i] = msoilSeedCodeList.get(i).getMasterId();
            Name[i] = msoilSeedCodeList.get(i).getMasterName();
            if (Code[i].equals(SeedCode)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SeedCode = Code[i];
                SeedCodeEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogGroove() {
        String Code[] = new String[mGrooveList.size()];
        String Name[] = new String[mGrooveList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mGrooveList.size(); i++) {
            Code[i] = mGrooveList.get(i).getMasterId();
            Name[i] = mGrooveList.get(i).getMasterName();
            if (Code[i].equals(Groove)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Groove = Code[i];
                GrooveEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogGrooveType() {
        String Code[] = new String[mGrooveTypeList.size()];
        String Name[] = new String[mGrooveTypeList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mGrooveTypeList.size(); i++) {
            Code[i] = mGrooveTypeList.get(i).getMasterId();
            Name[i] = mGrooveTypeList.get(i).getMasterName();
            if (Code[i].equals(GrooveType)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GrooveType = Code[i];
                GrooveTypeEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogRipperMode() {
        String Code[] = new String[mRipperModeList.size()];
        String Name[] = new String[mRipperModeList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mRipperModeList.size(); i++) {
            Code[i] = mRipperModeList.get(i).getMasterId();
            Name[i] = mRipperModeList.get(i).getMasterName();
            if (Code[i].equals(RipperMode)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RipperMode = Code[i];
                RipperModeEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogGreenManure() {
        String Code[] = new String[mGreenManureList.size()];
        String Name[] = new String[mGreenManureList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mGreenManureList.size(); i++) {
            Code[i] = mGreenManureList.get(i).getMasterId();
            Name[i] = mGreenManureList.get(i).getMasterName();
            if (Code[i].equals(GreenManure)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GreenManure = Code[i];
                GreenManureEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogInjectableContraceptive() {
        String Code[] = new String[mInjectableContraceptiveList.size()];
        String Name[] = new String[mInjectableContraceptiveList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mInjectableContraceptiveList.size(); i++) {
            Code[i] = mInjectableContraceptiveList.get(i).getMasterId();
            Name[i] = mInjectableContraceptiveList.get(i).getMasterName();
            if (Code[i].equals(InjectableContraceptive)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                InjectableContraceptive = Code[i];
                InjectableContraceptiveEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogSoilMoisture() {
        String Code[] = new String[msoilMoistureList.size()];
        String Name[] = new String[msoilMoistureList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < msoilMoistureList.size(); i++) {
            Code[i] = msoilMoistureList.get(i).getMasterId();
            Name[i] = msoilMoistureList.get(i).getMasterName();
            if (Code[i].equals(SoilMoisture)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SoilMoisture = Code[i];
                SoilMoistureEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogWatering() {
        String Code[] = new String[mwateringList.size()];
        String Name[] = new String[mwateringList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mwateringList.size(); i++) {
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();
            if (Code[i].equals(Watering)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Watering = Code[i];
                WateringEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogFertilizerMode() {
        String Code[] = new String[mFertilizerModeList.size()];
        String Name[] = new String[mFertilizerModeList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mFertilizerModeList.size(); i++) {
            Code[i] = mFertilizerModeList.get(i).getMasterId();
            Name[i] = mFertilizerModeList.get(i).getMasterName();
            if (Code[i].equals(FertilizerMode)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FertilizerMode = Code[i];
                FertilizerModeEdt.setText(Name[i]);
                dialogInterface.dismiss();
                // Refreshes the fertilizer detail block as soon as the mode changes. Detail codes
                // already chosen are kept even when the block is hidden.
                setLayoutFertilizer();
            }
        });
        builder.show();
    }

    /**
     * Hides the fertilizer detail block only for mode "0". Every other value, including an empty
     * one, shows it.
     */
    private void setLayoutFertilizer(){
        if(FertilizerMode.equals("0")){
            layoutFertilizerLL.setVisibility(View.GONE);
        }else{
            layoutFertilizerLL.setVisibility(View.VISIBLE);
        }
    }

    private void ShowDialogFertilizerType() {
        String Code[] = new String[mFertilizerTypeList.size()];
        String Name[] = new String[mFertilizerTypeList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mFertilizerTypeList.size(); i++) {
            Code[i] = mFertilizerTypeList.get(i).getMasterId();
            Name[i] = mFertilizerTypeList.get(i).getMasterName();
            if (Code[i].equals(fertilizerType)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fertilizerType = Code[i];
                fertilizerTypeEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogFertilizerRound1() {
        String Code[] = new String[mfertilizerRound1List.size()];
        String Name[] = new String[mfertilizerRound1List.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mfertilizerRound1List.size(); i++) {
            Code[i] = mfertilizerRound1List.get(i).getMasterId();
            Name[i] = mfertilizerRound1List.get(i).getMasterName();
            if (Code[i].equals(FertilizerRound1)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FertilizerRound1 = Code[i];
                FertilizerRound1Edt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogCuttingType() {
        String Code[] = new String[mCuttingTypeList.size()];
        String Name[] = new String[mCuttingTypeList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mCuttingTypeList.size(); i++) {
            Code[i] = mCuttingTypeList.get(i).getMasterId();
            Name[i] = mCuttingTypeList.get(i).getMasterName();
            if (Code[i].equals(CuttingType)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                CuttingType = Code[i];
                CuttingTypeEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogRepairingCane() {
        String Code[] = new String[mRepairingCaneList.size()];
        String Name[] = new String[mRepairingCaneList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mRepairingCaneList.size(); i++) {
            Code[i] = mRepairingCaneList.get(i).getMasterId();
            Name[i] = mRepairingCaneList.get(i).getMasterName();
            if (Code[i].equals(repairingCane)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The layout is updated from the tapped code before the field is assigned.
                // validateLayoutRepairing takes the code as a parameter, so it does not depend on
                // this order.
                validateLayoutRepairing(Code[i]);
                repairingCane = Code[i];
                repairingCaneEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The parameter shadows the field. Empty input changes nothing; "2" hides the repair details,
     * and any other code shows them.
     */
    private void validateLayoutRepairing(String repairingCane) {
        if (repairingCane.isEmpty()) {
            return;
        }

        if (repairingCane.equals("2")) {
            repairingMoreLL.setVisibility(View.GONE);
        } else {
            repairingMoreLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives the six weeding rows from Weed, weeding and weedingMethod. With Weed "1", rows
     * appear in order: the weeding choice, then reasons for weeding "0" or the method for weeding
     * "1", then tools for method "1" or chemical and rate for method "2". Method "3" adds no row.
     * Every other combination, including Weed "2", hides all six.
     */
    private void validateLayoutWeed() {
        if (Weed.isEmpty() && weeding.isEmpty() && weedingMethod.isEmpty()) {
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else if (Weed.equals("1") && weeding.isEmpty() && weedingMethod.isEmpty()) {
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else if (Weed.equals("2") && weeding.isEmpty() && weedingMethod.isEmpty()) {
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else if (Weed.equals("1") && weeding.equals("0") && weedingMethod.isEmpty()) {
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.VISIBLE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else if (Weed.equals("1") && weeding.equals("1") && weedingMethod.isEmpty()) {
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else if (Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")) {
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.VISIBLE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else if (Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.VISIBLE);
            weedingChemicalRateLL.setVisibility(View.VISIBLE);
        }else if (Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("3")) {
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        } else {
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }
    }

    /**
     * Same single-choice pattern, over the status list whose first entry was removed in
     * database().
     */
    private void showDialogRepairingCaneStatus() {
        String Code[] = new String[mRepairingCaneStatusList.size()];
        String Name[] = new String[mRepairingCaneStatusList.size()];
        int checkedIndex = 0;
        for (int i = 0; i < mRepairingCaneStatusList.size(); i++) {
            Code[i] = mRepairingCaneStatusList.get(i).getMasterId();
            Name[i] = mRepairingCaneStatusList.get(i).getMasterName();
            if (Code[i].equals(repairingCaneStatus)) {
                checkedIndex = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, checkedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                repairingCaneStatus = Code[i];
                repairingCaneStatusEdt.setText(Name[i]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Linear membership test of code among the split values. It returns true if any element equals
     * code, and false for an empty array.
     */
    private boolean CheckSelect(String code, String[] mStr) {
        boolean isSelect = false;
        for (int i = 0; i < mStr.length; i++) {
            if (code.equals(mStr[i])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Multi-choice dialog that rebuilds NaturalFertilizer only when the positive button is
     * pressed. Dismissing the dialog any other way keeps the old value and text.
     */
    private void ShowDialogNaturalFertilizer() {
        boolean Select[] = new boolean[mnaturalFertilizerList.size()];
        // An empty NaturalFertilizer splits into one empty string, which matches no id, so nothing
        // starts checked.
        String CheckNaturalFertilizer[] = NaturalFertilizer.split("\\|");
        final String Code[] = new String[mnaturalFertilizerList.size()];
        final String Name[] = new String[mnaturalFertilizerList.size()];
        for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
            Code[i] = mnaturalFertilizerList.get(i).getMasterId();
            Name[i] = mnaturalFertilizerList.get(i).getMasterName();
            if (CheckSelect(Code[i], CheckNaturalFertilizer)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Select is the same array the dialog displays, so toggles are recorded in it and read
        // back by the positive button.
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NaturalFertilizer = "";
                String CheckDetail = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        // Each checked id gets a trailing "|" and each name a trailing comma. With
                        // ids "1","2","3" and the first and third checked, NaturalFertilizer
                        // becomes "1|3|" and the text becomes name1 + "," + name3 + ",".
                        NaturalFertilizer += Code[i] + "|";
                        CheckDetail += Name[i] + ",";
                    }
                }
                NaturalFertilizerEdt.setText(CheckDetail);
            }
        });
        builder.show();
    }

    /**
     * Shows the custom date dialog titled TitleName. On confirm, it stores the chosen date as
     * milliseconds in the field that belongs to EditDate and writes the formatted date into
     * EditDate.
     */
    private void setCalendar(final EditText EditDate, String TitleName) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = d.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = d.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = d.findViewById(R.id.ChooseDatePickBtn);

        Date currentTime = new Date();
        // Future dates cannot be picked; the limit is the moment the dialog opens.
        datePicker.setMaxDate(currentTime.getTime());

        NameCalendarTV.setText(TitleName);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                // Calendar.getInstance() starts at now, and set(year, month, day) changes only the
                // date, so the stored milliseconds carry the current time of day. DatePicker
                // months are zero-based like Calendar's, so no adjustment is needed.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy");
                String strDate = format.format(calendar.getTime());

                // The target is found by comparing view references with each known id. An EditText
                // not in this chain gets its text but no stored value.
                if (EditDate == findViewById(R.id.PlantDateEdt)) {
                    PlantDate = "" + calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.FertilizerRound1DateEdt)) {
                    FertilizerRoundDate = "" + calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.NaturalFertilizerDateEdt)) {
                    NaturalFertilizerDate = "" + calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.DolomiteDateEdt)) {
                    DolomiteDate = "" + calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.repairingCaneNotifyDateEdt)) {
                    repairingCaneNotifyDate = "" + calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.repairingCaneEndDateEdt)) {
                    repairingCaneEndDate = "" + calendar.getTimeInMillis();
                }

                // Only the plant date drives the age label, which is recomputed from the new
                // PlantDate.
                if (EditDate == findViewById(R.id.PlantDateEdt)) {
                    PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate));
                }

                EditDate.setText(strDate);
                d.dismiss();
            }
        });
        d.show();
        d.setCancelable(true);
    }

    /**
     * Handles the camera result only for REQUEST_CAMERA with RESULT_OK. The photo is read from
     * imageFile, not from data, because the capture intent wrote to EXTRA_OUTPUT.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // If reSize returns null, DataImage keeps its previous value and the image view is
            // unchanged.
            Bitmap bitmap = reSize(imageFile);
            if (bitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Compresses to JPEG at quality 80 in memory. These bytes become DataImage, which
                // Save stores as the record's image.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                DataImage = outputStream.toByteArray();
                Glide.with(this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    /**
     * The toolbar up arrow closes the screen without saving, so entries not yet saved are dropped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
