/*
 * Runs a six-step form that records one plot's cane-year inspection: diseases, insects, weeds,
 * yield estimate, cutting details, lost area, seed-cane tons, a suggestion and a photo. The
 * previously stored record is loaded from the local store in database(), and setDataOld() copies
 * it into the views; syncData() may then replace it with a remote snapshot. Selected master-list
 * codes live in String fields, while the EditTexts show only their display names. The Next button
 * walks Step from 0 to 5 through StepInput(), checking each card with validateFormStep(). When
 * Step reaches 6 it computes the lost area and calls Save(), which writes a new model and an event
 * log entry and closes the screen.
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
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod7;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Picker choices are kept as codes in the String fields, which is what gets saved. Typed values
 * are read straight from their EditTexts at save time. An empty String means nothing has been
 * chosen yet, and both validators test for that.
 */
public class InputChance7 extends BaseActivity {
    /**
     * Key of the logged-in user, taken from the access log in database(). Save() stamps it as the
     * updater, and also as the creator when the record is new.
     */
    String CreateBy = "";
    TextView CaneYearNameTV, PlantCodeTV, AreaTV;
    EditText DiseaseEdt, InsectEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt, GroupCuttingEdt, CuttingTypeEdt, WastedSpaceRaiEdt, WastedSpacePercentEdt, caneVarietiesTonEdt, SuggestionEdt;
    RadioGroup WeedRG;
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, StepImageCV, CameraCV;
    ImageView ImageIV;

    Button BackBtn, NextBtn;

    /**
     * Disease and Insect hold codes joined by "|", for example "2|5|". Weed holds "1" or "2" from
     * the radio group. WastedSpaceRai stays empty until the Next press that reaches step 6 fills
     * it.
     */
    String Disease = "", Insect = "", Weed = "", CuttingType = "", WastedSpaceRai = "", WastedSpacePercent = "";

    /**
     * mPercentList is built in database() and holds 21 entries. The other three lists come from
     * the master table, keyed by name.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingTypeList = new ArrayList<>();

    /**
     * These values come from the launching Intent. Area is parsed with Double.parseDouble in
     * several places, so it must hold a numeric string.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    /**
     * Set when the loaded record already has a create date. Save() then keeps the original creator
     * and create date instead of stamping new ones.
     */
    boolean isUpdate;
    ModelPeriod7 modelPeriod7;

    /**
     * isSuccess is "1" for a complete record and "0" for a draft. Both are set on the Next press
     * that reaches step 6, just before Save().
     */
    String isSuccess, Sent;
    File imageFile;
    /**
     * Guard shared by the two evaluation watchers, so that the text one watcher writes into the
     * other field is not processed again.
     */
    boolean isCalEvaluation = false;
    /**
     * Index of the visible card, from 0 to 5. The Next press that would move it to 6 triggers
     * saving instead.
     */
    int Step = 0;

    /**
     * When true, the step buttons are hidden and StepInput() is never run from setEvent(), leaving
     * the form for viewing.
     */
    boolean canSeeAllMapInApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_7);

        Intent mIntent = getIntent();
        canSeeAllMapInApp = mIntent.getBooleanExtra("canSeeAllMapInApp", false);

        KeyRef = mIntent.getStringExtra("KeyRef");
        CaneYearId = mIntent.getStringExtra("CaneYearId");
        CaneYearName = mIntent.getStringExtra("CaneYearName");
        PlantCode = mIntent.getStringExtra("PlantCode");
        Area = mIntent.getStringExtra("Area");

        // Cleared so a photo from an earlier screen cannot count. Only setDataOld() or a camera
        // result fills it again.
        DataImage = null;

        // The order matters here. setWidget() calls setDataOld(), which needs modelPeriod7 and the
        // master lists from database(). setEvent() needs the views found by setWidget().
        database();
        setWidget();
        setEvent();

        // Runs after the views exist, because its callback calls setDataOld() again to refill
        // them.
        syncData();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the remote copy of this plot's record once, and only when a network is available. An
     * existing snapshot is converted with addModelP7 and replaces modelPeriod7, isUpdate is
     * recomputed, and the form is refilled. When the locally loaded record has a sent flag of "0",
     * the remote data is skipped, so local unsent values stay on screen.
     */
    private void syncData() {
        if (!isNetworkAvailable()) {
            return;
        }

        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef).child(P7).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    MPeriod7 mPeriod7 = dataSnapshot.getValue(MPeriod7.class);

                    if (modelPeriod7.getSentSuccess() != null && modelPeriod7.getSentSuccess().equals("0")) {
                        return;
                    }

                    modelPeriod7 = addModelP7(mPeriod7, CaneYearId, KeyRef, PlantCode);
                    isUpdate = modelPeriod7.getCreateDate() != null;

                    setDataOld();
                }
            }

            // A failed or cancelled read is ignored, and the form keeps the locally loaded values.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void database() {
        // The store must be opened before the access log and master lookups below.
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        // Builds the percent choices with i = 0, 5, …, 100, which gives 21 entries. For example, i
        // = 15 gives id "15" and name "15%". The id is what gets saved, and the name is what gets
        // shown.
        for (int i = 0; i <= 100; i += 5) {
            ModelMasterNormal mdmst = new ModelMasterNormal();
            mdmst.setMasterId("" + i);
            mdmst.setMasterName(i + "%");
            mPercentList.add(mdmst);
        }

        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mCuttingTypeList = functionMasterNormal.getModelListByKey("cuttingType");

        // The result is dereferenced directly here and in setDataOld(). A record without a create
        // date is treated as new.
        modelPeriod7 = functionPeriod7.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
        if (modelPeriod7.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
    }

    private void setWidget() {
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        StepImageCV = findViewById(R.id.StepImageCV);

        DiseaseEdt = findViewById(R.id.DiseaseEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);
        GroupCuttingEdt = findViewById(R.id.GroupCuttingEdt);
        CuttingTypeEdt = findViewById(R.id.CuttingTypeEdt);
        WastedSpaceRaiEdt = findViewById(R.id.WastedSpaceRaiEdt);
        WastedSpacePercentEdt = findViewById(R.id.WastedSpacePercentEdt);

        caneVarietiesTonEdt = findViewById(R.id.caneVarietiesTonEdt);

        SuggestionEdt = findViewById(R.id.SuggestionEdt);

        WeedRG = findViewById(R.id.WeedRG);

        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.PlantCodeTV);
        AreaTV = findViewById(R.id.AreaTV);

        CameraCV = findViewById(R.id.CameraCV);
        ImageIV = findViewById(R.id.ImageIV);

        BackBtn = findViewById(R.id.BackBtn);
        NextBtn = findViewById(R.id.NextBtn);

        // setDataOld() runs before the watchers are attached, so restoring the stored ton values
        // here does not trigger any recalculation.
        setDataOld();
        setEvaluationInput();
    }

    /**
     * Links the per-rai and total estimates both ways through Area, and caps the seed-cane tons at
     * the total. Typing in one field writes a value into the other. That write fires the other
     * field's watcher, which sees isCalEvaluation set and only clears it. Without the flag the two
     * fields would keep rewriting each other.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This branch runs only when the user typed here, not when the total watcher wrote
                // the value.
                if (isCalEvaluation == false) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // Values above 40 are cleared with an alert. Clearing the field
                            // re-enters this watcher with empty text, which clears the total as
                            // well.
                            if (Double.parseDouble(s.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                s = "";
                            } else {
                                // The parsed value is discarded. Text that is not a number throws,
                                // and the catch below turns that into a cleared field.
                                Double.parseDouble(s.toString());
                            }
                        }
                    } catch (Exception ex) {
                        EvaluationTonPerRaiEdt.setText("");
                        s = "";
                    }

                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // For example, with Area "2.5", typing 10 gives 10 × 2.5 = 25.00 in the
                        // total field.
                        double evaluationTotalTon = Double.parseDouble(s.toString()) * Double.parseDouble(Area);
                        EvaluationTotalTonEdt.setText(String.format("%.2f", evaluationTotalTon));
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

        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCalEvaluation == false) {
                    try {
                        if (!s.toString().isEmpty()) {
                            // The upper limit comes from maxEvaluationTotalTon for this Area.
                            // Above it, the field is cleared with an alert.
                            if (Double.parseDouble(s.toString()) > maxEvaluationTotalTon(Double.parseDouble(Area))) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTotalTonEdt.setText("");
                                s = "";
                            }
                        }
                    } catch (Exception ex) {
                        EvaluationTotalTonEdt.setText("");
                        s = "";
                    }

                    isCalEvaluation = true;
                    if (!s.toString().isEmpty()) {
                        // This reverses the calculation above. With Area "2.5", a total of 25
                        // gives 25 / 2.5 = 10.00 per rai.
                        double evaluationPerRai = Double.parseDouble(s.toString()) / Double.parseDouble(Area);
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", evaluationPerRai));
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

        // Seed-cane tons may not exceed the current estimated total. If the total is empty,
        // parsing it throws and the catch clears this entry. A value can therefore only be kept
        // once a total exists.
        caneVarietiesTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        if (Double.parseDouble(s.toString()) > Double.parseDouble(EvaluationTotalTonEdt.getText().toString())) {
                            alertBase("ไม่ควรกรอกเกินตันประเมิน กรุณาลองใหม่");
                            caneVarietiesTonEdt.setText("");
                        } else {
                            Double.parseDouble(s.toString());
                        }
                    }
                } catch (Exception ex) {
                    caneVarietiesTonEdt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies modelPeriod7 into the fields and views. Stored codes are translated back into
     * master-list display names; a code with no matching entry shows nothing. Each part is skipped
     * when its stored value is null.
     */
    private void setDataOld() {
        if (modelPeriod7.getWastedSpacePercent() != null) {
            WastedSpacePercent = modelPeriod7.getWastedSpacePercent();

            String[] idArray = new String[mPercentList.size()];
            String[] nameArray = new String[mPercentList.size()];

            for (int i = 0; i < mPercentList.size(); i++) {
                idArray[i] = mPercentList.get(i).getMasterId();
                nameArray[i] = mPercentList.get(i).getMasterName();

                if (idArray[i].equals(WastedSpacePercent)) {
                    WastedSpacePercentEdt.setText(nameArray[i]);
                }
            }
        }

        if (modelPeriod7.getDisease() != null) {
            Disease = modelPeriod7.getDisease();

            // A stored "3|5|" splits into "3" and "5", because split drops trailing empty strings.
            String[] s = Disease.split("\\|");

            String[] idArray = new String[mDiseaseList.size()];
            String[] nameArray = new String[mDiseaseList.size()];

            String showdisease = "";
            for (int i = 0; i < mDiseaseList.size(); i++) {
                idArray[i] = mDiseaseList.get(i).getMasterId();
                nameArray[i] = mDiseaseList.get(i).getMasterName();

                if (CheckSelect(idArray[i], s)) {
                    // Names are joined with "|". The separator is left off only when the matched
                    // entry is the last item of the master list.
                    if (i == mDiseaseList.size() - 1) {
                        showdisease = showdisease + nameArray[i];
                    } else {
                        showdisease = showdisease + nameArray[i] + "|";
                    }
                }
            }

            DiseaseEdt.setText(showdisease);
        }

        if (modelPeriod7.getInsect() != null) {
            Insect = modelPeriod7.getInsect();

            String[] s = Insect.split("\\|");

            String[] idArray = new String[mInsectList.size()];
            String[] nameArray = new String[mInsectList.size()];

            String showinsect = "";
            for (int i = 0; i < mInsectList.size(); i++) {
                idArray[i] = mInsectList.get(i).getMasterId();
                nameArray[i] = mInsectList.get(i).getMasterName();

                if (CheckSelect(idArray[i], s)) {
                    if (i == mInsectList.size() - 1) {
                        showinsect = showinsect + nameArray[i];
                    } else {
                        showinsect = showinsect + nameArray[i] + "|";
                    }
                }
            }

            InsectEdt.setText(showinsect);
        }

        if (modelPeriod7.getCuttingType() != null) {
            CuttingType = modelPeriod7.getCuttingType();

            String[] idArray = new String[mCuttingTypeList.size()];
            String[] nameArray = new String[mCuttingTypeList.size()];

            for (int i = 0; i < mCuttingTypeList.size(); i++) {
                idArray[i] = mCuttingTypeList.get(i).getMasterId();
                nameArray[i] = mCuttingTypeList.get(i).getMasterName();

                if (idArray[i].equals(CuttingType)) {
                    CuttingTypeEdt.setText(nameArray[i]);
                }
            }
        }

        if (modelPeriod7.getWeed() != null) {
            Weed = modelPeriod7.getWeed();
            // "1" checks the first child of the group and "2" the second. Any other value leaves
            // the group unchecked. Both children are cast to RadioButton.
            if (Weed.equals("1")) {
                RadioButton rd = (RadioButton) WeedRG.getChildAt(0);
                rd.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rd = (RadioButton) WeedRG.getChildAt(1);
                rd.setChecked(true);
            }
        }

        // On the call from syncData() the watchers are already attached, so each setText here also
        // rewrites the partner field. Because the total is set last, the per-rai field ends up as
        // total / Area, formatted to two decimals.
        if (modelPeriod7.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod7.getEvaluationTonPerRai());
        }

        if (modelPeriod7.getEvaluationTotalTon() != null) {
            EvaluationTotalTonEdt.setText(modelPeriod7.getEvaluationTotalTon());
        }

        if (modelPeriod7.getCaneVarietiesTon() != null) {
            caneVarietiesTonEdt.setText(modelPeriod7.getCaneVarietiesTon());
        }

        if (modelPeriod7.getGroupCutting() != null) {
            GroupCuttingEdt.setText(modelPeriod7.getGroupCutting());
        }

        if (modelPeriod7.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod7.getSuggestion());
        }

        // The image is kept as bytes in DataImage, which satisfies the photo check, and Glide
        // shows it.
        if (modelPeriod7.getImage() != null) {
            DataImage = modelPeriod7.getImage();

            Glide.with(this).load(DataImage).crossFade().into(ImageIV);
        }
    }

    /**
     * Wires the header texts, pickers, camera and step buttons. In view mode the buttons are
     * hidden and StepInput() is skipped, so the card visibility stays as the layout defines it.
     */
    private void setEvent() {
        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        } else {
            StepInput();
        }

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // The "%,.2f" format adds grouping, so 1234.5 is shown as "1,234.50" in the default
        // locale.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's label is compared with a fixed text. A match stores "1" and
                // any other label stores "2". setDataOld() relies on that label sitting on the
                // first child.
                RadioButton radioButton1 = findViewById(checkedId);
                if (radioButton1.getText().toString().equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }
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

        CuttingTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogCuttingType();
            }
        });

        WastedSpacePercentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogWastedSpacePercent();
            }
        });

        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imageFile is refreshed before each capture. onActivityResult() later reads the
                // same field to find the shot.
                imageFile = createTempFile(imageFile);

                //Call Camera Activity
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture intent is limited to the camera package named in resources. If that
                // package is not installed, its store page is opened instead.
                mIntent.setPackage(getString(R.string.package_camera));
                if (isInstalled(mIntent)) {
                    // The camera writes to a content URI from FileProvider. Its authority, package
                    // name plus ".provider", has to match a provider declared for the app.
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(InputChance7.this, getPackageName() + ".provider", imageFile));
                    // The result returns to onActivityResult() with REQUEST_CAMERA.
                    startActivityForResult(Intent.createChooser(mIntent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputChance7.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current card is checked before advancing. Step 4, the suggestion card,
                // has no required field.
                if (validateFormStep() == false) {
                    return;
                }
                Step++;
                StepInput();
                // Reaching 6 only happens from the photo card. StepInput() has no case for 6, so
                // the photo card stays visible and only the keyboard is hidden.
                if (Step == 6) {
                    // For example, Area "2.5" with WastedSpacePercent "20" gives 2.5 × 0.20 = 0.50
                    // rai, stored as "0.50".
                    double wastedSpaceRai = Double.parseDouble(Area) * (Double.parseDouble(WastedSpacePercent) / 100);
                    WastedSpaceRai = String.format("%.2f", wastedSpaceRai);

                    // The full check decides whether the record is saved as complete ("1") or as a
                    // draft ("0").
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }

                    // Sent ends up as "0" on both paths, because this assignment comes after the
                    // branch above.
                    Sent = "0";

                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Step goes back to 5 so that cancelling the dialog leaves the user on the
                        // photo card. Confirming saves the record as a draft.
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance7.this);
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
            public void onClick(View v) {
                // The Back button is hidden on step 0, so this press never moves Step below 0.
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a fresh model from the fields and views, and uses one timestamp for the update date,
     * for a new create date and for the log entry. Codes come from the String fields; typed values
     * come from the EditTexts.
     */
    private void Save() {
        Calendar mCalendar = Calendar.getInstance();
        // The timestamp is stored as epoch milliseconds in text form.
        String CurrentDate = "" + mCalendar.getTimeInMillis();

        ModelPeriod7 model = new ModelPeriod7();

        if (isUpdate) {
            model.setCreateBy(modelPeriod7.getCreateBy());
            model.setCreateDate(modelPeriod7.getCreateDate());
        } else {
            model.setCreateBy(CreateBy);
            model.setCreateDate(CurrentDate);
        }

        model.setUpdateBy(CreateBy);
        model.setUpdateDate(CurrentDate);
        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setCaneYearId(CaneYearId);

        model.setDisease(Disease);
        model.setInsect(Insect);
        model.setWeed(Weed);
        model.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        model.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        model.setGroupCutting(GroupCuttingEdt.getText().toString());
        model.setCuttingType(CuttingType);
        model.setWastedSpaceRai(WastedSpaceRai);
        model.setWastedSpacePercent(WastedSpacePercent);
        model.setCaneVarietiesTon(caneVarietiesTonEdt.getText().toString());
        model.setSuggestion(SuggestionEdt.getText().toString());

        model.setIsSuccess(isSuccess);
        model.setSentSuccess(Sent);
        model.setImage(DataImage);

        functionPeriod7.insert(model);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // finish() only asks the activity to close, so the event log below is still written with
        // the same CurrentDate.
        finish();

        setEventLog(CurrentDate);
    }

    /**
     * Writes one log entry for this save, using the same user and timestamp as the record. The
     * alert flag is "0", the active flag is "1" and the farmer id is empty. Topic and description
     * carry the same fixed text.
     */
    private void setEventLog(String CurrentDate) {
        ModelEventLog model = new ModelEventLog();

        model.setCreateBy(CreateBy);
        model.setCreateDate(CurrentDate);

        model.setUpdateBy(CreateBy);
        model.setUpdateDate(CurrentDate);

        model.setAlert("0");
        model.setIsActive("1");

        model.setKeyRef(KeyRef);
        model.setPlantCode(PlantCode);
        model.setFarmerId("");

        model.setArea(Area);
        model.setCaneYearId(CaneYearId);
        model.setCaneYearName(CaneYearName);

        model.setTopic("บันทึกงวด 7");
        model.setDescription("บันทึกงวด 7");

        functionEventLog.insert(model);
    }

    /**
     * Checks every required value in order and returns false at the first empty one, without
     * showing a message. The suggestion is not required, and the photo must be present.
     */
    private boolean validateForm() {
        if (Disease.isEmpty()) { //โรค
            return false;
        } else if (Insect.isEmpty()) { //แมลง
            return false;
        } else if (Weed.isEmpty()) { //วัชพืช
            return false;
        } else if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            return false;
        } else if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            return false;
        } else if (GroupCuttingEdt.getText().toString().isEmpty()) {
            return false;
        } else if (CuttingType.isEmpty()) {
            return false;
        } else if (WastedSpaceRai.isEmpty()) {
            return false;
        } else if (WastedSpacePercent.isEmpty()) {
            return false;
        } else if (caneVarietiesTonEdt.getText().toString().isEmpty()) {
            return false;
        } else if (DataImage == null) {
            return false;
        } else
            return true;
    }

    /**
     * Checks only the fields on the card for the current Step. Empty text fields get an error mark
     * and focus; empty pickers get an alert. It returns true for step 4 and any unlisted value.
     */
    private boolean validateFormStep() {
        if (Step == 0) {
            if (Disease.isEmpty()) {
                alertBase("กรุณาเลือก โรค");
                return false;
            } else if (Insect.isEmpty()) {
                alertBase("กรุณาเลือก แมลง");
                return false;
            }
        } else if (Step == 1) {
            if (Weed.isEmpty()) {
                alertBase("กรุณาเลือก วัชพืช");
                return false;
            }
        } else if (Step == 2) {
            if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
                EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน");
                EvaluationTonPerRaiEdt.requestFocus();
                return false;
            } else if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
                EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน");
                EvaluationTotalTonEdt.requestFocus();
                return false;
            }
        } else if (Step == 3) {
            if (GroupCuttingEdt.getText().toString().isEmpty()) {
                GroupCuttingEdt.setError("กรุณากรอกเลขกลุ่มตัด");
                GroupCuttingEdt.requestFocus();
                return false;
            }

            // These checks run in sequence, so only the first missing item on the card is
            // reported.
            if (CuttingType.isEmpty()) {
                alertBase("กรุณาเลือก ประเภทการตัด");
                return false;
            }

            if (WastedSpacePercent.isEmpty()) {
                alertBase("กรุณาเลือก พื้นที่สูญเสีย");
                return false;
            }

            if (caneVarietiesTonEdt.getText().toString().isEmpty()) {
                caneVarietiesTonEdt.setError("กรุณากรอกไว้พันธุ์กี่ตัน");
                caneVarietiesTonEdt.requestFocus();
                return false;
            }
        } else if (Step == 5) {
            if (DataImage == null) {
                alertBase("กรุณาถ่ายภาพแปลงอ้อย");
                return false;
            }
        }

        return true;
    }

    /**
     * Shows exactly one card for Step 0 to 5 and sets the labels on both buttons. On step 5 the
     * Next button reads as save.
     */
    private void StepInput() {
        switch (Step) {
            case 0: {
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
            }
            case 1: {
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
            }

            case 2: {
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
            }

            case 3: {
                Step1CV.setVisibility(View.GONE);
                Step2CV.setVisibility(View.GONE);
                Step3CV.setVisibility(View.GONE);
                Step4CV.setVisibility(View.VISIBLE);
                Step5CV.setVisibility(View.GONE);
                StepImageCV.setVisibility(View.GONE);

                BackBtn.setVisibility(View.VISIBLE);
                BackBtn.setText("ย้อนกลับ");

                NextBtn.setText("ถัดไป");
                // The gray background is set on steps 3 and 4, and green on step 5. Cases 0 to 2
                // leave the background unchanged, so after step 3 it stays gray when going back.
                NextBtn.setBackgroundResource(R.drawable.custom_btn_gray);
                break;
            }

            case 4: {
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
            }

            case 5: {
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
        }

        // Runs for every Step value, so the keyboard is hidden on each step change.
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Opens a multi-choice list with the entries checked whose codes are already in Disease.
     * Select is updated as items are toggled, and on confirm Disease and the display text are
     * rebuilt from it.
     */
    private void ShowDialogDisease() {
        final boolean[] Select = new boolean[mDiseaseList.size()];

        String[] s = Disease.split("\\|");

        final String[] Code = new String[mDiseaseList.size()];
        final String[] Name = new String[mDiseaseList.size()];

        for (int i = 0; i < mDiseaseList.size(); i++) {
            Code[i] = mDiseaseList.get(i).getMasterId();
            Name[i] = mDiseaseList.get(i).getMasterName();

            if (CheckSelect(Code[i], s) == true) {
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
                // Each picked code is appended with "|" and each name with ",". For example,
                // picking codes 2 and 5 gives Disease "2|5|". The loop scans every item, so the
                // none entry replaces all picks wherever it sits in the list.
                Disease = "";
                String mIncode = "";
                String mInname = "";
                String mInlist = "";
                boolean alertdisease = false;
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        Disease = Disease + Code[i] + "|";
                        mInlist = mInlist + Name[i] + ",";
                        if (Name[i].equals("ไม่มี")) {
                            mIncode = Code[i];
                            mInname = Name[i];
                            alertdisease = true;
                        }
                    }
                }
                // "none" cannot be combined with other choices
                if (alertdisease) {
                    Disease = mIncode;
                    mInlist = mInname;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }
                DiseaseEdt.setText(mInlist);
            }
        });

        builder.show();
    }

    /**
     * Works like the disease picker on Insect and mInsectList, rebuilding the code string and
     * display text from Select on confirm.
     */
    private void ShowDialogInsect() {
        final boolean[] Select = new boolean[mInsectList.size()];

        String[] s = Insect.split("\\|");

        final String[] Code = new String[mInsectList.size()];
        final String[] Name = new String[mInsectList.size()];

        for (int i = 0; i < mInsectList.size(); i++) {
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();

            if (CheckSelect(Code[i], s) == true) {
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
                // Codes are joined as "code|" and names as "name,", so two picks give "4|7|" and a
                // trailing comma in the display.
                Insect = "";
                String values = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        Insect = Insect + Code[i] + "|";
                        values = values + Name[i] + ",";
                        // Picking "none" resets Insect and the display text to that entry alone
                        // and ends the loop, so later picks are dropped too.
                        if (Name[i].equals("ไม่มี")) {
                            Insect = Code[i];
                            values = Name[i];
                            alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                            break;
                        }
                    }
                }
                InsectEdt.setText(values);
            }
        });

        builder.show();
    }

    /**
     * Single-choice picker for the cutting type. The item matching the current code is
     * pre-checked.
     */
    private void ShowDialogCuttingType() {
        String[] Code = new String[mCuttingTypeList.size()];
        String[] Name = new String[mCuttingTypeList.size()];

        // With no match, No stays 0, so the first item looks checked even though CuttingType stays
        // empty until an item is tapped.
        int No = 0;
        for (int i = 0; i < mCuttingTypeList.size(); i++) {
            Code[i] = mCuttingTypeList.get(i).getMasterId();
            Name[i] = mCuttingTypeList.get(i).getMasterName();

            if (Code[i].equals(CuttingType)) {
                No = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // A tap stores the code, shows the name and closes the dialog at once; there is no confirm
        // button.
        builder.setSingleChoiceItems(Name, No, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CuttingType = Code[which];
                CuttingTypeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Works like the cutting type picker, over the 21 percent entries. With nothing chosen, "0%"
     * is pre-checked but WastedSpacePercent stays empty until tapped.
     */
    private void ShowDialogWastedSpacePercent() {
        String[] Code = new String[mPercentList.size()];
        String[] Name = new String[mPercentList.size()];

        int No = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();

            if (Code[i].equals(WastedSpacePercent)) {
                No = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setSingleChoiceItems(Name, No, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WastedSpacePercent = Code[which];
                WastedSpacePercentEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Returns true when code equals any element of s by exact string comparison. The loop runs to
     * the end without an early exit.
     */
    private boolean CheckSelect(String code, String[] s) {
        boolean Check = false;
        for (int i = 0; i < s.length; i++) {
            if (code.equals(s[i])) {
                Check = true;
            }
        }
        return Check;
    }

    /**
     * Handles only a successful camera result. The shot is resized by reSize, compressed as JPEG
     * at quality 80, and replaces DataImage and the preview. If reSize returns null, the previous
     * image is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            Bitmap bitmap = reSize(imageFile);
            if (bitmap != null) {
                ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, mByteArrayOutputStream);
                DataImage = mByteArrayOutputStream.toByteArray();

                Glide.with(this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }

    /**
     * The toolbar home button closes the screen without saving. The back key does nothing, so this
     * is the only way out besides Save().
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final int RC_UPLOAD_CAMERA = 101;

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Back key is ignored; leave through the toolbar home button
    @Override
    public void onBackPressed() {
    }
}
