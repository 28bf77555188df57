/*
 * Builds MainActivity with a stored user, one active cane year and one plot, then checks its
 * options menu and a plot action. start() writes canApproveMap before creating the activity, so
 * the menu follows that flag. menu() fills a standalone MenuBuilder through onCreateOptionsMenu,
 * and item() finds entries by title. Clicking the plot's polygon on the map opens an action list,
 * and its memo entry starts InternalMemoMenu with the plot's extras.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tortador.toptoshirou.com.Approve.ApprovePlantList;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.InternalMemo.InternalMemoMenu;

/** The home's menu entries for the calendar, report and approval list, and a plot's memo action. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private MainActivity start(boolean canApproveMap) {
        // commit() writes the flag before the activity is built, whereas apply() could still be
        // pending.
        app.getSharedPreferences("Permission", Context.MODE_PRIVATE).edit().putBoolean("canApproveMap", canApproveMap).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main looper is idled so that work posted during setup runs before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The home's options menu as the action bar builds it. */
    private static Menu menu(MainActivity home) {
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Returns null when no entry has the title, which is how the test shows that the approval
     * entry is absent.
     */
    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) return menu.getItem(i);
        }
        return null;
    }

    @Test
    public void menuOffersApprovalOnlyWithThePermissionAndAPlotOpensItsMemos() {
        FunctionAccessLog access = new FunctionAccessLog(app);
        access.open();
        ModelAccessLog user = new ModelAccessLog();
        user.setKeyRef("officer01");
        user.setUserTypeId("201");
        access.insert(user);
        // The authentication time is written as the current time.
        app.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong("authenticationDate", System.currentTimeMillis()).commit();
        FunctionCaneYear years = new FunctionCaneYear(app);
        years.open();
        ModelCaneYear year = new ModelCaneYear();
        year.setMasterId("2324");
        year.setActive("1");
        years.insert(year);
        FunctionPlant plants = new FunctionPlant(app);
        plants.open();
        ModelPlant plant = new ModelPlant();
        plant.setKeyRef("plot2324a");
        plant.setCaneYearId("2324");
        plant.setAreaPre("5.5");
        plant.setActiveRole("1");
        plant.setCodeFarmer("1000012345");
        // The four corners are given as comma-separated latitudes and longitudes, and they form
        // the polygon clicked below.
        plant.setLatitude("14.0401,14.0401,14.0421,14.0421");
        plant.setLongitude("99.5501,99.5521,99.5521,99.5501");
        plants.insert(plant);

        MainActivity home = start(false);
        Menu menu = menu(home);
        assertNull(item(menu, "อนุมัติแปลง"));
        home.onOptionsItemSelected(item(menu, "ปฏิทินกิจกรรม"));
        assertEquals(CalendarEvent.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(item(menu, "รายงานงวด"));
        assertEquals("tortador.toptoshirou.com.Report.MainReport", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        GoogleMap map = ((MapView) home.findViewById(R.id.mMapView)).getReadyMap();
        map.performPolygonClick(map.getPolygons().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        int memo = 0;
        while (!"บันทึกข้อความภายใน".equals(actions.getListView().getItemAtPosition(memo))) memo++;
        actions.getListView().performItemClick(null, memo, memo);
        Intent memoIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(InternalMemoMenu.class.getName(), memoIntent.getComponent().getClassName());
        // The memo screen receives 13 extras, including the farmer code taken from the plot row.
        assertEquals(13, memoIntent.getExtras().size());
        assertEquals("1000012345", memoIntent.getStringExtra("CodeFarmer"));

        // The activity is rebuilt with the permission granted, and now the approval entry exists
        // and opens ApprovePlantList.
        home = start(true);
        home.onOptionsItemSelected(item(menu(home), "อนุมัติแปลง"));
        assertEquals(ApprovePlantList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
