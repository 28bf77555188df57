/*
 * Runs a seven-screen form that records a grower's second-period crop data for one plot and cane
 * year, then saves it to the local store. onCreate reads the plot keys from the launching Intent.
 * database() loads the master lists and any earlier record, setWidget() binds the views and fills
 * them from that record, and setEvent() wires step navigation, pickers and the camera. Picked
 * values are kept in String fields as master ids or radio codes, while typed values are read from
 * the EditTexts only at save time. The Next button moves Step from 0 to 6; past the last screen it
 * validates and either saves a complete record or offers a draft save, and each save also writes
 * an event log entry.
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
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Relies on members inherited from BaseActivity, such as the function* data helpers, DataImage,
 * REQUEST_CAMERA, createTempFile, isInstalled, reSize and ValidateDecimalNumber.
 */
public class InputChanceFarmer2 extends BaseActivity {

    public final static int RC_UPLOAD_CAMERA =101;
    /**
     * The picker fields (mode, formula, date, disease, insect, watering) only display names; the
     * values that get saved for them are held in the String fields below.
     */
    EditText FertilizerModeEdt,FertilizerRound2Edt,AmountFertilizerRound2Edt,FertilizerRound2DateEdt,GerminationPercent2Edt
            ,DiseaseEdt,InsectEdt,WateringEdt,AmountWateringEdt,AmountFoliarFertilizerEdt,EvaluationTonPerRaiEdt,EvaluationTotalTonEdt,SuggestionEdt;
    RadioGroup RepairingCaneRG,FoliarFertilizerRG,InjectableWeedRG,WeedRG;
    CardView Step1CV,Step2CV,Step3CV,Step4CV,Step5CV,Step6CV,StepImageCV,CameraCV;
    Button BackBtn,NextBtn;
    ImageView ImageIV;
    ModelPeriodFarmer2 modelPeriodFarmer2;
    /**
     * Empty string means "not chosen", which validateForm counts as missing. FertilizerMode,
     * FertilizerRound2 and Watering hold one master id, while Disease and Insect hold
     * pipe-separated id lists. FertilizerRoundDate holds epoch milliseconds as text, and the four
     * radio fields hold "1" or "2". isSuccess and Sent are only assigned by the Next button just
     * before Save.
     */
    String CreateBy = "",isSuccess,FertilizerMode="",FertilizerRound2 = "",FertilizerRoundDate = "",Disease = ""
            ,Insect = "",Watering = "" ,RepairingCane = "",FoliarFertilizer="",InjectableWeed = "",Weed = "",Sent;
    /**
     * True when the loaded record already has a create date; Save then keeps the original creator
     * and date and stamps the update fields instead.
     */
    boolean isUpdate;
    ArrayList<ModelMasterNormal> mFertilizerModeList = new ArrayList<>(),mFertilizerRound2List = new ArrayList<>()
            ,mDiseaseList = new ArrayList<>(),mInsectList = new ArrayList<>(),mwateringList = new ArrayList<>();
    /**
     * All come from the launching Intent. Area is parsed as a double for the header and for both
     * evaluation calculations, so it must be numeric text.
     */
    String KeyRef = "",Area = "",CaneYearId = "",CaneYearName = "",PlantCode = "";
    File imageFile;
    /**
     * Re-entrancy guard shared by the two evaluation watchers, so that one field writing to the
     * other does not echo back.
     */
    boolean isCalEvaluation = false;
    TextView CaneYearNameTV,PlantCodeTV,AreaTV;
    /**
     * Index of the visible screen, 0 to 6. It briefly becomes 7 when Next is pressed on the last
     * screen.
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_farmer_2);
        Intent intent = this.getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // Starts with no image, so a new record stays imageless unless setDataOld loads one or a
        // camera result arrives; validateForm rejects a null image.
        DataImage = null;
        // The order matters: database() must run before setWidget(), because setDataOld reads
        // modelPeriodFarmer2 and the master lists. setEvent() runs last, so the radio listeners
        // are not attached while saved choices are being checked.
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database(){
        DatabaseOpen();
        // The current user's key is used as CreateBy for new records, as UpdateBy for edits and in
        // the event log.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mFertilizerRound2List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        // The result is used without a null check; a null create date on it is what marks a plot
        // and year with no saved record yet.
        modelPeriodFarmer2 = functionPeriodFarmer2.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
        if(modelPeriodFarmer2.getCreateDate() != null){
            isUpdate = true;
        }else {
            isUpdate = false;
        }
    }

    private void setWidget() {
        Step1CV = (CardView) findViewById(R.id.Step1CV);
        Step2CV = (CardView) findViewById(R.id.Step2CV);
        Step3CV = (CardView) findViewById(R.id.Step3CV);
        Step4CV = (CardView) findViewById(R.id.Step4CV);
        Step5CV = (CardView) findViewById(R.id.Step5CV);
        Step6CV = (CardView) findViewById(R.id.Step6CV);
        StepImageCV = (CardView) findViewById(R.id.StepImageCV);
        FertilizerModeEdt = (EditText) findViewById(R.id.FertilizerModeEdt);
        FertilizerRound2Edt = (EditText) findViewById(R.id.FertilizerRound2Edt);
        AmountFertilizerRound2Edt = (EditText) findViewById(R.id.AmountFertilizerRound2Edt);
        FertilizerRound2DateEdt = (EditText) findViewById(R.id.FertilizerRound2DateEdt);
        GerminationPercent2Edt = (EditText) findViewById(R.id.GerminationPercent2Edt);
        DiseaseEdt = (EditText) findViewById(R.id.DiseaseEdt);
        InsectEdt = (EditText) findViewById(R.id.InsectEdt);
        WateringEdt = (EditText) findViewById(R.id.WateringEdt);
        AmountWateringEdt = (EditText) findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = (EditText) findViewById(R.id.AmountFoliarFertilizerEdt);
        EvaluationTonPerRaiEdt = (EditText) findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = (EditText) findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);
        RepairingCaneRG = (RadioGroup) findViewById(R.id.RepairingCaneRG);
        FoliarFertilizerRG = (RadioGroup) findViewById(R.id.FoliarFertilizerRG);
        InjectableWeedRG = (RadioGroup) findViewById(R.id.InjectableWeedRG);
        WeedRG = (RadioGroup) findViewById(R.id.WeedRG);
        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.PlantCodeTV);
        AreaTV = (TextView) findViewById(R.id.AreaTV);
        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.ImageIV);
        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);
        // Attaches decimal input checks inherited from BaseActivity to the two numeric fields
        // before any saved values are written into them.
        ValidateDecimalNumber(GerminationPercent2Edt,"GerminationPercent");
        ValidateDecimalNumber(AmountFertilizerRound2Edt,"");
        // The watchers are registered before setDataOld, so restoring the saved evaluation values
        // also runs the cross-calculation.
        setEvaluationInput();
        setDataOld();
    }

    /**
     * Links the per-rai and total estimates through Area, so typing in either field rewrites the
     * other. With Area "10", typing 12 in the per-rai field sets the total to "120.00", and typing
     * 150 in the total sets the per-rai field to "15.00".
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When the flag is false, this change came from the user: the flag is raised
                // before the other field is written. That write re-enters the other watcher, which
                // sees the flag, lowers it and returns without writing back, so the two fields
                // never loop.
                if(!isCalEvaluation){
                    try {
                        // Parsing here is only a check; text that is not a number clears the field
                        // and is then treated as empty.
                        if(!charSequence.toString().isEmpty()){
                            Double.parseDouble(charSequence.toString());
                        }
                    }catch (Exception ex){
                        // Clearing from inside the watcher re-enters it with an empty sequence,
                        // which blanks the total before this outer call continues.
                        EvaluationTonPerRaiEdt.setText("");
                        charSequence = "";
                    }
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()){
                        double TonPerRai = Double.parseDouble(charSequence.toString());
                        // Example: 2.5 per rai on an Area of 4 gives 10, shown as "10.00".
                        double Total = TonPerRai * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f",Total));
                    }else {
                        EvaluationTotalTonEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Mirror of the per-rai watcher. A typed total is divided by Area to give the per-rai
        // figure, using the same flag handshake.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!isCalEvaluation){
                    try {
                        if(!charSequence.toString().isEmpty()){
                            Double.parseDouble(charSequence.toString());
                        }
                    }catch (Exception ex){
                        EvaluationTotalTonEdt.setText("");
                        charSequence = "";
                    }
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()){
                        double Total = Double.parseDouble(charSequence.toString());
                        // Example: a total of 45 on an Area of 3 gives 15, shown as "15.00".
                        double TonPerRai = Total / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f",TonPerRai));
                    }else {
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Copies each non-null field of the loaded record into the widgets and the matching state
     * fields. Stored ids are turned back into display names by scanning the master lists, and a
     * null field leaves its default untouched.
     */
    private void setDataOld() {
        if(modelPeriodFarmer2.getFertilizerMode() != null){
            FertilizerMode = modelPeriodFarmer2.getFertilizerMode();
            String MasterId[] = new String[mFertilizerModeList.size()];
            String MasterName[] = new String[mFertilizerModeList.size()];
            for (int j = 0; j < mFertilizerModeList.size(); j++) {
                MasterId[j] = mFertilizerModeList.get(j).getMasterId();
                MasterName[j] = mFertilizerModeList.get(j).getMasterName();

                // Only an exact id match shows a name; an id that is no longer in the master list
                // leaves the field blank, but FertilizerMode still keeps the id.
                if (MasterId[j].equals(FertilizerMode)) {
                    FertilizerModeEdt.setText(MasterName[j]);
                }
            }
        }
        if(modelPeriodFarmer2.getFertilizerRound() != null){
            FertilizerRound2 = modelPeriodFarmer2.getFertilizerRound();
            String MasterId[] = new String[mFertilizerRound2List.size()];
            String MasterName[] = new String[mFertilizerRound2List.size()];
            for (int j = 0; j < mFertilizerRound2List.size(); j++) {
                MasterId[j] = mFertilizerRound2List.get(j).getMasterId();
                MasterName[j] = mFertilizerRound2List.get(j).getMasterName();
                if (MasterId[j].equals(FertilizerRound2)) {
                    FertilizerRound2Edt.setText(MasterName[j]);
                }
            }
        }
        if(modelPeriodFarmer2.getAmountFertilizerRound() != null){
            AmountFertilizerRound2Edt.setText(modelPeriodFarmer2.getAmountFertilizerRound());
        }
        if(modelPeriodFarmer2.getFertilizerRoundDate() != null){
            if(!modelPeriodFarmer2.getFertilizerRoundDate().isEmpty()){
                Calendar mcalendar = Calendar.getInstance();
                // The date is stored as epoch milliseconds in text and shown as "d MMM yyyy" in
                // the default locale. An empty string skips this block, so FertilizerRoundDate
                // stays empty.
                mcalendar.setTimeInMillis(Long.parseLong(modelPeriodFarmer2.getFertilizerRoundDate()));
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM yyyy");
                FertilizerRound2DateEdt.setText(dateFormat1.format(mcalendar.getTime()));
                FertilizerRoundDate = modelPeriodFarmer2.getFertilizerRoundDate();
            }
        }
        if(modelPeriodFarmer2.getGerminationPercent() != null){
            GerminationPercent2Edt.setText(modelPeriodFarmer2.getGerminationPercent());
        }
        if(modelPeriodFarmer2.getDisease() != null){
            Disease = modelPeriodFarmer2.getDisease();
            String Text = "";
            // split takes a regex, so the pipe is escaped. A stored "3|5|" gives ["3","5"],
            // because trailing empty strings are dropped.
            String[] arraySelect = Disease.split("\\|");
            String[] MasterId = new String[mDiseaseList.size()];
            String[] MasterName = new String[mDiseaseList.size()];
            for (int j = 0; j < mDiseaseList.size(); j++) {
                MasterId[j] = mDiseaseList.get(j).getMasterId();
                MasterName[j] = mDiseaseList.get(j).getMasterName();

                // Matched names are joined with "|". The separator is omitted only when the match
                // is the last entry of the master list, so the shown text follows master-list
                // order, not stored order.
                if (CheckSelect(MasterId[j], arraySelect)) {
                    if(j == mDiseaseList.size()-1){
                        Text = Text + MasterName[j];
                    }else {
                        Text = Text + MasterName[j] + "|";
                    }
                }
            }
            DiseaseEdt.setText(Text);
        }
        if(modelPeriodFarmer2.getInsect() != null){
            Insect = modelPeriodFarmer2.getInsect();
            String Text = "";
            String[] arraySelect = Insect.split("\\|");
            String[] MasterId = new String[mInsectList.size()];
            String[] MasterName = new String[mInsectList.size()];
            for (int j = 0; j < mInsectList.size(); j++) {
                MasterId[j] = mInsectList.get(j).getMasterId();
                MasterName[j] = mInsectList.get(j).getMasterName();

                if (CheckSelect(MasterId[j], arraySelect)) {
                    if(j == mInsectList.size()-1){
                        Text = Text + MasterName[j];
                    }else {
                        Text = Text + MasterName[j] + "|";
                    }
                }
            }
            InsectEdt.setText(Text);
        }
        if(modelPeriodFarmer2.getWatering() != null){
            Watering = modelPeriodFarmer2.getWatering();
            String MasterId[] = new String[mwateringList.size()];
            String MasterName[] = new String[mwateringList.size()];
            for (int j = 0; j < mwateringList.size(); j++) {
                MasterId[j] = mwateringList.get(j).getMasterId();
                MasterName[j] = mwateringList.get(j).getMasterName();

                if (MasterId[j].equals(Watering)) {
                    WateringEdt.setText(MasterName[j]);
                }
            }
        }
        if(modelPeriodFarmer2.getRepairingCane() != null){
            RepairingCane = modelPeriodFarmer2.getRepairingCane();
            // Code "1" checks the first radio child and "2" the second; any other value leaves the
            // group unchecked, but the code is still kept in RepairingCane.
            if(RepairingCane.equals("1")){
                RadioButton radio = (RadioButton) RepairingCaneRG.getChildAt(0);
                radio.setChecked(true);
            }else if(RepairingCane.equals("2")){
                RadioButton radio = (RadioButton) RepairingCaneRG.getChildAt(1);
                radio.setChecked(true);
            }
        }
        if(modelPeriodFarmer2.getFoliarFertilizer() != null){
            FoliarFertilizer = modelPeriodFarmer2.getFoliarFertilizer();
            if(FoliarFertilizer.equals("1")){
                RadioButton radio = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                radio.setChecked(true);
            }else if(FoliarFertilizer.equals("2")){
                RadioButton radio = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                radio.setChecked(true);
            }
        }
        if(modelPeriodFarmer2.getInjectableWeed() != null){
            InjectableWeed = modelPeriodFarmer2.getInjectableWeed();
            if(InjectableWeed.equals("1")){
                RadioButton radio = (RadioButton) InjectableWeedRG.getChildAt(0);
                radio.setChecked(true);
            }else if(InjectableWeed.equals("2")){
                RadioButton radio = (RadioButton) InjectableWeedRG.getChildAt(1);
                radio.setChecked(true);
            }
        }
        if(modelPeriodFarmer2.getWeed() != null){
            Weed = modelPeriodFarmer2.getWeed();
            if(Weed.equals("1")){
                RadioButton radio = (RadioButton) WeedRG.getChildAt(0);
                radio.setChecked(true);
            }else if(Weed.equals("2")){
                RadioButton radio = (RadioButton) WeedRG.getChildAt(1);
                radio.setChecked(true);
            }
        }
        // This runs through the evaluation watcher and rewrites the total from Area before the
        // stored total is applied next.
        if(modelPeriodFarmer2.getEvaluationTonPerRai() != null){
            EvaluationTonPerRaiEdt.setText(modelPeriodFarmer2.getEvaluationTonPerRai());
        }
        if(modelPeriodFarmer2.getEvaluationTotalTon() != null){
            // Setting the stored total then recomputes the per-rai field from it. Afterwards the
            // total shows the stored text, and the per-rai field shows total / Area to two
            // decimals.
            EvaluationTotalTonEdt.setText(modelPeriodFarmer2.getEvaluationTotalTon());
        }
        if(modelPeriodFarmer2.getAmountWatering() != null){
            AmountWateringEdt.setText(modelPeriodFarmer2.getAmountWatering());
        }
        if(modelPeriodFarmer2.getAmountFoliarFertilizer() != null){
            AmountFoliarFertilizerEdt.setText(modelPeriodFarmer2.getAmountFoliarFertilizer());
        }
        if(modelPeriodFarmer2.getSuggestion() != null){
            SuggestionEdt.setText(modelPeriodFarmer2.getSuggestion());
        }
        if(modelPeriodFarmer2.getImage() != null){
            // Keeping the loaded bytes in DataImage means a resave without a new photo still
            // stores the earlier image, and validateForm sees an image.
            DataImage = modelPeriodFarmer2.getImage();
            Glide.with(InputChanceFarmer2.this).load(DataImage).fitCenter().into(ImageIV);
        }
    }

    /**
     * Wires every interactive control. It runs after setDataOld, so it also draws the first screen
     * through StepInput.
     */
    private void setEvent() {
        StepInput();
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // "%,.2f" adds grouping and two decimals, e.g. 1234.5 becomes "1,234.50" in locales that
        // group with commas.
        AreaTV.setText(String.format("%,.2f",Double.parseDouble(Area)));
        // Each radio listener turns the checked button's label into a code: a match with the fixed
        // label string gives "1", and any other label gives "2".
        RepairingCaneRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                String str = rb.getText().toString();
                if(str.equals("ซ่อม")){
                    RepairingCane = "1";
                }else {
                    RepairingCane = "2";
                }
            }
        });
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                String str = rb.getText().toString();
                if(str.equals("ฉีด")){
                    FoliarFertilizer = "1";
                }else {
                    FoliarFertilizer = "2";
                }
            }
        });
        InjectableWeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                String str = rb.getText().toString();
                if(str.equals("ฉีด")){
                    InjectableWeed = "1";
                }else {
                    InjectableWeed = "2";
                }
            }
        });
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                String str = rb.getText().toString();
                if(str.equals("มี")){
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
        FertilizerRound2Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerRound2();
            }
        });
        FertilizerRound2DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCalendar always writes the picked value into FertilizerRoundDate, whichever
                // EditText is passed in.
                setCalendar(FertilizerRound2DateEdt,"วันที่ใส่ปุ๋ย");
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
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh temp file is created per capture and kept in the field, because
                // onActivityResult reads the photo back from imageFile.
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The intent is limited to the camera package named in resources. isInstalled
                // decides between launching it and sending the user to that package's store
                // listing.
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    // The camera app writes the full-size photo into imageFile through a content
                    // URI from the app's FileProvider, whose authority is the package name plus
                    // ".provider".
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputChanceFarmer2.this, getPackageName() + ".provider", imageFile));
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + getString(R.string.package_camera))));
                    Toast.makeText(InputChanceFarmer2.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step is increased and redrawn first. On the last screen (6) this makes 7, which
                // StepInput ignores, so the image screen stays visible while validation runs.
                Step++;
                StepInput();
                if(Step == 7){
                    if(validateForm()){
                        isSuccess = "1";
                        Sent = "0";
                    }else {
                        isSuccess = "0";
                        Sent = "";
                    }
                    // Sent is set to "0" at this point, so both a complete save and a draft save
                    // store "0".
                    Sent = "0";
                    if(isSuccess.equals("1")){
                        Save();
                    }else {
                        // Going back to 6 keeps the image screen current, so a cancelled dialog
                        // leaves the user where they were. Confirming saves a draft with isSuccess
                        // "0".
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChanceFarmer2.this);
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
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is hidden on screen 0, so the button cannot take Step below zero.
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a new model from the state fields and the current EditText text, stores it, then
     * closes the form and logs the event. DateTime is the current epoch milliseconds as text and
     * is shared by the record and the log entry.
     */
    private void Save() {
        Calendar mcalendar1 = Calendar.getInstance();
        String DateTime = "" + mcalendar1.getTimeInMillis();

        ModelPeriodFarmer2 model = new ModelPeriodFarmer2();
        // On an edit, the original creator and create date are copied from the loaded record, so
        // they survive the rewrite. A new record gets empty update fields.
        if(isUpdate){
            model.setCreateBy(modelPeriodFarmer2.getCreateBy());
            model.setCreateDate(modelPeriodFarmer2.getCreateDate());
            model.setUpdateBy(CreateBy);
            model.setUpdateDate(DateTime);
        }else {
            model.setCreateBy(CreateBy);
            model.setCreateDate(DateTime);
            model.setUpdateBy("");
            model.setUpdateDate("");
        }
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setCaneYearId(CaneYearId);
        model.setFertilizerMode(FertilizerMode);
        model.setFertilizerRound(FertilizerRound2);
        // Typed values are read straight from the views here, not from state fields, so whatever
        // is on screen at save time is stored.
        model.setAmountFertilizerRound(AmountFertilizerRound2Edt.getText().toString());
        model.setFertilizerRoundDate(FertilizerRoundDate);
        model.setGerminationPercent(GerminationPercent2Edt.getText().toString());
        model.setDisease(Disease);
        model.setInsect(Insect);
        model.setWatering(Watering);
        model.setAmountWatering(AmountWateringEdt.getText().toString());
        model.setRepairingCane(RepairingCane);
        model.setFoliarFertilizer(FoliarFertilizer);
        model.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        model.setInjectableWeed(InjectableWeed);
        model.setWeed(Weed);
        model.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        model.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        model.setSuggestion(SuggestionEdt.getText().toString());
        model.setIsSuccess(isSuccess);
        model.setSentSuccess(Sent);
        model.setImage(DataImage);
        // The whole record is passed to the helper's insert in both the new and the update case.
        functionPeriodFarmer2.insert(model);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();

        // finish() only schedules the activity to close, so the event log below is still written
        // in this call.
        finish();
        setEventLog(DateTime);
    }

    /**
     * Writes one active, non-alert log entry that names the plot and cane year, stamped with the
     * same DateTime as the saved record.
     */
    private void setEventLog(String DateTime) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog .setCreateBy(CreateBy);
        modelEventLog .setCreateDate(DateTime);
        modelEventLog .setUpdateBy(CreateBy);
        modelEventLog .setUpdateDate(DateTime);
        modelEventLog .setAlert("0");
        modelEventLog .setIsActive("1");
        modelEventLog .setKeyRef(KeyRef);
        modelEventLog .setPlantCode(PlantCode);
        modelEventLog .setFarmerId("");
        modelEventLog .setArea(Area);
        modelEventLog .setCaneYearId(CaneYearId);
        modelEventLog .setCaneYearName(CaneYearName);
        modelEventLog .setTopic("บันทึกงวด 2");
        modelEventLog .setDescription("บันทึกงวด 2");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * Returns false at the first required value that is empty: every picker and radio state, every
     * numeric and evaluation field, and the image. SuggestionEdt is the only input not checked.
     */
    private boolean validateForm() {
        if(FertilizerMode.isEmpty()){
            return false;
        }else if(FertilizerRound2.isEmpty()){
            return false;
        }else if(AmountFertilizerRound2Edt.getText().toString().isEmpty()){
            return false;
        } else if(FertilizerRoundDate.isEmpty()){
            return false;
        }else if(GerminationPercent2Edt.getText().toString().isEmpty()){
            return false;
        }else if(Disease.isEmpty()){
            return false;
        }else if(Insect.isEmpty()){
            return false;
        }else if(Watering.isEmpty()){
            return false;
        }else if(RepairingCane.isEmpty()){
            return false;
        }else if(FoliarFertilizer.isEmpty()){
            return false;
        }else if(InjectableWeed.isEmpty()){
            return false;
        }else if(Weed.isEmpty()){
            return false;
        }else if(EvaluationTonPerRaiEdt.getText().toString().isEmpty()){
            return false;
        }else if(EvaluationTotalTonEdt.getText().toString().isEmpty()){
            return false;
        }else if(AmountWateringEdt.getText().toString().isEmpty()){
            return false;
        }else if(AmountFoliarFertilizerEdt.getText().toString().isEmpty()){
            return false;
        }else if(DataImage == null){
            return false;
        }
        return true;
    }

    /**
     * Shows exactly one step card for Step 0 to 6 and sets the button labels. No case matches 7,
     * so nothing changes when Next is pressed on the final screen.
     */
    private void StepInput() {
        switch (Step){
            case 0:
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
                Step6CV.setVisibility(View.GONE);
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
                // Screens 4 and 5 turn Next gray and screen 6 turns it green. The earlier cases do
                // not touch the background, so it keeps whatever was last set.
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
     * Single-choice picker: the current id's position is preselected, falling back to 0 when
     * nothing matches. Tapping an item stores its id, shows its name and closes the dialog at
     * once.
     */
    private void ShowDialogFertilizerMode() {
        int SelectPos = 0;
        String MasterId[] = new String[mFertilizerModeList.size()];
        String MasterName[] = new String[mFertilizerModeList.size()];
        for (int j = 0; j < mFertilizerModeList.size(); j++) {
            MasterId[j] = mFertilizerModeList.get(j).getMasterId();
            MasterName[j] = mFertilizerModeList.get(j).getMasterName();

            if (MasterId[j].equals(FertilizerMode)) {
                SelectPos = j;
            }
        }
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        // MasterId and MasterName are captured by the listener, so the tapped index maps back to
        // the id through the same array order.
        alt_bld.setSingleChoiceItems(MasterName, SelectPos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                FertilizerMode = MasterId[item];
                FertilizerModeEdt.setText(MasterName[item]);
                dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    private void ShowDialogFertilizerRound2() {
        int SelectPos = 0;
        String MasterId[] = new String[mFertilizerRound2List.size()];
        String MasterName[] = new String[mFertilizerRound2List.size()];
        for (int j = 0; j < mFertilizerRound2List.size(); j++) {
            MasterId[j] = mFertilizerRound2List.get(j).getMasterId();
            MasterName[j] = mFertilizerRound2List.get(j).getMasterName();

            if (MasterId[j].equals(FertilizerRound2)) {
                SelectPos = j;
            }
        }
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setSingleChoiceItems(MasterName, SelectPos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                FertilizerRound2 = MasterId[item];
                FertilizerRound2Edt.setText(MasterName[item]);
                dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Multi-choice picker: current choices are ticked from the pipe list, toggles go into a local
     * array, and Disease is rebuilt only when the positive button is pressed. Ticking the ids 3
     * and 5 gives "3|5|"; the field then shows the two names each followed by a comma.
     */
    private void ShowDialogDisease() {
        final boolean[] selected = new boolean[mDiseaseList.size()];
        String[] arraySelect = Disease.split("\\|");
        final String[] MasterId = new String[mDiseaseList.size()];
        final String[] MasterName = new String[mDiseaseList.size()];
        for (int j = 0; j < mDiseaseList.size(); j++) {
            MasterId[j] = mDiseaseList.get(j).getMasterId();
            MasterName[j] = mDiseaseList.get(j).getMasterName();

            if (CheckSelect(MasterId[j], arraySelect)) {
                selected[j] = true;
            } else {
                selected[j] = false;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMultiChoiceItems(MasterName, selected, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int indexSelected,
                                boolean isChecked) {
                // Toggles stay in this local array; closing the dialog without the positive button
                // leaves Disease unchanged.
                selected[indexSelected] = isChecked;
            }
        });
        ab.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Pressing the positive button with nothing ticked leaves Disease empty, which
                // validateForm counts as missing.
                Disease = "";
                String selectedName = "";
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        Disease = Disease + MasterId[i] + "|";
                        selectedName =selectedName+ MasterName[i] + ",";

                    }
                }
                DiseaseEdt.setText(selectedName);
            }
        });
        ab.show();
    }

    /**
     * Same flow as the disease picker, applied to the insect master list and the Insect field.
     */
    private void ShowDialogInsect() {
        final boolean[] selected = new boolean[mInsectList.size()];
        String[] arraySelect = Insect.split("\\|");
        final String[] MasterId = new String[mInsectList.size()];
        final String[] MasterName = new String[mInsectList.size()];
        for (int j = 0; j < mInsectList.size(); j++) {
            MasterId[j] = mInsectList.get(j).getMasterId();
            MasterName[j] = mInsectList.get(j).getMasterName();

            if (CheckSelect(MasterId[j], arraySelect)) {
                selected[j] = true;
            } else {
                selected[j] = false;
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMultiChoiceItems(MasterName, selected, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int indexSelected,
                                boolean isChecked) {
                selected[indexSelected] = isChecked;
            }
        });
        ab.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Insect = "";
                String selectedName = "";
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        Insect = Insect + MasterId[i] + "|";
                        selectedName =selectedName+ MasterName[i] + ",";

                    }
                }
                InsectEdt.setText(selectedName);
            }
        });
        ab.show();
    }

    /**
     * Single-choice picker for watering, with the same preselect-or-0 rule as the fertilizer
     * pickers.
     */
    private void ShowDialogWatering() {
        int SelectPos = 0;
        String MasterId[] = new String[mwateringList.size()];
        String MasterName[] = new String[mwateringList.size()];
        for (int j = 0; j < mwateringList.size(); j++) {
            MasterId[j] = mwateringList.get(j).getMasterId();
            MasterName[j] = mwateringList.get(j).getMasterName();

            if (MasterId[j].equals(Watering)) {
                SelectPos = j;
            }
        }
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setSingleChoiceItems(MasterName, SelectPos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Watering = MasterId[item];
                WateringEdt.setText(MasterName[item]);
                dialog.dismiss();
            }
        });
        AlertDialog alert = alt_bld.create();
        alert.show();
    }

    /**
     * Returns whether MasterId equals any element of Select, using exact string comparison. An
     * empty-string element, such as the result of splitting "", never matches a real id.
     */
    private boolean CheckSelect(String MasterId,String[] Select) {
        boolean isSelect = false;
        for(int i=0; i < Select.length; i++){
            if(MasterId.equals(Select[i])){
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Shows the custom date-picker dialog titled with Name. On confirm it writes the formatted
     * date into EditDate and the epoch milliseconds into FertilizerRoundDate.
     */
    private void setCalendar(final EditText EditDate,String Name ) {
        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = (TextView)dialog2.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker)dialog2.findViewById(R.id.datePicker);
        Button ok = (Button)dialog2.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(Name);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                Calendar mcalendarDatePick = Calendar.getInstance();
                // DatePicker months are zero-based, like Calendar's, so no adjustment is needed.
                // Only year, month and day are replaced, so the stored milliseconds keep the
                // current time of day.
                mcalendarDatePick.set(year, month, day);

                SimpleDateFormat dateFormat1 = new SimpleDateFormat("d MMM yyyy");
                String Date = dateFormat1.format(mcalendarDatePick.getTime());
                FertilizerRoundDate = ""+mcalendarDatePick.getTimeInMillis();
                EditDate.setText(Date);

                dialog2.dismiss();
            }
        });
        dialog2.show();
        dialog2.setCancelable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the camera request code is handled; a cancelled capture
        // keeps the earlier image.
        if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
            // reSize reads the photo from the file saved by the camera intent. A null result
            // leaves DataImage and the preview as they were.
            Bitmap bitmap = reSize(imageFile);
            if(bitmap != null){
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is stored as JPEG at quality 80, and those bytes are what Save writes
                // and validateForm checks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DataImage = stream.toByteArray();
                Glide.with(InputChanceFarmer2.this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow closes the form without saving, while hardware back is ignored.
        if(id==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // hardware back is ignored on this form
    }
}
