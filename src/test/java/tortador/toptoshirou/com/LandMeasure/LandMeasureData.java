/*
 * Shared fixtures for the measuring-screen tests. seed writes a small set of rows straight into
 * the app's SQLite tables, while downloaded runs the app's own download for the officer account.
 * The other helpers wrap Robolectric: idle drains the main looper, dialog and message read the
 * latest dialog, pick answers a picker with its first row, and installCamera with takePhoto let
 * the form's capture intent be answered with a real JPEG file. Every helper works on the one
 * Robolectric application, so data written by one call is visible to any activity a test builds
 * afterwards.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAddress;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionProfile;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAddress;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.StartSupport;
import tortador.toptoshirou.com.FileProviderRoots;

/** What Downloading leaves in SQLite for the measuring screens, and the user's acts on dialogs. */
final class LandMeasureData {
    /**
     * seed gives each listed key a master row with id 1 and a name of key plus 1, e.g.
     * plantStatus1, so pickers for these keys have a row 0.
     */
    static final String[] MASTER_KEYS = {"plantStatus", "caneType", "titleDeedType", "selfLand", "waterSupply",
            "soilType", "plantContract", "areaGrade", "subsidy", "HardSoilBlastBy", "caneDelivery", "wastedSpace",
            "nearbyPlants", "riskLevelOfTheArea", "soilSlope", "weedType", "diseaseType", "soilDepth",
            "repairingCaneStatus", "repairingCaneStatus", "seedCode", "groove", "grooveType", "ripperMode", "greenManure",
            "injectableContraceptive", "soilMoisture", "watering", "naturalFertilizerFormula", "cuttingType", "weeding",
            "weedingMethod", "weedingTools"};

    /**
     * Writes the access-log entry U1, two profiles U1 and F1 with roles 201 and 301, one active
     * cane year 2566, the master rows and one address row, then returns the application context.
     */
    static Context seed() {
        Context c = RuntimeEnvironment.getApplication();
        FunctionAccessLog log = new FunctionAccessLog(c);
        log.open();
        ModelAccessLog me = new ModelAccessLog();
        me.setKeyRef("U1");
        log.insert(me);
        FunctionProfile profiles = new FunctionProfile(c);
        profiles.open();
        profiles.insert(profile("U1", "201"));
        profiles.insert(profile("F1", "301"));
        FunctionCaneYear years = new FunctionCaneYear(c);
        years.open();
        ModelCaneYear year = new ModelCaneYear();
        year.setMasterId("2566");
        year.setMasterName("2566/67");
        year.setActive("1");
        years.insert(year);
        FunctionMasterNormal masters = new FunctionMasterNormal(c);
        masters.open();
        for (String key : MASTER_KEYS) masters.insert(master(key, "1", ""));
        // weedingTools gets a second row with id 2, so its multi-choice list has two items to
        // tick.
        masters.insert(master("weedingTools", "2", ""));
        masters.insert(master("fertilizerMode", "0", "")); // no chemical fertilizer
        masters.insert(master("repairingCane", "2", "")); // no repair
        FunctionAddress address = new FunctionAddress(c);
        address.open();
        // One row fills all four address levels: province, district, sub-district and village.
        ModelAddress a = new ModelAddress();
        a.setProvinceId("30");
        a.setProvinceName("นครราชสีมา");
        a.setDistrictId("D1");
        a.setDistrictName("ด่านขุนทด");
        a.setSubDistrictId("S1");
        a.setSubDistrictName("ห้วยบง");
        a.setVillageId("V1");
        a.setVillageName("บ้านหนองไผ่");
        address.insert(a);
        return c;
    }

    /** What Downloading writes from the seed (stubs/firebase/seed.json) when the officer logs in. */
    static Context downloaded() throws Exception {
        // Resets the Firebase database before the download reads it again, so that a previous
        // test's writes do not carry over.
        FirebaseDatabase.resetForTests();
        StartSupport.nextStarted(StartSupport.download("officer", "officer01"));
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Key and code are both the given code, and the first name is a fixed prefix followed by that
     * code.
     */
    static ModelProfile profile(String code, String role) {
        ModelProfile p = new ModelProfile();
        p.setKeyRef(code);
        p.setCode(code);
        p.setFirstName("ชื่อ" + code);
        p.setLastName("สกุล");
        p.setMrole(role);
        return p;
    }

    /**
     * The name is the key plus the id, e.g. master("weeding", "1", "") gives weeding1; every call
     * here passes an empty year.
     */
    static ModelMasterNormal master(String key, String id, String year) {
        ModelMasterNormal m = new ModelMasterNormal();
        m.setMasterKey(key);
        m.setMasterId(id);
        m.setMasterName(key + id);
        m.setProductionYearCode(year);
        return m;
    }

    /** A plot of about 2 rai walked around its four corners. */
    static ArrayList<ModelLatLng> plot() {
        // Latitude and longitude pairs of an axis-aligned rectangle, listed in walking order
        // around it.
        double[][] c = {{14.9270, 101.6220}, {14.9270, 101.6238}, {14.9287, 101.6238}, {14.9287, 101.6220}};
        ArrayList<ModelLatLng> list = new ArrayList<>();
        for (double[] p : c) {
            ModelLatLng m = new ModelLatLng();
            m.setCurrentLatLng(new LatLng(p[0], p[1]));
            // Current and history points start equal, each with accuracy 5.
            m.setHistoryLatLng(new LatLng(p[0], p[1]));
            m.setAccuracy(5);
            list.add(m);
        }
        return list;
    }

    /**
     * Reads every saved plot row back from the app's table.
     */
    static ArrayList<ModelLandMeasure> measures(Context c) {
        FunctionLandMeasure f = new FunctionLandMeasure(c);
        f.open();
        return f.getModelList();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a dialog opened by the preceding click exists; the cast fails if the
     * latest dialog is not an appcompat AlertDialog.
     */
    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the message text of the latest dialog; it throws if that dialog has no android message
     * view.
     */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView tv = d.findViewById(android.R.id.message);
        return tv.getText().toString();
    }

    /** Taps a picker field and the first row of its list (multi-choice lists are confirmed). */
    static void pick(Activity a, int viewId) {
        a.findViewById(viewId).performClick();
        AlertDialog d = dialog();
        d.getListView().performItemClick(null, 0, 0);
        // If the dialog shows a visible positive button, it is pressed to confirm; otherwise the
        // item click alone makes the choice.
        if (d.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == android.view.View.VISIBLE) {
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        idle();
    }

    /** The camera app named by package_camera is installed and answers with a photo file. */
    static void installCamera(Context c) throws Exception {
        FileProviderRoots.forget();
        // Registers an activity called Camera under the package named by package_camera, with an
        // image-capture filter in the default category, so the capture intent resolves to it.
        ComponentName camera = new ComponentName(c.getString(R.string.package_camera), "Camera");
        shadowOf(c.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(c.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * Takes the intent the activity started for a result, writes a 64 by 48 black JPEG to the
     * given file and returns RESULT_OK with no data, so the activity has to find the photo in its
     * own file.
     */
    static void takePhoto(Activity a, File file) throws Exception {
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        idle();
    }
}
