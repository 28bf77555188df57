/*
 * Collects the third-period survey for one cane plot as a seven-panel wizard and saves it to the
 * local period-3 table. onCreate reads the plot identity from the intent. database() then loads
 * the master pick lists and any stored local record, setWidget binds views and fills them from
 * that record, and setEvent wires the pickers and navigation. syncData may later replace the
 * record with the server copy and refill the form. Each picker writes a code into a String field
 * while its EditText shows only the matching name, and Save reads those code fields together with
 * the free-text inputs. Next validates the visible panel before advancing, and after the last
 * panel a whole-form check decides whether the record is saved as complete or as a draft.
 */
package tortador.toptoshirou.com.Chance;

import android.app.Activity;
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
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod3;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InputChance3 extends BaseActivity {
    EditText FertilizerModeEdt,fertilizerTypeEdt,FertilizerRound3Edt,AmountFertilizerRound3Edt,FertilizerRound3DateEdt,GerminationPercent3Edt,DiseaseEdt,InsectEdt,WateringEdt,AmountWateringEdt,AmountFoliarFertilizerEdt;
    EditText caneVarietiesTonEdt,weedingEdt,weedingMethodEdt,reasonsNoWeedingEdt,weedingToolsEdt,weedingChemicalEdt,weedingChemicalRateEdt;
    RadioGroup FoliarFertilizerRG,InjectableWeedRG,WeedRG;
    EditText EvaluationTonPerRaiEdt,EvaluationTotalTonEdt,SuggestionEdt;
    /**
     * Selected master codes, kept apart from the EditTexts, which show names only. Multi-select
     * fields hold codes joined with '|', and single-select and radio fields hold one code. An
     * empty string means "not chosen yet", which is what both validators test.
     */
    String CreateBy="",FertilizerMode="",fertilizerType="",FertilizerRound3="",FertilizerRoundDate="",GerminationPercent3="",Disease="",Insect="",Watering="",FoliarFertilizer="",InjectableWeed="",Weed="",weeding="",weedingMethod="",reasonsNoWeeding="",weedingTools="",weedingChemical="";
    /**
     * Germination choices are generated in database() instead of being read from the master table
     * like the other lists.
     */
    ArrayList<ModelMasterNormal> mPercentList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerModeList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerTypeList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerRound3List=new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingMethodList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mReasonsNoWeedingList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingToolsList=new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingChemicalList=new ArrayList<>();

    /**
     * Plot identity from the launching intent. Area is parsed as a number for the header and for
     * both evaluation conversions, so it has to be numeric text.
     */
    String KeyRef="",Area="",CaneYearId="",CaneYearName="",PlantCode="";
    /**
     * Completion flag and send flag written into the saved record; the Next handler sets both just
     * before Save runs.
     */
    String isSuccess,Sent;

    LinearLayout layoutFertilizerLL,reasonsNoWeedingLL,weedingMethodLL,weedingLL,weedingToolsLL,weedingChemicalLL,weedingChemicalRateLL;
    /**
     * Set while one evaluation field is writing into the other, so that the receiving field's
     * watcher skips its own conversion.
     */
    boolean isCalEvaluation=false;ModelPeriod3 modelPeriod3;
    /**
     * isUpdate is true when the loaded record already has a create date, which makes Save keep the
     * original creator and date. canSeeAllMapInApp hides the wizard navigation.
     */
    boolean isUpdate,canSeeAllMapInApp;
    /**
     * Camera output target. It is recreated before each capture and read back in onActivityResult.
     */
    File imageFile;
    public static final int RC_UPLOAD_CAMERA=101;
    TextView CaneYearNameTV,PlantCodeTV,AreaTV;
    CardView Step1CV,Step2CV,Step3CV,Step4CV,Step5CV,Step6CV,StepImageCV;
    CardView CameraCV;
    ImageView ImageIV;
    Button BackBtn,NextBtn;
    /**
     * Index of the visible wizard panel, from 0 to 6. Reaching 7 triggers the final validation and
     * save.
     */
    int Step=0;


    /**
     * Order matters here. database() must load the lists and the record before setWidget fills the
     * views from them. setEvent attaches the radio and picker listeners after that first fill, so
     * the fill does not fire them. syncData runs last because its callback refills the views with
     * those listeners already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_3);
        Intent intent=getIntent();
        canSeeAllMapInApp=intent.getBooleanExtra("canSeeAllMapInApp",false);
        KeyRef=intent.getStringExtra("KeyRef");
        CaneYearId=intent.getStringExtra("CaneYearId");
        CaneYearName=intent.getStringExtra("CaneYearName");
        PlantCode=intent.getStringExtra("PlantCode");
        Area=intent.getStringExtra("Area");
        // DataImage is shared with the base class. Clearing it here makes the image check fail
        // until a stored photo or a new capture sets it.
        DataImage=null;
        database();
        setWidget();
        setEvent();
        syncData();
        // Enables the toolbar up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Does nothing when offline, leaving the local record in place. Otherwise it performs one read
     * of this plot's period node under the crop year. Read errors are ignored, and the form keeps
     * what database() loaded.
     */
    private void syncData() {
        if (!isNetworkAvailable()) return;
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef).child(P3).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node means the server has nothing for this plot yet, so the local
                // values stay on screen.
                if (dataSnapshot.exists()) {
                    MPeriod3 mPeriod3=dataSnapshot.getValue(MPeriod3.class);
                    // A local record that has not been sent yet is kept over the server copy
                    if(modelPeriod3.getSentSuccess()!=null) {
                        if(modelPeriod3.getSentSuccess().equals("0"))
                            return;
                    }
                    // The server copy is converted to the local model, isUpdate is recomputed from
                    // its create date, and setDataOld refills every view. Because setEvent has
                    // already run, radio checks made during this refill fire their listeners.
                    modelPeriod3=addModelP3(mPeriod3, CaneYearId
                            , KeyRef, PlantCode);
                    isUpdate=modelPeriod3.getCreateDate()!=null;
                    setDataOld();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Must run before setWidget, because setDataOld reads both the master lists and modelPeriod3.
     * CreateBy becomes the logged-in user's key and is stamped as creator or updater when saving.
     */
    private void database() {
        DatabaseOpen();
        CreateBy=functionAccessLog.getdataModel().getKeyRef();
        // Builds 21 choices with ids "0", "5", … "100" and names "0%" to "100%". For example, i=35
        // gives id "35" and name "35%", so a stored germination value of "35" is shown as "35%".
        for(int i=0;i<=100;i+=5){
            ModelMasterNormal normal=new ModelMasterNormal();
            normal.setMasterId(i+"");
            normal.setMasterName(i+"%");
            mPercentList.add(normal);
        }

        mFertilizerModeList=functionMasterNormal.getModelListByKey("fertilizerMode");
        mFertilizerTypeList=functionMasterNormal.getModelListByKey("fertilizerType");
        mFertilizerRound3List=functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList=functionMasterNormal.getModelListByKey("disease");
        mInsectList=functionMasterNormal.getModelListByKey("insect");
        mwateringList=functionMasterNormal.getModelListByKey("watering");
        mWeedingList=functionMasterNormal.getModelListByKey("weeding");
        mWeedingMethodList=functionMasterNormal.getModelListByKey("weedingMethod");
        mReasonsNoWeedingList=functionMasterNormal.getModelListByKey("reasonsNoWeeding");
        mWeedingToolsList=functionMasterNormal.getModelListByKey("weedingTools");
        mWeedingChemicalList=functionMasterNormal.getModelListByKey("weedingChemical");

        // The stored local record for this plot and crop year. A record without a create date
        // counts as new for Save.
        modelPeriod3=functionPeriod3.getModelByKeyRef_CaneYearId(KeyRef,CaneYearId);
        if(modelPeriod3.getCreateDate()!=null){
            isUpdate=true;
        }else{isUpdate=false;}

    }

    /**
     * Binds every view, then hides the fertilizer detail block and all six weeding blocks until an
     * answer reveals them. The evaluation watchers are installed before setDataOld runs, so values
     * restored there already pass through those watchers.
     */
    private void setWidget() {
        Step1CV=(CardView)findViewById(R.id.Step1CV);
        Step2CV=(CardView)findViewById(R.id.Step2CV);
        Step3CV=(CardView)findViewById(R.id.Step3CV);
        Step4CV=(CardView)findViewById(R.id.Step4CV);
        Step5CV=(CardView)findViewById(R.id.Step5CV);
        Step6CV=(CardView)findViewById(R.id.Step6CV);
        StepImageCV=(CardView)findViewById(R.id.StepImageCV);

        layoutFertilizerLL=(LinearLayout)findViewById(R.id.layoutFertilizerLL);
        FertilizerModeEdt=(EditText)findViewById(R.id.FertilizerModeEdt);
        fertilizerTypeEdt=(EditText)findViewById(R.id.fertilizerTypeEdt);
        FertilizerRound3Edt=(EditText)findViewById(R.id.FertilizerRound3Edt);
        AmountFertilizerRound3Edt=(EditText)findViewById(R.id.AmountFertilizerRound3Edt);
        FertilizerRound3DateEdt=(EditText)findViewById(R.id.FertilizerRound3DateEdt);
        GerminationPercent3Edt=(EditText)findViewById(R.id.GerminationPercent3Edt);
        DiseaseEdt=(EditText)findViewById(R.id.DiseaseEdt);
        InsectEdt=(EditText)findViewById(R.id.InsectEdt);
        WateringEdt=(EditText)findViewById(R.id.WateringEdt);
        AmountWateringEdt=(EditText)findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt=(EditText)findViewById(R.id.AmountFoliarFertilizerEdt);
        caneVarietiesTonEdt=(EditText)findViewById(R.id.caneVarietiesTonEdt);
        EvaluationTonPerRaiEdt=(EditText)findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt=(EditText)findViewById(R.id.EvaluationTotalTonEdt);
        SuggestionEdt=(EditText)findViewById(R.id.SuggestionEdt);

        weedingLL=(LinearLayout)findViewById(R.id.weedingLL);
        weedingMethodLL=(LinearLayout)findViewById(R.id.weedingMethodLL);
        weedingToolsLL=(LinearLayout)findViewById(R.id.weedingToolsLL);
        weedingChemicalLL=(LinearLayout)findViewById(R.id.weedingChemicalLL);
        weedingChemicalRateLL=(LinearLayout)findViewById(R.id.weedingChemicalRateLL);
        reasonsNoWeedingLL=(LinearLayout)findViewById(R.id.reasonsNoWeedingLL);

        weedingEdt=(EditText)findViewById(R.id.weedingEdt);
        weedingMethodEdt=(EditText)findViewById(R.id.weedingMethodEdt);
        weedingToolsEdt=(EditText)findViewById(R.id.weedingToolsEdt);
        weedingChemicalEdt=(EditText)findViewById(R.id.weedingChemicalEdt);
        weedingChemicalRateEdt=(EditText)findViewById(R.id.weedingChemicalRateEdt);
        reasonsNoWeedingEdt=(EditText)findViewById(R.id.reasonsNoWeedingEdt);

        FoliarFertilizerRG=(RadioGroup)findViewById(R.id.FoliarFertilizerRG);
        InjectableWeedRG=(RadioGroup)findViewById(R.id.InjectableWeedRG);
        WeedRG=(RadioGroup)findViewById(R.id.WeedRG);


        CaneYearNameTV=(TextView)findViewById(R.id.CaneYearNameTV);
        PlantCodeTV=(TextView)findViewById(R.id.PlantCodeTV);
        AreaTV=(TextView) findViewById(R.id.AreaTV);


        CameraCV=(CardView)findViewById(R.id.CameraCV);
        ImageIV=(ImageView)findViewById(R.id.ImageIV);

        BackBtn=(Button)findViewById(R.id.BackBtn);
        NextBtn=(Button)findViewById(R.id.NextBtn);
        // Start hidden. setDataOld, setLayoutFertilizer and validateLayoutWeed show them again
        // depending on the restored or chosen codes.
        layoutFertilizerLL.setVisibility(View.GONE);
        weedingLL.setVisibility(View.GONE);
        weedingMethodLL.setVisibility(View.GONE);
        reasonsNoWeedingLL.setVisibility(View.GONE);
        weedingToolsLL.setVisibility(View.GONE);
        weedingChemicalLL.setVisibility(View.GONE);
        weedingChemicalRateLL.setVisibility(View.GONE);
        // ValidateDecimalNumber from the base class is applied to the two rate inputs.
        ValidateDecimalNumber(AmountFertilizerRound3Edt,"");
        ValidateDecimalNumber(weedingChemicalRateEdt,"");
        setEvaluationInput();
        setDataOld();

    }



    /**
     * Keeps ton-per-rai and total tons consistent through the plot area: total = rate × Area and
     * rate = total ÷ Area, each shown with two decimals. With Area "5", typing 12 in ton-per-rai
     * writes 60.00 to the total, and typing 60 in the total writes 12.00 back. A third watcher
     * limits the tons kept for cane varieties.
     */
    private void setEvaluationInput() {
        // isCalEvaluation keeps the ton-per-rai and total-ton fields from updating each other in a loop
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace of the flag: a user edit arrives with the flag false. The flag is set true
                // before writing the total, the total's watcher sees true and only resets it to
                // false, so the update stops after one hop.
                if (!isCalEvaluation) {
                    String data=s.toString();
                    try {
                        if(!data.isEmpty()) {
                            // Rates above 40 are rejected with an alert, and text that fails to
                            // parse lands in the catch; both cases clear the field. Clearing
                            // re-enters this watcher with empty text, which blanks the total as
                            // well.
                            if(Double.parseDouble(data)>40){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                data="";
                                EvaluationTonPerRaiEdt.setText("");
                            }else{
                                Double.parseDouble(data);
                            }
                        }
                    } catch (Exception e) {
                        data="";
                        EvaluationTonPerRaiEdt.setText("");
                    }
                    // Must be set before setText below, because that call synchronously runs the
                    // other field's watcher.
                    isCalEvaluation = true;
                    if(!data.isEmpty()) {
                        // Only the displayed text is rounded; the unrounded product is not kept
                        // anywhere.
                        double dAmount = Double.parseDouble(data) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", dAmount));
                    }else{
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    isCalEvaluation = false;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCalEvaluation) {
                    String data=s.toString();
                    try {
                        if(!data.isEmpty()) {
                            // The cap on total tons comes from maxEvaluationTotalTon in the base
                            // class and depends on the plot area. An over-cap value is cleared and
                            // propagates as empty, just as on the rate side.
                            if(Double.parseDouble(data)>maxEvaluationTotalTon(Double.parseDouble(Area))){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                data="";
                                EvaluationTotalTonEdt.setText("");
                            }
                        }
                    } catch (Exception e) {
                        data="";
                        EvaluationTotalTonEdt.setText("");
                    }
                    isCalEvaluation = true;
                    if(!data.isEmpty()) {
                        // Inverse of the rate conversion. With Area "2.5", a total of 30 gives
                        // 12.00 ton per rai.
                        double dAmount = Double.parseDouble(data) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", dAmount));
                    }else{
                        EvaluationTonPerRaiEdt.setText("");
                    }
                } else {
                    isCalEvaluation = false;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Tons kept for cane varieties may not exceed the evaluated total. When the total field is
        // empty or not numeric, parsing it throws and the catch clears this field. A value here
        // therefore only survives once a total exists.
        caneVarietiesTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String data=s.toString();
                try {
                    if(!data.isEmpty()) {
                        if(Double.parseDouble(data)>Double.parseDouble(EvaluationTotalTonEdt.getText().toString())){
                            alertBase("ไม่ควรกรอกเกินตันประเมิน กรุณาลองใหม่");
                            caneVarietiesTonEdt.setText("");
                        }else{
                            Double.parseDouble(data);
                        }
                    }
                } catch (Exception e) {
                    caneVarietiesTonEdt.setText("");
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Copies modelPeriod3 into the code fields and views, translating stored codes back into
     * master names. It runs once from setWidget and again from syncData's callback. Each block
     * runs only when the stored value is non-null, so a missing value leaves whatever the view
     * already shows.
     */
    private void setDataOld() {



        if(modelPeriod3.getFertilizerRound()!=null) {
            FertilizerRound3 = modelPeriod3.getFertilizerRound();
            // Multi-value codes are stored joined with '|'. Java's split drops trailing empty
            // pieces, so "2|5|" yields {"2","5"}, and each master id is matched against those
            // pieces by CheckSelect.
            String[] DataSelect = FertilizerRound3.split("\\|");
            String[] Code=new String[mFertilizerRound3List.size()];
            String[] Name=new String[mFertilizerRound3List.size()];String Value="";
            for(int i=0;i<mFertilizerRound3List.size();i++){
                Code[i]=mFertilizerRound3List.get(i).getMasterId();
                Name[i]=mFertilizerRound3List.get(i).getMasterName();
                if(CheckSelect(Code[i],DataSelect)){
                    // Matched names are joined with '|'. No separator is added only when the match
                    // is the final entry of the master list.
                    if(i==(mFertilizerRound3List.size()-1)){
                        Value+=Name[i];
                    }else{
                        Value+=(Name[i]+"|");
                    }
                }
            }
            FertilizerRound3Edt.setText(Value);

        }
        if(modelPeriod3.getFertilizerMode()!=null) {
            FertilizerMode = modelPeriod3.getFertilizerMode();
            String[] Code=new String[mFertilizerModeList.size()];
            String[] Name=new String[mFertilizerModeList.size()];
            for(int i=0;i<mFertilizerModeList.size();i++){
                Code[i]=mFertilizerModeList.get(i).getMasterId();
                Name[i]=mFertilizerModeList.get(i).getMasterName();
                // A single-choice field shows the name whose id equals the stored code exactly.
                // When no id matches, the EditText is left unchanged.
                if(Code[i].equals(FertilizerMode)){
                    FertilizerModeEdt.setText(Name[i]);
                }
                setLayoutFertilizer();
            }
        }
        if(modelPeriod3.getFertilizerType()!=null) {
            fertilizerType = modelPeriod3.getFertilizerType();
            String[] Code=new String[mFertilizerTypeList.size()];
            String[] Name=new String[mFertilizerTypeList.size()];
            for(int i=0;i<mFertilizerTypeList.size();i++){
                Code[i]=mFertilizerTypeList.get(i).getMasterId();
                Name[i]=mFertilizerTypeList.get(i).getMasterName();
                if(Code[i].equals(fertilizerType))
                    fertilizerTypeEdt.setText(Name[i]);
            }
        }

        if(modelPeriod3.getFertilizerRound()!=null) {
            FertilizerRound3 = modelPeriod3.getFertilizerRound();
            String[] Code=new String[mFertilizerRound3List.size()];
            String[] Name=new String[mFertilizerRound3List.size()];
            for(int i=0;i<mFertilizerRound3List.size();i++){
                Code[i]=mFertilizerRound3List.get(i).getMasterId();
                Name[i]=mFertilizerRound3List.get(i).getMasterName();
                if(Code[i].equals(FertilizerRound3))
                    FertilizerRound3Edt.setText(Name[i]);
            }
        }
        if(modelPeriod3.getAmountFertilizerRound()!=null) {
           AmountFertilizerRound3Edt.setText(modelPeriod3.getAmountFertilizerRound());
        }
        if(modelPeriod3.getFertilizerRoundDate()!=null) {
            if(!modelPeriod3.getFertilizerRoundDate().isEmpty()){
                Calendar cal = Calendar.getInstance();
                // The date is stored as epoch milliseconds in a string, as written by setCalendar.
                // It is shown as day, short month and year in the default locale, and the raw
                // string is copied to FertilizerRoundDate so Save writes it back unchanged.
                cal.setTimeInMillis(Long.parseLong(modelPeriod3.getFertilizerRoundDate()));
                SimpleDateFormat sdf=new SimpleDateFormat("d MMM yyyy");
                FertilizerRound3DateEdt.setText(sdf.format(cal.getTime()));
                FertilizerRoundDate=modelPeriod3.getFertilizerRoundDate();
            }
        }

        // Germination uses the generated percent list, so a stored "35" is shown as "35%".
        if(modelPeriod3.getGerminationPercent()!=null) {
            GerminationPercent3 = modelPeriod3.getGerminationPercent();
            String[] Code=new String[mPercentList.size()];
            String[] Name=new String[mPercentList.size()];
            for(int i=0;i<mPercentList.size();i++){
                Code[i]=mPercentList.get(i).getMasterId();
                Name[i]=mPercentList.get(i).getMasterName();
                if(Code[i].equals(GerminationPercent3))
                    GerminationPercent3Edt.setText(Name[i]);
            }
        }
        // Same multi-value mapping as the formula block, applied to the disease codes.
        if(modelPeriod3.getDisease()!=null) {
            Disease = modelPeriod3.getDisease();
            String[] DataSelect = Disease.split("\\|");
            String[] Code=new String[mDiseaseList.size()];
            String[] Name=new String[mDiseaseList.size()];String Value="";
            for(int i=0;i<mDiseaseList.size();i++){
                Code[i]=mDiseaseList.get(i).getMasterId();
                Name[i]=mDiseaseList.get(i).getMasterName();
                if(CheckSelect(Code[i],DataSelect)){
                    if(i==(mDiseaseList.size()-1)){
                        Value+=Name[i];
                    }else{
                        Value+=(Name[i]+"|");
                    }
                }
            }
            DiseaseEdt.setText(Value);
        }

        if(modelPeriod3.getInsect()!=null) {
            Insect = modelPeriod3.getInsect();
            String[] DataSelect = Insect.split("\\|");
            String[] Code=new String[mInsectList.size()];
            String[] Name=new String[mInsectList.size()];String Value="";
            for(int i=0;i<mInsectList.size();i++){
                Code[i]=mInsectList.get(i).getMasterId();
                Name[i]=mInsectList.get(i).getMasterName();
                if(CheckSelect(Code[i],DataSelect)){
                    if(i==(mInsectList.size()-1)){
                        Value+=Name[i];
                    }else{
                        Value+=(Name[i]+"|");
                    }
                }
            }
            InsectEdt.setText(Value);
        }

        if(modelPeriod3.getWatering()!=null) {
            Watering = modelPeriod3.getWatering();
            String[] Code=new String[mwateringList.size()];
            String[] Name=new String[mwateringList.size()];
            for(int i=0;i<mwateringList.size();i++){
                Code[i]=mwateringList.get(i).getMasterId();
                Name[i]=mwateringList.get(i).getMasterName();
                if(Code[i].equals(Watering))
                    WateringEdt.setText(Name[i]);
            }
        }
        // Radio answers are stored as "1" for the first child button and "2" for the second; any
        // other value leaves the group unchecked. On the syncData path these checks fire the
        // setEvent listeners, which reset the foliar amount and all weeding fields. Those values
        // are restored from the model further down, so these blocks must stay above them.
        if(modelPeriod3.getFoliarFertilizer()!=null) {
            FoliarFertilizer = modelPeriod3.getFoliarFertilizer();
            if(FoliarFertilizer.equals("1")){
                RadioButton rb=(RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            }else if(FoliarFertilizer.equals("2")){
                RadioButton rb=(RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if(modelPeriod3.getInjectableWeed()!=null) {
            InjectableWeed = modelPeriod3.getInjectableWeed();
            if(InjectableWeed.equals("1")){
                RadioButton rb=(RadioButton) InjectableWeedRG.getChildAt(0);
                rb.setChecked(true);

            }else if(InjectableWeed.equals("2")){
                RadioButton rb=(RadioButton) InjectableWeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        if(modelPeriod3.getWeed()!=null) {
            Weed = modelPeriod3.getWeed();
            if(Weed.equals("1")){
                RadioButton rb=(RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);

            }else if(Weed.equals("2")){
                RadioButton rb=(RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }

        // Weeding, method, reasons, tools and chemical are read after the Weed radio, so a reset
        // triggered by that radio is overwritten with the stored codes.
        if(modelPeriod3.getWeeding()!=null) {
            weeding = modelPeriod3.getWeeding();
            String[] Code=new String[mWeedingList.size()];
            String[] Name=new String[mWeedingList.size()];
            for(int i=0;i<mWeedingList.size();i++){
                Code[i]=mWeedingList.get(i).getMasterId();
                Name[i]=mWeedingList.get(i).getMasterName();
                if(Code[i].equals(weeding))
                    weedingEdt.setText(Name[i]);
            }
        }
        if(modelPeriod3.getWeedingMethod()!=null) {
            weedingMethod = modelPeriod3.getWeedingMethod();
            String[] Code=new String[mWeedingMethodList.size()];
            String[] Name=new String[mWeedingMethodList.size()];
            for(int i=0;i<mWeedingMethodList.size();i++){
                Code[i]=mWeedingMethodList.get(i).getMasterId();
                Name[i]=mWeedingMethodList.get(i).getMasterName();
                if(Code[i].equals(weedingMethod))
                    weedingMethodEdt.setText(Name[i]);
            }
        }

        if(modelPeriod3.getReasonsNoWeeding()!=null) {
            reasonsNoWeeding = modelPeriod3.getReasonsNoWeeding();
            String[] DataSelect = reasonsNoWeeding.split("\\|");
            String[] Code=new String[mReasonsNoWeedingList.size()];
            String[] Name=new String[mReasonsNoWeedingList.size()];String Value="";
            for(int i=0;i<mReasonsNoWeedingList.size();i++){
                Code[i]=mReasonsNoWeedingList.get(i).getMasterId();
                Name[i]=mReasonsNoWeedingList.get(i).getMasterName();
                if(CheckSelect(Code[i],DataSelect)){
                    if(i==(mReasonsNoWeedingList.size()-1)){
                        Value+=Name[i];
                    }else{
                        Value+=(Name[i]+"|");
                    }
                }
            }
            reasonsNoWeedingEdt.setText(Value);
        }

        if(modelPeriod3.getWeedingTools()!=null) {
            weedingTools = modelPeriod3.getWeedingTools();
            String[] DataSelect = weedingTools.split("\\|");
            String[] Code=new String[mWeedingToolsList.size()];
            String[] Name=new String[mWeedingToolsList.size()];String Value="";
            for(int i=0;i<mWeedingToolsList.size();i++){
                Code[i]=mWeedingToolsList.get(i).getMasterId();
                Name[i]=mWeedingToolsList.get(i).getMasterName();
                if(CheckSelect(Code[i],DataSelect)){
                    if(i==(mWeedingToolsList.size()-1)){
                        Value+=Name[i];
                    }else{
                        Value+=(Name[i]+"|");
                    }
                }
            }
            weedingToolsEdt.setText(Value);
        }

        if(modelPeriod3.getWeedingChemical()!=null) {
            weedingChemical = modelPeriod3.getWeedingChemical();
            String[] DataSelect = weedingChemical.split("\\|");
            String[] Code=new String[mWeedingChemicalList.size()];
            String[] Name=new String[mWeedingChemicalList.size()];String Value="";
            for(int i=0;i<mWeedingChemicalList.size();i++){
                Code[i]=mWeedingChemicalList.get(i).getMasterId();
                Name[i]=mWeedingChemicalList.get(i).getMasterName();
                if(CheckSelect(Code[i],DataSelect)){
                    if(i==(mWeedingChemicalList.size()-1)){
                        Value+=Name[i];
                    }else{
                        Value+=(Name[i]+"|");
                    }
                }
            }
            weedingChemicalEdt.setText(Value);
        }

        // Recomputes which weeding blocks are visible from the restored Weed, weeding and
        // weedingMethod codes.
        validateLayoutWeed();

        // Both evaluation watchers are live here. Setting the rate writes a computed total, and
        // then setting the stored total recomputes the rate as total ÷ Area. The rate shown
        // therefore ends up derived from the stored total.
        if(modelPeriod3.getEvaluationTonPerRai()!=null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod3.getEvaluationTonPerRai());
        }
        if(modelPeriod3.getEvaluationTotalTon()!=null) {
            EvaluationTotalTonEdt.setText(modelPeriod3.getEvaluationTotalTon());
        }

        if(modelPeriod3.getAmountWatering()!=null) {
            AmountWateringEdt.setText(modelPeriod3.getAmountWatering());
        }

        if(modelPeriod3.getAmountFoliarFertilizer()!=null) {
            AmountFoliarFertilizerEdt.setText(modelPeriod3.getAmountFoliarFertilizer());
        }

        // Restored after the total so that its watcher has a total to compare against; a stored
        // value above the total is cleared.
        if(modelPeriod3.getCaneVarietiesTon()!=null) {
            caneVarietiesTonEdt.setText(modelPeriod3.getCaneVarietiesTon());
        }

        if(modelPeriod3.getWeedingChemicalRate()!=null) {
            weedingChemicalRateEdt.setText(modelPeriod3.getWeedingChemicalRate());
        }

        if(modelPeriod3.getSuggestion()!=null) {
            SuggestionEdt.setText(modelPeriod3.getSuggestion());
        }


        // The stored image bytes become DataImage, so an existing photo satisfies the image check
        // without taking a new one.
        if(modelPeriod3.getImage()!=null) {
            DataImage=modelPeriod3.getImage();
            Glide.with(this)
                    .load(DataImage)
                    .crossFade()
                    .into(ImageIV);
        }

    }



    /**
     * In the canSeeAllMapInApp mode, both navigation buttons are hidden and StepInput is not
     * called. The panels then keep the visibility the layout gives them, and nothing in this
     * screen can call Save. Otherwise StepInput shows panel 0.
     */
    private void setEvent() {
        if(canSeeAllMapInApp){
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        }else{
            StepInput();
        }


        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Shows the area with grouping and two decimals; for example "1234.5" becomes 1,234.50
        // under an English-style default locale.
        AreaTV.setText((String.format("%,.2f",Double.parseDouble(Area))));

        // The stored code depends on the tapped button's text, not its id. The label tested here
        // writes "1" and enables an empty amount field. Any other label writes "2" and fixes the
        // amount at "0", so the required-amount checks still pass.
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                String name=radioButton.getText().toString();
                if(name.equals("ฉีด")){
                    FoliarFertilizer="1";
                    AmountFoliarFertilizerEdt.setText("");
                    AmountFoliarFertilizerEdt.setEnabled(true);
                }else{
                    FoliarFertilizer="2";
                    AmountFoliarFertilizerEdt.setText("0");
                    AmountFoliarFertilizerEdt.setEnabled(false);
                }
            }
        });

        // Same text-based mapping: the matching label stores "1", and any other label stores "2".
        InjectableWeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                String name=radioButton.getText().toString();
                if(name.equals("ฉีด")){
                    InjectableWeed="1";
                }else{
                    InjectableWeed="2";
                }
            }
        });

        // Changing the weed answer discards every dependent weeding code and text, and then
        // recomputes the visible blocks. This keeps stale sub-answers from surviving a changed
        // parent answer.
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                String name=radioButton.getText().toString();
                if(name.equals("มี")){
                    Weed="1";
                }else{
                    Weed="2";
                }
                weeding="";weedingMethod="";reasonsNoWeeding="";weedingTools="";weedingChemical="";
                weedingEdt.setText(null);weedingMethodEdt.setText(null);reasonsNoWeedingEdt.setText(null);weedingToolsEdt.setText(null);weedingChemicalEdt.setText(null);weedingChemicalRateEdt.setText(null);
                validateLayoutWeed();
            }
        });


        // Single-choice weeding answer through DialogMaster, seeded with the current code. A pick
        // clears the method and everything below it before recomputing visibility.
        weedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> list=mWeedingList;
                String Name=weeding;
                DialogMaster.ItemClickListener mItemClickListener=new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weeding=Code;
                        weedingEdt.setText(Name);
                        weedingMethod="";reasonsNoWeeding="";weedingTools="";weedingChemical="";
                        weedingMethodEdt.setText(null);reasonsNoWeedingEdt.setText(null);weedingToolsEdt.setText(null);weedingChemicalEdt.setText(null);weedingChemicalRateEdt.setText(null);
                        validateLayoutWeed();
                    }
                };
                // The dialog is created for its effect only; the instance is not kept, and the
                // result arrives through the listener.
                new DialogMaster(InputChance3.this, InputChance3.this,list,Name,mItemClickListener);
            }
        });


        // Choosing a method clears reasons, tools, chemical and rate, because each method reveals
        // a different block in validateLayoutWeed.
        weedingMethodEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> list=mWeedingMethodList;
                String Name=weedingMethod;
                DialogMaster.ItemClickListener mItemClickListener=new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weedingMethod=Code;
                        weedingMethodEdt.setText(Name);
                        reasonsNoWeeding="";weedingTools="";weedingChemical="";
                        reasonsNoWeedingEdt.setText(null);weedingToolsEdt.setText(null);weedingChemicalEdt.setText(null);weedingChemicalRateEdt.setText(null);
                        validateLayoutWeed();
                    }
                };
                new DialogMaster(InputChance3.this, InputChance3.this,list,Name,mItemClickListener);
            }
        });


        // Multi-select pickers through DialogMasterMulti. The callback's code string is stored as
        // given and its name string shown; no other field is touched.
        reasonsNoWeedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> list=mReasonsNoWeedingList;
                String Name=reasonsNoWeeding;
                DialogMasterMulti.ItemClickListener mItemClickListener=new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        reasonsNoWeeding=Code;
                        reasonsNoWeedingEdt.setText(Name);
                    }
                };
                new DialogMasterMulti(InputChance3.this, InputChance3.this,list,Name,mItemClickListener);
            }
        });

        weedingToolsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> list=mWeedingToolsList;
                String Name=weedingTools;
                DialogMasterMulti.ItemClickListener mItemClickListener=new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weedingTools=Code;
                        weedingToolsEdt.setText(Name);
                    }
                };
                new DialogMasterMulti(InputChance3.this, InputChance3.this,list,Name,mItemClickListener);
            }
        });

        weedingChemicalEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> list=mWeedingChemicalList;
                String Name=weedingChemical;
                DialogMasterMulti.ItemClickListener mItemClickListener=new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weedingChemical=Code;
                        weedingChemicalEdt.setText(Name);
                    }
                };
                new DialogMasterMulti(InputChance3.this, InputChance3.this,list,Name,mItemClickListener);
            }
        });

        // The fertilizer, germination and watering pickers use the local single-choice dialogs,
        // and disease and insect use the multi-choice dialogs, all defined below.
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

        FertilizerRound3Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizerRound3();
            }
        });

        // Opens the date dialog, which limits the date to today or earlier and writes the result
        // to FertilizerRoundDate.
        FertilizerRound3DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(FertilizerRound3DateEdt,"วันที่ใส่ปุ๋ย");
            }
        });
        GerminationPercent3Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogGerminationPercent3();
            }
        });
        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogDisease();
            }
        });
        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogInsect();
            }
        });

        WateringEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWatering();
            }
        });

        // A fresh temp file is exposed through FileProvider under the authority packageName +
        // ".provider" as the capture target, and the result returns with REQUEST_CAMERA. The
        // intent is pinned to the package named in R.string.package_camera. If that package cannot
        // handle it, its store page opens and a toast asks the user to install it.
        CameraCV.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                imageFile=createTempFile(imageFile);
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.setPackage(getString(R.string.package_camera));
                if(isInstalled(takePictureIntent)){
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputChance3.this,getPackageName()+".provider", imageFile));
                    startActivityForResult(Intent.createChooser(takePictureIntent, "Take a picture with"), REQUEST_CAMERA);
                }else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera)));
                    startActivity(i);
                    Toast.makeText(InputChance3.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Next first validates the visible panel only. After the image panel Step becomes 7, which
        // StepInput has no case for, so the panels stay as they were while the full form is
        // checked.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!validateFormStep())return;
                Step++;
                StepInput();
                if(Step==7) {
                    // A complete form saves with isSuccess "1". An incomplete one steps back to 6
                    // and offers to save a draft with isSuccess "0"; cancelling leaves the user on
                    // the image panel with nothing saved.
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent="0";
                    } else {
                        isSuccess = "0";
                        Sent="";
                    }
                    // Sent ends as "0" whichever branch ran, so every saved record is the unsent
                    // kind that syncData later keeps over the server copy.
                    Sent="0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance3.this);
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

        // StepInput hides Back on panel 0, which keeps Step from going below zero through this
        // button.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Step--;
                StepInput();
            }
        });
    }


    /**
     * Builds a new model from the code fields and current texts instead of editing modelPeriod3,
     * so every column is written again. One millisecond timestamp serves as the update date, as
     * the create date for a new record, and as both dates of the event log entry.
     */
    private void Save(){
        String timeStamp = ""+Calendar.getInstance().getTimeInMillis();
        ModelPeriod3 model=new ModelPeriod3();
        // An update keeps the original creator and create date and stamps only the current user
        // and time as updater.
        if(isUpdate){
            model.setCreateBy(modelPeriod3.getCreateBy());
            model.setCreateDate(modelPeriod3.getCreateDate());
        }else{
            model.setCreateBy(CreateBy);
            model.setCreateDate(timeStamp);
        }
        model.setUpdateBy(CreateBy);
        model.setUpdateDate(timeStamp);

        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setCaneYearId(CaneYearId);

        model.setFertilizerMode(FertilizerMode);
        model.setFertilizerType(fertilizerType);
        model.setFertilizerRound(FertilizerRound3);
        model.setAmountFertilizerRound(AmountFertilizerRound3Edt.getText().toString());
        model.setFertilizerRoundDate(FertilizerRoundDate);

        model.setGerminationPercent(GerminationPercent3);
        model.setDisease(Disease);
        model.setInsect(Insect);
        model.setWatering(Watering);
        model.setAmountWatering(AmountWateringEdt.getText().toString());
        model.setFoliarFertilizer(FoliarFertilizer);
        model.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        model.setInjectableWeed(InjectableWeed);

        model.setWeed(Weed);
        model.setWeeding(weeding);
        model.setWeedingMethod(weedingMethod);
        model.setReasonsNoWeeding(reasonsNoWeeding);
        model.setWeedingTools(weedingTools);
        model.setWeedingChemical(weedingChemical);
        model.setWeedingChemicalRate(weedingChemicalRateEdt.getText().toString());

        model.setCaneVarietiesTon(caneVarietiesTonEdt.getText().toString());
        model.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        model.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        model.setSuggestion(SuggestionEdt.getText().toString());

        model.setIsSuccess(isSuccess);
        model.setSentSuccess(Sent);
        // For a draft, DataImage can still be null at this point.
        model.setImage(DataImage);

        // insert is used for both new and updated records. finish() does not stop this method, so
        // the event log entry is still written after the close is requested.
        functionPeriod3.insert(model);
        Toast.makeText(getApplicationContext(),"บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
        setEventLog(timeStamp);
    }

    /**
     * Writes one event log entry for this save, carrying the plot identity and area, alert "0",
     * active "1" and an empty farmer id.
     */
    private void setEventLog(String timeStamp) {
        ModelEventLog model=new ModelEventLog();
        model.setCreateBy(CreateBy);
        model.setCreateDate(timeStamp);
        model.setUpdateBy(CreateBy);
        model.setUpdateDate(timeStamp);

        model.setAlert("0");
        model.setIsActive("1");
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setFarmerId("");
        model.setArea(Area);
        model.setCaneYearId(CaneYearId);
        model.setCaneYearName(CaneYearName);
        model.setTopic("บันทึกงวด 3");
        model.setDescription("บันทึกงวด 3");
        functionEventLog.insert(model);
    }
    /**
     * Whole-form completeness, used only to choose between a complete save and a draft; it shows
     * no messages. Fertilizer mode "0" waives the type, formula, amount and date fields. Weed "1"
     * requires a weeding answer; weeding "1" then requires a method, while "0" requires reasons.
     * Method "1" requires tools, method "2" a chemical and its rate, and method "3" nothing
     * further. For example, Weed "1", weeding "1", method "2" with an empty rate returns false.
     */
    private boolean validateForm() {
        if(FertilizerMode.isEmpty()) {return false;}
        if(fertilizerType.isEmpty()&&!FertilizerMode.equals("0")){return false;}
        if(FertilizerRound3.isEmpty()&&!FertilizerMode.equals("0")) {return false;}
        if(AmountFertilizerRound3Edt.getText().toString().isEmpty()&&!FertilizerMode.equals("0")){return false;}
        if(FertilizerRoundDate.isEmpty()&&!FertilizerMode.equals("0")){return false;}
        if(GerminationPercent3.isEmpty()) {return false;}
        if(Disease.isEmpty()) {return false;}
        if(Insect.isEmpty()) {return false;}
        if(Watering.isEmpty()) {return false;}
        if(FoliarFertilizer.isEmpty()) {return false;}
        if(InjectableWeed.isEmpty()){return false;}
        if(Weed.isEmpty()){return false;}
        if(weeding.isEmpty()&&Weed.equals("1")) {return false;}
        if(weedingMethod.isEmpty()&&Weed.equals("1")&&weeding.equals("1")) {return false;}
        if(reasonsNoWeeding.isEmpty()&&Weed.equals("1")&&weeding.equals("0")) {return false;}
        if(weedingTools.isEmpty()&&Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("1")) {return false;}
        if(weedingChemical.isEmpty()&&Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("2")) {return false;}
        if(weedingChemicalRateEdt.getText().toString().isEmpty()&&Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("2")){return false;}
        if(caneVarietiesTonEdt.getText().toString().isEmpty()){return false;}
        if(EvaluationTonPerRaiEdt.getText().toString().isEmpty()){return false;}
        if(EvaluationTotalTonEdt.getText().toString().isEmpty()){return false;}
        if(AmountWateringEdt.getText().toString().isEmpty()){return false;}
        if(AmountFoliarFertilizerEdt.getText().toString().isEmpty()){return false;}
        if(DataImage==null){return false;}

        return true;
    }
    /**
     * Per-panel version of the same rules. Only the fields on the panel named by Step are checked,
     * in order. The first missing field either raises an alert or gets an inline error and focus,
     * and false keeps the wizard on that panel. Panel 5, the suggestion panel, has no checks.
     */
    private boolean validateFormStep() {
        if(Step==0&&FertilizerMode.isEmpty()) {alertBase("กรุณาเลือก วิธีการใส่ปุ๋ย");return false;}
        if(Step==0&&fertilizerType.isEmpty()&&!FertilizerMode.equals("0")){alertBase("กรุณาเลือก ประเภทการใส่ปุ๋ย");return false;}
        if(Step==0&&FertilizerRound3.isEmpty()&&!FertilizerMode.equals("0")){alertBase("กรุณาเลือก สูตรตามเป้าหมายผลผลิต");return false;}
        // Typed fields report through setError and requestFocus, while picker fields, which are
        // EditTexts opening dialogs, report through alertBase.
        if(Step==0&&AmountFertilizerRound3Edt.getText().toString().isEmpty()&&!FertilizerMode.equals("0")){AmountFertilizerRound3Edt.setError("กรุณากรอกอัตราการใส่");
            AmountFertilizerRound3Edt.requestFocus();return false;}
        if(Step==0&&FertilizerRoundDate.isEmpty()&&!FertilizerMode.equals("0")){alertBase("กรุณาเลือก วันที่ใส่ปุ๋ย");return false;}

        if(Step==1&&GerminationPercent3.isEmpty()){alertBase("กรุณาเลือก เปอร์เซนต์ความงอก3");return false;}

        if(Step==2&&Disease.isEmpty()) {alertBase("กรุณาเลือก โรค");return false;}
        if(Step==2&&Insect.isEmpty()) {alertBase("กรุณาเลือก แมลง");return false;}
        if(Step==2&&Watering.isEmpty()) {alertBase("กรุณาเลือก การให้น้ำ");return false;}
        if(Step==2&&AmountWateringEdt.getText().toString().isEmpty()){AmountWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountWateringEdt.requestFocus();return false;}

        if(Step==3&&FoliarFertilizer.isEmpty()) {alertBase("กรุณาเลือก ปุ๋ยน้ำทางใบ");return false;}
        if(Step==3&&AmountFoliarFertilizerEdt.getText().toString().isEmpty()){AmountFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountFoliarFertilizerEdt.requestFocus();return false;}
        if(Step==3&&InjectableWeed.isEmpty()){alertBase("กรุณาเลือก ฉีดยากำจัดวัชพืช");return false;}
        if(Step==3&&Weed.isEmpty()){alertBase("กรุณาเลือก วัชพืช");return false;}
        if(Step==3&&weeding.isEmpty()&&Weed.equals("1")) {alertBase("กรุณาเลือก การกำจัดวัชพืช");return false;}
        if(Step==3&&weedingMethod.isEmpty()&&Weed.equals("1")&&weeding.equals("1")) {alertBase("กรุณาเลือก วิธีการกำจัด");return false;}
        if(Step==3&&reasonsNoWeeding.isEmpty()&&Weed.equals("1")&&weeding.equals("0")) {alertBase("กรุณาเลือก เหตุผลไม่กำจัด");return false;}
        if(Step==3&&weedingTools.isEmpty()&&Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("1")) {alertBase("กรุณาเลือก เครื่องมือ");return false;}
        if(Step==3&&weedingChemical.isEmpty()&&Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("2")) {alertBase("กรุณาเลือก สารเคมี");return false;}
        if(Step==3&&weedingChemicalRateEdt.getText().toString().isEmpty()&&Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("2")){weedingChemicalRateEdt.setError("กรุณากรอกอัตราสารเคมี");
            weedingChemicalRateEdt.requestFocus();return false;}

        if(Step==4&&EvaluationTonPerRaiEdt.getText().toString().isEmpty()){EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน");
            EvaluationTonPerRaiEdt.requestFocus();return false;}
        if(Step==4&&EvaluationTotalTonEdt.getText().toString().isEmpty()){EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน");
            EvaluationTotalTonEdt.requestFocus();return false;}
        if(Step==4&&caneVarietiesTonEdt.getText().toString().isEmpty()){caneVarietiesTonEdt.setError("กรุณากรอกไว้พันธุ์กี่ตัน");
            caneVarietiesTonEdt.requestFocus();return false;}

        // The image panel passes only once DataImage holds bytes, from the stored record or from a
        // capture.
        if(Step==6&&DataImage==null){alertBase("กรุณาถ่ายภาพแปลงอ้อย");return false;}

        return true;
    }

 /**
  * Shows only the card for the current Step and sets the button labels. Panels 4 and 5 give Next
  * the gray background, and panel 6 the green one with the save label. Any other Step value
  * changes no views, but the keyboard is hidden on every call.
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


        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Single-choice dialog that preselects the item whose id equals the current code. With no
     * match, index stays 0, so the first item looks selected, but nothing is stored until an item
     * is tapped. A tap stores the code, shows the name, closes the dialog and updates the
     * fertilizer detail block.
     */
    private void ShowDialogFertilizerMode() {
        final String[] Code = new String[mFertilizerModeList.size()];
        final String[] Name = new String[mFertilizerModeList.size()];
        int index=0;
        for(int i = 0; i<mFertilizerModeList.size(); i++){
            Code[i]=mFertilizerModeList.get(i).getMasterId();
            Name[i]=mFertilizerModeList.get(i).getMasterName();
            if(Code[i].equals(FertilizerMode)){
                index=i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerMode = Code[which];
                FertilizerModeEdt.setText(Name[which]);
                dialog.dismiss();
                setLayoutFertilizer();

            }
        });
        builder.show();
    }

    /**
     * Mode "0" hides the type, formula, amount and date block, matching the validators that waive
     * those fields for that mode. The values already in that block are not cleared.
     */
    private void setLayoutFertilizer() {
        if(FertilizerMode.equals("0")){
            layoutFertilizerLL.setVisibility(View.GONE);
        }else{
            layoutFertilizerLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same single-choice pattern as the mode dialog, without any layout change.
     */
    private void ShowDialogFertilizerType() {
        final String[] Code = new String[mFertilizerTypeList.size()];
        final String[] Name = new String[mFertilizerTypeList.size()];
        int index=0;
        for(int i = 0; i<mFertilizerTypeList.size(); i++){
            Code[i]=mFertilizerTypeList.get(i).getMasterId();
            Name[i]=mFertilizerTypeList.get(i).getMasterName();
            if(Code[i].equals(fertilizerType)){
                index=i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fertilizerType = Code[which];
                fertilizerTypeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern; the formula is stored as one code here, and setDataOld also
     * accepts a '|'-joined value.
     */
    private void ShowDialogFertilizerRound3() {
        final String[] Code = new String[mFertilizerRound3List.size()];
        final String[] Name = new String[mFertilizerRound3List.size()];
        int index=0;
        for(int i = 0; i<mFertilizerRound3List.size(); i++){
            Code[i]=mFertilizerRound3List.get(i).getMasterId();
            Name[i]=mFertilizerRound3List.get(i).getMasterName();
            if(Code[i].equals(FertilizerRound3)){
                index=i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerRound3 = Code[which];
                FertilizerRound3Edt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Single choice over the generated 0–100% list; for example, tapping "35%" stores "35".
     */
    private void ShowDialogGerminationPercent3() {
        final String[] Code = new String[mPercentList.size()];
        final String[] Name = new String[mPercentList.size()];
        int index=0;
        for(int i = 0; i<mPercentList.size(); i++){
            Code[i]=mPercentList.get(i).getMasterId();
            Name[i]=mPercentList.get(i).getMasterName();
            if(Code[i].equals(GerminationPercent3)){
                index=i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GerminationPercent3 = Code[which];
                GerminationPercent3Edt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Multi-choice dialog seeded from the current codes. Ticks change only the local Select array,
     * and the field is rebuilt only on the positive button, so dismissing the dialog keeps the old
     * codes.
     */
    private void ShowDialogDisease() {
        final boolean[] Select = new boolean[mDiseaseList.size()];
        String[] DataSelect = Disease.split("\\|");
        final String[] Code = new String[mDiseaseList.size()];
        final String[] Name = new String[mDiseaseList.size()];
        for(int i = 0; i<mDiseaseList.size(); i++){
            Code[i]=mDiseaseList.get(i).getMasterId();
            Name[i]=mDiseaseList.get(i).getMasterName();
            if(CheckSelect(Code[i],DataSelect)){
                Select[i]=true;
            }else{
                Select[i]=false;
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
                // Each ticked code gets a trailing '|' and each ticked name a trailing ','.
                // Ticking codes "2" and "5" gives Disease "2|5|". With nothing ticked, both the
                // code and the text become empty, which fails validation.
                Disease = "";
                String Value="";String tempCode="";String tempValue="";boolean isEmptySelect=false;
                for(int i=0;i<Select.length;i++) {
                    if(Select[i]) {
                        Disease+=(Code[i]+"|");
                        Value+=(Name[i]+",");
                        // The "none" entry is found by its name, not by its code.
                        if(Name[i].equals("ไม่มี")){
                            isEmptySelect=true;
                            tempCode=Code[i];
                            tempValue=Name[i];
                        }
                    }
                }
                // Choosing "none" overrides every other selection
                if(isEmptySelect){
                    Disease=tempCode;
                    Value=tempValue;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                DiseaseEdt.setText(Value);
            }
        });

        builder.show();
    }


    /**
     * Same pattern as ShowDialogDisease, applied to insects, including the rule that the "none"
     * entry replaces all other ticks.
     */
    private void ShowDialogInsect() {
        final boolean[] Select = new boolean[mInsectList.size()];
        String[] DataSelect = Insect.split("\\|");
        final String[] Code = new String[mInsectList.size()];
        final String[] Name = new String[mInsectList.size()];
        for(int i = 0; i<mInsectList.size(); i++){
            Code[i]=mInsectList.get(i).getMasterId();
            Name[i]=mInsectList.get(i).getMasterName();
            if(CheckSelect(Code[i],DataSelect)){
                Select[i]=true;
            }else{
                Select[i]=false;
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
                Insect = "";
                String Value="";String tempCode="";String tempValue="";boolean isEmptySelect=false;
                for(int i=0;i<Select.length;i++) {
                    if(Select[i]) {
                        Insect+=(Code[i]+"|");
                        Value+=(Name[i]+",");
                        if(Name[i].equals("ไม่มี")){
                            isEmptySelect=true;
                            tempCode=Code[i];
                            tempValue=Name[i];
                        }
                    }
                }
                if(isEmptySelect){
                    Insect=tempCode;
                    Value=tempValue;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }
                InsectEdt.setText(Value);
            }
        });

        builder.show();
    }


    /**
     * Same single-choice pattern as the mode dialog, storing the watering code.
     */
    private void ShowDialogWatering() {
        final String[] Code = new String[mwateringList.size()];
        final String[] Name = new String[mwateringList.size()];
        int index=0;
        for(int i = 0; i<mwateringList.size(); i++){
            Code[i]=mwateringList.get(i).getMasterId();
            Name[i]=mwateringList.get(i).getMasterName();
            if(Code[i].equals(Watering)){
                index=i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Watering = Code[which];
                WateringEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }




    /**
     * Decision table over the Weed, weeding and weedingMethod codes that mirrors the conditional
     * rules in both validators. Weed "1" with weeding empty shows only the weeding block. Weed "1"
     * with weeding "0" adds the reasons block, and weeding "1" adds the method block. Method "1"
     * adds tools, "2" adds chemical and rate, and "3" adds nothing more. Weed "2", and any
     * combination no branch matches, hides all six blocks.
     */
    private void validateLayoutWeed() {
        if(Weed.isEmpty()&&weeding.isEmpty()&&weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1")&&weeding.isEmpty()&&weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("2")&&weeding.isEmpty()&&weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.GONE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1")&&weeding.equals("0")&&weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.GONE);
            reasonsNoWeedingLL.setVisibility(View.VISIBLE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1")&&weeding.equals("1")&&weedingMethod.isEmpty()){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("1")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.VISIBLE);
            weedingChemicalLL.setVisibility(View.GONE);
            weedingChemicalRateLL.setVisibility(View.GONE);
        }else if(Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("2")){
            weedingLL.setVisibility(View.VISIBLE);
            weedingMethodLL.setVisibility(View.VISIBLE);
            reasonsNoWeedingLL.setVisibility(View.GONE);
            weedingToolsLL.setVisibility(View.GONE);
            weedingChemicalLL.setVisibility(View.VISIBLE);
            weedingChemicalRateLL.setVisibility(View.VISIBLE);
        }else if(Weed.equals("1")&&weeding.equals("1")&&weedingMethod.equals("3")){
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
     * Returns true when Code equals any element exactly, using plain string comparison, so "5"
     * does not match "05". It keeps scanning after a match, but the result is the same.
     */
    private boolean CheckSelect(String Code, String[] DataSelect){
        boolean isSelect=false;
        for(int i=0;i<DataSelect.length;i++){
            String mCode=DataSelect[i];
            if(Code.equals(mCode)){
                isSelect=true;
            }
        }
        return isSelect;
    }


    /**
     * Dialog with a DatePicker capped at the current moment, so no future date can be chosen. The
     * heading text comes from name. Whatever EditText is passed in, the picked date is always
     * written to FertilizerRoundDate.
     */
    private void setCalendar(final EditText editDate, String name) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        final TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);
        datePicker.setMaxDate(new Date().getTime());
        NameCalendarTV.setText(name);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar newCalendar = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass straight to set.
                // The hour, minute and second stay at the current time of day, so the stored
                // milliseconds carry today's clock time.
                newCalendar.set(year, month, day);

                SimpleDateFormat sdf=new SimpleDateFormat("d MMM yyyy");
                String date=sdf.format(newCalendar.getTime());
                // Stored as epoch milliseconds in a string, which setDataOld parses back with
                // Long.parseLong.
                FertilizerRoundDate=newCalendar.getTimeInMillis()+"";
                editDate.setText(date);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }


    /**
     * Only a successful camera result is handled; a cancelled capture keeps the previous
     * DataImage. The captured file is resized by reSize and re-encoded as JPEG at quality 80, and
     * those bytes become DataImage and the preview. A null bitmap leaves the old image in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
               Bitmap bitmap = reSize(imageFile);
                if (bitmap != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    DataImage = stream.toByteArray();
                    Glide.with(this)
                            .load(DataImage)
                            .crossFade()
                            .into(ImageIV);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key is ignored; the toolbar home button closes the screen
    }


    /**
     * The toolbar up arrow closes the screen without saving whatever was entered.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) { finish(); }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
