/*
 * Checks that an event-log row stored in the local event table before CalendarEvent starts shows
 * up on the month calendar and in its list, and that the month arrows move the shown month. The
 * test writes the row, launches the activity and waits for its loading view to hide. It then
 * checks the calendar markers, the count label, the list row and the date header after the arrow
 * clicks.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import tortador.toptoshirou.com.Database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;

/** The event log on a month calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventTest {

    @Test
    public void savedEventMarksItsDayIsListedAndArrowsTurnTheMonth() throws Exception {
        // The row is written before the activity is built, so it is already in the table when the
        // calendar loads.
        FunctionEventLog log = new FunctionEventLog(RuntimeEnvironment.getApplication());
        log.open();
        ModelEventLog e = new ModelEventLog();
        // The creation time is stored as a millisecond string, and the same value is passed to
        // getEvents below, so the marked day is today.
        long now = System.currentTimeMillis();
        e.setCreateDate("" + now);
        e.setTopic("บันทึกงวดที่ 1");
        e.setDescription("ส่งข้อมูลแล้ว");
        e.setFarmerId("1000012345");
        e.setArea("2.5");
        e.setPlantCode("P-1");
        log.insert(e);

        CalendarEvent a = Robolectric.buildActivity(CalendarEvent.class).setup().get();
        // Polls at most 200 rounds of 10 ms, about two seconds, idling the main looper each round
        // so posted results land; the loop stops as soon as the loading view leaves VISIBLE.
        for (int i = 0; i < 200 && a.LoadingLL.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, a.CalendarCCV.getEvents(now).size());
        assertEquals("1 กิจกรรม", a.SizeTV.getText().toString());
        assertEquals(View.GONE, a.NoFindLL.getVisibility());
        // Child 0 of the list is the first bound row, here the one event saved above.
        TextView topic = a.EventRCV.getChildAt(0).findViewById(R.id.EventNameTV);
        assertEquals("บันทึกงวดที่ 1", topic.getText().toString());

        // After a turn the header is expected to show the first of the month, so day 1 is set
        // before stepping back one month.
        SimpleDateFormat f = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        a.LeftMonthLL.performClick();
        assertEquals(f.format(month.getTime()), a.DateTV.getText().toString());
        // The previous month holds no event, so the empty notice shows.
        assertEquals(View.VISIBLE, a.NoFindLL.getVisibility());
        // From the previous month, two right clicks land one month after the current one, hence +2
        // from the stepped-back date.
        month.add(Calendar.MONTH, 2);
        a.RightMonthLL.performClick();
        a.RightMonthLL.performClick();
        assertEquals(f.format(month.getTime()), a.DateTV.getText().toString());
    }
}
