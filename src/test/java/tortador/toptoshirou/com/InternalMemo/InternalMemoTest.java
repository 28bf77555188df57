/*
 * Drives the internal-memo screens end to end on seeded local data and reads back what they write
 * to the database. The seed step stores a logged-in user, a plot in cane year 2324 and one master
 * row each for the fertilizer and stock-type pickers. Each test builds its activity from the same
 * plot intent, and the read helper idles the main looper so that write callbacks and the read
 * listener run before any assertion. The menu test rewrites the access log in the middle of the
 * test, so the screens decide card visibility from the stored user type when they are set up.
 */
package tortador.toptoshirou.com.InternalMemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import tortador.toptoshirou.com.Database.FunctionMaster.FunctionAccessLog;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionMasterNormal;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.FileProviderRoots;

/** A plot's internal memos: a fertilizer request and an audit form, sent to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InternalMemoTest {
    /**
     * Application context shared by the seed step and the tests that reopen the local tables.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        FileProviderRoots.forget();
        FunctionAccessLog access = new FunctionAccessLog(app);
        access.open();
        ModelAccessLog user = new ModelAccessLog();
        user.setKeyRef("officer01");
        user.setUserName("officer");
        user.setUserTypeId("201");
        user.setZoneId("C1");
        access.insert(user);
        FunctionPlant plant = new FunctionPlant(app);
        plant.open();
        ModelPlant p = new ModelPlant();
        p.setKeyRef("plot2324a");
        p.setCaneYearId("2324");
        p.setZoneId("C1");
        plant.insert(p);
        FunctionMasterNormal master = new FunctionMasterNormal(app);
        master.open();
        for (String key : new String[]{"fertilizer", "stockType"}) {
            ModelMasterNormal m = new ModelMasterNormal();
            m.setMasterKey(key);
            m.setMasterId("1");
            m.setMasterName(key + "-1");
            master.insert(m);
        }
    }

    @After
    public void reset() throws Exception {
        // Both calls also run after each test, so data written by one test does not carry into the
        // next.
        FirebaseDatabase.resetForTests();
        FileProviderRoots.forget();
    }

    /**
     * Puts 13 extras on the intent. The menu test asserts that exactly this count reaches the next
     * screen, so adding an extra here changes that expectation.
     */
    private static Intent plot(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("KeyRef", "plot2324a")
                .putExtra("CaneYearId", "2324").putExtra("CaneYearName", "2566/67")
                .putExtra("PlantCode", "01-1000012345-0001").putExtra("Area", "5.5")
                .putExtra("Bnm", "farmer01").putExtra("CodeFarmer", "1000012345")
                .putExtra("NameFarmer", "สมหญิง").putExtra("SurnameFarmer", "ไร่อ้อย")
                .putExtra("Spv", "officer01").putExtra("CodeUser", "5001")
                .putExtra("NameUser", "สมชาย").putExtra("SurnameUser", "ใจดี");
    }

    /**
     * Single-value read whose callback only runs once the main looper idles, so the idle must come
     * before the return. The result stays null when the path holds nothing or the read is
     * cancelled.
     */
    private static Object read(String path) {
        // One-element array because the anonymous listener can only capture effectively final
        // locals.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /**
     * The click opens a list dialog and idling lets it show. The first row is then chosen, which
     * with the seed is master id "1".
     */
    private static void pickFirst(View field) {
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void menuShowsTheCardsOfTheUserTypeAndPassesThePlotOn() {
        InternalMemoMenu a = Robolectric.buildActivity(InternalMemoMenu.class, plot(InternalMemoMenu.class)).setup().get();
        assertEquals(View.VISIBLE, a.FerfertilizerCV.getVisibility());
        assertEquals(View.GONE, a.SubsidyCV.getVisibility());
        assertEquals(View.GONE, a.FormAuditCV.getVisibility());
        a.FerfertilizerCV.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Fertilizer.class.getName(), next.getComponent().getClassName());
        assertEquals(13, next.getExtras().size());
        assertEquals("ใจดี", next.getStringExtra("SurnameUser"));

        FunctionAccessLog access = new FunctionAccessLog(app);
        access.open();
        // Clearing the table first makes the auditor the only logged user; it has no zone or
        // keyRef.
        access.clear();
        ModelAccessLog auditor = new ModelAccessLog();
        auditor.setUserName("auditor");
        auditor.setUserTypeId("205");
        access.insert(auditor);
        // Visibility is decided at setup, so the menu has to be built again to see the new user
        // type.
        a = Robolectric.buildActivity(InternalMemoMenu.class, plot(InternalMemoMenu.class)).setup().get();
        assertEquals(View.GONE, a.FerfertilizerCV.getVisibility());
        assertEquals(View.GONE, a.SubsidyCV.getVisibility());
        assertEquals(View.VISIBLE, a.FormAuditCV.getVisibility());
        a.FormAuditCV.performClick();
        assertEquals(FormAudit.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fertilizerRefusesNothingChosenThenPushesTheRequestToFactors() {
        Fertilizer a = Robolectric.buildActivity(Fertilizer.class, plot(Fertilizer.class)).setup().get();
        a.SaveBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("กรุณาเลือกรายการเบิกอย่างน้อย 1 อย่าง",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, read("inst1/tx/2324/factors"));

        pickFirst(a.FertilizerEdt);
        a.AmountFertilizerEdt.setText("3");
        pickFirst(a.StockTypeEdt);
        a.SaveBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ส่งข้อมูลเรียบร้อย", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Map<?, ?> factors = (Map<?, ?>) read("inst1/tx/2324/factors");
        assertEquals(1, factors.size());
        // The child key is generated on write, so the only value is taken without knowing its key.
        Map<?, ?> request = (Map<?, ?>) factors.values().iterator().next();
        assertEquals("1", request.get("Fertilizer"));
        assertEquals("3", request.get("AmountFertilizer"));
        assertEquals("1", request.get("StockType"));
        assertEquals("C1", request.get("ZoneId"));
        assertEquals("officer01", request.get("creBy"));
        assertEquals("1000012345", ((Map<?, ?>) request.get("bnm_profile")).get("code"));
    }

    @Test
    public void formAuditSendsTheAnsweredFormWithItsPhotoAndScore() throws Exception {
        FormAudit.imageFile = null;
        FormAudit a = Robolectric.buildActivity(FormAudit.class, plot(FormAudit.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the first template card expands its question list; the seeded template has two
        // questions.
        a.TemplateRCV.getChildAt(0).findViewById(R.id.ItemCV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView questions = a.TemplateRCV.getChildAt(0).findViewById(R.id.QuestionRCV);
        assertEquals(2, questions.getChildCount());
        // The first radio button is picked for both questions, which the score of 100/100 and a
        // weight of 1 on each answer confirm.
        questions.getChildAt(0).findViewById(R.id.ChRB1).performClick();
        questions.getChildAt(1).findViewById(R.id.ChRB1).performClick();

        questions.getChildAt(0).findViewById(R.id.ImageCV).performClick();
        // Item 0 of the image dialog launches the camera with request code 101.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(101, camera.requestCode);
        // The JPEG is written before the result is delivered because the screen takes the photo
        // from this file.
        try (FileOutputStream out = new FileOutputStream(FormAudit.imageFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", "taken"));
        shadowOf(Looper.getMainLooper()).idle();

        a.TemplateRCV.getChildAt(0).findViewById(R.id.SentBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ส่งเรียบร้อย คะแนน 100/100", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The audit is stored under the plot key and the form key. Whole numbers come back from
        // the database as Long, which is why the weights are compared with 1L.
        Map<?, ?> response = (Map<?, ?>) read("inst1/tx/2324/audit/plot2324a/form01");
        assertEquals("officer01", response.get("creBy"));
        List<?> answers = (List<?>) response.get("QuestionResponse");
        assertEquals(1L, ((Map<?, ?>) answers.get(0)).get("Weight"));
        assertEquals(1L, ((Map<?, ?>) answers.get(1)).get("Weight"));
        List<?> images = (List<?>) ((Map<?, ?>) answers.get(0)).get("Image");
        String url = (String) ((Map<?, ?>) images.get(0)).get("ImageUrl");
        assertTrue(url.startsWith("file:"));
        // Only the first question got a photo, so the second answer has no Image key at all rather
        // than an empty list.
        assertFalse(((Map<?, ?>) answers.get(1)).containsKey("Image"));
    }
}
