/*
 * Tests InputPeriod8 with the realtime database reset and fine location granted before each test.
 * open stores a plot with the given cane type in the local plant table, passes a starting GPS fix
 * through extras, and starts the form. The tests then check which layout shows, the distance rule
 * on the cut dates, the derived percentages, and what a save writes to the database under
 * inst1/tx/2324 and to the local period 8 table.
 */
package tortador.toptoshirou.com.Chance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import org.robolectric.shadows.ShadowDialog;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod8;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.AuditEventSupport;
import tortador.toptoshirou.com.R;

/** The cutting form (period 8), which reads and writes the plot's periods in the database online. */
@RunWith(RobolectricTestRunner.class)
public class InputPeriod8Test {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // Every test starts from an empty database tree plus a login row officer01 whose creator
        // key the saves use.
        FirebaseDatabase.resetForTests();
        FunctionAccessLog log = new FunctionAccessLog(app);
        log.open();
        ModelAccessLog user = new ModelAccessLog();
        user.setKeyRef("officer01");
        log.insert(user);
        // The permission is granted up front, so the form's location checks run without a request
        // pending.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Stores the plot, then starts the form with hasMyLocation and the given coordinates as its
     * first fix.
     */
    private InputPeriod8 open(String keyRef, String caneTypeId, double lat, double lng) {
        FunctionPlant plants = new FunctionPlant(app);
        plants.open();
        ModelPlant plant = new ModelPlant();
        plant.setKeyRef(keyRef);
        plant.setCaneYearId("2324");
        plant.setCaneTypeId(caneTypeId);
        plant.setFarmerId("1000012345");
        plants.insert(plant);
        Intent intent = new Intent(app, InputPeriod8.class).putExtra("KeyRef", keyRef).putExtra("CaneYearId", "2324")
                .putExtra("CaneYearName", "2566/67").putExtra("PlantCode", "P-" + keyRef).putExtra("Area", "4")
                .putExtra("hasMyLocation", true).putExtra("gpsLat", lat).putExtra("gpsLong", lng);
        // The eight name and code extras are sent as empty strings, so getStringExtra returns ""
        // rather than null for them.
        for (String extra : new String[]{"Bnm", "CodeFarmer", "NameFarmer", "SurnameFarmer", "Spv", "CodeUser", "NameUser", "SurnameUser"}) {
            intent.putExtra(extra, "");
        }
        InputPeriod8 activity = Robolectric.buildActivity(InputPeriod8.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps a date field, then confirms the date dialog it opens without choosing a day.
     */
    private static void chooseDate(InputPeriod8 a, int id) {
        a.findViewById(id).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ChooseDatePickBtn).performClick();
    }

    @Test
    public void aPlantingTypeCaneWithoutThePeriod3EvaluationGetsOnlyTheNotice() {
        // Cane type 106 on plot2324b gets only the notice card, asking for the period 3 evaluation
        // first, and a hidden input layout.
        InputPeriod8 a = open("plot2324b", "106", 14.0316, 99.5416);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutNotifyCV).getVisibility());
        assertEquals("กรุณาประเมินอ้อยงวด3 ก่อนการทำกิจกรรมในงวด8", text(a.getWindow().getDecorView(), R.id.alertNameTV));
        assertEquals(View.GONE, a.findViewById(R.id.layoutInputLL).getVisibility());
    }

    @Test
    public void cutDatesNeedAFixInsideThePlotAndTheSaveWritesP8AndThePlotDates() {
        // Cane type 108 shows the inputs, but the starting fix 14.0500, 99.5511 is taken as
        // outside the plot.
        InputPeriod8 a = open("plot2324c", "108", 14.0500, 99.5511);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutInputLL).getVisibility());
        // plot2324c has no evaluation, so a real yield gives no accuracy.
        ((TextView) a.findViewById(R.id.yieldRealTonPerRaiEdt)).setText("10");
        assertEquals("", text(a.getWindow().getDecorView(), R.id.yieldAccuracyPercentTV));

        // The first cut date tap from that fix gives the alert whose message begins with the 10
        // metre distance rule.
        a.findViewById(R.id.cutStartDateEdt).performClick();
        idle();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message)
                .startsWith("คุณอยู่ห่างจากพื้นที่เกิน 10 เมตร"));

        // A new GPS fix at 14.0411, 99.5511 goes through the shadow location manager; the test
        // expects it to count as inside the plot, so the date dialogs open.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(14.0411);
        fix.setLongitude(99.5511);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        chooseDate(a, R.id.cutStartDateEdt);
        chooseDate(a, R.id.cutEndDateEdt);
        // Cutting type is a multi-choice dialog; item 0 confirmed is stored as "1".
        a.findViewById(R.id.caneTypeCuttingLL).performClick();
        idle();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, 0, 0);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ((TextView) a.findViewById(R.id.percentCaneBurnEdt)).setText("30");
        // Burnt 30 percent leaves fresh at 100 − 30 = 70.
        assertEquals("70", text(a.getWindow().getDecorView(), R.id.percentCaneFreshlyEdt));
        a.findViewById(R.id.saveBtn).performClick();
        idle();

        assertTrue(a.isFinishing());
        // The year node is read once; idling delivers the single-value callback into tx[0].
        DataSnapshot[] tx = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child("inst1").child("tx").child("2324")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        tx[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        idle();
        DataSnapshot p8 = tx[0].child("periods").child("plot2324c").child("p8");
        assertEquals("1", p8.child("caneTypeCutting").getValue());
        assertEquals("30", p8.child("percentCaneBurn").getValue());
        // The same cutStartDate must appear in p8, in the plot's DetailPlant under areas, and in
        // the local period 8 row.
        String start = (String) p8.child("cutStartDate").getValue();
        assertEquals(start, tx[0].child("areas").child("plot2324c").child("DetailPlant").child("cutStartDate").getValue());
        FunctionPeriod8 periods = new FunctionPeriod8(app);
        periods.open();
        assertEquals(start, periods.getModelByKeyRef_CaneYearId("plot2324c", "2324").getCutStartDate());
    }

    @Test
    public void savingTheStoredCutAgainKeepsItsCreator() {
        // Saving plot2324a with no input must leave its creDt at the fixed value asserted below,
        // not replace it with the save time.
        InputPeriod8 a = open("plot2324a", "108", 14.0216, 99.5316);
        a.findViewById(R.id.saveBtn).performClick();
        idle();

        assertTrue(a.isFinishing());
        // node() returns the client's map, in which numbers come back as Number, so longValue is
        // compared.
        Object created = AuditEventSupport.node("inst1/tx/2324/periods/plot2324a/p8").get("creDt");
        assertEquals(1690000000000L, ((Number) created).longValue());
    }
}
