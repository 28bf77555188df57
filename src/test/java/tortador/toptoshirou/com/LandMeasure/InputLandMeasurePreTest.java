/*
 * Builds the pre-planting measure screen on the seeded land-measure data with a camera registered,
 * then walks its save checks in order. A missing cane year fails first in a dialog, and then a bad
 * farmer code fails on the field. Once the farmer is chosen through the search dialog and a photo
 * is taken, the save stores one PRE row and an event log whose topic is checked.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tortador.toptoshirou.com.Database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.R;

/** The notified (pre-planting) area: farmer, cane year and photo, saved as a PRE row. */
@RunWith(RobolectricTestRunner.class)
public class InputLandMeasurePreTest {

    @Test
    public void refusesAMissingFarmerThenSavesAPreRowWithItsLog() throws Exception {
        // seed returns the context that the intent and camera setup use.
        Context c = LandMeasureData.seed();
        LandMeasureData.installCamera(c);
        Intent intent = new Intent(c, InputLandMeasurePre.class)
                .putExtra("Model", LandMeasureData.plot()).putExtra("FormerLandNo", "");
        InputLandMeasurePre activity = Robolectric.buildActivity(InputLandMeasurePre.class, intent).setup().get();
        EditText farmer = activity.findViewById(R.id.FarmerIdEdt);

        activity.findViewById(R.id.SaveBtn).performClick();
        // The cane year is checked before the farmer code, so the code has not been looked at yet.
        assertEquals("กรุณาเลือกปีการผลิต", message());
        // Picking the first cane year is what later stores year id "2566".
        LandMeasureData.pick(activity, R.id.CaneYearEdt);
        farmer.setText("X9");
        activity.findViewById(R.id.SaveBtn).performClick();
        assertEquals("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง", farmer.getError().toString());

        activity.findViewById(R.id.SearchBtn).performClick();
        idle();
        // Typing F1 into the search dialog and clicking row 0 fills the farmer field with F1.
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.SreachFarmerEdt)).setText("F1");
        ((android.widget.ListView) search.findViewById(R.id.FarmerLV)).performItemClick(null, 0, 0);
        assertEquals("F1", farmer.getText().toString());
        activity.findViewById(R.id.CameraCV).performClick();
        // imageFile is read after the camera click, once the screen has chosen the file.
        LandMeasureData.takePhoto(activity, activity.imageFile);
        activity.findViewById(R.id.SaveBtn).performClick();

        assertTrue(activity.isFinishing());
        ArrayList<ModelLandMeasure> rows = LandMeasureData.measures(activity);
        assertEquals(1, rows.size());
        assertEquals("PRE", rows.get(0).getPlantType());
        assertEquals("F1", rows.get(0).getBnm());
        assertEquals("2566", rows.get(0).getCaneYearId());
        // The stored coordinate string splits on commas into 4 parts, so the plot's coordinates
        // are kept whole.
        assertEquals(4, rows.get(0).getCoordinates().split(",").length);
        FunctionEventLog logs = new FunctionEventLog(activity);
        logs.open();
        assertEquals("วัดพื้นที่จดแจ้ง", logs.getModelList().get(0).getTopic());
    }
}
