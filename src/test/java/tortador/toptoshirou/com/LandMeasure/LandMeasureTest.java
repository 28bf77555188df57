/*
 * Covers LandMeasure, where points come from GPS fixes, and what happens to them. It checks the
 * accuracy gate on adding, a limit on how far a marker may be dragged, undo, and points restored
 * on the next visit. It also checks the three-point minimum for saving and the choice that opens
 * the input form. Each test seeds data first, and walkTo feeds one fix and taps add.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;

/** Walking a plot: GPS points behind the accuracy gate, dragging, undo, and the save choice. */
@RunWith(RobolectricTestRunner.class)
public class LandMeasureTest {
    /**
     * Every fix and permission goes through this one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LandMeasure activity;

    @Before
    public void setUp() {
        LandMeasureData.seed();
    }

    /**
     * Grants fine location before the activity is built, so the screen can receive simulated
     * fixes.
     */
    private void open() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(LandMeasure.class).setup().get();
        idle();
    }

    /**
     * Feeds one GPS fix through the shadow LocationManager, lets it be delivered, then taps add so
     * the point is taken from that fix.
     */
    private void walkTo(double lat, double lng, float accuracy) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        activity.findViewById(R.id.AddMarkerFAB).performClick();
        idle();
    }

    @Test
    public void savingNeedsThreePointsThenOffersPlotOrNotifiedArea() {
        open();
        walkTo(14.9270, 101.6220, 5);
        walkTo(14.9270, 101.6238, 5);
        activity.findViewById(R.id.SaveFAB).performClick();
        idle();
        assertEquals("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด", message());

        walkTo(14.9287, 101.6238, 5);
        activity.findViewById(R.id.SaveFAB).performClick();
        idle();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The plot choice opens InputLandMeasure with the three points and closes the dialog.
        choice.findViewById(R.id.ConfirmPlantLL).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputLandMeasure.class.getName(), next.getComponent().getClassName());
        ArrayList<ModelLatLng> points = next.getParcelableArrayListExtra("Model");
        assertEquals(3, points.size());
        assertFalse(choice.isShowing());
    }

    @Test
    public void pointsKeepToTheAccuracyAndComeBackOnTheNextVisit() {
        open();
        // A fix with accuracy 50 is refused with a toast while 8 is accepted, so the limit lies
        // between them.
        walkTo(14.9270, 101.6220, 50);
        assertEquals("ไม่สามารถเพิ่มพิกัดได้ความคลาดเคลื่อนสูงเกินไป", ShadowToast.getTextOfLatestToast());
        walkTo(14.9270, 101.6220, 8);
        walkTo(14.9270, 101.6238, 8);

        GoogleMap map = ((MapView) activity.findViewById(R.id.mMapView)).getReadyMap();
        Marker first = activity.MarkerList.get(0);
        map.performMarkerDrag(first, new LatLng(14.9271, 101.6220)); // about 11 m away
        // The refused drag leaves the stored point at its old latitude.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ไม่สามารถเคลื่อนย้ายได้"));
        assertEquals(14.9270, activity.mLatLngList.get(0).getCurrentLatLng().latitude, 1e-9);
        map.performMarkerDrag(activity.MarkerList.get(0), new LatLng(14.92705, 101.6220)); // about 5.5 m
        assertEquals(14.92705, activity.mLatLngList.get(0).getCurrentLatLng().latitude, 1e-9);

        walkTo(14.9287, 101.6238, 8);
        // Undo removes the last point, taking three down to two, and walking there again restores
        // three.
        activity.findViewById(R.id.UndoRL).performClick();
        assertEquals(2, activity.mLatLngList.size());
        walkTo(14.9287, 101.6238, 8);

        // After finishing, a new visit offers in a dialog to bring back the points; OK restores
        // all three, including the dragged latitude.
        activity.finish();
        open();
        LandMeasureData.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(3, activity.mLatLngList.size());
        assertEquals(14.92705, activity.mLatLngList.get(0).getCurrentLatLng().latitude, 1e-9);
        // The rai label is the polygon's spherical area in square metres divided by 1600 and
        // truncated, e.g. 36,000 m² gives 22.
        int rai = (int) (SphericalUtil.computeArea(activity.PolygonMark.getPoints()) / 1600);
        assertEquals("" + rai, activity.AreaRaiTV.getText().toString());
    }

    @Test
    public void opensWithoutLocationPermission() {
        // With no location permission granted, the screen still opens without finishing, and
        // pause, stop and destroy run through as well.
        ActivityController<LandMeasure> controller = Robolectric.buildActivity(LandMeasure.class).setup();
        idle();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
