/*
 * Checks the order of the farmer-home screen's save checks and the record it writes. The map
 * camera is moved to a point before any input, and the saved center latitude must equal that
 * point. An unknown farmer code fails on the field, a known farmer without a marker fails with a
 * dialog, and after a marker and a suggestion the save finishes the screen and adds a child under
 * inst1/farmerHome.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;

import android.widget.EditText;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import tortador.toptoshirou.com.R;

/** A farmer's home point, sent to inst1/farmerHome. */
@RunWith(RobolectricTestRunner.class)
public class AddPlaceFarmerTest {

    @Test
    public void refusesAnUnknownFarmerAndSendsTheHomeOfAKnownOne() {
        // The seed makes F1 a known farmer, while F404 is not in it.
        LandMeasureData.seed();
        AddPlaceFarmer activity = Robolectric.buildActivity(AddPlaceFarmer.class).setup().get();
        idle();
        ((MapView) activity.findViewById(R.id.mapView)).getReadyMap()
                .performCameraMove(CameraUpdateFactory.newLatLngZoom(new LatLng(14.93, 101.62), 17));
        idle();
        EditText farmer = activity.findViewById(R.id.FarmerIdEdt);

        farmer.setText("F404");
        activity.findViewById(R.id.SaveBtn).performClick();
        // This check reports on the EditText itself, not in a dialog.
        assertEquals("กรุณากรอกรหัสชาวไร่ให้ถูกต้อง", farmer.getError().toString());
        farmer.setText("F1");
        activity.findViewById(R.id.SaveBtn).performClick();
        idle();
        assertEquals("กรุณาเพิ่มพิกัดบ้านชาวไร่", message());

        activity.findViewById(R.id.AddMarkerFAB).performClick();
        ((EditText) activity.findViewById(R.id.SuggestionEdt)).setText("บ้าน \"หลังแดง\"");
        activity.findViewById(R.id.SaveBtn).performClick();
        idle();
        assertTrue(activity.isFinishing());

        ArrayList<Map<?, ?>> homes = new ArrayList<>();
        // All children are read because the new home's key is generated on write.
        FirebaseDatabase.getInstance().getReference().child("inst1").child("farmerHome").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot home : snapshot.getChildren()) homes.add((Map<?, ?>) home.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Children arrive in key order and generated keys sort by creation time, so the last child
        // is the one just saved.
        Map<?, ?> home = homes.get(homes.size() - 1);
        assertEquals("F1", home.get("bnm"));
        assertEquals("บ้าน \"หลังแดง\"", home.get("Suggestion"));
        assertEquals(14.93, ((Number) ((Map<?, ?>) home.get("coordinatesCenter")).get("lat")).doubleValue(), 1e-9);
    }
}
