/*
 * Records which of eight optional items apply to one KeyRef and CaneYearId pair, prefills the form
 * from any record already stored for that pair, and saves the user's choices through
 * FunctionProjectPlant. onCreate reads the identifiers from the launching Intent. database() then
 * opens the data helpers and loads the stored record, and setWidget() binds and hides the detail
 * panels before setDataOld() refills them. setEvent() attaches the listeners last. Each checkbox
 * toggles its own detail panel, and the save button runs validateForm() and then Save(), which
 * builds a model from the widgets and the ProInjectableContraceptive field and inserts it. The
 * activity closes after saving, on Cancel or on the home arrow.
 */
package tortador.toptoshirou.com.Event;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.R;

import java.util.Calendar;

public class InputProjectPlant extends BaseActivity {
    /**
     * Helpers created and opened in database(); functionProjectPlant supplies the earlier record
     * and receives the new one in Save().
     */
    FunctionProjectPlant functionProjectPlant;
    FunctionMasterNormal functionMasterNormal;
    FunctionAccessLog functionAccessLog;

    /**
     * CreateBy is filled in database() from the access log's KeyRef. ProInjectableContraceptive is
     * the injection code Save() stores: "" for none, "1" for the radio button whose text equals
     * the literal in the listeners, "2" for any other.
     */
    String CreateBy = "", ProInjectableContraceptive = "";
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "";
    /**
     * Written only in Save(), where they are fixed to "1" and "0" for every new record.
     */
    String isSuccess, Sent;

    /**
     * The record already stored for this KeyRef and CaneYearId; only setDataOld() reads it, while
     * Save() builds a separate model.
     */
    ModelProjectPlant modelProjectPlant;
    LinearLayout ProNaturalFertilizerLL, ProDolomiteLL;
    LinearLayout ProFertilizerRound1LL, ProFertilizerRound2LL, ProFertilizerRound3LL, ProWateringLL, ProFoliarFertilizerLL;
    LinearLayout ProInjectableContraceptiveLL;
    TextView AreaTV;
    TextView CaneYearNameTV, PlantCodeTV;
    CheckBox IsProNaturalFertilizerCB, IsProDolomiteCB;
    CheckBox IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB, IsProWateringCB, IsProFoliarFertilizerCB;
    EditText AmountProNaturalFertilizerEdt, AmountProDolomiteEdt;
    EditText AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt, AmountProFertilizerRound3Edt, AmountProWateringEdt, AmountProFoliarFertilizerEdt;
    CheckBox IsProInjectableContraceptiveCB;
    RadioGroup ProInjectableContraceptiveRG;
    Button CancelBtn, SaveBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input_project_plant);
        Intent intent = getIntent();
        // Any extra is null if the caller did not put it; Area is parsed as a double in
        // setEvent(), so a null or non-numeric Area throws there.
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        DataImage = null;
        // The order matters: database() must load modelProjectPlant before setWidget() calls
        // setDataOld(), and setEvent() runs last so that restoring old values with setChecked
        // fires no change listener.
        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        functionProjectPlant = new FunctionProjectPlant(this);
        functionMasterNormal = new FunctionMasterNormal(this);
        functionAccessLog = new FunctionAccessLog(this);

        // Each helper is opened before the queries below use it.
        functionProjectPlant.open();
        functionMasterNormal.open();
        functionAccessLog.open();

        // The creator key is taken from the access log record's KeyRef and copied into every saved
        // model.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // setDataOld() calls methods on this result without a null check and treats a null KeyRef
        // on it as no earlier record.
        modelProjectPlant = functionProjectPlant.getModelByKeyRef_CaneYearId(KeyRef, CaneYearId);
    }

    private void setWidget() {
        AmountProNaturalFertilizerEdt = findViewById(R.id.AmountProNaturalFertilizerEdt);
        AmountProDolomiteEdt = findViewById(R.id.AmountProDolomiteEdt);
        AmountProFertilizerRound1Edt = findViewById(R.id.AmountProFertilizerRound1Edt);
        AmountProFertilizerRound2Edt = findViewById(R.id.AmountProFertilizerRound2Edt);
        AmountProFertilizerRound3Edt = findViewById(R.id.AmountProFertilizerRound3Edt);
        AmountProWateringEdt = findViewById(R.id.AmountProWateringEdt);
        AmountProFoliarFertilizerEdt = findViewById(R.id.AmountProFoliarFertilizerEdt);
        ProNaturalFertilizerLL = findViewById(R.id.ProNaturalFertilizerLL);
        ProDolomiteLL = findViewById(R.id.ProDolomiteLL);
        ProFertilizerRound1LL = findViewById(R.id.ProFertilizerRound1LL);
        ProFertilizerRound2LL = findViewById(R.id.ProFertilizerRound2LL);
        ProFertilizerRound3LL = findViewById(R.id.ProFertilizerRound3LL);
        ProWateringLL = findViewById(R.id.ProWateringLL);
        ProFoliarFertilizerLL = findViewById(R.id.ProFoliarFertilizerLL);
        ProInjectableContraceptiveLL = findViewById(R.id.ProInjectableContraceptiveLL);
        IsProNaturalFertilizerCB = findViewById(R.id.IsProNaturalFertilizerCB);
        IsProDolomiteCB = findViewById(R.id.IsProDolomiteCB);
        IsProFertilizerRound1CB = findViewById(R.id.IsProFertilizerRound1CB);
        IsProFertilizerRound2CB = findViewById(R.id.IsProFertilizerRound2CB);
        IsProFertilizerRound3CB = findViewById(R.id.IsProFertilizerRound3CB);
        IsProWateringCB = findViewById(R.id.IsProWateringCB);
        IsProFoliarFertilizerCB = findViewById(R.id.IsProFoliarFertilizerCB);
        IsProInjectableContraceptiveCB = findViewById(R.id.IsProInjectableContraceptiveCB);
        ProInjectableContraceptiveRG = findViewById(R.id.ProInjectableContraceptiveRG);
        CaneYearNameTV = findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = findViewById(R.id.PlantCodeTV);
        AreaTV = findViewById(R.id.AreaTV);
        SaveBtn = findViewById(R.id.SaveBtn);
        CancelBtn = findViewById(R.id.CancelBtn);

        // Every panel starts hidden; setDataOld() shows only those whose stored flag is "1", and
        // the checkbox listeners take over afterwards.
        ProNaturalFertilizerLL.setVisibility(View.GONE);
        ProDolomiteLL.setVisibility(View.GONE);
        ProFertilizerRound1LL.setVisibility(View.GONE);
        ProFertilizerRound2LL.setVisibility(View.GONE);
        ProFertilizerRound3LL.setVisibility(View.GONE);
        ProWateringLL.setVisibility(View.GONE);
        ProFoliarFertilizerLL.setVisibility(View.GONE);
        ProInjectableContraceptiveLL.setVisibility(View.GONE);

        ValidateDecimalNumber(AmountProNaturalFertilizerEdt, "");
        ValidateDecimalNumber(AmountProDolomiteEdt, "");
        ValidateDecimalNumber(AmountProFertilizerRound1Edt, "");
        ValidateDecimalNumber(AmountProFertilizerRound2Edt, "");
        ValidateDecimalNumber(AmountProFertilizerRound3Edt, "");
        ValidateDecimalNumber(AmountProWateringEdt, "");
        ValidateDecimalNumber(AmountProFoliarFertilizerEdt, "");

        // Called here rather than in onCreate because it needs every widget bound above.
        setDataOld();
    }

    private void setDataOld() {
        // A null KeyRef means nothing is stored for this pair, so the form keeps its empty,
        // unchecked defaults.
        if (modelProjectPlant.getKeyRef() != null) {
            CheckIsPro(IsProFertilizerRound1CB, modelProjectPlant.getIsProFertilizerRound1(), ProFertilizerRound1LL);
            CheckIsPro(IsProFertilizerRound2CB, modelProjectPlant.getIsProFertilizerRound2(), ProFertilizerRound2LL);
            CheckIsPro(IsProFertilizerRound3CB, modelProjectPlant.getIsProFertilizerRound3(), ProFertilizerRound3LL);
            CheckIsPro(IsProNaturalFertilizerCB, modelProjectPlant.getIsProNaturalFertilizer(), ProNaturalFertilizerLL);
            CheckIsPro(IsProDolomiteCB, modelProjectPlant.getIsProDolomite(), ProDolomiteLL);
            CheckIsPro(IsProWateringCB, modelProjectPlant.getIsProWatering(), ProWateringLL);
            CheckIsPro(IsProFoliarFertilizerCB, modelProjectPlant.getIsProFoliarFertilizer(), ProFoliarFertilizerLL);
            CheckIsPro(IsProInjectableContraceptiveCB, modelProjectPlant.getIsProInjectableContraceptive(), ProInjectableContraceptiveLL);

            // Amounts are restored after the flags with no listener attached yet, so an unchecked
            // item still gets its stored amount in a hidden field, and Save() reads that field as
            // it is.
            AmountProFertilizerRound1Edt.setText(modelProjectPlant.getAmountProFertilizerRound1());
            AmountProFertilizerRound2Edt.setText(modelProjectPlant.getAmountProFertilizerRound2());
            AmountProFertilizerRound3Edt.setText(modelProjectPlant.getAmountProFertilizerRound3());
            AmountProNaturalFertilizerEdt.setText(modelProjectPlant.getAmountProNaturalFertilizer());
            AmountProDolomiteEdt.setText(modelProjectPlant.getAmountProDolomite());
            AmountProWateringEdt.setText(modelProjectPlant.getAmountProWatering());
            AmountProFoliarFertilizerEdt.setText(modelProjectPlant.getAmountProFoliarFertilizer());

            // The radio group listener is not attached yet, so the stored value is restored here too
            if (modelProjectPlant.getProInjectableContraceptive().equals("1")) {
                // Child index 0 is taken as code "1" and index 1 as "2"; this agrees with the
                // listeners only while the first radio button's text equals the literal they
                // compare against.
                RadioButton ProInjectableContraceptive = (RadioButton) ProInjectableContraceptiveRG.getChildAt(0);
                ProInjectableContraceptive.setChecked(true);
                this.ProInjectableContraceptive = "1";
            } else if (modelProjectPlant.getProInjectableContraceptive().equals("2")) {
                RadioButton ProInjectableContraceptive = (RadioButton) ProInjectableContraceptiveRG.getChildAt(1);
                ProInjectableContraceptive.setChecked(true);
                this.ProInjectableContraceptive = "2";
            }
        }
    }

    /**
     * Applies a stored flag to a checkbox and its panel: only the exact string "1" checks and
     * shows; any other value, "0" and "" included, unchecks and hides, and a null Data throws on
     * equals. The parameter named View shadows the class, so View.VISIBLE and View.GONE are read
     * through the instance but are still the same static constants.
     */
    private void CheckIsPro(CheckBox CB, String Data, View View) {
        if (Data.equals("1")) {
            CB.setChecked(true);
            View.setVisibility(View.VISIBLE);
        } else {
            CB.setChecked(false);
            View.setVisibility(View.GONE);
        }
    }

    private void setEvent() {
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Formats with grouping and two decimals. For example, "1234.5" becomes "1,234.50" under a
        // locale with comma grouping and a dot decimal point.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        // The seven amount checkboxes share one pattern: checking shows the panel, and unchecking
        // clears the amount before hiding it. Because Save() reads every amount field regardless
        // of its flag, an item the user unchecks is stored with an empty amount.
        IsProNaturalFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProNaturalFertilizerLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProNaturalFertilizerEdt.setText("");
                    ProNaturalFertilizerLL.setVisibility(View.GONE);
                }
            }
        });

        IsProDolomiteCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProDolomiteLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProDolomiteEdt.setText("");
                    ProDolomiteLL.setVisibility(View.GONE);
                }
            }
        });

        IsProFertilizerRound1CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFertilizerRound1LL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFertilizerRound1Edt.setText("");
                    ProFertilizerRound1LL.setVisibility(View.GONE);
                }
            }
        });

        IsProFertilizerRound2CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFertilizerRound2LL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFertilizerRound2Edt.setText("");
                    ProFertilizerRound2LL.setVisibility(View.GONE);
                }
            }
        });

        IsProFertilizerRound3CB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFertilizerRound3LL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFertilizerRound3Edt.setText("");
                    ProFertilizerRound3LL.setVisibility(View.GONE);
                }
            }
        });

        IsProWateringCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProWateringLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProWateringEdt.setText("");
                    ProWateringLL.setVisibility(View.GONE);
                }
            }
        });

        IsProFoliarFertilizerCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProFoliarFertilizerLL.setVisibility(View.VISIBLE);
                } else {
                    AmountProFoliarFertilizerEdt.setText("");
                    ProFoliarFertilizerLL.setVisibility(View.GONE);
                }
            }
        });

        // The injection item has no amount field; its detail is the radio group's code, kept in
        // ProInjectableContraceptive.
        IsProInjectableContraceptiveCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ProInjectableContraceptiveLL.setVisibility(View.VISIBLE);
                    // getCheckedRadioButtonId returns -1 when nothing is selected, for which
                    // findViewById gives null, hence the guard. Without a selection the code stays
                    // empty, and validateForm() rejects the save.
                    RadioButton radioButton = findViewById(ProInjectableContraceptiveRG.getCheckedRadioButtonId());
                    if (radioButton != null)
                        ProInjectableContraceptive = radioButton.getText().toString().equals("ฉีด") ? "1" : "2";
                } else {
                    // Only the stored code is reset. The radio button stays checked on screen, so
                    // checking the box again restores the code from it.
                    ProInjectableContraceptive = "";
                    ProInjectableContraceptiveLL.setVisibility(View.GONE);
                }
            }
        });

        ProInjectableContraceptiveRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = findViewById(i);
                // Maps the newly checked button by its label: text equal to the literal gives "1",
                // and any other button gives "2".
                if (radioButton.getText().toString().equals("ฉีด"))
                    ProInjectableContraceptive = "1";
                else
                    ProInjectableContraceptive = "2";
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save() runs only when validateForm() passes; a failed check leaves the screen
                // open with its message or field error shown.
                if (validateForm())
                    Save();
            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without writing anything.
                finish();
            }
        });
    }

    private void Save() {
        isSuccess = "1";
        Sent = "0";
        // Creation time as the decimal digits of the current epoch milliseconds.
        String DateTime = Calendar.getInstance().getTimeInMillis() + "";

        // This local model shadows the loaded field, so insert() receives values built only from
        // the current widgets and the stored code. Nothing from the earlier record is kept except
        // what setDataOld() put on screen.
        ModelProjectPlant modelProjectPlant = new ModelProjectPlant();
        modelProjectPlant.setCreateBy(CreateBy);
        modelProjectPlant.setCreateDate(DateTime);
        modelProjectPlant.setCaneYearId(CaneYearId);
        modelProjectPlant.setKeyRef(KeyRef);
        modelProjectPlant.setPlantCode(PlantCode);
        modelProjectPlant.setIsProFertilizerRound1(CheckIsPro(IsProFertilizerRound1CB));
        modelProjectPlant.setIsProFertilizerRound2(CheckIsPro(IsProFertilizerRound2CB));
        modelProjectPlant.setIsProFertilizerRound3(CheckIsPro(IsProFertilizerRound3CB));
        modelProjectPlant.setIsProNaturalFertilizer(CheckIsPro(IsProNaturalFertilizerCB));
        modelProjectPlant.setIsProDolomite(CheckIsPro(IsProDolomiteCB));
        modelProjectPlant.setIsProWatering(CheckIsPro(IsProWateringCB));
        modelProjectPlant.setIsProFoliarFertilizer(CheckIsPro(IsProFoliarFertilizerCB));
        // Flags use the "1"/"0" codes of the one-argument CheckIsPro; setDataOld() treats "1" as
        // checked when it reads them back.
        modelProjectPlant.setIsProInjectableContraceptive(CheckIsPro(IsProInjectableContraceptiveCB));
        modelProjectPlant.setAmountProFertilizerRound1(AmountProFertilizerRound1Edt.getText().toString());
        modelProjectPlant.setAmountProFertilizerRound2(AmountProFertilizerRound2Edt.getText().toString());
        modelProjectPlant.setAmountProFertilizerRound3(AmountProFertilizerRound3Edt.getText().toString());
        modelProjectPlant.setAmountProNaturalFertilizer(AmountProNaturalFertilizerEdt.getText().toString());
        modelProjectPlant.setAmountProDolomite(AmountProDolomiteEdt.getText().toString());
        modelProjectPlant.setAmountProWatering(AmountProWateringEdt.getText().toString());
        modelProjectPlant.setAmountProFoliarFertilizer(AmountProFoliarFertilizerEdt.getText().toString());
        // Taken from the field rather than a widget. It is "" when the injection box was unchecked
        // during this visit, or when no code was ever set.
        modelProjectPlant.setProInjectableContraceptive(ProInjectableContraceptive);
        modelProjectPlant.setIsSuccess(isSuccess);
        modelProjectPlant.setSentSuccess(Sent);

        functionProjectPlant.insert(modelProjectPlant);
        // The toast uses the application context, so it is not tied to the activity that finishes
        // on the next line.
        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();

        finish();
    }

    /**
     * Returns "1" for a checked box and "0" otherwise.
     */
    private String CheckIsPro(CheckBox CB) {
        if (CB.isChecked()) {
            return "1";
        } else {
            return "0";
        }
    }

    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, so each tap flags one problem
        // at most. For example, with Round2 and Watering both checked and empty, only the Round2
        // field gets the error and the focus. The first rule needs at least one of the eight boxes
        // checked.
        if (
                (!IsProNaturalFertilizerCB.isChecked()) && (!IsProDolomiteCB.isChecked()) &&
                        (!IsProFertilizerRound1CB.isChecked()) && (!IsProFertilizerRound2CB.isChecked()) && (!IsProFertilizerRound3CB.isChecked()) &&
                        (!IsProWateringCB.isChecked()) && (!IsProFoliarFertilizerCB.isChecked()) &&
                        (!IsProInjectableContraceptiveCB.isChecked())
        ) {
            alertBase("กรุณาเลือกอย่างน้อย 1 รายการ");
            return false;
        } else if (IsProNaturalFertilizerCB.isChecked() && AmountProNaturalFertilizerEdt.getText().toString().isEmpty()) {
            AmountProNaturalFertilizerEdt.setError("กรุณากรอกจำนวน");
            AmountProNaturalFertilizerEdt.requestFocus();
            return false;
        } else if (IsProDolomiteCB.isChecked() && AmountProDolomiteEdt.getText().toString().isEmpty()) {
            AmountProDolomiteEdt.setError("กรุณากรอกจำนวน");
            AmountProDolomiteEdt.requestFocus();
            return false;
        } else if (IsProFertilizerRound1CB.isChecked() && AmountProFertilizerRound1Edt.getText().toString().isEmpty()) {
            AmountProFertilizerRound1Edt.setError("กรุณากรอกจำนวน");
            AmountProFertilizerRound1Edt.requestFocus();
            return false;
        } else if (IsProFertilizerRound2CB.isChecked() && AmountProFertilizerRound2Edt.getText().toString().isEmpty()) {
            AmountProFertilizerRound2Edt.setError("กรุณากรอกจำนวน");
            AmountProFertilizerRound2Edt.requestFocus();
            return false;
        } else if (IsProFertilizerRound3CB.isChecked() && AmountProFertilizerRound3Edt.getText().toString().isEmpty()) {
            AmountProFertilizerRound3Edt.setError("กรุณากรอกจำนวน");
            AmountProFertilizerRound3Edt.requestFocus();
            return false;
        } else if (IsProWateringCB.isChecked() && AmountProWateringEdt.getText().toString().isEmpty()) {
            // Watering and foliar use a different message literal from the five quantity fields
            // above.
            AmountProWateringEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountProWateringEdt.requestFocus();
            return false;
        } else if (IsProFoliarFertilizerCB.isChecked() && AmountProFoliarFertilizerEdt.getText().toString().isEmpty()) {
            AmountProFoliarFertilizerEdt.setError("กรุณากรอกจำนวนครั้ง");
            AmountProFoliarFertilizerEdt.requestFocus();
            return false;
        } else if (IsProInjectableContraceptiveCB.isChecked() && ProInjectableContraceptive.isEmpty()) {
            alertBase("กรุณาระบุการฉีด");
            return false;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home)
            this.finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * The body is empty, so the system back button does nothing; the screen is left only through
     * Cancel, Save or the home arrow.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
