/*
 * Robolectric tests for the plot and farmer lists, the plot detail and edit screens, the
 * notify-area list, the photo viewer, the home map menu, the follow screen and the pre-planting
 * list. Before each test, setUp calls resetForTests on FirebaseDatabase and makes AsyncTask bodies
 * run inline. It also writes an access-log user, two cane years and a zone master row into the
 * local tables. The static helpers build plots, start activities from key and value extras, drain
 * the main looper, and read views, dialogs and the toolbar search box. They can also read a
 * database path back synchronously. The helpers are package-private, so other tests in this
 * package can reach them.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Polygon;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.LandMeasure.InputLandMeasure;
import tortador.toptoshirou.com.LandMeasure.LandMeasureConfirm;
import tortador.toptoshirou.com.LandMeasure.PlantNotifyReview;

/** The plot and farmer lists and the plot screens, as the officer of seed.json uses them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * The Robolectric application context, used by every local table helper in these tests.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseDatabase.resetForTests();
        // Runnable::run executes each AsyncTask body on the calling thread. Background loads
        // therefore finish during the next idle rather than on a thread pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FunctionAccessLog a = new FunctionAccessLog(c);
        a.open();
        ModelAccessLog m = new ModelAccessLog();
        m.setKeyRef("officer01");
        m.setUserName("officer");
        m.setPassword("1234");
        // User type 201 in zone C1; every plot built by plant() uses the same zone.
        m.setUserTypeId("201");
        m.setZoneId("C1");
        a.insert(m);
        FunctionCaneYear y = new FunctionCaneYear(c);
        y.open();
        // Only 2324 is marked active ("1"), and it is also the year plant() gives each plot.
        y.insert(year("2223", "0"));
        y.insert(year("2324", "1"));
        FunctionMasterNormal n = new FunctionMasterNormal(c);
        n.open();
        // The zone master row that names C1 for production year 2324.
        ModelMasterNormal z = new ModelMasterNormal();
        z.setMasterKey("zone");
        z.setMasterId("C1");
        z.setMasterName("เขต 1");
        z.setProductionYearCode("2324");
        n.insert(z);
    }

    private static ModelCaneYear year(String id, String active) {
        ModelCaneYear y = new ModelCaneYear();
        y.setMasterId(id);
        y.setMasterName("ปีพศ." + id);
        y.setActive(active);
        return y;
    }

    /**
     * Builds an active plot (ActiveRole "1") of cane type 103 in year 2324 and zone C1, with 5.25
     * as its pre-area. The latitude and longitude strings are parallel comma lists that pair into
     * three corners: (14.0201, 99.5301), (14.0201, 99.5331) and (14.0231, 99.5331). The list test
     * checks that these draw as one polygon.
     */
    static ModelPlant plant(String key, String code, String farmerId) {
        ModelPlant p = new ModelPlant();
        p.setKeyRef(key);
        p.setPlantCode(code);
        p.setFarmerId(farmerId);
        p.setCaneYearId("2324");
        p.setZoneId("C1");
        p.setAreaPre("5.25");
        p.setActiveRole("1");
        p.setCaneTypeId("103");
        p.setLatitude("14.0201,14.0201,14.0231");
        p.setLongitude("99.5301,99.5331,99.5331");
        return p;
    }

    /**
     * Runs every task queued on the main looper, including posted UI work and the callbacks of
     * AsyncTasks that now run inline.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads extras as key and value pairs, so PLOT's twelve strings become six extras. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key. setup() runs create, start and
     * resume, then the looper is drained so the first loads are done before the activity is
     * returned.
     */
    static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message view of the most recently shown dialog. It throws NullPointerException if
     * no dialog has been shown or that dialog has no message view.
     */
    static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Finds the search action view through the appcompat action_bar toolbar. The screen must
     * already have inflated the action_search item.
     */
    static SearchView search(Activity a) {
        Toolbar bar = a.findViewById(androidx.appcompat.R.id.action_bar);
        return (SearchView) bar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** A real SearchView never submits empty text; the screens' listener is called as it would be. */
    static void submitEmpty(SearchView sv) throws Exception {
        // The listener sits in a private field of the appcompat SearchView, so it is read by
        // reflection. A rename of that field in the library would break this helper.
        Field f = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        f.setAccessible(true);
        ((SearchView.OnQueryTextListener) f.get(sv)).onQueryTextSubmit("");
        idle();
    }

    /**
     * getChildAt indexes only children that are laid out, so this works only for rows already on
     * screen and returns a null row otherwise.
     */
    static View row(ViewGroup list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * The listener writes into a one-element array because an anonymous class can only capture
     * effectively final locals. The value is set during idle, so the result is null if the path
     * holds nothing or the callback has not run.
     */
    static Object read(String path) {
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot s) {
                out[0] = s.getValue();
            }

            @Override
            public void onCancelled(DatabaseError e) {
            }
        });
        idle();
        return out[0];
    }

    @Test
    public void listPlantSearchesAndReturnsTheTappedPlot() throws Exception {
        FunctionPlant f = new FunctionPlant(c);
        f.open();
        f.insert(plant("plot2324a", "01-1000012345-0001", "1000012345"));
        f.insert(plant("plot2324b", "01-1000067890-0001", "1000067890"));
        ListPlant a = start(ListPlant.class);
        // With two plots inserted the count reads two. The second row's lite map shows one polygon
        // for that plot's three corners.
        assertEquals("2 รายการ", text(a, R.id.CountTV));
        MapView map = (MapView) row(a.findViewById(R.id.ListGV), 1, R.id.lite_listrow_map);
        assertEquals(1, map.getReadyMap().getPolygons().size());

        // An empty submission shows an alert asking for a plot or farmer code instead of
        // searching.
        submitEmpty(search(a));
        assertEquals("กรุณาป้อนรหัสแปลงหรือรหัสชาวไร่ ก่อนการกดค้นหา", alertMessage());

        // Searching by the second farmer's id leaves one row, so row 0 is plot2324b.
        search(a).setQuery("1000067890", true);
        idle();
        assertEquals("1 รายการ", text(a, R.id.CountTV));
        row(a.findViewById(R.id.ListGV), 0, R.id.ItemCV).performClick();
        // Tapping the row finishes with result code 103, the same request code the home screen
        // uses for its plot search. The result carries the plot code, year and zone.
        assertEquals(103, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("01-1000067890-0001", r.getStringExtra("PlantCode"));
        assertEquals("2324", r.getStringExtra("CaneYearId"));
        assertEquals("C1", r.getStringExtra("ZoneId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void listFarmerSearchesDialsAndReturnsTheFarmerHome() {
        FunctionProfile f = new FunctionProfile(c);
        f.open();
        // Each row holds key, code, phone and role. The count of two below shows the role-201
        // officer is left out. The second farmer's phone is empty.
        String[][] rows = {{"farmer01", "1000012345", "0812345678", "301"}, {"farmer02", "1000067890", "", "302"}, {"officer01", "5001", "", "201"}};
        for (String[] r : rows) {
            ModelProfile p = new ModelProfile();
            p.setKeyRef(r[0]);
            p.setCode(r[1]);
            p.setFirstName("ชื่อ" + r[1]);
            p.setLastName("ไร่อ้อย");
            p.setPhoneNumber(r[2]);
            p.setMrole(r[3]);
            f.insert(p);
        }
        ListFarmer a = start(ListFarmer.class);
        assertEquals("2 รายการ", text(a, R.id.CountTV));
        ViewGroup list = a.findViewById(R.id.ListGV);
        // The first row's call button starts ACTION_DIAL with the number as a tel: URI.
        row(list, 0, R.id.CallPhoneCV).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0812345678", dial.getDataString());

        search(a).setQuery("1000067890", true);
        idle();
        assertEquals("1 รายการ", text(a, R.id.CountTV));
        // With an empty phone number, the same button shows an alert instead of dialing.
        row(list, 0, R.id.CallPhoneCV).performClick();
        idle();
        assertEquals("ไม่พบเบอร์", alertMessage());
        // The home button finishes with result 104 and returns the farmer's key as Bnm.
        row(list, 0, R.id.HomeCV).performClick();
        assertEquals(104, shadowOf(a).getResultCode());
        assertEquals("farmer02", shadowOf(a).getResultIntent().getStringExtra("Bnm"));
    }

    /**
     * Key and value pairs for the plot screens, consumed two at a time by start.
     */
    static final String[] PLOT = {"KeyRef", "plot2324a", "CaneYearId", "2324", "CaneYearName", "2566/67",
            "PlantCode", "01-1000012345-0001", "Area", "5.25", "ZoneName", "เขต 1"};

    @Test
    public void detailPlantShowsTheSeededPlotAndOpensItsPhoto() {
        // This test writes only the image path. The pH, area, period and fertilizer values checked
        // below therefore come from data already stored for plot2324a.
        FirebaseDatabase.getInstance().getReference().child("inst1/tx/2324/areas/plot2324a/DetailPlant/Image").setValue("file:///plot.jpg");
        DetailPlant a = start(DetailPlant.class, PLOT);
        // The loading overlay is gone only once the load has finished, so the fields can be read
        // after this check.
        assertEquals(View.GONE, a.findViewById(R.id.LoadViewRL).getVisibility());
        assertEquals("01-1000012345-0001", text(a, R.id.PlantCodeTV));
        assertEquals("สมหญิง ไร่อ้อย", text(a, R.id.FarmerNameTV));
        assertEquals("6.5", text(a, R.id.pHSoilTV));
        assertEquals("5.25", text(a, R.id.AreaTV));
        assertEquals("งวด2", text(a, R.id.periodEvaluationTV));
        assertEquals("50 กก./ไร่", text(a, R.id.amountFertilizerRound1TV));

        ViewGroup images = a.findViewById(R.id.ImagePlantRCV);
        // The first image row is the area-measurement photo. Tapping it starts PhotoPreView with
        // the stored path as ImageUrl.
        assertEquals("วัดพื้นที่", ((TextView) row(images, 0, R.id.NameTV)).getText().toString());
        row(images, 0, R.id.ImageIV).performClick();
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoPreView.class.getName(), photo.getComponent().getClassName());
        assertEquals("file:///plot.jpg", photo.getStringExtra("ImageUrl"));
    }

    @Test
    public void editDetailPlantRefusesPhOver14AndSavesToTheStandInAndThePlantTable() {
        FunctionPlant f = new FunctionPlant(c);
        f.open();
        // The local row is needed so the save's copy of the target yield can be read back below.
        f.insert(plant("plot2324a", "01-1000012345-0001", "1000012345"));
        EditDetailPlant a = start(EditDetailPlant.class, PLOT);
        assertEquals(View.GONE, a.findViewById(R.id.LoadViewRL).getVisibility());
        EditText ph = a.findViewById(R.id.pHSoilEdt);
        assertEquals("6.5", ph.getText().toString());

        // A pH of 15 is refused at once with an alert and the field is cleared. A save with the
        // empty field then marks it with an error and leaves the stored pH at 6.5.
        ph.setText("15");
        idle();
        assertEquals("กรอกข้อมูลไม่ถูกต้อง pH ห้ามเกิน 14", alertMessage());
        assertEquals("", ph.getText().toString());
        a.findViewById(R.id.SaveBtn).performClick();
        idle();
        assertEquals("กรุณากรอกpH ของดิน", ph.getError().toString());
        assertEquals("6.5", read("inst1/tx/2324/areas/plot2324a/DetailPlant/pHSoil"));

        // A valid save writes pH, target yield and the officer's key as updBy, copies the target
        // yield into the local plant row, shows a toast and finishes.
        ph.setText("7");
        ((EditText) a.findViewById(R.id.TargetProductByPlantEdt)).setText("13");
        a.findViewById(R.id.SaveBtn).performClick();
        idle();
        assertEquals("7", read("inst1/tx/2324/areas/plot2324a/DetailPlant/pHSoil"));
        assertEquals("13", read("inst1/tx/2324/areas/plot2324a/DetailPlant/TargetProductByPlant"));
        assertEquals("officer01", read("inst1/tx/2324/areas/plot2324a/DetailPlant/updBy"));
        assertEquals("13", f.getModelByCaneYearIdAndKeyRef("2324", "plot2324a").getTargetProductByPlant());
        assertEquals("อัพเดท เรียบร้อยแล้ว", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /**
     * Depth-first search that returns the first EditText under the view, or null when there is
     * none. The remove dialog's input is found by its type rather than by an id.
     */
    static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Types into the dialog Remove shows and confirms it. */
    static void confirmRemove(View removeButton, String typed) {
        removeButton.performClick();
        idle();
        // The latest dialog must be the one Remove just opened. The cast to the appcompat
        // AlertDialog gives access to its positive button.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        editIn(d.getWindow().getDecorView()).setText(typed);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listPlantNotifyListsFiltersAndRemovesARecord() {
        FunctionProfile f = new FunctionProfile(c);
        f.open();
        ModelProfile me = new ModelProfile();
        me.setKeyRef("officer01");
        me.setCode("5001");
        me.setMrole("201");
        f.insert(me);
        // creBy is set to the officer's profile code 5001. That same code is later written as
        // removeBy.
        FirebaseDatabase.getInstance().getReference().child("inst1/tx/2324/notifyAreas/notify2324a/creBy").setValue("5001");
        ListPlantNotify a = start(ListPlantNotify.class);
        RecyclerView list = a.findViewById(R.id.notifyAreasRCV);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("เลขที่จดแจ้ง N2324-0001", ((TextView) row(list, 0, R.id.notifyNo)).getText().toString());

        // The edit area opens the review screen with the record's key.
        row(list, 0, R.id.editLL).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PlantNotifyReview.class.getName(), edit.getComponent().getClassName());
        assertEquals("notify2324a", edit.getStringExtra("keyRef"));
        a.findViewById(R.id.addNotifyAreaFAB).performClick();
        // The add button starts a view of a web address that carries a tk= token.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://app.farmportal.example/#/notify-noauth?tk="));

        ((Spinner) a.findViewById(R.id.selectTypeSP)).setSelection(2);
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        ((Spinner) a.findViewById(R.id.selectTypeSP)).setSelection(0);
        idle();
        // An unknown farmer id empties the list, and the matching id brings the record back for
        // the removal steps.
        search(a).setQuery("1000099999", true);
        assertEquals(0, list.getAdapter().getItemCount());
        search(a).setQuery("1000012345", true);
        idle();

        // A wrong notify number is refused with a toast and removeBy stays unset. The right number
        // writes the officer's code and a positive removeDt timestamp, and the row disappears.
        confirmRemove(row(list, 0, R.id.removeLL), "N2324-9999");
        assertEquals("รหัสผิด กรุณาตรวจสอบ!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, read("inst1/tx/2324/notifyAreas/notify2324a/removeBy"));
        confirmRemove(row(list, 0, R.id.removeLL), "N2324-0001");
        assertEquals("5001", read("inst1/tx/2324/notifyAreas/notify2324a/removeBy"));
        assertTrue((Long) read("inst1/tx/2324/notifyAreas/notify2324a/removeDt") > 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void photoPreViewDownloadsTheShownPhoto() throws Exception {
        // A real 8 by 8 JPEG in the cache directory gives the viewer a file it can decode.
        File jpg = new File(c.getCacheDir(), "plot.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The wait below ends as soon as this static is non-null, so it is cleared first. A value
        // left over from an earlier test would otherwise end the wait too early.
        BaseActivity.DataImage = null;
        PhotoPreView a = start(PhotoPreView.class, "ImageUrl", jpg.getAbsolutePath());
        StartSupport.idleUntil(() -> BaseActivity.DataImage != null);
        Toolbar bar = a.findViewById(androidx.appcompat.R.id.action_bar);
        // The download action is fired directly through the toolbar menu.
        bar.getMenu().performIdentifierAction(R.id.action_download, 0);
        idle();
        String saved = alertMessage();
        assertTrue(saved, saved.startsWith("บันทึกลงเครื่องสำเร็จ เก็บไว้ใน :"));
        // The saved path is the text after the first colon of the message, and that file must be
        // non-empty.
        assertTrue(new File(saved.substring(saved.indexOf(':') + 1)).length() > 0);
    }

    /**
     * Matches a menu entry by its exact title and returns null when nothing matches.
     */
    static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) return menu.getItem(i);
        }
        return null;
    }

    @Test
    public void homeOpensTheListsFocusesThePlotListPlantReturnsAndOffersThePlotDetails() {
        // A current sign-in time keeps the home screen from opening its password dialog.
        c.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong("authenticationDate", System.currentTimeMillis()).commit();
        FunctionPlant f = new FunctionPlant(c);
        f.open();
        ModelPlant p = plant("plot2324a", "01-1000012345-0001", "1000012345");
        p.setZoneName("เขต 1");
        f.insert(p);
        MainActivity home = start(MainActivity.class);
        // MenuBuilder lets the options menu be built and its items selected without a real
        // toolbar.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(item(menu, "ค้นหาชาวไร่"));
        // The farmer list is started for a result with request code 104, the code ListFarmer
        // returns on a home tap.
        ShadowActivity.IntentForResult farmers = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ListFarmer.class.getName(), farmers.intent.getComponent().getClassName());
        assertEquals(104, farmers.requestCode);
        home.onOptionsItemSelected(item(menu, "รายการจดแจ้งพื้นที่"));
        assertEquals(ListPlantNotify.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(item(menu, "แปลงก่อนปลูก"));
        assertEquals(ListPlantPre.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.onOptionsItemSelected(item(menu, "ค้นหาแปลง"));
        ShadowActivity.IntentForResult find = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(103, find.requestCode);
        // ListPlant is built from the exact intent home started. Its result code and intent are
        // then handed back with receiveResult, as a device would do on return.
        ListPlant list = Robolectric.buildActivity(ListPlant.class, find.intent).setup().get();
        idle();
        row(list.findViewById(R.id.ListGV), 0, R.id.ItemCV).performClick();
        shadowOf(home).receiveResult(find.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        GoogleMap map = ((MapView) home.findViewById(R.id.mMapView)).getReadyMap();
        // The focus outline is the last polygon, drawn at z-index 100 over the same points as the
        // plot's own polygon, which is the first one.
        Polygon focus = map.getPolygons().get(map.getPolygons().size() - 1);
        assertEquals(100f, focus.getZIndex(), 0f);
        assertEquals(map.getPolygons().get(0).getPoints(), focus.getPoints());

        // Clicking the plot opens a list of actions. The last entry is the edit action, and the
        // one before it starts DetailPlant with the plot's zone name and key.
        map.performPolygonClick(map.getPolygons().get(0));
        idle();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int last = actions.getCount() - 1;
        assertEquals("แก้ไขรายละเอียดแปลง", actions.getItemAtPosition(last));
        actions.performItemClick(null, last - 1, last - 1);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailPlant.class.getName(), detail.getComponent().getClassName());
        assertEquals("เขต 1", detail.getStringExtra("ZoneName"));
        assertEquals("plot2324a", detail.getStringExtra("KeyRef"));
        home.onOptionsItemSelected(item(menu, "ติดตามแปลง"));
        assertEquals(FollowPlant.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The follow-plot entry leaves home finishing.
        assertTrue(home.isFinishing());
    }

    @Test
    public void followPlantFiltersByStatusAndLoadsAnApprovedPlotIntoThePlantTable() {
        FollowPlant a = start(FollowPlant.class);
        RecyclerView list = a.findViewById(R.id.ListRCV);
        // Three recent records are shown at first. Status index 1 leaves one record, whose load
        // button is hidden.
        assertEquals("3 รายการ ล่าสุด", text(a, R.id.CountTV));
        ((Spinner) a.findViewById(R.id.approveSP)).setSelection(1);
        idle();
        assertEquals("1 รายการ ล่าสุด", text(a, R.id.CountTV));
        assertEquals(View.GONE, row(list, 0, R.id.LoadBtn).getVisibility());
        ((Spinner) a.findViewById(R.id.approveSP)).setSelection(2);
        idle();
        int i = 0;
        while (!"01-1000012345-0001".equals(((TextView) row(list, i, R.id.PlantCodeTV)).getText().toString())) i++;
        row(list, i, R.id.ItemCV).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewPlantByMap.class.getName(), map.getComponent().getClassName());
        assertEquals("plot2324a", map.getStringExtra("KeyRef"));

        // Loading copies the approved plot into the local table with farmer id, zone name and
        // active role "1", and then hides the button.
        row(list, i, R.id.LoadBtn).performClick();
        idle();
        assertEquals("โหลดข้อมูลเรียบร้อย", alertMessage());
        assertEquals(View.GONE, row(list, i, R.id.LoadBtn).getVisibility());
        // An anonymous subclass with an instance initializer opens the helper before the lookup,
        // all in one expression.
        ModelPlant p = new FunctionPlant(c) {{ open(); }}.getModelByCaneYearIdAndKeyRef("2324", "plot2324a");
        assertEquals("01-1000012345-0001", p.getPlantCode());
        assertEquals("1000012345", p.getFarmerId());
        assertEquals("เขต 1", p.getZoneName());
        assertEquals("1", p.getActiveRole());
    }

    @Test
    public void listPlantPreOpensLandMeasureConfirmWhichShowsThePlotAndGoesOnToMeasure() {
        // One pre-planting record is listed. An unknown farmer id empties the list and the
        // matching id restores it.
        ListPlantPre a = start(ListPlantPre.class);
        assertEquals("1 รายการ", text(a, R.id.CountTV));
        search(a).setQuery("1000099999", true);
        assertEquals("0 รายการ", text(a, R.id.CountTV));
        search(a).setQuery("1000012345", true);
        idle();
        assertEquals("1 รายการ", text(a, R.id.CountTV));
        row(a.findViewById(R.id.ListGV), 0, R.id.ItemCV).performClick();
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(LandMeasureConfirm.class.getName(), confirm.getComponent().getClassName());
        assertEquals("2324", confirm.getStringExtra("CaneYearId"));
        assertEquals("pre2324a", confirm.getStringExtra("KeyRef"));

        // The confirm screen is built from the intent the list started, so it receives the same
        // year and key.
        LandMeasureConfirm m = Robolectric.buildActivity(LandMeasureConfirm.class, confirm).setup().get();
        idle();
        assertEquals("1000012345", text(m, R.id.FarmerIdTV));
        // The area is shown with three decimals.
        assertEquals("3.200", text(m, R.id.AreaTV));
        assertEquals(1, ((MapView) m.findViewById(R.id.mMapView)).getReadyMap().getPolygons().size());
        m.findViewById(R.id.ConfirmBtn).performClick();
        Intent measure = shadowOf(m).getNextStartedActivity();
        assertEquals(InputLandMeasure.class.getName(), measure.getComponent().getClassName());
        // Confirm passes the whole plot on as a parcelable ModelPlant, still keyed pre2324a.
        assertEquals("pre2324a", ((ModelPlant) measure.getParcelableExtra("ModelPlant")).getKeyRef());
    }
}
