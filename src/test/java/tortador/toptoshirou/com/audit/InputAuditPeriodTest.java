package tortador.toptoshirou.com.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.AuditEventSupport.click;
import static tortador.toptoshirou.com.AuditEventSupport.confirm;
import static tortador.toptoshirou.com.AuditEventSupport.message;
import static tortador.toptoshirou.com.AuditEventSupport.node;
import static tortador.toptoshirou.com.AuditEventSupport.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import tortador.toptoshirou.com.AuditEventSupport;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.MainActivity;
import tortador.toptoshirou.com.R;

/** The four audit forms: masters from the stand-in, their checks, the saved audit record. */
@RunWith(RobolectricTestRunner.class)
public class InputAuditPeriodTest {
    /**
     * Prefix of every saved audit record; for cane year 2324 a record's path continues with the
     * plot key, the period code and "inspection" or "productivity".
     */
    private static final String AUDIT = "inst1/tx/2324/periodsAudit/";

    @Before
    public void setUp() {
        // Runs before each test, so records saved in a test carry "officer01" as creator or
        // updater, as the assertions expect.
        AuditEventSupport.login();
    }

    private static <T extends Activity> T open(Class<T> form, String keyRef, String userType, String period) {
        Intent i = new Intent(AuditEventSupport.app(), form);
        i.putExtra("model", AuditEventSupport.plot(keyRef));
        i.putExtra("userType", userType);
        if (period != null) i.putExtra("period", period);
        T a = Robolectric.buildActivity(form, i).setup().get();
        AuditEventSupport.idle();
        return a;
    }

    @Test
    public void period1InspectionAsksWeedThenItsPercentAndSaves() {
        InputAuditPeriod1 a = open(InputAuditPeriod1.class, "plotA", "Inspection", null);
        // The plot's area is shown with two decimals.
        assertEquals("12.50", ((TextView) a.findViewById(R.id.areaTV)).getText().toString());
        click(a, R.id.saveBtn);
        // The weed answer is checked before any other field, and its absence shows a dialog
        // message.
        assertEquals("กรุณาเลือกวัชพืช", message());

        pick(a, R.id.weedRG, "น้อย");
        click(a, R.id.saveBtn);
        EditText percent = a.findViewById(R.id.weedPercentEdt);
        // Once weed is chosen, a missing percentage is flagged as an error on the EditText rather
        // than in a dialog.
        assertEquals("กรุณาระบุเปอร์เช็นต์วัชพืช", percent.getError().toString());
        percent.setText("12.5");
        click(a, R.id.saveBtn);
        confirm();

        Map<String, Object> saved = node(AUDIT + "plotA/p1/inspection");
        // The "น้อย" choice is stored as the code "1", and the typed "12.5" is stored as a number,
        // not as text.
        assertEquals("1", saved.get("weed"));
        assertEquals(12.5, ((Number) saved.get("weedPercent")).doubleValue(), 0);
        assertEquals("officer01", saved.get("creBy"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void period1ProductivityUpdateKeepsTheSeededCreator() {
        // plot2324a already has a seeded productivity record, so saving it is an update.
        InputAuditPeriod1 a = open(InputAuditPeriod1.class, "plot2324a", "Productivity", null);
        pick(a, R.id.soilMoistureRG, "ชื้น");
        click(a, R.id.saveBtn);
        confirm();

        Map<String, Object> saved = node(AUDIT + "plot2324a/p1/productivity");
        assertEquals("1", saved.get("fertilizerChemical")); // preselected from the stored record
        assertEquals("1", saved.get("soilMoisture"));
        // The creator and creation time come from the seeded record; only updBy takes the
        // signed-in user.
        assertEquals("auditor01", saved.get("creBy"));
        assertEquals(1695000000000L, saved.get("creDt"));
        assertEquals("officer01", saved.get("updBy"));
    }

    @Test
    public void period2ProductivityAsksFertilizerFirstAndSaves() {
        InputAuditPeriod2 a = open(InputAuditPeriod2.class, "plotB", "Productivity", null);
        click(a, R.id.saveBtn);
        // For period 2 productivity, the chemical-fertilizer answer is checked first.
        assertEquals("กรุณาเลือกการใส่ปุ๋ยเคมี", message());

        pick(a, R.id.fertilizerChemicalRG, "ใช่");
        pick(a, R.id.diseaseRG, "ไม่ใช่");
        pick(a, R.id.insectRG, "ใช่");
        click(a, R.id.saveBtn);
        confirm();

        Map<String, Object> saved = node(AUDIT + "plotB/p2/productivity");
        // A "ใช่" answer is stored as "1" and a "ไม่ใช่" answer as "0".
        assertEquals("1", saved.get("fertilizerChemical"));
        assertEquals("0", saved.get("disease"));
        assertEquals("1", saved.get("insect"));
    }

    @Test
    public void period3InspectionAsksThePlantedPercentOfAPartlyPlantedPlot() {
        InputAuditPeriod3 a = open(InputAuditPeriod3.class, "plotC", "Inspection", null);
        click(a, R.id.saveBtn);
        assertEquals("กรุณาเลือกวัชพืช", message());

        pick(a, R.id.weedRG, "ไม่ใช่");
        pick(a, R.id.plantationStatusRG, "ใช่");
        pick(a, R.id.plantationModelRG, "ใช่");
        // Answering "ไม่ใช่" to full-area planting makes the planted percentage required.
        pick(a, R.id.plantFullAreaRG, "ไม่ใช่");
        click(a, R.id.saveBtn);
        EditText planted = a.findViewById(R.id.plantPercentEdt);
        assertEquals("กรุณาระบุเปอร์เซ็นต์ปลูกจริง", planted.getError().toString());
        planted.setText("80");
        click(a, R.id.saveBtn);
        confirm();

        Map<String, Object> saved = node(AUDIT + "plotC/p3/inspection");
        assertEquals("0", saved.get("weed"));
        assertEquals("1", saved.get("plantationStatus"));
        assertEquals("0", saved.get("plantFullArea"));
        assertEquals(80.0, ((Number) saved.get("plantPercent")).doubleValue(), 0);
    }

    @Test
    public void period4WritesUnderThePeriodItIsGiven() {
        // Period 4's form takes its period from the extra: "p6" shows as 6 in the title and names
        // the p6 node.
        InputAuditPeriod4 a = open(InputAuditPeriod4.class, "plotD", "Productivity", "p6");
        assertEquals("ตรวจสอบ บันทึกข้อมูลงวด 6", ((TextView) a.findViewById(R.id.titlePeriodTV)).getText().toString());
        click(a, R.id.saveBtn);
        assertEquals("กรุณาเลือกโรค", message());

        pick(a, R.id.diseaseRG, "ใช่");
        pick(a, R.id.insectRG, "ไม่ใช่");
        click(a, R.id.saveBtn);
        confirm();

        Map<String, Object> saved = node(AUDIT + "plotD/p6/productivity");
        assertEquals("1", saved.get("disease"));
        assertEquals("0", saved.get("insect"));
    }

    @Test
    public void theAuditorsPlotActionOpensTheInspectionOfItsPeriod() {
        // This test signs in as user 205 instead of the default set up before it.
        AuditEventSupport.login("205");
        AuditEventSupport.app().getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putLong("authenticationDate", System.currentTimeMillis()).commit();
        // plotM belongs to cane year 2324, which is stored here as active before the home screen
        // starts.
        FunctionCaneYear years = new FunctionCaneYear(AuditEventSupport.app());
        years.open();
        ModelCaneYear year = new ModelCaneYear();
        year.setMasterId("2324");
        year.setActive("1");
        years.insert(year);
        ModelPlant plot = new ModelPlant();
        plot.setKeyRef("plotM");
        plot.setCaneYearId("2324");
        // Three comma-separated points form the plot's outline. As the only plot this test stores,
        // it becomes polygon 0 on the map.
        plot.setLatitude("14.0401,14.0401,14.0421");
        plot.setLongitude("99.5501,99.5521,99.5521");
        AuditEventSupport.plants().insert(plot);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AuditEventSupport.idle();
        GoogleMap map = ((MapView) home.findViewById(R.id.mMapView)).getReadyMap();
        map.performPolygonClick(map.getPolygons().get(0));
        AuditEventSupport.idle();

        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // The action's position in the list is not fixed, so the loop scans the list items for the
        // period-5 inspection label.
        int p5 = 0;
        while (!"ตรวจสอบ งวด 5".equals(actions.getListView().getItemAtPosition(p5))) p5++;
        actions.getListView().performItemClick(null, p5, p5);
        Intent audit = shadowOf(home).getNextStartedActivity();
        // The period-5 action reuses InputAuditPeriod4, passing "Inspection" as the userType, "p5"
        // as the period and the clicked plot as the model.
        assertEquals(InputAuditPeriod4.class.getName(), audit.getComponent().getClassName());
        assertEquals("Inspection", audit.getStringExtra("userType"));
        assertEquals("p5", audit.getStringExtra("period"));
        assertEquals("plotM", ((ModelPlant) audit.getParcelableExtra("model")).getKeyRef());
    }
}
