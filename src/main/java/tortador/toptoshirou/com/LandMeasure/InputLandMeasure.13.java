package tortador.toptoshirou.com.LandMeasure;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Land measure input form. Each value is picked from a dialog: the chosen master id or date millis
 * is kept in a String field, and a readable form is shown in the matching EditText.
 */
public class InputLandMeasure extends BaseActivity {
    TextView PlantAgeTV;
    EditText
            SeedCodeEdt
            ,NaturalFertilizerEdt
            ,GerminationPercent1Edt
            ,GrooveEdt
            ,GrooveTypeEdt
            ,RipperModeEdt
            , WateringEdt
            ,FertilizerModeEdt
            ,fertilizerTypeEdt
            ,GreenManureEdt
            ,SoilMoistureEdt
            ,FertilizerRound1Edt
            ,repairingCaneStatusEdt
            ,InjectableContraceptiveEdt;
    EditText PlantDateEdt,FertilizerRound1DateEdt
            ,NaturalFertilizerDateEdt
            ,DolomiteDateEdt
            ,repairingCaneNotifyDateEdt
            ,repairingCaneEndDateEdt
            ;
    /**
     * Master lists that feed the pickers. The order here is the order shown, and a dialog position
     * indexes straight into its list.
     */
    ArrayList<ModelMasterNormal> mPercentList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilSeedCodeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGrooveTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRipperModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> msoilMoistureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mwateringList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerModeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mFertilizerTypeList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mfertilizerRound1List = new ArrayList<>();
    ArrayList<ModelMasterNormal> mnaturalFertilizerList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mGreenManureList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mInjectableContraceptiveList = new ArrayList<>();
    ArrayList<ModelMasterNormal> mRepairingCaneStatusList = new ArrayList<>();
    File imageFile;
    /**
     * Picker fields hold the chosen master id, with "" meaning nothing chosen yet.
     * NaturalFertilizer holds a "|"-terminated list of ids instead. The date fields hold epoch
     * millis as text.
     */
    String
            PlantDate = "" ,
            GerminationPercent1 = "" ,
            FertilizerRoundDate = "" ,
            NaturalFertilizerDate = "" ,
            DolomiteDate = "" ,
            SeedCode = "",
            Groove = "" ,
            GrooveType = "" ,
            RipperMode = "" ,
            SoilMoisture = "" ,
            Watering = "" ,
            FertilizerMode = "" ,
            fertilizerType = "" ,
            FertilizerRound1 = "" ,
            NaturalFertilizer = "" ,
            GreenManure = "" ,
            InjectableContraceptive = "",
            repairingCaneStatus = "",
            repairingCaneNotifyDate = "",
            repairingCaneEndDate = ""
            ;
    /**
     * Single-choice picker for the repairing-cane status. Index i of Code and Name comes from item
     * i of mRepairingCaneStatusList, so the dialog position maps straight back to a code. The
     * ShowDialog* pickers below repeat this pattern, each with its own list and fields.
     */
    private void showDialogRepairingCaneStatus() {
        String[] Code = new String[mRepairingCaneStatusList.size()];
        String[] Name = new String[mRepairingCaneStatusList.size()];
        int Position = 0;
        for (int i = 0; i < mRepairingCaneStatusList.size(); i++) {
            Code[i] = mRepairingCaneStatusList.get(i).getMasterId();
            Name[i] = mRepairingCaneStatusList.get(i).getMasterName();
            // When no code matches the stored value, including before anything is chosen, Position
            // stays 0. The first item then appears checked, though nothing is stored until an item
            // is tapped. Every master id must be non-null because equals is called on it. An empty
            // list gives an empty dialog.
            if (  Code[i].equals(repairingCaneStatus)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // A tap commits the code and closes the dialog with no confirm step. Dismissing
                // without a tap keeps the previous value and text.
                repairingCaneStatus = Code[position];
                repairingCaneStatusEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mPercentList, storing into GerminationPercent1 and GerminationPercent1Edt.
     */
    private void ShowDialogGerminationPercent1(){
        String[] Code = new String[mPercentList.size()];
        String[] Name = new String[mPercentList.size()];
        int Position = 0;
        for (int i = 0; i < mPercentList.size(); i++) {
            Code[i] = mPercentList.get(i).getMasterId();
            Name[i] = mPercentList.get(i).getMasterName();
            if (  Code[i].equals(GerminationPercent1)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                GerminationPercent1 = Code[position];
                GerminationPercent1Edt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over msoilSeedCodeList, storing into SeedCode and SeedCodeEdt.
     */
    private void ShowDialogSeedCode(){
        String[] Code = new String[msoilSeedCodeList.size()];
        String[] Name = new String[msoilSeedCodeList.size()];
        int Position = 0;
        for (int i = 0; i < msoilSeedCodeList.size(); i++) {
            Code[i] = msoilSeedCodeList.get(i).getMasterId();
            Name[i] = msoilSeedCodeList.get(i).getMasterName();
            if (Code[i].equals(SeedCode))  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                SeedCode = Code[position];
                SeedCodeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mGrooveList, storing into Groove and GrooveEdt.
     */
    private void ShowDialogGroove(){
        String[] Code = new String[mGrooveList.size()];
        String[] Name = new String[mGrooveList.size()];
        int Position = 0;
        for (int i = 0; i < mGrooveList.size(); i++) {
            Code[i] = mGrooveList.get(i).getMasterId();
            Name[i] = mGrooveList.get(i).getMasterName();
            if (  Code[i].equals(Groove)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                Groove = Code[position];
                GrooveEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mGrooveTypeList, storing into GrooveType and GrooveTypeEdt.
     */
    private void ShowDialogGrooveType(){
        String[] Code = new String[mGrooveTypeList.size()];
        String[] Name = new String[mGrooveTypeList.size()];
        int Position = 0;
        for (int i = 0; i < mGrooveTypeList.size(); i++) {
            Code[i] = mGrooveTypeList.get(i).getMasterId();
            Name[i] = mGrooveTypeList.get(i).getMasterName();
            if (  Code[i].equals(GrooveType)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                GrooveType = Code[position];
                GrooveTypeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mRipperModeList, storing into RipperMode and RipperModeEdt.
     */
    private void ShowDialogRipperMode(){
        String[] Code = new String[mRipperModeList.size()];
        String[] Name = new String[mRipperModeList.size()];
        int Position = 0;
        for (int i = 0; i < mRipperModeList.size(); i++) {
            Code[i] = mRipperModeList.get(i).getMasterId();
            Name[i] = mRipperModeList.get(i).getMasterName();
            if (  Code[i].equals(RipperMode)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                RipperMode = Code[position];
                RipperModeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mGreenManureList, storing into GreenManure and GreenManureEdt.
     */
    private void ShowDialogGreenManure(){
        String[] Code = new String[mGreenManureList.size()];
        String[] Name = new String[mGreenManureList.size()];
        int Position = 0;
        for (int i = 0; i < mGreenManureList.size(); i++) {
            Code[i] = mGreenManureList.get(i).getMasterId();
            Name[i] = mGreenManureList.get(i).getMasterName();
            if (  Code[i].equals(GreenManure)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                GreenManure = Code[position];
                GreenManureEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mInjectableContraceptiveList, storing into InjectableContraceptive and its
     * EditText.
     */
    private void ShowDialogInjectableContraceptive(){
        String[] Code = new String[mInjectableContraceptiveList.size()];
        String[] Name = new String[mInjectableContraceptiveList.size()];
        int Position = 0;
        for (int i = 0; i < mInjectableContraceptiveList.size(); i++) {
            Code[i] = mInjectableContraceptiveList.get(i).getMasterId();
            Name[i] = mInjectableContraceptiveList.get(i).getMasterName();
            if (  Code[i].equals(InjectableContraceptive)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                InjectableContraceptive = Code[position];
                InjectableContraceptiveEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over msoilMoistureList, storing into SoilMoisture and SoilMoistureEdt.
     */
    private void ShowDialogSoilMoisture(){
        String[] Code = new String[msoilMoistureList.size()];
        String[] Name = new String[msoilMoistureList.size()];
        int Position = 0;
        for (int i = 0; i < msoilMoistureList.size(); i++) {
            Code[i] = msoilMoistureList.get(i).getMasterId();
            Name[i] = msoilMoistureList.get(i).getMasterName();
            if (  Code[i].equals(SoilMoisture)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                SoilMoisture = Code[position];
                SoilMoistureEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mwateringList, storing into Watering and WateringEdt.
     */
    private void ShowDialogWatering(){
        String[] Code = new String[mwateringList.size()];
        String[] Name = new String[mwateringList.size()];
        int Position = 0;
        for (int i = 0; i < mwateringList.size(); i++) {
            Code[i] = mwateringList.get(i).getMasterId();
            Name[i] = mwateringList.get(i).getMasterName();
            if (  Code[i].equals(Watering)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                Watering = Code[position];
                WateringEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mFertilizerModeList, storing into FertilizerMode and FertilizerModeEdt.
     */
    private void ShowDialogFertilizerMode(){
        String[] Code = new String[mFertilizerModeList.size()];
        String[] Name = new String[mFertilizerModeList.size()];
        int Position = 0;
        for (int i = 0; i < mFertilizerModeList.size(); i++) {
            Code[i] = mFertilizerModeList.get(i).getMasterId();
            Name[i] = mFertilizerModeList.get(i).getMasterName();
            if (  Code[i].equals(FertilizerMode)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                FertilizerMode = Code[position];
                FertilizerModeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mFertilizerTypeList, storing into fertilizerType and fertilizerTypeEdt.
     */
    private void ShowDialogFertilizerType(){
        String[] Code = new String[mFertilizerTypeList.size()];
        String[] Name = new String[mFertilizerTypeList.size()];
        int Position = 0;
        for (int i = 0; i < mFertilizerTypeList.size(); i++) {
            Code[i] = mFertilizerTypeList.get(i).getMasterId();
            Name[i] = mFertilizerTypeList.get(i).getMasterName();
            if (  Code[i].equals(fertilizerType)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                fertilizerType = Code[position];
                fertilizerTypeEdt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Same pattern over mfertilizerRound1List, storing into FertilizerRound1 and
     * FertilizerRound1Edt.
     */
    private void ShowDialogFertilizerRound1(){
        String[] Code = new String[mfertilizerRound1List.size()];
        String[] Name = new String[mfertilizerRound1List.size()];
        int Position = 0;
        for (int i = 0; i < mfertilizerRound1List.size(); i++) {
            Code[i] = mfertilizerRound1List.get(i).getMasterId();
            Name[i] = mfertilizerRound1List.get(i).getMasterName();
            if (  Code[i].equals(FertilizerRound1)  )  {
                Position = i;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setSingleChoiceItems(Name, Position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                FertilizerRound1 = Code[position];
                FertilizerRound1Edt.setText(Name[position]);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Multi-choice picker. Ticked codes are stored as a "|"-terminated list and ticked names are
     * shown comma-separated.
     */
    private void ShowDialogNaturalFertilizer(){
        final boolean[] Select = new boolean[mnaturalFertilizerList.size()];
        // NaturalFertilizer holds the chosen codes, each followed by "|", e.g. "3|7|". split drops
        // the trailing empty piece, giving ["3", "7"] for CheckSelect to match against.
        String[] NaturalFertilizerList = NaturalFertilizer.split("\\|");
        final String[] Code = new String[mnaturalFertilizerList.size()];
        final String[] Name = new String[mnaturalFertilizerList.size()];
        for (int i = 0; i < mnaturalFertilizerList.size(); i++) {
            Code[i] = mnaturalFertilizerList.get(i).getMasterId();
            Name[i] = mnaturalFertilizerList.get(i).getMasterName();
            if ( CheckSelect(Code[i] , NaturalFertilizerList) )  {
                Select[i] = true;
            } else {
                Select[i] = false;
            }
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(InputLandMeasure.this);
        builder.setMultiChoiceItems(Name, Select, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position, boolean Status) {
                // Ticks only change this local array. The stored value changes only when the
                // positive button is pressed, so closing the dialog any other way discards them.
                Select[position] = Status;
            }
        });
        builder.setPositiveButton("เลือก", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                // Reset first so unticked items drop out. With nothing ticked, both the stored
                // codes and the shown text end up empty. Names are joined with a trailing comma,
                // e.g. "A,B,".
                NaturalFertilizer = "";
                String NaturalFertilizerStr = "";
                for (int i = 0; i < Select.length; i++) {
                    if (Select[i]) {
                        NaturalFertilizer += Code[i] + "|";
                        NaturalFertilizerStr += Name[i] + ",";
                    }
                }
                NaturalFertilizerEdt.setText(NaturalFertilizerStr);
            }
        });
        builder.show();
    }
    /**
     * Date picker dialog titled with Title. On confirm it writes the formatted date into EditDate
     * and the epoch millis into the matching field; without confirm both stay unchanged.
     */
    private void setCalendar( final EditText EditDate  , String Title) {
        final Dialog dialog = new Dialog(InputLandMeasure.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        TextView NameCalendarTV = (TextView) dialog.findViewById(R.id.NameCalendarTV);
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Button ChooseDatePickBtn = (Button) dialog.findViewById(R.id.ChooseDatePickBtn);
        Date currentDate = new Date();
        // Later dates cannot be picked, so no stored date is after the day the picker was opened.
        datePicker.setMaxDate(currentDate.getTime());
        NameCalendarTV.setText(Title);
        ChooseDatePickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth(); // 0-based, as Calendar.set expects
                int year = datePicker.getYear();
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance() starts at the current moment, and set(year, month, day)
                // changes only the date. The stored millis therefore carry the current time of
                // day, not midnight.
                calendar.set(year, month, day);
                // With no locale given, the default locale is used, so month abbreviations follow
                // the device language.
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
                String strDate = dateFormat.format(calendar.getTime());
                // The target field is found by comparing the passed EditText with the view looked
                // up by id. A new date field therefore needs its own branch here. Any other
                // EditText only gets its display text and no stored value.
                if ( EditDate == findViewById(R.id.PlantDateEdt)) {
                    PlantDate = "";
                    // Dates are stored as epoch milliseconds in decimal text, e.g.
                    // "1700000000000". The EditText only shows the "d MMM yyyy" form, which is
                    // never parsed back.
                    PlantDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.FertilizerRound1DateEdt)) {
                    FertilizerRoundDate = "";
                    FertilizerRoundDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.NaturalFertilizerDateEdt)) {
                    NaturalFertilizerDate = "";
                    NaturalFertilizerDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.DolomiteDateEdt)) {
                    DolomiteDate = "";
                    DolomiteDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.repairingCaneNotifyDateEdt)) {
                    repairingCaneNotifyDate = "";
                    repairingCaneNotifyDate += calendar.getTimeInMillis();
                } else if (EditDate == findViewById(R.id.repairingCaneEndDateEdt)) {
                    repairingCaneEndDate = "";
                    repairingCaneEndDate += calendar.getTimeInMillis();
                }
                // This must stay after the assignments above so the age uses the date just picked.
                // Moved earlier, it would show the age from the previous PlantDate.
                if( EditDate == findViewById(R.id.PlantDateEdt) ){
                    PlantAgeTV.setText("อายุอ้อย " + getAgePlant(PlantDate) + " วัน");
                }
                EditDate.setText(strDate);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setCancelable(true);
    }
    ImageView ImageIV;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result is handled, and imageFile must still name the file the
        // camera wrote to. If reSize returns null, DataImage and the preview keep what they had.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK ) {
            Bitmap bitmap = reSize(imageFile);
            if ( bitmap != null ) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80 of 100. The preview is loaded from these same bytes, so it
                // shows exactly what DataImage holds.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                DataImage = stream.toByteArray();
                Glide.with(InputLandMeasure.this).load(DataImage).crossFade().into(ImageIV);
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and super still runs for every item. System back does nothing
        // here, so the toolbar home button is the way out.
        if ( item.getItemId() == android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // back button is disabled on this screen
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
