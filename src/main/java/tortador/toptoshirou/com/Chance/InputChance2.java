/*
 * Android screen for entering or editing one plot's second-period field record: fertilizer use,
 * germination, disease, insects, watering, foliar feed, weeds and weeding, a yield estimate and a
 * photo. onCreate loads the local record and the master lists, binds the widgets, restores saved
 * values and wires the listeners, then may replace the record with the Firebase copy. Input is
 * split into seven cards shown one at a time according to the Step counter. Next checks the
 * current card and, after the last card, saves. Selections live in string fields holding master
 * IDs, and Save copies them with the text inputs into a new local record, then adds an event-log
 * entry.
 */
package tortador.toptoshirou.com.Chance;

import android.annotation.SuppressLint;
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
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.ModelFB.MPeriod2;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.util.DialogMaster;
import tortador.toptoshirou.com.util.DialogMasterMulti;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class InputChance2 extends BaseActivity {
    /**
     * When true the screen is only for viewing: setEvent hides both navigation buttons and never
     * calls StepInput. NextBtn is the only route to Save, so nothing can be saved.
     */
    boolean canSeeAllMapInApp;
    /**
     * Key of the current user, taken from the access log in database(). It is written as the
     * updater on every save, and as the creator for new records and event-log rows.
     */
    String CreateBy = "";
    public static final int RC_UPLOAD_CAMERA = 101;
    /**
     * Temporary file that the camera app writes into. It is created on each camera tap and read
     * back in onActivityResult, so it must still point at the same file when the result arrives.
     */
    File imageFile;
    /**
     * Selected master IDs for single-choice questions, or "|"-separated ID lists for the
     * multi-choice ones (Disease, Insect, reasonsNoWeeding, weedingTools, weedingChemical). The
     * four radio answers hold "1" or "2", and FertilizerRoundDate holds epoch milliseconds. An
     * empty string means the question is unanswered, and that is what both validators test.
     */
    String FertilizerMode = ""
            , fertilizerType = ""
            , FertilizerRound2 = ""
            , FertilizerRoundDate = ""
            , GerminationPercent2 = ""
            , Disease = ""
            , Insect = ""
            , Watering = ""
            , RepairingCane = ""
            , FoliarFertilizer = ""
            , InjectableWeed = ""
            , Weed = ""
            , weeding = ""
            , weedingMethod = ""
            , reasonsNoWeeding = ""
            , weedingTools = ""
            , weedingChemical = "";
    /**
     * Choice lists for the pickers. database() replaces every list except mPercentList with rows
     * read from the local master table by group key.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>()
            , mFertilizerModeList = new ArrayList<>()
            , mFertilizerTypeList = new ArrayList<>()
            , mFertilizerRound2List = new ArrayList<>()
            , mDiseaseList = new ArrayList<>()
            , mInsectList = new ArrayList<>()
            , mwateringList = new ArrayList<>()
            , mWeedingList = new ArrayList<>()
            , mWeedingMethodList = new ArrayList<>()
            , mReasonsNoWeedingList = new ArrayList<>()
            , mWeedingToolsList = new ArrayList<>()
            , mWeedingChemicalList = new ArrayList<>();
    /**
     * Plot identity and size passed in the launching Intent. Area is parsed as a double for
     * display and for the yield arithmetic, so it must be a numeric string.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    /**
     * Raised by one evaluation watcher just before it writes into the other field. The other
     * watcher's callback for that write then only resets the flag and returns, so the two fields
     * do not keep recalculating each other.
     */
    boolean isCalEvaluation = false;
    /**
     * Record being edited. It is loaded from the local table in database(), may be replaced by the
     * Firebase copy in syncData, and is read by setDataOld and by Save for the original creator
     * and date.
     */
    ModelPeriod2 modelPeriod2;
    /**
     * True when the loaded record already has a create date. Save then keeps its creator and
     * create date instead of stamping new ones.
     */
    boolean isUpdate;
    /**
     * Index of the visible card, 0 to 6. NextBtn raises it to 7 only to trigger the save, and
     * lowers it back to 6 when the form is incomplete.
     */
    int Step = 0;
    /**
     * Status values written into the saved record. isSuccess is "1" when validateForm passes and
     * "0" for a draft.
     */
    String isSuccess, Sent;

    /**
     * WIDGET
     */
    CardView Step1CV, Step2CV, Step3CV, Step4CV, Step5CV, Step6CV, StepImageCV, CameraCV;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV;
    ImageView ImageIV;
    Button NextBtn, BackBtn;
    LinearLayout layoutFertilizerLL
            , weedingLL, weedingMethodLL, weedingToolsLL, weedingChemicalLL, weedingChemicalRateLL, reasonsNoWeedingLL;
    EditText FertilizerModeEdt,
            fertilizerTypeEdt,
            FertilizerRound2Edt,
            AmountFertilizerRound2Edt,
            FertilizerRound2DateEdt,
            GerminationPercent2Edt,
            DiseaseEdt,
            InsectEdt,
            WateringEdt,
            AmountWateringEdt,
            AmountFoliarFertilizerEdt,
            weedingEdt,
            weedingMethodEdt,
            weedingToolsEdt,
            weedingChemicalEdt,
            weedingChemicalRateEdt,
            EvaluationTonPerRaiEdt,
            EvaluationTotalTonEdt,
            SuggestionEdt;
    RadioGroup RepairingCaneRG, FoliarFertilizerRG, InjectableWeedRG, WeedRG;
    EditText reasonsNoWeedingEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_chance_2);

        Intent intent = getIntent();
        canSeeAllMapInApp = intent.getBooleanExtra("canSeeAllMapInApp", false);
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        // Starts with no photo. setDataOld fills this when the stored record has one, and
        // validateForm treats null as incomplete.
        DataImage = null;

        // The order of these calls matters. database() must load modelPeriod2 and the master lists
        // before setWidget calls setDataOld, and setWidget must bind the views before setEvent
        // attaches listeners to them. syncData runs last, and its asynchronous callback re-renders
        // through setDataOld with every listener already in place.
        database();
        setWidget();
        setEvent();
        syncData();

        // Shows the toolbar up arrow. onOptionsItemSelected handles it by closing the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Left empty, so the system back action does nothing on this screen. It closes only through
     * the toolbar up arrow or after Save, and BackBtn only moves between cards.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads this plot's second-period node from Firebase once and, when the node exists, rebuilds
     * modelPeriod2 from it and redraws the form. When offline it returns at once and the local
     * record stays in use. The read is asynchronous, so the redraw can arrive after the user has
     * started typing, and setDataOld then overwrites every widget for which the record has a
     * value.
     */
    private void syncData() {
        if (!isNetworkAvailable()) {
            return;
        }
        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(CaneYearId).child("periods").child(KeyRef).child(P2).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node leaves both the local record and the form unchanged.
                if (dataSnapshot.exists()) {
                    MPeriod2 mPeriod2 = dataSnapshot.getValue(MPeriod2.class);
                    // keep the local record while it is still waiting to be sent
                    if (modelPeriod2.getSentSuccess() != null &&
                            modelPeriod2.getSentSuccess().equals("0")) {
                        return;
                    }
                    // addModelP2 (inherited) turns the remote object into a local ModelPeriod2 for
                    // this cane year, plot key and plant code. isUpdate is recomputed from its
                    // create date, so Save keeps the remote creator.
                    modelPeriod2 = addModelP2(mPeriod2, CaneYearId, KeyRef, PlantCode);
                    isUpdate = modelPeriod2.getCreateDate() != null;
                    // This redraw runs with the listeners attached, so checking radio buttons
                    // fires their handlers. setDataOld restores the dependent fields after those
                    // handlers have cleared them.
                    setDataOld();
                }
            }

            // A failed or refused read is ignored, and the local record stays on screen.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the local database helpers and fills every list and the record this screen needs. It
     * must run before setWidget.
     */
    private void database() {
        DatabaseOpen();
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        // Builds the germination choices locally: 21 entries with IDs "0", "5" … "100" and names
        // "0%" … "100%".
        for (int i = 0; i <= 100; i += 5) {
            ModelMasterNormal mMaster = new ModelMasterNormal();
            mMaster.setMasterId("" + i);
            mMaster.setMasterName(i + "%");
            mPercentList.add(mMaster);
        }
        mFertilizerModeList = functionMasterNormal.getModelListByKey("fertilizerMode");
        mFertilizerTypeList = functionMasterNormal.getModelListByKey("fertilizerType");
        mFertilizerRound2List = functionMasterNormal.getModelListByKey("fertilizerFormula");
        mDiseaseList = functionMasterNormal.getModelListByKey("disease");
        mInsectList = functionMasterNormal.getModelListByKey("insect");
        mwateringList = functionMasterNormal.getModelListByKey("watering");
        mWeedingList = functionMasterNormal.getModelListByKey("weeding");
        mWeedingMethodList = functionMasterNormal.getModelListByKey("weedingMethod");
        mReasonsNoWeedingList = functionMasterNormal.getModelListByKey("reasonsNoWeeding");
        mWeedingToolsList = functionMasterNormal.getModelListByKey("weedingTools");
        mWeedingChemicalList = functionMasterNormal.getModelListByKey("weedingChemical");

        // The local record for this plot and year. getCreateDate() is called on it right away, so
        // the lookup must return an object. A record without a create date counts as new.
        modelPeriod2 = functionPeriod2.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
        if (modelPeriod2.getCreateDate() != null) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
    }

    /**
     * Binds the views, hides every conditional section, attaches the evaluation watchers and then
     * restores saved values. The watchers are attached before setDataOld, so loading the stored
     * yield figures already runs the conversion between them.
     */
    private void setWidget() {
        Step1CV = findViewById(R.id.Step1CV);
        Step2CV = findViewById(R.id.Step2CV);
        Step3CV = findViewById(R.id.Step3CV);
        Step4CV = findViewById(R.id.Step4CV);
        Step5CV = findViewById(R.id.Step5CV);
        Step6CV = findViewById(R.id.Step6CV);
        StepImageCV = findViewById(R.id.StepImageCV);

        layoutFertilizerLL = findViewById(R.id.layoutFertilizerLL);
        FertilizerModeEdt = findViewById(R.id.FertilizerModeEdt);
        fertilizerTypeEdt = findViewById(R.id.fertilizerTypeEdt);
        FertilizerRound2Edt = findViewById(R.id.FertilizerRound2Edt);
        AmountFertilizerRound2Edt = findViewById(R.id.AmountFertilizerRound2Edt);
        FertilizerRound2DateEdt = findViewById(R.id.FertilizerRound2DateEdt);
        GerminationPercent2Edt = findViewById(R.id.GerminationPercent2Edt);
        DiseaseEdt = findViewById(R.id.DiseaseEdt);
        InsectEdt = findViewById(R.id.InsectEdt);
        WateringEdt = findViewById(R.id.WateringEdt);
        AmountWateringEdt = findViewById(R.id.AmountWateringEdt);
        AmountFoliarFertilizerEdt = findViewById(R.id.AmountFoliarFertilizerEdt);
        EvaluationTonPerRaiEdt = findViewById(R.id.EvaluationTonPerRaiEdt);
        EvaluationTotalTonEdt = findViewById(R.id.EvaluationTotalTonEdt);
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
        RepairingCaneRG = findViewById(R.id.RepairingCaneRG);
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

        // All optional sections start hidden. setDataOld, through setLayoutFertilizer and
        // validateLayoutWeed, reveals the ones that the restored answers call for.
        layoutFertilizerLL.setVisibility(View.GONE);
        weedingLL.setVisibility(View.GONE);
        weedingMethodLL.setVisibility(View.GONE);
        reasonsNoWeedingLL.setVisibility(View.GONE);
        weedingToolsLL.setVisibility(View.GONE);
        weedingChemicalLL.setVisibility(View.GONE);
        weedingChemicalRateLL.setVisibility(View.GONE);

        // The inherited ValidateDecimalNumber is applied only to the two rate inputs. The
        // evaluation inputs are checked by their own watchers.
        ValidateDecimalNumber(AmountFertilizerRound2Edt, "");
        ValidateDecimalNumber(weedingChemicalRateEdt, "");

        setEvaluationInput();
        setDataOld();
    }

    /**
     * Keeps yield per rai and total yield in step: typing into one recomputes the other from Area.
     * With Area "2.5", entering 10 per rai writes 25.00 into the total, and entering 25 as the
     * total writes 10.00 back per rai. Results are shown with two decimals.
     */
    private void setEvaluationInput() {
        EvaluationTonPerRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only a change made while the flag is false is processed. The else branch is the
                // echo of a write made by a watcher, and it just lowers the flag again.
                if (!isCalEvaluation) {
                    try {
                        // A value above 40 per rai, or text that fails to parse (caught below),
                        // clears the field. Processing then goes on as if the field were empty, so
                        // the total is cleared too.
                        if (!charSequence.toString().isEmpty() && Double.parseDouble(charSequence.toString()) > 40) {
                            alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                            EvaluationTonPerRaiEdt.setText("");
                            charSequence = "";
                        }
                    } catch (Exception e) {
                        EvaluationTonPerRaiEdt.setText("");
                        charSequence = "";
                    }

                    // Raised before writing the total, so the total watcher, which runs
                    // synchronously inside setText, skips its reverse calculation.
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()) {
                        // Total equals per rai times Area, for example 12.5 × 4 = 50.00.
                        double Value = (Double.parseDouble(charSequence.toString()) * Double.parseDouble(Area));
                        EvaluationTotalTonEdt.setText(String.format("%.2f", Value));
                    } else {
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
        // Mirror of the watcher above, for the total field. The upper limit comes from
        // maxEvaluationTotalTon applied to the plot area.
        EvaluationTotalTonEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isCalEvaluation) {
                    try {
                        // Non-numeric text is rejected, and so is a total above 40 ton per rai.
                        if (!charSequence.toString().isEmpty()) {
                            double xx = Double.parseDouble(charSequence.toString());
                            if (xx > maxEvaluationTotalTon(Double.parseDouble(Area))) {
                                alertBase("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40");
                                charSequence = "";
                                EvaluationTotalTonEdt.setText("");
                            }
                        }
                    } catch (Exception e) {
                        EvaluationTotalTonEdt.setText("");
                        charSequence = "";
                    }
                    // Raised before writing per rai, so the per-rai watcher does not recompute the
                    // total from its own output.
                    isCalEvaluation = true;
                    if (!charSequence.toString().isEmpty()) {
                        // Per rai equals total divided by Area, for example 50 ÷ 4 = 12.50.
                        double Value = (Double.parseDouble(charSequence.toString()) /
                                Double.parseDouble(Area));
                        EvaluationTonPerRaiEdt.setText(String.format("%.2f", Value));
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
     * Copies each non-null value of modelPeriod2 into both the code fields and the widgets, so
     * Save writes the same values back unless the user changes them. Stored codes become display
     * names by scanning the matching master list. A code missing from its list leaves the widget
     * text unchanged, while the code field still holds it. This runs at startup and again after
     * syncData.
     */
    private void setDataOld() {
        if (modelPeriod2.getFertilizerMode() != null) {
            // Name and Code are filled in step with the master list, and only the entry whose ID
            // equals the stored mode has its name shown.
            String Name[] = new String[mFertilizerModeList.size()];
            String Code[] = new String[mFertilizerModeList.size()];
            FertilizerMode = modelPeriod2.getFertilizerMode();
            for (int i = 0; i < mFertilizerModeList.size(); i++) {
                Code[i] = mFertilizerModeList.get(i).getMasterId();
                Name[i] = mFertilizerModeList.get(i).getMasterName();
                if (Code[i].equals(FertilizerMode)) {
                    FertilizerModeEdt.setText(Name[i]);
                }
                // Shows or hides the fertilizer detail section for the restored mode.
                setLayoutFertilizer();
            }
        }
        if (modelPeriod2.getFertilizerType() != null) {
            String Name[] = new String[mFertilizerTypeList.size()];
            String Code[] = new String[mFertilizerTypeList.size()];
            fertilizerType = modelPeriod2.getFertilizerType();
            for (int i = 0; i < mFertilizerTypeList.size(); i++) {
                Code[i] = mFertilizerTypeList.get(i).getMasterId();
                Name[i] = mFertilizerTypeList.get(i).getMasterName();
                if (Code[i].equals(fertilizerType)) {
                    fertilizerTypeEdt.setText(Name[i]);
                }
            }
        }
        if (modelPeriod2.getFertilizerRound() != null) {
            String Name[] = new String[mFertilizerRound2List.size()];
            String Code[] = new String[mFertilizerRound2List.size()];
            FertilizerRound2 = modelPeriod2.getFertilizerRound();
            for (int i = 0; i < mFertilizerRound2List.size(); i++) {
                Code[i] = mFertilizerRound2List.get(i).getMasterId();
                Name[i] = mFertilizerRound2List.get(i).getMasterName();
                if (Code[i].equals(FertilizerRound2)) {
                    FertilizerRound2Edt.setText(Name[i]);
                }
            }
        }
        // Free-text amounts are restored exactly as stored.
        if (modelPeriod2.getAmountFertilizerRound() != null) {
            AmountFertilizerRound2Edt.setText(modelPeriod2.getAmountFertilizerRound());
        }
        // The fertilizer date is stored as epoch milliseconds in a string. It is displayed in the
        // d MMM yyyy pattern and kept unchanged in FertilizerRoundDate.
        if (modelPeriod2.getFertilizerRoundDate() != null && !modelPeriod2.getFertilizerRoundDate().isEmpty()) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelPeriod2.getFertilizerRoundDate()));
            SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
            FertilizerRound2DateEdt.setText(formatter.format(cal.getTime()));
            FertilizerRoundDate = modelPeriod2.getFertilizerRoundDate();
        }
        // Germination is matched against the generated percent list, so a stored "35" is shown as
        // 35%.
        if (modelPeriod2.getGerminationPercent() != null) {
            String Name[] = new String[mPercentList.size()];
            String Code[] = new String[mPercentList.size()];
            GerminationPercent2 = modelPeriod2.getGerminationPercent();
            for (int i = 0; i < mPercentList.size(); i++) {
                Code[i] = mPercentList.get(i).getMasterId();
                Name[i] = mPercentList.get(i).getMasterName();
                if (Code[i].equals(GerminationPercent2)) {
                    GerminationPercent2Edt.setText(Name[i]);
                }
            }
        }
        // Multi-choice values are stored as IDs separated by "|", for example "2|5|". split drops
        // the trailing empty piece, which gives ["2", "5"]. Selected names are joined with "|",
        // and no separator is added only after the final list item, so selecting the second and
        // fifth items of a 7-item list gives two names followed by a trailing pipe.
        if (modelPeriod2.getDisease() != null) {
            String LongName = "";
            Disease = modelPeriod2.getDisease();
            String[] ss = Disease.split("\\|");
            String Name[] = new String[mDiseaseList.size()];
            String Code[] = new String[mDiseaseList.size()];
            for (int i = 0; i < mDiseaseList.size(); i++) {
                Code[i] = mDiseaseList.get(i).getMasterId();
                Name[i] = mDiseaseList.get(i).getMasterName();
                if (CheckSelect(Code[i], ss)) {
                    if (i == mDiseaseList.size() - 1) {
                        LongName += Name[i];
                    } else {
                        LongName += Name[i] + "|";
                    }
                }
            }
            DiseaseEdt.setText(LongName);
        }
        // Decoded the same way as Disease, against the insect list.
        if (modelPeriod2.getInsect() != null) {
            String LongName = "";
            Insect = modelPeriod2.getInsect();
            String[] ss = Insect.split("\\|");
            String Name[] = new String[mInsectList.size()];
            String Code[] = new String[mInsectList.size()];
            for (int i = 0; i < mInsectList.size(); i++) {
                Code[i] = mInsectList.get(i).getMasterId();
                Name[i] = mInsectList.get(i).getMasterName();
                if (CheckSelect(Code[i], ss)) {
                    if (i == mInsectList.size() - 1) {
                        LongName += Name[i];
                    } else {
                        LongName += Name[i] + "|";
                    }
                }
            }
            InsectEdt.setText(LongName);
        }
        if (modelPeriod2.getWatering() != null) {
            String Name[] = new String[mwateringList.size()];
            String Code[] = new String[mwateringList.size()];
            Watering = modelPeriod2.getWatering();
            for (int i = 0; i < mwateringList.size(); i++) {
                Code[i] = mwateringList.get(i).getMasterId();
                Name[i] = mwateringList.get(i).getMasterName();
                if (Code[i].equals(Watering)) {
                    WateringEdt.setText(Name[i]);
                }
            }
        }
        // Radio answers are restored by position: "1" checks the first button and "2" the second,
        // and any other value leaves the group as it is. When listeners are attached, as on the
        // syncData path, this also fires the group's handler.
        if (modelPeriod2.getRepairingCane() != null) {
            RepairingCane = modelPeriod2.getRepairingCane();
            if (RepairingCane.equals("1")) {
                RadioButton rb = (RadioButton) RepairingCaneRG.getChildAt(0);
                rb.setChecked(true);
            } else if (RepairingCane.equals("2")) {
                RadioButton rb = (RadioButton) RepairingCaneRG.getChildAt(1);
                rb.setChecked(true);
            }
        }
        // Checking a foliar button runs its handler, which rewrites the amount field. The stored
        // amount is restored further down, so the stored value is the one that remains.
        if (modelPeriod2.getFoliarFertilizer() != null) {
            FoliarFertilizer = modelPeriod2.getFoliarFertilizer();
            if (FoliarFertilizer.equals("1")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(0);
                rb.setChecked(true);
            } else if (FoliarFertilizer.equals("2")) {
                RadioButton rb = (RadioButton) FoliarFertilizerRG.getChildAt(1);
                rb.setChecked(true);
            }
        }
        if (modelPeriod2.getInjectableWeed() != null) {
            InjectableWeed = modelPeriod2.getInjectableWeed();
            if (InjectableWeed.equals("1")) {
                RadioButton rb = (RadioButton) InjectableWeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (InjectableWeed.equals("2")) {
                RadioButton rb = (RadioButton) InjectableWeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }
        // Checking a weed button runs its handler, which clears all weeding codes and texts. The
        // weeding blocks just below reload them from the record, so this block must stay above
        // them.
        if (modelPeriod2.getWeed() != null) {
            Weed = modelPeriod2.getWeed();
            if (Weed.equals("1")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(0);
                rb.setChecked(true);
            } else if (Weed.equals("2")) {
                RadioButton rb = (RadioButton) WeedRG.getChildAt(1);
                rb.setChecked(true);
            }
        }
        // Single-choice weeding answers are restored the same way as the fertilizer mode.
        if (modelPeriod2.getWeeding() != null) {
            String Name[] = new String[mWeedingList.size()];
            String Code[] = new String[mWeedingList.size()];
            weeding = modelPeriod2.getWeeding();
            for (int i = 0; i < mWeedingList.size(); i++) {
                Code[i] = mWeedingList.get(i).getMasterId();
                Name[i] = mWeedingList.get(i).getMasterName();
                if (Code[i].equals(weeding)) {
                    weedingEdt.setText(Name[i]);
                }
            }
        }
        if (modelPeriod2.getWeedingMethod() != null) {
            String Name[] = new String[mWeedingMethodList.size()];
            String Code[] = new String[mWeedingMethodList.size()];
            weedingMethod = modelPeriod2.getWeedingMethod();
            for (int i = 0; i < mWeedingMethodList.size(); i++) {
                Code[i] = mWeedingMethodList.get(i).getMasterId();
                Name[i] = mWeedingMethodList.get(i).getMasterName();
                if (Code[i].equals(weedingMethod)) {
                    weedingMethodEdt.setText(Name[i]);
                }
            }
        }
        // reasonsNoWeeding, weedingTools and weedingChemical are decoded like Disease, each
        // against its own list.
        if (modelPeriod2.getReasonsNoWeeding() != null) {
            String LongName = "";
            reasonsNoWeeding = modelPeriod2.getReasonsNoWeeding();
            String[] ss = reasonsNoWeeding.split("\\|");
            String Name[] = new String[mReasonsNoWeedingList.size()];
            String Code[] = new String[mReasonsNoWeedingList.size()];
            for (int i = 0; i < mReasonsNoWeedingList.size(); i++) {
                Code[i] = mReasonsNoWeedingList.get(i).getMasterId();
                Name[i] = mReasonsNoWeedingList.get(i).getMasterName();
                if (CheckSelect(Code[i], ss)) {
                    if (i == mReasonsNoWeedingList.size() - 1) {
                        LongName += Name[i];
                    } else {
                        LongName += Name[i] + "|";
                    }
                }
            }
            reasonsNoWeedingEdt.setText(LongName);
        }
        if (modelPeriod2.getWeedingTools() != null) {
            String LongName = "";
            weedingTools = modelPeriod2.getWeedingTools();
            String[] ss = weedingTools.split("\\|");
            String Name[] = new String[mWeedingToolsList.size()];
            String Code[] = new String[mWeedingToolsList.size()];
            for (int i = 0; i < mWeedingToolsList.size(); i++) {
                Code[i] = mWeedingToolsList.get(i).getMasterId();
                Name[i] = mWeedingToolsList.get(i).getMasterName();
                if (CheckSelect(Code[i], ss)) {
                    if (i == mWeedingToolsList.size() - 1) {
                        LongName += Name[i];
                    } else {
                        LongName += Name[i] + "|";
                    }
                }
            }
            weedingToolsEdt.setText(LongName);
        }
        if (modelPeriod2.getWeedingChemical() != null) {
            String LongName = "";
            weedingChemical = modelPeriod2.getWeedingChemical();
            String[] ss = weedingChemical.split("\\|");
            String Name[] = new String[mWeedingChemicalList.size()];
            String Code[] = new String[mWeedingChemicalList.size()];
            for (int i = 0; i < mWeedingChemicalList.size(); i++) {
                Code[i] = mWeedingChemicalList.get(i).getMasterId();
                Name[i] = mWeedingChemicalList.get(i).getMasterName();
                if (CheckSelect(Code[i], ss)) {
                    if (i == mWeedingChemicalList.size() - 1) {
                        LongName += Name[i];
                    } else {
                        LongName += Name[i] + "|";
                    }
                }
            }
            weedingChemicalEdt.setText(LongName);
        }
        // Called after every weed-related code is restored, so the visible sub-sections match the
        // loaded answers.
        validateLayoutWeed();
        // Setting these texts fires the evaluation watchers. The per-rai value first writes a
        // computed total. The stored total then overwrites it and writes back a per-rai value
        // recomputed from Area.
        if (modelPeriod2.getEvaluationTonPerRai() != null) {
            EvaluationTonPerRaiEdt.setText(modelPeriod2.getEvaluationTonPerRai());
        }
        if (modelPeriod2.getEvaluationTotalTon() != null) {
            EvaluationTotalTonEdt.setText(modelPeriod2.getEvaluationTotalTon());
        }
        // These plain inputs are restored after the radio blocks, so a value stored with the
        // record replaces anything a radio handler wrote.
        if (modelPeriod2.getAmountWatering() != null) {
            AmountWateringEdt.setText(modelPeriod2.getAmountWatering());
        }
        if (modelPeriod2.getAmountFoliarFertilizer() != null) {
            AmountFoliarFertilizerEdt.setText(modelPeriod2.getAmountFoliarFertilizer());
        }
        if (modelPeriod2.getWeedingChemicalRate() != null) {
            weedingChemicalRateEdt.setText(modelPeriod2.getWeedingChemicalRate());
        }
        if (modelPeriod2.getSuggestion() != null) {
            SuggestionEdt.setText(modelPeriod2.getSuggestion());
        }
        // A stored photo is kept in DataImage for saving and is also loaded by Glide into the
        // preview.
        if (modelPeriod2.getImage() != null) {
            DataImage = modelPeriod2.getImage();
            Glide.with(this)
                    .load(DataImage)
                    .fitCenter()
                    .into(ImageIV);
        }
    }

    /**
     * Sets up card navigation, the header texts and every input listener. It must run after
     * setWidget has bound the views.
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
        // Area is shown with grouping and two decimals, for example 1234.5 becomes 1,234.50 in a
        // locale that groups with commas.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        // Each radio handler maps the checked button to a code by comparing its label with a fixed
        // literal: a match gives "1" and any other button gives "2". Changing a button label
        // therefore changes the stored code.
        RepairingCaneRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                String value = checkedRadioButton.getText().toString();
                if (value.equals("ซ่อม")) {
                    RepairingCane = "1";
                } else {
                    RepairingCane = "2";
                }
            }
        });
        FoliarFertilizerRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                String value = checkedRadioButton.getText().toString();
                // The matching option opens the amount field empty for entry. The other option
                // fills in 0 and locks the field, so the amount check in validateFormStep still
                // passes.
                if (value.equals("ฉีด")) {
                    FoliarFertilizer = "1";
                    AmountFoliarFertilizerEdt.setText("");
                    AmountFoliarFertilizerEdt.setEnabled(true);
                } else {
                    FoliarFertilizer = "2";
                    AmountFoliarFertilizerEdt.setText("0");
                    AmountFoliarFertilizerEdt.setEnabled(false);
                }
            }
        });
        InjectableWeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                String value = checkedRadioButton.getText().toString();
                if (value.equals("ฉีด")) {
                    InjectableWeed = "1";
                } else {
                    InjectableWeed = "2";
                }
            }
        });
        WeedRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                String value = checkedRadioButton.getText().toString();
                if (value.equals("มี")) {
                    Weed = "1";
                } else {
                    Weed = "2";
                }

                // Any change to the weed answer discards the whole weeding chain, codes and texts
                // alike, before recomputing which sub-sections are visible.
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
        // weeding and weedingMethod use the single-choice DialogMaster, which receives the list,
        // the current code and a callback that gets the chosen code and name.
        weedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> mList = mWeedingList;
                String Code = weeding;
                DialogMaster.ItemClickListener itemClickListener
                        = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String mCode, String mName) {
                        weeding = mCode;
                        weedingEdt.setText(mName);

                        // Choosing a weeding answer resets everything below it, because the
                        // method, reasons, tools and chemicals all depend on it.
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
                new DialogMaster(InputChance2.this, InputChance2.this, mList, Code, itemClickListener);
            }
        });
        weedingMethodEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> mList = mWeedingMethodList;
                String Code = weedingMethod;
                DialogMaster.ItemClickListener itemClickListener
                        = new DialogMaster.ItemClickListener() {
                    @Override
                    public void onMyClick(String mCode, String mName) {
                        weedingMethod = mCode;
                        weedingMethodEdt.setText(mName);
                        // A new method clears the inputs that belonged to the previous method, and
                        // the weeding answer itself is kept.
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
                new DialogMaster(InputChance2.this, InputChance2.this, mList, Code, itemClickListener);
            }
        });
        // The multi-choice questions use DialogMasterMulti. Its callback supplies a code string
        // and a name text, which are stored exactly as given.
        reasonsNoWeedingEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> mList = mReasonsNoWeedingList;
                String Code = reasonsNoWeeding;
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String mCode, String mName) {
                        reasonsNoWeeding = mCode;
                        reasonsNoWeedingEdt.setText(mName);
                    }
                };
                new DialogMasterMulti(InputChance2.this, InputChance2.this, mList, Code, itemClickListener);
            }
        });
        weedingToolsEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> mList = mWeedingToolsList;
                String Code = weedingTools;
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String mCode, String mName) {
                        weedingTools = mCode;
                        weedingToolsEdt.setText(mName);
                    }
                };
                new DialogMasterMulti(InputChance2.this, InputChance2.this, mList, Code, itemClickListener);
            }
        });
        weedingChemicalEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ModelMasterNormal> mList = mWeedingChemicalList;
                String Code = weedingChemical;
                DialogMasterMulti.ItemClickListener itemClickListener = new DialogMasterMulti.ItemClickListener() {
                    @Override
                    public void onMyClick(String mCode, String mName) {
                        weedingChemical = mCode;
                        weedingChemicalEdt.setText(mName);
                    }
                };
                new DialogMasterMulti(InputChance2.this, InputChance2.this, mList, Code, itemClickListener);
            }
        });

        // The fertilizer, germination, disease, insect and watering pickers are AlertDialogs built
        // by the ShowDialog methods below.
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
        FertilizerRound2Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogFertilizerRound2();
            }
        });
        FertilizerRound2DateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setCalendar always writes FertilizerRoundDate, whichever input it is given.
                setCalendar(FertilizerRound2DateEdt, "วันที่ใส่ปุ๋ย");
            }
        });
        GerminationPercent2Edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialogGerminationPercent2();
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
        // Creates a fresh temporary file, then asks the camera app named by the package_camera
        // string to write a full-size photo into it through the FileProvider authority (the
        // package name plus ".provider"). The result comes back in onActivityResult under
        // REQUEST_CAMERA. If that app is not found, its store page is opened instead and a toast
        // is shown.
        CameraCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFile = createTempFile(imageFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Restricting the intent to one package means only that camera app can answer it.
                // isInstalled decides between launching it and opening the store page.
                intent.setPackage(getString(R.string.package_camera));
                if (isInstalled(intent)) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(
                                    InputChance2.this,
                                    getPackageName() + ".provider",
                                    imageFile));
                    startActivityForResult(Intent.createChooser(intent, "Take a picture with"), REQUEST_CAMERA);
                } else {
                    Intent appStoreIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getString(R.string.package_camera)));
                    startActivity(appStoreIntent);
                    Toast.makeText(InputChance2.this,
                            "กรุณาดาวน์โหลดแอปกล้องเพิ่มเติม",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Checks the current card before advancing. Moving past card 6 makes Step 7, which has no
        // card of its own, and triggers the save. A complete form is saved straight away with
        // isSuccess "1". Otherwise a dialog offers to save a draft with isSuccess "0", and
        // cancelling keeps the user on the photo card.
        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateFormStep()) {
                    return;
                }
                Step++;
                StepInput();
                if (Step == 7) {
                    if (validateForm()) {
                        isSuccess = "1";
                        Sent = "0";
                    } else {
                        isSuccess = "0";
                        Sent = "";
                    }
                    // Set to "0" after the branch, so complete records and drafts are both stored
                    // with Sent "0".
                    Sent = "0";
                    if (isSuccess.equals("1")) {
                        Save();
                    } else {
                        // Step returns to 6 before the dialog appears, so whether the user saves
                        // the draft or cancels, the counter matches the photo card still on
                        // screen.
                        Step--;
                        AlertDialog.Builder builder = new AlertDialog.Builder(InputChance2.this);
                        builder.setTitle("แจ้งเตือน");
                        builder.setMessage("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?");
                        builder.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Save();
                            }
                        });
                        builder.setNegativeButton("ยกเลิก", null);
                        builder.show();
                    }
                }
            }
        });
        // Back skips validation. The button is hidden on card 0, so Step cannot drop below 0
        // through it.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Step--;
                StepInput();
            }
        });
    }

    /**
     * Builds a new ModelPeriod2 from the code fields and the current widget texts and passes it to
     * functionPeriod2.insert, for new and edited records alike. It then closes the screen and
     * writes an event-log entry with the same timestamp. An empty text input is saved as an empty
     * string.
     */
    private void Save() {
        // Milliseconds since the epoch, as a string. It becomes the update date, the create date
        // of a new record and both dates of the event-log entry.
        final String TimeNow = Calendar.getInstance().getTimeInMillis() + "";
        ModelPeriod2 modelPeriod = new ModelPeriod2();
        // Only the creator fields depend on isUpdate. The update fields always receive the current
        // user and time.
        if (isUpdate) {
            modelPeriod.setCreateBy(modelPeriod2.getCreateBy());
            modelPeriod.setCreateDate(modelPeriod2.getCreateDate());
        } else {
            modelPeriod.setCreateBy(CreateBy);
            modelPeriod.setCreateDate(TimeNow);
        }
        modelPeriod.setUpdateBy(CreateBy);
        modelPeriod.setUpdateDate(TimeNow);

        modelPeriod.setKeyRef(KeyRef);
        modelPeriod.setPlantCode(PlantCode);
        modelPeriod.setCaneYearId(CaneYearId);

        modelPeriod.setFertilizerMode(FertilizerMode);
        modelPeriod.setFertilizerType(fertilizerType);
        modelPeriod.setFertilizerRound(FertilizerRound2);
        // Amounts, rates, yield figures and the suggestion come from the widgets' current text,
        // not from fields.
        modelPeriod.setAmountFertilizerRound(AmountFertilizerRound2Edt.getText().toString());
        modelPeriod.setFertilizerRoundDate(FertilizerRoundDate);
        modelPeriod.setGerminationPercent(GerminationPercent2);
        modelPeriod.setDisease(Disease);
        modelPeriod.setInsect(Insect);
        modelPeriod.setWatering(Watering);
        modelPeriod.setAmountWatering(AmountWateringEdt.getText().toString());

        modelPeriod.setRepairingCane(RepairingCane);
        modelPeriod.setFoliarFertilizer(FoliarFertilizer);
        modelPeriod.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
        modelPeriod.setInjectableWeed(InjectableWeed);
        modelPeriod.setWeed(Weed);

        modelPeriod.setWeeding(weeding);
        modelPeriod.setWeedingMethod(weedingMethod);
        modelPeriod.setReasonsNoWeeding(reasonsNoWeeding);
        modelPeriod.setWeedingTools(weedingTools);
        modelPeriod.setWeedingChemical(weedingChemical);

        modelPeriod.setWeedingChemicalRate(weedingChemicalRateEdt.getText().toString());

        modelPeriod.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
        modelPeriod.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
        modelPeriod.setSuggestion(SuggestionEdt.getText().toString());

        modelPeriod.setIsSuccess(isSuccess);
        modelPeriod.setSentSuccess(Sent);

        // DataImage holds the compressed photo bytes, or the image restored from the record.
        modelPeriod.setImage(DataImage);

        functionPeriod2.insert(modelPeriod);
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        // finish() only asks for the screen to close, so setEventLog still runs within this call.
        finish();
        setEventLog(TimeNow);
    }

    /**
     * Inserts one active event-log row for this plot each time a record is saved, drafts included.
     * The row has alert "0", an empty farmer ID, and the fixed topic and description literals.
     */
    private void setEventLog(String TimeNow) {
        ModelEventLog modelEventLog = new ModelEventLog();
        modelEventLog.setCreateBy(CreateBy);
        modelEventLog.setCreateDate(TimeNow);
        modelEventLog.setUpdateBy(CreateBy);
        modelEventLog.setUpdateDate(TimeNow);
        modelEventLog.setAlert("0");
        modelEventLog.setIsActive("1");
        modelEventLog.setKeyRef(KeyRef);
        modelEventLog.setPlantCode(PlantCode);
        modelEventLog.setFarmerId("");
        modelEventLog.setArea(Area);
        modelEventLog.setCaneYearId(CaneYearId);
        modelEventLog.setCaneYearName(CaneYearName);
        modelEventLog.setTopic("บันทึกงวด 2");
        modelEventLog.setDescription("บันทึกงวด 2");
        functionEventLog.insert(modelEventLog);
    }

    /**
     * Silent form of validateFormStep that checks every card at once, deciding whether a save
     * counts as complete. Fertilizer details are required only when the mode is not "0". The weed
     * chain applies only when Weed is "1": weeding "1" needs a method, weeding "0" needs reasons,
     * method "1" needs tools, and method "2" needs a chemical and a rate. For example, Weed "1",
     * weeding "1" and method "3" need nothing more. A photo must be present.
     */
    private boolean validateForm() {
        if (FertilizerMode.isEmpty()) {
            return false;
        }
        if (fertilizerType.isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (FertilizerRound2.isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (AmountFertilizerRound2Edt.getText().toString().isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (FertilizerRoundDate.isEmpty() && !FertilizerMode.equals("0")) {
            return false;
        }
        if (GerminationPercent2.isEmpty()) {
            return false;
        }
        if (Disease.isEmpty()) {
            return false;
        }
        if (Insect.isEmpty()) {
            return false;
        }
        if (Watering.isEmpty()) {
            return false;
        }
        if (FoliarFertilizer.isEmpty()) {
            return false;
        }
        if (InjectableWeed.isEmpty()) {
            return false;
        }
        if (Weed.isEmpty()) {
            return false;
        }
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

        if (EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (AmountWateringEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            return false;
        }
        if (DataImage == null) {
            return false;
        }
        return true;
    }

    /**
     * Checks only the inputs on the current card and reports the first gap it finds: an alert for
     * pickers, or an inline error with focus for text inputs. Card 5 has no checks, so it always
     * passes.
     */
    private boolean validateFormStep() {
        if (Step == 0 && FertilizerMode.isEmpty()) {
            alertBase("กรุณาเลือก วิธีการใส่ปุ๋ย");
            return false;
        }
        if (Step == 0 && fertilizerType.isEmpty() && !FertilizerMode.equals("0")) {
            alertBase("กรุณาเลือก ประเภทการใส่ปุ๋ย");
            return false;
        }
        if (Step == 0 && FertilizerRound2.isEmpty() && !FertilizerMode.equals("0")) {
            alertBase("กรุณาเลือก สูตรตามเป้าหมายผลผลิต");
            return false;
        }
        if (Step == 0 && AmountFertilizerRound2Edt.getText().toString().isEmpty() && !FertilizerMode.equals("0")) {
            AmountFertilizerRound2Edt.setError("กรุณากรอกอัตราการใส่");
            AmountFertilizerRound2Edt.requestFocus();
            return false;
        }
        if (Step == 0 && FertilizerRoundDate.isEmpty() && !FertilizerMode.equals("0")) {
            alertBase("กรุณาเลือก วันที่ใส่ปุ๋ย");
            return false;
        }
        // Card 1 holds germination, and card 2 holds disease, insect, the watering choice and the
        // number of waterings.
        if (Step == 1 && GerminationPercent2.isEmpty()) {
            alertBase("กรุณาเลือก เปอร์เซนต์ความงอก2");
            return false;
        }
        if (Step == 2 && Disease.isEmpty()) {
            alertBase("กรุณาเลือก โรค");
            return false;
        }
        if (Step == 2 && Insect.isEmpty()) {
            alertBase("กรุณาเลือก แมลง");
            return false;
        }
        if (Step == 2 && Watering.isEmpty()) {
            alertBase("กรุณาเลือก การให้น้ำ");
            return false;
        }
        if (Step == 2 && AmountWateringEdt.getText().toString().isEmpty()) {
            AmountWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountWateringEdt.requestFocus();
            return false;
        }
        // Card 3 holds foliar feed with its count, weed injection, weed presence and the weeding
        // chain, under the same rules as validateForm.
        if (Step == 3 && FoliarFertilizer.isEmpty()) {
            alertBase("กรุณาเลือก ปุ๋ยน้ำทางใบ");
            return false;
        }
        if (Step == 3 && AmountFoliarFertilizerEdt.getText().toString().isEmpty()) {
            AmountFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountFoliarFertilizerEdt.requestFocus();
            return false;
        }
        if (Step == 3 && InjectableWeed.isEmpty()) {
            alertBase("กรุณาเลือก ฉีดยากำจัดวัชพืช");
            return false;
        }
        if (Step == 3 && Weed.isEmpty()) {
            alertBase("กรุณาเลือก วัชพืช");
            return false;
        }
        if (Step == 3 && weeding.isEmpty() && Weed.equals("1")) {
            alertBase("กรุณาเลือก การกำจัดวัชพืช");
            return false;
        }
        if (Step == 3 && weedingMethod.isEmpty() && Weed.equals("1") && weeding.equals("1")) {
            alertBase("กรุณาเลือก วิธีการกำจัด");
            return false;
        }
        if (Step == 3 && reasonsNoWeeding.isEmpty() && Weed.equals("1") && weeding.equals("0")) {
            alertBase("กรุณาเลือก เหตุผลไม่กำจัด");
            return false;
        }
        if (Step == 3 && weedingTools.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("1")) {
            alertBase("กรุณาเลือก เครื่องมือ");
            return false;
        }
        if (Step == 3 && weedingChemical.isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            alertBase("กรุณาเลือก สารเคมี");
            return false;
        }
        if (Step == 3 && weedingChemicalRateEdt.getText().toString().isEmpty() && Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("2")) {
            weedingChemicalRateEdt.setError("กรุณากรอกอัตราสารเคมี");
            weedingChemicalRateEdt.requestFocus();
            return false;
        }
        // Card 4 holds the yield estimate, and both of its inputs must be filled.
        if (Step == 4 && EvaluationTonPerRaiEdt.getText().toString().isEmpty()) {
            EvaluationTonPerRaiEdt.setError("กรุณากรอกประเมิน");
            EvaluationTonPerRaiEdt.requestFocus();
            return false;
        }
        if (Step == 4 && EvaluationTotalTonEdt.getText().toString().isEmpty()) {
            EvaluationTotalTonEdt.setError("กรุณากรอกประเมิน");
            EvaluationTotalTonEdt.requestFocus();
            return false;
        }
        // The photo card requires an image that was either taken or restored.
        if (Step == 6 && DataImage == null) {
            alertBase("กรุณาถ่ายภาพแปลงอ้อย");
            return false;
        }
        return true;
    }

    /**
     * Shows only the card for Step: card i+1 for steps 0 to 5 and the photo card for step 6. It
     * hides Back on the first card and relabels Next as the save button on the last. Step 7
     * matches no case, so the cards stay as they are and only the keyboard is hidden.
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
                // From card 4 on, Next is drawn gray, and it turns green on the photo card. Cards
                // 0 to 3 leave the background as it was.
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
        // Hides the soft keyboard on every card change.
        hideKeyboard(getWindow().getDecorView());
    }

    /**
     * Single-choice picker built from parallel Name and Code arrays. The index of the current code
     * is preselected, or the first item when no code matches. A tap stores the code, shows the
     * name, closes the dialog and updates the fertilizer section. Dismissing the dialog without a
     * tap changes nothing.
     */
    private void ShowDialogFertilizerMode() {
        int select = 0;
        String Name[] = new String[mFertilizerModeList.size()];
        String Code[] = new String[mFertilizerModeList.size()];
        for (int i = 0; i < mFertilizerModeList.size(); i++) {
            Code[i] = mFertilizerModeList.get(i).getMasterId();
            Name[i] = mFertilizerModeList.get(i).getMasterName();
            if (Code[i].equals(FertilizerMode)) {
                select = i;
            }
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerMode = Code[which];
                FertilizerModeEdt.setText(Name[which]);
                dialog.dismiss();
                setLayoutFertilizer();
            }
        });
        builderSingle.show();
    }

    /**
     * Mode "0" hides the fertilizer detail section, and any other value, including empty, shows
     * it.
     */
    private void setLayoutFertilizer() {
        if (FertilizerMode.equals("0")) {
            layoutFertilizerLL.setVisibility(View.GONE);
        } else {
            layoutFertilizerLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same single-choice flow as ShowDialogFertilizerMode, for the fertilizer type, with no layout
     * update.
     */
    private void ShowDialogFertilizerType() {
        int select = 0;
        String Name[] = new String[mFertilizerTypeList.size()];
        String Code[] = new String[mFertilizerTypeList.size()];
        for (int i = 0; i < mFertilizerTypeList.size(); i++) {
            Code[i] = mFertilizerTypeList.get(i).getMasterId();
            Name[i] = mFertilizerTypeList.get(i).getMasterName();
            if (Code[i].equals(fertilizerType)) {
                select = i;
            }
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fertilizerType = Code[which];
                fertilizerTypeEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    /**
     * Same single-choice flow, storing the chosen formula code in FertilizerRound2.
     */
    private void ShowDialogFertilizerRound2() {
        int select = 0;
        String Name[] = new String[mFertilizerRound2List.size()];
        String Code[] = new String[mFertilizerRound2List.size()];
        for (int i = 0; i < mFertilizerRound2List.size(); i++) {
            Code[i] = mFertilizerRound2List.get(i).getMasterId();
            Name[i] = mFertilizerRound2List.get(i).getMasterName();
            if (Code[i].equals(FertilizerRound2)) {
                select = i;
            }
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FertilizerRound2 = Code[which];
                FertilizerRound2Edt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    /**
     * Same single-choice flow over the generated percent list, so the stored code is the number
     * without the % sign.
     */
    private void ShowDialogGerminationPercent2() {
        int select = 0;
        String Name[] = new String[mPercentList.size()];
        String Code[] = new String[mPercentList.size()];
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if (Code[i].equals(GerminationPercent2)) {
                select = i;
            }
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GerminationPercent2 = Code[which];
                GerminationPercent2Edt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    /**
     * Multi-choice picker whose checked state starts from the stored codes. Select changes on
     * every toggle but is read only when the positive button is pressed. On confirm the code
     * string is rebuilt as IDs each followed by "|", and the shown text as names each followed by
     * ",". Confirming with nothing checked sets Disease to empty, which the validators treat as
     * unanswered.
     */
    private void ShowDialogDisease() {
        final boolean[] Select = new boolean[mDiseaseList.size()];
        String[] ss = Disease.split("\\|");
        String Name[] = new String[mDiseaseList.size()];
        String Code[] = new String[mDiseaseList.size()];

        for (int i = 0; i < mDiseaseList.size(); i++) {
            Code[i] = mDiseaseList.get(i).getMasterId();
            Name[i] = mDiseaseList.get(i).getMasterName();
            if (CheckSelect(Code[i], ss)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                Select[i] = b;
            }
        });
        // Only the positive button applies the choice. No negative button is set, so closing the
        // dialog by back or by an outside tap keeps the old value.
        builderSingle.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String LongName = "";
                Disease = "";
                boolean hasNo = false;
                String NameNo = "";
                String CodeNo = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        Disease = Disease + Code[i] + "|";
                        LongName += Name[i] + ",";
                        if (Name[i].equals("ไม่มี")) {
                            hasNo = true;
                            CodeNo = Code[i];
                            NameNo = Name[i];
                        }
                    }
                }
                // If the item whose name equals the literal checked above was among the picks, it
                // replaces the whole selection. For example, IDs 2 and 4 with item 4 being that
                // one gives Disease "4" rather than "2|4|".
                if (hasNo) {
                    Disease = CodeNo;
                    LongName = NameNo;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }
                DiseaseEdt.setText(LongName);
            }
        });
        builderSingle.show();
    }

    /**
     * Same flow as ShowDialogDisease, for insects, including the rule that one named item replaces
     * all others.
     */
    private void ShowDialogInsect() {
        final boolean[] Select = new boolean[mInsectList.size()];
        String[] ss = Insect.split("\\|");
        String Name[] = new String[mInsectList.size()];
        String Code[] = new String[mInsectList.size()];

        for (int i = 0; i < mInsectList.size(); i++) {
            Code[i] = mInsectList.get(i).getMasterId();
            Name[i] = mInsectList.get(i).getMasterName();
            if (CheckSelect(Code[i], ss)) {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                Select[i] = b;
            }
        });
        builderSingle.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String LongName = "";
                Insect = "";
                boolean hasNo = false;
                String NameNo = "";
                String CodeNo = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        Insect = Insect + Code[i] + "|";
                        LongName += Name[i] + ",";
                        if (Name[i].equals("ไม่มี")) {
                            hasNo = true;
                            CodeNo = Code[i];
                            NameNo = Name[i];
                        }
                    }
                }
                if (hasNo) {
                    Insect = CodeNo;
                    LongName = NameNo;
                    alertBase("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้");
                }
                InsectEdt.setText(LongName);
            }
        });
        builderSingle.show();
    }

    /**
     * Same single-choice flow, for the watering method.
     */
    private void ShowDialogWatering() {
        int select = 0;
        String Name[] = new String[mwateringList.size()];
        String Code[] = new String[mwateringList.size()];
        for (int i = 0; i < mwateringList.size(); i++) {
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();
            if (Code[i].equals(Watering)) {
                select = i;
            }
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setSingleChoiceItems(Name, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Watering = Code[which];
                WateringEdt.setText(Name[which]);
                dialog.dismiss();
            }
        });
        builderSingle.show();
    }

    /**
     * Chooses which weeding sub-sections are visible from the three codes, testing the cases in
     * order. Weed "1" with no weeding answer shows only the weeding picker. Weeding "0" adds the
     * reasons, and weeding "1" adds the method. Method "1" then adds tools, "2" adds chemical and
     * rate, and "3" adds nothing more. Weed "2", or any combination not listed, hides them all.
     * For example, Weed "1", weeding "1" and method "2" show weeding, method, chemical and rate.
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
        } else if (Weed.equals("1") && weeding.equals("1") && weedingMethod.equals("3")) {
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
     * Returns true when Code equals any element of ss. Matching is exact, so "1" does not match
     * "10", and an empty array gives false.
     */
    private boolean CheckSelect(String Code, String[] ss) {
        boolean result = false;
        for (int i = 0; i < ss.length; i++) {
            if (Code.equals(ss[i])) {
                result = true;
            }
        }
        return result;
    }

    /**
     * FertilizerRound2DateEdt
     */
    private void setCalendar(final EditText EditDate, String Title) {
        // Shows a date picker in a custom dialog titled Title. On choose, it writes the date into
        // EditDate in the d MMM yyyy pattern and stores it in FertilizerRoundDate as epoch
        // milliseconds.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        // Dates after the present moment cannot be picked.
        datePicker.setMaxDate(new Date().getTime());
        NameCalendarTV.setText(Title);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View view) {
                final int day = datePicker.getDayOfMonth();
                final int month = datePicker.getMonth();
                final int year = datePicker.getYear();

                Calendar cal = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged. The time of day stays at the current time because only year, month
                // and day are set.
                cal.set(year, month, day);

                SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
                String Date = formatter.format(cal.getTime());

                FertilizerRoundDate = cal.getTimeInMillis() + "";
                EditDate.setText(Date);

                dialog.dismiss();
            }
        });

        dialog.show();
        // Tapping outside the picker or pressing back closes it without changing the date.
        dialog.setCancelable(true);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        // Handles only a successful camera result. The photo in imageFile is resized by the
        // inherited reSize, compressed to JPEG and kept as DataImage for saving and preview. A
        // cancelled capture or another request code leaves the previous photo in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA
                && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = reSize(imageFile);
            // A null result from reSize skips the update, so the earlier photo stays.
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the stored bytes smaller than a lossless copy. These
                // bytes are what Save writes with the record.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] image = stream.toByteArray();
                DataImage = image;
                Glide.with(this)
                        .load(DataImage)
                        .crossFade()
                        .into(ImageIV);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving, so unsaved input is lost.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
