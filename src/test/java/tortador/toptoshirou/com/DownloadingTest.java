/*
 * Runs the Downloading screen through StartSupport for an officer user and checks what it leaves
 * behind: the next started screen, flags in SharedPreferences, and rows in the SQLite stores the
 * activity exposes as fields. StartSupport.reset is called both before and after each test. The
 * first test follows the success path to MainActivity. The second deletes the master node from the
 * Firebase database first and follows the error dialog back to Login.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tortador.toptoshirou.com.StartSupport.className;
import static tortador.toptoshirou.com.StartSupport.nextStarted;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;

/** Downloading: master.json over REST, profiles, plots, periods and disasters into SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingTest {

    @Before
    public void setUp() throws Exception {
        StartSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.reset();
    }

    @Test
    public void theSeedFillsTheTablesAndOpensTheMainScreen() throws Exception {
        Downloading d = StartSupport.download("officer", "officer01");

        // On success the next activity started is MainActivity.
        assertEquals(MainActivity.class.getName(), className(nextStarted(d)));
        // Both flags default to false in the getter, so the assertions fail unless the download
        // wrote them.
        assertTrue(d.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("isLoadSuccess", false));
        assertTrue(d.getSharedPreferences("Permission", Context.MODE_PRIVATE).getBoolean("canApproveMap", false));

        assertEquals("เขต 1", d.functionMasterNormal.getModelListByKey("zone").get(0).getMasterName());
        // The counts come from the data the download stored: nine caneType entries, and two years
        // from getModelActive2YearList.
        assertEquals(9, d.functionMasterNormal.getModelListByKey("caneType").size());
        assertEquals(2, d.functionCaneYear.getModelActive2YearList().size());
        assertEquals("บ้านท่าล้อ", d.functionAddress.getModelByVillageId("71010102").getVillageName());
        assertEquals(3, d.functionProfile.getModelList().size());
        assertEquals("officer", d.functionAccessLog.getdataModel().getUserName());

        // The plot row merges several sources: a resolved zone name, the active role, the radian
        // sine of latitude 14.0216 to within 1e-6, and drought and insect values.
        ModelPlant plot = d.functionPlant.getModelByCaneYearIdAndKeyRef("2324", "plot2324a");
        assertEquals("เขต 1", plot.getZoneName());
        assertEquals("1", plot.getActiveRole());
        assertEquals(Math.sin(Math.toRadians(14.0216)), plot.getSin_lat_rad(), 1e-6);
        assertEquals("1", plot.getDrought());
        assertEquals("5", plot.getCaneInsectNumber());
        // For a missing row this lookup returns null rather than an empty model.
        assertNull(d.functionPlant.getModelByCaneYearIdAndKeyRef("2324", "plot2324c")); // not approved
        assertEquals("1", d.functionPlant.getModelByCaneYearIdAndKeyRef("2324", "plot2324b").getFlood());
        assertEquals(3, d.functionProjectPlant.getModelList().size());

        // Period rows are looked up by plot keyRef and cane year. plantDate holds epoch
        // milliseconds as a string.
        assertEquals("1692592000000", d.functionPeriod1.getModelByKeyRef_CaneYearId("plot2324a", "2324").getPlantDate());
        assertEquals("01-1000012345-0001", d.functionPeriod1.getModelByKeyRef_CaneYearId("plot2324a", "2324").getPlantCode());
    }

    @Test
    public void aFailedMasterDownloadShowsTheErrorAndReturnsToLogin() throws Exception {
        // Setting inst1/master to null removes that node, so loading the master data fails.
        FirebaseDatabase.getInstance().getReference().child("inst1").child("master").setValue(null);
        Downloading d = StartSupport.download("officer", "officer01");

        AlertDialog dialog = (AlertDialog) StartSupport.latestDialog();
        // The dialog's message begins with the load-error text.
        assertTrue(StartSupport.message(dialog).startsWith("เกิดข้อผิดพลาดในการโหลดข้อมูล"));
        // No access-log row is written when the download fails.
        assertNull(d.functionAccessLog.getdataModel());
        // The positive button leads back to Login.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Login.class.getName(), className(nextStarted(d)));
    }
}
