/*
 * Collects a five-step field survey for one plot and period, with a photo, and saves it to the
 * local store as either a complete record or a draft. onCreate reads the plot identity from the
 * launching intent. database() loads the master lists and any existing local record, setWidget()
 * binds the views and fills them from that record, and setEvent() wires the listeners. When the
 * device is online, syncData() may then replace the record with the server copy. The field Step
 * decides which card StepInput() shows, and NextBtn checks each step before moving on; Save()
 * copies the shared selection fields (codes, not labels) and the edit texts into a new
 * ModelPeriod5.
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
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod5;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class InputChance5 extends BaseActivity {

    /**
     * Key of the logged-in user, set in database(); Save and setEventLog write it as creator and
     * updater.
     */
    String CreateBy = "";
    boolean canSeeAllMapInApp;
    ImageView ImageIV;
    CardView StepImageCV, CameraCV, Step1CV, Step2CV, Step3CV, Step4CV, Step5CV;
    EditText DiseaseEdt, InsectEdt, EvaluationTonPerRaiEdt, EvaluationTotalTonEdt,
            GroupCuttingEdt, CuttingTypeEdt, WastedSpaceRaiEdt, WastedSpacePercentEdt, SuggestionEdt;

    TextView CaneYearNameTV, PlantCodeTV, AreaTV;

    RadioGroup WeedRG;

    /**
     * Selections are held as codes rather than display names: Disease and Insect hold
     * pipe-separated master ids such as "2|5|", Weed is "1" or "2", and CuttingType and
     * WastedSpacePercent hold one master id each. WastedSpaceRai is only computed when the last
     * step is passed. An empty string means nothing is chosen, which validateForm and
     * validateFormStep test.
     */
    String Disease = "", Insect = "", Weed = "", CuttingType = "", WastedSpaceRai = "", WastedSpacePercent = "";

    /**
     * Options for the pickers; mPercentList is built in database(), and the other three lists come
     * from the master table.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mDiseaseList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInsectList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mCuttingTypeList = new ArrayList<>();

    //CameraUpload
    public static final int RC_UPLOAD_CAMERA = 101;
    /**
     * File the camera app writes into; onActivityResult reads it back, so it must keep the same
     * value between the two.
     */
    File imageFile;

    Button BackBtn, NextBtn;

    /**
     * Plot identity from the launching intent; Area is parsed with Double.parseDouble in several
     * places, so it must be a numeric string or those calls throw.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    /**
     * isSuccess is "1" for a complete record and "0" for a draft; Sent becomes the record's sent
     * flag, which syncData checks.
     */
    String isSuccess, Sent;

    /**
     * Record currently shown on screen; syncData may replace it with the server copy, while Save
     * builds a separate instance from the form.
     */
    ModelPeriod5 modelPeriod5;
    /**
     * True when the record already has a create date, so Save keeps the original creator and
     * create date instead of stamping new ones.
     */
    boolean isUpdate;

    /**
     * Index of the visible step, 0 to 5; NextBtn raises it to 6 only to trigger saving.
     */
    int Step = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_5);

        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");

        // Starts with no photo; setDataOld sets one only if the stored record has an image.
        DataImage = null;

        // Order matters: database() must load modelPeriod5 and the master lists before setWidget()
        // calls setDataOld(), and the views must exist before setEvent() attaches listeners.
        database();
        setWidget();
        setEvent();
        syncData();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void syncData() {
        // With no network the local record already shown by setWidget stays as it is.
        if (isNetworkAvailable()) {

        } else {
            return;
        }

        mRootRef = getFirebaseMaster();

        // One-time read of this plot's period node under the cane year; the callback arrives on
        // the main thread after the form has already been filled from the local store.
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef).child(P5).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    MPeriod5 mPeriod5 = dataSnapshot.getValue(MPeriod5.class);

                    // Keep the local record if it has not been sent yet
                    if (modelPeriod5.getSentSuccess() != null) {
                        // A local record whose sent flag is "0" wins over the server copy, so
                        // unsent edits are not overwritten; a null or any other flag lets the
                        // server data through.
                        if (modelPeriod5.getSentSuccess().equals("0")) {
                            return;
                        }
                    }

                    // The server copy becomes the current record and isUpdate is recomputed from
                    // it before the views are refilled; setDataOld only applies non-null values,
                    // so fields absent on the server keep what is on screen.
                    modelPeriod5 = addModelP5(mPeriod5, CaneYearId, KeyRef, PlantCode);
                    isUpdate = modelPeriod5.getCreateDate() != null;
                    setDataOld();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    private void database() {
        DatabaseOpen();

        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        // Builds 21 percent options, 0 to 100 in steps of 5, with ids like "25" and names like
        // "25%"; WastedSpacePercent stores the id.
        for (int i = 0; i <= 100; i = i + 5) {
            ModelMasterNormal modelMasterNormal = new ModelMasterNormal();
            modelMasterNormal.setMasterId(i + "");
            modelMasterNormal.setMasterName(i + "%");
            mPercentList.add(modelMasterNormal);
        }

        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mCuttingTypeList = functionMasterNormal.getModelListByKey("cuttingType");

        //ChanceData
        modelPeriod5 = functionPeriod5.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
        // A stored create date marks an existing record.
        if (modelPeriod5.getCreateDate() != null) {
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

        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.PlantCodeTV);
        AreaTV = (TextView) findViewById(R.id.AreaTV);

        CameraCV = (CardView) findViewById(R.id.CameraCV);
        ImageIV = (ImageView) findViewById(R.id.ImageIV);

        BackBtn = (Button) findViewById(R.id.BackBtn);
        NextBtn = (Button) findViewById(R.id.NextBtn);

        // The watchers are attached before setDataOld, so the stored evaluation values pass
        // through them.
        setEvaluationInput();

        setDataOld();
    }

    /**
     * Guard shared by the two evaluation watchers. When one watcher computes and writes the other
     * field, this flag makes the other watcher skip that single change and reset the flag, so the
     * two fields do not keep updating each other.
     */
    boolean isCalEvaluation = false;

    /**
     * Links the two evaluation fields through the plot area: per-rai times area gives the total,
     * and total divided by area gives per-rai. For example, with Area "2.5", typing 12 in per-rai
     * writes 30.00 in total, and typing 30 in total writes 12.00 in per-rai.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isCalEvaluation) {
                    String qtyPerRai = "";

                    try {
                        if (!charSequence.toString().isEmpty()) {
                            // A value over 40 per rai is rejected with an alert and the field is
                            // cleared; text that fails to parse is cleared in the catch.
                            if (Double.parseDouble(charSequence.toString()) > 40) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                EvaluationTonPerRaiEdt.setText("");
                                qtyPerRai = "";
                            } else {
                                qtyPerRai = "" + Double.parseDouble(charSequence.toString());
                            }
                        }
                    } catch (Exception e) {
                        qtyPerRai = "";
                        EvaluationTonPerRaiEdt.setText("");
                    }

                    // Set before writing the partner field, so its watcher ignores that write.
                    isCalEvaluation = true;
                    if (!qtyPerRai.isEmpty()) {
                        //TonPerRai
                        double value = Double.parseDouble(qtyPerRai);
                        // This Area parse sits outside the try, so a non-numeric Area throws here.
                        double area = Double.parseDouble(Area);
                        double total = value * area;

                        // Two decimals in the default locale, e.g. 12 per rai on 2.5 rai gives
                        // "30.00".
                        EvaluationTotalTonEdt.setText(String.format("%.2f", total));
                    } else {
                        EvaluationTotalTonEdt.setText("");
                    }
                } else {
                    // Reached when the change was written by the other watcher; clearing the flag
                    // lets the next user edit through.
                    isCalEvaluation = false;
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
                if (!isCalEvaluation) {
                    //TonPerRai
                    String qtyTotal = "";

                    try {
                        if (!charSequence.toString().isEmpty()) {
                            qtyTotal = "" + Double.parseDouble(charSequence.toString());
                            // The limit for the total depends on the plot area through
                            // maxEvaluationTotalTon.
                            if (Double.parseDouble(qtyTotal) > maxEvaluationTotalTon(Double.parseDouble(Area))) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                qtyTotal = "";
                                EvaluationTotalTonEdt.setText("");
                            }
                        }
                    } catch (Exception e) {
                        qtyTotal = "";
                        EvaluationTotalTonEdt.setText("");
                    }

                    isCalEvaluation = true;
                    if (!qtyTotal.isEmpty()) {
                        double value = Double.parseDouble(qtyTotal);
                        double area = Double.parseDouble(Area);
                        // For example, 30 total on 2.5 rai gives 12.00 per rai; an Area that
                        // parses to zero gives Infinity rather than an exception.
                        double total = value / area;

                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", total));
                    } else {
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
    }

    /**
     * Copies the current record into the views and the selection fields, turning stored codes back
     * into master names for display. It runs from setWidget with the local record and again from
     * syncData with the server copy, and applies only non-null values.
     */
    private void setDataOld() {

        String[] CodeDisease, NameDisease;
        String[] CodeInsect, NameInsect;
        String[] CodePercent, NamePercent;
        String[] CodeCuttingType, NameCuttingType;

        if (modelPeriod5.getWastedSpacePercent() != null) {
            WastedSpacePercent = modelPeriod5.getWastedSpacePercent();

            CodePercent = new String[mPercentList.size()];
            NamePercent = new String[mPercentList.size()];

            for (int i = 0; i < mPercentList.size(); i++) {
                CodePercent[i] = mPercentList.get(i).getMasterId();
                NamePercent[i] = mPercentList.get(i).getMasterName();

                // Shows the name of the percent option whose id equals the stored value; with no
                // match the field keeps its text, while WastedSpacePercent still holds the stored
                // id.
                if (CodePercent[i].equals(WastedSpacePercent)) {
                    WastedSpacePercentEdt.setText(NamePercent[i]);
                }
            }
        }

        if (modelPeriod5.getDisease() != null) {
            String Result = "";
            Disease = modelPeriod5.getDisease();

            // Stored codes are pipe-separated with a trailing pipe, e.g. "2|5|"; split drops the
            // trailing empty piece and gives ["2","5"].
            String[] Select = Disease.split("\\|");

            CodeDisease = new String[mDiseaseList.size()];
            NameDisease = new String[mDiseaseList.size()];

            for (int i = 0; i < mDiseaseList.size(); i++) {
                CodeDisease[i] = mDiseaseList.get(i).getMasterId();
                NameDisease[i] = mDiseaseList.get(i).getMasterName();

                // Names are collected in master-list order, not in stored order.
                if (CheckSelect(CodeDisease[i], Select)) {
                    if (i == mDiseaseList.size() - 1) {
                        //ตัวท้าย
                        Result += NameDisease[i];
                    } else {
                        Result += NameDisease[i] + ",";
                    }
                }
            }

            // A trailing comma remains whenever the last matched item is not the last in the list;
            // for example, matching items 2 and 3 of a 4-item list gives "B,C,", trimmed to "B,C".
            if (Result.endsWith(",")) {
                Result = Result.substring(0, Result.length() - 1);
            }
            DiseaseEdt.setText(Result);
        }

        if (modelPeriod5.getInsect() != null) {
            String Result = "";
            Insect = modelPeriod5.getInsect();

            // Decoded the same way as the disease codes above.
            String[] Select = Insect.split("\\|");

            CodeInsect = new String[mInsectList.size()];
            NameInsect = new String[mInsectList.size()];

            for (int i = 0; i < mInsectList.size(); i++) {
                CodeInsect[i] = mInsectList.get(i).getMasterId();
                NameInsect[i] = mInsectList.get(i).getMasterName();

                if (CheckSelect(CodeInsect[i], Select)) {
                    if (i == mInsectList.size() - 1) {
                        //ตัวท้าย
                        Result += NameInsect[i];
                    } else {
                        Result += NameInsect[i] + ",";
                    }
                }
            }

            if (Result.endsWith(",")) {
                Result = Result.substring(0, Result.length() - 1);
            }
            InsectEdt.setText(Result);
        }

        if (modelPeriod5.getCuttingType() != null) {
            CuttingType = modelPeriod5.getCuttingType();

            CodeCuttingType = new String[mCuttingTypeList.size()];
            NameCuttingType = new String[mCuttingTypeList.size()];

            for (int i = 0; i < mCuttingTypeList.size(); i++) {
                CodeCuttingType[i] = mCuttingTypeList.get(i).getMasterId();
                NameCuttingType[i] = mCuttingTypeList.get(i).getMasterName();

                // Single code match, as for the percent field.
                if (CodeCuttingType[i].equals(CuttingType)) {
                    CuttingTypeEdt.setText(NameCuttingType[i]);
                }
            }
        }

        if (modelPeriod5.getWeed() != null) {
            Weed = modelPeriod5.getWeed();
            // "1" checks the first radio button and "2" the second; any other value leaves the
            // group unchanged. When this runs from syncData, the listener from setEvent is already
            // attached and sets Weed again from the checked button's label.
            if (Weed.equals("1")) {
                RadioButton r = (RadioButton) WeedRG.getChildAt(0);
                r.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton r = (RadioButton) WeedRG.getChildAt(1);
                r.setChecked(true);
            }
        }

        if (modelPeriod5.getEvaluationTonPerRai() != null) {
            // setText fires the per-rai watcher, which rewrites the total from this value and the
            // area.
            EvaluationTonPerRaiEdt.setText(modelPeriod5.getEvaluationTonPerRai());
        }

        if (modelPeriod5.getEvaluationTotalTon() != null) {
            // Applied after per-rai, so this stored total fires the total watcher. Per-rai
            // therefore ends up recomputed as total divided by area, replacing the value set just
            // above.
            EvaluationTotalTonEdt.setText(modelPeriod5.getEvaluationTotalTon());
        }

        if (modelPeriod5.getGroupCutting() != null) {
            GroupCuttingEdt.setText(modelPeriod5.getGroupCutting());
        }

        if (modelPeriod5.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod5.getSuggestion());
        }

        if (modelPeriod5.getImage() != null) {
            // The stored photo becomes the current image, so validateForm passes its image check
            // without a new shot; Glide loads the in-memory bytes into the preview.
            DataImage = modelPeriod5.getImage();
            Glide.with(this)
                    .load(DataImage)
                    .crossFade()
                    .into(ImageIV);

        }

    }

    private void setEvent() {
        // Users with map-wide access get no step navigation: both buttons are hidden and StepInput
        // is never called, so the cards show as the layout defines them and nothing can be saved
        // from here.
        if (canSeeAllMapInApp) {
            NextBtn.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);
        } else {
            StepInput();
        }

        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Area is shown with grouping and two decimals, e.g. "1234.5" becomes "1,234.50".
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Weed comes from the checked button's label: a label equal to the literal tested
                // here gives "1", and any other label gives "2". setDataOld assumes the "1" button
                // is the first child of the group.
                String Value = ((RadioButton) findViewById(i)).getText().toString();

                if (Value.equals("มี")) {
                    Weed = "1";
                } else {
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
            public void onClick(View v) {
                // Creates or reuses the temp file; its content Uri is shared with the camera
                // through the app's FileProvider, whose authority is the package name plus
                // ".provider".
                imageFile = createTempFile(imageFile);

                Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");

                // The capture intent is limited to one camera package named in resources; if that
                // app is not installed, the store page for it opens instead.
                camera.setPackage(getString(R.string.package_camera));
                if (isInstalled(camera)) {
                    Uri contentUri = FileProvider.getUriForFile(InputChance5.this, getPackageName() + ".provider", imageFile);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    // The result comes back to onActivityResult under REQUEST_CAMERA.
                    startActivityForResult(Intent.createChooser(camera, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_camera))));
                    Toast.makeText(InputChance5.this, "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม", Toast.LENGTH_LONG).show();
                }
            }
        });

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks only the fields of the step being left; on failure Step does not change.
                if (!validateFormStep()) {
                    return;
                }
                Step++;
                StepInput();
                // Step 6 means the photo step was just passed; StepInput reaches its default
                // branch here and leaves the views as they were.
                if (Step == 6) {
                    //SaveFirst
                    double value = Double.parseDouble(WastedSpacePercent) / 100;
                    double area = Double.parseDouble(Area);
                    double total = value * area;
                    WastedSpaceRai = String.format("%.2f", total);

                    // The full check decides between a complete record and a draft.
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }

                    // Sent ends up "0" on both paths, which syncData later treats as a local
                    // record to keep.
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Step returns to 5, so cancelling the dialog leaves the user on the photo
                        // step, where Next runs this check again.
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance5.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming saves with isSuccess "0", which stores the record as
                                // a draft.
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
                // Back is hidden on step 0 by StepInput, which keeps Step from going below zero.
                Step--;
                StepInput();
            }
        });

    }

    /**
     * Builds a new record from the selection fields and edit texts and inserts it through
     * functionPeriod5. It then shows a toast, closes the screen and writes an event log entry. One
     * timestamp in milliseconds serves as the update date, as the create date of a new record, and
     * for the log.
     */
    private void Save() {

        String timeStamp = "" + Calendar.getInstance().getTimeInMillis();

        ModelPeriod5 modelPeriod5 = new ModelPeriod5();
        // An existing record keeps its original creator and create date; only the update fields
        // change.
        if (isUpdate) {
            modelPeriod5.setCreateBy(this.modelPeriod5.getCreateBy());
            modelPeriod5.setCreateDate(this.modelPeriod5.getCreateDate());
        } else {
            modelPeriod5.setCreateBy(CreateBy);
            modelPeriod5.setCreateDate(timeStamp);
        }

        modelPeriod5.setUpdateBy(CreateBy);
        modelPeriod5.setUpdateDate(timeStamp);
        modelPeriod5.setKeyRef(KeyRef);
        modelPeriod5.setPlantCode(PlantCode);
        modelPeriod5.setCaneYearId(CaneYearId);
        modelPeriod5.setDisease(Disease);
        modelPeriod5.setInsect(Insect);
        modelPeriod5.setWeed(Weed);
        modelPeriod5.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod5.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod5.setGroupCutting(GroupCuttingEdt.getText().toString());
        modelPeriod5.setCuttingType(CuttingType);
        modelPeriod5.setWastedSpaceRai(WastedSpaceRai);
        modelPeriod5.setWastedSpacePercent(WastedSpacePercent);
        modelPeriod5.setSuggestion(SuggestionEdt.getText().toString());

        modelPeriod5.setIsSuccess(isSuccess);
        modelPeriod5.setSentSuccess(Sent);

        modelPeriod5.setImage(DataImage);

        functionPeriod5.insert(modelPeriod5);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();

        // finish() only asks the activity to close, so the log entry below is still written.
        finish();

        setEventLog(timeStamp);
    }

    /**
     * Adds an event log row for this plot and year with the given timestamp, alert "0", active "1"
     * and an empty farmer id; topic and description hold the same fixed text.
     */
    private void setEventLog(String timeStamp) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(timeStamp);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(timeStamp);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 5");
        modelEventLog.setDescription("บันทึกงวด 5");

        functionEventLog.insert(modelEventLog);
    }

    /**
     * True only when every selection, the three required edit texts, WastedSpaceRai and the photo
     * are present. The suggestion field is not checked, so a complete record may have no
     * suggestion. NextBtn uses the result to mark the record complete or a draft.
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
     * Checks the fields of the current Step only and reports the first missing one, either with an
     * alert or with an error and focus on the edit field. Step 4 has no check, and step 5 needs a
     * photo.
     */
    private boolean validateFormStep() {

        if (Step == 0 && Disease.isEmpty()) {
            alertBase("กรุณาเลือก โรค");
            return false;
        }

        if (Step == 0 && Insect.isEmpty()) {
            alertBase("กรุณาเลือก แมลง");
            return false;
        }

        if (Step == 1 && Weed.isEmpty()) {
            alertBase("กรุณาเลือก วัชพืช");
            return false;
        }

        if (Step == 2 && EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน");
            EvaluationTonPerRaiEdt.requestFocus();
            return false;
        }

        if (Step == 2 && EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน");
            EvaluationTotalTonEdt.requestFocus();
            return false;
        }

        if (Step == 3 && GroupCuttingEdt.getText().toString().isEmpty()) {
            GroupCuttingEdt.setError("กรุณากรอกเลขกลุ่มตัด");
            GroupCuttingEdt.requestFocus();
            return false;
        }

        if (Step == 3 && CuttingType.isEmpty()) {
            alertBase("กรุณาเลือก ประเภทการตัด");
            return false;
        }

        if (Step == 3 && WastedSpacePercent.isEmpty()) {
            alertBase("กรุณาเลือก พื้นที่สูญเสีย");
            return false;
        }

        if (Step == 5 && DataImage == null) {
            alertBase("กรุณาถ่ายภาพแปลงอ้อย");
            return false;
        }

        return true;
    }

    /**
     * Shows the card for Step: steps 0 to 4 show Step1CV to Step5CV, and step 5 shows the photo
     * card. Back is hidden on step 0, and on step 5 the Next button reads as save with a green
     * background. Any other value, such as 6, changes no views.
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

            default:
                break;
        }

        // Runs on every step change, including the default branch.
        hideKeyboard(getWindow().getDecorView());

    }

    /**
     * Multi-choice picker for diseases: boxes start ticked for codes already in Disease, and each
     * tick updates the Select array in place. Pressing the positive button rebuilds Disease and
     * the shown names from that array; closing the dialog any other way leaves Disease unchanged.
     */
    private void ShowDialogDisease() {
        String[] Code;
        String[] Name;
        boolean[] Select;
        String[] options;

        Select = new boolean[mDiseaseList.size()];
        // The current codes are split the same way as in setDataOld.
        options = Disease.split("\\|");

        Code = new String[mDiseaseList.size()];
        Name = new String[mDiseaseList.size()];

        for (int i = 0; i < mDiseaseList.size(); i++) {
            Code[i] = mDiseaseList.get(i).getMasterId();
            Name[i] = mDiseaseList.get(i).getMasterName();

            if (CheckSelect(Code[i], options)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance5.this);

        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String Result = "";
                boolean isNone = false;
                String None = "";
                String NoneName = "";
                Disease = "";

                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        // Each chosen code is followed by a pipe, e.g. codes 2 and 5 give "2|5|",
                        // the format that setDataOld and this dialog split.
                        Disease += Code[j] + "|";
                        Result += Name[j] + ",";

                        // The none option is recognised by its display name, not by its id.
                        if (Name[j].equals("ไม่มี")) {
                            isNone = true;
                            None = Code[j];
                            NoneName = Name[j];
                        }
                    }
                }

                // "None" excludes every other choice
                if (isNone) {
                    // Disease keeps only the none code, without a trailing pipe, which still
                    // splits to that one code.
                    Disease = None;
                    Result = NoneName;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                DiseaseEdt.setText(Result);
            }
        });

        builder.show();
    }

    /**
     * Same flow as ShowDialogDisease, applied to Insect and the insect master list.
     */
    private void ShowDialogInsect() {
        String[] Code;
        String[] Name;
        boolean[] Select;
        String[] options;

        Select = new boolean[mInsectList.size()];
        options = Insect.split("\\|");

        Code = new String[mInsectList.size()];
        Name = new String[mInsectList.size()];

        for (int i = 0; i < mInsectList.size(); i++) {
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();

            if (CheckSelect(Code[i], options)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance5.this);

        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                Select[which] = isChecked;
            }
        });

        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String Result = "";
                boolean isNone = false;
                String None = "";
                String NoneName = "";
                Insect = "";

                for (int j = 0; j < Select.length; j++) {
                    if (Select[j]) {
                        // Same pipe-terminated code format as for Disease.
                        Insect += Code[j] + "|";
                        Result += Name[j] + ",";

                        if (Name[j].equals("ไม่มี")) {
                            isNone = true;
                            None = Code[j];
                            NoneName = Name[j];
                        }
                    }
                }

                // "None" excludes every other choice
                if (isNone) {
                    Insect = None;
                    Result = NoneName;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }

                InsectEdt.setText(Result);
            }
        });

        builder.show();
    }

    /**
     * Single-choice picker for the cutting type; tapping an item stores its id, shows its name and
     * closes the dialog.
     */
    private void ShowDialogCuttingType() {

        String[] Code = new String[mCuttingTypeList.size()];
        String[] Name = new String[mCuttingTypeList.size()];

        // With no matching code the first item is highlighted, but CuttingType stays empty until
        // an item is tapped.
        int select = 0;

        for (int i = 0; i < mCuttingTypeList.size(); i++) {
            Code[i] = mCuttingTypeList.get(i).getMasterId();
            Name[i] = mCuttingTypeList.get(i).getMasterName();

            if (Code[i].equals(CuttingType)) {
                select = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                CuttingType = Code[which];

                CuttingTypeEdt.setText(Name[which]);

                dialogInterface.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Same single-choice flow over the 21 percent options built in database().
     */
    private void ShowDialogWastedSpacePercent() {
        String[] Code = new String[mPercentList.size()];
        String[] Name = new String[mPercentList.size()];

        // With nothing chosen the "0%" entry is highlighted, while WastedSpacePercent stays empty
        // until a tap.
        int select = 0;

        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();

            if (Code[i].equals(WastedSpacePercent)) {
                select = i;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                WastedSpacePercent = Code[which];

                WastedSpacePercentEdt.setText(Name[which]);

                dialogInterface.dismiss();

            }
        });

        builder.show();


    }

    /**
     * Exact string match of code against any entry; it scans all options without stopping early
     * and returns false for an empty array.
     */
    private boolean CheckSelect(String code, String[] options) {
        boolean result = false;
        for (int i = 0; i < options.length; i++) {
            if (code.equals(options[i])) {
                result = true;
            }
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results are used; a cancelled capture keeps the previous photo.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            //PreviewImage
            Bitmap bitmap = reSize(imageFile);

            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80; these bytes are what Save stores and what validateForm
                // checks for.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DataImage = stream.toByteArray();

                Glide.with(this)
                        .load(DataImage)
                        .crossFade()
                        .into(ImageIV);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen without saving.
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
     * The body is empty and super is not called, so the system back action does nothing here; the
     * screen is left through the up arrow or by saving.
     */
    @Override
    public void onBackPressed() {

    }
}
