/*
 * Drives the land-measure loading screen through its search dialog. A lookup for an unknown plot
 * number leaves nothing to save, while a lookup for the seeded number lets Save start the input
 * screen with that number and three coordinates. The search helper uses the activity field, so the
 * test must build the activity before calling it.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;

/** Last year's plot found in formerData/formerArea and measured again. */
@RunWith(RobolectricTestRunner.class)
public class LoadLandMeasureTest {
    private LoadLandMeasure activity;

    /**
     * Opens the search dialog from the add-marker button, types the number and presses search.
     * Each click is followed by idle so the dialog exists before it is read, and the result
     * message is in place before the caller checks it.
     */
    private void search(String landNo) {
        activity.findViewById(R.id.AddMarkerFAB).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.SearchPlantEdt)).setText(landNo);
        dialog.findViewById(R.id.SearchBtn).performClick();
        idle();
    }

    @Test
    public void findsASeededFormerPlotAndReportsAMissingOne() {
        LandMeasureData.seed();
        activity = Robolectric.buildActivity(LoadLandMeasure.class).setup().get();
        idle();

        search("99-0000000000-0000");
        assertEquals("ไม่พบข้อมูลแปลง 99-0000000000-0000", message());
        // Saving after a failed search shows the message asking for at least three points, so no
        // coordinates were added.
        activity.findViewById(R.id.SaveFAB).performClick();
        idle();
        assertEquals("กรุณาเพิ่มพิกัดอย่างน้อย 3 จุด", message());

        search("01-1000099999-0001");
        assertEquals("พบข้อมูลแปลง 01-1000099999-0001", message());
        activity.findViewById(R.id.SaveFAB).performClick();
        // This save starts the next screen directly, with no idle in between.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputLandMeasure.class.getName(), next.getComponent().getClassName());
        assertEquals("01-1000099999-0001", next.getStringExtra("FormerLandNo"));
        // The plot's points travel as a parcelable list. The first point's latitude 14.0301 is
        // compared within 1e-9 because it is a double.
        ArrayList<ModelLatLng> points = next.getParcelableArrayListExtra("Model");
        assertEquals(3, points.size());
        assertEquals(14.0301, points.get(0).getCurrentLatLng().latitude, 1e-9);
    }
}
