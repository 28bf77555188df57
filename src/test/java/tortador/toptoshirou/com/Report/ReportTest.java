/*
 * Seeds a cane year, two plots and their period-1 records into the local database, then drives the
 * period report and the per-status plot list against that data. The report test waits for the
 * loading overlay to hide, then checks counts by plot and by rai, and opens a period. The list
 * test switches the status spinner and checks the count label, the first row, the map intent and
 * the empty state. Both tests rest on the seed: P-1 is recent and recorded, P-2 is old and
 * unrecorded.
 */
package tortador.toptoshirou.com.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.R;

/** The period report of a cane year and its per-status plot list. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Milliseconds in one day; the long literal keeps r[3] * DAY in long arithmetic, since 100
     * days is 8,640,000,000 ms, past the int range.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** P-1 planted 10 days ago with period 1 recorded, P-2 planted 100 days ago with no record. */
    @Before
    public void seed() {
        FunctionCaneYear caneYear = new FunctionCaneYear(app);
        caneYear.open();
        ModelCaneYear y = new ModelCaneYear();
        y.setMasterId("2324");
        y.setMasterName("ปีพศ.2566/67");
        y.setActive("1");
        caneYear.insert(y);
        FunctionPlant plant = new FunctionPlant(app);
        plant.open();
        FunctionPeriod1 period1 = new FunctionPeriod1(app);
        period1.open();
        // Each row is keyRef, plant code, pre-area, days since planting and isSuccess; the null
        // isSuccess leaves P-2 without a period-1 record.
        String[][] rows = {{"K1", "P-1", "2.5", "10", "1"}, {"K2", "P-2", "4", "100", null}};
        for (String[] r : rows) {
            ModelPlant p = new ModelPlant();
            p.setKeyRef(r[0]);
            p.setPlantCode(r[1]);
            p.setFarmerId("1000012345");
            p.setAreaPre(r[2]);
            p.setCaneYearId("2324");
            p.setActiveRole("1");
            plant.insert(p);
            ModelPeriod1 p1 = new ModelPeriod1();
            p1.setKeyRef(r[0]);
            p1.setCaneYearId("2324");
            // Plant date is stored as epoch-millis text, now minus 10 or 100 days; these two ages
            // are what let the report expect a period-2 target of one plot.
            p1.setPlantDate("" + (System.currentTimeMillis() - Integer.parseInt(r[3]) * DAY));
            p1.setIsSuccess(r[4]);
            period1.insert(p1);
        }
    }

    @Test
    public void reportCountsPeriodsByPlantAndRaiAndOpensAPeriod() throws Exception {
        MainReport a = Robolectric.buildActivity(MainReport.class).setup().get();
        // Polls at most 200 times, 10 ms apart (about 2 s), running the main looper's queue each
        // round until the loading overlay leaves VISIBLE; the sleep gives work outside the looper
        // time to finish first.
        for (int i = 0; i < 200 && a.getLoadRL().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Both plots are period-1 targets and one is recorded, so 1 / 2 shows as 50.0%.
        assertEquals("2", a.getTargetP1TV().getText().toString());
        assertEquals("1", a.getActP1TV().getText().toString());
        assertEquals("50.0%", a.getTargetP1PercentTV().getText().toString());
        // One plot counts toward period 2 and it has no record, giving 0.0%; period 3 shows a
        // fixed text instead of a percentage.
        assertEquals("1", a.getTargetP2TV().getText().toString());
        assertEquals("1", a.getNoActP2TV().getText().toString());
        assertEquals("0.0%", a.getTargetP2PercentTV().getText().toString());
        assertEquals("ยังถึงกำหนดบันทึกงวด", a.getTargetP3PercentTV().getText().toString());
        // The rai tab re-renders the same views with area sums to two decimals: 2.5 + 4 = 6.50 in
        // total and 2.50 for the recorded P-1.
        a.getTabRaiRL().performClick();
        assertEquals("6.50", a.getTotalPeriodTV().getText().toString());
        assertEquals("2.50", a.getActP1TV().getText().toString());

        // The period-1 card passes the period and the cane year id as string extras to
        // PlanStatusList.
        a.getP1CV().performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlanStatusList.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("period"));
        assertEquals("2324", next.getStringExtra("caneYearId"));
    }

    @Test
    public void planStatusListListsThePlotsOfAStatusAndShowsThemOnTheMap() {
        Intent intent = new Intent(app, PlanStatusList.class).putExtra("period", "1").putExtra("caneYearId", "2324");
        PlanStatusList a = Robolectric.buildActivity(PlanStatusList.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Spinner index 0 lists both seeded plots.
        assertEquals("2 แปลง", a.getCountTV().getText().toString());

        // Index 1 keeps only the recorded P-1; index 3 below keeps only P-2, and index 2 matches
        // neither plot.
        a.getStatusSP().setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 แปลง", a.getCountTV().getText().toString());
        // getChildAt(0) needs the RecyclerView to have laid out its first row during the idle
        // above.
        TextView code = a.getListRCV().getChildAt(0).findViewById(R.id.PlantCodeTV);
        assertEquals("P-1", code.getText().toString());

        a.getStatusSP().setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The map intent carries viewType true and the filtered plots as a parcelable list, so it
        // holds only P-2.
        a.getViewMapBtn().performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("tortador.toptoshirou.com.ViewPlantByMap", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("viewType", false));
        ArrayList<ModelPlant> shown = next.getParcelableArrayListExtra("modelList");
        assertEquals(1, shown.size());
        assertEquals("P-2", shown.get(0).getPlantCode());

        a.getStatusSP().setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty status shows the no-find view and hides the map button.
        assertEquals(View.VISIBLE, a.getNoFindLL().getVisibility());
        assertEquals(View.GONE, a.getViewMapBtn().getVisibility());
    }
}
