/*
 * Runs a six-step form that records one sixth-period inspection of a plot in a cane year: disease,
 * insect, weed, yield estimate, cutting details, a suggestion and a photo. onCreate reads the plot
 * keys from the intent. database() then loads the locally stored record and the master lists,
 * setWidget() and setDataOld() fill the views, and setEvent() wires the listeners. syncData() may
 * then replace the record with the copy held in Firebase. Choices from dialogs live in String
 * fields, while typed values stay in the EditTexts until Save() copies both into a new
 * ModelPeriod6, inserts it locally and writes an event log.
 */
package tortador.toptoshirou.com.Chance;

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
import android.widget.Button;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod6;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class InputChance6 extends BaseActivity {

    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, CameraCV;
    EditText DiseaseEdt, InsectEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt , GroupCuttingEdt , CuttingTypeEdt ,WastedSpaceRaiEdt , WastedSpacePercentEdt , SuggestionEdt;
    ImageView ImageIV;
    RadioGroup WeedRG;
    File imageFile;
    /**
     * Disease and Insect hold master ids joined by "|", Weed holds "1" or "2", and CuttingType and
     * WastedSpacePercent hold a single master id. An empty string means nothing is chosen yet,
     * which is what validateForm and validateFormStep test for. isSuccess and Sent stay null until
     * Next is pressed on the last step.
     */
    String CreateBy = "" , Disease ="" , Insect ="" , Weed ="", CuttingType = "",WastedSpaceRai ="",WastedSpacePercent="" ,  isSuccess ,  Sent;
    /**
     * mPercentList is filled in database() rather than loaded from the master table, and it backs
     * both the wasted-space dialog and the reload of a saved percent.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingTypeList = new ArrayList<>();

    boolean isUpdate ;
    Button BackBtn ,NextBtn;
    ModelPeriod6 modelPeriod6;

    String KeyRef = "" , Area = "" , CaneYearId = "" , CaneYearName ="" , PlantCode ="";
    TextView CaneYearNameTV ,PlantCodeTV ,AreaTV;

    CardView StepImageCV;
    boolean canSeeAllMapInApp;
    /**
     * Guards the two evaluation watchers against feeding each other. It is true only while one
     * watcher is inside setText on the other field.
     */
    boolean isCalEvaluation = false;
    public static final  int RC_UPLOAD_CAMERA = 101;
    /**
     * Index of the visible card, from 0 to 5. Next raises it to 6 only for the moment in which the
     * save decision is made, and lowers it back to 5 if the user is asked about a draft.
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_6);
        // The order matters: database() must load modelPeriod6 and the lists before setWidget()
        // calls setDataOld(). setEvent() needs the views found by setWidget(). syncData() runs
        // last because its callback refills those same views.
        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef =  intent.getStringExtra("KeyRef");
        CaneYearId =  intent.getStringExtra("CaneYearId");
        CaneYearName =  intent.getStringExtra("CaneYearName");
        PlantCode =  intent.getStringExtra("PlantCode");
        Area =  intent.getStringExtra("Area");
        // Clearing the image first means only the record loaded in setDataOld, or a new camera
        // result, can supply DataImage for this screen.
        DataImage = null;
        database();
        setWidget();
        setEvent();
        syncData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void syncData() {
        // Without a network connection the form works only on the local record loaded in
        // database().
        if (!isNetworkAvailable()){
            return;
        }
        mRootRef = getFirebaseMaster();
        // Reads the period record once from inst1/tx/<CaneYearId>/periods/<KeyRef>/<P6>. It does
        // not keep listening, so later server changes do not reach an open form.
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods")
                .child(KeyRef).child(P6).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    MPeriod6 mPeriod6 = dataSnapshot.getValue(MPeriod6.class);
                    // Save() always stores SentSuccess "0", so a record saved from this screen
                    // keeps its local values and the server copy is ignored.
                    if (modelPeriod6.getSentSuccess() != null){
                        if (modelPeriod6.getSentSuccess().equals("0")) {
                            return;
                        }
                    }
                    // Replaces the local model with the server data and refills the widgets.
                    // isUpdate is recomputed from the server record's create date.
                    modelPeriod6 = addModelP6(mPeriod6 , CaneYearId ,KeyRef ,PlantCode);
                    isUpdate = modelPeriod6.getCreateDate() != null;
                    setDataOld();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Loads everything the form reads before any view exists. It takes the creator key from the
     * access log, builds the percent choices, loads three master lists by key and reads the stored
     * period record for this KeyRef and CaneYearId.
     */
    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // Builds 21 entries in steps of 5. For example, percent 15 gives id "15" and name "15%",
        // and the last entry is id "100", name "100%".
        for (int percent = 0 ; percent<=100 ; percent+=5){
            ModelMasterNormal mm = new ModelMasterNormal();
            mm.setMasterId( percent+"");
            mm.setMasterName(percent+"%");
            mPercentList.add(mm);
        }

        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mCuttingTypeList = functionMasterNormal.getModelListByKey("cuttingType");

        // isUpdate is true when the stored record already has a create date. Save() uses this to
        // keep the original creator and create date instead of stamping new ones.
        modelPeriod6 = functionPeriod6.getModelByKeyRef_CaneYearId(KeyRef , CaneYearId);
        if (modelPeriod6.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }

    }

    private void setWidget() {
        Step1CV = (CardView) findViewById(R.id.Step1CV);
        Step2CV = (CardView) findViewById(R.id.Step2CV);
        Step3CV = (CardView) findViewById(R.id.Step3CV);
        Step4CV = (CardView) findViewById(R.id.Step4CV);
        Step5CV = (CardView) findViewById(R.id.Step5CV);
        StepImageCV = (CardView) findViewById(R.id.StepImageCV);

        DiseaseEdt = (EditText) findViewById(R.id.DiseaseEdt);
        InsectEdt = (EditText) findViewById(R.id.InsectEdt);
        EvaluationTonPerRaiEdt = (EditText) findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = (EditText) findViewById(R.id.EvaluationTotalTonEdt);
        GroupCuttingEdt = (EditText) findViewById(R.id.GroupCuttingEdt);
        CuttingTypeEdt = (EditText) findViewById(R.id.CuttingTypeEdt);
        WastedSpaceRaiEdt = (EditText) findViewById(R.id.WastedSpaceRaiEdt);
        WastedSpacePercentEdt = (EditText) findViewById(R.id.WastedSpacePercentEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);

        WeedRG = (RadioGroup) findViewById(R.id.WeedRG);

        CaneYearNameTV =  (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV =  (TextView) findViewById(R.id.PlantCodeTV);
        AreaTV =  (TextView) findViewById(R.id.AreaTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.ImageIV);

        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);

        // Attaching the watchers before setDataOld() means the saved ton values pass through them
        // when loaded, so each field is recalculated from the other and rounded to two decimals.
        setEvaluationInput();
        setDataOld();
    }

    // The two fields update each other; isCalEvaluation skips the change made by the other watcher.
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isCalEvaluation){
                    try{
                        if (!charSequence.toString().isEmpty()) {
                            // A value above 40 raises an alert and empties this field, which in
                            // turn empties the total through the code below.
                            if (Double.parseDouble(charSequence.toString()) > 40){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                charSequence =  "";
                                EvaluationTonPerRaiEdt.setText("");
                            }else {
                                // Only the local copy is normalized, for the calculation; the text
                                // in the field stays as typed. For example, "12." parses to 12.0
                                // and is used as "12.0".
                                charSequence =  (Double.parseDouble(charSequence.toString()))+"";
                            }
                        }
                    }catch (Exception e){
                        charSequence =  "";
                        EvaluationTonPerRaiEdt.setText("");
                    }
                    // The flag is set before setText because setText runs the other watcher at
                    // once. That watcher sees true, resets the flag to false and returns without
                    // writing back into this field.
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()){
                        // Total is ton per rai times the plot area. With 12 typed and Area "10",
                        // this sets the total field to "120.00".
                        double totalTon = Double.parseDouble(charSequence.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", totalTon));
                    }else {
                        EvaluationTotalTonEdt.setText("");
                    }
                }else {
                    isCalEvaluation = false ;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isCalEvaluation){
                    try{
                        if (!charSequence.toString().isEmpty()) {
                            // The limit here is whatever maxEvaluationTotalTon returns for the
                            // plot area. A larger total clears the field and shows the same alert
                            // text as the ton-per-rai check.
                            if (Double.parseDouble(charSequence.toString()) > maxEvaluationTotalTon(Double.parseDouble(Area))){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                charSequence =  "";
                                EvaluationTotalTonEdt.setText("");
                            }else {
                                charSequence =  (Double.parseDouble(charSequence.toString()))+"";
                            }
                        }
                    }catch (Exception e){
                        charSequence =  "";
                        EvaluationTotalTonEdt.setText("");
                    }
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()){
                        // This is the reverse of the other watcher. With a total of 120 and Area
                        // "8", the ton-per-rai field becomes "15.00".
                        double tonPerRai = Double.parseDouble(charSequence.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", tonPerRai));
                    }else {
                        EvaluationTonPerRaiEdt.setText("");
                    }

                }else {
                    isCalEvaluation = false ;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    /**
     * Copies a loaded modelPeriod6 into both the String fields and the widgets. It runs once from
     * setWidget() and again when syncData() gets a server record. Each block acts only when its
     * model value is non-null, so missing values keep their current state.
     */
    private void setDataOld() {
        if (modelPeriod6.getWastedSpacePercent() != null) {
            WastedSpacePercent = modelPeriod6.getWastedSpacePercent();
            String[] Code = new String[mPercentList.size()];
            String[] Name = new String[mPercentList.size()];
            for (int i = 0; i < mPercentList.size(); i++) {
                Code[i] = mPercentList.get(i).getMasterId();
                Name[i] = mPercentList.get(i).getMasterName();

                if (Code[i].equals(WastedSpacePercent)) {
                    WastedSpacePercentEdt.setText(Name[i]);
                }
            }
        }
        if (modelPeriod6.getDisease() != null) {
            Disease = modelPeriod6.getDisease();
            String names = "";
            String[] pMasterSplit;
            // Stored ids are split on "|", and trailing empty parts are dropped by split. With
            // master ids 1, 2 and 3 named A, B and C, the stored value "1|3|" gives ["1","3"]. The
            // loop then builds "A|" and, since 3 is the last master entry, appends "C", for "A|C".
            pMasterSplit = modelPeriod6.getDisease().split("\\|");
            String[] Code = new String[mDiseaseList.size()];
            String[] Name = new String[mDiseaseList.size()];
            for (int i = 0; i < mDiseaseList.size(); i++) {
                Code[i] = mDiseaseList.get(i).getMasterId();
                Name[i] = mDiseaseList.get(i).getMasterName();

                if (CheckSelect(Code[i], pMasterSplit)) {
                    if (i == (mDiseaseList.size() - 1)) {
                        names += Name[i];
                    } else {
                        names += Name[i] + "|";
                    }
                }
            }
            DiseaseEdt.setText(names);
        }

        if (modelPeriod6.getInsect() != null) {
            Insect = modelPeriod6.getInsect();
            String names = "";
            String[] pMasterSplit;
            pMasterSplit = modelPeriod6.getInsect().split("\\|");
            String[] Code = new String[mInsectList.size()];
            String[] Name = new String[mInsectList.size()];
            for (int i = 0; i < mInsectList.size(); i++) {
                Code[i] = mInsectList.get(i).getMasterId();
                Name[i] = mInsectList.get(i).getMasterName();

                if (CheckSelect(Code[i], pMasterSplit)) {
                    if (i == (mInsectList.size() - 1)) {
                        names += Name[i];
                    } else {
                        names += Name[i] + "|";
                    }
                }
            }
            InsectEdt.setText(names);
        }

        // The single stored id is matched against the cutting-type master list. Only its display
        // name is shown in the field; CuttingType keeps the id.
        if (modelPeriod6.getCuttingType() != null) {
            CuttingType = modelPeriod6.getCuttingType();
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

        // Relies on the radio group's first child being the "1" answer and its second child being
        // "2". Any other stored value leaves both buttons unchecked.
        if (modelPeriod6.getWeed() != null) {
            Weed = modelPeriod6.getWeed();
            if (Weed.equals("1")){
                RadioButton radioButton = (RadioButton) WeedRG.getChildAt(0);
                radioButton.setChecked(true);
            }else if (Weed.equals("2")){
                RadioButton radioButton = (RadioButton) WeedRG.getChildAt(1);
                radioButton.setChecked(true);
            }
        }

        // Setting these texts runs the evaluation watchers. The total set next therefore
        // recomputes ton per rai from it, which leaves ton per rai shown with two decimals.
        if (modelPeriod6.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod6.getEvaluationTonPerRai());
        }

        if (modelPeriod6.getEvaluationTotalTon() != null) {
            EvaluationTotalTonEdt.setText(modelPeriod6.getEvaluationTotalTon());
        }
        if (modelPeriod6.getGroupCutting() != null) {
            GroupCuttingEdt.setText(modelPeriod6.getGroupCutting());
        }

        if (modelPeriod6.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod6.getSuggestion());
        }

        // The stored image bytes become DataImage, so validation sees a photo without taking a new
        // one.
        if (modelPeriod6.getImage() != null) {
            DataImage = modelPeriod6.getImage();
            Glide.with(this).load(DataImage).crossFade().into(ImageIV);
        }


    }

    private void setEvent() {
        // In view-all mode both buttons are hidden and StepInput() is never called. The cards keep
        // the visibility they have in the layout, and no save can start from this screen.
        if (canSeeAllMapInApp){
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        }else{
            StepInput();
        }
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);

        // The area is shown with grouping and two decimals. For example, "1234.5" displays as
        // "1,234.50".
        AreaTV.setText(String.format("%,.2f" , Double.parseDouble(Area)));

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button is identified by its label. The button whose text is มี sets
                // "1"; any other checked button sets "2".
                RadioButton even = (RadioButton) findViewById(i);
                if (even.getText().toString().equals("มี")){
                    Weed = "1";
                }else{
                    Weed = "2";
                }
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

        CuttingTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogCuttingType();
            }
        });

        WastedSpacePercentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogWastedSpacePercent();
            }
        });

        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera writes the photo into imageFile through a FileProvider URI whose
                // authority is the package name plus ".provider". onActivityResult later reads
                // that same file.
                imageFile = createTempFile(imageFile);
                Intent cam_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cam_intent.setPackage(getString(R.string.package_camera));
                // When isInstalled returns false, the store page for the configured camera package
                // is opened instead, and a toast asks the user to install it.
                if (isInstalled(cam_intent)) {
                    cam_intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputChance6.this, getPackageName() + ".provider",
                            imageFile));
                    startActivityForResult(Intent.createChooser(cam_intent, "Take a picture with"), REQUEST_CAMERA );
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputChance6.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the checks for the current step must pass before advancing. StepInput()
                // then shows the next card.
                if (!validateFormStep()) {
                    return;
                }
                Step = Step + 1 ;
                StepInput();
                // Step 6 has no card in StepInput(), so reaching it only triggers the save
                // decision. The step 3 check guarantees that WastedSpacePercent is set by then, so
                // it can be parsed here.
                if(Step == 6){
                    // Wasted rai is the area times the chosen percent. With Area "10" and percent
                    // "15", 10 × 0.15 = 1.5, stored as "1.50".
                    double wastedRai = Double.parseDouble(Area) * ( Double.parseDouble(WastedSpacePercent)/100);
                    WastedSpaceRai =  String.format("%.2f" , wastedRai);
                    if(validateForm()) {
                       isSuccess = "1";
                        Sent = "0";
                    }else {
                        isSuccess = "0";
                        Sent = "";
                    }
                    // Sent ends as "0" on both branches because it is assigned again after the
                    // if/else.
                    Sent = "0";
                    if(isSuccess.equals("1")){
                        Save();
                    }else{
                        // Step goes back to 5 so the photo card remains current if the user
                        // cancels. Choosing the positive button saves the incomplete record with
                        // isSuccess "0".
                        Step = Step - 1 ;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance6.this);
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
                // Back is hidden on step 0 by StepInput(), so this button cannot lower Step below
                // 0.
                Step = Step - 1 ;
                StepInput();
            }
        });
    }

    /**
     * Builds a new ModelPeriod6 from the String fields and the current EditText texts, then
     * inserts it through functionPeriod6. The same millisecond timestamp is used for the update
     * date, for the create date on a new record, and for the log entry.
     */
    private void Save(){
        String DateNow = Calendar.getInstance().getTimeInMillis() + "";
        ModelPeriod6 modelPeriod6Insert = new ModelPeriod6();
        // On an update, the creator and create date are copied from the record loaded earlier.
        // Only the update fields take the current user and time.
        if (isUpdate) {
            modelPeriod6Insert.setCreateBy(modelPeriod6.getCreateBy());
            modelPeriod6Insert.setCreateDate(modelPeriod6.getCreateDate());
        } else {
            modelPeriod6Insert.setCreateBy(CreateBy);
            modelPeriod6Insert.setCreateDate(DateNow);
        }
        modelPeriod6Insert.setUpdateBy(CreateBy);
        modelPeriod6Insert.setUpdateDate(DateNow);
        modelPeriod6Insert.setKeyRef(KeyRef);
        modelPeriod6Insert.setPlantCode(PlantCode);
        modelPeriod6Insert.setCaneYearId(CaneYearId);
        modelPeriod6Insert.setDisease(Disease);
        modelPeriod6Insert.setInsect(Insect);
        modelPeriod6Insert.setWeed(Weed);
        // Typed values are read from the widgets at save time, so any text still in a field is
        // what gets stored, even on a draft.
        modelPeriod6Insert.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod6Insert.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod6Insert.setGroupCutting(GroupCuttingEdt.getText().toString());
        modelPeriod6Insert.setCuttingType(CuttingType);
        modelPeriod6Insert.setWastedSpaceRai(WastedSpaceRai);
        modelPeriod6Insert.setWastedSpacePercent(WastedSpacePercent);
        modelPeriod6Insert.setSuggestion(SuggestionEdt.getText().toString());
        modelPeriod6Insert.setIsSuccess(isSuccess);
        modelPeriod6Insert.setSentSuccess(Sent);
        modelPeriod6Insert.setImage(DataImage);
        functionPeriod6.insert(modelPeriod6Insert);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // finish() only requests that the activity close. The log insert below still runs within
        // this same call.
        finish();
        ///log
        setEventLog(DateNow);
    }

    /**
     * Writes one event-log row for this save, with the same timestamp, the plot keys, an empty
     * farmer id, alert "0" and active "1".
     */
    private void setEventLog(String dateNow) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(dateNow);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(dateNow);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 6");
        modelEventLog.setDescription("บันทึกงวด 6");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * Checks that every part of the record is present, including the wasted rai computed just
     * before it. A false result makes the save a draft instead of blocking it.
     */
    private boolean validateForm() {
        if (Disease.isEmpty()) {
            return false;
        }
        if (Insect.isEmpty()) {
            return false;
        }
        if (Weed.isEmpty()) {
            return false;
        }
        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (GroupCuttingEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (CuttingType.isEmpty()) {
            return false;
        }
        if (WastedSpaceRai.isEmpty()) {
            return false;
        }
        if (WastedSpacePercent.isEmpty()) {
            return false;
        }
        if (DataImage == null) {
            return false;
        }

        return true;
    }

    /**
     * Checks only the inputs that belong to the current Step. Step 4, the suggestion card, has no
     * check and always passes. Values chosen from dialogs are reported with alertBase, while typed
     * fields get an inline error and focus.
     */
    private boolean validateFormStep() {
        if (Step == 0 && Disease.isEmpty()){
            alertBase("กรุณาเลือก โรค");
            return false;
        }
        if (Step == 0 && Insect.isEmpty()){
            alertBase("กรุณาเลือก แมลง");
            return false;
        }
        if (Step == 1 && Weed.isEmpty()){
            alertBase("กรุณาเลือก วัชพืช");
            return false;
        }

        if (Step == 2 && EvaluationTonPerRaiEdt.getText().toString().isEmpty()){
            EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน");
            EvaluationTonPerRaiEdt.requestFocus();
            return false;
        }

        if (Step == 2 && EvaluationTotalTonEdt.getText().toString().isEmpty()){
            EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน");
            EvaluationTotalTonEdt.requestFocus();
            return false;
        }
        if (Step == 3 && GroupCuttingEdt.getText().toString().isEmpty()){
            GroupCuttingEdt.setError("กรุณากรอกเลขกลุ่มตัด");
            GroupCuttingEdt.requestFocus();
            return false;
        }

        if (Step == 3 && CuttingType.isEmpty()){
            alertBase("กรุณาเลือก ประเภทการตัด");
            return false;
        }
        if (Step == 3 && WastedSpacePercent.isEmpty()){
            alertBase("กรุณาเลือก พื้นที่สูญเสีย");
            return false;
        }

        // Step 5 is the photo card, so Next there needs DataImage, either from the loaded record
        // or from the camera.
        if (Step == 5 && DataImage == null){
            alertBase("กรุณาถ่ายภาพแปลงอ้อย");
            return false;
        }

        return true;
    }

    /**
     * Shows exactly one card for steps 0 to 5 and sets the button labels. A Step with no matching
     * case, such as 6, leaves the views as they are and only hides the keyboard.
     */
    private void StepInput() {
        switch (Step) {
            case 0:
                Step1CV.setVisibility(View.VISIBLE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.GONE);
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
                StepImageCV.setVisibility(View.GONE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("ถัดไป");
                // Steps 3 and 4 set the Next button to gray and step 5 sets it to green. Going
                // back from step 5 therefore turns it gray again.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            case 4:
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.GONE);
                Step5CV.setVisibility(View.VISIBLE);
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
                StepImageCV.setVisibility(View.VISIBLE);
                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");
                NextBtn.setText("บันทึก");
                NextBtn.setBackgroundResource(R.drawable.custom_btn_green);
                break;
        }
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Opens a multi-choice list with the entries already in Disease pre-checked. On confirm it
     * rebuilds Disease from the checked ids.
     */
    private void ShowDialogDisease() {
        int size = mDiseaseList.size();
        final boolean[] Select = new boolean[size];
        String[] pMasterSplit;
        pMasterSplit = Disease.split("\\|");
        final String[] MasterId = new String[size];
        final String[] MasterName = new String[size];
        for (int i = 0; i < mDiseaseList.size(); i++) {
            MasterId[i] = mDiseaseList.get(i).getMasterId();
            MasterName[i] = mDiseaseList.get(i).getMasterName();
            if (CheckSelect(MasterId[i], pMasterSplit)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The Select array is shared with the positive-button handler. Taps only update it, and
        // Disease changes only when the choice is confirmed.
        builder.setMultiChoiceItems(MasterName, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String names = "";
                Disease = "";
                boolean check = false;
                String KeyId = "";
                String KeyName = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        // Each checked id is followed by "|". For example, checking ids 2 and 5
                        // gives "2|5|", and the field shows the names joined by commas.
                        Disease += MasterId[i] + "|";
                        names += MasterName[i] + ",";
                        if (MasterName[i].equals("ไม่มี")){
                            KeyId = MasterId[i];
                            KeyName = MasterName[i];
                            check = true ;
                        }
                    }
                }
                // If the entry named ไม่มี is among the checked ones, every other choice is
                // dropped. Disease becomes just that id, with no trailing "|", and an alert
                // explains why.
                if (check){
                    names = KeyName;
                    Disease = KeyId;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }
                DiseaseEdt.setText(names);
            }
        });
        builder.show();
    }

    private void ShowDialogInsect() {
        int size = mInsectList.size();
        final boolean[] Select = new boolean[size];
        String[] pMasterSplit;
        pMasterSplit = Insect.split("\\|");
        final String[] MasterId = new String[size];
        final String[] MasterName = new String[size];
        for (int i = 0; i < mInsectList.size(); i++) {
            MasterId[i] = mInsectList.get(i).getMasterId();
            MasterName[i] = mInsectList.get(i).getMasterName();
            if (CheckSelect(MasterId[i], pMasterSplit)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(MasterName, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String names = "";
                Insect = "";
                // Works like the disease dialog, except that the loop stops at the ไม่มี entry.
                // Any choices before it are replaced by that id alone, and entries after it are
                // not looked at.
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        Insect += MasterId[i] + "|";
                        names += MasterName[i] + ",";
                        if (MasterName[i].equals("ไม่มี")){
                            Insect = MasterId[i];
                            names = MasterName[i] ;
                            alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                            break;
                        }
                    }
                }
                InsectEdt.setText(names);
            }
        });
        builder.show();
    }

    /**
     * Single choice: tapping an item stores its id at once and closes the dialog, with no confirm
     * button.
     */
    private void ShowDialogCuttingType() {
        final String[] MasterId = new String[mCuttingTypeList.size()];
        final String[] MasterName = new String[mCuttingTypeList.size()];
        int checked = 0;
        for (int i = 0; i < mCuttingTypeList.size(); i++) {
            MasterId[i] = mCuttingTypeList.get(i).getMasterId();
            MasterName[i] = mCuttingTypeList.get(i).getMasterName();
            if (MasterId[i].equals(CuttingType)) {
                checked = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(MasterName, checked ,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CuttingType = MasterId[which];
                CuttingTypeEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void ShowDialogWastedSpacePercent() {
        final String[] MasterId = new String[mPercentList.size()];
        final String[] MasterName = new String[mPercentList.size()];
        // If the current value matches no entry, including when nothing is chosen yet, the first
        // item is shown as selected. WastedSpacePercent still stays empty until an item is tapped.
        int checked = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            MasterId[i] = mPercentList.get(i).getMasterId();
            MasterName[i] = mPercentList.get(i).getMasterName();
            if (MasterId[i].equals(WastedSpacePercent)) {
                checked = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(MasterName, checked ,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WastedSpacePercent = MasterId[which];
                WastedSpacePercentEdt.setText(MasterName[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Exact string match against each split part. An empty stored value splits to [""], so it
     * matches no master id unless that id is itself empty.
     */
    private boolean CheckSelect(String Key, String[] arrayS) {
        boolean found = false;
        for (int i = 0; i < arrayS.length; i++) {
            if (Key.equals(arrayS[i])) {
                found = true;
            }
        }
        return found;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo was already written into imageFile by the camera app, so the returned intent's
        // data is not read. A cancelled capture or a null result from reSize leaves DataImage as
        // it was.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Bitmap bitmap = reSize(imageFile);
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The resized bitmap is stored as JPEG bytes at quality 80. These bytes are what
                // Save() writes into the record.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DataImage = stream.toByteArray();
                Glide.with(this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Pressing Up closes the form without saving, and the event is still passed on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Because super is not called, the system back key does nothing here. The form can be left
     * only by Up or after a save.
     */
    @Override
    public void onBackPressed() {

    }
}
