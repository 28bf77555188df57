/*
 * A Robolectric test that seeds a local user in zone C1 and an active cane year 2324, then writes
 * a waiting plot of zone C2 to Firebase. It then checks that ApprovePlantList shows a single row
 * with the seeded farmer id and area, and that tapping the row shows the notice dialog with the
 * expected message.
 */
package tortador.toptoshirou.com.Approve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.R;

/** Plots waiting for approval in the user's zone (seed: plot2324c, zone C1). */
@RunWith(RobolectricTestRunner.class)
public class ApprovePlantListTest {

    @After
    public void reset() {
        // Runs after each test, calling FirebaseDatabase.resetForTests.
        FirebaseDatabase.resetForTests();
    }

    @Test
    public void listsTheZonesWaitingPlotAndATapShowsTheWebNotice() {
        Context app = RuntimeEnvironment.getApplication();
        FunctionAccessLog access = new FunctionAccessLog(app);
        access.open();
        ModelAccessLog user = new ModelAccessLog();
        user.setKeyRef("officer01");
        user.setZoneId("C1");
        // The screen filters plots by this user's zone, C1.
        access.insert(user);
        FunctionCaneYear caneYear = new FunctionCaneYear(app);
        caneYear.open();
        ModelCaneYear y = new ModelCaneYear();
        y.setMasterId("2324");
        y.setMasterName("ปีพศ.2566/67");
        y.setActive("1");
        // Year id 2324 matches the year segment in the Firebase path below.
        caneYear.insert(y);
        // A waiting plot of another zone stays out of the list.
        Map<String, Object> detail = new HashMap<>();
        detail.put("ZoneId", "C2");
        detail.put("AreaPre", 3.0);
        Map<String, Object> other = new HashMap<>();
        // approveSts 0 makes this plot waiting, so only its zone keeps it out of the list.
        other.put("approveSts", 0);
        other.put("DetailPlant", detail);
        FirebaseDatabase.getInstance().getReference().child("inst1/tx/2324/areas/plotZone2").setValue(other);

        ApprovePlantList a = Robolectric.buildActivity(ApprovePlantList.class).setup().get();
        // Idling the main looper lets queued main-thread work, such as data callbacks, run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // One row means the C2 plot was left out. The area 4.00 belongs to the seeded plot, not to
        // the 3.0 written here.
        assertEquals("1 รายการ", a.CountTV.getText().toString());
        assertEquals(View.GONE, a.NoFindLL.getVisibility());
        View row = a.ListGV.getAdapter().getView(0, null, a.ListGV);
        assertEquals("1000012345", ((TextView) row.findViewById(R.id.FarmerIdTV)).getText().toString());
        assertEquals("4.00", ((TextView) row.findViewById(R.id.AreaTV)).getText().toString());

        row.findViewById(R.id.ItemCV).performClick();
        // The looper is idled again so the dialog from the click exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("ไม่สามารถใช้งานได้ เนื่องจากมีการปรับปรุงระบบ ให้เปลี่ยนไปอนุมัติบนหน้าเว็บเป็นการชั่วคราว",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
    }
}
