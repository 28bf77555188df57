/*
 * Lets a user record or close a drought period for one cane plot, then saves it to Firebase and to
 * the local plot record. onCreate reads the plot model from the launching intent, opens the
 * database helpers, binds the views and then wires the events. setEvent seeds both dates with
 * today's millis before getOldData reads the stored drought node asynchronously, and that read may
 * replace them. StartDate, EndDate and isDrought are shared by the loader, the date dialogs,
 * setDuration, validateForm and the save handler, so the form's mode depends on what the loader
 * found. A successful save updates the local plot, returns result code 106 with the new flag and
 * closes the screen.
 */
package tortador.toptoshirou.com.Event;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.MDrought;
import tortador.toptoshirou.com.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InputDrought extends BaseActivity {

    ModelPlant modelPlant;
    DatabaseReference mRootRef;
    MDrought mDrought;

    RelativeLayout LoadViewRL;
    LinearLayout DurationDateLL;
    CardView StartCV,EndCV;
    TextView DurationTV;

    EditText StartDateEdt,EndDateEdt,CaneDroughtPercentEdt,CaneBalancePercentEdt;
    Button SaveBtn;

    /**
     * Drought flag taken from the stored record. It stays false when no record exists or before
     * the read returns, and it chooses both the validation rules and which flag the save writes.
     */
    boolean isDrought = false;
    /**
     * StartDate and EndDate hold epoch milliseconds as strings. An empty EndDate means no end date
     * has been picked since the start date last changed.
     */
    String StartDate,EndDate,CreateBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_drought);

        // Expected to be non-null: its cane year id and key build the Firebase path, and it is
        // written back to the local store after saving.
        modelPlant = getIntent().getParcelableExtra("Model");

        // database runs first because it supplies CreateBy and the helpers that setEvent and the
        // save handler use.
        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database(){
        DatabaseOpen();

        CreateBy = functionAccessLog.getdataModel().getKeyRef();
    }

    private void setWidget(){
        LoadViewRL  = (RelativeLayout) findViewById(R.id.LoadViewRL);
        DurationDateLL = (LinearLayout)  findViewById(R.id.DurationDateLL);
        StartCV = (CardView)  findViewById(R.id.StartCV);
        EndCV = (CardView)   findViewById(R.id.EndCV);
        DurationTV = (TextView)   findViewById(R.id.DurationTV);

        StartDateEdt     = (EditText)  findViewById(R.id.StartDateEdt);
        EndDateEdt       = (EditText)  findViewById(R.id.EndDateEdt);
        CaneDroughtPercentEdt         = (EditText)  findViewById(R.id.CaneDroughtPercentEdt);
        CaneBalancePercentEdt         = (EditText)  findViewById(R.id.CaneBalancePercentEdt);

        SaveBtn =(Button)  findViewById(R.id.SaveBtn);

        // The loading overlay stays visible and both date cards stay hidden until getOldData's
        // callback decides which parts apply.
        LoadViewRL.setVisibility(View.VISIBLE);
        StartCV.setVisibility(View.GONE);
        EndCV.setVisibility(View.GONE);

        ValidateDecimalNumber(CaneDroughtPercentEdt,"Percent");
        ValidateDecimalNumber(CaneBalancePercentEdt,"Percent");
    }

    private void setEvent(){

        final SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
        // Both dates start as the current instant, so setDuration and the end-date picker's
        // minimum always have a parseable value before the stored record arrives.
        StartDate = Calendar.getInstance().getTimeInMillis() + "";
        EndDate = Calendar.getInstance().getTimeInMillis() + "";
        StartDateEdt.setText(sdf.format(Calendar.getInstance().getTimeInMillis()));
        EndDateEdt.setText(sdf.format(Calendar.getInstance().getTimeInMillis()));

        // The read is asynchronous, and its callback may overwrite the dates and fields set above.
        getOldData();

        //เลือก StartDate
        StartDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(StartDateEdt,"วันที่เริ่มแห้ง");
            }
        });

        //เลือก EndDate
        EndDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(EndDateEdt,"วันที่หายแล้ง");
            }
        });

        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validateForm()){
                    mRootRef = getFirebaseMaster();
                    // This is the same node getOldData reads: inst1/tx/<cane year
                    // id>/drought/<plot key>.
                    DatabaseReference mRef = mRootRef.child("inst1").child("tx")
                            .child(modelPlant.getCaneYearId()).child("drought").child(modelPlant.getKeyRef());
                    Map<String, Object> map = new HashMap<>();
                    // The save flips the loaded state. A record loaded as in drought is written as
                    // not in drought with creBy/creDt, and otherwise it is written as in drought
                    // with updBy/updDt.
                    if(isDrought){

                        //เซ็คค่าอัพเดท
                        map.put("isDrought",false);
                        map.put("creBy",CreateBy);
                        map.put("creDt",Calendar.getInstance().getTimeInMillis());

                    }else {

                        //เซ็คค่าอัพเดท
                        map.put("isDrought",true);
                        map.put("updBy",CreateBy);
                        map.put("updDt",Calendar.getInstance().getTimeInMillis());
                    }
                    map.put("StartDate",Long.parseLong(StartDate));
                    // EndDate is empty after a new start date is picked with no end chosen, so the
                    // start is stored as the end as well.
                    map.put("EndDate",Long.parseLong(EndDate.isEmpty() ? StartDate : EndDate));
                    map.put("CaneDroughtPercent",CaneDroughtPercentEdt.getText().toString());
                    map.put("CaneBalancePercent",CaneBalancePercentEdt.getText().toString());

                    // updateChildren merges only these keys into the node and leaves other stored
                    // children as they are. The local update and the exit happen only when the
                    // write succeeds.
                    mRef.updateChildren(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            // Only the drought flag and the drought percentage are set on the
                            // plot's model before the local update.
                            ModelPlant model = modelPlant;
                            // Mirrors the flip written to Firebase: "0" when the loaded record was
                            // in drought, "1" otherwise.
                            if(isDrought){

                                //เซ็คค่าให้ Model
                                model.setDrought("0");
                                model.setCaneDroughtPercent(CaneDroughtPercentEdt.getText().toString());

                            }else {

                                //เซ็คค่าให้ Model
                                model.setDrought("1");
                                model.setCaneDroughtPercent(CaneDroughtPercentEdt.getText().toString());

                            }
                            functionPlant.updateDrought(model,model.getKeyRef());

                            //ส่งผลกลับว่าข้อมูลมีการเปลี่ยน 0 ไม่แล้ง 1 แล้ง
                            Intent iMyIntent = new Intent();
                            iMyIntent.putExtra("Drought",model.getDrought());
                            // The caller reads code 106 and the Drought extra to learn the new
                            // state.
                            setResult(106,iMyIntent);

                            Toast.makeText(getApplicationContext(),"ยืนยันเรียบร้อย",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    //เรียกข้อมูลเก่าใน Master มาแสดง
    private void getOldData(){
        final SimpleDateFormat sdfShow = new SimpleDateFormat("d MMM yyyy");
        mRootRef = getFirebaseMaster();
        DatabaseReference mRef = mRootRef.child("inst1").child("tx")
                .child(modelPlant.getCaneYearId()).child("drought").child(modelPlant.getKeyRef());
        // A single read with no live listener, so later remote changes do not reach this screen.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                mDrought = snapshot.getValue(MDrought.class);

                if(mDrought != null) {

                    // A record exists. In drought mode the stored dates and percentages are
                    // loaded, and both date cards plus the duration are shown; otherwise only the
                    // start card is shown.
                    isDrought = mDrought.isDrought;

                    if(isDrought){

                        //เซ็ควันที่
                        StartDate = mDrought.StartDate+"";
                        EndDate = mDrought.EndDate+"";
                        CaneDroughtPercentEdt.setText(mDrought.CaneDroughtPercent);
                        CaneBalancePercentEdt.setText(mDrought.CaneBalancePercent);

                        StartCV.setVisibility(View.VISIBLE);
                        DurationDateLL.setVisibility(View.VISIBLE);
                        EndCV.setVisibility(View.VISIBLE);

                        try {

                            // Formats the stored millis for display. If this throws, the exception
                            // is ignored: the fields keep today's text from setEvent while
                            // StartDate and EndDate still hold the stored values.
                            StartDateEdt.setText(sdfShow.format(sdfShow.parse(sdfShow.format(Long.parseLong(StartDate))))+"");
                            EndDateEdt.setText(sdfShow.format(sdfShow.parse(sdfShow.format(Long.parseLong(EndDate))))+"");
                        }catch (Exception e){

                        }

                    }else {

                        StartCV.setVisibility(View.VISIBLE);
                        DurationDateLL.setVisibility(View.GONE);
                        EndCV.setVisibility(View.GONE);
                    }

                    // Duration is computed only when a record exists; with no record, DurationTV
                    // keeps its layout text.
                    setDuration();

                }else {

                    StartCV.setVisibility(View.VISIBLE);
                    DurationDateLL.setVisibility(View.GONE);
                    EndCV.setVisibility(View.GONE);
                }

                LoadViewRL.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                alertBase("ไม่สามารถดำเนินการได้"+error.getMessage());
            }
        });
    }

    //ระยะเวลาวาดข้อมูล
    private void setDuration(){

        //ระยะเวลา
        if(!StartDate.isEmpty() && !EndDate.isEmpty()){
            // Both dates are moved to the start of their day first, so the time each was picked
            // does not matter; rounding absorbs daylight-saving shifts.
            double calDuration = Math.round((InputFlood.startOfDay(Long.parseLong(EndDate))-InputFlood.startOfDay(Long.parseLong(StartDate)))/86400000.0);
            // Example: a start on 1 March at 09:00 and an end on 4 March at 17:30 become 3 whole
            // days once both are moved to midnight, so the text shows 3; two times on the same day
            // show 0.
            DurationTV.setText("ระยะเวลา " + String.format("%.0f",calDuration) + " วัน");
        }else {
            // Reached after a new start date clears EndDate in setDate.
            DurationTV.setText("ระยะเวลา - วัน");
        }
    }

    //ตรวจสอบก่อนบันทึก
    private boolean validateForm() {

        // When the loaded record is in drought, both percentages are required and only the first
        // empty field is flagged. Otherwise only the drought percentage is required. Only
        // emptiness is checked here.
        boolean result = true;
        if(isDrought) {
            if (CaneDroughtPercentEdt.getText().toString().isEmpty()) {

                CaneDroughtPercentEdt.setError("กรุณากรอกเปอร์เซ็นต์แล้งในแปลง");
                CaneDroughtPercentEdt.requestFocus();
                result = false;
            }else if(CaneBalancePercentEdt.getText().toString().isEmpty()){

                CaneBalancePercentEdt.setError("กรุณากรอกเปอร์เซ็นต์อ้อยลงเหลือ");
                CaneBalancePercentEdt.requestFocus();
                result = false;
            }
        }else {

            if (CaneDroughtPercentEdt.getText().toString().isEmpty()) {

                CaneDroughtPercentEdt.setError("กรุณากรอกเปอร์เซ็นต์แล้งในแปลง");
                CaneDroughtPercentEdt.requestFocus();
                result = false;
            }
        }
        return result;
    }

    //จัดการเรื่องปฎิทิน
    private void setCalendar(final EditText mEditText,String NameCalendar){

        // A new dialog is built on each tap. The picked date reaches setDate only when the choose
        // button is pressed, so closing the dialog any other way changes nothing.
        final Dialog dialog = new Dialog(InputDrought.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);

        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        // Future days cannot be picked. For the end date, the earliest allowed day is the current
        // start instant.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        // Compares view identity to tell which field opened the dialog.
        if(mEditText == findViewById(R.id.EndDateEdt)) {

            if(!StartDate.isEmpty()) {
                datePicker.setMinDate(Long.parseLong(StartDate));
            }
        }

        final Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(NameCalendar);

        //ตกลง เลือกปฎิทิน
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int mDay = datePicker.getDayOfMonth();
                // DatePicker months are zero-based, as Calendar.set expects, so no offset is
                // needed.
                final int mMonth = (datePicker.getMonth());
                final int mYear = datePicker.getYear();

                Calendar calendar = Calendar.getInstance();
                // set keeps the current time of day, so stored millis are the picked date plus the
                // clock time when OK was pressed. setDuration drops the time of day before counting
                // days.
                calendar.set(mYear, mMonth, mDay);

                SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
                final String DateFormat = sdf.format(calendar.getTime());

                setDate(calendar,DateFormat,mEditText);

                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCancelable(true);
    }

    //กำหนดค่าวันที่
    private void setDate(Calendar calendar,String DateFormat,EditText mEditText){

        // Choosing a start date clears the end date and its text, so the end must be picked again
        // and its picker cannot go before the new start.
        if(mEditText == findViewById(R.id.StartDateEdt)) {

            //เซ็ค Date
            StartDate = calendar.getTimeInMillis()+"";
            EndDate = "";
            EndDateEdt.setText(null);

        }else if(mEditText == findViewById(R.id.EndDateEdt)) {

            //เซ็ค Date
            EndDate = calendar.getTimeInMillis()+"";
        }

        mEditText.setText(DateFormat);

        setDuration();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen without setting a result.
        if (id == android.R.id.home) {

            finish();
        }
        return super.onOptionsItemSelected(item);
    }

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
