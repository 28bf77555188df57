/*
 * Drives the period input forms: each test opens a form for plot plot2324c in cane year 2324,
 * answers its cards through the click, pick, radio and type helpers, and presses NextBtn to move
 * between cards. Master lists are seeded in the local master table before every test, so each list
 * dialog has items to tap. Results are checked in the local period tables, the event log and the
 * alert texts. The last two tests instead open the map home as a given user type and tap a plot
 * polygon to read the action list it offers.
 */
package tortador.toptoshirou.com.Chance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer1;
import tortador.toptoshirou.com.Database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.MainActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.FileProviderRoots;

/** The period forms, walked card by card as an officer or a farmer fills them in. */
@RunWith(RobolectricTestRunner.class)
public class InputChanceTest {
    /**
     * The Robolectric application; every table helper and intent below uses it as context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loginAndMasters() throws Exception {
        FileProviderRoots.forget();
        // Only KeyRef is set on this login row, and the first test expects it back as the saved
        // record's creator.
        FunctionAccessLog log = new FunctionAccessLog(app);
        log.open();
        ModelAccessLog user = new ModelAccessLog();
        user.setKeyRef("officer01");
        log.insert(user);
        FunctionMasterNormal masters = new FunctionMasterNormal(app);
        masters.open();
        // Each of these keys gets one entry with id 1 and name equal to the key (for example
        // "1:seedCode" gives id 1, name seedCode), so tapping item 0 in any of their dialogs picks
        // id 1.
        for (String key : new String[]{"seedCode", "groove", "grooveType", "ripperMode", "soilMoisture", "watering",
                "greenManure", "injectableContraceptive", "cuttingType", "naturalFertilizerFormula", "disease"}) {
            master(masters, key, "1:" + key);
        }
        // Keys whose stored ids the tests check get named entries instead; repairingCane starts at
        // id 2, and insect puts id 0 first, which the insect test picks together with item 1.
        master(masters, "fertilizerMode", "0:ไม่ใส่", "1:ใส่");
        master(masters, "repairingCane", "2:ไม่ซ่อม");
        master(masters, "repairingCaneStatus", "0:-", "1:ซ่อมแล้ว");
        master(masters, "insect", "0:ไม่มี", "1:หนอนกอ");
    }

    /**
     * Splits each item on its colons: part 0 is the id and part 1 the name, so an item with a
     * second colon would drop the text after it. Priority follows array order from 0.
     */
    private static void master(FunctionMasterNormal f, String key, String... items) {
        for (int i = 0; i < items.length; i++) {
            ModelMasterNormal m = new ModelMasterNormal();
            m.setMasterKey(key);
            m.setMasterId(items[i].split(":")[0]);
            m.setMasterName(items[i].split(":")[1]);
            m.setPriority(i);
            f.insert(m);
        }
    }

    /**
     * Opens a form for plot plot2324c, cane year 2324, area 10; viewOnly goes into
     * canSeeAllMapInApp. setup() runs create, start and resume, then the looper is drained so
     * posted work finishes before the test acts.
     */
    private <T extends Activity> T open(Class<T> form, boolean viewOnly) {
        Intent intent = new Intent(app, form).putExtra("KeyRef", "plot2324c").putExtra("CaneYearId", "2324")
                .putExtra("CaneYearName", "2566/67").putExtra("PlantCode", "P-3").putExtra("Area", "10")
                .putExtra("canSeeAllMapInApp", viewOnly);
        T activity = Robolectric.buildActivity(form, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view, drains the looper so any dialog it opens is shown, and returns the latest
     * dialog Robolectric tracked; if the click opened none, that is an older dialog.
     */
    private static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the list dialog behind a field and taps the item at this index, passed as both
     * position and id.
     */
    private static void pick(Activity a, int id, int item) {
        ((AlertDialog) click(a, id)).getListView().performItemClick(null, item, item);
        idle();
    }

    /**
     * Opens the field's date dialog and confirms it with ChooseDatePickBtn without choosing a day;
     * the looper is not idled afterwards.
     */
    private static void date(Activity a, int id) {
        click(a, id).findViewById(R.id.ChooseDatePickBtn).performClick();
    }

    /**
     * Taps the radio button at this child index so the group's listeners fire as for a user tap.
     */
    private static void radio(Activity a, int id, int child) {
        ((RadioGroup) a.findViewById(id)).getChildAt(child).performClick();
    }

    /**
     * setText fires the field's text watchers, which the evaluation checks rely on for the derived
     * totals.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void next(Activity a) {
        a.findViewById(R.id.NextBtn).performClick();
        idle();
    }

    /**
     * Message text of the latest dialog; it fails if that dialog has no message view.
     */
    private static String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Walks every card of period 1 with valid answers, supplies a camera photo, then checks the
     * saved row and the event log.
     */
    @Test
    public void period1WalkedWithValidAnswersSavesACompleteRecordAndALogEntry() throws Exception {
        InputChance1 a = open(InputChance1.class, false);
        date(a, R.id.PlantDateEdt);
        next(a);
        // Item 18 of the germination list is expected to be stored as 90 (see the assertion
        // below).
        pick(a, R.id.GerminationPercent1Edt, 18);
        pick(a, R.id.GrooveEdt, 0);
        pick(a, R.id.GrooveTypeEdt, 0);
        pick(a, R.id.RipperModeEdt, 0);
        radio(a, R.id.HardSoilBlastRG, 0);
        next(a);
        pick(a, R.id.SeedCodeEdt, 0);
        pick(a, R.id.SoilMoistureEdt, 0);
        pick(a, R.id.WateringEdt, 0);
        type(a, R.id.AmountWateringEdt, "2");
        next(a);
        radio(a, R.id.PreservationLeafRG, 0);
        radio(a, R.id.FoliarFertilizerRG, 1);
        pick(a, R.id.GreenManureEdt, 0);
        pick(a, R.id.InjectableContraceptiveEdt, 0);
        // Child 1 of WeedRG is expected to be saved as weed 2.
        radio(a, R.id.WeedRG, 1);
        pick(a, R.id.CuttingTypeEdt, 0);
        next(a);
        pick(a, R.id.FertilizerModeEdt, 0);
        next(a);
        // Natural fertilizer is a multi-choice dialog: item 0 is ticked and the positive button
        // confirms, and the row stores it as "1|".
        AlertDialog natural = (AlertDialog) click(a, R.id.NaturalFertilizerEdt);
        natural.getListView().performItemClick(null, 0, 0);
        natural.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(a, R.id.AmountNaturalFertilizerEdt, "500");
        date(a, R.id.NaturalFertilizerDateEdt);
        next(a);
        radio(a, R.id.DolomiteRG, 0);
        type(a, R.id.AmountDolomiteEdt, "50");
        date(a, R.id.DolomiteDateEdt);
        next(a);
        type(a, R.id.EvaluationTonPerRaiEdt, "12");
        // Total tons are the area times tons per rai: 10 from the Area extra times 12 gives
        // 120.00, shown with two decimals.
        assertEquals("120.00", ((EditText) a.findViewById(R.id.EvaluationTotalTonEdt)).getText().toString());
        next(a);
        pick(a, R.id.repairingCaneEdt, 0);
        next(a);
        next(a);

        // The camera app hands back a photo in the file the form gave it.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setPackage(a.getString(R.string.package_camera));
        // A resolver entry for the camera package is registered so the capture intent resolves to
        // an activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = camera.getPackage();
        info.activityInfo.name = "Camera";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(camera, info);
        a.findViewById(R.id.CameraCV).performClick();
        // A 40×30 JPEG at quality 80 is written into a.imageFile, the file the form set up for the
        // capture, before the result comes back.
        try (FileOutputStream out = new FileOutputStream(a.imageFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The started capture intent is answered with RESULT_OK and no data, so the form has to
        // read the photo from its own file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        next(a);

        // The final next finishes the form; the row is then read back by plot and cane year.
        assertTrue(a.isFinishing());
        FunctionPeriod1 periods = new FunctionPeriod1(app);
        periods.open();
        ModelPeriod1 saved = periods.getModelByKeyRef_CaneYearId("plot2324c", "2324");
        // IsSuccess 1 marks the record complete, and SentSuccess 0 marks it not yet sent.
        assertEquals("1", saved.getIsSuccess());
        assertEquals("0", saved.getSentSuccess());
        assertEquals("90", saved.getGerminationPercent());
        assertEquals("2", saved.getWeed());
        assertEquals("0", saved.getAmountFoliarFertilizer());
        assertEquals("1|", saved.getNaturalFertilizer());
        assertEquals("0", saved.getRepairingCaneStatus());
        assertEquals("120.00", saved.getEvaluationTotalTon());
        assertEquals("officer01", saved.getCreateBy());
        FunctionEventLog log = new FunctionEventLog(app);
        log.open();
        ArrayList<ModelEventLog> events = log.getModelList();
        // The save writes exactly one event log row.
        assertEquals(1, events.size());
        assertEquals("บันทึกงวด 1", events.get(0).getTopic());
    }

    /**
     * Next on the first card with no plant date shows the alert naming that field and keeps card 1
     * visible and card 2 hidden.
     */
    @Test
    public void anEmptyRequiredCardStopsNextWithItsAlert() {
        InputChance1 a = open(InputChance1.class, false);
        next(a);
        assertEquals("กรุณาเลือก วันที่ปลูก", alert());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Step1CV).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.Step2CV).getVisibility());
    }

    @Test
    public void viewAllMapsModeHidesTheStepButtons() {
        InputChance5 a = open(InputChance5.class, true);
        assertEquals(View.GONE, a.findViewById(R.id.NextBtn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.BackBtn).getVisibility());
    }

    /**
     * 41 is over the 40 cap: the alert shows and both fields are cleared. Then a total of 125 on
     * area 10 gives 125 / 10 = 12.50 per rai.
     */
    @Test
    public void evaluationIsCappedAt40TonPerRaiAndFillsTheTotalFromTheArea() {
        InputChance5 a = open(InputChance5.class, false);
        type(a, R.id.EvaluationTonPerRaiEdt, "41");
        // Idled so the alert raised by the text watcher is shown before it is read.
        idle();
        assertEquals("การประเมิน ตัน/ไร่ ไม่ควรเกิน 40", alert());
        assertEquals("", ((EditText) a.findViewById(R.id.EvaluationTonPerRaiEdt)).getText().toString());
        assertEquals("", ((EditText) a.findViewById(R.id.EvaluationTotalTonEdt)).getText().toString());

        type(a, R.id.EvaluationTotalTonEdt, "125");
        assertEquals("12.50", ((EditText) a.findViewById(R.id.EvaluationTonPerRaiEdt)).getText().toString());
    }

    @Test
    public void insectNoneExcludesEveryOtherPickInPeriods6And7() {
        // The same check runs on forms 6 and 7. Item 0 is the insect entry with id 0 seeded above
        // and item 1 the other entry; after confirming both, the field is expected to keep only
        // item 0's name.
        for (Class<? extends Activity> form : new Class[]{InputChance6.class, InputChance7.class}) {
            Activity a = open(form, false);
            AlertDialog insects = (AlertDialog) click(a, R.id.InsectEdt);
            insects.getListView().performItemClick(null, 0, 0);
            insects.getListView().performItemClick(null, 1, 1);
            insects.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้", alert());
            assertEquals("ไม่มี", ((EditText) a.findViewById(R.id.InsectEdt)).getText().toString());
        }
    }

    @Test
    public void anIncompleteFarmerFormAsksForADraftAndSavesIt() {
        // Nothing is filled in: the test expects the draft question after the tenth next.
        InputChanceFarmer1 a = open(InputChanceFarmer1.class, false);
        for (int card = 0; card < 10; card++) {
            next(a);
        }
        AlertDialog draft = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("คุณยังกรอกข้อมูลไม่ครบ บันทึกฉบับร่าง?", alert());
        // Accepting saves the row as incomplete (IsSuccess 0), lists it among the rows not sent,
        // writes one event log row and finishes the form.
        draft.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(a.isFinishing());
        FunctionPeriodFarmer1 periods = new FunctionPeriodFarmer1(app);
        periods.open();
        ModelPeriodFarmer1 saved = periods.getModelByKeyRef_CaneYearId("plot2324c", "2324");
        assertEquals("0", saved.getIsSuccess());
        assertEquals(1, periods.getModelListNotSent().size());
        FunctionEventLog log = new FunctionEventLog(app);
        log.open();
        assertEquals(1, log.getModelList().size());
    }

    /** The map home as a user of this type with one plot of someone else; the plot's actions shown. */
    private AlertDialog plotActions(String userTypeId) {
        // The login table is cleared so its only row carries this user type, which the two tests
        // below expect to decide the actions offered.
        FunctionAccessLog log = new FunctionAccessLog(app);
        log.open();
        log.clear();
        ModelAccessLog user = new ModelAccessLog();
        user.setKeyRef("officer01");
        user.setUserTypeId(userTypeId);
        log.insert(user);
        app.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit()
                .putLong("authenticationDate", System.currentTimeMillis()).commit();
        // Cane year 2324 is marked active, and the plot below belongs to it.
        FunctionCaneYear years = new FunctionCaneYear(app);
        years.open();
        ModelCaneYear year = new ModelCaneYear();
        year.setMasterId("2324");
        year.setActive("1");
        years.insert(year);
        FunctionPlant plants = new FunctionPlant(app);
        plants.open();
        ModelPlant plant = new ModelPlant();
        plant.setKeyRef("plot2324c");
        plant.setCaneYearId("2324");
        plant.setAreaPre("4");
        plant.setActiveRole("0");
        // Read in order, the four latitude and longitude pairs form a rectangle about 0.002
        // degrees on each side; the test expects it as the map's polygon 0.
        plant.setLatitude("14.0401,14.0401,14.0421,14.0421");
        plant.setLongitude("99.5501,99.5521,99.5521,99.5501");
        plants.insert(plant);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The polygon tap is made on the map view's ready map, and the dialog it opens is
        // returned.
        GoogleMap map = ((MapView) home.findViewById(R.id.mMapView)).getReadyMap();
        map.performPolygonClick(map.getPolygons().get(0));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOfficerGetsPeriods1To8ReadOnlyOnAnotherOnesPlot() {
        // User type 201 gets period 8 at position 7. Item 0 starts InputChance1 with the plot's
        // key, its AreaPre 4 as Area, and canSeeAllMapInApp set true.
        AlertDialog actions = plotActions("201");
        assertEquals("บันทึกงวด 8", actions.getListView().getItemAtPosition(7));
        actions.getListView().performItemClick(null, 0, 0);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InputChance1.class.getName(), started.getComponent().getClassName());
        assertEquals("plot2324c", started.getStringExtra("KeyRef"));
        assertEquals("4", started.getStringExtra("Area"));
        assertTrue(started.getBooleanExtra("canSeeAllMapInApp", false));
    }

    @Test
    public void aFarmerGetsTheFarmerForms() {
        // User type 301 gets no period 8 item, and item 2 starts InputChanceFarmer3.
        AlertDialog actions = plotActions("301");
        for (int i = 0; i < actions.getListView().getCount(); i++) {
            assertFalse("บันทึกงวด 8".equals(actions.getListView().getItemAtPosition(i)));
        }
        actions.getListView().performItemClick(null, 2, 2);
        idle();
        assertEquals(InputChanceFarmer3.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
