/*
 * Checks LandMeasureDummy, where points come from the map rather than GPS: each tap on add takes
 * the camera's centre. Saving with two points is refused, and with three points the input form
 * opens as a dummy that carries them in order.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;

import android.content.Intent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;

/** A dummy plot marked by touch: each point is the map's centre when the user taps add. */
@RunWith(RobolectricTestRunner.class)
public class LandMeasureDummyTest {

    @Test
    public void marksByTouchAndOpensTheFormAsADummy() {
        // Seeding alone is enough here; the download is not needed.
        LandMeasureData.seed();
        LandMeasureDummy activity = Robolectric.buildActivity(LandMeasureDummy.class).setup().get();
        idle();
        GoogleMap map = ((MapView) activity.findViewById(R.id.mMapView)).getReadyMap();
        double[][] corners = {{14.9270, 101.6220}, {14.9270, 101.6238}, {14.9287, 101.6238}};
        for (int i = 0; i < corners.length; i++) {
            // The save is tried at i equal to 2, after two points and before the third, so the
            // three-point message is expected.
            if (i == 2) {
                activity.findViewById(R.id.SaveFAB).performClick();
                idle();
                assertEquals("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด", message());
            }
            // Moving the camera sets the centre that the next add takes.
            map.performCameraMove(CameraUpdateFactory.newLatLngZoom(new LatLng(corners[i][0], corners[i][1]), 18));
            idle();
            activity.findViewById(R.id.AddMarkerFAB).performClick();
        }
        // Once there are three points, the area label ends with the rai unit.
        assertTrue(activity.AreaTV.getText().toString().endsWith(" ไร่"));

        activity.findViewById(R.id.SaveFAB).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputLandMeasure.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isDummy", false));
        ArrayList<ModelLatLng> points = next.getParcelableArrayListExtra("Model");
        // The third point carries the latitude of the last camera move, which shows that the
        // points keep their order.
        assertEquals(14.9287, points.get(2).getCurrentLatLng().latitude, 1e-9);
    }
}
