package tortador.toptoshirou.com;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the start tests and the start command share: the host's side of the start-up. */
public final class StartSupport {
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private StartSupport() {
    }

    /** Dexter 2 keeps one static instance bound to the first Application; each test has its own. */
    static void reset() throws Exception {
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        FirebaseDatabase.resetForTests();
    }

    /** Launches the gate as the launcher does; the user grants Dexter's request. */
    static CheckPermission launchGate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        CheckPermission gate = Robolectric.buildActivity(CheckPermission.class).setup().get();
        Intent dexter = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return gate;
    }

    /** Downloading as Login starts it for a user of the seed (password 1234). */
    public static Downloading download(String user, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Downloading.class)
                .putExtra("UserName", user).putExtra("Password", "1234").putExtra("Key", key);
        return Robolectric.buildActivity(Downloading.class, intent).setup().get();
    }

    /** Runs the main looper (and lets background work finish) until done, for up to 20 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted(Activity activity) throws InterruptedException {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static Dialog latestDialog() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
