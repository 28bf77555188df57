/*
 * Shared base for activities, holding helpers that screens call one by one rather than a single
 * flow. A boolean "isTest" in the "Setting" preferences chooses between two Firebase database
 * instances, two storage instances and two fixed names, and several readers reassign the public sp
 * field to that file as a side effect. DatabaseOpen must run before any of the function* fields is
 * used, because they stay null until it builds and opens them. The map helpers test whether a
 * point lies inside a polygon by ray casting, measure a flat distance to the nearest edge, take
 * bounding-box centres and draw layouts into marker bitmaps, and the compass field that screens
 * set sets the rotation of one reused compass marker. The addModel* methods copy Firebase period
 * and plant objects into local model rows and add the cane year, key and plant code that callers
 * pass in.
 */
package tortador.toptoshirou.com;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import id.zelory.compressor.Compressor;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod2;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod3;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod4;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod5;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod6;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod7;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod8;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer2;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer3;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodView;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.Database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAddress;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod8;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.ModelFB.MPeriod1;
import tortador.toptoshirou.com.ModelFB.MPeriod2;
import tortador.toptoshirou.com.ModelFB.MPeriod3;
import tortador.toptoshirou.com.ModelFB.MPeriod4;
import tortador.toptoshirou.com.ModelFB.MPeriod5;
import tortador.toptoshirou.com.ModelFB.MPeriod6;
import tortador.toptoshirou.com.ModelFB.MPeriod7;
import tortador.toptoshirou.com.ModelFB.MPeriod8;
import tortador.toptoshirou.com.ModelFB.MPlant;
import tortador.toptoshirou.com.ModelOther.ModelLocationZone;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen: the activity twin of BaseFragment (this is the context) plus what only
 * activities use.
 */
public class BaseActivity extends AppCompatActivity {

    //region ***************************** Firebase *****************************
    public DatabaseReference mRootRef;
    /**
     * Set by getFirebaseStorageMaster, and each call replaces it with the instance that the
     * current test flag selects.
     */
    public FirebaseStorage storage;
    /**
     * Created on the first showProgressDialog call and reused after that, so the message and flags
     * are set only once per activity instance.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static, so one array is shared by every instance of this class and its subclasses in the
     * process, and it outlives any single screen.
     */
    public static byte[] DataImage;
    /**
     * Points at the "Setting" file after any of getUrlMaster, getFirebaseMaster,
     * getFirebaseStorageMaster, getMaster, isTest or initViewMap has run, because each of them
     * reassigns it.
     */
    public SharedPreferences sp;
    public SharedPreferences.Editor editor;

    /**
     * Writes the chosen base address into the Url field and returns it with the same "inst1/"
     * suffix in both modes. Callers that read Url later see whatever this call last stored.
     */
    public String getUrlMaster(){
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // A missing key reads as false, so a device that never stored the flag takes the non-test
        // branch here and in every other flag reader below.
        if(sp.getBoolean("isTest", false)){
            Url = "https://sample-db-uat.example/";
        }else {
            Url = "https://sample-db.example/";
        }
        return Url + "inst1/";
    }//getUrlMaster

    /**
     * The test branch opens the database by an explicit address. The other branch uses the default
     * instance from the app's Firebase configuration. The result is also kept in mRootRef.
     */
    public DatabaseReference getFirebaseMaster(){
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            mRootRef = FirebaseDatabase.getInstance("https://sample-db-uat.example/").getReference();
        }else {
            mRootRef = FirebaseDatabase.getInstance().getReference();
        }
        return mRootRef;
    }

    /**
     * Same choice as getFirebaseMaster, but for storage. The test branch names a bucket
     * explicitly, and the other branch takes the default bucket of the app configuration.
     */
    public FirebaseStorage getFirebaseStorageMaster(){
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            storage = FirebaseStorage.getInstance("gs://sample-storage-uat.example/");
        }else {
            storage = FirebaseStorage.getInstance();
        }
        return storage;
    }

    /**
     * Returns one of two fixed strings, chosen by the same flag as the Firebase getters, so it and
     * they switch together.
     */
    public String getMaster(){
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            return "test";
        }
        return "inst1";
    }

    /**
     * Reads the flag again on each call instead of caching it, so a change written to "Setting"
     * takes effect at the next call.
     */
    public boolean isTest(){
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        return sp.getBoolean("isTest", false);
    }
    //endregion

    //region ***************************** Permission / View *****************************
    public boolean canApproveMap;
    public boolean canAddMapAct;

    /**
     * These three flags are false until initViewMap runs. After it runs, a missing key reads as
     * true, so a fresh install shows everything.
     */
    public boolean isViewAll;
    public boolean isViewMarkerAll;
    public boolean isViewTilePlant;

    /**
     * Loads the map view switches from the "Setting" preferences (Setting writes them under the
     * same keys) and leaves sp on that file.
     */
    public void initViewMap(){
        sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        isViewAll = sp.getBoolean("isViewAll", true);
        isViewMarkerAll = sp.getBoolean("isViewMarkerAll", true);
        isViewTilePlant = sp.getBoolean("isViewTilePlant", true);
    }

    /**
     * False until setAcceptPolicy has stored true. Nothing in this class writes false back.
     */
    public boolean isAcceptPolicy(){
        return getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("isAcceptPolicy", false);
    }

    public void setAcceptPolicy(){
        // commit writes to disk synchronously before returning, so a read right after this call
        // already sees true. Its boolean result is ignored.
        getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putBoolean("isAcceptPolicy", true).commit();
    }

    /**
     * Stores the value as given under "authenticationDate" with a synchronous commit. The unit is
     * whatever the caller passes.
     */
    public void setAuthenticationDate(long date){
        getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong("authenticationDate", date).commit();
    }

    /**
     * The cane year the user last picked on a list screen, or "" when none was picked.
     */
    public String getCaneYearIdAct(){
        return getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("caneYearIdAct", "");
    }

    /**
     * Stores the id as given, so passing "" makes getCaneYearIdAct report that no year was picked.
     */
    public void setCaneYearIdAct(String caneYearId){
        getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("caneYearIdAct", caneYearId).commit();
    }
    //endregion

    //region ***************************** Database *****************************
    public FunctionEventLog functionEventLog;
    /**
     * All of these fields are null until DatabaseOpen assigns them.
     */
    public FunctionAccessLog functionAccessLog;
    public FunctionPlant functionPlant;
    public FunctionLandMeasure functionLandMeasure;
    public FunctionProjectPlant functionProjectPlant;
    public FunctionImagePlant functionImagePlant;
    public FunctionCaneYear functionCaneYear;
    public FunctionMasterNormal functionMasterNormal;
    public FunctionProfile functionProfile;
    public FunctionAddress functionAddress;

    public FunctionPeriod1 functionPeriod1;
    public FunctionPeriod2 functionPeriod2;
    public FunctionPeriod3 functionPeriod3;
    public FunctionPeriod4 functionPeriod4;
    public FunctionPeriod5 functionPeriod5;
    public FunctionPeriod6 functionPeriod6;
    public FunctionPeriod7 functionPeriod7;
    public FunctionPeriod8 functionPeriod8;
    public FunctionPeriodFarmer1 functionPeriodFarmer1;
    public FunctionPeriodFarmer2 functionPeriodFarmer2;
    public FunctionPeriodFarmer3 functionPeriodFarmer3;
    public FunctionPeriodView functionPeriodView;

    /**
     * Works in two passes: it constructs all 22 helpers with this activity as their context, then
     * opens each one. Calling it again builds and opens new instances in place of the ones already
     * held.
     */
    public void DatabaseOpen() {
        functionEventLog = new FunctionEventLog(this);
        functionAccessLog = new FunctionAccessLog(this);
        functionPlant = new FunctionPlant(this);
        functionLandMeasure = new FunctionLandMeasure(this);
        functionProjectPlant = new FunctionProjectPlant(this);
        functionImagePlant = new FunctionImagePlant(this);
        functionCaneYear = new FunctionCaneYear(this);
        functionMasterNormal = new FunctionMasterNormal(this);
        functionProfile = new FunctionProfile(this);
        functionAddress = new FunctionAddress(this);

        functionPeriod1 = new FunctionPeriod1(this);//ช่วงที่ 1
        functionPeriod2 = new FunctionPeriod2(this);//ช่วงที่ 2
        functionPeriod3 = new FunctionPeriod3(this);//ช่วงที่ 3
        functionPeriod4 = new FunctionPeriod4(this);//ช่วงที่ 4
        functionPeriod5 = new FunctionPeriod5(this);//ช่วงที่ 5
        functionPeriod6 = new FunctionPeriod6(this);//ช่วงที่ 6
        functionPeriod7 = new FunctionPeriod7(this);//ช่วงที่ 7
        functionPeriod8 = new FunctionPeriod8(this);//ช่วงที่ 8
        functionPeriodFarmer1 = new FunctionPeriodFarmer1(this);//ช่วงที่ 1
        functionPeriodFarmer2 = new FunctionPeriodFarmer2(this);//ช่วงที่ 2
        functionPeriodFarmer3 = new FunctionPeriodFarmer3(this);//ช่วงที่ 3
        functionPeriodView = new FunctionPeriodView(this);

        // The opens run only after every helper has been constructed, so a failure in one open
        // leaves all the fields assigned, with the later helpers not yet opened.
        functionEventLog.open();
        functionAccessLog.open();
        functionPlant.open();
        functionLandMeasure.open();
        functionProjectPlant.open();
        functionImagePlant.open();
        functionCaneYear.open();
        functionMasterNormal.open();
        functionProfile.open();
        functionAddress.open();
        functionPeriod1.open();
        functionPeriod2.open();
        functionPeriod3.open();
        functionPeriod4.open();
        functionPeriod5.open();
        functionPeriod6.open();
        functionPeriod7.open();
        functionPeriod8.open();
        functionPeriodFarmer1.open();
        functionPeriodFarmer2.open();
        functionPeriodFarmer3.open();
        functionPeriodView.open();

    }
    //endregion

    //region ***************************** Function *****************************
    public void showProgressDialog() {
        // The dialog is built lazily with the shared loading text. It is indeterminate and not
        // cancelable, so the back key does not dismiss it, and only hideProgressDialog or onStop
        // can.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        // show runs on every call, including when the dialog is already visible.
        mProgressDialog.show();
    }//ShowProgressDialog

    public void hideProgressDialog() {
        // The null and isShowing checks let this run safely before any show and after the dialog
        // was already dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }//HideProgressDialog

    /**
     * Each call adds another watcher, so calling it twice on the same EditText runs both checks
     * and can show two alerts. Keys other than the three named ones get only the parse check.
     */
    public void ValidateDecimalNumber(EditText Edt, String InputType) {
        Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        // The parsed value is discarded. The parse only serves to make non-numeric
                        // text reach the catch. For example "1." parses as 1.0 and is kept, while
                        // "." or "-" on its own throws and is cleared.
                        double Number = Double.parseDouble(s.toString());
                    }
                } catch (Exception e) {
                    // Text that does not parse as a double clears the field. s is reset so the
                    // range checks below see an empty value and skip.
                    Edt.setText("");
                    s = "";
                }
                // Ranges enforced: pH 0–14, WastedSpacePercent up to 99, GerminationPercent up to
                // 100. Any other InputType only gets the numeric check. Clearing the field
                // re-enters this listener with empty text, and that pass does nothing.
                if (InputType.equals("pH")) {
                    // Example: typing "15" parses to 15, which is above 14, so an alert is shown
                    // and the field is emptied. "-0.5" is below 0 and is handled the same way.
                    // Both ends are inclusive, so 0 and 14 are accepted.
                    if (!s.toString().isEmpty() && (Double.parseDouble(s.toString()) > 14 || Double.parseDouble(s.toString()) < 0)) {
                        alertBase("กรอกข้อมูลไม่ถูกต้อง pH ห้ามเกิน 14");
                        Edt.setText("");
                    }
                } else if (InputType.equals("WastedSpacePercent")) {
                    // The check is strictly greater than 99, so 99 passes and 99.01 is rejected.
                    // There is no lower bound on this key.
                    if (!s.toString().isEmpty() && Double.parseDouble(s.toString()) > 99) {
                        alertBase("กรอกข้อมูลห้ามเกิน 99%");
                        Edt.setText("");
                    }
                } else if (InputType.equals("GerminationPercent")) {
                    // 100 passes and 100.5 is rejected, and negative values are not checked here.
                    if (!s.toString().isEmpty() && Double.parseDouble(s.toString()) > 100) {
                        alertBase("กรอกข้อมูลห้ามเกิน 100%");
                        Edt.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }//ValidateDecimalNumber

    /** The total that 40 ton per rai gives on this area, rounded to two decimals as the ton-per-rai fields write it. */
    public double maxEvaluationTotalTon(double area) {
        // The rounding goes through text. For area 1.23456, 40 * area is 49.3824, formatted as
        // "49.38" and parsed back to 49.38. Zero area gives 0.0.
        return Double.parseDouble(String.format("%.2f", 40 * area));
    }

    /**
     * number % 1 is zero only for whole values, so 12.0 gives "12". Non-whole values round half up
     * to two places: 1234.567 gives "1,234.57".
     */
    public String setFormat(double number) {
        String price = "";
        // Whole numbers print without decimals and others print with two, both with grouping. For
        // example, 1234 gives "1,234" and 1234.5 gives "1,234.50".
        if(number % 1 == 0){
            price = String.format("%,.0f", number);
        }else {
            price = String.format("%,.2f", number);
        }
        return price;
    }

    /**
     * Starts true. It is one flag on the activity, so every field set up by setFormatNumber shares
     * it.
     */
    boolean ChangeText = true;
    public void setFormatNumber(EditText Edt) {
        Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text skips both branches, so clearing the field neither reformats nor
                // flips the flag.
                if (!s.toString().isEmpty()) {
                    if (ChangeText) {
                        // setText below fires onTextChanged again. The flag makes that re-entrant
                        // call only move the cursor to the end and re-arm, instead of reformatting
                        // forever. The flag is one field shared by every EditText passed here.
                        ChangeText = false;
                        // Commas are removed before parsing, so text this method already grouped
                        // parses again. The %,.0f format rounds rather than cuts, so "12.5" comes
                        // back as "13".
                        double number = Double.parseDouble(s.toString().replace(",", ""));
                        // Commas are stripped before parsing and re-added with grouping, and
                        // decimals are dropped. For example, "1234567" becomes "1,234,567".
                        Edt.setText(String.format("%,.0f", number));
                    } else {
                        // This branch runs on the nested call caused by setText. It puts the
                        // cursor after the last character, because setText does not leave it where
                        // the user was typing, and then re-arms the flag for the next real edit.
                        Edt.setSelection(Edt.getText().length());
                        ChangeText = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }//setFormatNumber

    /**
     * Acts only when the GPS provider is off. The dialog cannot be cancelled, so the user has to
     * choose between opening the system location settings and leaving.
     */
    public void turnLocationTrackingOn(Context context, LocationManager locationManager) {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setTitle("แจ้งเตือน");
            builder.setMessage("คุณจำเป็นต้องเปิดการใช้งาน GPS เพื่อความแม่นยำ");
            builder.setPositiveButton("ตั้งค่า", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            builder.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // finish closes this activity, even when the context passed in is a different
                    // one.
                    finish();
                }
            });
            builder.show();
        }
    }//turnLocationTrackingOn

    /**
     * resolveActivity returns null when no installed activity can handle the intent, so the result
     * tells whether a matching app exists.
     */
    public boolean isInstalled(Intent intent) {
        return intent.resolveActivity(getPackageManager()) != null;
    }//isInstalled

    public void hideKeyboard(View view) {
        // Uses the given view's window token, so the view must be attached to a window for the
        // keyboard to be hidden. A flags value of 0 hides it without any extra conditions.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }//hideKeyboard

    public void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The same string is used as both the clip label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }//setClipboard

    public String encodeString(String text) {
        // Encodes the UTF-8 bytes of the text. NO_WRAP keeps the output on one line without a
        // trailing newline; "abc" gives "YWJj".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }//encodeString

    /**
     * Ratoon ("ตอ") cane types of the caneType master: the ids ConfirmPlant moves a plot through
     * from one year to the next (103 → 104 → 105 → 1050).
     */
    public boolean isCaneTypeTor(String caneTypeId) {
        // A new list is built on each call, and the comparison is an exact string match, so "1040"
        // or " 104" returns false. A null id also returns false.
        return Arrays.asList("103", "104", "105", "1050").contains(caneTypeId);
    }//isCaneTypeTor
    //endregion

    //region ***************************** Compass *****************************
    public SensorManager mSensorManager;
    /**
     * getDefaultSensor returns null when the device has no sensor of this type, so screens must
     * check for null before they register sensorEventListener.
     */
    public Sensor mCompass;
    public SensorEventListener sensorEventListener;
    /**
     * Rotation in degrees for the next markerCompass call. Screens update it, and it stays 0 until
     * they do.
     */
    public float compass = 0;
    /**
     * At most one compass marker is kept, and each markerCompass call replaces it.
     */
    private Marker markerCompass;

    /**
     * The screens register sensorEventListener for mCompass themselves and read values[0] as the
     * heading in degrees.
     */
    public void initSensor() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mCompass = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }//initSensor

    /**
     * The old marker is removed first, so there is never more than one. flat(true) makes it lie on
     * the map and rotate with it, and the centre anchor makes it turn around its own centre at
     * latLng.
     */
    public void markerCompass(GoogleMap mMap, LatLng latLng) {
        if (markerCompass != null) {
            markerCompass.remove();
        }
        markerCompass = mMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_compass))
                .anchor(0.5f, 0.5f)
                .flat(true)
                .rotation(compass));
    }//markerCompass
    //endregion

    @Override
    protected void onStop() {
        // super runs first. Hiding the dialog here means a screen that stops while loading does
        // not come back with a dialog still showing.
        super.onStop();
        hideProgressDialog();
    }

    //region ***************************** Add Plant *****************************
    public long getAgePlant(String PlantDate){
        // Stays 0 for a null or empty PlantDate, because the empty branch leaves it unchanged.
        long day = 0;

        if(PlantDate == null || PlantDate.isEmpty()){

        }else{
            Calendar c = Calendar.getInstance();
            // Read once, so the result is measured against the current time on the device clock.
            long TimeMillisToday = c.getTimeInMillis();
            long TimePlant = Long.parseLong(PlantDate);

            // Whole days only, because integer division truncates. For example, 216,000,000 ms
            // (2.5 days) gives 2. PlantDate must be epoch milliseconds as a decimal string,
            // otherwise parseLong throws NumberFormatException.
            day = (TimeMillisToday - TimePlant) / (1000 * 60 * 60 * 24);
            // A plant date in the future is reported as age 0, the same as a null or empty date.
            if(day < 0){
                day = 0;
            }
        }
        return day;
    }

    /**
     * Builds the same six hard-coded zones, C1 to C6, in fixed order on every call. Each has a
     * name, a manager, a location text and coordinates, and the phone is "-".
     */
    public ArrayList<ModelLocationZone> getLocationZone() {
        // A new list is built on every call, so callers may change it freely.
        ArrayList<ModelLocationZone> arrayList = new ArrayList<>();

        ModelLocationZone data1 = new ModelLocationZone();
        data1.setZoneId("C1");
        data1.setZoneName("บ้านหนองห่าน");
        data1.setManagerName("นายสมชาย ใจดี");
        data1.setLocationName("ตำบล หนองหญ้าขาว อำเภอสีคิ้ว นครราชสีมา");
        data1.setLocationLatLng(new LatLng(14.926890,101.623689));
        data1.setPhoneNumber("-");
        arrayList.add(data1);

        ModelLocationZone data2 = new ModelLocationZone();
        data2.setZoneId("C2");
        data2.setZoneName("หนองน้ำใส");
        data2.setManagerName("นายสมศักดิ์ รักไทย");
        data2.setLocationName("ตำบล คลองไผ่ อำเภอสีคิ้ว นครราชสีมา");
        data2.setLocationLatLng(new LatLng(14.92071804609493,101.5298623591661));
        data2.setPhoneNumber("-");
        arrayList.add(data2);

        ModelLocationZone data3 = new ModelLocationZone();
        data3.setZoneId("C3");
        data3.setZoneName("บ้านหัน");
        data3.setManagerName("นายสมปอง มั่นคง");
        data3.setLocationName("ตำบล บ้านหัน อำเภอสีคิ้ว นครราชสีมา 30140");
        data3.setLocationLatLng(new LatLng(14.963410,101.751886));
        data3.setPhoneNumber("-");
        arrayList.add(data3);

        ModelLocationZone data4 = new ModelLocationZone();
        data4.setZoneId("C4");
        data4.setZoneName("บ้านปราสาท");
        data4.setManagerName("นายสมหมาย ดีงาม");
        data4.setLocationName("ตำบล หินดาด อำเภอ ด่านขุนทด นครราชสีมา");
        data4.setLocationLatLng(new LatLng(15.132523,101.594239));
        data4.setPhoneNumber("-");
        arrayList.add(data4);

        ModelLocationZone data5 = new ModelLocationZone();
        data5.setZoneId("C5");
        data5.setZoneName("เขาน้อย-ลพบุรี");
        data5.setManagerName("นายสมบัติ ทองดี");
        data5.setLocationName("ถนน ชัยภูมิ - สีคิ้ว ตำบล ด่านขุนทด อำเภอ ด่านขุนทด นครราชสีมา 30210");
        data5.setLocationLatLng(new LatLng(15.200311,101.763601));
        data5.setPhoneNumber("-");
        arrayList.add(data5);

        ModelLocationZone data6 = new ModelLocationZone();
        data6.setZoneId("C6");
        data6.setZoneName("พระทองคำ");
        data6.setManagerName("นายสมปอง มั่นคง");
        data6.setLocationName("ถนน ชัยภูมิ - สีคิ้ว ตำบล ด่านขุนทด อำเภอ ด่านขุนทด นครราชสีมา 30210");
        // Shares its coordinates and location text with C5.
        data6.setLocationLatLng(new LatLng(15.200311,101.763601));
        data6.setPhoneNumber("-");
        arrayList.add(data6);

        return arrayList;
    }//getLocationZone

    /**
     * Inflates with no parent, so the layout's root parameters play no part in the size. The given
     * text goes into NumberTV on a white circle background before drawing.
     */
    public Bitmap createStoreMarkerZone(String Number) {
        View marker = getLayoutInflater().inflate(R.layout.store_marker_zone_layout, null);
        ImageView markerImage = (ImageView) marker.findViewById(R.id.marker_image);
        TextView NumberTV = (TextView) marker.findViewById(R.id.NumberTV);
        NumberTV.setText(Number);
        markerImage.setBackgroundResource(R.drawable.bg_circle_white);
        // An inflated view that is not attached has no size. Measuring with UNSPECIFIED and laying
        // out at that size gives the bitmap the layout's natural dimensions before drawing.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }//createStoreMarkerZone

    /**
     * Same measure, layout and draw steps as createStoreMarkerZone, but for the fixed home layout
     * with nothing filled in.
     */
    public Bitmap createStoreMarkerPlace() {
        View marker = getLayoutInflater().inflate(R.layout.store_marker_home, null);
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }//createStoreMarkerPlace

    /**
     * Drops the repeated closing point before delegating, so the list form pairs each vertex once
     * and also closes the ring itself. The list returned by getPoints is the one changed here.
     */
    public boolean pointInPolygon(LatLng point, Polygon polygon) {
        List<LatLng> polyPoints = polygon.getPoints();
        polyPoints.remove(polyPoints.size() - 1); // Remove the last point that is added automatically by getPoints()
        return pointInPolygon(point, polyPoints);
    }

    public boolean pointInPolygon(LatLng point, List<LatLng> polyPoints) {
        // Count how many polygon edges a ray from the point crosses; an odd count means inside
        int intersections = 0;
        int next = 0;
        // next runs one step ahead of the loop variable and wraps to 0, so with four vertices the
        // pairs are (0,1), (1,2), (2,3) and (3,0). An empty list never enters the loop and reports
        // outside.
        for (LatLng LatLng : polyPoints) {
            next++;
            boolean ll = rayCrossesSegment(point, LatLng, polyPoints.get(next >= polyPoints.size() ? 0 : next));
            if (ll) intersections++;
        }
        // Example: a point inside a square crosses one edge going east, which is odd, so inside. A
        // point to the west of the square crosses two edges, which is even, so outside.
        return intersections % 2 == 1;
    }

    /**
     * Treats longitude as x and latitude as y, and asks whether a ray from the point toward larger
     * longitude meets segment a–b. The even-odd count in the list form depends on this east-facing
     * direction.
     */
    private boolean rayCrossesSegment(LatLng point, LatLng a, LatLng b) {
        double px = point.longitude;
        double py = point.latitude;
        double ax = a.longitude;
        double ay = a.latitude;
        double bx = b.longitude;
        double by = b.latitude;
        // Swap so that a is always the lower endpoint (smaller latitude). The range checks below
        // depend on ay <= by.
        if (ay > by) {
            ax = b.longitude;
            ay = b.latitude;
            bx = a.longitude;
            by = a.latitude;
        }
        // alter longitude to cater for 180 degree crossings
        if (px < 0 || ax < 0 || bx < 0) {
            // All three longitudes move together, so their order and differences stay the same,
            // and only the sign boundary is moved out of the way.
            px += 360;
            ax += 360;
            bx += 360;
        }
        // if the point has the same latitude as a or b, increase slightly py
        if (py == ay || py == by) py += 0.00000001;
        // if py > by or py < ay or px > max(ax, bx), the point definitively does not intersect (see the imagine ray's trajectory)
        if ((py > by || py < ay) || (px > Math.max(ax, bx))) return false;
        // if px < min(ax, bx),  the point is either west or both b and a are at equal longitudes (vertical line)
        if (px < Math.min(ax, bx)) return true;


        // At this point the point lies between the segment's longitudes and latitudes. The slope
        // from a to the point (red) is compared with the slope from a to b (blue); red >= blue
        // means the eastward ray meets the segment. A vertical step gives an infinite slope, so a
        // point straight above a counts as crossing.
        double red = (ax != px) ? ((py - ay) / (px - ax)) : Double.POSITIVE_INFINITY;
        double blue = (ax != bx) ? ((by - ay) / (bx - ax)) : Double.POSITIVE_INFINITY;
        // Example: a=(0,0), b=(2,2) as (x,y). Point (0.5,1) gives red=1/0.5=2 and blue=1, so red
        // >= blue and it crosses. Point (1.5,1) gives red=1/1.5≈0.67, below 1, so it does not
        // cross, because the point lies east of the segment.
        return (red >= blue);
    }

    /**
     * Static, so it needs no activity. Builds a LatLngBounds from every point and returns that
     * box's centre.
     */
    public static LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {
        LatLng centerLatLng = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++) {
            builder.include(polygonPointsList.get(i));
        }
        LatLngBounds bounds = builder.build();
        // This is the centre of the bounding box, not the area centroid. An empty list cannot
        // build bounds and fails here.
        centerLatLng = bounds.getCenter();

        return centerLatLng;
    }//getPolygonCenterPoint

    /**
     * Measures the point against each pair of consecutive points and returns the smallest distance
     * after sorting. A polygon with fewer than two points leaves the list empty, and get(0) then
     * throws IndexOutOfBoundsException.
     */
    public double checkDistance(Polygon polygon, LatLng LatLng) {
        ArrayList<Double> ArrDistance = new ArrayList<Double>();
        // The bound stops one short of the end so that i+1 stays in range. The edge from the last
        // point back to the first is covered only when getPoints repeats the first point at the
        // end.
        for (int i = 0; i < polygon.getPoints().size() - 1; i++) {
            ArrDistance.add(distanceFromPolyline(LatLng.latitude, LatLng.longitude,
                    polygon.getPoints().get(i).latitude, polygon.getPoints().get(i).longitude,
                    polygon.getPoints().get(i + 1).latitude, polygon.getPoints().get(i + 1).longitude));
        }
        Collections.sort(ArrDistance);
        return ArrDistance.get(0);
    }//checkDistance

    /**
     * The list form measures every edge, the closing one (last point back to the first) too.
     */
    public double checkDistance(List<LatLng> polyPoints, LatLng LatLng) {
        // Same minimum as the Polygon form, but the index wraps to 0. A single point gives one
        // zero-length edge, whose distance is measured to that point.
        ArrayList<Double> ArrDistance = new ArrayList<Double>();
        for (int i = 0; i < polyPoints.size(); i++) {
            LatLng from = polyPoints.get(i);
            LatLng to = polyPoints.get(i + 1 < polyPoints.size() ? i + 1 : 0);
            ArrDistance.add(distanceFromPolyline(LatLng.latitude, LatLng.longitude, from.latitude, from.longitude, to.latitude, to.longitude));
        }
        Collections.sort(ArrDistance);
        return ArrDistance.get(0);
    }//checkDistance

    /**
     * Callers pass latitude as the first coordinate of each pair and longitude as the second. The
     * Euclidean distance is symmetric in the two axes, so the order does not change the result.
     */
    private double distanceFromPolyline(double ptx, double pty, double lx1, double ly1, double lx2, double ly2) {
        double dx = lx2 - lx1;
        double dy = ly2 - ly1;
        // Projects the point onto the segment. u is the position along it, with 0 at (lx1,ly1) and
        // 1 at (lx2,ly2). Values outside 0..1 are clamped to the nearer endpoint below.
        double lengthSquared = dx * dx + dy * dy;
        // a zero-length segment is measured from its start point
        double u = lengthSquared != 0 ? ((ptx - lx1) * dx + (pty - ly1) * dy) / lengthSquared : -1;

        double intersectX, intersectY;
        // Worked example: point (0,0) and segment (1,-1)–(1,1) give dx=0, dy=2, lengthSquared=4
        // and u=(0*0+1*2)/4=0.5. The nearest point is then (1,0) and the raw distance is 1.
        if (u < 0) {
            intersectX = lx1;
            intersectY = ly1;
        } else if (u > 1) {
            intersectX = lx2;
            intersectY = ly2;
        } else {
            intersectX = lx1 + u * dx;
            intersectY = ly1 + u * dy;
        }

        // Vector from the nearest point on the segment to the given point. In the worked example
        // it is (-1,0), so the length is 1 and the return is 110684.1893.
        dx = ptx - intersectX;
        dy = pty - intersectY;
        // Latitude and longitude are treated as flat x/y. The distance in degrees is then
        // multiplied by this fixed factor, whatever the latitude.
        return Math.sqrt(dx * dx + dy * dy) * 110684.1893;
    }//distanceFromPolyline
    //endregion


    //region ***************************** Add Measure Plant *****************************
    public float ZoomLevel = 15.5f;
    public float StrokeWidthNormal = 2f;
    public float StrokeWidthSearch = 10;
    public int Alpha = 140;
    public int RoleDistance = 10;
    public int AccuracyBase = 10;
    public final int RELOAD_Flood = 105;
    public final int LANDMEASURE_NOTIFY_AREA = 107;
    public int REQUEST_CAMERA = 0;

    /**
     * Fixed string keys, static so other classes can read them without an instance.
     */
    public static final String P1 = "p1";
    public static final String P2 = "p2";
    public static final String P3 = "p3";
    public static final String P4 = "p4";
    public static final String P5 = "p5";
    public static final String P6 = "p6";
    public static final String P7 = "p7";
    public static final String P8 = "p8";
    public static final String PFarmer1 = "pFarmer1";
    public static final String PFarmer2 = "pFarmer2";
    public static final String PFarmer3 = "pFarmer3";

    /**
     * Fixed type strings, compared by value wherever they are used.
     */
    public static final String TYPE_FLOOD = "flood";
    public static final String TYPE_DROUGHT = "drought";
    public static final String TYPE_DISEASE_INSECT = "diseaseInsect";
    public static final String TYPE_STATUS_CUTTING = "statusCutting";

    /**
     * Two fixed page addresses held as constants, one for the terms and one for the privacy
     * policy.
     */
    public static final String URL_TERMS_SERVICE = "https://app.farmportal.example/#/terms-of-service";
    public static final String URL_PRIVACY_POLICY = "https://app.farmportal.example/#/privacy-policy";

    /**
     * The lookup runs only when isNetworkAvailable is true. getFromLocation blocks until it ends,
     * so this method takes as long as the lookup does. Only the first result is used.
     */
    public String getGeocoder(LatLng LatLng) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        boolean isNetwork = isNetworkAvailable();
        String city = "";
        String state = "";
        String postalCode = "";
        String subLocality = "";
        if (isNetwork) {
            try {
                // Asks for at most one address, so an empty list means no match, not an error.
                addresses = geocoder.getFromLocation(LatLng.latitude, LatLng.longitude, 1); // 1 = max number of results
                if (addresses.size() > 0) {
                    // Each part that is present gets a trailing space, except the postal code. An
                    // exception part-way through is swallowed and keeps the parts already filled.
                    state = String.format(addresses.get(0).getAdminArea() == null || addresses.get(0).getAdminArea().toString().isEmpty() ? "" : addresses.get(0).getAdminArea().toString() + " ");
                    city = String.format(addresses.get(0).getLocality() == null || addresses.get(0).getLocality().toString().isEmpty() ? "" : addresses.get(0).getLocality().toString() + " ");
                    subLocality = String.format(addresses.get(0).getSubLocality() == null || addresses.get(0).getSubLocality().toString().isEmpty() ? "" : addresses.get(0).getSubLocality().toString() + " ");
                    postalCode = String.format(addresses.get(0).getPostalCode() == null || addresses.get(0).getPostalCode().toString().isEmpty() ? "" : addresses.get(0).getPostalCode().toString());
                }

            } catch (Exception e) {

            }
        }
        // Returns an empty string when offline, when no address is found, or when the lookup
        // fails.
        return subLocality + city + state + postalCode;

    }//getGeocoder
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network at all, not only when it is disconnected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }//isNetworkAvailable
    /**
     * The single button has an empty handler. The dialog still closes when it is pressed, because
     * AlertDialog dismisses itself on button clicks.
     */
    public void NetWorkError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("แจ้งเตือน");
        alertDialog.setMessage("โหลดข้อมูลล้มเหลว กรุณาตรวจสอบสัญญาณอินเทอร์เน็ต");
        alertDialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }//NetWorkError
    public Bitmap reSize(File file) {
        Bitmap bMap = null;
        try {
            // Limits the image to 500×500 at quality 100. Returns null if compression fails.
            bMap = new Compressor(this)
                    .setMaxWidth(500)
                    .setMaxHeight(500)
                    .setQuality(100)
                    .compressToBitmap(file);
        } catch (Exception e) {
        }
        return bMap;
    }//reSize
    /**
     * The folder check runs on every call, also when a non-null image is passed, and the result of
     * mkdirs is ignored.
     */
    public static File createTempFile(File image) {
        File takePhotoDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/app.sample.example");
        // Creates the folder if it is missing, or if a plain file has that name.
        if (!(takePhotoDirectory.exists() && takePhotoDirectory.isDirectory()))
            takePhotoDirectory.mkdirs();

        // A non-null image is returned unchanged. Only a null one is replaced by original.jpg in
        // that folder.
        if (image == null) {
            image = new File(takePhotoDirectory, "original.jpg");
        }
        return image;
    }//createTempFile
    /**
     * Shows a dialog with a fixed title and the given message. setCancelable is not called, so the
     * back key can also close it, and the empty handler does nothing beyond the automatic dismiss.
     */
    public void alertBase(String Massage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("แจ้งเตือน");
        alertDialog.setMessage(Massage);
        alertDialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }//alertBase
    /**
     * "" until getUrlMaster runs. After that it holds the base address for the flag value at that
     * time, without the suffix.
     */
    public String Url = "";
    //endregion

    public LatLng LatLngCompany = new LatLng(14.927131, 101.622712);

    //region ***************************** Download *****************************
    public ModelPeriod1 addModelP1(MPeriod1 data, String caneYearId, String keyRef, String plantCode) {
        // Copies each field under the matching setter. Concatenating "" turns the create and
        // update timestamps into strings, while caneYearId, keyRef and plantCode come from the
        // arguments and not from data.
        ModelPeriod1 period = new ModelPeriod1();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setPlantDate(data.PlantDate);
        period.setFertilizerRoundDate(data.FertilizerRoundDate);
        period.setNaturalFertilizerDate(data.NaturalFertilizerDate);
        period.setDolomiteDate(data.DolomiteDate);
        period.setAmountWatering(data.AmountWatering);
        period.setAmountFoliarFertilizer(data.AmountFoliarFertilizer);
        period.setGerminationPercent(data.GerminationPercent);
        period.setGroove(data.Groove);
        period.setGrooveType(data.GrooveType);
        period.setRipperMode(data.RipperMode);
        period.setHardSoilBlast(data.HardSoilBlast);
        period.setFertilizerMode(data.FertilizerMode);
        period.setFertilizerType(data.fertilizerType);
        period.setSeedCode(data.SeedCode);
        period.setSoilMoisture(data.SoilMoisture);
        period.setWatering(data.Watering);
        period.setPreservationLeaf(data.PreservationLeaf);
        period.setFoliarFertilizer(data.FoliarFertilizer);
        period.setGreenManure(data.GreenManure);
        period.setInjectableContraceptive(data.InjectableContraceptive);
        period.setWeed(data.Weed);
        period.setWeeding(data.weeding);
        period.setWeedingMethod(data.weedingMethod);
        period.setReasonsNoWeeding(data.reasonsNoWeeding);
        period.setWeedingTools(data.weedingTools);
        period.setWeedingChemical(data.weedingChemical);
        period.setWeedingChemicalRate(data.weedingChemicalRate);
        period.setFertilizerRound(data.FertilizerRound);
        period.setAmountFertilizerRound(data.AmountFertilizerRound);
        period.setNaturalFertilizer(data.NaturalFertilizer);
        period.setAmountNaturalFertilizer(data.AmountNaturalFertilizer);
        period.setDolomite(data.Dolomite);
        period.setAmountDolomite(data.AmountDolomite);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setCuttingType(data.CuttingType);
        period.setRepairingCane(data.RepairingCane);
        period.setRepairingCaneStatus(data.repairingCaneStatus);
        period.setRepairingCaneArea(data.repairingCaneArea);
        period.setRepairingCaneNotifyDate(data.repairingCaneNotifyDate);
        period.setRepairingCaneEndDate(data.repairingCaneEndDate);
        period.setEvaluationTonPerRaiRepairing(data.evaluationTonPerRaiRepairing);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP1

    /**
     * Same header fields as addModelP1, followed by the period-2 set, which includes disease,
     * insect and injectable-weed fields that period 1 does not copy.
     */
    public ModelPeriod2 addModelP2(MPeriod2 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod2 period = new ModelPeriod2();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setFertilizerMode(data.FertilizerMode);
        period.setFertilizerType(data.fertilizerType);
        period.setFertilizerRound(data.FertilizerRound);
        period.setAmountFertilizerRound(data.AmountFertilizerRound);
        period.setFertilizerRoundDate(data.FertilizerRoundDate);
        period.setAmountWatering(data.AmountWatering);
        period.setAmountFoliarFertilizer(data.AmountFoliarFertilizer);
        period.setGerminationPercent(data.GerminationPercent);
        period.setDisease(data.Disease);
        period.setInsect(data.Insect);
        period.setWatering(data.Watering);
        period.setRepairingCane(data.RepairingCane);
        period.setFoliarFertilizer(data.FoliarFertilizer);
        period.setInjectableWeed(data.InjectableWeed);
        period.setWeed(data.Weed);
        period.setWeeding(data.weeding);
        period.setWeedingMethod(data.weedingMethod);
        period.setReasonsNoWeeding(data.reasonsNoWeeding);
        period.setWeedingTools(data.weedingTools);
        period.setWeedingChemical(data.weedingChemical);
        period.setWeedingChemicalRate(data.weedingChemicalRate);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP2

    /**
     * Copies the same field set as addModelP2, except RepairingCane, and adds caneVarietiesTon.
     */
    public ModelPeriod3 addModelP3(MPeriod3 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod3 period = new ModelPeriod3();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setFertilizerMode(data.FertilizerMode);
        period.setFertilizerType(data.fertilizerType);
        period.setFertilizerRound(data.FertilizerRound);
        period.setAmountFertilizerRound(data.AmountFertilizerRound);
        period.setFertilizerRoundDate(data.FertilizerRoundDate);
        period.setAmountWatering(data.AmountWatering);
        period.setAmountFoliarFertilizer(data.AmountFoliarFertilizer);
        period.setGerminationPercent(data.GerminationPercent);
        period.setDisease(data.Disease);
        period.setInsect(data.Insect);
        period.setWatering(data.Watering);
        period.setFoliarFertilizer(data.FoliarFertilizer);
        period.setInjectableWeed(data.InjectableWeed);
        period.setWeed(data.Weed);
        period.setWeeding(data.weeding);
        period.setWeedingMethod(data.weedingMethod);
        period.setReasonsNoWeeding(data.reasonsNoWeeding);
        period.setWeedingTools(data.weedingTools);
        period.setWeedingChemical(data.weedingChemical);
        period.setWeedingChemicalRate(data.weedingChemicalRate);
        period.setCaneVarietiesTon(data.caneVarietiesTon);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP3

    /**
     * Has no fertiliser or watering fields. Besides the header it copies disease, insect, weeding,
     * repairing status, the evaluation figures, cutting, wasted space and cardingCaneLeaves.
     */
    public ModelPeriod4 addModelP4(MPeriod4 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod4 period = new ModelPeriod4();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setDisease(data.Disease);
        period.setInsect(data.Insect);
        period.setWeed(data.Weed);
        period.setWeeding(data.weeding);
        period.setWeedingMethod(data.weedingMethod);
        period.setReasonsNoWeeding(data.reasonsNoWeeding);
        period.setWeedingTools(data.weedingTools);
        period.setWeedingChemical(data.weedingChemical);
        period.setWeedingChemicalRate(data.weedingChemicalRate);
        period.setRepairingCaneStatus(data.repairingCaneStatus);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setGroupCutting(data.GroupCutting);
        period.setCuttingType(data.CuttingType);
        period.setWastedSpaceRai(data.WastedSpaceRai);
        period.setWastedSpacePercent(data.WastedSpacePercent);
        period.setCardingCaneLeaves(data.cardingCaneLeaves);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP4

    /**
     * The smallest of the crop sets: disease, insect, weed, the evaluation figures, cutting and
     * wasted space. addModelP6 copies this same list.
     */
    public ModelPeriod5 addModelP5(MPeriod5 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod5 period = new ModelPeriod5();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setDisease(data.Disease);
        period.setInsect(data.Insect);
        period.setWeed(data.Weed);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setGroupCutting(data.GroupCutting);
        period.setCuttingType(data.CuttingType);
        period.setWastedSpaceRai(data.WastedSpaceRai);
        period.setWastedSpacePercent(data.WastedSpacePercent);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP5

    /**
     * Field for field the same copy as addModelP5, into a ModelPeriod6.
     */
    public ModelPeriod6 addModelP6(MPeriod6 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod6 period = new ModelPeriod6();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setDisease(data.Disease);
        period.setInsect(data.Insect);
        period.setWeed(data.Weed);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setGroupCutting(data.GroupCutting);
        period.setCuttingType(data.CuttingType);
        period.setWastedSpaceRai(data.WastedSpaceRai);
        period.setWastedSpacePercent(data.WastedSpacePercent);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP6

    /**
     * The addModelP6 set plus caneVarietiesTon, copied just before Suggestion.
     */
    public ModelPeriod7 addModelP7(MPeriod7 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod7 period = new ModelPeriod7();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setDisease(data.Disease);
        period.setInsect(data.Insect);
        period.setWeed(data.Weed);
        period.setEvaluationTonPerRai(data.EvaluationTonPerRai);
        period.setEvaluationTotalTon(data.EvaluationTotalTon);
        period.setGroupCutting(data.GroupCutting);
        period.setCuttingType(data.CuttingType);
        period.setWastedSpaceRai(data.WastedSpaceRai);
        period.setWastedSpacePercent(data.WastedSpacePercent);
        period.setCaneVarietiesTon(data.caneVarietiesTon);
        period.setSuggestion(data.Suggestion);
        return period;
    }//addModelP7

    /**
     * Only the header and the two cutting dates, with no evaluation or suggestion fields.
     */
    public ModelPeriod8 addModelP8(MPeriod8 data, String caneYearId, String keyRef, String plantCode) {
        ModelPeriod8 period = new ModelPeriod8();
        period.setCreateBy(data.creBy);
        period.setCreateDate("" + data.creDt);
        period.setUpdateBy(data.updBy);
        period.setUpdateDate("" + data.updDt);
        period.setCaneYearId(caneYearId);
        period.setKeyRef(keyRef);
        period.setPlantCode(plantCode);
        period.setCutStartDate(data.cutStartDate);
        period.setCutEndDate(data.cutEndDate);
        return period;
    }//addModelP8
    /**
     * Builds the local Plant row of an approved area the way FollowPlantAdapter and ViewPlantByMap
     * do, with the centre and its sines and cosines (radians) for the distance query.
     */
    public ModelPlant addModelPlant(ModelAccessLog modelAccessLog, DataSnapshot dataSnapshot, MPlant PlantArea, ArrayList<ModelMasterNormal> mZoneList) {
        // The row key is the snapshot key, not a value from inside PlantArea.
        ModelPlant modelPlant = new ModelPlant();
        modelPlant.setKeyRef(dataSnapshot.getKey());
        modelPlant.setPlantName(PlantArea.DetailPlant.PlantName);
        modelPlant.setPlantCode(PlantArea.landno);
        modelPlant.setAreaPre("" + PlantArea.DetailPlant.AreaPre);
        modelPlant.setCaneYearId(PlantArea.DetailPlant.CaneYearId);
        modelPlant.setCaneYearName(PlantArea.DetailPlant.CaneYearName);
        modelPlant.setCaneTypeId(PlantArea.DetailPlant.CaneTypeId);
        modelPlant.setCaneTypeName(PlantArea.DetailPlant.CaneTypeName);
        modelPlant.setFarmerId(PlantArea.bnm_profile.code);
        // Joins name and surname with one space. String concatenation turns a null part into the
        // text "null" instead of failing.
        modelPlant.setFarmerName(PlantArea.bnm_profile.name + " " + PlantArea.bnm_profile.surname);
        modelPlant.setResponsibleName(PlantArea.spv_profile.name + " " + PlantArea.spv_profile.surname);
        modelPlant.setZoneId(PlantArea.DetailPlant.ZoneId);
        String ZoneName = "";
        // The loop never breaks, so when ids repeat the last match wins. No match leaves ZoneName
        // as "".
        for (int i = 0; i < mZoneList.size(); i++) {
            if (mZoneList.get(i).getMasterId().equals(PlantArea.DetailPlant.ZoneId)) {
                ZoneName = mZoneList.get(i).getMasterName();
            }
        }
        modelPlant.setZoneName(ZoneName);
        modelPlant.setSoilType(PlantArea.DetailPlant.SoilType);
        modelPlant.setpHSoil(PlantArea.DetailPlant.pHSoil);
        modelPlant.setTargetProductByPlant(PlantArea.DetailPlant.TargetProductByPlant);
        modelPlant.setTargetProductByFarmer(PlantArea.DetailPlant.TargetProductByFarmer);
        modelPlant.setBnm(PlantArea.bnm);
        modelPlant.setCodeFarmer(PlantArea.bnm_profile.code);
        modelPlant.setNameFarmer(PlantArea.bnm_profile.name);
        modelPlant.setSurnameFarmer(PlantArea.bnm_profile.surname);
        modelPlant.setSpv(PlantArea.spv);
        modelPlant.setCodeUser(PlantArea.spv_profile.code);
        modelPlant.setNameUser(PlantArea.spv_profile.name);
        modelPlant.setSurnameUser(PlantArea.spv_profile.surname);
        // ActiveRole is "1" only when spv is non-null and equals the access log's key ref. A null
        // spv or any other value gives "0".
        if (PlantArea.spv != null && PlantArea.spv.equals(modelAccessLog.getKeyRef())) {
            modelPlant.setActiveRole("1");
        } else {
            modelPlant.setActiveRole("0");
        }

        String CoordinatesLat = "";
        String CoordinatesLng = "";
        ArrayList<LatLng> latLngList = new ArrayList<>();
        // Builds the LatLng list for the centre fallback and two comma-joined strings without a
        // trailing comma. For example, latitudes 14.1, 14.2 and 14.3 give "14.1,14.2,14.3". An
        // empty coordinates list leaves both strings as "".
        for (int i = 0; i < PlantArea.coordinates.size(); i++) {
            latLngList.add(new LatLng(PlantArea.coordinates.get(i).lat, PlantArea.coordinates.get(i).lng));
            if (i == PlantArea.coordinates.size() - 1) {
                CoordinatesLat = CoordinatesLat + PlantArea.coordinates.get(i).lat;
                CoordinatesLng = CoordinatesLng + PlantArea.coordinates.get(i).lng;
            } else {
                CoordinatesLat = CoordinatesLat + PlantArea.coordinates.get(i).lat + ",";
                CoordinatesLng = CoordinatesLng + PlantArea.coordinates.get(i).lng + ",";
            }
        }
        // An area without a stored centre takes the centre of its points.
        LatLng center = PlantArea.coordinatesCenter != null
                ? new LatLng(PlantArea.coordinatesCenter.lat, PlantArea.coordinatesCenter.lng)
                : getPolygonCenterPoint(latLngList);
        modelPlant.setLatitudeCenter(center.latitude);
        modelPlant.setLongitudeCenter(center.longitude);
        // The sines and cosines are stored in radians. Example: a centre latitude of 15 degrees
        // stores cos ≈ 0.9659 and sin ≈ 0.2588.
        modelPlant.setCos_lat_rad(Math.cos(Math.toRadians(center.latitude)));
        modelPlant.setSin_lat_rad(Math.sin(Math.toRadians(center.latitude)));
        modelPlant.setCos_lon_rad(Math.cos(Math.toRadians(center.longitude)));
        modelPlant.setSin_lon_rad(Math.sin(Math.toRadians(center.longitude)));
        modelPlant.setPlantType(PlantArea.PlantType);
        // A new row starts with every flood, drought, insect and disease field set to "" rather
        // than left unset.
        modelPlant.setFlood("");
        modelPlant.setCaneFloodPercent("");
        modelPlant.setDrought("");
        modelPlant.setCaneDroughtPercent("");
        modelPlant.setInsect("");
        modelPlant.setCaneInsectNumber("");
        modelPlant.setDisease("");
        modelPlant.setCaneDiseasePercent("");
        modelPlant.setLatitude(CoordinatesLat);
        modelPlant.setLongitude(CoordinatesLng);
        return modelPlant;
    }//addModelPlant
    //endregion
}
