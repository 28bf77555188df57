/*
 * Estimates cane tonnage and value for an area passed in by the caller, without storing anything.
 * onCreate reads the area string from the intent, loads the active cane years, binds views and
 * wires events. Each edit of the per-rai or dislocation field updates a shared field and
 * recomputes EvaluationTon at once, while the spinner selection sets ForCastPrice. The calculate
 * button only checks that both inputs are filled, then shows a dialog with the area, the tonnage,
 * the selected year and tonnage times price.
 */
package tortador.toptoshirou.com.Event;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import tortador.toptoshirou.com.Adap.SpinnerAdapter;
import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.R;

import java.util.ArrayList;

public class InputEvaluation extends BaseActivity {

    /**
     * Area arrives as text and is parsed each time it is used, so it must hold a parseable number
     * for setEvent and CalEvaluationTon to work.
     */
    String Area;
    double EvaluationRai;
    double EvaluationTon;
    double ForCastPrice;
    double DislocationPercent;
    String caneYearIdSelect = "";
    ArrayList<ModelCaneYear> mCaneYearList = new ArrayList<>();

    TextView AreaTV,EvaluationTonTV,ForCastPriceTV;
    EditText EvaluationRaiEdt,DislocationPercentEdt;
    Spinner CanYearForCastPriceSP;
    Button CalBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_evaluation);

        Area = getIntent().getStringExtra("Area");

        database();
        setWidget();
        setEvent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database(){
        DatabaseOpen();

        // The spinner lists these years in this order, and SetSPCaneYear bases the price only on
        // the selected position.
        mCaneYearList = functionCaneYear.getModelActive2YearList();
    }

    private void setWidget(){
        CalBtn = (Button) findViewById(R.id.CalBtn);

        AreaTV = (TextView) findViewById(R.id.AreaTV);
        EvaluationTonTV = (TextView) findViewById(R.id.EvaluationTonTV);
        ForCastPriceTV = (TextView) findViewById(R.id.ForCastPriceTV);

        EvaluationRaiEdt = (EditText) findViewById(R.id.EvaluationRaiEdt);
        DislocationPercentEdt = (EditText) findViewById(R.id.DislocationPercentEdt);
        CanYearForCastPriceSP = (Spinner) findViewById(R.id.CanYearForCastPriceSP);

    }

    private void setEvent(){

        AreaTV.setText(String.format("%,.2f",Double.parseDouble(Area))+"");

        SetSPCaneYear();

        CalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validate()){

                    final Dialog dialog = new Dialog(InputEvaluation.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_cal_evaluation);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    final TextView AreaTV = (TextView) dialog.findViewById(R.id.AreaTV);
                    final TextView EvaluationTonTV = (TextView) dialog.findViewById(R.id.EvaluationTonTV);
                    final TextView CaneYearNameTV = (TextView) dialog.findViewById(R.id.CaneYearNameTV);
                    final TextView EvaluationTotalPriceTV = (TextView) dialog.findViewById(R.id.EvaluationTotalPriceTV);

                    AreaTV.setText(String.format("%,.2f",Double.parseDouble(Area))+"");
                    EvaluationTonTV.setText(String.format("%,.2f",EvaluationTon)+"");
                    CaneYearNameTV.setText(CanYearForCastPriceSP.getSelectedItem().toString());
                    // Example: 90 tons at a price of 800 shows 72,000.00.
                    EvaluationTotalPriceTV.setText(String.format("%,.2f",(EvaluationTon * ForCastPrice))+"");

                    dialog.show();
                }

            }
        });

        EvaluationRaiEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();

                // ตรวจว่าเป็นตัวเลข ถ้าไม่ใช่ให้ล้างช่อง
                try {
                    // Non-numeric text clears the field. That setText re-enters this watcher with
                    // empty text, which resets EvaluationRai to 0 and recalculates; the outer call
                    // then does the same.
                    if(!str.isEmpty()) {
                        Double.parseDouble(str);
                    }
                }catch (Exception e){
                    EvaluationRaiEdt.setText("");
                    str = "";
                }

                if(!str.isEmpty()) {
                    EvaluationRai = Double.parseDouble(str);
                }else {
                    EvaluationRai = 0;
                }

                CalEvaluationTon();

            }

            @Override
            public void afterTextChanged(Editable s) {}

        });

        DislocationPercentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String str = s.toString();

                // ตรวจว่าเป็นตัวเลข ถ้าไม่ใช่ให้ล้างช่อง
                try {
                    if(!str.isEmpty()) {
                        Double.parseDouble(str);
                    }
                }catch (Exception e){
                    DislocationPercentEdt.setText("");
                    str = "";
                }

                if(!str.isEmpty()) {

                    // A value above 100 clears the field. The re-entrant call for the empty text
                    // sets DislocationPercent to 0 before the outer call recalculates, so no
                    // percentage over 100 is kept.
                    if(Double.parseDouble(str) > 100){

                        DislocationPercentEdt.setText("");
                        Toast.makeText(getApplicationContext(),"ห้ามกรอกข้อมูลเกิน 100",Toast.LENGTH_SHORT).show();
                    }else {
                        DislocationPercent = Double.parseDouble(str);
                    }
                }else {
                    DislocationPercent = 0;
                }

                CalEvaluationTon();

            }

            @Override
            public void afterTextChanged(Editable s) {}

        });
    }

    private boolean validate(){

        boolean result = true;

        // Only emptiness is checked here; the watchers enforce numeric input and the 100 limit.
        if(EvaluationRaiEdt.getText().toString().isEmpty()){

            EvaluationRaiEdt.setError("กรอกข้อมูลให้ครบ");
            EvaluationRaiEdt.requestFocus();
            result = false;

        }else if(DislocationPercentEdt.getText().toString().isEmpty()){

            DislocationPercentEdt.setError("กรอกข้อมูลให้ครบ");
            DislocationPercentEdt.requestFocus();
            result = false;
        }

        return result;
    }

    private void CalEvaluationTon(){

        double value = 0;
        // Tonnage is area times EvaluationRai, reduced by the dislocation percentage. Example:
        // area 10 and 12 per rai give 120, and a 25 percent dislocation removes 30, leaving 90.00.
        value = Double.parseDouble(Area) * EvaluationRai;
        value = (-DislocationPercent / 100.0 * value + value);
        EvaluationTon = value;
        EvaluationTonTV.setText(String.format("%,.2f",value)+"");

    }

    private void SetSPCaneYear(){

        //ปีเพาะปลูก
        ArrayList<String> mCaneYearId = new ArrayList<String>();
        ArrayList<String> mCaneYearName = new ArrayList<String>();

        for(int x = 0; x < mCaneYearList.size() ; x++){
            mCaneYearId.add( mCaneYearList.get(x).getMasterId());
            mCaneYearName.add( mCaneYearList.get(x).getMasterName().replace("ปีพศ.",""));
        }

        //default Select
        caneYearIdSelect = getCaneYearIdAct();
        if(caneYearIdSelect.isEmpty()) {
            caneYearIdSelect = functionCaneYear.getModelCaneYearActive().getMasterId();
        }
        int idxDefault = 0;
        // If no id matches, the first entry is the default; if several match, the last match wins.
        for (int x = 0; x < mCaneYearId.size(); x++) {
            if(mCaneYearId.get(x).equals(caneYearIdSelect)) {
                idxDefault = x;
            }
        }

        CanYearForCastPriceSP.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner, mCaneYearName));

        CanYearForCastPriceSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The price depends only on list position: the first entry gives 800 and any other
                // entry gives 960.
                if(position == 0){
                    ForCastPrice = 800;
                }else {
                    ForCastPrice = 960;
                }
                ForCastPriceTV.setText(ForCastPrice+"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // ForCastPrice is set only through onItemSelected, so it stays 0 until the spinner reports
        // a selection.
        CanYearForCastPriceSP.setSelection(idxDefault);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes the screen and consumes the event.
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
