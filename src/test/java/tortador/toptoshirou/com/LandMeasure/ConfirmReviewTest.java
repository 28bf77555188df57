/*
 * Exercises the confirm-next-year screen and the notified-area review against seeded plots,
 * checking both the saved records and what a reopened screen shows. Each test builds the screen
 * through a private helper that idles the main looper so seeded reads finish first. The static
 * helpers (click, confirm, message, idle, read, takePhoto) are also used from elsewhere in the
 * package. Saves go through a confirmation dialog, so confirm() must follow each save click before
 * reading back.
 */
package tortador.toptoshirou.com.LandMeasure;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import tortador.toptoshirou.com.ModelOther.ModelLatLng;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.FileProviderRoots;

/** ConfirmPlant (a plot's next year) and PlantNotifyReview (the review of a notified area). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmReviewTest {
    // seed.json: plot2324a (cane type 103, periods with p8), plot2324b (no p8); next year 2425;
    // notify2324a with no review yet
    static final String NOTIFY = "inst1/tx/2324/notifyAreas/notify2324a";
    /**
     * Label of one status radio button, matched by status() against the buttons' text.
     */
    static final String REPLANT = "\u0e23\u0e37\u0e31\u0e2d\u0e15\u0e2d\u0e1b\u0e25\u0e39\u0e01\u0e43\u0e2b\u0e21\u0e48";

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        LandMeasureData.downloaded();
    }

    @Test
    public void confirmPlantSavesAReplantWithPhotoIntoNextYear() throws Exception {
        ConfirmPlant a = confirmPlant("plot2324a");
        click(status(a, REPLANT));
        a.findViewById(R.id.caneTypeLL).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        click(a.findViewById(R.id.IsProNaturalFertilizerCB));
        ((EditText) a.findViewById(R.id.AmountProNaturalFertilizerEdt)).setText("5");
        takePhoto(a, R.id.cameraCV, a::getImageFile);
        a.findViewById(R.id.saveBtn).performClick();
        confirm();

        assertTrue(a.isFinishing());
        assertEquals("ส่งข้อมูลเรียบร้อย", ShadowToast.getTextOfLatestToast());
        Map<?, ?> areas = (Map<?, ?>) read("inst1/tx/2425/areas");
        assertEquals(1, areas.size());
        String key = (String) areas.keySet().iterator().next();
        Map<?, ?> plant = (Map<?, ?>) areas.get(key);
        assertEquals("plot2324a", plant.get("mapKeyOld"));
        Map<?, ?> detail = (Map<?, ?>) plant.get("DetailPlant");
        assertEquals("102", detail.get("CaneTypeId"));
        assertEquals("2425", detail.get("CaneYearId"));
        // The image path is built from the new record's key: for key K it is
        // "/inst1/2425/areas/K".
        assertEquals("/inst1/2425/areas/" + key, detail.get("ImagePath"));
        // The stored Image is a URI whose file must be non-empty, which shows the photo written by
        // takePhoto was kept.
        assertTrue(new File(android.net.Uri.parse((String) detail.get("Image")).getPath()).length() > 0);
        assertEquals("5", ((Map<?, ?>) plant.get("ProjectPlant")).get("AmountProNaturalFertilizer"));
        Map<?, ?> log = (Map<?, ?>) ((Map<?, ?>) read("inst1/tx/2324/confirmPlant")).values().iterator().next();
        assertEquals("1", log.get("confirmPlantStatusId"));
        assertEquals("103", log.get("caneTypeIdOld"));
        assertEquals(key, log.get("mapKeyNew"));
        assertEquals("officer01", log.get("creBy"));
        // Opened again, the plot finds its pending next-year record and edits it.
        assertEquals(View.VISIBLE, confirmPlant("plot2324a").findViewById(R.id.layoutEditConfirmCV).getVisibility());
    }

    @Test
    public void confirmPlantRefusesMissingStatusKeepsRatoonOrderAndNeedsPeriod8() {
        ConfirmPlant a = confirmPlant("plot2324a");
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเลือกสถานะแปลงปีถัดไป", message());
        click(status(a, "ไว้ตอ"));
        assertEquals("อ้อยตอ 2", text(a, R.id.caneTypeNameNewTV));
        assertFalse(a.findViewById(R.id.caneTypeLL).isEnabled());
        idle();
        // No save was clicked, so choosing a status alone writes nothing for 2425.
        assertNull(read("inst1/tx/2425"));

        // plot2324b has no period 8, so the inputs are hidden and the notify card explains why.
        ConfirmPlant b = confirmPlant("plot2324b");
        assertEquals(View.GONE, b.findViewById(R.id.layoutInputLL).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.layoutNotifyCV).getVisibility());
        assertEquals("กรุณากรอกข้อมูลงวด8ก่อนการยืนยันแปลง", text(b, R.id.alertNameTV));
    }

    @Test
    public void plantNotifyReviewSavesAnAppropriateReviewWithPolygonAndPhoto() throws Exception {
        PlantNotifyReview a = review();
        assertEquals("N2324-0001", text(a, R.id.notifyNo));
        click(child(a, R.id.isAppropriateRG, 0));
        for (int id : new int[]{R.id.plantStatusRG, R.id.tillageStatusRG, R.id.areaConditionRG, R.id.areaGradeRG, R.id.soilSlopeRG, R.id.soilTypeRG}) {
            click(child(a, id, 0));
        }
        for (int id : new int[]{R.id.provinceEdt, R.id.districtEdt, R.id.subDistrictEdt, R.id.villageEdt, R.id.joinProject1Edt, R.id.joinProject2Edt, R.id.joinProject3Edt}) {
            a.findViewById(id).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        }
        click(a.findViewById(R.id.isFocusRB));
        click(child(a, R.id.waterSupplyLL, 1));

        a.findViewById(R.id.viewMapCV).performClick();
        Intent measure = shadowOf(a).getNextStartedActivity();
        assertEquals(LandMeasureNotifyArea.class.getName(), measure.getComponent().getClassName());
        ArrayList<ModelLatLng> corners = new ArrayList<>();
        // Each corner uses the same point for its current and history positions.
        for (double[] c : new double[][]{{14.02, 99.53}, {14.02, 99.54}, {14.03, 99.54}}) {
            ModelLatLng m = new ModelLatLng();
            m.setCurrentLatLng(new LatLng(c[0], c[1]));
            m.setHistoryLatLng(new LatLng(c[0], c[1]));
            corners.add(m);
        }
        // 107 is passed as the result code; the polygon assertion shows the screen draws the
        // corners given under Model.
        shadowOf(a).receiveResult(measure, 107, new Intent().putParcelableArrayListExtra("Model", corners));
        assertEquals(1, ((MapView) a.findViewById(R.id.mMapView)).getReadyMap().getPolygons().size());
        takePhoto(a, R.id.cameraCV, a::getImageFile);
        a.findViewById(R.id.saveBtn).performClick();
        confirm();

        assertTrue(a.isFinishing());
        assertEquals("บันทึกเรียบร้อย", ShadowToast.getTextOfLatestToast());
        Map<?, ?> saved = (Map<?, ?>) read(NOTIFY + "/areaReview");
        assertEquals(true, saved.get("isAppropriate"));
        assertEquals("1", saved.get("plantStatus"));
        assertEquals("71010101", saved.get("villageId"));
        assertEquals("024", saved.get("joinProject1"));
        assertEquals("2", saved.get("waterSupply"));
        assertEquals(true, saved.get("isFocusArea"));
        assertEquals(7.5, ((Number) saved.get("areaAppropriate")).doubleValue(), 0);
        // The three corners returned from the map screen are stored as three coordinates.
        assertEquals(3, ((List<?>) saved.get("coordinates")).size());
        assertEquals("/inst1/2324/notifyAreas/notify2324a/areaReview", saved.get("imagePath"));
        assertTrue(new File(android.net.Uri.parse((String) saved.get("imageUrl")).getPath()).length() > 0);
        assertEquals("officer01", saved.get("creBy"));

        // Opened again, the screen shows the saved review.
        PlantNotifyReview again = review();
        // The reopened screen turns the saved village id back into its name.
        assertEquals("บ้านหนองบัว", text(again, R.id.villageEdt));
        assertEquals(1, ((MapView) again.findViewById(R.id.mMapView)).getReadyMap().getPolygons().size());
    }

    @Test
    public void plantNotifyReviewRefusesNotAppropriateWithoutReason() {
        PlantNotifyReview a = review();
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเลือกผลการตรวจพื้นที่", message());
        click(child(a, R.id.isAppropriateRG, 1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutIsNoAppropriateLL).getVisibility());
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals("กรุณาเลือกเหตุผลการยกเลิกจดแจ้ง", message());
        assertNull(read(NOTIFY + "/areaReview"));

        click(child(a, R.id.reasonCancelNotifyAreaLL, 1));
        a.findViewById(R.id.saveBtn).performClick();
        confirm();
        Map<?, ?> saved = (Map<?, ?>) read(NOTIFY + "/areaReview");
        assertEquals(false, saved.get("isAppropriate"));
        assertEquals("2", saved.get("reasonCancelNotifyArea"));
        PlantNotifyReview again = review();
        assertTrue(((RadioButton) child(again, R.id.isAppropriateRG, 1)).isChecked());
        assertTrue(((CompoundButton) child(again, R.id.reasonCancelNotifyAreaLL, 1)).isChecked());
    }

    @Test
    public void confirmPlantKeepsTheRatoonWithANextYearJoinProject() throws Exception {
        ConfirmPlant a = confirmPlant("plot2324a");
        click(status(a, "ไว้ตอ"));
        a.findViewById(R.id.joinProjectLL).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // 2425's projects that a ratoon may join (seed: 026 and 029)
        assertEquals(2, picker.getListView().getCount());
        assertEquals("โครงการบำรุงอ้อยตอ", picker.getListView().getItemAtPosition(1));
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(a.findViewById(R.id.IsProDolomiteCB));
        ((EditText) a.findViewById(R.id.AmountProDolomiteEdt)).setText("2");
        takePhoto(a, R.id.cameraCV, a::getImageFile);
        a.findViewById(R.id.saveBtn).performClick();
        confirm();

        Map<?, ?> plant = (Map<?, ?>) ((Map<?, ?>) read("inst1/tx/2425/areas")).values().iterator().next();
        assertEquals("029", ((Map<?, ?>) plant.get("DetailPlant")).get("JoinProject1"));
    }

    /**
     * This screen reads lowercase extra keys (caneYearId, keyRef), unlike ConfirmPlant.
     */
    private static PlantNotifyReview review() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantNotifyReview.class)
                .putExtra("caneYearId", "2324").putExtra("keyRef", "notify2324a");
        // Idling after setup lets the seeded review, if any, load before the test reads the views.
        PlantNotifyReview a = Robolectric.buildActivity(PlantNotifyReview.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Options sit as direct children of their group in display order, so the index selects an
     * option.
     */
    static View child(Activity a, int groupId, int index) {
        return ((ViewGroup) a.findViewById(groupId)).getChildAt(index);
    }

    /**
     * The Area extra is given as a decimal string.
     */
    private static ConfirmPlant confirmPlant(String keyRef) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmPlant.class)
                .putExtra("KeyRef", keyRef).putExtra("CaneYearId", "2324").putExtra("CaneYearName", "2566/67")
                .putExtra("PlantCode", "01-1000012345-0001").putExtra("Area", "5.25");
        ConfirmPlant a = Robolectric.buildActivity(ConfirmPlant.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Finds the status button by its visible text. It fails with the label when no button matches,
     * so a renamed option breaks the test loudly.
     */
    private static RadioButton status(Activity a, String label) {
        ViewGroup group = a.findViewById(R.id.ConfirmPlantStatusRG);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getText().toString().equals(label)) return rb;
        }
        throw new AssertionError(label);
    }

    // The camera app hands back a photo in the file the screen gave it.
    static void takePhoto(Activity a, int cameraId, Supplier<File> imageFile) throws Exception {
        // Registering an activity for the capture intent on the configured package lets the
        // package manager resolve it when the camera card is clicked.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setPackage(a.getString(R.string.package_camera));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = camera.getPackage();
        info.activityInfo.name = "Camera";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(camera, info);
        a.findViewById(cameraId).performClick();
        // The Supplier is only read after the click, so it returns the file the screen picked for
        // this capture.
        try (FileOutputStream out = new FileOutputStream(imageFile.get())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result carries no data, so the screen has to take the photo from its file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Idling first lets the confirmation dialog show before its positive button is clicked; the
     * second idle runs the save.
     */
    static void confirm() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static String message() {
        // Idling first so the newest dialog exists before its message is read.
        idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static Object read(String path) {
        // Same single-value read as elsewhere: the value is null if the path is empty or the read
        // is cancelled.
        Object[] value = {null};
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
