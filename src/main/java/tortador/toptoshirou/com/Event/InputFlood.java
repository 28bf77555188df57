/*
 * Records a flood event for one cane plot. It reads any earlier record from the Firebase node
 * inst1/tx/<cane year id>/Flood/<plot key>, lets the user pick start and end dates and enter two
 * percentages, and writes the values back to the same node with updateChildren. The chosen dates
 * are kept in StartDate and EndDate as epoch-millisecond strings, where an empty string means no
 * date; the date dialog, setDate, setDuration, validateForm and the save handler all read and
 * change that shared state. onCreate runs database, setWidget and setEvent in that order, because
 * setEvent starts the read that fills the widgets setWidget looks up. After a successful save the
 * plot's local flood flag is updated and sent back to the caller with result code 105.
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

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.MFlood;
import tortador.toptoshirou.com.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class InputFlood extends BaseActivity {

    /**
     * Plot received under the "Model" extra. Its cane year id and key select the Firebase node,
     * and its flood fields are changed and returned after a save.
     */
    ModelPlant modelPlant;

    EditText StartDateEdt;
    EditText EndDateEdt;
    EditText CaneFloodPercentEdt;
    EditText CaneBalancePercentEdt;
    TextView DurationTV;
    Button SaveBtn;

    /**
     * Loading overlay. setWidget shows it and getOldData's callback hides it once the old record
     * has been read.
     */
    RelativeLayout LoadViewRL;

    DatabaseReference mRootRef;
    /**
     * Record read by getOldData. It is null until that read returns, or when the node does not
     * exist. Whether it is null decides if a save writes creBy/creDt or updBy/updDt.
     */
    MFlood mFlood;

    /**
     * Set at save time: true while the end date is still unset, meaning the flood is ongoing.
     */
    boolean isFlood = false;
    /**
     * Dates as epoch milliseconds in string form, with "" for no date. Each place that uses them
     * parses them with Long.parseLong.
     */
    String StartDate = "";
    String EndDate = "";

    String CreateBy;

    LinearLayout DurationDateLL;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_flood);



        Intent intent = getIntent();
        modelPlant = intent.getParcelableExtra("Model");

        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    private void database()
    {
        DatabaseOpen();


        // Key of the current user from the access-log model. A save writes it as creBy or updBy.
        CreateBy = functionAccessLog.getdataModel().getKeyRef();

    }
    private void setWidget()
    {
        LoadViewRL = findViewById(R.id.LoadViewRL);
        DurationDateLL = findViewById(R.id.DurationDateLL);
        DurationTV = findViewById(R.id.DurationTV);
        StartDateEdt = findViewById(R.id.StartDateEdt);
        EndDateEdt = findViewById(R.id.EndDateEdt);
        CaneFloodPercentEdt = findViewById(R.id.CaneFloodPercentEdt);
        CaneBalancePercentEdt = findViewById(R.id.CaneBalancePercentEdt);
        SaveBtn = findViewById(R.id.SaveBtn);


        // The overlay stays visible until the old record arrives. If the read fails, onCancelled
        // does not hide it.
        LoadViewRL.setVisibility(View.VISIBLE);

        ValidateDecimalNumber(CaneFloodPercentEdt,"Percent");
        ValidateDecimalNumber(CaneBalancePercentEdt,"Percent");


    }
    private void setEvent() {


        final SimpleDateFormat sdfShow = new SimpleDateFormat("d MMM yyyy");

        // Defaults the start date to now, so a new record begins today. getOldData may later
        // replace it with the stored value.
        StartDate = Calendar.getInstance().getTimeInMillis() + "";
        StartDateEdt.setText(sdfShow.format(Calendar.getInstance().getTimeInMillis()));

        // This runs after the default is set, so loaded values overwrite it. The click listeners
        // below are attached at once, so the user can open a date dialog before the read returns.
        getOldData();


        StartDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(StartDateEdt,"วันที่เริ่มท่วม");
            }
        });
        EndDateEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCalendar(EndDateEdt,"วันที่น้ำแห้ง");
            }
        });
        SaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When validation fails, nothing is written and the errors appear on the fields.
                if(validateForm()) {

                    mRootRef = getFirebaseMaster();

                    // This is the node getOldData reads, so a save updates the record that was
                    // loaded.
                    DatabaseReference FloodRef = mRootRef.child("inst1").child("tx")
                            .child(modelPlant.getCaneYearId()).child("Flood").child(modelPlant.getKeyRef());

                    Map<String, Object> SaveMap = new HashMap<>();

                    // With both a start and an end date the flood is over
                    if(!StartDate.isEmpty() && !EndDate.isEmpty())
                    {
                        isFlood = false;
                    }else{
                        isFlood = true;
                    }
                    SaveMap.put("isFlood",isFlood);

                    // A null mFlood means no earlier record was read, so this save counts as
                    // creation. Otherwise it counts as an update. updateChildren only touches the
                    // listed keys, so the creation fields of an existing record stay as they are.
                    if (mFlood == null) {
                        SaveMap.put("creBy", CreateBy);
                        SaveMap.put("creDt", Calendar.getInstance().getTimeInMillis());

                    }
                    else {
                        SaveMap.put("updBy", CreateBy);
                        SaveMap.put("updDt", Calendar.getInstance().getTimeInMillis());
                    }

                    if(!StartDate.isEmpty()) {
                        SaveMap.put("StartDate", Long.parseLong(StartDate));
                    }else{
                        // A null value in updateChildren deletes that child in Firebase, so an
                        // unset date removes any stored one.
                        SaveMap.put("StartDate",null);
                    }

                    if(!EndDate.isEmpty()){
                        SaveMap.put("EndDate", Long.parseLong(EndDate));
                    }else{
                        SaveMap.put("EndDate",null);
                    }

                    // Both percentages are stored as the text typed, not as numbers.
                    SaveMap.put("CaneFloodPercent",CaneFloodPercentEdt.getText().toString());
                    SaveMap.put("CaneBalancePercent",CaneBalancePercentEdt.getText().toString());

                    // Only a success listener is attached. The local update, the result and
                    // finish() run after the server confirms the write.
                    FloodRef.updateChildren(SaveMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                            if(isFlood)
                            {
                                // The plot's flag is "1" while the flood is ongoing and "0" once
                                // an end date is set. The flood percentage is copied in both
                                // cases.
                                modelPlant.setFlood("1");
                                modelPlant.setCaneFloodPercent(CaneFloodPercentEdt.getText().toString());
                            }else {
                                modelPlant.setFlood("0");
                                modelPlant.setCaneFloodPercent(CaneFloodPercentEdt.getText().toString());
                            }

                            // Writes the changed plot to local storage, keyed by the plot key.
                            functionPlant.updateFlood(modelPlant,modelPlant.getKeyRef());

                            Intent intent = new Intent();
                            intent.putExtra("Flood",modelPlant.getFlood());

                            // The caller receives result code 105 with a "Flood" extra holding "1"
                            // or "0".
                            setResult(105,intent);

                            Toast.makeText(getApplicationContext(),"ยืนยันเรียบร้อย",Toast.LENGTH_SHORT).show();

                            finish();

                        }
                    });


                }


            }
        });

    }
    /**
     * Reads the node once. When it exists, the stored dates and percentages fill the fields;
     * otherwise the defaults stay in place.
     */
    private void getOldData() {

        final SimpleDateFormat sdfShow = new SimpleDateFormat("d MMM yyyy");

        mRootRef = getFirebaseMaster();
        mRootRef.child("inst1").child("tx").child(modelPlant.getCaneYearId())
                .child("Flood").child(modelPlant.getKeyRef()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue returns null when the node does not exist, so a plot with no record
                // keeps today's start date and empty fields.
                mFlood = dataSnapshot.getValue(MFlood.class);
                if (mFlood != null)
                {
                    // A stored 0 counts as no date; in that case the field text is not changed.
                    if(mFlood.StartDate == 0)
                    {
                        StartDate = "";
                    }else{
                        StartDate = "" + mFlood.StartDate;
                        StartDateEdt.setText("" + sdfShow.format(mFlood.StartDate));
                    }

                    if(mFlood.EndDate == 0)
                    {
                        EndDate = "";
                    }else{
                        EndDate = "" + mFlood.EndDate;
                        EndDateEdt.setText("" + sdfShow.format(mFlood.EndDate));
                    }

                    CaneFloodPercentEdt.setText(mFlood.CaneFloodPercent);
                    CaneBalancePercentEdt.setText(mFlood.CaneBalancePercent);

                }
                // This runs whether or not a record was found, so the label shows either a day
                // count or the dash placeholder.
                setDuration();

                LoadViewRL.setVisibility(View.GONE);

            }
            @Override
            public void onCancelled(DatabaseError error) {
                // On a read failure the error message is shown and the loading overlay stays
                // visible.
                alertBase("ไม่สามารถดำเนินการได้"  + error.getMessage());
            }
        });
    }

    private void setDuration() {

        // Example: start 1 Mar 09:15 and end 4 Mar 17:40 become the two midnights, 3 × 86400000 ms
        // apart. Dividing by 86400000.0 gives 3.0, so the label shows 3.
        if(!StartDate.isEmpty() && !EndDate.isEmpty()) {

            // Whole days between the two calendar dates (86400000 ms per day)
            double duration = Math.round((startOfDay(Long.parseLong(EndDate))
                    - startOfDay(Long.parseLong(StartDate))) / 86400000.0);
            // Both dates are moved to the start of their day first, so the time each was picked
            // does not matter; rounding absorbs daylight-saving shifts.
            DurationTV.setText("ระยะเวลา " + (String.format("%.0f",duration)) + " วัน");
        }else{

            DurationTV.setText("ระยะเวลา - วัน");
        }
    }

    /**
     * Returns midnight of the same calendar day in the device's default time zone, by zeroing the
     * hour, minute, second and millisecond fields.
     */
    static long startOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
    /**
     * The flood percentage is always required. The balance percentage is required only once both
     * dates are set. Only the first missing field gets the error and the focus.
     */
    private boolean validateForm()
    {
        boolean valid = true;

        if(!StartDate.isEmpty() &&
                !EndDate.isEmpty()){

            if(CaneFloodPercentEdt.getText().toString().isEmpty()){
                CaneFloodPercentEdt.setError("กรุณากรอกเปอร์เซ็นต์น้ำท่วมในแปลง");
                CaneFloodPercentEdt.requestFocus();
                valid = false;
            }else if(CaneBalancePercentEdt.getText().toString().isEmpty()){
                CaneBalancePercentEdt.setError("กรุณากรอกเปอร์เซ็นต์อ้อยลงเหลือ");
                CaneBalancePercentEdt.requestFocus();
                valid = false;
            }

        }else{
            if (CaneFloodPercentEdt.getText().toString().isEmpty()) {
                CaneFloodPercentEdt.setError("กรุณากรอกเปอร์เซ็นต์น้ำท่วมในแปลง");
                CaneFloodPercentEdt.requestFocus();
                valid = false;
            }
        }



        return valid;
    }

    /**
     * Shows a date picker in a dialog, titled with NameCalendar. The maximum date is now, so a
     * future date cannot be chosen.
     */
    private void setCalendar(final EditText DateEdt, String NameCalendar) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);

        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);

        final DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());

        // The end date cannot be before the start date
        if(DateEdt == findViewById(R.id.EndDateEdt) && !StartDate.isEmpty())
        {
            // Without a start date, the end picker has no lower limit.
            datePicker.setMinDate(Long.parseLong(StartDate));
        }

        Button ChooseDatePickBtn = dialog.findViewById(R.id.ChooseDatePickBtn);

        NameCalendarTV.setText(NameCalendar);

        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // DatePicker months are zero-based, which matches the month argument of
                // Calendar.set.
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear();


                Calendar calendar = Calendar.getInstance();
                // Only the date fields are replaced, so the stored millis keep the current time of
                // day. setDuration drops the time of day before counting days.
                calendar.set(year, month, day);


                SimpleDateFormat sdfShow = new SimpleDateFormat("d MMM yyyy");
                String dateShow = sdfShow.format(calendar.getTime());


                // setDate stores the millisecond value and refreshes the duration; the dialog then
                // closes.
                setDate(calendar,dateShow,DateEdt);

                dialog.dismiss();
            }
        });

        dialog.show();
        // Closing the dialog without pressing the choose button leaves both dates as they were.
        dialog.setCancelable(true);
    }
    /**
     * Works out which field was picked by comparing the reference with the views looked up by id.
     * A view that matches neither only gets its text set.
     */
    private void setDate(Calendar CDateChose,String StringDate,EditText DateEdt){


        if(DateEdt == findViewById(R.id.StartDateEdt)){

            StartDate = "" + CDateChose.getTimeInMillis();

            // A new start date invalidates the chosen end date
            EndDate = "";
            EndDateEdt.setText(null);


        }else if(DateEdt == findViewById(R.id.EndDateEdt)){

            EndDate = "" + CDateChose.getTimeInMillis();

        }

        // The formatted date is shown, then the duration label is recomputed from the updated
        // strings.
        DateEdt.setText(StringDate);

        setDuration();



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button closes the screen without saving. No result is set, so the caller gets
        // the default RESULT_CANCELED.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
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
