/*
 * Opens LandMeasureNotifyArea with the shared plot's four points and checks that it draws them as
 * a closed outline. Undo can cut the points below three, which blocks the save, and a point added
 * at the camera centre makes saving possible again. The edited points go back under result code
 * 107.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;

import android.content.Context;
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

/** The notified area's outline, redrawn from PlantNotifyReview's points and handed back under 107. */
@RunWith(RobolectricTestRunner.class)
public class LandMeasureNotifyAreaTest {

    @Test
    public void editsTheGivenOutlineAndReturnsItToTheReview() {
        Context c = LandMeasureData.seed();
        // The cane year and the points arrive as extras, the same way the review screen sends
        // them.
        Intent intent = new Intent(c, LandMeasureNotifyArea.class)
                .putExtra("caneYearId", "2566").putExtra("Model", LandMeasureData.plot());
        LandMeasureNotifyArea activity = Robolectric.buildActivity(LandMeasureNotifyArea.class, intent).setup().get();
        idle();
        GoogleMap map = ((MapView) activity.findViewById(R.id.mMapView)).getReadyMap();
        assertEquals(5, map.getPolygons().get(map.getPolygons().size() - 1).getPoints().size()); // closed ring

        // Two undos drop two of the four points, leaving two, so the save shows the three-point
        // message.
        activity.findViewById(R.id.UndoRL).performClick();
        activity.findViewById(R.id.UndoRL).performClick();
        activity.findViewById(R.id.SaveFAB).performClick();
        idle();
        assertEquals("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด", message());

        // One point added at the new camera centre brings the count back to three.
        map.performCameraMove(CameraUpdateFactory.newLatLngZoom(new LatLng(14.9280, 101.6230), 18));
        idle();
        activity.findViewById(R.id.AddMarkerFAB).performClick();
        activity.findViewById(R.id.SaveFAB).performClick();
        assertTrue(activity.isFinishing());
        // The review screen reads back result code 107 and the points in the Model extra.
        assertEquals(107, shadowOf(activity).getResultCode());
        ArrayList<ModelLatLng> points = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("Model");
        assertEquals(3, points.size());
        // The new point comes last, after the two that remain from the given outline.
        assertEquals(14.9280, points.get(2).getCurrentLatLng().latitude, 1e-9);
    }
}
