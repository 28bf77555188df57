/*
 * Tests CheckPermission, the launch gate, through StartSupport, which is reset before and after
 * every test. Each test sets up the Setting preferences, the login table or the database's
 * AppVersion node, launches the gate, then checks which activity it starts next or which dialog it
 * shows.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.StartSupport.className;
import static tortador.toptoshirou.com.StartSupport.launchGate;
import static tortador.toptoshirou.com.StartSupport.nextStarted;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Sent.SentData;
import tortador.toptoshirou.com.Setting.AskConsentPolicy;

/** The start-up gate: permissions, consent, app version, then Login or MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CheckPermissionTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StartSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.reset();
    }

    /**
     * commit writes synchronously, so the flag is stored before the gate reads it.
     */
    private void giveConsent() {
        app.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putBoolean("isAcceptPolicy", true).commit();
    }

    @Test
    public void withoutConsentTheGateAsksForItAndAcceptingReturnsToTheGate() throws Exception {
        // Without consent the gate starts AskConsentPolicy and finishes itself.
        CheckPermission gate = launchGate();
        assertEquals(AskConsentPolicy.class.getName(), className(nextStarted(gate)));
        assertTrue(gate.isFinishing());

        AskConsentPolicy consent = Robolectric.buildActivity(AskConsentPolicy.class).setup().get();
        // Accepting records the consent and starts the gate again.
        consent.findViewById(R.id.acceptRL).performClick();
        assertTrue(consent.isAcceptPolicy());
        assertEquals(CheckPermission.class.getName(), className(nextStarted(consent)));
    }

    @Test
    public void withConsentAndNoLoginTheGateOpensLogin() throws Exception {
        giveConsent();
        // Consent alone with an empty login table leads to Login.
        assertEquals(Login.class.getName(), className(nextStarted(launchGate())));
    }

    @Test
    public void withALoginRowTheGateOpensTheMainScreen() throws Exception {
        giveConsent();
        // One login row with a key and a user name is enough for the gate to choose MainActivity.
        FunctionAccessLog accessLog = new FunctionAccessLog(app);
        accessLog.open();
        ModelAccessLog row = new ModelAccessLog();
        row.setKeyRef("officer01");
        row.setUserName("officer");
        accessLog.insert(row);

        assertEquals(MainActivity.class.getName(), className(nextStarted(launchGate())));
    }

    @Test
    public void aNewerAppVersionShowsTheUpdateDialogWhoseSecondButtonOpensSending() throws Exception {
        giveConsent();
        // The version name is written before the launch; the update dialog is expected to name it.
        FirebaseDatabase.getInstance().getReference().child("AppVersion").child("VersionName").setValue("1.33.0");
        CheckPermission gate = launchGate();

        AlertDialog dialog = (AlertDialog) StartSupport.latestDialog();
        assertTrue(StartSupport.message(dialog).contains("Farm Luck 1.33.0"));
        Thread.sleep(4500); // the fallback timer was stopped: it opens nothing behind the dialog
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the queue untouched, so the next start after the button click is still
        // found.
        assertEquals(null, shadowOf(gate).peekNextStartedActivity());

        // The negative button, the dialog's second, starts SentData from the gate.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(SentData.class.getName(), className(nextStarted(gate)));
    }
}
