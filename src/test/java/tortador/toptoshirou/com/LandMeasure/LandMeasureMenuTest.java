/*
 * Checks that the home screen's options menu holds the four measuring entries and that each entry
 * starts its own screen. After canAddMapAct is set to false, a newly built home activity must show
 * none of them.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;

import android.content.Context;
import android.view.Menu;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tortador.toptoshirou.com.MainActivity;

/** The home menu's measuring entries, offered only to users who may add plots. */
@RunWith(RobolectricTestRunner.class)
public class LandMeasureMenuTest {

    /**
     * Collects the titles so that entries are found by their text, not their position.
     */
    private static ArrayList<String> titles(Menu menu) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) titles.add(menu.getItem(i).getTitle().toString());
        return titles;
    }

    @Test
    public void measuringEntriesFollowCanAddMapAct() {
        Context c = LandMeasureData.seed();
        // Sets authenticationDate to now before the home activity is built.
        c.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putLong("authenticationDate", System.currentTimeMillis()).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A MenuBuilder lets the test call onCreateOptionsMenu directly and read back its items.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        ArrayList<String> titles = titles(menu);
        String[] entries = {"วัดพื้นที่", "วัดพื้นที่ Dummy", "วัดพื้นที่จากแปลงเก่า", "เพิ่มพิกัดบ้านชาวไร่"};
        Class<?>[] screens = {LandMeasure.class, LandMeasureDummy.class, LoadLandMeasure.class, AddPlaceFarmer.class};
        for (int i = 0; i < entries.length; i++) {
            // indexOf returns -1 for a missing title and getItem then fails, so this also asserts
            // that each entry exists.
            home.onOptionsItemSelected(menu.getItem(titles.indexOf(entries[i])));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        c.getSharedPreferences("Permission", Context.MODE_PRIVATE).edit().putBoolean("canAddMapAct", false).commit();
        // The activity is built again so the menu is created after the permission change.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        for (String entry : entries) assertTrue(entry, !titles(menu).contains(entry));
    }
}
