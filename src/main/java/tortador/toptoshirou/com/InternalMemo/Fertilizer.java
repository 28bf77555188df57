/*
 * Records one supply request for a cane plot and writes it to Firebase. The launching Intent
 * supplies the plot, farmer and user details. The local master tables supply the choices for
 * fertilizer, natural fertilizer, insecticide, equipment and stock type. Each picker dialog stores
 * the chosen master id in a String field and shows the name in a read-only field. Save checks the
 * form, builds a JSON document by hand, and converts it with Gson into a map. It then pushes that
 * map under a new child of the cane year's factors node. The activity closes only when the write
 * succeeds.
 */
package tortador.toptoshirou.com.InternalMemo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Selection state is kept twice. The String fields hold the chosen master ids that are sent. The
 * EditTexts hold the display names, and validateForm checks those names.
 */
public class Fertilizer extends BaseActivity {

    /**
     * Filled once in database() from the master table by category key. They are empty until then,
     * which would give a picker with no items.
     */
    ArrayList <ModelMasterNormal> mFertilizerList = new ArrayList<>();
    ArrayList <ModelMasterNormal> mNaturalFertilizerList = new ArrayList<>();
    ArrayList <ModelMasterNormal> mInsecticideList = new ArrayList<>();
    ArrayList <ModelMasterNormal> mEquipmentList = new ArrayList<>();
    ArrayList <ModelMasterNormal> mStockTypeList = new ArrayList<>();

    ModelPlant modelPlant;
    DatabaseReference mModelRef;

    /**
     * Empty until the user picks an item. An empty id is still written to the request for a
     * category the user never chose.
     */
    String Fertilizer = "", NaturalFertilizer = "", Insecticide = "", Equipment = "", StockType = "";

    CardView RequestDateCV;
    TextView CaneYearNameTV, PlantCodeTV, AreaTV, FarmerNameTV, RequestDateTV;
    EditText FertilizerEdt, AmountFertilizerEdt, NaturalFertilizerEdt, AmountNaturalFertilizerEdt, InsecticideEdt, AmountInsecticideEdt, EquipmentEdt, AmountEquipmentEdt, StockTypeEdt, SuggestionEdt;
    CheckBox isCashCB;
    Button SaveBtn, CancelBtn;

    /**
     * RequestDate is epoch milliseconds as a decimal string. It is set to now in setEvent and
     * replaced by setCalendar, and it goes into the JSON unquoted as a number.
     */
    String KeyRef = "", Area = "", CaneYearId = "", CaneYearName = "", PlantCode = "", Bnm = "", CodeFarmer = "", NameFarmer = "", SurnameFarmer = "", Spv = "", CodeUser = "", NameUser = "", SurnameUser = "", RequestDate, GenKeyFB, CreateBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fertilizer);

        // The extras must be read before database(), because the plant lookup there uses
        // CaneYearId and KeyRef.
        Intent intent = getIntent();
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area = intent.getStringExtra("Area");
        Bnm = intent.getStringExtra("Bnm");
        CodeFarmer = intent.getStringExtra("CodeFarmer");
        NameFarmer = intent.getStringExtra("NameFarmer");
        SurnameFarmer = intent.getStringExtra("SurnameFarmer");
        Spv = intent.getStringExtra("Spv");
        CodeUser = intent.getStringExtra("CodeUser");
        NameUser = intent.getStringExtra("NameUser");
        SurnameUser = intent.getStringExtra("SurnameUser");

        // The order matters: data first, then view lookup, then setEvent, which fills and wires
        // the views that setWidget found.
        database();
        setWidget();
        setEvent();

        // Turns on the Up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        // Opens the local database that the function helpers below read from. It must run before
        // any of them.
        DatabaseOpen();

        mFertilizerList = functionMasterNormal.getModelListByKey("fertilizer");
        mNaturalFertilizerList = functionMasterNormal.getModelListByKey("naturalFertilizer");
        mInsecticideList = functionMasterNormal.getModelListByKey("insecticide");
        mEquipmentList = functionMasterNormal.getModelListByKey("equipment");
        mStockTypeList = functionMasterNormal.getModelListByKey("stockType");
        // CreateBy is the key of the logged-in access-log record, used as both creBy and updBy in
        // the request.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();
        // The plot record is needed later only for its zone id. The JSON builder calls getZoneId
        // on it, so it must be found here.
        modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(CaneYearId, KeyRef);
    }

    private void setWidget() {
        SaveBtn = (Button)findViewById(R.id.SaveBtn);
        CancelBtn = (Button)findViewById(R.id.CancelBtn);
        RequestDateCV = (CardView)findViewById(R.id.RequestDateCV);
        CaneYearNameTV = (TextView)findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView)findViewById(R.id.PlantCodeTV);
        AreaTV = (TextView)findViewById(R.id.AreaTV);
        FarmerNameTV = (TextView)findViewById(R.id.FarmerNameTV);
        RequestDateTV = (TextView)findViewById(R.id.RequestDateTV);
        FertilizerEdt = (EditText)findViewById(R.id.FertilizerEdt);
        AmountFertilizerEdt = (EditText)findViewById(R.id.AmountFertilizerEdt);
        NaturalFertilizerEdt = (EditText)findViewById(R.id.NaturalFertilizerEdt);
        AmountNaturalFertilizerEdt = (EditText)findViewById(R.id.AmountNaturalFertilizerEdt);
        InsecticideEdt = (EditText)findViewById(R.id.InsecticideEdt);
        AmountInsecticideEdt = (EditText)findViewById(R.id.AmountInsecticideEdt);
        EquipmentEdt = (EditText)findViewById(R.id.EquipmentEdt);
        AmountEquipmentEdt = (EditText)findViewById(R.id.AmountEquipmentEdt);
        StockTypeEdt = (EditText)findViewById(R.id.StockTypeEdt);
        SuggestionEdt = (EditText)findViewById(R.id.SuggestionEdt);
        isCashCB = (CheckBox)findViewById(R.id.isCashCB);

        // Only the natural fertilizer amount is passed to this decimal-input helper. The other
        // amount fields keep whatever input type the layout gives them.
        ValidateDecimalNumber(AmountNaturalFertilizerEdt, "");
    }

    private void setEvent() {
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Area must be a numeric string. For example, "1234.5" is shown as "1,234.50" with
        // grouping and two decimals.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));
        FarmerNameTV.setText(NameFarmer + " " + SurnameFarmer);

        Calendar calendar = Calendar.getInstance();
        // The display date and the stored RequestDate come from the same Calendar instant. The
        // label and the sent value therefore agree until the user picks another date.
        SimpleDateFormat formatDate = new SimpleDateFormat("d MMM yyyy");
        String DateCalendar = formatDate.format(calendar.getTime());
        RequestDate = calendar.getTimeInMillis() + "";
        RequestDateTV.setText(DateCalendar);

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every rule in validateForm passes. On failure the user
                // stays on the form with an error shown.
                if (validateForm()) {
                    SentFertilizer();
                }
            }
        });

        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RequestDateCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(RequestDateTV, "วันที่ขอ");
            }
        });

        // The item fields open pickers on click instead of taking typed text, so their contents
        // always come from the master lists.
        FertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogFertilizer();
            }
        });

        NaturalFertilizerEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogNaturalFertilizer();
            }
        });

        InsecticideEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogInsecticide();
            }
        });

        EquipmentEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogEquipment();
            }
        });

        StockTypeEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialogStockType();
            }
        });
    }

    /**
     * Builds parallel id and name arrays from the master list, so that the index of a tapped item
     * maps back to its id.
     */
    private void ShowDialogFertilizer() {
        final String [] Code = new String[mFertilizerList.size()];
        final String [] Name = new String[mFertilizerList.size()];
        // Preselects the row whose id equals the current choice. With no choice yet, row 0 is
        // highlighted but nothing is stored until a tap. For example, with ids "10","20","30" and
        // Fertilizer "20", Selected becomes 1.
        int Selected = 0;
        for (int i = 0; i < mFertilizerList.size(); i++) {
            Code[i] = mFertilizerList.get(i).getMasterId();
            Name[i] = mFertilizerList.get(i).getMasterName();
            // If an id appears more than once, the last matching row wins the preselection.
            if (Code[i].equals(Fertilizer)) {
                Selected = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, Selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Stores the id for sending and shows the name for validation and display.
                // Dismissing after the tap makes each pick a single action.
                Fertilizer = Code[item];
                FertilizerEdt.setText(Name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The same scheme as ShowDialogFertilizer, over the natural fertilizer list and its own id
     * field.
     */
    private void ShowDialogNaturalFertilizer() {
        final String [] Code = new String[mNaturalFertilizerList.size()];
        final String [] Name = new String[mNaturalFertilizerList.size()];
        int Selected = 0;
        for (int i = 0; i < mNaturalFertilizerList.size(); i++) {
            Code[i] = mNaturalFertilizerList.get(i).getMasterId();
            Name[i] = mNaturalFertilizerList.get(i).getMasterName();
            if (Code[i].equals(NaturalFertilizer)) {
                Selected = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, Selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                NaturalFertilizer = Code[item];
                NaturalFertilizerEdt.setText(Name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The same scheme as ShowDialogFertilizer, over the insecticide list.
     */
    private void ShowDialogInsecticide() {
        final String [] Code = new String[mInsecticideList.size()];
        final String [] Name = new String[mInsecticideList.size()];
        int Selected = 0;
        for (int i = 0; i < mInsecticideList.size(); i++) {
            Code[i] = mInsecticideList.get(i).getMasterId();
            Name[i] = mInsecticideList.get(i).getMasterName();
            if (Code[i].equals(Insecticide)) {
                Selected = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, Selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Insecticide = Code[item];
                InsecticideEdt.setText(Name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The same scheme as ShowDialogFertilizer, over the equipment list.
     */
    private void ShowDialogEquipment() {
        final String [] Code = new String[mEquipmentList.size()];
        final String [] Name = new String[mEquipmentList.size()];
        int Selected = 0;
        for (int i = 0; i < mEquipmentList.size(); i++) {
            Code[i] = mEquipmentList.get(i).getMasterId();
            Name[i] = mEquipmentList.get(i).getMasterName();
            if (Code[i].equals(Equipment)) {
                Selected = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, Selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Equipment = Code[item];
                EquipmentEdt.setText(Name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The same scheme as ShowDialogFertilizer, over the stock type list. Validation requires this
     * choice.
     */
    private void ShowDialogStockType() {
        final String [] Code = new String[mStockTypeList.size()];
        final String [] Name = new String[mStockTypeList.size()];
        int Selected = 0;
        for (int i = 0; i < mStockTypeList.size(); i++) {
            Code[i] = mStockTypeList.get(i).getMasterId();
            Name[i] = mStockTypeList.get(i).getMasterName();
            if (Code[i].equals(StockType)) {
                Selected = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(Fertilizer.this);
        builder.setSingleChoiceItems(Name, Selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                StockType = Code[item];
                StockTypeEdt.setText(Name[item]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The checks run in order, and only the first failure is reported. At least one of the four
     * item fields must be filled. Each filled item needs its amount, and a stock type is required.
     * Suggestion and the cash box are optional.
     */
    private boolean validateForm() {
        // Stock type is left out of this test, so choosing only a stock type still counts as no
        // items.
        if (FertilizerEdt.getText().toString().isEmpty() && NaturalFertilizerEdt.getText().toString().isEmpty() && InsecticideEdt.getText().toString().isEmpty() && EquipmentEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกรายการเบิกอย่างน้อย 1 อย่าง");
            return false;
        } else if (!FertilizerEdt.getText().toString().isEmpty() && AmountFertilizerEdt.getText().toString().isEmpty()) {
            AmountFertilizerEdt.setError("กรุณากรอกจำนวนปุ๋ย");
            AmountFertilizerEdt.requestFocus();
            return false;
        } else if (!NaturalFertilizerEdt.getText().toString().isEmpty() && AmountNaturalFertilizerEdt.getText().toString().isEmpty()) {
            AmountNaturalFertilizerEdt.setError("กรุณากรอกจำนวนปุ๋ยอินทรีย์");
            AmountNaturalFertilizerEdt.requestFocus();
            return false;
        } else if (!InsecticideEdt.getText().toString().isEmpty() && AmountInsecticideEdt.getText().toString().isEmpty()) {
            AmountInsecticideEdt.setError("กรุณากรอกจำนวนยา");
            AmountInsecticideEdt.requestFocus();
            return false;
        } else if (!EquipmentEdt.getText().toString().isEmpty() && AmountEquipmentEdt.getText().toString().isEmpty()) {
            AmountEquipmentEdt.setError("กรุณากรอกอุปกรณ์");
            AmountEquipmentEdt.requestFocus();
            return false;
        } else if (StockTypeEdt.getText().toString().isEmpty()) {
            alertBase("กรุณาเลือกสต๊อก");
            return false;
        } else {
            return true;
        }
    }

    private void SentFertilizer() {
        // The progress dialog stays up until one of the two listeners below hides it.
        showProgressDialog();
        // push() creates a new unique child key under inst1/tx/<CaneYearId>/factors, so each save
        // adds a record and never overwrites one.
        mModelRef = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("factors").push();
        GenKeyFB = mModelRef.getKey();
        Gson gson = new Gson();
        // The hand-built JSON is parsed into a generic map. Gson reads its numbers, such as creDt
        // and requestDt, as Double values. The nested profiles become nested maps.
        Map<String, Object> model = gson.fromJson(stringFormJson(), new TypeToken<HashMap<String, Object>>() {}.getType());

        mModelRef.setValue(model)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(), "ส่งข้อมูลเรียบร้อย", Toast.LENGTH_LONG).show();
                        hideProgressDialog();
                        // Closing only on success means a failed write leaves the form filled, so
                        // the user can press Save again.
                        finish();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // On failure the dialog is hidden and the exception message is shown, and
                        // the activity stays open.
                        hideProgressDialog();
                        Toast.makeText(getApplicationContext(), "ส่งข้อมูลไม่สำเร็จ: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Builds the request as a JSON text. Only RequestDate, the timestamps and the fixed Status,
     * approveSts and type values go in unquoted. The other values pass through quote, or Gson for
     * Suggestion. The amounts are therefore sent as strings, and an empty string when left blank.
     */
    String stringFormJson() {
        // The cash flag is sent as the string "1" or "0", not as a boolean.
        String isCash = "0";
        if (isCashCB.isChecked()) {
            isCash = "1";
        }

        // A single timestamp is used for both creDt and updDt, so a new record starts with equal
        // created and updated times.
        String UpdDt = Calendar.getInstance().getTimeInMillis() + "";

        // String values are JSON-escaped so quotes or backslashes cannot break the document
        return "{\n" +
                "        \"mapKey\": " + quote(KeyRef) + ",\n" +
                "        \"creDt\": " + UpdDt + ",\n" +
                "        \"creBy\": " + quote(CreateBy) + ",\n" +
                "        \"updDt\": " + UpdDt + ",\n" +
                "        \"updBy\": " + quote(CreateBy) + ",\n" +
                "        \"bnm\": " + quote(Bnm) + ",\n" +
                "        \"bnm_profile\": " + bnmProfile() + ",\n" +
                "        \"spv\": " + quote(Spv) + ",\n" +
                "        \"spv_profile\": " + spvProfile() + ",\n" +
                "        \"Status\": 1,\n" +
                "        \"type\": \"2\",\n" +
                "        \"requestDt\": " + RequestDate + ",\n" +
                "        \"ZoneId\": " + quote(modelPlant.getZoneId()) + ",\n" +
                "        \"landno\": " + quote(PlantCode) + ",\n" +
                "        \"Fertilizer\": " + quote(Fertilizer) + ",\n" +
                "        \"AmountFertilizer\": " + quote(AmountFertilizerEdt.getText()) + ",\n" +
                "        \"NaturalFertilizer\": " + quote(NaturalFertilizer) + ",\n" +
                "        \"AmountNaturalFertilizer\": " + quote(AmountNaturalFertilizerEdt.getText()) + ",\n" +
                "        \"Insecticide\": " + quote(Insecticide) + ",\n" +
                "        \"AmountInsecticide\": " + quote(AmountInsecticideEdt.getText()) + ",\n" +
                "        \"Equipment\": " + quote(Equipment) + ",\n" +
                "        \"AmountEquipment\": " + quote(AmountEquipmentEdt.getText()) + ",\n" +
                "        \"StockType\": " + quote(StockType) + ",\n" +
                "        \"isCash\": " + quote(isCash) + ",\n" +
                "        \"Suggestion\": " + new Gson().toJson(SuggestionEdt.getText().toString()) + ",\n" +
                "        \"approveSts\": 0\n" +
                "}";
    }

    /**
     * The farmer details are embedded as a nested JSON object under bnm_profile. The values come
     * straight from the Intent extras.
     */
    String bnmProfile() {
        return "{\n" +
                "        \"code\": " + quote(CodeFarmer) + ",\n" +
                "        \"name\": " + quote(NameFarmer) + ",\n" +
                "        \"surname\": " + quote(SurnameFarmer) + "\n" +
                "}";
    }

    /**
     * The user details from the Intent are embedded as a nested object under spv_profile.
     */
    String spvProfile() {
        return "{\n" +
                "        \"code\": " + quote(CodeUser) + ",\n" +
                "        \"name\": " + quote(NameUser) + ",\n" +
                "        \"surname\": " + quote(SurnameUser) + "\n" +
                "}";
    }

    /**
     * String.valueOf followed by Gson yields a quoted and escaped JSON string literal. An
     * EditText's Editable contributes its text. A null field becomes the four-letter string "null"
     * rather than JSON null.
     */
    private static String quote(Object value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * Shows a titleless dialog with a DatePicker. On confirm it writes the chosen date both to the
     * given TextView and to the RequestDate field. The picker is not set from RequestDate, so it
     * opens at its default date.
     */
    private void setCalendar(final TextView DateTV, String name_calendar)  {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(name_calendar);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, as are Calendar's, so the month passes
                // straight through without adjustment.
                int year = datePicker.getYear();
                int month = datePicker.getMonth();
                int day = datePicker.getDayOfMonth();

                Calendar calendar = Calendar.getInstance();
                // set(year, month, day) leaves the hour, minute, second and millisecond fields at
                // the current time. RequestDate is therefore the chosen day at the current clock
                // time.
                calendar.set(year,month, day);
                SimpleDateFormat formatDate = new SimpleDateFormat("d MMM yyyy");
                String DateCalendar = formatDate.format(calendar.getTime());
                RequestDate = calendar.getTimeInMillis() + "";

                DateTV.setText(DateCalendar);
                dialog.dismiss();
            }
        });

        dialog.show();
        // A cancel by Back or an outside touch leaves RequestDate and the label unchanged.
        dialog.setCancelable(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate ends the activity like Cancel, with nothing saved.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only delegate to super. The activity keeps no extra state across
     * start, pause or stop.
     */
    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
