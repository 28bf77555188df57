/*
 * A nine-panel wizard plus a photo panel collects first-period cultivation data for one plot and
 * cane year, then saves it as a ModelPeriodFarmer1 record and writes an event-log entry. onCreate
 * reads the plot keys from the launching Intent, loads the master option lists and any stored
 * record, binds the views, restores stored values into them and then wires the listeners, so the
 * restore runs before any radio listener exists. Coded choices are kept in String fields as master
 * ids while the EditTexts show their names, and dates are kept as epoch-millisecond Strings. The
 * Step counter decides which panel is visible, and pressing Next past the last panel validates the
 * form and saves either a complete record or a draft.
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity that holds all form state in fields. Members it uses but does not declare, such as
 * DataImage, REQUEST_CAMERA, the function* data helpers and helpers like alertBase,
 * ValidateDecimalNumber and getAgePlant, are inherited.
 */
public class InputChanceFarmer1 extends BaseActivity {

    /**
     * Next advances Step and, once past the photo panel, saves. Back steps down one panel and is
     * hidden on the first panel.
     */
    Button BackBtn;
    Button NextBtn;

    /**
     * One card per wizard panel. StepInput makes exactly one of these ten visible for Step 0 to 9,
     * and StepImageCV is the last panel.
     */
    CardView Step1CV;
    CardView Step2CV;
    CardView Step3CV;
    CardView Step4CV;
    CardView Step5CV;
    CardView Step6CV;
    CardView Step7CV;
    CardView Step8CV;
    CardView Step9CV;
    CardView StepImageCV;

    /**
     * Date EditTexts only display text in the "d MMM yyyy" pattern and open setCalendar when
     * clicked. Save writes the matching millisecond String field, not this text.
     */
    EditText PlantDateEdt;
    EditText GerminationPercent1Edt;
    EditText GrooveEdt;
    EditText GrooveTypeEdt;
    EditText RipperModeEdt;

    /**
     * Each coded EditText shows a master name picked in a dialog. The id behind it is kept in the
     * matching String field, for example SeedCode for SeedCodeEdt or FertilizerRound1 for
     * FertilizerRound1Edt, and Save writes that id.
     */
    EditText SeedCodeEdt;
    EditText SoilMoistureEdt;
    EditText WateringEdt;
    EditText FertilizerModeEdt;
    EditText FertilizerRound1Edt;
    EditText AmountFertilizerRound1Edt;
    EditText FertilizerRound1DateEdt;
    EditText NaturalFertilizerEdt;
    EditText AmountNaturalFertilizerEdt;
    EditText NaturalFertilizerDateEdt;

    EditText DolomiteDateEdt;
    EditText AmountDolomiteEdt;
    EditText GreenManureEdt;
    EditText InjectableContraceptiveEdt;
    /**
     * The two evaluation fields are linked by the watchers in setEvaluationInput, so editing
     * either one rewrites the other using Area.
     */
    EditText EvaluationTonPerRaiEdt;
    EditText EvaluationTotalTonEdt;

    EditText SuggestionEdt;

    /**
     * Each radio group holds two buttons. Its listener turns the checked button's text into "1" or
     * "2" in the matching String field, and setDataOld checks child 0 or child 1 from a stored "1"
     * or "2".
     */
    RadioGroup PreservationLeafRG;
    RadioGroup FoliarFertilizerRG;
    RadioGroup WeedRG;
    RadioGroup DolomiteRG;
    EditText AmountWateringEdt;
    EditText AmountFoliarFertilizerEdt;

    /**
     * Header labels. setEvent fills the first three from the Intent extras. PlantAgeTV is
     * refreshed from getAgePlant whenever a plant date is restored or picked.
     */
    TextView CaneYearNameTV;
    TextView PlantCodeTV;
    TextView AreaTV;
    TextView PlantAgeTV;

    /**
     * Tapping CameraCV starts a camera app that writes into imageFile. onActivityResult reads that
     * same file back, so imageFile must keep its value between the launch and the result.
     */
    CardView CameraCV;
    ImageView ImageIV;
    File imageFile;

    /**
     * isSuccess is "1" when validateForm passes and "0" for a draft. Sent is set to "0" before
     * each save. The Next handler sets both and Save reads them.
     */
    String isSuccess;
    String Sent;
    /**
     * Key of the logged-in user, read from the access-log model in database(). It becomes the
     * creator of a new record or the updater of an existing one.
     */
    String CreateBy = "";
    /**
     * Dates are held as epoch-millisecond Strings and stay empty until the stored record or the
     * picker sets them. validateForm treats an empty value as missing.
     */
    String PlantDate = "";
    String FertilizerRoundDate = "";
    String NaturalFertilizerDate = "";
    String DolomiteDate = "";
    /**
     * Master ids for the coded choices, and "1"/"2" codes for the radio choices, each empty until
     * chosen or restored. NaturalFertilizer holds a pipe-joined list of ids rather than a single
     * id.
     */
    String SeedCode = "";
    String Groove = "";
    String GrooveType = "";
    String RipperMode = "";
    String SoilMoisture = "";
    String Watering = "";
    String FertilizerMode = "";
    String FertilizerRound1 = "";
    String NaturalFertilizer = "";
    String PreservationLeaf = "";
    String FoliarFertilizer = "";
    String GreenManure = "";
    String InjectableContraceptive = "";
    String Weed = "";
    String Dolomite = "";

    /**
     * Option lists loaded by master key in database(). Each dialog and each restore step builds
     * parallel id and name arrays from one of these lists, so the list order is the order shown to
     * the user.
     */
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRipperModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mgerminationPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGreenManureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInjectableContraceptiveList = new ArrayList<>();

    /**
     * Plot identity passed in by the launching Intent. Area is parsed as a double in setEvent and
     * in both evaluation watchers, so it must hold a number.
     */
    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    /**
     * The stored record for this KeyRef and cane year. isUpdate is true when that record already
     * has a create date, and it switches Save between create stamps and update stamps.
     */
    ModelPeriodFarmer1 modelPeriodFarmer1;
    boolean isUpdate;

    public static final int RC_UPLOAD_CAMERA = 101;

    /**
     * Re-entry guard for the evaluation watchers. One watcher sets it just before writing the
     * other field; the second watcher then sees it, clears it and does nothing, instead of writing
     * back.
     */
    boolean isCalEvaluation = false;
    /**
     * Current wizard panel. Values 0 to 9 are panels. Step reaches 10 only briefly, when Next is
     * pressed on the photo panel.
     */
    int Step = 0;

    /**
     * Order matters here. The extras come first because database() queries by KeyRef and
     * CaneYearId. setWidget then binds the views and restores saved values, and setEvent attaches
     * the click and radio listeners and shows the first panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_farmer_1);

        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // DataImage is cleared before the record loads, so afterwards it holds a photo only if the
        // stored record has one or the camera returns one.
        DataImage = null;

        database();
        setWidget();
        setEvent();

        // Shows the up arrow, which onOptionsItemSelected handles by closing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the database, then reads the user key, the twelve option lists and the stored record.
     * It must run before setWidget, because setDataOld reads all of them.
     */
    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        msoilSeedCodeList = functionMasterNormal.getModelListByKey("seedCode");
        mGrooveList = functionMasterNormal.getModelListByKey("groove");
        mGrooveTypeList = functionMasterNormal.getModelListByKey("grooveType");
        mRipperModeList = functionMasterNormal.getModelListByKey("ripperMode");
        msoilMoistureList = functionMasterNormal.getModelListByKey("soilMoisture");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mgerminationPercentList = functionMasterNormal.getModelListByKey("germinationPercent");
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mfertilizerRound1List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mnaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizerFormula");
        mGreenManureList = functionMasterNormal.getModelListByKey("greenManure");
        mInjectableContraceptiveList = functionMasterNormal.getModelListByKey("injectableContraceptive");


        modelPeriodFarmer1 = functionPeriodFarmer1.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
        // The result is used without a null check, so the lookup must return a model. A null
        // create date marks a model that has never been saved.
        if (modelPeriodFarmer1.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }

    }

    /**
     * Binds every view and attaches decimal validation to four fields. It sets up the evaluation
     * watchers before restoring stored values, so restoring ton/rai already passes through its
     * watcher.
     */
    private void setWidget() {
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        Step6CV = findViewById(R.id.Step6CV);
        Step7CV = findViewById(R.id.Step7CV);
        Step8CV = findViewById(R.id.Step8CV);
        Step9CV = findViewById(R.id.Step9CV);
        StepImageCV = findViewById(R.id.StepImageCV);

        PlantDateEdt = findViewById(R.id.PlantDateEdt);

        GerminationPercent1Edt =findViewById(R.id.GerminationPercent1Edt);
        GrooveEdt =findViewById(R.id.GrooveEdt);
        GrooveTypeEdt = findViewById(R.id.GrooveTypeEdt);
        RipperModeEdt = findViewById(R.id.RipperModeEdt);

        SeedCodeEdt = findViewById(R.id.SeedCodeEdt);
        SoilMoistureEdt = findViewById(R.id.SoilMoistureEdt);
        WateringEdt = findViewById(R.id.WateringEdt);
        AmountWateringEdt = findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = findViewById(R.id.AmountFoliarFertilizerEdt);
        FertilizerModeEdt = findViewById(R.id.FertilizerModeEdt);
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

        SuggestionEdt = findViewById(R.id.SuggestionEdt);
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


        // The germination field passes a named key to ValidateDecimalNumber, while the three
        // amount fields pass an empty one.
        ValidateDecimalNumber(GerminationPercent1Edt, "GerminationPercent");
        ValidateDecimalNumber(AmountFertilizerRound1Edt, "");
        ValidateDecimalNumber(AmountNaturalFertilizerEdt, "");
        ValidateDecimalNumber(AmountDolomiteEdt, "");

        setEvaluationInput();
        setDataOld();
    }

    /**
     * Installs two watchers that keep ton/rai and total tons consistent through Area. Ton/rai
     * times Area gives the total, and the total divided by Area gives ton/rai. The shared
     * isCalEvaluation flag stops each write from bouncing back.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only user edits are handled. When the flag is set, the other watcher wrote this
                // change, so the else branch just clears the flag.
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // A value above 40 raises an alert and empties the field. The setText
                            // call re-enters this watcher with empty text, which clears the total
                            // before the outer call goes on with s emptied.
                            if(Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            }else{
                                Double.parseDouble(s.toString());
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    // Set before writing the total so that the total watcher ignores this write.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // Total = ton/rai × Area, shown with two decimals. For example, 12 ton/rai
                        // on an Area of 2.5 gives 30.0, shown as "30.00". With ton/rai capped at
                        // 40, the same Area allows a total of at most 100 tons.
                        double Sum = Double.parseDouble(s.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", Sum));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The reverse watcher. A total typed by the user is checked against a limit derived from
        // Area and then divided by Area to fill ton/rai.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCalEvaluation) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // The limit comes from maxEvaluationTotalTon applied to Area. A larger
                            // total raises an alert and empties the field, and re-enters this
                            // watcher the same way as in the ton/rai case.
                            if (Double.parseDouble(s.toString()) > maxEvaluationTotalTon(Double.parseDouble(Area))) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                s = "";
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }
                    // Set before writing ton/rai so that its watcher skips this write. That
                    // watcher therefore neither runs its own check against 40 nor recomputes the
                    // total.
                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // Ton/rai = total ÷ Area, rounded to a whole number by "%.0f". For
                        // example, 31 tons on 2.5 gives 12.4, shown as "12".
                        double Sum = Double.parseDouble(s.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.0f", Sum));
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
     * Copies the stored record into the form. Dates are reformatted from milliseconds, coded ids
     * are looked up in their master lists to show names, radio codes check a button and plain text
     * fields are copied. Each field is touched only when its stored value is non-null (for dates,
     * also non-empty), so a record that was never saved leaves the defaults in place.
     */
    private void setDataOld() {
        SimpleDateFormat sdf;
        Calendar calendar;

        // Dates need both checks because Long.parseLong throws on an empty string. The millisecond
        // String is also kept, so Save writes the same value back unless a new date is picked.
        if (modelPeriodFarmer1.getPlantDate() != null && !modelPeriodFarmer1.getPlantDate().isEmpty()) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getPlantDate()));
            // SimpleDateFormat without a locale uses the device's default for month names.
            // setCalendar uses the same pattern, so restored dates and picked dates look alike.
            sdf = new SimpleDateFormat("d MMM yyyy");
            PlantDateEdt.setText(sdf.format(calendar.getTime()));
            PlantDate = modelPeriodFarmer1.getPlantDate();
            // The age label is refreshed only here and in setCalendar when the plant date is
            // picked.
            PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate));
        }


        if (modelPeriodFarmer1.getFertilizerRoundDate() != null && !modelPeriodFarmer1.getFertilizerRoundDate().isEmpty()) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getFertilizerRoundDate()));
            sdf = new SimpleDateFormat("d MMM yyyy");
            FertilizerRound1DateEdt.setText(sdf.format(calendar.getTime()));
            FertilizerRoundDate = modelPeriodFarmer1.getFertilizerRoundDate();
        }


        if (modelPeriodFarmer1.getNaturalFertilizerDate() != null && !modelPeriodFarmer1.getNaturalFertilizerDate().isEmpty()) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getNaturalFertilizerDate()));
            sdf = new SimpleDateFormat("d MMM yyyy");
            NaturalFertilizerDateEdt.setText(sdf.format(calendar.getTime()));
            NaturalFertilizerDate = modelPeriodFarmer1.getNaturalFertilizerDate();
        }


        if (modelPeriodFarmer1.getDolomiteDate() != null && !modelPeriodFarmer1.getDolomiteDate().isEmpty()) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer1.getDolomiteDate()));
            sdf = new SimpleDateFormat("d MMM yyyy");
            DolomiteDateEdt.setText(sdf.format(calendar.getTime()));
            DolomiteDate = modelPeriodFarmer1.getDolomiteDate();
        }


        if (modelPeriodFarmer1.getGerminationPercent() != null) {
            GerminationPercent1Edt.setText(modelPeriodFarmer1.getGerminationPercent());
        }



        // The stored id is kept even when it matches no master id. In that case the text is not
        // set, yet Save still writes the old id. The loop does not stop at the first match, so if
        // ids repeat, the name of the last match is shown.
        if (modelPeriodFarmer1.getSeedCode() != null) {
            SeedCode = modelPeriodFarmer1.getSeedCode();
            String[] MasterId = new String[msoilSeedCodeList.size()];
            String[] MasterName = new String[msoilSeedCodeList.size()];
            for (int x = 0; x < msoilSeedCodeList.size(); x++) {
                MasterId[x] = msoilSeedCodeList.get(x).getMasterId();
                MasterName[x] = msoilSeedCodeList.get(x).getMasterName();
                if (MasterId[x].equals(SeedCode)) {
                    SeedCodeEdt.setText(MasterName[x]);
                }
            }
        }

        // Same id-to-name lookup as for the seed code, here over the groove list. The blocks that
        // follow repeat it for each remaining coded field.
        if (modelPeriodFarmer1.getGroove() != null) {
            Groove = modelPeriodFarmer1.getGroove();
            String[] MasterId = new String[mGrooveList.size()];
            String[] MasterName = new String[mGrooveList.size()];
            for (int x = 0; x < mGrooveList.size(); x++) {
                MasterId[x] = mGrooveList.get(x).getMasterId();
                MasterName[x] = mGrooveList.get(x).getMasterName();
                if (MasterId[x].equals(Groove)) {
                    GrooveEdt.setText(MasterName[x]);
                }
            }
        }

        if (modelPeriodFarmer1.getGrooveType() != null) {
            GrooveType = modelPeriodFarmer1.getGrooveType();
            String[] MasterId = new String[mGrooveTypeList.size()];
            String[] MasterName = new String[mGrooveTypeList.size()];
            for (int x = 0; x < mGrooveTypeList.size(); x++) {
                MasterId[x] = mGrooveTypeList.get(x).getMasterId();
                MasterName[x] = mGrooveTypeList.get(x).getMasterName();
                if (MasterId[x].equals(GrooveType)) {
                    GrooveTypeEdt.setText(MasterName[x]);
                }
            }
        }

        if (modelPeriodFarmer1.getRipperMode() != null) {
            RipperMode = modelPeriodFarmer1.getRipperMode();
            String[] MasterId = new String[mRipperModeList.size()];
            String[] MasterName = new String[mRipperModeList.size()];
            for (int x = 0; x < mRipperModeList.size(); x++) {
                MasterId[x] = mRipperModeList.get(x).getMasterId();
                MasterName[x] = mRipperModeList.get(x).getMasterName();
                if (MasterId[x].equals(RipperMode)) {
                    RipperModeEdt.setText(MasterName[x]);
                }
            }
        }

        if (modelPeriodFarmer1.getGreenManure() != null) {
            GreenManure = modelPeriodFarmer1.getGreenManure();
            String[] MasterId = new String[mGreenManureList.size()];
            String[] MasterName = new String[mGreenManureList.size()];
            for (int x = 0; x < mGreenManureList.size(); x++) {
                MasterId[x] = mGreenManureList.get(x).getMasterId();
                MasterName[x] = mGreenManureList.get(x).getMasterName();
                if (MasterId[x].equals(GreenManure)) {
                    GreenManureEdt.setText(MasterName[x]);
                }
            }
        }

        if (modelPeriodFarmer1.getInjectableContraceptive() != null) {
            InjectableContraceptive = modelPeriodFarmer1.getInjectableContraceptive();
            String[] MasterId = new String[mInjectableContraceptiveList.size()];
            String[] MasterName = new String[mInjectableContraceptiveList.size()];
            for (int x = 0; x < mInjectableContraceptiveList.size(); x++) {
                MasterId[x] = mInjectableContraceptiveList.get(x).getMasterId();
                MasterName[x] = mInjectableContraceptiveList.get(x).getMasterName();
                if (MasterId[x].equals(InjectableContraceptive)) {
                    InjectableContraceptiveEdt.setText(MasterName[x]);
                }
            }
        }


        if (modelPeriodFarmer1.getSoilMoisture() != null) {
            SoilMoisture = modelPeriodFarmer1.getSoilMoisture();
            String[] MasterId = new String[msoilMoistureList.size()];
            String[] MasterName = new String[msoilMoistureList.size()];
            for (int x = 0; x < msoilMoistureList.size(); x++) {
                MasterId[x] = msoilMoistureList.get(x).getMasterId();
                MasterName[x] = msoilMoistureList.get(x).getMasterName();
                if (MasterId[x].equals(SoilMoisture)) {
                    SoilMoistureEdt.setText(MasterName[x]);
                }
            }
        }


        if (modelPeriodFarmer1.getWatering() != null) {
            Watering = modelPeriodFarmer1.getWatering();
            String[] MasterId = new String[mwateringList.size()];
            String[] MasterName = new String[mwateringList.size()];
            for (int x = 0; x < mwateringList.size(); x++) {
                MasterId[x] = mwateringList.get(x).getMasterId();
                MasterName[x] = mwateringList.get(x).getMasterName();
                if (MasterId[x].equals(Watering)) {
                    WateringEdt.setText(MasterName[x]);
                }
            }
        }


        // Radio restore: "1" checks the first button and "2" checks the second. Any other value
        // checks nothing but stays in the field. No listener is attached yet, so checking a button
        // here does not rewrite the code from the button text.
        if (modelPeriodFarmer1.getPreservationLeaf() != null) {
            PreservationLeaf = modelPeriodFarmer1.getPreservationLeaf();
            if (PreservationLeaf.equals("1")) {
                RadioButton rb = (RadioButton) PreservationLeafRG.getChildAt(0);
                rb.setChecked(true);
            } else if (PreservationLeaf.equals("2")) {
                RadioButton rb = (RadioButton) PreservationLeafRG.getChildAt(1);
                rb.setChecked(true);
            }
        }


        if (modelPeriodFarmer1.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriodFarmer1.getFoliarFertilizer();
            if (FoliarFertilizer.equals("1")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            } else if (FoliarFertilizer.equals("2")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }


        if (modelPeriodFarmer1.getWeed() != null) {
            Weed = modelPeriodFarmer1.getWeed();
            if (Weed.equals("1")) { //มี
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }


        if (modelPeriodFarmer1.getFertilizerMode() != null) {
            FertilizerMode = modelPeriodFarmer1.getFertilizerMode();
            String[] MasterId = new String[mFertilizerModeList.size()];
            String[] MasterName = new String[mFertilizerModeList.size()];
            for (int x = 0; x < mFertilizerModeList.size(); x++) {
                MasterId[x] = mFertilizerModeList.get(x).getMasterId();
                MasterName[x] = mFertilizerModeList.get(x).getMasterName();
                if (MasterId[x].equals(FertilizerMode)) {
                    FertilizerModeEdt.setText(MasterName[x]);
                }
            }
        }

        if (modelPeriodFarmer1.getFertilizerRound() != null) {
            FertilizerRound1 = modelPeriodFarmer1.getFertilizerRound();
            String[] MasterId = new String[mfertilizerRound1List.size()];
            String[] MasterName = new String[mfertilizerRound1List.size()];
            for (int x = 0; x < mfertilizerRound1List.size(); x++) {
                MasterId[x] = mfertilizerRound1List.get(x).getMasterId();
                MasterName[x] = mfertilizerRound1List.get(x).getMasterName();
                if (MasterId[x].equals(FertilizerRound1)) {
                    FertilizerRound1Edt.setText(MasterName[x]);
                }
            }
        }

        if (modelPeriodFarmer1.getAmountFertilizerRound() != null) {
            AmountFertilizerRound1Edt.setText(modelPeriodFarmer1.getAmountFertilizerRound());
        }



        // The stored value is split on "|", and every master id found among the pieces adds its
        // name to the text. For ids 3 and 7 stored as "3|7|", the split drops the trailing empty
        // piece and gives {"3", "7"}. Names are added in master-list order, not in stored order.
        if (modelPeriodFarmer1.getNaturalFertilizer() != null) {
            NaturalFertilizer = modelPeriodFarmer1.getNaturalFertilizer();
            String[] Select = NaturalFertilizer.split("\\|");
            String[] MasterId = new String[mnaturalFertilizerList.size()];
            String[] MasterName = new String[mnaturalFertilizerList.size()];
            String T = "";
            for (int x = 0; x < mnaturalFertilizerList.size(); x++) {
                MasterId[x] = mnaturalFertilizerList.get(x).getMasterId();
                MasterName[x] = mnaturalFertilizerList.get(x).getMasterName();
                if (CheckSelect(MasterId[x], Select)) {
                    if (x == mnaturalFertilizerList.size() - 1) {
                        T += MasterName[x];
                    } else {
                        T += MasterName[x] + "|";
                    }
                }
            }
            NaturalFertilizerEdt.setText(T);
        }

        if (modelPeriodFarmer1.getAmountNaturalFertilizer() != null) {
            AmountNaturalFertilizerEdt.setText(modelPeriodFarmer1.getAmountNaturalFertilizer());
        }







        if (modelPeriodFarmer1.getDolomite() != null) {
            Dolomite = modelPeriodFarmer1.getDolomite();
            if (Dolomite.equals("1")) {
                RadioButton rb = (RadioButton) DolomiteRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Dolomite.equals("2")) {
                RadioButton rb = (RadioButton) DolomiteRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if (modelPeriodFarmer1.getAmountDolomite() != null) {
            AmountDolomiteEdt.setText(modelPeriodFarmer1.getAmountDolomite());
        }





        // Setting ton/rai here fires its watcher, which recomputes the total from Area. The stored
        // total is then written with the flag set, so the reverse watcher skips it and clears the
        // flag. Both stored values are kept as saved. A stored ton/rai above 40 also raises the
        // alert here.
        if (modelPeriodFarmer1.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriodFarmer1.getEvaluationTonPerRai());
        }


        // Without this flag, the total watcher would recompute ton/rai from the stored total and
        // replace the restored ton/rai with a value rounded to a whole number.
        if (modelPeriodFarmer1.getEvaluationTotalTon() != null) {
            isCalEvaluation = true;
            EvaluationTotalTonEdt.setText(modelPeriodFarmer1.getEvaluationTotalTon());
        }

        if (modelPeriodFarmer1.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriodFarmer1.getSuggestion());
        }




        if (modelPeriodFarmer1.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriodFarmer1.getAmountWatering());
        }

        if (modelPeriodFarmer1.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriodFarmer1.getAmountFoliarFertilizer());
        }

        // The stored photo bytes become DataImage, so a saved record passes the photo check in
        // validateForm without a new picture.
        if (modelPeriodFarmer1.getImage() != null) {
            DataImage = modelPeriodFarmer1.getImage();
            Glide.with(this).load(DataImage).crossFade().into(ImageIV);
        }


    }

    /**
     * Shows the first panel, fills the header labels and attaches every listener. It runs after
     * setDataOld, so restoring the radio values does not fire these listeners.
     */
    private void setEvent() {
        StepInput();

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Area is shown with grouping separators and two decimals. For example, 1234.5 appears as
        // "1,234.50" in an English locale.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        // Each radio listener compares the checked button's visible text with one fixed label. A
        // match stores "1" and any other button stores "2", so changing a button's text in the
        // layout changes the code that gets saved.
        PreservationLeafRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById((checkedId));
                String selection = radioButton.getText().toString();
                if (selection.equals("ไว้")) {
                    PreservationLeaf = "1";
                } else {
                    PreservationLeaf = "2";
                }
            }
        });

        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById((checkedId));
                String selection = radioButton.getText().toString();
                if (selection.equals("ฉีด")) {
                    FoliarFertilizer = "1";
                } else {
                    FoliarFertilizer = "2";
                }
            }
        });

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById((checkedId));
                String selection = radioButton.getText().toString();
                if (selection.equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
            }
        });

        DolomiteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById((checkedId));
                String selection = radioButton.getText().toString();
                if (selection.equals("ใส่")) {
                    Dolomite = "1";
                } else {
                    Dolomite = "2";
                }
            }
        });


        // Every date field opens the shared picker dialog. setCalendar chooses which millisecond
        // field to fill from the EditText it receives.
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


        // Each coded field opens its own single-choice dialog over its master list. The
        // natural-fertilizer field opens a multi-choice dialog instead.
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

        FertilizerRound1Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerRound1();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogNaturalFertilizer();
            }
        });


        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The output file is created before the launch so that onActivityResult can read
                // the picture back from imageFile.
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture intent is pinned to the camera package named in resources.
                // isInstalled decides whether to launch that package or open its store page with a
                // prompt to install it.
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    // The file is shared through a FileProvider whose authority is the app's
                    // package name plus ".provider". getUriForFile needs a provider declared with
                    // that authority and a path that covers the file.
                    Uri uri = FileProvider.getUriForFile(InputChanceFarmer1.this, getPackageName() + ".provider", imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // The result comes back under REQUEST_CAMERA, which is the code
                    // onActivityResult checks.
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputChanceFarmer1.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Next moves forward one panel. On the photo panel Step becomes 10, which matches no case
        // in StepInput, so the photo panel stays on screen while the form is checked.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step += 1;
                StepInput();

                if (Step == 10) {
                    // A complete form saves at once with isSuccess "1". An incomplete one steps
                    // back to 9 and asks whether to save a draft with isSuccess "0". Cancelling
                    // keeps the user on the photo panel with everything entered so far.
                    if (validateForm()) {
                        isSuccess = "1";
                    } else {
                        isSuccess = "0";
                    }

                    // Sent is set to "0" for complete saves and for drafts alike.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        Step -= 1;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChanceFarmer1.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Save();
                            }
                        });
                        builder.setNegativeButton("ยกเลิก", null);
                        builder.show();
                    }
                }
            }
        });

        // Back is hidden on panel 0, so this button cannot move Step below 0.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step -= 1;
                StepInput();
            }
        });
    }

    /**
     * Builds a new ModelPeriodFarmer1 from the form state and passes it to insert. Coded, radio
     * and date values come from the String fields set by the dialogs, listeners and picker, while
     * amounts, evaluations and the suggestion are read from their EditTexts at save time. The same
     * timestamp stamps both this record and the event log.
     */
    private void Save() {
        String CreateDate = Calendar.getInstance().getTimeInMillis() + "";
        ModelPeriodFarmer1 ins = new ModelPeriodFarmer1();

        // An update carries over the original creator and create date and puts the current user
        // and time in the update fields. A new record gets create stamps and empty update fields.
        if (isUpdate) {
            ins.setCreateBy(modelPeriodFarmer1.getCreateBy());
            ins.setCreateDate(modelPeriodFarmer1.getCreateDate());
            ins.setUpdateBy(CreateBy);
            ins.setUpdateDate(CreateDate);
        }else{
            ins.setCreateBy(CreateBy);
            ins.setCreateDate(CreateDate);
            ins.setUpdateBy("");
            ins.setUpdateDate("");
        }

        ins.setCaneYearId(CaneYearId);
        ins.setKeyRef(KeyRef);
        ins.setPlantCode(PlantCode);
        ins.setPlantDate(PlantDate);
        ins.setFertilizerRoundDate(FertilizerRoundDate);
        ins.setNaturalFertilizerDate(NaturalFertilizerDate);
        ins.setDolomiteDate(DolomiteDate);

        ins.setGerminationPercent(GerminationPercent1Edt.getText().toString());
        ins.setGroove(Groove);
        ins.setGrooveType(GrooveType);
        ins.setRipperMode(RipperMode);
        ins.setGreenManure(GreenManure);
        ins.setSeedCode(SeedCode);
        ins.setSoilMoisture(SoilMoisture);
        ins.setWatering(Watering);
        ins.setAmountWatering(AmountWateringEdt.getText().toString());
        ins.setPreservationLeaf(PreservationLeaf);

        ins.setFoliarFertilizer(FoliarFertilizer);
        ins.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        ins.setInjectableContraceptive(InjectableContraceptive);
        ins.setWeed(Weed);
        ins.setFertilizerMode(FertilizerMode);
        ins.setFertilizerRound(FertilizerRound1);
        ins.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
        ins.setNaturalFertilizer(NaturalFertilizer);
        ins.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
        ins.setDolomite(Dolomite);
        ins.setAmountDolomite(AmountDolomiteEdt.getText().toString());

        ins.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        ins.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        ins.setSuggestion(SuggestionEdt.getText().toString());

        ins.setIsSuccess(isSuccess);
        ins.setSentSuccess(Sent);
        // DataImage may be null when a draft is saved without a photo.
        ins.setImage(DataImage);
        functionPeriodFarmer1.insert(ins);


        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // finish only schedules the activity to close, so setEventLog still runs before this
        // method returns.
        finish();
        setEventLog(CreateDate);
    }

    /**
     * Adds an event-log row for this plot, stamped with the save time. The same user is both
     * creator and updater, the alert flag is "0", the active flag is "1" and the farmer id is
     * empty. The row is written for complete saves and drafts alike.
     */
    private void setEventLog(String CreateDate) {
        ModelEventLog ins = new ModelEventLog();
        ins.setCreateBy(CreateBy);
        ins.setCreateDate(CreateDate);
        ins.setUpdateBy(CreateBy);
        ins.setUpdateDate(CreateDate);
        ins.setAlert("0");
        ins.setIsActive("1");
        ins.setKeyRef(KeyRef);
        ins.setPlantCode(PlantCode);
        ins.setFarmerId("");
        ins.setArea(Area);
        ins.setCaneYearId(CaneYearId);
        ins.setCaneYearName(CaneYearName);
        ins.setTopic("บันทึกงวด 1");
        ins.setDescription("บันทึกงวด 1");
        functionEventLog.insert(ins);
    }

    /**
     * Returns false at the first required value that is empty: the four dates, the germination
     * percent, every coded and radio choice, all five amount fields, both evaluation values and
     * the photo. The suggestion is the only text field that is not required.
     */
    private boolean validateForm() {
        // Date checks use the millisecond Strings, not the displayed text.
        if (PlantDate.isEmpty()) {
            return false;
        }

        if (FertilizerRoundDate.isEmpty()) {
            return false;
        }

        if (NaturalFertilizerDate.isEmpty()) {
            return false;
        }


        if (DolomiteDate.isEmpty()) {
            return false;
        }

        if (GerminationPercent1Edt.getText().toString().isEmpty()) {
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

        if (FertilizerMode.isEmpty()) {
            return false;
        }

        if (FertilizerRound1.isEmpty()) {
            return false;
        }

        if (AmountFertilizerRound1Edt.getText().toString().isEmpty()) {
            return false;
        }

        // NaturalFertilizer counts as filled once its dialog has been confirmed with at least one
        // item ticked, because it then holds at least one "id|".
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

        // A complete record needs a photo, either restored from the stored record or taken with
        // the camera.
        if (DataImage == null) {
            return false;
        }

        return true;
    }

    /**
     * Shows the card for the current Step and hides the others. Back is hidden on the first panel,
     * and Next is relabelled as the save button on the last. Steps 5 to 8 set a gray Next
     * background and step 9 a green one; steps 0 to 4 leave the background unchanged, and any
     * other Step value changes nothing on screen.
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
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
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
                Step9CV.setVisibility(View.VISIBLE);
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
                Step8CV.setVisibility(View.GONE);
                Step9CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.VISIBLE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                // On the photo panel Next carries the save label, which matches the save path the
                // Next handler takes when Step becomes 10.
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
    }

    /**
     * Builds parallel id and name arrays from the seed-code list and preselects the entry whose id
     * equals SeedCode. A tap stores that id, shows its name and closes the dialog. Dismissing
     * without a tap keeps the previous value.
     */
    private void ShowDialogSeedCode() {
        String[] MasterId = new String[msoilSeedCodeList.size()];
        String[] MasterName = new String[msoilSeedCodeList.size()];
        // Defaults to 0, so when no id matches, the first item appears checked even though
        // SeedCode does not change until the user taps.
        int selectedIndex = 0;
        for (int x = 0; x < msoilSeedCodeList.size(); x++) {
            MasterId[x] = msoilSeedCodeList.get(x).getMasterId();
            MasterName[x] = msoilSeedCodeList.get(x).getMasterName();
            if (MasterId[x].equals(SeedCode)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SeedCode = MasterId[which];
                SeedCodeEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern as the seed-code dialog, over the groove list, storing into
     * Groove.
     */
    private void ShowDialogGroove() {
        String[] MasterId = new String[mGrooveList.size()];
        String[] MasterName = new String[mGrooveList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mGrooveList.size(); x++) {
            MasterId[x] = mGrooveList.get(x).getMasterId();
            MasterName[x] = mGrooveList.get(x).getMasterName();
            if (MasterId[x].equals(Groove)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Groove = MasterId[which];
                GrooveEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the groove-type list, storing into GrooveType.
     */
    private void ShowDialogGrooveType() {
        String[] MasterId = new String[mGrooveTypeList.size()];
        String[] MasterName = new String[mGrooveTypeList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mGrooveTypeList.size(); x++) {
            MasterId[x] = mGrooveTypeList.get(x).getMasterId();
            MasterName[x] = mGrooveTypeList.get(x).getMasterName();
            if (MasterId[x].equals(GrooveType)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GrooveType = MasterId[which];
                GrooveTypeEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the ripper-mode list, storing into RipperMode.
     */
    private void ShowDialogRipperMode() {
        String[] MasterId = new String[mRipperModeList.size()];
        String[] MasterName = new String[mRipperModeList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mRipperModeList.size(); x++) {
            MasterId[x] = mRipperModeList.get(x).getMasterId();
            MasterName[x] = mRipperModeList.get(x).getMasterName();
            if (MasterId[x].equals(RipperMode)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RipperMode = MasterId[which];
                RipperModeEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the green-manure list, storing into GreenManure.
     */
    private void ShowDialogGreenManure() {
        String[] MasterId = new String[mGreenManureList.size()];
        String[] MasterName = new String[mGreenManureList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mGreenManureList.size(); x++) {
            MasterId[x] = mGreenManureList.get(x).getMasterId();
            MasterName[x] = mGreenManureList.get(x).getMasterName();
            if (MasterId[x].equals(GreenManure)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GreenManure = MasterId[which];
                GreenManureEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the injectable-contraceptive list, storing into
     * InjectableContraceptive.
     */
    private void ShowDialogInjectableContraceptive() {
        String[] MasterId = new String[mInjectableContraceptiveList.size()];
        String[] MasterName = new String[mInjectableContraceptiveList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mInjectableContraceptiveList.size(); x++) {
            MasterId[x] = mInjectableContraceptiveList.get(x).getMasterId();
            MasterName[x] = mInjectableContraceptiveList.get(x).getMasterName();
            if (MasterId[x].equals(InjectableContraceptive)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InjectableContraceptive = MasterId[which];
                InjectableContraceptiveEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the soil-moisture list, storing into SoilMoisture.
     */
    private void ShowDialogSoilMoisture() {
        String[] MasterId = new String[msoilMoistureList.size()];
        String[] MasterName = new String[msoilMoistureList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < msoilMoistureList.size(); x++) {
            MasterId[x] = msoilMoistureList.get(x).getMasterId();
            MasterName[x] = msoilMoistureList.get(x).getMasterName();
            if (MasterId[x].equals(SoilMoisture)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SoilMoisture = MasterId[which];
                SoilMoistureEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the watering list, storing into Watering.
     */
    private void ShowDialogWatering() {
        String[] MasterId = new String[mwateringList.size()];
        String[] MasterName = new String[mwateringList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mwateringList.size(); x++) {
            MasterId[x] = mwateringList.get(x).getMasterId();
            MasterName[x] = mwateringList.get(x).getMasterName();
            if (MasterId[x].equals(Watering)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Watering = MasterId[which];
                WateringEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the fertilizer-mode list, storing into FertilizerMode.
     */
    private void ShowDialogFertilizerMode() {
        String[] MasterId = new String[mFertilizerModeList.size()];
        String[] MasterName = new String[mFertilizerModeList.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mFertilizerModeList.size(); x++) {
            MasterId[x] = mFertilizerModeList.get(x).getMasterId();
            MasterName[x] = mFertilizerModeList.get(x).getMasterName();
            if (MasterId[x].equals(FertilizerMode)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerMode = MasterId[which];
                FertilizerModeEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same single-choice pattern, over the fertilizer-formula list, storing into FertilizerRound1.
     */
    private void ShowDialogFertilizerRound1() {
        String[] MasterId = new String[mfertilizerRound1List.size()];
        String[] MasterName = new String[mfertilizerRound1List.size()];
        int selectedIndex = 0;
        for (int x = 0; x < mfertilizerRound1List.size(); x++) {
            MasterId[x] = mfertilizerRound1List.get(x).getMasterId();
            MasterName[x] = mfertilizerRound1List.get(x).getMasterName();
            if (MasterId[x].equals(FertilizerRound1)) {
                selectedIndex = x;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setSingleChoiceItems(MasterName, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerRound1 = MasterId[which];
                FertilizerRound1Edt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true when p equals any element of Select. The scan runs through the whole array even
     * after a match, and an empty array gives false.
     */
    private boolean CheckSelect(String p, String[] Select) {
        boolean isSelect = false;
        for (int z = 0; z < Select.length; z++) {
            if (p.equals(Select[z])) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Items start ticked when their id appears among the pipe-split pieces of NaturalFertilizer,
     * and each tick updates Select in place. Only the positive button rebuilds the stored value,
     * so closing the dialog any other way keeps the previous selection.
     */
    private void ShowDialogNaturalFertilizer() {
        boolean[] Select = new boolean[mnaturalFertilizerList.size()];
        String[] S = NaturalFertilizer.split("\\|");
        String[] MasterId = new String[mnaturalFertilizerList.size()];
        String[] MasterName = new String[mnaturalFertilizerList.size()];
        for (int x = 0; x < mnaturalFertilizerList.size(); x++) {
            MasterId[x] = mnaturalFertilizerList.get(x).getMasterId();
            MasterName[x] = mnaturalFertilizerList.get(x).getMasterName();
            if (CheckSelect(MasterId[x], S)) {
                Select[x] = true;
            } else {
                Select[x] = false;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMultiChoiceItems(MasterName, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        dialog.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rebuilds both strings from scratch in list order: each ticked id is followed by
                // "|" and each ticked name by ",". With ids 3 and 7 ticked, the stored value
                // becomes "3|7|" and the text shows the two names, each followed by a comma.
                String T = "";
                NaturalFertilizer = "";
                for (int y = 0; y < Select.length; y++) {
                    if (Select[y]) {
                        NaturalFertilizer += MasterId[y] + "|";
                        T += MasterName[y] + ",";
                    }
                }

                NaturalFertilizerEdt.setText(T);
            }
        });

        dialog.show();
    }

    /**
     * Opens a custom dialog with a title and a DatePicker. On choose, it converts the picked day
     * to epoch milliseconds, stores them in the String field that matches EditDate, refreshes the
     * plant age for the plant date and writes the formatted date into EditDate.
     */
    private void setCalendar(EditText EditDate, String Title) {
        final Dialog custom = new Dialog(this);
        custom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        custom.setContentView(R.layout.dialog_date_picker);
        final TextView NameCalendarTV;
        final Button ChooseDatePickBtn;
        final DatePicker datePicker;

        NameCalendarTV = custom.findViewById(R.id.NameCalendarTV);
        datePicker = custom.findViewById(R.id.datePicker);
        ChooseDatePickBtn = custom.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(Title);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int date = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance starts at the current moment and set changes only the year,
                // month and day, so the stored milliseconds carry the current time of day.
                // DatePicker months are zero-based, like Calendar months, so the month needs no
                // adjustment.
                calendar.set(year, month, date);
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                String calendarDate = sdf.format(calendar.getTime());

                // The target field is chosen by comparing EditDate with this activity's own views.
                // Any EditText other than these four gets its text set but no millisecond value.
                if (EditDate == findViewById(R.id.PlantDateEdt)) {
                    PlantDate = calendar.getTimeInMillis() + "";
                } else if (EditDate == findViewById(R.id.FertilizerRound1DateEdt)) {
                    FertilizerRoundDate = calendar.getTimeInMillis() + "";
                } else if (EditDate == findViewById(R.id.NaturalFertilizerDateEdt)) {
                    NaturalFertilizerDate = calendar.getTimeInMillis() + "";
                } else if (EditDate == findViewById(R.id.DolomiteDateEdt)) {
                    DolomiteDate = calendar.getTimeInMillis() + "";
                }


                if (EditDate == findViewById(R.id.PlantDateEdt)) {
                    PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate));
                }

                EditDate.setText(calendarDate);

                custom.dismiss();
            }
        });

        custom.show();
        custom.setCancelable(true);
    }

    /**
     * On a successful camera result, the picture in imageFile is scaled by reSize, compressed to
     * JPEG at quality 80 and kept as DataImage, which Save stores and validateForm requires. A
     * cancelled capture or a null bitmap leaves the previous photo in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Bitmap bitmap = reSize(imageFile);

            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                DataImage = baos.toByteArray();
                Glide.with(this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    /**
     * The up arrow closes the form without saving, so edits made since the last save are lost.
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

    /**
     * The empty body, with no call to super, makes the system back key do nothing, so this screen
     * is left only by saving or by the up arrow.
     */
    @Override
    public void onBackPressed() {

    }

}
