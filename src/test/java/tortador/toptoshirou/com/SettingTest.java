/*
 * Checks that turning off the plot-layer switch in Setting stores false under the Setting
 * preferences and changes the switch label. It also checks that the privacy and version rows open
 * PrivacyAndLegal and a market page for this package. Finally, closing Setting must start
 * MainActivity, whose map then draws no plot polygons but still one tagged plot marker.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tortador.toptoshirou.com.Setting.PrivacyAndLegal;
import tortador.toptoshirou.com.Setting.Setting;

/** Setting: its switches are stored and the map home reads them back; its two links. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void plotLayerSwitchIsStoredAndTheMapHomeDrawsNoPlotLayer() {
        MainActivityTest.login(context, "201");
        // The one seeded plant is what later yields exactly one tagged marker.
        MainActivityTest.plant(context, "k1", 14.0, true, "0");
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
        Setting setting = controller.get();
        Switch tile = setting.findViewById(R.id.ViewTilePlantSW);
        tile.performClick();
        // The default of true makes this fail if the switch never wrote the key.
        assertFalse(context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getBoolean("isViewTilePlant", true));
        assertEquals("ปิดแสดงชั้นข้อมูลแปลง", tile.getText().toString());

        setting.findViewById(R.id.privacyAndLegalLL).performClick();
        assertEquals(PrivacyAndLegal.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.GoVersionLL).performClick();
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());

        setting.finish();
        // Driving Setting through pause, stop and destroy after finish must start MainActivity.
        controller.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        MainActivity home = MainActivityTest.start();
        // With the layer off no polygons are drawn, yet the plant's marker, told apart by its
        // non-null tag, remains.
        assertEquals(0, MainActivityTest.map(home).getPolygons().size());
        int plotMarkers = 0;
        for (Marker marker : MainActivityTest.map(home).getMarkers()) if (marker.getTag() != null) plotMarkers++;
        assertEquals(1, plotMarkers);
    }
}
