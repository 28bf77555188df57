package tortador.toptoshirou.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (README): runs the app from its launcher activity as the Android host
 * would, with the stand-ins and stubs/firebase/seed.json, and prints each screen it reaches.
 * Optional user steps: -Dstart.accept=1 taps "accept" on the consent screen;
 * -Dstart.user=NAME -Dstart.password=PW signs in on the login screen.
 * Not part of the test suite (surefire's default includes leave it out); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        StartSupport.reset();
        String pkg = app.getPackageName();
        // the user grants what the manifest asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(pkg);
        for (int screens = 0; next != null && screens < 20; screens++) {
            String name = next.getComponent().getClassName();
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + name + " (not in the build)");
                break;
            }
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) type, next).setup().get();
            settle();
            System.out.println("== " + name);
            print(activity.getWindow().getDecorView(), "   ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   [dialog]");
                print(dialog.getWindow().getDecorView(), "     ");
            }
            act(activity);
            next = shadowOf(app).getNextStartedActivity();
        }
        StartSupport.reset();
    }

    /** Runs the main looper, the clock and background work until the app starts a screen or 15 s pass. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 150 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void act(Activity activity) throws InterruptedException {
        if (activity.findViewById(R.id.acceptRL) != null && System.getProperty("start.accept") != null) {
            System.out.println("   (user taps accept)");
            activity.findViewById(R.id.acceptRL).performClick();
            settle();
        } else if (activity instanceof Login && System.getProperty("start.user") != null) {
            System.out.println("   (user signs in as " + System.getProperty("start.user") + ")");
            ((EditText) activity.findViewById(R.id.UserNameEdt)).setText(System.getProperty("start.user"));
            ((EditText) activity.findViewById(R.id.PasswordEdt)).setText(System.getProperty("start.password", ""));
            activity.findViewById(R.id.loginBtn).performClick();
            settle();
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                System.out.println(indent + tv.getText());
            } else if (tv.getHint() != null) {
                System.out.println(indent + "[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
