/*
 * Checks that period records written on the device survive a full round trip: they are saved
 * unsent, pushed from SentData, the login record is cleared, and StartSupport.download runs the
 * next login. After that the database and the input forms must show the values that came back.
 * setUp and tearDown both reset StartSupport so no test inherits state from another. Each test
 * calls send, then logInAgain, then open. filled builds a record the same way for all three farmer
 * period kinds through reflection.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import tortador.toptoshirou.com.Chance.InputChance1;
import tortador.toptoshirou.com.Chance.InputChanceFarmer1;
import tortador.toptoshirou.com.Chance.InputChanceFarmer2;
import tortador.toptoshirou.com.Chance.InputChanceFarmer3;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer2;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriodFarmer3;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.Sent.SentData;

/** Periods saved on the phone, sent from SentData, then read back by the next login's Downloading. */
@RunWith(RobolectricTestRunner.class)
public class RoundTripTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StartSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.reset();
    }

    @Test
    public void period1RepairAreaComesBack() throws Exception {
        FunctionPeriod1 periods = new FunctionPeriod1(app);
        periods.open();
        ModelPeriod1 p = new ModelPeriod1();
        p.setKeyRef("plot2324a");
        p.setCaneYearId("2324");
        p.setPlantCode("");
        p.setCreateBy("officer01");
        p.setCreateDate("1700000000000");
        p.setPlantDate("1690000000000");
        // Repair area is the value read back at the end, as the text of repairingCaneAreaEdt in
        // InputChance1.
        p.setRepairingCaneArea("1.5");
        p.setSentSuccess("0");
        periods.insert(p);

        // In these tests user type 201 sends officer periods and 301 farmer periods.
        MainActivityTest.login(app, "201");
        // The send counts as done only once the table returns no unsent row.
        send(Robolectric.buildActivity(SentData.class).setup().get(), R.id.SentChance1Btn, () -> periods.getModelListNotSent().isEmpty());
        // The key officer01 matches the record's createBy.
        logInAgain("officer", "officer01");

        InputChance1 form = open(InputChance1.class);
        assertEquals("1.5", ((EditText) form.findViewById(R.id.repairingCaneAreaEdt)).getText().toString());
    }

    @Test
    public void farmerPeriodsComeBackWholeAndComplete() throws Exception {
        FunctionPeriodFarmer1 f1 = new FunctionPeriodFarmer1(app);
        f1.open();
        ModelPeriodFarmer1 p1 = filled(new ModelPeriodFarmer1());
        // Values of 2 override filled's all-"1" fields; a stored 2 is expected to select the
        // second radio button, index 1, when the form opens.
        p1.setSoilMoisture("2");
        p1.setPreservationLeaf("2");
        f1.insert(p1);
        FunctionPeriodFarmer2 f2 = new FunctionPeriodFarmer2(app);
        f2.open();
        f2.insert(filled(new ModelPeriodFarmer2()));
        FunctionPeriodFarmer3 f3 = new FunctionPeriodFarmer3(app);
        f3.open();
        ModelPeriodFarmer3 p3 = filled(new ModelPeriodFarmer3());
        p3.setInjectableWeed("2");
        f3.insert(p3);

        MainActivityTest.login(app, "301");
        Activity sent = Robolectric.buildActivity(SentData.class).setup().get();
        // All three kinds go through one SentData instance, each button waiting until its own
        // table has no unsent row.
        send(sent, R.id.SentChanceFarmer1Btn, () -> f1.getModelListNotSent().isEmpty());
        send(sent, R.id.SentChanceFarmer2Btn, () -> f2.getModelListNotSent().isEmpty());
        send(sent, R.id.SentChanceFarmer3Btn, () -> f3.getModelListNotSent().isEmpty());
        logInAgain("farmer", "farmer01");

        // Each kind must come back from the download with its field values and isSuccess "1".
        ModelPeriodFarmer1 back1 = f1.getModelByKeyRef_CaneYearId("plot2324a", "2324");
        assertEquals("2", back1.getSoilMoisture());
        assertEquals("1", back1.getIsSuccess());
        ModelPeriodFarmer2 back2 = f2.getModelByKeyRef_CaneYearId("plot2324a", "2324");
        assertEquals("1", back2.getFertilizerMode());
        assertEquals("1", back2.getIsSuccess());
        assertEquals("1", f3.getModelByKeyRef_CaneYearId("plot2324a", "2324").getIsSuccess());

        // PreservationLeaf and InjectableWeed of 2 must select index 1, and FertilizerMode 1 must
        // appear as a fixed text in FertilizerModeEdt.
        assertEquals(1, checked(open(InputChanceFarmer1.class), R.id.PreservationLeafRG));
        assertEquals("ทำ", ((EditText) open(InputChanceFarmer2.class).findViewById(R.id.FertilizerModeEdt)).getText().toString());
        assertEquals(1, checked(open(InputChanceFarmer3.class), R.id.InjectableWeedRG));
    }

    /** A record as a form saves it: every text field "1", unsent, with a photo. */
    private static <T> T filled(T model) throws Exception {
        // Every public setter taking one String gets "1", whatever the model class; the fixed
        // fields below then overwrite keys, date and sent flag, so they must come after this loop.
        for (Method m : model.getClass().getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
                m.invoke(model, "1");
            }
        }
        model.getClass().getMethod("setKeyRef", String.class).invoke(model, "plot2324a");
        model.getClass().getMethod("setCaneYearId", String.class).invoke(model, "2324");
        model.getClass().getMethod("setCreateDate", String.class).invoke(model, "1700000000000");
        model.getClass().getMethod("setSentSuccess", String.class).invoke(model, "0");
        // setImage takes byte[], so the String loop above never reaches it.
        model.getClass().getMethod("setImage", byte[].class).invoke(model, (Object) new byte[]{1, 2, 3});
        return model;
    }

    private static void send(Activity sent, int button, java.util.function.BooleanSupplier done) throws Exception {
        sent.findViewById(button).performClick();
        StartSupport.idleUntil(done);
        // Fails the test if done is still false when idleUntil returns.
        assertTrue(done.getAsBoolean());
    }

    /** Logs out as the map home does (the login is cleared) and logs in again (Downloading). */
    private void logInAgain(String user, String key) throws Exception {
        FunctionAccessLog log = new FunctionAccessLog(app);
        log.open();
        log.clear();
        // The download for this user and key must end by starting MainActivity.
        assertEquals(MainActivity.class.getName(), StartSupport.className(StartSupport.nextStarted(StartSupport.download(user, key))));
    }

    private <T extends Activity> T open(Class<T> form) {
        // KeyRef and CaneYearId match the seeded records, so the form loads them; the other extras
        // fill what the form displays.
        Intent intent = new Intent(app, form).putExtra("KeyRef", "plot2324a").putExtra("CaneYearId", "2324")
                .putExtra("CaneYearName", "2566/67").putExtra("PlantCode", "01-1000012345-0001").putExtra("Area", "5.25");
        T activity = Robolectric.buildActivity(form, intent).setup().get();
        // Runs the looper so the form's posted loading finishes before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The index of the group's checked button. */
    private static int checked(Activity form, int group) {
        RadioGroup g = form.findViewById(group);
        // With no button checked the id is -1, findViewById(-1) gives null and indexOfChild
        // returns -1, which fails the callers' asserts.
        return g.indexOfChild(g.findViewById(g.getCheckedRadioButtonId()));
    }
}
