/*
 * Shows a month calendar with a green marker for each stored event log and, below it, the logs for
 * one chosen day. Each onResume clears the markers and runs setViewEventCalendar. That task
 * fetches all logs on the UI thread, turns each creation time into a Date in the background, and
 * adds one marker per published Date. When the task ends, the last chosen day (or today, if none)
 * is listed through setEventAdap, the same method that serves day clicks and month scrolls.
 * dateClick carries the chosen day across resumes.
 */
package tortador.toptoshirou.com;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import tortador.toptoshirou.com.Adap.CalendarEventAdapter;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class CalendarEvent extends BaseActivity {
    LinearLayout LeftMonthLL, RightMonthLL, NoFindLL, LoadingLL;
    RecyclerView EventRCV;
    TextView DateTV, SizeTV;
    CompactCalendarView CalendarCCV;
    /**
     * Last day tapped, or first day of the month scrolled to; null until either happens, and
     * onPostExecute then falls back to the current time.
     */
    Date dateClick;
    /**
     * Day, full month name and year in the device locale; used for the header text and, in
     * onPostExecute, to strip the time of day from a Date.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
    ArrayList<ModelEventLog> modelEventLogList = new ArrayList<ModelEventLog>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_event);
        database();
        setWidget();
        setEvent();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void database() {
        DatabaseOpen();
    }

    private void setWidget() {
        LeftMonthLL = (LinearLayout) findViewById(R.id.LeftMonthLL);
        RightMonthLL = (LinearLayout) findViewById(R.id.RightMonthLL);
        NoFindLL = (LinearLayout) findViewById(R.id.NoFindLL);
        LoadingLL = (LinearLayout) findViewById(R.id.LoadingLL);
        SizeTV = (TextView) findViewById(R.id.SizeTV);
        EventRCV = (RecyclerView) findViewById(R.id.EventRCV);
        DateTV = (TextView) findViewById(R.id.DateTV);
        CalendarCCV = (CompactCalendarView) findViewById(R.id.CalendarCCV);
    }

    private void setEvent() {
        LeftMonthLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarCCV.scrollLeft();
            }
        });

        RightMonthLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarCCV.scrollRight();
            }
        });

        CalendarCCV.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                dateClick = dateClicked;
                DateTV.setText(dateFormat.format(dateClicked));
                setEventAdap(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // A month scroll selects the first day of the new month, so the list shows that
                // day's logs instead of keeping the earlier selection.
                dateClick = firstDayOfNewMonth;
                DateTV.setText(dateFormat.format(firstDayOfNewMonth));
                setEventAdap(firstDayOfNewMonth);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so markers and the list pick up logs added
        // while another screen was in front.
        new setViewEventCalendar().execute();
    }

    class setViewEventCalendar extends AsyncTask<String, Date, String> {
        ArrayList<ModelEventLog> allEventLogList = new ArrayList<ModelEventLog>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing first stops repeated resumes from stacking duplicate markers on the same
            // days.
            CalendarCCV.removeAllEvents();
            LoadingLL.setVisibility(View.VISIBLE);
            // The full list is fetched here on the UI thread; doInBackground only converts its
            // timestamps.
            allEventLogList = functionEventLog.getModelList();
        }

        @Override
        protected String doInBackground(String... strings) {
            if (allEventLogList.size() > 0) {
                // Markers are published in the reverse of the fetched order.
                Collections.reverse(allEventLogList);
                for (int i = 0; i < allEventLogList.size(); i++) {
                    Calendar mcurrentDate = Calendar.getInstance();
                    // getCreateDate must hold epoch milliseconds as text; a value that does not
                    // parse as a long throws out of doInBackground.
                    mcurrentDate.setTimeInMillis(Long.parseLong(allEventLogList.get(i).getCreateDate()));
                    Date createDate = null;
                    try {
                        Date d = mcurrentDate.getTime();
                        createDate = d;
                    } catch (Exception e) {
                    }
                    // Each Date goes to onProgressUpdate on the UI thread, because the calendar
                    // view is changed only there.
                    publishProgress(createDate);
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Date... values) {
            super.onProgressUpdate(values);
            // A null Date, left when conversion failed, adds no marker.
            if (values[0] != null) {
                Event ev2 = new Event(getResources().getColor(R.color.colorGreen), values[0].getTime());
                CalendarCCV.addEvent(ev2);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dateClick == null) dateClick = Calendar.getInstance().getTime();
            DateTV.setText(dateFormat.format(dateClick));
            try {
                // Formatting and then parsing with the date-only pattern drops the time of day, so
                // 14:30 on a day becomes midnight of that same day before the query; a parse
                // failure is swallowed and the list is left unchanged.
                setEventAdap(dateFormat.parse(dateFormat.format(dateClick)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the list for one day: it queries functionEventLog, installs a new adapter and
     * layout manager on each call, shows NoFindLL when the result is empty, and hides the loading
     * panel at the end.
     */
    private void setEventAdap(Date clicked) {
        modelEventLogList = functionEventLog.getModelByToDayList(clicked);
        CalendarEventAdapter adapter = new CalendarEventAdapter(this, CalendarEvent.this, modelEventLogList);
        EventRCV.setAdapter(adapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        EventRCV.setLayoutManager(mLinearLayoutManager);
        if (modelEventLogList.size() > 0) {
            NoFindLL.setVisibility(View.GONE);
        } else {
            NoFindLL.setVisibility(View.VISIBLE);
        }

        // Number of logs for the day, followed by a fixed label.
        SizeTV.setText(modelEventLogList.size() + " กิจกรรม");
        LoadingLL.setVisibility(View.GONE);

    }


}
