/*
 * Exercises the login screen by filling the name and password fields and pressing login. Each test
 * then checks the next started activity, the error dialog or the inline field errors. setUp and
 * tearDown both call StartSupport.reset, and every test builds a fresh Login activity.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.StartSupport.className;
import static tortador.toptoshirou.com.StartSupport.nextStarted;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login: the profile check against inst1/profile and the "Test-" switch to the test database. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void setUp() throws Exception {
        StartSupport.reset();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.reset();
    }

    /**
     * Fills both fields and presses login in one step. An empty argument leaves that field empty
     * for the error checks.
     */
    private void signIn(String userName, String password) {
        ((EditText) login.findViewById(R.id.UserNameEdt)).setText(userName);
        ((EditText) login.findViewById(R.id.PasswordEdt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void theRightPasswordOpensDownloadingWithTheProfile() throws Exception {
        signIn("officer", "1234");

        // On success, Downloading receives the name, the password and the profile key officer01.
        // The sign-in time is stored as authenticationDate.
        Intent next = nextStarted(login);
        assertEquals(Downloading.class.getName(), className(next));
        assertEquals("officer", next.getStringExtra("UserName"));
        assertEquals("1234", next.getStringExtra("Password"));
        assertEquals("officer01", next.getStringExtra("Key"));
        assertTrue(login.getSharedPreferences("Setting", Context.MODE_PRIVATE).getLong("authenticationDate", 0) > 0);
    }

    @Test
    public void theTestPrefixSignsInAgainstTheTestDatabase() throws Exception {
        // The password "uat" exists only in the test database, so signing in with it shows the
        // prefixed name was checked there. The name passed on has the prefix removed.
        FirebaseDatabase.getInstance("https://sample-db-uat.example/").getReference()
                .child("inst1").child("profile").child("officer01").child("password").setValue("uat");
        signIn("Test-officer", "uat");

        assertEquals("officer", nextStarted(login).getStringExtra("UserName"));
        assertTrue(login.isTest());
    }

    @Test
    public void aWrongPasswordOrAnUnknownNameIsRefused() throws Exception {
        signIn("officer", "9999");
        // A known name with the wrong password shows the password message, and an unknown name
        // shows the name message.
        assertEquals("รหัสของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง", StartSupport.message(StartSupport.latestDialog()));
        StartSupport.latestDialog().dismiss();

        signIn("nobody", "1234");
        assertEquals("ชื่อของคุณไม่ถูกต้อง กรุณาตรวจสอบอีกครั้ง", StartSupport.message(StartSupport.latestDialog()));
        // Neither refused attempt starts another screen.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsMarked() {
        // Each empty field gets its own inline error rather than a dialog.
        signIn("", "1234");
        assertEquals("กรุณากรอกUserName", ((EditText) login.findViewById(R.id.UserNameEdt)).getError().toString());

        signIn("officer", "");
        assertEquals("กรุณากรอกPassword", ((EditText) login.findViewById(R.id.PasswordEdt)).getError().toString());
    }
}
