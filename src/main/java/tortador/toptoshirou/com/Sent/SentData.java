/*
 * Hosts the two sending tabs above one frame. setWidget adds the tabs in order; setEvent registers
 * the listener and then shows the fragment for the tab selected at start. Any position other than
 * 1 shows NotSent.
 */
package tortador.toptoshirou.com.Sent;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.Sent.Fragment.HistorySent;
import tortador.toptoshirou.com.Sent.Fragment.NotSent;

/**
 * Sending screen: tab 0 holds NotSent (records waiting to be sent), tab 1 HistorySent (records
 * already sent). Each tab change puts a new fragment in SentFL.
 */
public class SentData extends BaseActivity {

    TabLayout SentTL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sent_data);
        setTitle(R.string.sent_title);
        setWidget();
        setEvent();
    }

    private void setWidget() {
        SentTL = findViewById(R.id.SentTL);
        SentTL.addTab(SentTL.newTab().setText(R.string.sent_tab_not_sent));
        SentTL.addTab(SentTL.newTab().setText(R.string.sent_tab_history));
    }

    private void setEvent() {
        SentTL.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is added after the tabs, so the first tab's selection during addTab does
        // not reach it. This call shows the first fragment instead.
        setFragment(SentTL.getSelectedTabPosition());
    }

    private void setFragment(int position) {
        if (position == 1) {
            // Each real tab change builds a new fragment and replaces the old one, dropping its
            // state; reselecting a tab does nothing.
            getFragmentManager().beginTransaction().replace(R.id.SentFL, new HistorySent()).commit();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.SentFL, new NotSent()).commit();
        }
    }
}
