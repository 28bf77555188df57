package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;

/** ViewPlantByMap: a plot (on the phone or read from the database) on the map with its details and how far the user stands from it. */
@RunWith(RobolectricTestRunner.class)
public class ViewPlantByMapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String text(ViewPlantByMap act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The marker on the plot's centre, once the cluster renderer has drawn it. */
    private static Marker plotMarker(GoogleMap map) {
        for (Marker marker : map.getMarkers()) {
            // Matches within 1e-4 degrees of (14.005, 99.005), so small rounding in the drawn
            // position still counts; null until the renderer has drawn it, which lets idleUntil
            // poll on it.
            if (Math.abs(marker.getPosition().latitude - 14.005) < 1e-4 && Math.abs(marker.getPosition().longitude - 99.005) < 1e-4) return marker;
        }
        return null;
    }

    /** The zone master as Downloading writes it: each zone once per cane year. */
    private void zones() {
        FunctionMasterNormal master = new FunctionMasterNormal(app);
        master.open();
        // Both tests open the screen with year 2324, so the row it needs sits beside a row with
        // the same id for another year.
        for (String year : new String[]{"2223", "2324"}) {
            ModelMasterNormal zone = new ModelMasterNormal();
            zone.setMasterKey("zone");
            zone.setMasterId("C1");
            zone.setMasterName("เขต 1");
            zone.setProductionYearCode(year);
            master.insert(zone);
        }
    }

    @Test
    public void aPlotNotOnThePhoneIsReadFromTheDatabaseWithItsZone() throws Exception {
        FirebaseDatabase.resetForTests();
        MainActivityTest.login(app, "201");
        zones();
        ViewPlantByMap act = Robolectric.buildActivity(ViewPlantByMap.class, new Intent(app, ViewPlantByMap.class)
                .putExtra("KeyRef", "plot2324a").putExtra("CaneYearId", "2324")).setup().get();
        // The plot reaches the screen after a background read, so this polls for up to 20 s until
        // the plant code is filled.
        StartSupport.idleUntil(() -> !text(act, R.id.PlantCodeTV).isEmpty());
        assertEquals("01-1000012345-0001", text(act, R.id.PlantCodeTV));
        assertEquals("เขต 1", text(act, R.id.ZoneNameTV));
    }

    @Test
    public void showsThePlotsDetailsAndTheDistanceFromTheUser() throws Exception {
        MainActivityTest.login(app, "201");
        zones();
        MainActivityTest.plant(app, "k1", 14.0, true, "0");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        ViewPlantByMap act = Robolectric.buildActivity(ViewPlantByMap.class, new Intent(app, ViewPlantByMap.class)
                .putExtra("KeyRef", "k1").putExtra("CaneYearId", "2324")).setup().get();
        // With no location fix delivered yet, DistanceTV holds the "not found" text asserted
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PC-k1", text(act, R.id.PlantCodeTV));
        assertEquals("5.25", text(act, R.id.AreaTV));
        assertEquals("ไม่พบพิกัดของคุณ", text(act, R.id.DistanceTV));

        // The fix has the same latitude as the marker's centre and lies 0.01 degrees of longitude
        // east of it; the screen shows this as 553 metres after the polygon click.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.005);
        here.setLongitude(99.015);
        shadowOf(gps).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMap map = ((MapView) act.findViewById(R.id.mMapView)).getReadyMap();
        // Zoomed out (13 or less) the plot is a clustered centre marker; above 13, its outline.
        StartSupport.idleUntil(() -> plotMarker(map) != null);
        // At the starting zoom the outline is hidden and only the clustered centre marker, with
        // its icon, is shown.
        assertFalse(map.getPolygons().get(0).isVisible());
        assertNotNull(plotMarker(map).getIcon());
        // Zoom 16 is above 13, so the outline becomes visible, and clicking it fills the user and
        // factory distance lines.
        map.performCameraMove(CameraUpdateFactory.newLatLngZoom(new LatLng(14.005, 99.005), 16f));
        shadowOf(Looper.getMainLooper()).idle();
        map.performPolygonClick(map.getPolygons().get(0));
        assertEquals("ห่างจากฉัน 553 เมตร", text(act, R.id.DistanceTV));
        assertTrue(text(act, R.id.factoryDistanceTV).startsWith("ห่างจากโรงงาน "));
    }
}
