/*
 * Drives the disaster report screens after AuditEventSupport.login. Each test starts
 * DisasterReportMenu for a plot, taps one card, and opens the screen that card started using the
 * same intent. After each save it reads the Firebase node at inst1/tx/2324/<report>/<keyRef> and
 * the plot's Plant row, to check that both were written. Flood and drought are each saved twice
 * through one intent: the first save opens the event and the second ends it. The disease-insect
 * test inserts its master choices before opening the screen.
 */
package tortador.toptoshirou.com.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.AuditEventSupport.click;
import static tortador.toptoshirou.com.AuditEventSupport.message;
import static tortador.toptoshirou.com.AuditEventSupport.node;
import static tortador.toptoshirou.com.AuditEventSupport.plants;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.ChipGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import tortador.toptoshirou.com.AuditEventSupport;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.R;

/** The disaster menu and its three reports: the stand-in's node and the Plant row they change. */
@RunWith(RobolectricTestRunner.class)
public class DisasterReportTest {
    @Before
    public void setUp() {
        AuditEventSupport.login();
    }

    /** The report screen the menu's card starts for this plot, opened and loaded. */
    private static Intent fromMenu(String keyRef, int card) {
        // The plot model travels as the Parcelable extra "Model", and the menu has to pass it on.
        Intent i = new Intent(AuditEventSupport.app(), DisasterReportMenu.class);
        i.putExtra("Model", AuditEventSupport.plot(keyRef));
        DisasterReportMenu menu = Robolectric.buildActivity(DisasterReportMenu.class, i).setup().get();
        click(menu, card);
        // The intent the card started is returned so that a test can open the report and later
        // reopen it.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertNotNull(next.getParcelableExtra("Model"));
        return next;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // AuditEventSupport.idle runs after setup, so assertions see the screen after its loading.
        AuditEventSupport.idle();
        return a;
    }

    /** Taps the date field and chooses the date daysAgo before today in its picker. */
    private static void pickDate(Activity a, int field, int daysAgo) {
        click(a, field);
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // A negative add crosses month boundaries, so three days before the 2nd of a month lands
        // in the previous month.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The confirm button copies the picked date into the field.
        d.findViewById(R.id.ChooseDatePickBtn).performClick();
    }

    private static ModelPlant row(String keyRef) {
        // All plots in these tests belong to cane year "2324".
        return plants().getModelByCaneYearIdAndKeyRef("2324", keyRef);
    }

    @Test
    public void floodStartsThenEndsWithTheRemainingCane() {
        Intent intent = fromMenu("plotF", R.id.floodCV);
        InputFlood start = open(InputFlood.class, intent);
        // Saving with the flood percent empty sets an error on that field instead of saving.
        click(start, R.id.SaveBtn);
        assertEquals("กรุณากรอกเปอร์เซ็นต์น้ำท่วมในแปลง", ((EditText) start.findViewById(R.id.CaneFloodPercentEdt)).getError().toString());
        ((EditText) start.findViewById(R.id.CaneFloodPercentEdt)).setText("30");
        click(start, R.id.SaveBtn);
        Map<String, Object> flood = node("inst1/tx/2324/Flood/plotF");
        // The first save opens a flood, records the logged-in user as creBy, sets the Plant row's
        // flood flag to "1" and sets result code 105.
        assertEquals(true, flood.get("isFlood"));
        assertEquals("officer01", flood.get("creBy"));
        assertEquals("1", row("plotF").getFlood());
        assertEquals(105, shadowOf(start).getResultCode());

        // Reopening with the same intent shows the end form now that the row records a flood. The
        // balance percent is required there.
        InputFlood end = open(InputFlood.class, intent);
        pickDate(end, R.id.EndDateEdt, 0);
        click(end, R.id.SaveBtn);
        assertEquals("กรุณากรอกเปอร์เซ็นต์อ้อยลงเหลือ", ((EditText) end.findViewById(R.id.CaneBalancePercentEdt)).getError().toString());
        ((EditText) end.findViewById(R.id.CaneBalancePercentEdt)).setText("70");
        click(end, R.id.SaveBtn);
        flood = node("inst1/tx/2324/Flood/plotF");
        assertEquals(false, flood.get("isFlood"));
        assertEquals("70", flood.get("CaneBalancePercent"));
        // The check uses >= because the start was saved without picking a date and the end is
        // picked as today, so both can fall on the same day.
        assertTrue((Long) flood.get("EndDate") >= (Long) flood.get("StartDate"));
        // Ending the flood sets the Plant row's flood flag back to "0".
        assertEquals("0", row("plotF").getFlood());
    }

    @Test
    public void droughtStartedOnAPickedDateThenEnded() {
        Intent intent = fromMenu("plotD", R.id.droughtCV);
        InputDrought start = open(InputDrought.class, intent);
        // The end section is hidden while the plot has no open drought.
        assertEquals(View.GONE, start.findViewById(R.id.EndCV).getVisibility());
        pickDate(start, R.id.StartDateEdt, 3);
        ((EditText) start.findViewById(R.id.CaneDroughtPercentEdt)).setText("40");
        click(start, R.id.SaveBtn);
        Map<String, Object> drought = node("inst1/tx/2324/drought/plotD");
        assertEquals(true, drought.get("isDrought"));
        // Starting a drought writes EndDate equal to StartDate.
        assertEquals(drought.get("StartDate"), drought.get("EndDate"));
        assertEquals("1", row("plotD").getDrought());
        // The percent is copied to the Plant row as well as the node.
        assertEquals("40", row("plotD").getCaneDroughtPercent());

        InputDrought end = open(InputDrought.class, intent);
        // Once a drought is open, reopening the screen shows the end section.
        assertEquals(View.VISIBLE, end.findViewById(R.id.EndCV).getVisibility());
        pickDate(end, R.id.EndDateEdt, 0);
        click(end, R.id.SaveBtn);
        assertEquals("กรุณากรอกเปอร์เซ็นต์อ้อยลงเหลือ", ((EditText) end.findViewById(R.id.CaneBalancePercentEdt)).getError().toString());
        ((EditText) end.findViewById(R.id.CaneBalancePercentEdt)).setText("60");
        click(end, R.id.SaveBtn);
        drought = node("inst1/tx/2324/drought/plotD");
        assertEquals(false, drought.get("isDrought"));
        // The end is strictly later here because the start was picked three days ago.
        assertTrue((Long) drought.get("EndDate") > (Long) drought.get("StartDate"));
        assertEquals("0", row("plotD").getDrought());
    }

    /**
     * Inserts a master row with key, id and name only, leaving production year and priority unset.
     */
    private static void master(String key, String id, String name) {
        FunctionMasterNormal f = new FunctionMasterNormal(AuditEventSupport.app());
        f.open();
        ModelMasterNormal m = new ModelMasterNormal();
        m.setMasterKey(key);
        m.setMasterId(id);
        m.setMasterName(name);
        f.insert(m);
    }

    /** Opens a chip group's multi-choice dialog, ticks these rows and presses "เลือก". */
    private static void choose(Activity a, int field, int... rows) {
        click(a, field);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        // Clicking each listed position ticks that row. The position also serves as the item id.
        for (int r : rows) list.performItemClick(null, r, r);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AuditEventSupport.idle();
    }

    @Test
    public void diseaseInsectNoneOverridesTheOtherPicks() {
        // Id "0" is the same entry in both the disease list and the insect list.
        master("disease", "0", "ไม่มี");
        master("disease", "1", "ใบขาว");
        master("insect", "0", "ไม่มี");
        master("insect", "1", "หนอนกอ");
        InputDiseaseInsect a = open(InputDiseaseInsect.class, fromMenu("plotI", R.id.informDiseaseInsectCV));

        // Ticking row 0 together with row 1 shows a message and leaves a single chip. The saved
        // "0" below shows that the chip kept is row 0's.
        choose(a, R.id.diseaseLL, 0, 1);
        assertEquals("หากระบุว่า ไม่มี จะไม่สามารถเลือกอย่างอื่นได้", message());
        assertEquals(1, ((ChipGroup) a.findViewById(R.id.diseaseCG)).getChildCount());
        click(a, R.id.saveBtn);
        // Saving without any insect choice is refused with a message.
        assertEquals("กรุณาเลือก แมลง", message());

        choose(a, R.id.insectLL, 1);
        click(a, R.id.saveBtn);
        Map<String, Object> report = node("inst1/tx/2324/notifyDiseaseInsect/plotI");
        assertEquals("0", report.get("disease"));
        // Here disease is stored as "0" with no separator, while the insect id carries a trailing
        // "|". The Plant row holds the same strings.
        assertEquals("1|", report.get("insect"));
        assertEquals("0", row("plotI").getDisease());
        assertEquals("1|", row("plotI").getInsect());
    }
}
