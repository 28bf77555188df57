/*
 * Exercises SentData against the Firebase database and the local tables. It covers sending each
 * record kind, the rules that block a send or alert, which cards each user type sees, deleting
 * unsent rows, the full not-sent list, and the history tab's order and search. Each test seeds
 * rows through the period1, period2 or land-measure helpers, logs in with a user type, launches
 * SentData and idles the main looper. read fetches a path once and asserts it exists, and row lays
 * out a RecyclerView so its children can be found.
 */
package tortador.toptoshirou.com.Sent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod2;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.R;

@RunWith(RobolectricTestRunner.class)
public class SentDataTest {
    // seed.json: plot2324a is approved (landno 01-1000012345-0001), plot2324c is not
    static final String TX = "inst1/tx/2324/";

    @Before
    public void setUp() {
        // Clears the database between tests so one test's writes do not show up in another's
        // reads.
        FirebaseDatabase.resetForTests();
        // AsyncTasks (the counts, the history list) run their background part at once
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void sendPeriod1WritesPeriodsAndBackupThenShowsInHistory() {
        FunctionPeriod1 f = period1("plot2324a");
        Activity a = launch("201");
        Button send = a.findViewById(R.id.SentChance1Btn);
        // The label carries the unsent count in parentheses: 1 before the send and 0 after it
        // succeeds.
        assertEquals("ส่งข้อมูลงวดที่ 1 (1)", send.getText().toString());

        send.performClick();
        idle();

        // The period is written under both periods and periodsBackup, and its plant date also
        // lands in the area's DetailPlant.
        Map<?, ?> p1 = (Map<?, ?>) read(TX + "periods/plot2324a/p1");
        assertEquals("1690000000000", p1.get("PlantDate"));
        assertEquals("officer", p1.get("creBy"));
        assertEquals("1690000000000", ((Map<?, ?>) read(TX + "periodsBackup/plot2324a/p1")).get("PlantDate"));
        assertEquals("1690000000000", ((Map<?, ?>) read(TX + "areas/plot2324a/DetailPlant")).get("plantDate"));
        // The local row moves to the sent list and gains the approved plot's land number as plant
        // code, though it was seeded empty.
        assertEquals("01-1000012345-0001", f.getModelListSent("").get(0).getPlantCode());
        assertEquals("ส่งข้อมูลงวดที่ 1 (0)", send.getText().toString());

        ((TabLayout) a.findViewById(R.id.SentTL)).getTabAt(1).select();
        idle();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.HistorySentRCV)).getAdapter().getItemCount());
    }

    @Test
    public void sendRulesUnapprovedPlotStaysUnsentAndEmptyKindAlerts() {
        // plot2324c is not approved, so the send alerts and the row stays unsent.
        FunctionPeriod1 f = period1("plot2324c");
        Activity a = launch("201");
        a.findViewById(R.id.SentChance1Btn).performClick();
        idle();
        assertTrue(shown("แปลงนี้ไม่ได้รับการอนุมัติ"));
        assertEquals(1, f.getModelListNotSent().size());

        // Period 2 has no rows at all, so its button only alerts.
        a.findViewById(R.id.SentChance2Btn).performClick();
        idle();
        assertTrue(shown("ไม่พบข้อมูลการบันทึก"));
    }

    @Test
    public void farmerUserSeesOnlyFarmerPeriods() {
        Activity a = launch("301");
        // User type 301 hides the land-measure and period cards and shows only the farmer card.
        assertEquals(View.GONE, a.findViewById(R.id.LandMeasureCV).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.PeriodCV).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.PeriodFarmerCV).getVisibility());
    }

    @Test
    public void sendLandMeasureCreatesAreaUploadsPhotoAndRekeysProject() throws Exception {
        FunctionLandMeasure fl = new FunctionLandMeasure(RuntimeEnvironment.getApplication());
        fl.open();
        ModelLandMeasure m = new ModelLandMeasure();
        m.setCreateBy("officer");
        m.setCreateDate("1700000000000");
        m.setCaneYearId("2324");
        m.setPlantType("NOR");
        m.setAreaPre("2.5");
        m.setCodeFarmer("1000012345");
        // Polygon points are "lat lng" pairs separated by commas.
        m.setCoordinates("14.1 101.1,14.1 101.2,14.2 101.2");
        m.setCoordinatesCenter("14.15 101.15");
        m.setImage(new byte[]{1, 2, 3});
        m.setSentSuccess("0");
        // The new row id forms the project key "Demo" + id; after the send the key is read back
        // from the project table.
        long id = fl.insert(m);
        FunctionProjectPlant fp = new FunctionProjectPlant(RuntimeEnvironment.getApplication());
        fp.open();
        ModelProjectPlant p = new ModelProjectPlant();
        p.setKeyRef("Demo" + id);
        p.setCaneYearId("2324");
        p.setCreateDate("1700000000000");
        p.setSentSuccess("0");
        fp.insert(p);

        launch("201").findViewById(R.id.SentLandMeasureBtn).performClick();
        idle();

        // The project row now holds the key the area was written under.
        String key = fp.getModelList().get(0).getKeyRef();
        Map<?, ?> detail = (Map<?, ?>) ((Map<?, ?>) read(TX + "areas/" + key)).get("DetailPlant");
        // ImagePath is the area's path without the tx segment, while Image is a file URI whose
        // bytes must equal the stored photo.
        assertEquals("/inst1/2324/areas/" + key, detail.get("ImagePath"));
        File photo = new File(Uri.parse((String) detail.get("Image")).getPath());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(photo.toPath()));
        assertTrue(fl.getModelListNotSent().isEmpty());
    }

    @Test
    public void deletePendingRowFromItsList() {
        FunctionPeriod2 f = period2(1, "0", "");
        Activity a = launch("201");
        a.findViewById(R.id.ViewChance2ListRL).performClick();
        // Menu item 1 deletes here, and the positive button confirms it.
        row(a.findViewById(R.id.Chance2RCV), 0).findViewById(R.id.MenuLL).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(f.getModelListNotSent().isEmpty());
        assertEquals("ส่งข้อมูลงวดที่ 2 (0)", ((Button) a.findViewById(R.id.SentChance2Btn)).getText().toString());
    }

    @Test
    public void moreOpensListNotSentWithEveryRecordOfTheKind() {
        FunctionPeriod2 f = period2(6, "0", "");
        Activity a = launch("201");
        a.findViewById(R.id.ViewChance2ListRL).performClick();
        // The test reaches the More card on position 4 of the six rows; its intent tells
        // ListNotSent which kind to show.
        row(a.findViewById(R.id.Chance2RCV), 4).findViewById(R.id.MoreCV).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("Chane2", next.getStringExtra("KeyData"));

        // ListNotSent is built from the captured intent and shows all 6 rows; deleting one must
        // update both the adapter and the table to 5.
        Activity list = Robolectric.buildActivity(ListNotSent.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.ListNotSentRCV);
        assertEquals(6, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.MenuLL).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(5, f.getModelListNotSent().size());
    }

    @Test
    public void historyNewestFirstSearchByPlotCodeAndEmptySearchAlert() throws Exception {
        // Both rows are sent; the second call gets a later create date, so newest-first puts 01-B
        // at row 0.
        period2(1, "1", "01-A");
        period2(1, "1", "01-B");
        Activity a = launch("201");
        ((TabLayout) a.findViewById(R.id.SentTL)).getTabAt(1).select();
        idle();
        RecyclerView rv = a.findViewById(R.id.HistorySentRCV);
        assertEquals("01-B", ((TextView) row(rv, 0).findViewById(R.id.PlantCodeTV)).getText().toString());

        SearchView sv = a.findViewById(R.id.FindPlantSV);
        // Submitting 01-A filters the history to its one row.
        sv.setQuery("01-A", true);
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());

        // SearchView itself never submits an empty query; its listener is asked directly
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(sv)).onQueryTextSubmit("");
        idle();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof androidx.appcompat.app.AlertDialog && alert.isShowing());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    private static void login(String userTypeId) {
        FunctionAccessLog log = new FunctionAccessLog(RuntimeEnvironment.getApplication());
        log.open();
        ModelAccessLog m = new ModelAccessLog();
        // Only user name and user type are set; the type decides which cards SentData shows.
        m.setUserName("officer");
        m.setUserTypeId(userTypeId);
        log.insert(m);
    }

    private static FunctionPeriod1 period1(String keyRef) {
        FunctionPeriod1 f = new FunctionPeriod1(RuntimeEnvironment.getApplication());
        f.open();
        ModelPeriod1 m = new ModelPeriod1();
        m.setKeyRef(keyRef);
        m.setCaneYearId("2324");
        m.setPlantCode("");
        m.setCreateBy("officer");
        m.setCreateDate("1700000000000");
        m.setPlantDate("1690000000000");
        m.setSentSuccess("0");
        f.insert(m);
        return f;
    }

    // count records; each one a minute newer than the one before
    private static FunctionPeriod2 period2(int count, String sentSuccess, String plantCode) {
        FunctionPeriod2 f = new FunctionPeriod2(RuntimeEnvironment.getApplication());
        f.open();
        for (int i = 0; i < count; i++) {
            ModelPeriod2 m = new ModelPeriod2();
            m.setKeyRef("plot2324a");
            m.setCaneYearId("2324");
            m.setPlantCode(plantCode);
            m.setCreateBy("officer");
            // The offset counts rows already in the table, not i, so calls stack: the first row
            // gets 1700000060000 and the row from a second call gets 1700000120000.
            m.setCreateDate((1700000000000L + 60000L * (f.getModelList().size() + 1)) + "");
            m.setSentSuccess(sentSuccess);
            f.insert(m);
        }
        return f;
    }

    private static Activity launch(String userTypeId) {
        login(userTypeId);
        Activity a = Robolectric.buildActivity(SentData.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out at 1080 by 5000 px binds the rows that fit, so
        // findViewByPosition can return them; a position with no laid-out row gives null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static boolean shown(String text) {
        // Scans every dialog shown so far, not just the latest, for a message containing the text.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (message != null && message.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static Object read(String path) {
        // A one-element array lets the anonymous listener store the value; if no value arrives
        // during idle, the assert fails with the path as its message.
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertNotNull(path, value[0]);
        return value[0];
    }
}
