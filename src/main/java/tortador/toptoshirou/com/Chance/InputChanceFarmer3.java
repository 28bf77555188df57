/*
 * Collects one sugar-cane plot's third-period field record through a seven-panel wizard, then
 * saves it locally as a ModelPeriodFarmer3 row and writes a matching event-log row. onCreate loads
 * the master lists and any stored record, restores that record into the widgets, and wires the
 * listeners. Picker dialogs and radio listeners keep the chosen master codes in String fields,
 * while free-text values are read straight from the EditTexts when saving. The Step counter drives
 * which panel is visible, and pressing Next past the last panel runs validateForm and Save. The
 * photo comes back through onActivityResult and is held as JPEG bytes in DataImage.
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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Relies on BaseActivity for the database helpers, DataImage, REQUEST_CAMERA, createTempFile,
 * reSize, isInstalled, alertBase and ValidateDecimalNumber used below.
 */
public class InputChanceFarmer3 extends BaseActivity {

    public static final int RC_UPLOAD_CAMERA  = 101;

    Button BackBtn,NextBtn;
    /**
     * The first six cards hold the form panels for Step 0 to 5, and StepImageCV is the photo panel
     * for Step 6. StepInput shows exactly one of them.
     */
    CardView Step1CV,Step2CV,Step3CV,Step4CV,Step5CV,Step6CV,StepImageCV;

    EditText FertilizerModeEdt,FertilizerRound3Edt,FertilizerRound3DateEdt,GerminationPercent3Edt,DiseaseEdt,
            InsectEdt,WateringEdt;
    EditText EvaluationTonPerRaiEdt,EvaluationTotalTonEdt,SuggestionEdt,
    AmountFoliarFertilizerEdt,AmountWateringEdt,AmountFertilizerRound3Edt;
    TextView CaneYearNameTV,PlantCodeTV,AreaTV;
    RadioGroup FoliarFertilizerRG,InjectableWeedRG,WeedRG;

    CardView CameraCV;
    ImageView ImageIV;
    File imageFile;

    /**
     * Both values are stored on the saved row. isSuccess is "1" only when validateForm passed, and
     * Sent is always "0" by the time Save runs.
     */
    String Sent,isSuccess;
    /**
     * True when a stored record already existed, so Save keeps its creator fields and fills in the
     * update fields instead.
     */
    boolean isUpdate;


    /**
     * Selected master codes and the picked date as they will be stored. They start empty so
     * validateForm can test them with isEmpty() before the user has chosen anything.
     */
    String CreateBy = "",
            FertilizerMode = "",
            FertilizerRound3 = "",
            FertilizerRoundDate = "",
            Disease = "",
            Insect = "",
            Watering = "",
            FoliarFertilizer = "",
            InjectableWeed = "",
            Weed = "";

    /**
     * Master rows (id and display name) used to fill the picker dialogs and to turn stored codes
     * back into names in setDataOld.
     */
    ArrayList<ModelMasterNormal> mFertilizerModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerRound3List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();

    /**
     * Record loaded in database(). Save builds a fresh model and reads this one only for its
     * creation fields.
     */
    ModelPeriodFarmer3 modelPeriodFarmer3;

    /**
     * Intent extras. Area must be a numeric string, because setEvent and both evaluation watchers
     * pass it to Double.parseDouble.
     */
    String KeyRef = "",Area = "",CaneYearId = "",CaneYearName = "",PlantCode = "";

    // Set while one evaluation field updates the other, so the other's watcher skips recalculating
    boolean isCalEvaluation = false;

    /**
     * Current wizard panel: 0–6 map to cards, and 7 means the user pressed the save button on the
     * photo panel.
     */
    int Step = 0;

    /**
     * DataImage is cleared before database() and setWidget(), because setDataOld refills it from
     * the stored record. database() must come first because setDataOld reads the master lists and
     * the loaded model. setEvent comes last since it needs the bound widgets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_farmer_3);

        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        DataImage = null;

        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Loads the signed-in user's key as the author, the five master lists by category key, and the
     * existing third-period record for this KeyRef and cane year.
     */
    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mFertilizerRound3List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");

        // The lookup must return a model object even when no row exists, since getCreateDate() is
        // called on it directly. A null create date is what marks a new record.
        modelPeriodFarmer3 = functionPeriodFarmer3.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
        if (modelPeriodFarmer3.getCreateDate() != null){
            isUpdate = true;
        }else {
            isUpdate = false;
        }
    }

    /**
     * Binds every view, adds decimal input checks to the germination and fertilizer-amount fields,
     * then installs the evaluation watchers before setDataOld fills the fields.
     */
    private void setWidget() {
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        Step6CV = findViewById(R.id.Step6CV);
        StepImageCV = findViewById(R.id.StepImageCV);

        FertilizerModeEdt = findViewById(R.id.FertilizerModeEdt);
        FertilizerRound3Edt = findViewById(R.id.FertilizerRound3Edt);

        AmountFertilizerRound3Edt = findViewById(R.id.AmountFertilizerRound3Edt);

        FertilizerRound3DateEdt = findViewById(R.id.FertilizerRound3DateEdt);
        GerminationPercent3Edt = findViewById(R.id.GerminationPercent3Edt);
        DiseaseEdt = findViewById(R.id.DiseaseEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        WateringEdt = findViewById(R.id.WateringEdt);
        AmountWateringEdt = findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = findViewById(R.id.AmountFoliarFertilizerEdt);

        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);

        SuggestionEdt = findViewById(R.id.SuggestionEdt);

        FoliarFertilizerRG = findViewById(R.id.FoliarFertilizerRG);
        InjectableWeedRG = findViewById(R.id.InjectableWeedRG);
        WeedRG = findViewById(R.id.WeedRG);


        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.PlantCodeTV);
        AreaTV = findViewById(R.id.AreaTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.ImageIV);

        BackBtn = findViewById(R.id.BackBtn);
        NextBtn = findViewById(R.id.NextBtn);

        ValidateDecimalNumber(GerminationPercent3Edt,"GerminationPercent");
        ValidateDecimalNumber(AmountFertilizerRound3Edt,"");

        // Registered before setDataOld on purpose. Restoring the stored ton-per-rai value makes
        // the watcher compute the total, and restoring the stored total then recomputes
        // ton-per-rai from it.
        setEvaluationInput();

        setDataOld();

    }


    /**
     * Keeps the two evaluation fields in step through Area: ton-per-rai × Area = total tons. With
     * Area "2.5", typing 12 writes "30.00" into the total, and typing 30 in the total writes
     * "12.00" back.
     */
    private void setEvaluationInput() {

        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a change the user made is processed. A change caused by the other watcher's
                // setText arrives while the flag is true, and just clears it.
                if (!isCalEvaluation){

                    // A value that does not parse as a double empties this field, and the rest of
                    // the step then treats the input as empty.
                    try {
                        if (!s.toString().isEmpty()){
                            Double.parseDouble(s.toString());
                        }
                    }catch (Exception e){
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    // Raised just before setText on the other field, which calls that field's
                    // watcher at once. That watcher sees the flag, resets it to false and does not
                    // write back into this field.
                    isCalEvaluation = true;

                    if (!s.toString().isEmpty()){
                        double E1 = Double.parseDouble(s.toString());
                        // Area is parsed on every edit. A non-numeric Area throws here rather than
                        // at load time.
                        double Total = E1*Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f",Total));
                    }else {
                        EvaluationTotalTonEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Mirror of the ton-per-rai watcher, dividing by Area instead of multiplying.
                if (!isCalEvaluation){

                    try {
                        if (!s.toString().isEmpty()){
                            Double.parseDouble(s.toString());
                        }
                    }catch (Exception e){
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }

                    isCalEvaluation = true;

                    if (!s.toString().isEmpty()){
                        double Total = Double.parseDouble(s.toString());
                        // An Area of "0" makes this division give Infinity or NaN, and that text
                        // is then written into the ton-per-rai field.
                        double ToR = Total/Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f",ToR));
                    }else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Turns stored codes back into display text and preselects the radio buttons. Radio listeners
     * are not yet attached at this point, so the String fields are assigned here directly.
     */
    private void setDataOld() {

       // The fertilizer formula is first read as a "|"-separated code list, and its matching
       // master names are joined with "|".
       if (modelPeriodFarmer3.getFertilizerRound() != null){
            FertilizerRound3 = modelPeriodFarmer3.getFertilizerRound();

            String[] mFertilizerRound = FertilizerRound3.split("\\|");
            String[] mCodeR = new String[mFertilizerRound3List.size()];
            String[] mNameR = new String[mFertilizerRound3List.size()];

            String Names = "";

            for (int i = 0; i < mFertilizerRound3List.size(); i++) {
                mCodeR[i] = mFertilizerRound3List.get(i).getMasterId();
                mNameR[i] = mFertilizerRound3List.get(i).getMasterName();
                boolean isSelect = CheckSelect(mCodeR[i], mFertilizerRound);
                if (isSelect) {
                    // A separator is skipped only when the matched item is the last master row.
                    // With three rows and rows 0 and 1 selected, the text becomes "n0|n1|".
                    if (i == mFertilizerRound3List.size() - 1) {
                        Names = Names  + mNameR[i] ;

                    }else {
                        Names = Names  + mNameR[i] + "|";
                    }

                }
            }

            FertilizerRound3Edt.setText(Names);
        }

        if (modelPeriodFarmer3.getFertilizerMode() != null){
            FertilizerMode = modelPeriodFarmer3.getFertilizerMode();

            String[] mCode = new String[mFertilizerModeList.size()];
            String[] mName = new String[mFertilizerModeList.size()];

            for (int i = 0; i < mFertilizerModeList.size(); i++) {
                mCode[i] = mFertilizerModeList.get(i).getMasterId();
                mName[i] = mFertilizerModeList.get(i).getMasterName();
                if (mCode[i].equals(FertilizerMode)) {
                    FertilizerModeEdt.setText(mName[i]);
                }
            }
        }

        // The same stored value is matched again as one code. When it equals a master id exactly,
        // that single name replaces the text set by the first pass.
        if (modelPeriodFarmer3.getFertilizerRound() != null){
            FertilizerRound3 = modelPeriodFarmer3.getFertilizerRound();

            String[] mCodeR = new String[mFertilizerRound3List.size()];
            String[] mNameR = new String[mFertilizerRound3List.size()];

            for (int i = 0; i < mFertilizerRound3List.size(); i++) {
                mCodeR[i] = mFertilizerRound3List.get(i).getMasterId();
                mNameR[i] = mFertilizerRound3List.get(i).getMasterName();
                if (mCodeR[i].equals(FertilizerRound3)) {
                    FertilizerRound3Edt.setText(mNameR[i]);
                }
            }
        }

        if (modelPeriodFarmer3.getAmountFertilizerRound() != null){
            AmountFertilizerRound3Edt.setText(modelPeriodFarmer3.getAmountFertilizerRound());
        }

        // The date is stored as epoch milliseconds in a string, the same form setCalendar writes.
        // An empty string is skipped, while any non-numeric text would make parseLong throw.
        if (modelPeriodFarmer3.getFertilizerRoundDate() != null){
            if (!modelPeriodFarmer3.getFertilizerRoundDate().isEmpty()){
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer3.getFertilizerRoundDate()));
                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                String date = sdf.format(calendar.getTime());

                FertilizerRound3DateEdt.setText(date);

                FertilizerRoundDate = modelPeriodFarmer3.getFertilizerRoundDate();
            }

        }

        if (modelPeriodFarmer3.getGerminationPercent() != null){
            GerminationPercent3Edt.setText(modelPeriodFarmer3.getGerminationPercent());
        }

        if (modelPeriodFarmer3.getDisease() != null){
            Disease = modelPeriodFarmer3.getDisease();

            String[] mDisease = Disease.split("\\|");
            String[] mCodeD = new String[mDiseaseList.size()];
            String[] mNameD = new String[mDiseaseList.size()];

            String Names = "";

            for (int i = 0; i < mDiseaseList.size(); i++) {
                mCodeD[i] = mDiseaseList.get(i).getMasterId();
                mNameD[i] = mDiseaseList.get(i).getMasterName();
                boolean isSelect = CheckSelect(mCodeD[i], mDisease);
                if (isSelect) {
                    if (i == mDiseaseList.size() - 1) {
                        Names = Names + mNameD[i] ;

                    }else {
                        Names = Names + mNameD[i] + "|";
                    }

                }
            }

            DiseaseEdt.setText(Names);
        }

        if (modelPeriodFarmer3.getInsect() != null){
            Insect = modelPeriodFarmer3.getInsect();

            String[] mInsect = Insect.split("\\|");
            String[] mCodeI = new String[mInsectList.size()];
            String[] mNameI = new String[mInsectList.size()];

            String Names = "";

            for (int i = 0; i < mInsectList.size(); i++) {
                mCodeI[i] = mInsectList.get(i).getMasterId();
                mNameI[i] = mInsectList.get(i).getMasterName();
                boolean isSelect = CheckSelect(mCodeI[i], mInsect);
                if (isSelect) {
                    if (i == mInsectList.size() - 1) {
                        Names = Names + mNameI[i];

                    }else {
                        Names = Names  + mNameI[i] + "|";
                    }

                }
            }

            InsectEdt.setText(Names);

        }

        if (modelPeriodFarmer3.getWatering() != null){
            Watering = modelPeriodFarmer3.getWatering();

            String[] mCode = new String[mwateringList.size()];
            String[] mName = new String[mwateringList.size()];

            for (int i = 0; i < mwateringList.size(); i++) {
                mCode[i] = mwateringList.get(i).getMasterId();
                mName[i] = mwateringList.get(i).getMasterName();
                if (mCode[i].equals(Watering)) {
                    WateringEdt.setText(mName[i]);
                }
            }
        }

        // For all three radio groups, code "1" maps to the first child and code "2" to the second.
        // Any other stored value leaves both unchecked. The layout's first two children must
        // therefore be RadioButtons.
        if (modelPeriodFarmer3.getFoliarFertilizer() != null){
            FoliarFertilizer = modelPeriodFarmer3.getFoliarFertilizer();

            if (FoliarFertilizer.equals("1")){
                RadioButton radioButton = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                radioButton.setChecked(true);

            }else if (FoliarFertilizer.equals("2")){
                RadioButton radioButton = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                radioButton.setChecked(true);
            }
        }

        if (modelPeriodFarmer3.getInjectableWeed() != null){
            InjectableWeed = modelPeriodFarmer3.getInjectableWeed();

            if (InjectableWeed.equals("1")){
                RadioButton radioButton = (RadioButton) InjectableWeedRG.getChildAt(0);
                radioButton.setChecked(true);

            }else if (InjectableWeed.equals("2")){
                RadioButton radioButton = (RadioButton) InjectableWeedRG.getChildAt(1);
                radioButton.setChecked(true);
            }
        }

        if (modelPeriodFarmer3.getWeed() != null){
            Weed = modelPeriodFarmer3.getWeed();

            if (Weed.equals("1")){
                RadioButton radioButton = (RadioButton) WeedRG.getChildAt(0);
                radioButton.setChecked(true);

            }else if (Weed.equals("2")){
                RadioButton radioButton = (RadioButton) WeedRG.getChildAt(1);
                radioButton.setChecked(true);
            }
        }

        // Setting these two texts runs the evaluation watchers, so ton-per-rai ends up recomputed
        // from the stored total and Area.
        if (modelPeriodFarmer3.getEvaluationTonPerRai() != null){
            EvaluationTonPerRaiEdt.setText(modelPeriodFarmer3.getEvaluationTonPerRai());
        }

        if (modelPeriodFarmer3.getEvaluationTotalTon() != null){
            EvaluationTotalTonEdt.setText(modelPeriodFarmer3.getEvaluationTotalTon());
        }

        if (modelPeriodFarmer3.getAmountWatering() != null){
            AmountWateringEdt.setText(modelPeriodFarmer3.getAmountWatering());
        }


        if (modelPeriodFarmer3.getAmountFoliarFertilizer() != null){
            AmountFoliarFertilizerEdt.setText(modelPeriodFarmer3.getAmountFoliarFertilizer());
        }

        if (modelPeriodFarmer3.getSuggestion() != null){
            SuggestionEdt.setText(modelPeriodFarmer3.getSuggestion());
        }

        // Restoring the stored photo bytes into DataImage lets a resaved record keep its photo and
        // pass the image check in validateForm.
        if (modelPeriodFarmer3.getImage() != null) {
            DataImage = modelPeriodFarmer3.getImage();
            Glide.with(InputChanceFarmer3.this).load(DataImage).crossFade().into(ImageIV);
        }

    }

    /**
     * Shows panel 0 and the plot header, then attaches every listener.
     */
    private void setEvent() {
        StepInput();

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // The "%,.2f" pattern adds grouping separators for display only, so "1234.5" is shown as
        // 1,234.50.
        AreaTV.setText(String.format("%,.2f",Double.parseDouble(Area)));

        // Each radio listener looks up the checked button and compares its label with a fixed
        // text: a match stores "1" and anything else stores "2". This matches the child order used
        // in setDataOld only if the first child carries that label.
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                RadioButton rb = findViewById(id);
                if (rb.getText().toString().equals("ฉีด")){
                    FoliarFertilizer = "1";
                }else {
                    FoliarFertilizer = "2";
                }
            }
        });

        InjectableWeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                RadioButton rb = findViewById(id);
                if (rb.getText().toString().equals("ฉีด")){
                    InjectableWeed = "1";
                }else {
                    InjectableWeed = "2";
                }
            }
        });

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                RadioButton rb = findViewById(id);
                if (rb.getText().toString().equals("มี")){
                    Weed = "1";
                }else {
                   Weed = "2";
                }
            }
        });


        FertilizerModeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerMode();
            }
        });

        FertilizerRound3Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerRound3();
            }
        });

        // The same picker dialog is used for any date field, but its choose button always writes
        // FertilizerRoundDate.
        FertilizerRound3DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(FertilizerRound3DateEdt,"วันที่ใส่ปุ๋ย");
            }
        });


        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogDisease();
            }
        });

        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogInsect();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWatering();
            }
        });



        // Takes a full-size photo into a temp file shared through a FileProvider, and the result
        // is handled in onActivityResult.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // imageFile has to stay in this field until the result arrives, because
                // onActivityResult resizes the file it points to.
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    // The authority must equal the provider declared in the manifest, which is
                    // package name + ".provider", or getUriForFile throws.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputChanceFarmer3.this, getPackageName() + ".provider", imageFile));
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    // When the configured camera app is missing, its store page is opened instead
                    // and no photo is taken.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputChanceFarmer3.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Next moves forward one panel. After the photo panel, Step reaches 7, which StepInput
        // does not handle, so panel 6 stays visible while the save path runs.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Step++;
                StepInput();

                if (Step == 7){

                    // A complete form is saved as finished (isSuccess "1"). An incomplete one
                    // drops back to Step 6 and asks whether to save a draft, which is stored with
                    // isSuccess "0".
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }

                    // This assignment runs after both branches, so both complete and draft saves
                    // are stored with Sent "0".
                    Sent = "0";

                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Undoing the increment lets the next Next press reach 7 again if the user
                        // cancels the draft dialog.
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChanceFarmer3.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialoginterface, int i) {
                                Save();
                            }
                        });
                        builder.setNegativeButton("ยกเลิก", null);
                        builder.show();
                    }
                }

            }
        });

        // Back is hidden on panel 0 by StepInput, which keeps Step from going below 0 through this
        // button.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Step--;
                StepInput();


            }
        });

    }


    /**
     * Builds a new record from the String fields and the current EditText texts, inserts it,
     * closes the screen and logs the event. Every save, finished or draft, goes through here.
     */
    private void Save() {

        String timeStamp = String.valueOf(Calendar.getInstance().getTimeInMillis());

        // This local shadows the field, so this.modelPeriodFarmer3 below refers to the record
        // loaded in database().
        ModelPeriodFarmer3 modelPeriodFarmer3 = new ModelPeriodFarmer3();

        // An update keeps the original creator and creation time and stamps the current user as
        // updater. A new record gets the current user and time as creator, with empty update
        // fields.
        if (isUpdate){
            modelPeriodFarmer3.setCreateBy(this.modelPeriodFarmer3.getCreateBy());
            modelPeriodFarmer3.setCreateDate(this.modelPeriodFarmer3.getCreateDate());
            modelPeriodFarmer3.setUpdateBy(CreateBy);
            modelPeriodFarmer3.setUpdateDate(timeStamp);
        }else {
            modelPeriodFarmer3.setCreateBy(CreateBy);
            modelPeriodFarmer3.setCreateDate(timeStamp);
            modelPeriodFarmer3.setUpdateBy("");
            modelPeriodFarmer3.setUpdateDate("");
        }

        modelPeriodFarmer3.setKeyRef(KeyRef);
        modelPeriodFarmer3.setPlantCode(PlantCode);
        modelPeriodFarmer3.setCaneYearId(CaneYearId);
        modelPeriodFarmer3.setFertilizerMode(FertilizerMode);
        modelPeriodFarmer3.setFertilizerRound(FertilizerRound3);
        modelPeriodFarmer3.setAmountFertilizerRound(AmountFertilizerRound3Edt.getText().toString());
        modelPeriodFarmer3.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriodFarmer3.setGerminationPercent(GerminationPercent3Edt.getText().toString());
        modelPeriodFarmer3.setDisease(Disease);
        modelPeriodFarmer3.setInsect(Insect);
        modelPeriodFarmer3.setWatering(Watering);
        modelPeriodFarmer3.setAmountWatering(AmountWateringEdt.getText().toString());
        modelPeriodFarmer3.setFoliarFertilizer(FoliarFertilizer);
        modelPeriodFarmer3.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriodFarmer3.setInjectableWeed(InjectableWeed);
        modelPeriodFarmer3.setWeed(Weed);
        modelPeriodFarmer3.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriodFarmer3.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriodFarmer3.setSuggestion(SuggestionEdt.getText().toString());
        modelPeriodFarmer3.setIsSuccess(isSuccess);
        modelPeriodFarmer3.setSentSuccess(Sent);
        modelPeriodFarmer3.setImage(DataImage);
        // The same timeStamp is used for the record's create or update time and for the event-log
        // entry.
        functionPeriodFarmer3.insert(modelPeriodFarmer3);

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();

        // finish() only schedules the activity to close, so setEventLog below still runs before
        // this handler returns.
        finish();

        setEventLog(timeStamp);

    }

    /**
     * Adds an active, non-alerting event-log row for this plot and cane year, with the same user
     * and time in both the create and update fields.
     */
    private void setEventLog(String timeStamp) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(this.CreateBy);
        modelEventLog.setCreateDate(timeStamp);
        modelEventLog.setUpdateBy(this.CreateBy);
        modelEventLog.setUpdateDate(timeStamp);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 3");
        modelEventLog.setDescription("บันทึกงวด 3");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * Returns false at the first required value that is empty, checking in panel order and ending
     * with the photo. The suggestion text is the only input that is not required.
     */
    private boolean validateForm() {

        if (FertilizerMode.isEmpty()){
            return false;
        }  else if (FertilizerRound3.isEmpty()){
            return false;
        } else if (AmountFertilizerRound3Edt.getText().toString().isEmpty()){
            return false;
        }else if (FertilizerRoundDate.isEmpty()){
            return false;
        } else if (GerminationPercent3Edt.getText().toString().isEmpty()){
            return false;
        } else if (Disease.isEmpty()){
            return false;
        } else if (Insect.isEmpty()){
            return false;
        } else if (Watering.isEmpty()){
            return false;
        }
        else if (FoliarFertilizer.isEmpty()){
            return false;
        }
        else if (InjectableWeed.isEmpty()){
            return false;
        }else if (Weed.isEmpty()){
            return false;
        }else if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()){
            return false;
        }else if (EvaluationTotalTonEdt.getText().toString().isEmpty()){
            return false;
        }else if (AmountWateringEdt.getText().toString().isEmpty()){
            return  false;
        }else if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()){
            return  false;
        }else if (DataImage == null){
            return false;
        }

        return true;

    }


    /**
     * Shows only the card for the current Step and sets the button texts. Next turns gray from
     * panel 4 and green with the save label on panel 6. Panels 0–3 do not set a background, so
     * whatever was set last stays. Steps outside 0–6 change nothing.
     */
    private void StepInput(){
        switch (Step){
            case 0:
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                // Hiding Back on the first panel is what stops Step from being decremented below
                // 0.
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
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 5:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.VISIBLE);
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
                StepImageCV.setVisibility(View.VISIBLE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
    }


    /**
     * Single-choice picker. The current code's row is preselected, and tapping a row stores its
     * code, shows its name and closes the dialog.
     */
    private void ShowDialogFertilizerMode() {

        final String[] mCode = new String[mFertilizerModeList.size()];
        final String[] mName = new String[mFertilizerModeList.size()];
        // Defaults to row 0, so with nothing chosen yet the first row looks checked while
        // FertilizerMode stays empty until a row is tapped. If ids repeat, the last matching row
        // is the one marked.
        int mSelete = 0;

        for (int i = 0; i < mFertilizerModeList.size(); i++) {
            mCode[i] = mFertilizerModeList.get(i).getMasterId();
            mName[i] = mFertilizerModeList.get(i).getMasterName();

            if (mCode[i].equals(FertilizerMode)){
                mSelete = i;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(mName, mSelete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerMode = mCode[which];
                FertilizerModeEdt.setText(mName[which]);
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Same single-choice flow as the fertilizer-mode picker, storing one formula code in
     * FertilizerRound3.
     */
    private void ShowDialogFertilizerRound3() {

        final String[] mCode = new String[mFertilizerRound3List.size()];
        final String[] mName = new String[mFertilizerRound3List.size()];
        int mSelete = 0;

        for (int i = 0; i < mFertilizerRound3List.size(); i++) {
            mCode[i] = mFertilizerRound3List.get(i).getMasterId();
            mName[i] = mFertilizerRound3List.get(i).getMasterName();

            if (mCode[i].equals(FertilizerRound3)){
                mSelete = i;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(mName, mSelete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerRound3 = mCode[which];
                FertilizerRound3Edt.setText(mName[which]);
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Multi-choice picker. Stored codes are checked on open, and the choose button rebuilds
     * Disease from the ticked rows.
     */
    private void ShowDialogDisease() {

        final boolean[] mSeleteDisease = new boolean[mDiseaseList.size()];

        // Stored codes end with "|", and split drops the trailing empty string. So "A|C|" becomes
        // ["A","C"], and an empty Disease becomes [""], which matches no non-empty id.
        String [] mDisease = Disease.split("\\|");

        final String[] mCode = new String[mDiseaseList.size()];
        final String[] mName = new String[mDiseaseList.size()];

        for (int i = 0; i < mDiseaseList.size(); i++) {
            mCode[i] = mDiseaseList.get(i).getMasterId();
            mName[i] = mDiseaseList.get(i).getMasterName();

            boolean isSelect = CheckSelect(mCode[i], mDisease);
            if (isSelect) {
                mSeleteDisease[i] = true;
            } else {
                mSeleteDisease[i] = false;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The listener writes back into the same array the dialog was given, which the positive
        // button then reads.
        builder.setMultiChoiceItems(mName, mSeleteDisease, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                mSeleteDisease[which] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ticked codes are joined with a trailing "|" to be stored, and names are joined
                // with "," for display. Ticking codes A and C stores "A|C|".
                Disease = "";
                String Names = "";
                String Names1 = "";
                String Codes = "";
                boolean isCheck = false;
                for (int i = 0; i < mSeleteDisease.length; i++) {
                    if (mSeleteDisease[i]) {
                        // When the "none" entry is ticked, the stored value becomes that bare code
                        // without a trailing "|", and CheckSelect still finds it after a split.
                        Disease = Disease + mCode[i] + "|";
                        Names = Names + mName[i] + ",";

                        if (mName[i].equals("ไม่มี")) {
                            Codes = mCode[i];
                            Names1 = mName[i];
                            isCheck = true;
                        }

                    }

                }

                // Choosing "none" replaces any other selection
                if (isCheck) {
                    Disease = Codes;
                    Names = Names1;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                DiseaseEdt.setText(Names);
            }
        });
        builder.show();

    }

    /**
     * Same multi-choice flow as the disease picker, building Insect as "|"-joined codes with the
     * same "none" override.
     */
    private void ShowDialogInsect() {

        final boolean[] mSeleteInsect = new boolean[mInsectList.size()];

        String [] mInsect = Insect.split("\\|");

        final String[] mCode = new String[mInsectList.size()];
        final String[] mName = new String[mInsectList.size()];

        for (int i = 0; i < mInsectList.size(); i++) {
            mCode[i] = mInsectList.get(i).getMasterId();
            mName[i] = mInsectList.get(i).getMasterName();

            boolean isSelect = CheckSelect(mCode[i], mInsect);
            if (isSelect) {
                mSeleteInsect[i] = true;
            } else {
                mSeleteInsect[i] = false;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(mName, mSeleteInsect, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                mSeleteInsect[which] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Insect = "";
                String Names = "";
                String Names1 = "";
                String Codes = "";
                boolean isCheck = false;
                for (int i = 0; i < mSeleteInsect.length; i++) {
                    if (mSeleteInsect[i]) {
                        Insect = Insect + mCode[i] + "|";
                        Names = Names + mName[i] + ",";

                        if (mName[i].equals("ไม่มี")) {
                            Codes = mCode[i];
                            Names1 = mName[i];
                            isCheck = true;
                        }

                    }

                }

                // If the "none" row is ticked, every other choice is dropped, only its code and
                // name are kept, and the user is warned.
                if (isCheck) {
                    Insect = Codes;
                    Names = Names1;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                InsectEdt.setText(Names);
            }
        });
        builder.show();

    }

    /**
     * Same single-choice flow as the fertilizer-mode picker, storing one watering code.
     */
    private void ShowDialogWatering() {

        final String[] mCode = new String[mwateringList.size()];
        final String[] mName = new String[mwateringList.size()];
        int mSelete = 0;

        for (int i = 0; i < mwateringList.size(); i++) {
            mCode[i] = mwateringList.get(i).getMasterId();
            mName[i] = mwateringList.get(i).getMasterName();

            if (mCode[i].equals(Watering)){
                mSelete = i;
            }

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(mName, mSelete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Watering = mCode[which];
                WateringEdt.setText(mName[which]);
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Linear scan that reports whether codes equals any element of pcode. codes must not be null,
     * because equals is called on it.
     */
    private boolean CheckSelect(String codes,String[] pcode) {

        boolean isFound = false;
        for (int i = 0; i < pcode.length; i++) {
            if (codes.equals(pcode[i])) {
                isFound = true;
            }
        }
        return isFound;
    }

    /**
     * Custom date dialog whose title text is Name. The choose button formats the picked date into
     * EditDate and stores its epoch milliseconds in FertilizerRoundDate.
     */
    private void setCalendar(final EditText EditDate,String Name){
        final Dialog dialog = new Dialog(InputChanceFarmer3.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(Name);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar calendar = Calendar.getInstance();
                // DatePicker months are 0-based, as Calendar expects. Fields not set here keep the
                // current time of day, so the stored milliseconds include the time of picking.
                calendar.set(year, month, day);

                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                String date = sdf.format(calendar.getTime());

                // Stored as a decimal millisecond string, the form that setDataOld parses back
                // with Long.parseLong.
                FertilizerRoundDate = "" + calendar.getTimeInMillis();

                EditDate.setText(date);

                dialog.dismiss();

            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * On a successful capture, the temp file is resized, compressed to JPEG and kept in DataImage
     * for Save and validateForm. A cancelled capture or a null bitmap leaves the previous image in
     * place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {


                Bitmap bitmap = reSize(imageFile);
                if (bitmap != null) {

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Quality 80 trades some detail for a smaller byte array, which is what gets
                    // stored on the record.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

                    DataImage = out.toByteArray();

                    Glide.with(InputChanceFarmer3.this).load(DataImage).crossFade().into(ImageIV);

                }
            }
        }

    }

    /**
     * The toolbar up arrow closes the screen without saving. The switch has no break, so the call
     * still falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With an empty body and no super call, the system back key leaves this screen open, so the up
     * arrow and Save are its exits.
     */
    @Override
    public void onBackPressed() {

    }

}
