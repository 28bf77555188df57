/*
 * Screen for filing a subsidy request against one plot. It receives plot, farmer and supervisor
 * details as intent extras, shows them with a request date and two input fields, and pushes one
 * record to Firebase. onCreate reads the extras, then database() loads the creator key and plant
 * model from the local database, then setWidget and setEvent wire the views. The chosen date lives
 * in RequestDate as a millisecond string. Save runs validateForm and then Sent, which builds an
 * mSubsidy from these fields and the two edit texts.
 */
package tortador.toptoshirou.com.InternalMemo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.bnm_profile;
import tortador.toptoshirou.com.ModelFB.spv_profile;
import tortador.toptoshirou.com.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Subsidy extends BaseActivity {
    Button SaveBtn, CancelBtn;

    /**
     * Request date as epoch milliseconds in string form. setEvent sets it, the date picker
     * overwrites it, and Sent parses it back to a long.
     */
    String RequestDate;

    TextView CaneYearNameTV;
    TextView PlantCodeTV;
    TextView AreaTV;
    TextView FarmerNameTV;
    TextView RequestDateTV;

    EditText AmountSubsidyEdt;
    EditText ReasonForRequestEdt;

    CardView RequestDateCV;

    String KeyRef = "";
    String Area = "";
    String CaneYearId = "";
    String CaneYearName = "";
    String PlantCode = "";
    String Bnm ="";
    String CodeFarmer ="";
    String NameFarmer ="";
    String SurnameFarmer ="";
    String Spv = "";
    String CodeUser ="";
    String NameUser ="";
    String SurnameUser ="";


    /**
     * Key of the logged-in user from the access log, stored as both creator and updater of the
     * record.
     */
    String CreateBy;

    ModelPlant modelPlant;

    /**
     * Record pushed to Firebase. setValue maps its public fields to child keys of the same names,
     * so renaming a field changes the stored key.
     */
    public class mSubsidy{
        public String creBy;
        public long creDt;
        public String updBy;
        public long updDt;
        public String landno;
        public String mapKey;
        public String type;
        public long status;
        public long money;
        public String desc;
        public long requestDt;
        public String ZoneId;
        public String approveBy;
        public long approveDt;
        public String approveSts;
        public String bnm;
        public bnm_profile bnm_profile;
        public String spv;
        public spv_profile spv_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidy);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so any absent key replaces the field's
        // empty initial value with null.
        KeyRef = intent.getStringExtra("KeyRef");
        CaneYearId = intent.getStringExtra("CaneYearId");
        CaneYearName = intent.getStringExtra("CaneYearName");
        PlantCode = intent.getStringExtra("PlantCode");
        Area  = intent.getStringExtra("Area");

        // BNM ---------------
        Bnm = intent.getStringExtra("Bnm");

        // FARMER DETAIL
        CodeFarmer = intent.getStringExtra("CodeFarmer");
        NameFarmer = intent.getStringExtra("NameFarmer");
        SurnameFarmer = intent.getStringExtra("SurnameFarmer");

        // SPV ---------------
        Spv = intent.getStringExtra("Spv");

        // SPV DETAIL
        CodeUser = intent.getStringExtra("CodeUser");
        NameUser = intent.getStringExtra("NameUser");
        SurnameUser = intent.getStringExtra("SurnameUser");


        // Runs before the views are wired, because Sent later reads CreateBy and modelPlant.
        database();

        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        DatabaseOpen();

        CreateBy = functionAccessLog.getdataModel().getKeyRef();

        modelPlant = functionPlant.getModelByCaneYearIdAndKeyRef(CaneYearId, KeyRef);
    }

    private void setWidget() {
        CaneYearNameTV = (TextView) findViewById(R.id.CaneYearNameTV);
        PlantCodeTV = (TextView) findViewById(R.id.PlantCodeTV);
        AreaTV = (TextView) findViewById(R.id.AreaTV);
        FarmerNameTV = (TextView) findViewById(R.id.FarmerNameTV);

        RequestDateTV = (TextView) findViewById(R.id.RequestDateTV);

        AmountSubsidyEdt = (EditText) findViewById(R.id.AmountSubsidyEdt);
        ReasonForRequestEdt = (EditText) findViewById(R.id.ReasonForRequestEdt);

        RequestDateCV = (CardView) findViewById(R.id.RequestDateCV);

        SaveBtn = (Button) findViewById(R.id.SaveBtn);
        CancelBtn = (Button) findViewById(R.id.CancelBtn);

        // The amount field gets setFormatNumber. Sent strips commas before parsing, so an entry
        // shown as 1,500 is stored as 1500.
        setFormatNumber(AmountSubsidyEdt);
    }

    private void setEvent() {
        CaneYearNameTV.setText(CaneYearName);
        PlantCodeTV.setText(PlantCode);
        // Area arrives as a string and is shown with grouping and two decimals, so 1234.5 displays
        // as 1,234.50.
        AreaTV.setText(String.format("%,.2f", Double.parseDouble(Area)));

        FarmerNameTV.setText(NameFarmer + " " + SurnameFarmer);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
        String formattedDate = df.format(calendar.getTime());

        // Holds the moment the screen opened until the user picks a date, so saving without
        // opening the picker records today's date and the opening time.
        RequestDate = calendar.getTimeInMillis() + "";
        RequestDateTV.setText(formattedDate);




        RequestDateCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCalendar(RequestDateTV, "วันที่ขอ");
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent is reached only when both fields are non-empty.
                if (validateForm()){
                    Sent();
                }
            }
        });

        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void Sent() {
        showProgressDialog();

        // One timestamp serves creDt and updDt, so a new record has them equal.
        long dateTime = Calendar.getInstance().getTimeInMillis();
        String timeNow = "" + dateTime;

        // push() generates a new unique child key under factors for this crop year, so each save
        // adds a record rather than replacing one.
        DatabaseReference reference = getFirebaseMaster().child("inst1").child("tx").child(CaneYearId).child("factors");

        mSubsidy mSubsidy = new mSubsidy();
        mSubsidy.creBy = CreateBy;
        mSubsidy.creDt = Long.parseLong(timeNow);
        mSubsidy.updBy = CreateBy;
        mSubsidy.updDt = Long.parseLong(timeNow);
        mSubsidy.landno = PlantCode;
        mSubsidy.mapKey = KeyRef;
        mSubsidy.type = "1"; //subsidy
        // A new request is written unapproved: status 1, no approver, approveDt 0 and approveSts
        // "0".
        mSubsidy.status = 1l;
        mSubsidy.money = Long.parseLong(AmountSubsidyEdt.getText().toString().replace(",", ""));
        mSubsidy.desc = ReasonForRequestEdt.getText().toString();
        mSubsidy.requestDt = Long.parseLong(RequestDate);
        // ZoneId is taken from the plant model loaded in database().
        mSubsidy.ZoneId = modelPlant.getZoneId();
        mSubsidy.approveBy = "";
        mSubsidy.approveDt = 0l;
        mSubsidy.approveSts = "0";

        // BNM
        mSubsidy.bnm = Bnm;
        // BNM PROFILE
        mSubsidy.bnm_profile = new bnm_profile();
        mSubsidy.bnm_profile.code = CodeFarmer;
        mSubsidy.bnm_profile.name = NameFarmer;
        mSubsidy.bnm_profile.surname = SurnameFarmer;

        // SPV
        mSubsidy.spv = Spv;
        // SPV PROFILE
        mSubsidy.spv_profile = new spv_profile();
        mSubsidy.spv_profile.code = CodeUser;
        mSubsidy.spv_profile.name = NameUser;
        mSubsidy.spv_profile.surname = SurnameUser;

        // The screen is closed only in the success callback. A failure hides the progress dialog
        // and keeps the form open.
        reference.push().setValue(mSubsidy).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess( Void unused ) {
                Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_LONG).show();

                hideProgressDialog();

                finish();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure( Exception e ) {
                hideProgressDialog();

                Toast.makeText(getApplicationContext(), "บันทึกไม่สำเร็จ: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    private boolean validateForm() {
        // Checks run in order and stop at the first empty field, which gets the error message and
        // focus. Only presence is checked here.
        if (AmountSubsidyEdt.getText().toString().isEmpty()) {
            AmountSubsidyEdt.setError("กรุณากรอกจำนวนเงิน");
            AmountSubsidyEdt.requestFocus();
            return false;
        }

        if (ReasonForRequestEdt.getText().toString().isEmpty()) {
            ReasonForRequestEdt.setError("กรุณากรอกเหตุผลการขอเงินส่งเสริม");
            ReasonForRequestEdt.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Shows a date picker dialog titled with Name. The choose button writes the picked day into
     * RequestDate and DateTV and closes the dialog; cancelling leaves both unchanged.
     */
    private void setCalendar(TextView DateTV, String Name) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);

        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button button = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(Name);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();

                Calendar calendar = Calendar.getInstance();
                // set(year, month, day) keeps the hour, minute and second from getInstance, so the
                // stored millis are the picked day at the current time of day. month is 0-based,
                // as DatePicker returns it.
                calendar.set(year, month, day);

                SimpleDateFormat df = new SimpleDateFormat("d MMM yyyy");
                String formattedDate = df.format(calendar.getTime());

                RequestDate = calendar.getTimeInMillis() + "";
                DateTV.setText(formattedDate);

                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCancelable(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen like Cancel, without saving, and the event still goes on
        // to the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
