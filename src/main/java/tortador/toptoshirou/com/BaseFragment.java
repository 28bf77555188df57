/*
 * Provides shared helpers for the fragments that extend it. These include choosing between test
 * and live backends from the "isTest" setting, reading permission flags, opening a set of local
 * database helpers, showing progress and alert dialogs, checking and formatting numeric input,
 * reverse geocoding, building map marker bitmaps, and polygon geometry such as point-in-polygon
 * tests and distance to a polygon's edges. Each preference getter re-reads SharedPreferences on
 * every call and goes through getActivity(), so it needs the fragment to be attached. The
 * function* helper fields stay null until DatabaseOpen runs. The map geometry treats latitude and
 * longitude degrees as flat x/y coordinates.
 */
package tortador.toptoshirou.com;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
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
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.ModelOther.ModelLocationZone;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base class meant to be subclassed. Its public fields and helper methods are shared state for a
 * subclass, and nothing here runs on its own except the onStop override.
 */
public class BaseFragment extends Fragment {

    //region ***************************** Firebase *****************************
    public DatabaseReference mRootRef;
    /**
     * Cached by getFirebaseStorageMaster. It holds whichever storage instance the last call picked
     * for the current test or live mode.
     */
    public FirebaseStorage storage;
    /**
     * Created on the first showProgressDialog call and reused afterwards, so the message and
     * non-cancelable setup happen only once per fragment instance.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Static, so one array is shared by every instance of every subclass, not kept per fragment.
     */
    public static byte[] DataImage;
    /**
     * Scratch handle that every preference getter overwrites. Its value only reflects the file
     * read by the most recent getter.
     */
    SharedPreferences sp;

    /**
     * Stores the chosen base address in the Url field as a side effect, then returns it with
     * "inst1/" appended. The appended segment is the same in both modes.
     */
    public String  getUrlMaster(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            Url = "https://sample-db-uat.example/";
        }else {
            Url = "https://sample-db.example/";
        }
        return Url + "inst1/";
    }//getUrlMaster

    /**
     * In test mode it opens the database at a separate explicit address; otherwise it uses the
     * default app's database. The result is also cached in mRootRef.
     */
    public DatabaseReference getFirebaseMaster(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            mRootRef = FirebaseDatabase.getInstance("https://sample-db-uat.example/").getReference();
        }else {
            mRootRef = FirebaseDatabase.getInstance().getReference();
        }
        return mRootRef;
    }

    /**
     * Same switch as getFirebaseMaster, but for storage: an explicit bucket in test mode, the
     * default bucket otherwise.
     */
    public FirebaseStorage getFirebaseStorageMaster(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            storage = FirebaseStorage.getInstance("gs://sample-storage-uat.example/");
        }else {
            storage = FirebaseStorage.getInstance();
        }
        return storage;
    }

    /**
     * Returns a plain mode key, "test" or "inst1", read from the same "isTest" flag as the backend
     * getters, so both always agree with each other.
     */
    public String getMaster(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            return "test";
        }
        return "inst1";
    }

    public boolean isTest(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        return sp.getBoolean("isTest", false);
    }

    /**
     * Defaults to true when the key has never been written, unlike isTest which defaults to false.
     */
    public boolean isViewAll(){
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        return sp.getBoolean("isViewAll", true);
    }

    /**
     * Reads the "Permission" preferences file, not "Setting". Adding is allowed by default when
     * the key is absent.
     */
    public boolean canAddMapAct(){
        sp = getActivity().getSharedPreferences("Permission", Context.MODE_PRIVATE);
        return sp.getBoolean("canAddMapAct", true);
    }

    /**
     * Approval is denied by default when the key is absent.
     */
    public boolean canApproveMap(){
        sp = getActivity().getSharedPreferences("Permission", Context.MODE_PRIVATE);
        return sp.getBoolean("canApproveMap", false);
    }
    //endregion

    //region ***************************** Permission *****************************
    boolean canApproveMap ;
    /**
     * Snapshot filled by setPermissionConfig; it does not follow later preference changes until
     * that method is called again.
     */
    boolean canAddMapAct;

    /**
     * Copies the two permission getters into fields so later checks avoid a preference read, at
     * the cost of going stale if the preferences change.
     */
    public void setPermissionConfig(){
        canApproveMap = canApproveMap();
        canAddMapAct = canAddMapAct();
    }
    //endregion

    //region ***************************** Database *****************************
    public FunctionEventLog functionEventLog;
    /**
     * Stays null until DatabaseOpen assigns it, like every function* field in this region.
     */
    public FunctionAccessLog functionAccessLog;
    public FunctionPlant functionPlant;
    public FunctionLandMeasure functionLandMeasure;
    public FunctionProjectPlant functionProjectPlant;
    public FunctionImagePlant functionImagePlant;
    public FunctionCaneYear functionCaneYear;
    public FunctionMasterNormal functionMasterNormal;
    public FunctionProfile functionProfile;

    /**
     * The eight period helpers and the three farmer period helpers are separate classes, each
     * opened on its own.
     */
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
     * Constructs every helper against the host activity first and only then calls open() on each.
     * A failing open() leaves the helpers after it constructed but not opened.
     */
    public void DatabaseOpen() {
        functionEventLog = new FunctionEventLog(getActivity());
        functionAccessLog = new FunctionAccessLog(getActivity());
        functionPlant = new FunctionPlant(getActivity());
        functionLandMeasure = new FunctionLandMeasure(getActivity());
        functionProjectPlant = new FunctionProjectPlant(getActivity());
        functionImagePlant = new FunctionImagePlant(getActivity());
        functionCaneYear = new FunctionCaneYear(getActivity());
        functionMasterNormal = new FunctionMasterNormal(getActivity());
        functionProfile = new FunctionProfile(getActivity());

        functionPeriod1 = new FunctionPeriod1(getActivity());//ช่วงที่ 1
        functionPeriod2 = new FunctionPeriod2(getActivity());//ช่วงที่ 2
        functionPeriod3 = new FunctionPeriod3(getActivity());//ช่วงที่ 3
        functionPeriod4 = new FunctionPeriod4(getActivity());//ช่วงที่ 4
        functionPeriod5 = new FunctionPeriod5(getActivity());//ช่วงที่ 5
        functionPeriod6 = new FunctionPeriod6(getActivity());//ช่วงที่ 6
        functionPeriod7 = new FunctionPeriod7(getActivity());//ช่วงที่ 7
        functionPeriod8 = new FunctionPeriod8(getActivity());//ช่วงที่ 8
        functionPeriodFarmer1 = new FunctionPeriodFarmer1(getActivity());//ช่วงที่ 1
        functionPeriodFarmer2 = new FunctionPeriodFarmer2(getActivity());//ช่วงที่ 2
        functionPeriodFarmer3 = new FunctionPeriodFarmer3(getActivity());//ช่วงที่ 3
        functionPeriodView = new FunctionPeriodView(getActivity());

        functionEventLog.open();
        functionAccessLog.open();
        functionPlant.open();
        functionLandMeasure.open();
        functionProjectPlant.open();
        functionImagePlant.open();
        functionCaneYear.open();
        functionMasterNormal.open();
        functionProfile.open();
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

    //region ***************************** Test *****************************
    public String getTitleTest(){
        // Returns the Thai label "test mode" when the test flag is set, and an empty string
        // otherwise, so callers can append it to a title without a branch.
        sp = getActivity().getSharedPreferences("Setting", Context.MODE_PRIVATE);
        if(sp.getBoolean("isTest", false)){
            return "โหมดทดสอบ";
        }
        return "";
    }
    //endregion

    //region ***************************** Function *****************************
    public void showProgressDialog() {
        // The null check makes repeated calls reuse one dialog instead of stacking new ones.
        // setCancelable(false) stops the back button from dismissing it, so a matching
        // hideProgressDialog call is required.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }//ShowProgressDialog

    /**
     * Safe to call when no dialog was ever created or it is already hidden, which lets onStop call
     * it unconditionally.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }//HideProgressDialog

    /**
     * Attaches a watcher that re-checks the field on every edit. Text that does not parse as a
     * double is cleared. The range rules are chosen by InputType, and an unknown InputType only
     * gets the parse check.
     */
    public void ValidateDecimalNumber(EditText Edt, String InputType) {
        Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The parsed value is discarded; parsing here only tests validity. On failure the
                // local s is set to empty so the range checks below see nothing and skip.
                try {
                    if (!s.toString().isEmpty()) {
                        double Number = Double.parseDouble(s.toString());
                    }
                } catch (Exception e) {
                    Edt.setText("");
                    s = "";
                }
                // Each rejection calls setText(""), which fires this watcher again with empty
                // text. Empty text passes every check, so the loop ends there. For example, "15"
                // with "pH" alerts and clears, and "-1" is rejected the same way.
                if (InputType.equals("pH")) {
                    if (!s.toString().isEmpty() && (Double.parseDouble(s.toString()) > 14 || Double.parseDouble(s.toString()) < 0)) {
                        Alert("กรอกข้อมูลไม่ถูกต้อง pH ห้ามเกิน 14");
                        Edt.setText("");
                    }
                } else if (InputType.equals("WastedSpacePercent")) {
                    if (!s.toString().isEmpty() && Double.parseDouble(s.toString()) > 99) {
                        Alert("กรอกข้อมูลห้ามเกิน 99%");
                        Edt.setText("");
                    }
                } else if (InputType.equals("GerminationPercent")) {
                    if (!s.toString().isEmpty() && Double.parseDouble(s.toString()) > 100) {
                        Alert("กรอกข้อมูลห้ามเกิน 100%");
                        Edt.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }//ValidateDecimalNumber

    /**
     * Whole numbers get grouping and no decimals, for example 1234.0 gives "1,234", while 1234.5
     * gives "1,234.50". The default locale decides the separators.
     */
    public String setFormat(double number) {
        String price = "";
        if(number % 1 == 0){
            price = String.format("%,.0f", number);
        }else {
            price = String.format("%,.2f", number);
        }
        return price;
    }

    /**
     * Shared by every field passed to setFormatNumber in this fragment. It tells the watcher
     * whether the current change came from the user or from its own setText.
     */
    boolean ChangeText = true;
    /**
     * Reformats the field with thousands separators as the user types. Any fractional part is
     * rounded away by the "%,.0f" pattern, so "1.5" becomes "2".
     */
    public void setFormatNumber(EditText Edt) {
        Edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trace for typing "12345": the flag is true, so it becomes false and the text is
                // set to "12,345". That setText fires this method again, the false branch moves
                // the cursor to the end, and the flag is reset to true for the next keystroke.
                if (!s.toString().isEmpty()) {
                    if (ChangeText) {
                        ChangeText = false;
                        double number = Double.parseDouble(s.toString().replace(",", ""));
                        Edt.setText(String.format("%,.0f", number));
                    } else {
                        // Without this step the cursor would stay where setText left it instead of
                        // following the newly inserted separators.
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
     * Checks the legacy allowed-providers setting for "gps". When GPS is missing, it shows a
     * dialog that cannot be dismissed: one button opens the system location settings, and the
     * other finishes the host activity.
     */
    public void turnLocationTrackingOn(Context context) {
        String allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (!allowedLocationProviders.contains(LocationManager.GPS_PROVIDER)) {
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
                    getActivity().finish();
                }
            });
            builder.show();
        }
    }//turnLocationTrackingOn
    //endregion

    @Override
    public void onStop() {
        // Dismisses any progress dialog so it does not stay up after the fragment stops.
        super.onStop();
        hideProgressDialog();
    }

    //region ***************************** Add Plant *****************************
    public long getAgePlant(String PlantDate){
        // Expects PlantDate as epoch milliseconds in a string. A non-numeric value makes
        // Long.parseLong throw, and that is not caught here.
        long day = 0;

        // Null or empty input leaves day at 0.
        if(PlantDate == null || PlantDate.isEmpty()){

        }else{
            Calendar c = Calendar.getInstance();
            long TimeMillisToday = c.getTimeInMillis();
            long TimePlant = Long.parseLong(PlantDate);

            // Integer division counts whole elapsed days. For example, a plant time 36 hours ago
            // gives 129,600,000 / 86,400,000 = 1. The divisor, 86,400,000, fits in an int.
            day = (TimeMillisToday - TimePlant) / (1000 * 60 * 60 * 24);
            // A plant date in the future would give a negative age, so it is clamped to 0.
            if(day < 0){
                day = 0;
            }
        }
        return day;
    }

    /**
     * Builds a new list of six fixed zones, "C1" to "C6", on every call. Each zone has a name, an
     * address, coordinates and "-" as its phone number. Callers may modify the list they get back.
     */
    public ArrayList<ModelLocationZone> getLocationZone() {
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

        // Zone C6 has the same address and coordinates as C5, so markers drawn from this list for
        // the two zones will overlap.
        ModelLocationZone data6 = new ModelLocationZone();
        data6.setZoneId("C6");
        data6.setZoneName("พระทองคำ");
        data6.setManagerName("นายสมปอง มั่นคง");
        data6.setLocationName("ถนน ชัยภูมิ - สีคิ้ว ตำบล ด่านขุนทด อำเภอ ด่านขุนทด นครราชสีมา 30210");
        data6.setLocationLatLng(new LatLng(15.200311,101.763601));
        data6.setPhoneNumber("-");
        arrayList.add(data6);

        return arrayList;
    }//getLocationZone

    /**
     * Turns the zone marker layout, with the given text in NumberTV, into a bitmap by measuring,
     * laying out and drawing the view offscreen.
     */
    public Bitmap createStoreMarkerZone(String Number) {
        View marker = getActivity().getLayoutInflater().inflate(R.layout.store_marker_zone_layout, null);
        ImageView markerImage = (ImageView) marker.findViewById(R.id.marker_image);
        TextView NumberTV = (TextView) marker.findViewById(R.id.NumberTV);
        NumberTV.setText(Number);
        markerImage.setBackgroundResource(R.drawable.bg_circle_white);
        // UNSPECIFIED lets the view take its natural content size. Without measure and layout the
        // measured size stays 0, and Bitmap.createBitmap rejects a zero width or height.
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }//createStoreMarkerZone

    /**
     * Same offscreen render as createStoreMarkerZone, using the home marker layout with no text to
     * set.
     */
    public Bitmap createStoreMarkerPlace() {
        View marker = getActivity().getLayoutInflater().inflate(R.layout.store_marker_home, null);
        marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }//createStoreMarkerPlace

    /**
     * Ray-casting test: counts how many polygon edges a ray cast east from the point crosses,
     * using rayCrossesSegment for each edge.
     */
    public boolean pointInPolygon(LatLng point, Polygon polygon) {
        Log.i("Intop", point + "," + polygon);
        List<LatLng> polyPoints = polygon.getPoints();
        polyPoints.remove(polyPoints.size() - 1); // Remove the last point that is added automatically by getPoints()

        // Count how many polygon edges a ray from the point crosses; an odd count means inside
        int intersections = 0;
        // next is incremented before use, so vertex i pairs with vertex i+1. The last vertex wraps
        // to index 0, so for four vertices the edges are (0,1), (1,2), (2,3) and (3,0).
        int next = 0;
        for (LatLng LatLng : polyPoints) {
            next++;
            boolean ll = rayCrossesSegment(point, LatLng, polyPoints.get(next >= polyPoints.size() ? 0 : next));
            if (ll) intersections++;
        }
        // For example, a point inside a convex polygon crosses exactly one edge, so the count is 1
        // and the result is true. A point outside crosses 0 or 2 edges.
        return intersections % 2 == 1;

    }

    /**
     * Decides whether a ray cast east from point, toward increasing longitude, crosses segment
     * a-b, with longitude as x and latitude as y.
     */
    public boolean rayCrossesSegment(LatLng point, LatLng a, LatLng b) {
        double px = point.longitude;
        double py = point.latitude;
        double ax = a.longitude;
        double ay = a.latitude;
        double bx = b.longitude;
        double by = b.latitude;
        // Swaps the endpoints so a is the lower one (ay <= by); the span and slope checks below
        // depend on that order.
        if (ay > by) {
            ax = b.longitude;
            ay = b.latitude;
            bx = a.longitude;
            by = a.latitude;
        }
        // alter longitude to cater for 180 degree crossings
        if (px < 0 || ax < 0 || bx < 0) {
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


        // Compares the slope from a to the point (red) with the slope of the edge (blue). Example
        // with edge a=(0,0), b=(2,2): for point (0.5,1), red is 2 and blue is 1, so it returns
        // true because the point is west of the edge. For point (1.5,1), red is 0.67, so it
        // returns false.
        double red = (ax != px) ? ((py - ay) / (px - ax)) : Double.POSITIVE_INFINITY;
        double blue = (ax != bx) ? ((by - ay) / (bx - ax)) : Double.POSITIVE_INFINITY;
        return (red >= blue);
    }

    /**
     * Returns the center of the bounding box around all points, not the area centroid. For an
     * L-shaped polygon this center can fall outside the shape.
     */
    public static LatLng getPolygonCenterPoint(ArrayList<LatLng> polygonPointsList) {
        LatLng centerLatLng = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < polygonPointsList.size(); i++) {
            builder.include(polygonPointsList.get(i));
        }
        LatLngBounds bounds = builder.build();
        centerLatLng = bounds.getCenter();

        return centerLatLng;
    }//getPolygonCenterPoint

    /**
     * Returns the smallest distance from the point to any edge between consecutive stored points,
     * scaled by the constant in distanceFromPolyline. Unlike pointInPolygon, there is no
     * wrap-around edge from the last point back to the first.
     */
    public double checkDistance(Polygon polygon, LatLng LatLng) {
        ArrayList<Double> ArrDistance = new ArrayList<Double>();
        // With fewer than two points the loop never runs, and the get(0) below throws on the empty
        // list.
        for (int i = 0; i < polygon.getPoints().size() - 1; i++) {

            double y=LatLng.latitude; //y point
            double x=LatLng.longitude; //x point

            // Latitude is used as "x" and longitude as "y" for both the point and the edge ends.
            // The swap is the same on both sides, so the distance is unaffected.
            double fromX = polygon.getPoints().get(i).latitude;  //square point X1
            double fromY = polygon.getPoints().get(i).longitude;  //square point Y1
            double toX = polygon.getPoints().get(i + 1).latitude;    //square point X2
            double toY = polygon.getPoints().get(i + 1).longitude;    //square point Y2

            ArrDistance.add(distanceFromPolyline(y, x, fromX, fromY, toX, toY));
        }
        // Sorting ascending puts the minimum at index 0. A single pass keeping the minimum would
        // give the same value.
        Collections.sort(ArrDistance);

        return ArrDistance.get(0);
    }//checkDistance

    /**
     * Projects the point onto the line through the segment and clamps the projection to the
     * segment, so the result is the distance to the nearest point on the segment.
     */
    private double distanceFromPolyline(double ptx, double pty, double lx1, double ly1, double lx2, double ly2) {
        double dx = lx2 - lx1;
        double dy = ly2 - ly1;
        double lengthSquared = dx * dx + dy * dy;
        // a zero-length segment is measured from its start point
        double u = lengthSquared != 0 ? ((ptx - lx1) * dx + (pty - ly1) * dy) / lengthSquared : -1;

        // Example with segment (0,0)-(2,0): the point (1,1) gives u = 2/4 = 0.5, so the foot is
        // (1,0) at distance 1. The point (3,1) gives u = 1.5, clamped to the end (2,0), at
        // distance √2.
        double intersectX, intersectY;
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

        dx = ptx - intersectX;
        dy = pty - intersectY;
        // The planar distance in degrees is multiplied by this fixed factor before returning.
        return Math.sqrt(dx * dx + dy * dy) * 110684.1893;
    }//distanceFromPolyline
    //endregion

    //region ***************************** Add Measure Plant *****************************
    float length = 700;
    /**
     * Map display settings (zoom, stroke widths, fill alpha) and thresholds, which subclasses can
     * change per instance.
     */
    public float ZoomLevel = 15.5f;
    public float StrokeWidthNomal = 2f;
    public float StrokeWidthSearch = 10;
    public int Alpha = 140;
    public int RoleDistance = 10;
    public int AccuracyBase = 10;
    /**
     * Request codes 101 to 105 are distinct, so results for camera upload, file upload, plant
     * search, farmer home search and flood reload can be told apart.
     */
    public final int RC_UPLOAD_CAMERA = 101;
    public final int RC_UPLOAD_FILE = 102;
    public final int FIND_PLANT = 103;
    public final int FIND_FarmerHome = 104;
    public final int RELOAD_Flood = 105;
    /**
     * REQUEST_CAMERA is an instance field set to 0, unlike the final request codes above it.
     */
    public int REQUEST_CAMERA = 0;

    /**
     * Takes a 1-based condition code: it shows the matching icon in the image and returns the Thai
     * and English label for that condition.
     */
    public String GetCondNameAndSetImage(int Cond, int Hour, ImageView image, Activity act) {
        // Converts the code to a 0-based index into Arr, so 1 gives "Clear" and 12 gives "Very
        // hot".
        Cond -= 1;
        ArrayList<String> Arr = new ArrayList<>();
        Arr.add("ท้องฟ้าแจ่มใส (Clear)");
        Arr.add("มีเมฆบางส่วน (Partly cloudy)");
        Arr.add("เมฆเป็นส่วนมาก (Cloudy)");
        Arr.add("มีเมฆมาก (Overcast)");
        Arr.add("ฝนตกเล็กน้อย (Light rain)");
        Arr.add("ฝนปานกลาง (Moderate rain)");
        Arr.add("ฝนตกหนัก (Heavy rain)");
        Arr.add("ฝนฟ้าคะนอง (Thunderstorm)");
        Arr.add("อากาศหนาวจัด (Very cold)");
        Arr.add("อากาศหนาว (Cold)");
        Arr.add("อากาศเย็น (Cool)");
        Arr.add("อากาศร้อนจัด (Very hot)");
        // Indexes 8 to 10, the three cold labels, keep this default icon.
        int drawableResourceId = R.drawable.ic_condition_cold;
        if (Cond == 0) {
            // Hours 18 to 23 and 0 to 5 count as night, but only the clear and partly cloudy
            // conditions have night icons. For example, Cond 1 at Hour 20 picks the night clear
            // icon.
            if (Hour >= 18 || Hour < 6) {
                drawableResourceId = R.drawable.ic_condition_clear_n;
            } else {
                drawableResourceId = R.drawable.ic_condition_clear;
            }
        } else if (Cond == 1) {
            if (Hour >= 18 || Hour < 6) {
                drawableResourceId = R.drawable.ic_condition_partly_cloudy_n;
            } else {
                drawableResourceId = R.drawable.ic_condition_partly_cloudy;
            }
        } else if (Cond == 2) {
            drawableResourceId = R.drawable.ic_condition_cloudy;
        } else if (Cond == 3) {
            drawableResourceId = R.drawable.ic_condition_overcast;
        } else if (Cond == 4) {
            drawableResourceId = R.drawable.ic_condition_light_rain;
        } else if (Cond == 5) {
            drawableResourceId = R.drawable.ic_condition_moderate_rain;
        } else if (Cond == 6) {
            drawableResourceId = R.drawable.ic_condition_heavy_rain;
        } else if (Cond == 7) {
            drawableResourceId = R.drawable.ic_condition_thunderstorm;
        } else if (Cond == 8 || Cond == 9 || Cond == 10) {
            // cold conditions keep the default cold icon
        } else if (Cond == 11) {
            drawableResourceId = R.drawable.ic_condition_very_hot;
        } else {
            // An unknown code clears the icon resource. The Arr.get below then throws, because the
            // index is outside 0 to 11.
            drawableResourceId = 0;
        }
        // The icon is passed as Glide's placeholder drawable.
        Glide.with(act).load("").placeholder(drawableResourceId).centerCrop().into(image);
        // The label list is rebuilt on every call, and its order must match the icon branches
        // above.
        return Arr.get(Cond);
    }//GetCondNameAndSetImage
    /**
     * Reverse-geocodes one address for the point and joins its sub-locality, locality, admin area
     * and postal code. Missing or empty parts are skipped.
     */
    public String GetGeocoder(LatLng LatLng) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        boolean isNetwork = isNetworkAvailable();
        String city = "";
        String state = "";
        String postalCode = "";
        String subLocality = "";
        // With no active connection the lookup is skipped, and the result is an empty string.
        if (isNetwork) {
            try {
                // Any exception from the lookup is swallowed below, and parts already filled stay
                // as they are.
                addresses = geocoder.getFromLocation(LatLng.latitude, LatLng.longitude, 1); // 1 = max number of results
                if (addresses.size() > 0) {
                    // Each non-empty part except the postal code gets a trailing space. For
                    // example, sub-locality "A", no locality, admin area "B" and postal code "123"
                    // give "A B 123".
                    state = String.format(addresses.get(0).getAdminArea() == null || addresses.get(0).getAdminArea().toString().isEmpty() ? "" : addresses.get(0).getAdminArea().toString() + " ");
                    city = String.format(addresses.get(0).getLocality() == null || addresses.get(0).getLocality().toString().isEmpty() ? "" : addresses.get(0).getLocality().toString() + " ");
                    subLocality = String.format(addresses.get(0).getSubLocality() == null || addresses.get(0).getSubLocality().toString().isEmpty() ? "" : addresses.get(0).getSubLocality().toString() + " ");
                    postalCode = String.format(addresses.get(0).getPostalCode() == null || addresses.get(0).getPostalCode().toString().isEmpty() ? "" : addresses.get(0).getPostalCode().toString());
                }

            } catch (Exception e) {

            }
        }
        return subLocality + city + state + postalCode;

    }//GetGeocoder
    /**
     * Reports true only when there is an active network and it is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }//isNetworkAvailable
    /**
     * Shows a fixed load-failure alert. The OK handler is empty, so the button only closes the
     * dialog.
     */
    public void NetWorkError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("แจ้งเตือน");
        alertDialog.setMessage("โหลดข้อมูลล้มเหลว กรุณาตรวจสอบสัญญาณอินเทอร์เน็ต");
        alertDialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }//NetWorkError
    /**
     * Compresses the image to fit within 500 by 500 pixels at quality 100. It returns null when
     * compression throws, so callers must check for null.
     */
    public Bitmap reSize(File file) {
        Bitmap bMap = null;
        try {
            bMap = new Compressor(getActivity())
                    .setMaxWidth(500)
                    .setMaxHeight(500)
                    .setQuality(100)
                    .compressToBitmap(file);
        } catch (Exception e) {
        }
        return bMap;
    }//reSize
    /**
     * Makes sure the photo directory exists on external storage. When image is null it returns a
     * File pointing at "original.jpg" in that directory; otherwise it returns the given file
     * unchanged. The file itself is not created here.
     */
    public static File createTempFile(File image) {
        File takePhotoDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/app.sample.example");
        if (!(takePhotoDirectory.exists() && takePhotoDirectory.isDirectory()))
            takePhotoDirectory.mkdirs();

        if (image == null) {
            image = new File(takePhotoDirectory, "original.jpg");
        }
        return image;
    }//createTempFile
    /**
     * General alert with a fixed title and an OK button that only closes it. ValidateDecimalNumber
     * uses it for its range messages.
     */
    public void Alert(String Massage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("แจ้งเตือน");
        alertDialog.setMessage(Massage);
        alertDialog.setPositiveButton("ตกลง", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }//Alert
    /**
     * Empty until getUrlMaster runs, and overwritten by each call to it.
     */
    public String Url = "";
    //endregion

    public LatLng LatLngCompany = new LatLng(14.927131, 101.622712);
}
