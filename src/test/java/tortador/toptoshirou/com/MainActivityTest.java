/*
 * Tests the map home screen against local tables and the in-memory Firebase database. It covers
 * plots drawn as tagged polygons, logout, results returned from the plot and farmer lists, the
 * filter and layer sheets, location permissions and the stale-password check. The login and plant
 * helpers write the rows MainActivity reads when it is created, so they must run before start
 * builds the activity. start then drains the main looper so the map has loaded. map returns the
 * ready GoogleMap from the MapView so tests can inspect its polygons, camera, map type and
 * overlays.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Polygon;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The map home: plots, filters, layers and the password check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseDatabase.resetForTests();
    }

    /** A logged-in user of the given type, authenticated today, and the active year 2324. */
    static void login(Context context, String userTypeId) {
        FunctionAccessLog a = new FunctionAccessLog(context);
        a.open();
        ModelAccessLog log = new ModelAccessLog();
        log.setKeyRef("officer01");
        log.setUserName("officer");
        log.setPassword("1234");
        log.setUserTypeId(userTypeId);
        a.insert(log);
        // The sign-in time is set to now so the password dialog stays closed. The stale-password
        // test overwrites it with 0.
        context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putLong("authenticationDate", System.currentTimeMillis()).commit();
        FunctionCaneYear c = new FunctionCaneYear(context);
        c.open();
        ModelCaneYear y = new ModelCaneYear();
        y.setMasterId("2324");
        y.setMasterName("2566/67");
        y.setActive("1");
        c.insert(y);
    }

    /** A square plot near (14.0, 99.0); own plots have ActiveRole "1". */
    static ModelPlant plant(Context context, String keyRef, double lat, boolean own, String flood) {
        ModelPlant m = new ModelPlant();
        m.setKeyRef(keyRef);
        m.setPlantCode("PC-" + keyRef);
        m.setCaneYearId("2324");
        m.setCaneYearName("2566/67");
        m.setAreaPre("5.25");
        m.setZoneId("C1");
        m.setPlantType("NOR");
        m.setActiveRole(own ? "1" : "0");
        m.setFlood(flood);
        // Corners pair across the two lists: (lat, 99.0), (lat, 99.01), (lat+0.01, 99.01) and
        // (lat+0.01, 99.0). For lat 14.0 the center is (14.005, 99.005), where the list-result
        // test expects the camera.
        m.setLatitude(lat + "," + lat + "," + (lat + 0.01) + "," + (lat + 0.01));
        m.setLongitude("99.0,99.01,99.01,99.0");
        m.setLatitudeCenter(lat + 0.005);
        m.setLongitudeCenter(99.005);
        // The row is inserted right away, so callers only need the returned model for assertions.
        FunctionPlant p = new FunctionPlant(context);
        p.open();
        p.insert(m);
        return m;
    }

    static MainActivity start() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    static GoogleMap map(MainActivity act) {
        return ((MapView) act.findViewById(R.id.mMapView)).getReadyMap();
    }

    @Test
    public void afterADownloadTheActiveYearsPlotsAreOnTheMap() throws Exception {
        StartSupport.reset();
        // A full download through StartSupport fills the tables and must end by starting
        // MainActivity.
        assertEquals(MainActivity.class.getName(), StartSupport.className(StartSupport.nextStarted(StartSupport.download("officer", "officer01"))));

        MainActivity act = start();
        Set<String> shown = new HashSet<>();
        // Each polygon's tag is its ModelPlant, so the shown keys are compared as a set regardless
        // of drawing order.
        for (Polygon polygon : map(act).getPolygons()) shown.add(((ModelPlant) polygon.getTag()).getKeyRef());
        assertEquals(new HashSet<>(Arrays.asList("plot2324a", "plot2324b")), shown);
        assertEquals("2324", act.getCaneYearIdAct());
    }

    @Test
    public void logOutClearsTheLoginAndOpensLogin() {
        login(context, "201");
        plant(context, "k1", 14.0, true, "0");
        MainActivity act = start();
        Menu menu = new MenuBuilder(act);
        act.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The item is matched by title. If none matches, nothing is selected and the
            // assertions below fail.
            if (menu.getItem(i).getTitle().toString().equals("ออกจากระบบ")) act.onOptionsItemSelected(menu.getItem(i));
        }

        assertEquals(Login.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // Logout empties both the access log and the plant table, read back through the activity's
        // own helpers.
        assertNull(act.functionAccessLog.getdataModel());
        assertTrue(act.functionPlant.getModelList().isEmpty());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aPlotFromListPlantIsFocusedAndAFarmerFromListFarmerShowsTheHome() {
        login(context, "201");
        plant(context, "k1", 14.0, true, "0");
        Map<String, Object> home = new HashMap<>();
        home.put("bnm", "farmer01");
        home.put("coordinatesCenter", new HashMap<>(Map.of("lat", 14.2, "lng", 99.2)));
        home.put("bnm_profile", new HashMap<>(Map.of("name", "สมหญิง", "surname", "ไร่อ้อย")));
        FirebaseDatabase.getInstance().getReference().child("inst1").child("farmerHome").push().setValue(home);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The result comes back as on a device: while paused, just before onResume.
        controller.pause();
        // Result 103 carries a plot code and year, as ListPlant returns them. After resume the
        // camera centers on latitude 14.005 and one polygon is raised to z-index 100.
        act.onActivityResult(act.FIND_PLANT, 103, new Intent().putExtra("PlantCode", "PC-k1").putExtra("CaneYearId", "2324"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14.005, map(act).getCameraPosition().target.latitude, 1e-6);
        boolean outlined = false;
        for (Polygon polygon : map(act).getPolygons()) outlined |= polygon.getZIndex() == 100f;
        assertTrue(outlined);

        // Result 104 carries the farmer key. The marker takes the name and surname from the pushed
        // farmerHome record, and the camera moves to its latitude 14.2.
        act.onActivityResult(act.FIND_FarmerHome, 104, new Intent().putExtra("Bnm", "farmer01"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("สมหญิง ไร่อ้อย", act.markerFarmerHome.getTitle());
        assertEquals(14.2, map(act).getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void filterSheetKeepsOnlyFloodedPlots() {
        login(context, "201");
        // Both plots are the user's own; only k1 has flood set to "1".
        plant(context, "k1", 14.0, true, "1");
        plant(context, "k2", 14.1, true, "0");
        MainActivity act = start();
        assertEquals(2, map(act).getPolygons().size());

        act.findViewById(R.id.TuneBtn).performClick();
        // Choosing the flood card in the filter sheet redraws the map with just the flooded plot.
        ShadowDialog.getLatestDialog().findViewById(R.id.isSelectFloodCV).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, map(act).getPolygons().size());
        assertEquals("k1", ((ModelPlant) map(act).getPolygons().get(0).getTag()).getKeyRef());
    }

    @Test
    public void layerSheetChangesMapTypeAndAddsRainRadar() throws Exception {
        login(context, "201");
        MainActivity act = start();
        // Hybrid is the starting map type.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(act).getMapType());

        act.findViewById(R.id.LayerBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.mapTypeTerrainRB).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map(act).getMapType());
        // Moving the opacity bar before there is any rain overlay only moves the bar.
        SeekBar bar = sheet.findViewById(R.id.percentTransparencySB);
        bar.setProgress(40);
        // setProgress does not fire onStopTrackingTouch, so that callback is called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        // The radar frame list comes from the stand-in's loopback server (seed node rainviewer).
        FirebaseDatabase.startRestServer();
        // The rain checkbox is clicked only after the server has started, so the frame request has
        // somewhere to go.
        sheet.findViewById(R.id.isSelectCB).performClick();
        // Polls up to 400 times with 50 ms sleeps, about 20 seconds, because the frame list
        // arrives off the main thread. Each pass drains the looper so the response callback can
        // add the overlay.
        for (int i = 0; i < 400 && map(act).getTileOverlays().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, map(act).getTileOverlays().size());
        assertTrue(((android.widget.TextView) sheet.findViewById(R.id.nameRainTV)).getText().toString().startsWith("ข้อมูลฝน "));
    }

    @Test
    public void aCoarseOnlyGrantOpensTheMapWithoutGpsUpdates() {
        login(context, "201");
        // Only coarse location is granted; fine location is left ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        // GPS needs fine location; on a device this request would throw.
        assertTrue(shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void stalePasswordCheckAcceptsOnlyTheRightPassword() {
        login(context, "201");
        // A sign-in time of 0 counts as stale, so the password dialog opens on start.
        context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong("authenticationDate", 0L).commit();
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.passwordEdt)).setText("9999");
        // The wrong password keeps the dialog open and shows the alert line. The right one closes
        // it and stores a new sign-in time.
        dialog.findViewById(R.id.loginBtn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.alertNameTV).getVisibility());

        ((EditText) dialog.findViewById(R.id.passwordEdt)).setText("1234");
        dialog.findViewById(R.id.loginBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getLong("authenticationDate", 0L) > 0L);
    }
}
