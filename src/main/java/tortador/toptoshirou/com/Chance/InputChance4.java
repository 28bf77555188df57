/*
 * Runs a paged form that records one plot's fourth-period survey: diseases, insects, weeds and how
 * they were handled, estimated yield, cutting details, wasted area, leaf stripping and a camera
 * photo. onCreate reads the plot identity from the Intent. database() loads the local record and
 * the pick lists, setWidget() binds the views and fills them through setDataOld(), and setEvent()
 * wires the pickers and the Next/Back paging. syncData() may then replace the local record with
 * the remote one and refill the form. The chosen codes live in String fields that the dialogs
 * write and that Save() copies into a new ModelPeriod4 for the local store, followed by an
 * event-log row, while the Step counter (0 to 5) decides which card is shown and which checks
 * validateFormStep() applies before each advance.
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
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod4;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity holding the form. It uses inherited members such as DataImage, P4, REQUEST_CAMERA,
 * alertBase, the function* stores and the image helpers alongside its own fields.
 */
public class InputChance4 extends BaseActivity {

    /**
     * When true, the Next and Back buttons are hidden and StepInput() is never called, so the form
     * can't page forward or reach Save() through those buttons.
     */
    boolean canSeeAllMapInApp = false;
    /**
     * True when the record being edited already has a create date. Save() then keeps the original
     * creator and create date instead of stamping new ones.
     */
    boolean isUpdate;

    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV,  StepImageCV;

    TextView CaneYearNameTV, PlantCodeTV, AreaTV;

    EditText DiseaseEdt, InsectEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt, GroupCuttingEdt, SuggestionEdt;
    EditText WastedSpaceRaiEdt, WastedSpacePercentEdt, CuttingTypeEdt;

    EditText weedingEdt, weedingMethodEdt, reasonsNoWeedingEdt, weedingToolsEdt, weedingChemicalEdt, weedingChemicalRateEdt;
    EditText repairingCaneStatusEdt, cardingCaneLeavesEdt;
    LinearLayout weedingLL, weedingMethodLL, reasonsNoWeedingLL, weedingToolsLL, weedingChemicalLL, weedingChemicalRateLL;
    RadioGroup WeedRG;

    CardView CameraCV;
    ImageView ImageIV;
    File imageFile;

    Button BackBtn, NextBtn;

    /**
     * These hold the codes chosen in the pickers, not display names. Multi-select fields hold
     * codes joined with "|", single-select fields hold one code, and "" means nothing was chosen,
     * which is what both validators test for.
     */
    String CreateBy = "", Disease = "", Insect = "", Weed = "", weeding = "", weedingMethod = "", reasonsNoWeeding = "", weedingTools = "", weedingChemical = "";
    String CuttingType = "", repairingCaneStatus = "", WastedSpaceRai = "", WastedSpacePercent = "", cardingCaneLeaves= "";
    /**
     * isSuccess is "1" when validateForm() passed at save time and "0" for a draft. Sent is
     * written as the record's SentSuccess value.
     */
    String isSuccess, Sent;

    /**
     * Filled in database() with 21 entries, whose ids run "0" to "100" in steps of 5 and whose
     * names read like "25%".
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>(), mInsectList = new ArrayList<>(), mCuttingTypeList = new ArrayList<>(), mRepairingCaneStatusList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mWeedingList = new ArrayList<>(), mWeedingMethodList = new ArrayList<>(), mReasonsNoWeedingList = new ArrayList<>(), mWeedingToolsList = new ArrayList<>(),  mWeedingChemicalList = new ArrayList<>(), mCardingCaneLeavesList = new ArrayList<>();
    ModelPeriod4 modelPeriod4;
    /**
     * Identity of the plot being surveyed, taken from the launching Intent. Area must parse as a
     * number, because setEvent(), the yield watchers and the save step all pass it to
     * Double.parseDouble.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";

    /**
     * Guard shared by the two yield watchers. It is set just before one watcher writes into the
     * other field, so the second watcher skips its own recalculation once and clears the flag.
     * Without it the two fields would keep rewriting each other.
     */
    boolean isCalEvaluation = false;

    /**
     * Current page, from 0 to 5. Next can push it to 6 only as the signal to save; on an
     * incomplete form it is put back to 5.
     */
    int Step = 0;

    public static final int RC_UPLOAD_CAMERA = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_4);

        // Defaults to false, so a caller that omits the extra gets the normal paged form.
        canSeeAllMapInApp = getIntent().getBooleanExtra("canSeeAllMapInApp", false);

        KeyRef = getIntent().getStringExtra("KeyRef");
        CaneYearId = getIntent().getStringExtra("CaneYearId");
        CaneYearName = getIntent().getStringExtra("CaneYearName");
        PlantCode = getIntent().getStringExtra("PlantCode");
        Area = getIntent().getStringExtra("Area");
        // Clears the inherited image buffer so a photo left from another screen is not saved with
        // this record. setDataOld() or the camera result fills it again.
        DataImage = null;
        // The order matters. database() must run before setWidget() because setDataOld() reads
        // modelPeriod4 and the pick lists, and setEvent() needs the views that setWidget() binds.
        database();
        setWidget();
        setEvent();
        // Runs last so its asynchronous refill lands on views that already have all their
        // listeners.
        syncData();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Without a network connection the form keeps only the local record. Otherwise it reads the
     * remote node once, at inst1/tx/{CaneYearId}/periods/{KeyRef}/{P4}.
     */
    private void syncData() {
        if (!isNetworkAvailable()) {
            return;
        }
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1")
                .child("tx")
                .child(CaneYearId)
                .child("periods")
                .child(KeyRef)
                .child(P4)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MPeriod4 mPeriod4 =dataSnapshot.getValue(MPeriod4.class);
                            // A local record whose SentSuccess is "0" takes priority, and the
                            // remote snapshot is then ignored. Any other local state, including
                            // null, lets the remote data replace it.
                            if(modelPeriod4.getSentSuccess()!=null
                                    && modelPeriod4.getSentSuccess().equals("0")){
                                return;
                            }
                            // addModelP4 turns the remote object into the local model, isUpdate is
                            // recomputed from its create date, and the form is refilled. This time
                            // setDataOld() runs with the setEvent() listeners in place, so the
                            // weed radio and yield watchers react to the filled values.
                            modelPeriod4 = addModelP4(mPeriod4,CaneYearId,KeyRef,PlantCode);
                            isUpdate = modelPeriod4.getCreateDate()!=null;
                            setDataOld();
                        }
                    }

                    // A failed or cancelled read is ignored and the local data stays on screen.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Opens the local database before any function* store is used. It then takes the current
     * user's key as CreateBy, builds the percentage list and loads each pick list by its master
     * key.
     */
    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        // i runs 0, 5, ..., 100, giving 21 choices. The id is the bare number, so the save step
        // can divide it by 100 to get a fraction.
        for (int i=0; i<=100; i+=5){
            ModelMasterNormal model = new ModelMasterNormal();
            model.setMasterId(""+i);
            model.setMasterName(i+"%");
            mPercentList.add(model);
        }

        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mCuttingTypeList = functionMasterNormal.getModelListByKey("cuttingType");
        mRepairingCaneStatusList = functionMasterNormal.getModelListByKey("repairingCaneStatus");
        mWeedingList = functionMasterNormal.getModelListByKey("weeding");
        mWeedingMethodList = functionMasterNormal.getModelListByKey("weedingMethod");
        mReasonsNoWeedingList = functionMasterNormal.getModelListByKey("reasonsNoWeeding");
        mWeedingToolsList = functionMasterNormal.getModelListByKey("weedingTools");
        mWeedingChemicalList = functionMasterNormal.getModelListByKey("weedingChemical");
        mCardingCaneLeavesList = functionMasterNormal.getModelListByKey("cardingCaneLeaves");

        // The local record for this plot and year. isUpdate depends only on whether it carries a
        // create date, meaning it was saved before.
        modelPeriod4 = functionPeriod4.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
        if(modelPeriod4.getCreateDate()!=null){
            isUpdate = true;
        }else{
            isUpdate = false;
        }
    }

    /**
     * Binds the views and hides every weed sub-section until validateLayoutWeed() decides which to
     * show. It then attaches the yield watchers and fills the form from modelPeriod4.
     */
    private void setWidget() {
        Step1CV = (CardView) findViewById(R.id.Step1CV);
        Step2CV =(CardView) findViewById(R.id.Step2CV);
        Step3CV = (CardView) findViewById(R.id.Step3CV);
        Step4CV = (CardView) findViewById(R.id.Step4CV);
        Step5CV = (CardView) findViewById(R.id.Step5CV);
        StepImageCV =  (CardView) findViewById(R.id.StepImageCV);

        DiseaseEdt = (EditText) findViewById(R.id.DiseaseEdt);
        InsectEdt = (EditText) findViewById(R.id.InsectEdt);
        repairingCaneStatusEdt = (EditText) findViewById(R.id.repairingCaneStatusEdt);
        EvaluationTonPerRaiEdt = (EditText) findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = (EditText) findViewById(R.id.EvaluationTotalTonEdt);
        GroupCuttingEdt = (EditText) findViewById(R.id.GroupCuttingEdt);
        CuttingTypeEdt =  (EditText) findViewById(R.id.CuttingTypeEdt);
        WastedSpaceRaiEdt = (EditText) findViewById(R.id.WastedSpaceRaiEdt);
        WastedSpacePercentEdt = (EditText) findViewById(R.id.WastedSpacePercentEdt);
        SuggestionEdt = (EditText) findViewById(R.id.SuggestionEdt);

        weedingLL = (LinearLayout) findViewById(R.id.weedingLL);
        weedingMethodLL = (LinearLayout) findViewById(R.id.weedingMethodLL);
        weedingToolsLL = (LinearLayout) findViewById(R.id.weedingToolsLL);
        weedingChemicalLL = (LinearLayout) findViewById(R.id.weedingChemicalLL);
        weedingChemicalRateLL = (LinearLayout) findViewById(R.id.weedingChemicalRateLL);
        reasonsNoWeedingLL = (LinearLayout) findViewById(R.id.reasonsNoWeedingLL);

        weedingEdt = (EditText) findViewById(R.id.weedingEdt);
        weedingMethodEdt = (EditText) findViewById(R.id.weedingMethodEdt);
        weedingToolsEdt = (EditText) findViewById(R.id.weedingToolsEdt);
        weedingChemicalEdt = (EditText) findViewById(R.id.weedingChemicalEdt);
        weedingChemicalRateEdt = (EditText) findViewById(R.id.weedingChemicalRateEdt);
        reasonsNoWeedingEdt = (EditText) findViewById(R.id.reasonsNoWeedingEdt);
        cardingCaneLeavesEdt = (EditText) findViewById(R.id.cardingCaneLeavesEdt);

        WeedRG = (RadioGroup) findViewById(R.id.WeedRG);

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.PlantCodeTV);
        AreaTV = (TextView) findViewById(R.id.AreaTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.ImageIV);

        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);

        // All weed sub-sections start hidden. setDataOld() ends with validateLayoutWeed(), which
        // reveals the ones that match the loaded answers.
        weedingLL.setVisibility(View.GONE);
        weedingMethodLL.setVisibility(View.GONE);
        reasonsNoWeedingLL.setVisibility(View.GONE);
        weedingToolsLL.setVisibility(View.GONE);
        weedingChemicalLL.setVisibility(View.GONE);
        weedingChemicalRateLL.setVisibility(View.GONE);

        ValidateDecimalNumber(weedingChemicalRateEdt, "");

        // The watchers are attached before setDataOld(), so loading the saved yield values also
        // passes through them.
        setEvaluationInput();
        setDataOld();
    }

    /**
     * Keeps ton-per-rai and total tons consistent: editing either field recomputes the other from
     * Area. For example, with Area "2.5", typing 12 in ton-per-rai writes 30.00 into total, and
     * typing 30 in total writes 12.00 into ton-per-rai.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int offset) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int offset) {
                // Recalculates only for an edit not caused by the other watcher. When the other
                // watcher wrote this field, the flag is true and the else branch just clears it.
                if(!isCalEvaluation){
                    String val = charSequence.toString();

                    try{
                        if(!val.isEmpty()){
                            double tonPerRai = Double.parseDouble(val);
                            // Values above 40 t/rai are rejected with an alert and the field is
                            // emptied, so the total below is emptied too.
                            if(tonPerRai>40){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                val = "";
                            }else{
                                tonPerRai = Double.parseDouble(val);
                            }
                        }
                    }catch (Exception e){
                        EvaluationTonPerRaiEdt.setText("");
                        val = "";
                    }

                    // Set before writing the total, because setText fires the total watcher
                    // synchronously and that watcher must see the flag to skip its own
                    // recalculation.
                    isCalEvaluation = true;
                    if(!val.isEmpty()){
                        double tonPerRai = Double.parseDouble(val);
                        // Area is parsed outside the try block, so a missing or non-numeric Area
                        // throws here rather than clearing the field.
                        double totalTon = tonPerRai * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", totalTon));
                    }else{
                        EvaluationTotalTonEdt.setText("");
                    }
                }else{
                    isCalEvaluation = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int offset) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int offset) {
                if(!isCalEvaluation){
                    String val = charSequence.toString();

                    try{
                        if(!val.isEmpty()){
                            double tonPerRai = Double.parseDouble(val);
                            // The upper bound for total tons is computed by the inherited
                            // maxEvaluationTotalTon from the plot area. A larger entry raises an
                            // alert and empties the field, and ton-per-rai is emptied with it.
                            if(tonPerRai>maxEvaluationTotalTon(Double.parseDouble(Area))){
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                val = "";
                                EvaluationTotalTonEdt.setText("");
                            }
                        }
                    }catch (Exception e){
                        EvaluationTotalTonEdt.setText("");
                        val = "";
                    }

                    // Same handshake as the other watcher: the flag makes the ton-per-rai watcher
                    // skip once when this write reaches it.
                    isCalEvaluation = true;
                    if(!val.isEmpty()){
                        double totalTon = Double.parseDouble(val);
                        // Ton-per-rai is total divided by Area. An Area of 0 makes the division
                        // give Infinity or NaN, and that is what gets formatted into the field.
                        double tonPerRai = totalTon/Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", tonPerRai));
                    }else{
                        EvaluationTonPerRaiEdt.setText("");
                    }
                }else{
                    isCalEvaluation = false;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Copies every non-null field of modelPeriod4 into both the code fields and the visible texts,
     * turning codes into names through the matching pick list. Null fields are left as they are,
     * so a second call after syncData() overwrites only what the remote record holds.
     */
    private void setDataOld() {
        if(modelPeriod4.getWastedSpacePercent() != null){
            WastedSpacePercent = modelPeriod4.getWastedSpacePercent();
            // Single-choice lookup: the stored code is compared with each master id and the
            // matching name is shown. A code absent from the list leaves the text unchanged while
            // the code field still holds it.
            String[] Code = new String[mPercentList.size()];
            String[] Name = new String[mPercentList.size()];
            for (int i=0;i<mPercentList.size();i++){
                Code[i] = mPercentList.get(i).getMasterId();
                Name[i] = mPercentList.get(i).getMasterName();
                if(Code[i].equals(WastedSpacePercent)){
                    WastedSpacePercentEdt.setText(Name[i]);
                }
            }
        }

        if(modelPeriod4.getDisease() != null){
            Disease = modelPeriod4.getDisease();
            // Multi-choice lookup: the stored codes are split on "|" (trailing empties are
            // dropped, so "3|5|" gives 3 and 5), and each list entry whose id is among them adds
            // its name. A "|" follows each name unless the entry is the list's last one, so with
            // ids 1,2,3 stored "1|2|" shows name1|name2| while "1|3|" shows name1|name3.
            String[] Select = Disease.split("\\|");
            String Name = "", Code[] = new String[mDiseaseList.size()], NameArr[] = new String[mDiseaseList.size()];
            for (int i=0;i<mDiseaseList.size();i++){
                Code[i] = mDiseaseList.get(i).getMasterId();
                NameArr[i] = mDiseaseList.get(i).getMasterName();
                if(CheckSelect(Code[i], Select)){
                    if(i == mDiseaseList.size()-1) { Name = Name +  NameArr[i]; }else { Name = Name +  NameArr[i] + "|"; }
                }
            }
            DiseaseEdt.setText(Name);
        }

        if(modelPeriod4.getInsect() != null){
            Insect = modelPeriod4.getInsect();
            // Same multi-choice lookup as for diseases, over the insect list.
            String[] Select = Insect.split("\\|");
            String Name = "", Code[] = new String[mInsectList.size()], NameArr[] = new String[mInsectList.size()];
            for (int i=0;i<mInsectList.size();i++){
                Code[i] = mInsectList.get(i).getMasterId();
                NameArr[i] = mInsectList.get(i).getMasterName();
                if(CheckSelect(Code[i], Select)){
                    if(i == mInsectList.size()-1) { Name = Name +  NameArr[i]; }else { Name = Name +  NameArr[i] + "|"; }
                }
            }
            InsectEdt.setText(Name);
        }

        if(modelPeriod4.getRepairingCaneStatus() != null){
            // Same single-choice lookup pattern, here and in the cutting-type, leaf-stripping,
            // weeding and weeding-method blocks below.
            repairingCaneStatus = modelPeriod4.getRepairingCaneStatus();
            String[] Code = new String[mRepairingCaneStatusList.size()];
            String[] Name = new String[mRepairingCaneStatusList.size()];
            for (int i=0;i<mRepairingCaneStatusList.size();i++){
                Code[i] = mRepairingCaneStatusList.get(i).getMasterId();
                Name[i] = mRepairingCaneStatusList.get(i).getMasterName();
                if(Code[i].equals(repairingCaneStatus)){
                    repairingCaneStatusEdt.setText(Name[i]);
                }
            }
        }

        if(modelPeriod4.getCuttingType()!= null){
            CuttingType = modelPeriod4.getCuttingType();
            String[] Code = new String[mCuttingTypeList.size()];
            String[] Name = new String[mCuttingTypeList.size()];
            for (int i=0;i<mCuttingTypeList.size();i++){
                Code[i] = mCuttingTypeList.get(i).getMasterId();
                Name[i] = mCuttingTypeList.get(i).getMasterName();
                if(Code[i].equals(CuttingType)){
                    CuttingTypeEdt.setText(Name[i]);
                }
            }
        }

        if(modelPeriod4.getCardingCaneLeaves() != null){
            cardingCaneLeaves = modelPeriod4.getCardingCaneLeaves();
            String[] Code = new String[mCardingCaneLeavesList.size()];
            String[] Name = new String[mCardingCaneLeavesList.size()];
            for (int i=0;i<mCardingCaneLeavesList.size();i++){
                Code[i] = mCardingCaneLeavesList.get(i).getMasterId();
                Name[i] = mCardingCaneLeavesList.get(i).getMasterName();
                if(Code[i].equals(cardingCaneLeaves)){
                    cardingCaneLeavesEdt.setText(Name[i]);
                }
            }
        }

        // Weed "1" checks the first radio button and "2" the second; any other value checks
        // nothing. Once setEvent() has registered its listener, a change of check here clears all
        // weeding answers, which is why those are restored only after this block.
        if(modelPeriod4.getWeed() != null){
            Weed = modelPeriod4.getWeed();
            if(Weed.equals("1")){
                ((RadioButton) WeedRG.getChildAt(0)).setChecked(true);
            }else if(Weed.equals("2")) {
                ((RadioButton) WeedRG.getChildAt(1)).setChecked(true);
            }
        }

        if(modelPeriod4.getWeeding() != null){
            weeding = modelPeriod4.getWeeding();
            String[] Code = new String[mWeedingList.size()];
            String[] Name = new String[mWeedingList.size()];
            for (int i=0;i<mWeedingList.size();i++){
                Code[i] = mWeedingList.get(i).getMasterId();
                Name[i] = mWeedingList.get(i).getMasterName();
                if(Code[i].equals(weeding)){
                    weedingEdt.setText(Name[i]);
                }
            }
        }

        if(modelPeriod4.getWeedingMethod() != null){
            weedingMethod = modelPeriod4.getWeedingMethod();
            String[] Code = new String[mWeedingMethodList.size()];
            String[] Name = new String[mWeedingMethodList.size()];
            for (int i=0;i<mWeedingMethodList.size();i++){
                Code[i] = mWeedingMethodList.get(i).getMasterId();
                Name[i] = mWeedingMethodList.get(i).getMasterName();
                if(Code[i].equals(weedingMethod)){
                    weedingMethodEdt.setText(Name[i]);
                }
            }
        }

        if(modelPeriod4.getReasonsNoWeeding() != null){
            reasonsNoWeeding = modelPeriod4.getReasonsNoWeeding();
            // Reasons, tools and chemicals are multi-choice and use the same split-and-join lookup
            // as diseases.
            String[] Select = reasonsNoWeeding.split("\\|");
            String Name = "", Code[] = new String[mReasonsNoWeedingList.size()], NameArr[] = new String[mReasonsNoWeedingList.size()];
            for (int i=0;i<mReasonsNoWeedingList.size();i++){
                Code[i] = mReasonsNoWeedingList.get(i).getMasterId();
                NameArr[i] = mReasonsNoWeedingList.get(i).getMasterName();
                if(CheckSelect(Code[i], Select)){
                    if(i == mReasonsNoWeedingList.size()-1) { Name = Name +  NameArr[i]; }else { Name = Name +  NameArr[i] + "|"; }
                }
            }
            reasonsNoWeedingEdt.setText(Name);
        }

        if(modelPeriod4.getWeedingTools() != null){
            weedingTools = modelPeriod4.getWeedingTools();
            String[] Select = weedingTools.split("\\|");
            String Name = "", Code[] = new String[mWeedingToolsList.size()], NameArr[] = new String[mWeedingToolsList.size()];
            for (int i=0;i<mWeedingToolsList.size();i++){
                Code[i] = mWeedingToolsList.get(i).getMasterId();
                NameArr[i] = mWeedingToolsList.get(i).getMasterName();
                if(CheckSelect(Code[i], Select)){
                    if(i == mWeedingToolsList.size()-1) { Name = Name +  NameArr[i]; }else { Name = Name +  NameArr[i] + "|"; }
                }
            }
            weedingToolsEdt.setText(Name);
        }

        if(modelPeriod4.getWeedingChemical() != null){
            weedingChemical = modelPeriod4.getWeedingChemical();
            String[] Select = weedingChemical.split("\\|");
            String Name = "", Code[] = new String[mWeedingChemicalList.size()], NameArr[] = new String[mWeedingChemicalList.size()];
            for (int i=0;i<mWeedingChemicalList.size();i++){
                Code[i] = mWeedingChemicalList.get(i).getMasterId();
                NameArr[i] = mWeedingChemicalList.get(i).getMasterName();
                if(CheckSelect(Code[i], Select)){
                    if(i == mWeedingChemicalList.size()-1) { Name = Name +  NameArr[i]; }else { Name = Name +  NameArr[i] + "|"; }
                }
            }
            weedingChemicalEdt.setText(Name);
        }

        // Runs after all weeding codes are restored, so the visible sub-sections match them.
        validateLayoutWeed();

        // Setting the two yield texts goes through the watchers. The total is written second, so
        // the stored total stays and ton-per-rai is recomputed from it, for example total "30" on
        // Area 2.5 ends as ton-per-rai 12.00.
        if(modelPeriod4.getEvaluationTonPerRai() != null){
            EvaluationTonPerRaiEdt.setText(modelPeriod4.getEvaluationTonPerRai());
        }

        if(modelPeriod4.getEvaluationTotalTon() != null){
            EvaluationTotalTonEdt.setText(modelPeriod4.getEvaluationTotalTon());
        }

        if(modelPeriod4.getGroupCutting() != null){
            GroupCuttingEdt.setText(modelPeriod4.getGroupCutting());
        }

        if(modelPeriod4.getWeedingChemicalRate() != null){
            weedingChemicalRateEdt.setText(modelPeriod4.getWeedingChemicalRate());
        }

        if(modelPeriod4.getSuggestion() != null){
            SuggestionEdt.setText(modelPeriod4.getSuggestion());
        }

        // A stored image becomes the inherited DataImage, so Save() keeps it even when no new
        // photo is taken, and Glide shows it in the preview.
        if(modelPeriod4.getImage() != null){
            DataImage = modelPeriod4.getImage();
            Glide.with(this).load(DataImage).crossFade().into(ImageIV);
        }
    }

    /**
     * Returns true when Code equals any entry of Select. The loop does not stop at the first
     * match, and an empty array gives false.
     */
    private boolean CheckSelect(String Code, String[] Select) {
        boolean isSuccess = false;
        for (int j=0; j<Select.length;j++){
            if(Code.equals(Select[j])){
                isSuccess = true;
            }
        }
        return isSuccess;
    }


    /**
     * Wires every input once. It runs after setWidget() has bound the views and before syncData()
     * may refill them.
     */
    private void setEvent() {
        // In view-only mode no page is selected, so the card visibility stays as the layout and
        // earlier calls left it.
        if(canSeeAllMapInApp){
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        }else{
            StepInput();
        }

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Shows Area with grouping separators and two decimals, so "1234.5" appears as 1,234.50 in
        // a locale using those separators. A missing or non-numeric Area throws here.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                // The checked button's label decides the code: the label compared here maps to "1"
                // and any other button to "2". Every change clears all weeding answers and their
                // texts, because they only make sense under the previous choice.
                if(radioButton.getText().toString().equals("มี")){
                    Weed = "1";
                }else{
                    Weed = "2";
                }

                weeding = ""; weedingMethod = ""; reasonsNoWeeding = ""; weedingTools = ""; weedingChemical = "";
                weedingEdt.setText(null); weedingMethodEdt.setText(null); reasonsNoWeedingEdt.setText(null); weedingToolsEdt.setText(null); weedingChemicalEdt.setText(null); weedingChemicalRateEdt.setText(null);

                validateLayoutWeed();
            }
        });

        // The first link in a chain of dependent choices. Picking whether weeding was done resets
        // the method, reasons, tools, chemical and rate, and validateLayoutWeed() then shows the
        // sections the new code calls for.
        weedingEdt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogMaster.ItemClickListener listener = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weeding = Code;
                        weedingEdt.setText(Name);
                        weedingMethod = ""; reasonsNoWeeding = ""; weedingTools = ""; weedingChemical = "";
                        weedingMethodEdt.setText(null); reasonsNoWeedingEdt.setText(null); weedingToolsEdt.setText(null); weedingChemicalEdt.setText(null); weedingChemicalRateEdt.setText(null);
                        validateLayoutWeed();
                    }
                };
                DialogMaster dialogAmphur = new DialogMaster(InputChance4.this, InputChance4.this, mWeedingList, weeding, listener);
            }
        });

        // Picking the method resets only what depends on it: reasons, tools, chemical and rate.
        weedingMethodEdt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogMaster.ItemClickListener listener = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weedingMethod = Code;
                        weedingMethodEdt.setText(Name);
                        reasonsNoWeeding = ""; weedingTools = ""; weedingChemical = "";
                        reasonsNoWeedingEdt.setText(null); weedingToolsEdt.setText(null); weedingChemicalEdt.setText(null); weedingChemicalRateEdt.setText(null);
                        validateLayoutWeed();
                    }
                };
                DialogMaster dialogAmphur = new DialogMaster(InputChance4.this, InputChance4.this, mWeedingMethodList, weedingMethod, listener);
            }
        });

        // Reasons, tools and chemicals use DialogMasterMulti and store whatever code string its
        // callback passes back. They are the ends of the chain, so nothing else is reset.
        reasonsNoWeedingEdt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogMasterMulti.ItemClickListener listener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        reasonsNoWeeding = Code;
                        reasonsNoWeedingEdt.setText(Name);
                    }
                };
                DialogMasterMulti dialogAmphur = new DialogMasterMulti(InputChance4.this, InputChance4.this, mReasonsNoWeedingList, reasonsNoWeeding, listener);
            }
        });

        weedingToolsEdt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogMasterMulti.ItemClickListener listener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weedingTools = Code;
                        weedingToolsEdt.setText(Name);
                    }
                };
                DialogMasterMulti dialogAmphur = new DialogMasterMulti(InputChance4.this, InputChance4.this, mWeedingToolsList, weedingTools, listener);
            }
        });

        weedingChemicalEdt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogMasterMulti.ItemClickListener listener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String Code, String Name) {
                        weedingChemical = Code;
                        weedingChemicalEdt.setText(Name);
                    }
                };
                DialogMasterMulti dialogAmphur = new DialogMasterMulti(InputChance4.this, InputChance4.this, mWeedingChemicalList, weedingChemical, listener);
            }
        });

        // Diseases, insects and the single-choice fields open the builder dialogs defined further
        // down.
        DiseaseEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ShowDialogDisease(); }
        });

        InsectEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ShowDialogInsect(); }
        });

        repairingCaneStatusEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { showDialogRepairingCaneStatus(); }
        });

        WastedSpacePercentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ShowDialogWastedSpacePercent(); }
        });

        CuttingTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { ShowDialogCuttingType(); }
        });

        cardingCaneLeavesEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { showDialogCardingCaneLeaves(); }

        });

        // Creates the output file, targets the camera package named in the resources and hands it
        // a FileProvider URI. The authority packageName + ".provider" must match the provider the
        // app declares. The result comes back to onActivityResult under REQUEST_CAMERA.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    Uri uri = FileProvider.getUriForFile(InputChance4.this, getPackageName()+".provider", imageFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputChance4.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Validates the current page, advances, and on reaching 6 computes the wasted area and
        // either saves or offers to save a draft.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!validateFormStep()){
                    return;
                }
                Step++;
                // StepInput() has no branch for 6, so the image page stays on screen while the
                // save or the draft prompt happens.
                StepInput();
                if(Step == 6){
                    // Wasted rai is Area × percent / 100; for example Area 2.5 and percent "20"
                    // gives "0.50". WastedSpacePercent is non-empty here because page 3 refuses to
                    // advance without it.
                    double WastedSpaceRaiD = Double.parseDouble(Area)*(Double.parseDouble(WastedSpacePercent)/100);
                    WastedSpaceRai = String.format("%.2f", WastedSpaceRaiD);

                    if(validateForm()){
                        isSuccess = "1";
                        Sent = "0";
                    }else{
                        isSuccess = "0";
                        Sent = "";
                    }
                    // Whichever branch ran, the record is written with SentSuccess "0".
                    Sent = "0";

                    if(isSuccess.equals("1")){
                        Save();
                    }else{
                        // Step goes back to 5 so the image page remains the current one if the
                        // draft prompt is cancelled. Confirming saves with isSuccess "0".
                        Step--;
                        AlertDialog.Builder dialog = new AlertDialog.Builder(InputChance4.this);
                        dialog.setTitle("แจ้งเตือน");
                        dialog.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        dialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Save();
                            }
                        });
                        dialog.setNegativeButton("ยกเลิก", null);
                        dialog.show();
                    }
                }
            }
        });

        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back has no bounds check, but StepInput() hides the button on page 0, so Step
                // can't drop below 0 from the screen.
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a fresh model from the code fields and the live text fields, inserts it, then closes
     * the screen. Times are epoch milliseconds stored as strings. An update keeps the original
     * creator and create date, while the update fields always get the current user and time.
     */
    private void Save() {
        String DateTimeNow = Calendar.getInstance().getTimeInMillis()+"";

        ModelPeriod4 modelPeriod = new ModelPeriod4();
        if(isUpdate) {
            modelPeriod.setCreateBy(modelPeriod4.getCreateBy());
            modelPeriod.setCreateDate(modelPeriod4.getCreateDate());
        }else {
            modelPeriod.setCreateBy(CreateBy);
            modelPeriod.setCreateDate(DateTimeNow);
        }
        modelPeriod.setUpdateBy(CreateBy);
        modelPeriod.setUpdateDate(DateTimeNow);
        modelPeriod.setKeyRef(KeyRef);
        modelPeriod.setPlantCode(PlantCode);
        modelPeriod.setCaneYearId(CaneYearId);
        modelPeriod.setDisease(Disease);
        modelPeriod.setInsect(Insect);
        modelPeriod.setWeed(Weed);
        modelPeriod.setWeeding(weeding);
        modelPeriod.setWeedingMethod(weedingMethod);
        modelPeriod.setReasonsNoWeeding(reasonsNoWeeding);
        modelPeriod.setWeedingTools(weedingTools);
        modelPeriod.setWeedingChemical(weedingChemical);
        // Free-text answers are read straight from their fields at save time rather than from code
        // fields.
        modelPeriod.setWeedingChemicalRate(weedingChemicalRateEdt.getText().toString());
        modelPeriod.setRepairingCaneStatus(repairingCaneStatus);
        modelPeriod.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod.setGroupCutting(GroupCuttingEdt.getText().toString());
        modelPeriod.setCuttingType(CuttingType);
        modelPeriod.setWastedSpaceRai(WastedSpaceRai);
        modelPeriod.setWastedSpacePercent(WastedSpacePercent);
        modelPeriod.setCardingCaneLeaves(cardingCaneLeaves);
        modelPeriod.setSuggestion(SuggestionEdt.getText().toString());
        modelPeriod.setIsSuccess(isSuccess);
        modelPeriod.setSentSuccess(Sent);
        // Either the loaded image, a newly captured photo or null; validateForm() has already
        // counted null as incomplete.
        modelPeriod.setImage(DataImage);

        functionPeriod4.insert(modelPeriod);

        Toast.makeText(getApplicationContext(),"บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // finish() only schedules closing the screen, so the event log below is still written.
        finish();

        setEventLog(DateTimeNow);
    }

    /**
     * Adds one active, unalerted log row for this plot and year, using the same timestamp as the
     * saved record so the two can be matched. The farmer id is left empty.
     */
    private void setEventLog(String DateTimeNow) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(DateTimeNow);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(DateTimeNow);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 4");
        modelEventLog.setDescription("บันทึกงวด 4");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * Decides complete versus draft at save time. It checks the same answers as validateFormStep()
     * but without alerts, and also requires WastedSpaceRai, which is only computed just before
     * this call.
     */
    private boolean validateForm() {
        if(Disease.isEmpty()){return false;}
        if(Insect.isEmpty()){return false;}
        if(Weed.isEmpty()){return false;}

        // Weeding rules: when weeds are present ("1") a weeding answer is needed. Weeding "1"
        // needs a method and weeding "0" needs reasons; method "1" needs tools, method "2" needs
        // chemicals and a rate, and method "3" needs nothing more. Weed "2" skips all of them.
        if(weeding.isEmpty() && Weed.equals("1")){return false;}
        if(weedingMethod.isEmpty() && Weed.equals("1") && weeding.equals("1")){return false;}
        if(reasonsNoWeeding.isEmpty() && Weed.equals("1") && weeding.equals("0")){return false;}
        if(weedingTools.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")){return false;}
        if(weedingChemical.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")){return false;}
        if(weedingChemicalRateEdt.getText().toString().isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")){return false;}

        if(EvaluationTonPerRaiEdt.getText().toString().isEmpty()){return false;}
        if(EvaluationTotalTonEdt.getText().toString().isEmpty()){return false;}
        if(GroupCuttingEdt.getText().toString().isEmpty()){return false;}
        if(CuttingType.isEmpty()){return false;}
        if(WastedSpaceRai.isEmpty()){return false;}
        if(WastedSpacePercent.isEmpty()){return false;}
        if(cardingCaneLeaves.isEmpty()){return false;}

        // The photo is required for a complete record, so a save without one is offered only as a
        // draft.
        if(DataImage==null){return false;}

        return true;
    }

    /**
     * Checks only the current page. The first missing answer shows an alert, or an inline error
     * with focus for typed fields, and blocks the advance. Page 4 has no checks, so it can always
     * be passed.
     */
    private boolean validateFormStep() {
        if(Step==0 && Disease.isEmpty()){alertBase("กรุณาเลือก โรค"); return false;}
        if(Step==0 && Insect.isEmpty()){alertBase("กรุณาเลือก แมลง"); return false;}
        if(Step==1 && Weed.isEmpty()){alertBase("กรุณาเลือก วัชพืช"); return false;}

        if(Step==1 && weeding.isEmpty() && Weed.equals("1")){alertBase("กรุณาเลือก การกำจัดวัชพืช"); return false;}
        if(Step==1 && weedingMethod.isEmpty() && Weed.equals("1") && weeding.equals("1")){alertBase("กรุณาเลือก วิธีการกำจัด"); return false;}
        if(Step==1 && reasonsNoWeeding.isEmpty() && Weed.equals("1") && weeding.equals("0")){alertBase("กรุณาเลือก เหตุผลไม่กำจัด"); return false;}
        if(Step==1 && weedingTools.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")){alertBase("กรุณาเลือก เครื่องมือ"); return false;}
        if(Step==1 && weedingChemical.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")){alertBase("กรุณาเลือก สารเคมี"); return false;}
        // The rate is typed, so it gets an inline error on the field instead of an alert.
        if(Step==1 && weedingChemicalRateEdt.getText().toString().isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")){weedingChemicalRateEdt.setError("กรุณากรอกอัตราสารเคมี"); weedingChemicalRateEdt.requestFocus(); return false;}

        if(Step==2 && EvaluationTonPerRaiEdt.getText().toString().isEmpty()){EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน"); EvaluationTonPerRaiEdt.requestFocus(); return false;}
        if(Step==2 && EvaluationTotalTonEdt.getText().toString().isEmpty()){EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน"); EvaluationTotalTonEdt.requestFocus(); return false;}

        if(Step==3 && GroupCuttingEdt.getText().toString().isEmpty()){GroupCuttingEdt.setError("กรุณากรอกเลขกลุ่มตัด"); GroupCuttingEdt.requestFocus(); return false;}
        if(Step==3 && CuttingType.isEmpty()){alertBase("กรุณาเลือก ประเภทการตัด"); return false;}
        if(Step==3 && WastedSpacePercent.isEmpty()){alertBase("กรุณาเลือก พื้นที่สูญเสีย"); return false;}
        if(Step==3 && cardingCaneLeaves.isEmpty()){alertBase("กรุณาเลือก การสางใบอ้อย"); return false;}

        if(Step==5 && DataImage==null){alertBase("กรุณาถ่ายภาพแปลงอ้อย"); return false;}
        return true;
    }



    /**
     * Maps the three weed codes to section visibility. For example, Weed "1", weeding "1" and
     * method "2" shows weeding, method, chemical and rate, while method "3" shows only weeding and
     * method. Any combination not listed, such as a weeding code present while Weed is "2", hides
     * every section.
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
     * Shows the card for the current page and labels the buttons. Back is hidden on page 0, pages
     * 3 and 4 give Next a gray background, and page 5 relabels Next as the save button with a
     * green background. Any other Step value changes no card and only hides the keyboard.
     */
    private void StepInput() {
        if(Step==0){
            Step1CV.setVisibility(View.VISIBLE);
            Step2CV.setVisibility(View.GONE);
            Step3CV.setVisibility(View.GONE);
            Step4CV.setVisibility(View.GONE);
            Step5CV.setVisibility(View.GONE);
            StepImageCV.setVisibility(View.GONE);

            BackBtn.setVisibility(View.GONE);
            BackBtn.setText("ย้อนกลับ");
            NextBtn.setText("ถัดไป");
        }else if(Step==1){
            Step1CV.setVisibility(View.GONE);
            Step2CV.setVisibility(View.VISIBLE);
            Step3CV.setVisibility(View.GONE);
            Step4CV.setVisibility(View.GONE);
            Step5CV.setVisibility(View.GONE);
            StepImageCV.setVisibility(View.GONE);

            BackBtn.setVisibility(View.VISIBLE);
            BackBtn.setText("ย้อนกลับ");
            NextBtn.setText("ถัดไป");
        }else if(Step==2){
            Step1CV.setVisibility(View.GONE);
            Step2CV.setVisibility(View.GONE);
            Step3CV.setVisibility(View.VISIBLE);
            Step4CV.setVisibility(View.GONE);
            Step5CV.setVisibility(View.GONE);
            StepImageCV.setVisibility(View.GONE);

            BackBtn.setVisibility(View.VISIBLE);
            BackBtn.setText("ย้อนกลับ");
            NextBtn.setText("ถัดไป");
        }else if(Step==3){
            Step1CV.setVisibility(View.GONE);
            Step2CV.setVisibility(View.GONE);
            Step3CV.setVisibility(View.GONE);
            Step4CV.setVisibility(View.VISIBLE);
            Step5CV.setVisibility(View.GONE);
            StepImageCV.setVisibility(View.GONE);

            BackBtn.setVisibility(View.VISIBLE);
            BackBtn.setText("ย้อนกลับ");
            NextBtn.setText("ถัดไป");
            NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);

        }else if(Step==4){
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

        }else if(Step==5){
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

        }

        // Runs on every page change so the soft keyboard from a typed field doesn't cover the next
        // card.
        hideKeyboard(this.getWindow().getDecorView());
    }

    /**
     * Multi-choice picker for diseases, preloaded from the current Disease codes. On confirm it
     * rebuilds Disease as codes each followed by "|" (e.g. "2|4|") and shows the names joined by
     * ",". Leaving the dialog any other way changes nothing.
     */
    private void ShowDialogDisease() {
        final boolean[] Select = new boolean[mDiseaseList.size()];
        final String[] Select2 = Disease.split("\\|");
        final String[] Code = new String[mDiseaseList.size()];
        final String[] Name = new String[mDiseaseList.size()];

        for (int i=0;i<mDiseaseList.size();i++){
            Code[i] = mDiseaseList.get(i).getMasterId();
            Name[i] = mDiseaseList.get(i).getMasterName();
            if(CheckSelect(Code[i], Select2)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean bln) {
                // Only the local array changes while the dialog is open; the fields are updated on
                // confirm.
                Select[which] = bln;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Disease = "";
                String NoneCode = "";
                String NoneName = "";
                String SelectName = "";
                boolean isCheckNone = false;
                for (int i=0; i<Select.length; i++){
                    if(Select[i]){
                        Disease += Code[i] + "|";
                        SelectName += Name[i] + ",";
                        if(Name[i].equals("ไม่มี")){
                            NoneCode = Code[i];
                            NoneName = Name[i];
                            isCheckNone = true;
                        }
                    }
                }
                // Choosing the "none" entry overrides everything else: Disease becomes that single
                // code without a "|", only its name is shown, and the user is alerted. For
                // example, selections 2, 4 and "none" code 9 end as Disease "9".
                if(isCheckNone){
                    Disease = NoneCode;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }else{
                    // With no "none" entry the displayed text is the ","-joined names, e.g.
                    // "a,b,".
                    NoneName = SelectName;
                }
                DiseaseEdt.setText(NoneName);
            }
        });
        builder.show();  // 顯示對話盒
    }

    /**
     * Same picker as for diseases, over the insect list.
     */
    private void ShowDialogInsect() {
        final boolean[] Select = new boolean[mInsectList.size()];
        final String[] Select2 = Insect.split("\\|");
        final String[] Code = new String[mInsectList.size()];
        final String[] Name = new String[mInsectList.size()];

        for (int i=0;i<mInsectList.size();i++){
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();
            if(CheckSelect(Code[i], Select2)){
                Select[i] = true;
            }else{
                Select[i] = false;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean bln) {
                Select[which] = bln;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Insect = "";
                String SelectName = "";
                for (int i=0; i<Select.length; i++){
                    if(Select[i]){
                        Insect += Code[i] + "|";
                        SelectName += Name[i] + ",";
                        // Unlike the disease picker, this stops at the "none" entry: codes picked
                        // before it are replaced and any after it are never read.
                        if(Name[i].equals("ไม่มี")){
                            Insect = Code[i];
                            SelectName = Name[i];
                            alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                            // "none" excludes every other choice
                            break;
                        }
                    }
                }
                InsectEdt.setText(SelectName);
            }
        });
        builder.show();
    }

    /**
     * Single-choice picker. position defaults to 0, so with no saved code the first item is
     * pre-highlighted, yet repairingCaneStatus stays "" until an item is tapped. Tapping stores
     * the code, shows the name and closes the dialog.
     */
    private void showDialogRepairingCaneStatus() {
        final String[] Code = new String[mRepairingCaneStatusList.size()];
        final String[] Name = new String[mRepairingCaneStatusList.size()];

        int position = 0;
        for (int i=0;i<mRepairingCaneStatusList.size();i++){
            Code[i] = mRepairingCaneStatusList.get(i).getMasterId();
            Name[i] = mRepairingCaneStatusList.get(i).getMasterName();
            if(Code[i].equals(repairingCaneStatus)){
                position = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                repairingCaneStatus = Code[position];
                repairingCaneStatusEdt.setText(Name[position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern over the percentage list. The stored code is the bare number,
     * such as "20", which the save step divides by 100.
     */
    private void ShowDialogWastedSpacePercent() {
        final String[] Code = new String[mPercentList.size()];
        final String[] Name = new String[mPercentList.size()];

        int position = 0;
        for (int i=0;i<mPercentList.size();i++){
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if(Code[i].equals(WastedSpacePercent)){
                position = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                WastedSpacePercent = Code[position];
                WastedSpacePercentEdt.setText(Name[position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern over the cutting-type list.
     */
    private void ShowDialogCuttingType() {
        final String[] Code = new String[mCuttingTypeList.size()];
        final String[] Name = new String[mCuttingTypeList.size()];

        int position = 0;
        for (int i=0;i<mCuttingTypeList.size();i++){
            Code[i] = mCuttingTypeList.get(i).getMasterId();
            Name[i] = mCuttingTypeList.get(i).getMasterName();
            if(Code[i].equals(CuttingType)){
                position = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                CuttingType = Code[position];
                CuttingTypeEdt.setText(Name[position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same single-choice pattern over the leaf-stripping list.
     */
    private void showDialogCardingCaneLeaves() {
        final String[] Code = new String[mCardingCaneLeavesList.size()];
        final String[] Name = new String[mCardingCaneLeavesList.size()];

        int position = 0;
        for (int i=0;i<mCardingCaneLeavesList.size();i++){
            Code[i] = mCardingCaneLeavesList.get(i).getMasterId();
            Name[i] = mCardingCaneLeavesList.get(i).getMasterName();
            if(Code[i].equals(cardingCaneLeaves)){
                position = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(Name, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                cardingCaneLeaves = Code[position];
                cardingCaneLeavesEdt.setText(Name[position]);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Handles only the camera request with RESULT_OK. The inherited reSize shrinks the captured
     * file, the bitmap is JPEG-compressed at quality 80 into DataImage, and the result is
     * previewed. A null bitmap or a cancelled capture keeps any earlier photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Bitmap imageBitmap = reSize(imageFile);
            if (imageBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                DataImage = baos.toByteArray();
                Glide.with(InputChance4.this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen without saving.
        if(item.getItemId() == android.R.id.home){ finish();}
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onResume() { super.onResume(); }

    /**
     * The system back button does nothing, so the screen is left only through the home arrow or
     * through Save().
     */
    @Override public void onBackPressed() { }
}
