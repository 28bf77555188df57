package tortador.toptoshirou.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;

/** What the audit and plot-event tests share: a logged-in officer, a plot, the stand-in's tree. */
public final class AuditEventSupport {
    private AuditEventSupport() {
    }

    /** A fresh stand-in tree and the officer's AccessLog row. */
    public static void login() {
        login("201");
    }

    /** A fresh stand-in tree and the AccessLog row of officer01 as this user type. */
    public static void login(String userTypeId) {
        FirebaseDatabase.resetForTests();
        FunctionAccessLog log = new FunctionAccessLog(RuntimeEnvironment.getApplication());
        log.open();
        log.clear();
        ModelAccessLog m = new ModelAccessLog();
        m.setKeyRef("officer01");
        m.setUserName("officer");
        m.setUserTypeId(userTypeId);
        log.insert(m);
    }

    /** A plot of cane year 2324, also stored in the Plant table. */
    public static ModelPlant plot(String keyRef) {
        ModelPlant p = new ModelPlant();
        p.setKeyRef(keyRef);
        p.setCaneYearId("2324");
        p.setCaneYearName("2566/67");
        p.setPlantCode("P-" + keyRef);
        p.setAreaPre("12.5");
        p.setNameFarmer("สมหญิง");
        p.setSurnameFarmer("ไร่อ้อย");
        plants().insert(p);
        return p;
    }

    public static FunctionPlant plants() {
        FunctionPlant f = new FunctionPlant(RuntimeEnvironment.getApplication());
        f.open();
        return f;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The node at path in the default database, as the client reads it (maps, strings, numbers). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> node(String path) {
        Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return (Map<String, Object>) out[0];
    }

    public static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Confirms the latest dialog with its positive button. */
    public static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Checks the button with this text in the radio group, as a user's tap does. */
    public static void pick(Activity a, int groupId, String text) {
        RadioGroup group = a.findViewById(groupId);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton && ((RadioButton) child).getText().toString().equals(text)) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
