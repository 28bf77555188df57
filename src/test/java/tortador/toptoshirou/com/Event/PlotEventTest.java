/*
 * Tests three plot screens that keep their records in local SQLite stores: InputImage,
 * InputProjectPlant and InputEvaluation. Each is started with the extras from plot(), after
 * AuditEventSupport.login. The image test registers an app that can take the camera intent, writes
 * the JPEG itself and then delivers RESULT_OK. The other two fill in views, press buttons, and
 * read back either the stored model or the text on screen.
 */
package tortador.toptoshirou.com.Event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortador.toptoshirou.com.AuditEventSupport.click;
import static tortador.toptoshirou.com.AuditEventSupport.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import tortador.toptoshirou.com.AuditEventSupport;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionImagePlant;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.Database.FunctionMaster.FunctionCaneYear;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.PhotoPreView;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.FileProviderRoots;

/** The plot screens that keep their data on the device: photos, projects, the yield estimate. */
@RunWith(RobolectricTestRunner.class)
public class PlotEventTest {
    @Before
    public void setUp() {
        AuditEventSupport.login();
    }

    /** The extras MainActivity's plot actions give these screens. */
    private static Intent plot(Class<?> screen) {
        // The plant code "P-plotP" is the value the image store is searched by later.
        return new Intent(AuditEventSupport.app(), screen).putExtra("KeyRef", "plotP").putExtra("CaneYearId", "2324")
                .putExtra("CaneYearName", "2566/67").putExtra("PlantCode", "P-plotP").putExtra("Area", "10");
    }

    @Test
    public void imageStoresTheCameraPhotoShowsAndDeletesIt() throws Exception {
        // Runs before the screen is built, so the photo file's URI comes from this test's folders.
        FileProviderRoots.forget();
        String camera = AuditEventSupport.app().getString(R.string.package_camera);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = camera;
        app.activityInfo.name = camera + ".Camera";
        // A resolvable camera activity is registered for the package named in
        // R.string.package_camera, so the screen's capture intent resolves.
        shadowOf(AuditEventSupport.app().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setPackage(camera), app);
        InputImage a = Robolectric.buildActivity(InputImage.class, plot(InputImage.class)).setup().get();
        click(a, R.id.AddImageFAB);
        // Keeping the for-result intent lets the result be delivered back under its request code.
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(a.imageFile)) { // what the camera writes
            // A 40×30 bitmap is compressed as JPEG at quality 90 into the screen's own imageFile.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries null data, so the screen has to find the photo in its own file rather
        // than in the intent.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AuditEventSupport.idle();

        FunctionImagePlant images = new FunctionImagePlant(a);
        images.open();
        // The photo is stored under the plant code, with event id "0", sent flag "0" and the cane
        // year from the extras.
        assertEquals("2324", images.getModelListByPlantCodeAEventIdASentSuccess("P-plotP", "0", "0").get(0).getCaneYearId());
        RecyclerView list = a.findViewById(R.id.ImageRCV);
        // The list is measured and laid out here, because without a layout
        // findViewHolderForAdapterPosition returns no holder.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.ItemCV).performClick();
        assertEquals(PhotoPreView.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Deleting shows a toast, removes the stored row and empties the adapter.
        row.itemView.findViewById(R.id.DeleteLL).performClick();
        assertEquals("ลบเรียบร้อย", ShadowToast.getTextOfLatestToast());
        assertTrue(images.getModelListByPlantCodeAEventIdASentSuccess("P-plotP", "0", "0").isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void projectPlantRefusesNoChoiceThenSavesTheChosenProjects() {
        InputProjectPlant a = Robolectric.buildActivity(InputProjectPlant.class, plot(InputProjectPlant.class)).setup().get();
        click(a, R.id.SaveBtn);
        // Saving with no project ticked shows a message and stores nothing.
        assertEquals("กรุณาเลือกอย่างน้อย 1 รายการ", message());

        ((CheckBox) a.findViewById(R.id.IsProDolomiteCB)).performClick();
        ((EditText) a.findViewById(R.id.AmountProDolomiteEdt)).setText("2");
        ((CheckBox) a.findViewById(R.id.IsProInjectableContraceptiveCB)).performClick();
        ((RadioGroup) a.findViewById(R.id.ProInjectableContraceptiveRG)).getChildAt(0).performClick();
        // Dolomite is ticked with amount 2, watering is left unticked, and contraceptive is ticked
        // with its first radio choice.
        click(a, R.id.SaveBtn);

        FunctionProjectPlant f = new FunctionProjectPlant(a);
        f.open();
        ModelProjectPlant saved = f.getModelByKeyRef_CaneYearId("plotP", "2324");
        assertEquals("1", saved.getIsProDolomite());
        assertEquals("2", saved.getAmountProDolomite());
        // The unticked watering project is stored as "0" rather than left empty.
        assertEquals("0", saved.getIsProWatering());
        // The first radio button is stored as "1".
        assertEquals("1", saved.getProInjectableContraceptive());
        assertEquals("officer01", saved.getCreateBy());
        assertEquals("0", saved.getSentSuccess());
        // After a successful save the screen finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void evaluationComputesTonsLessTheLossAndTheirValue() {
        FunctionCaneYear years = new FunctionCaneYear(AuditEventSupport.app());
        years.open();
        // Each row is id, name and active flag. Only 2324 is active.
        String[][] rows = {{"2223", "ปีพศ.2565/66", "0"}, {"2324", "ปีพศ.2566/67", "1"}};
        for (String[] r : rows) {
            ModelCaneYear y = new ModelCaneYear();
            y.setMasterId(r[0]);
            y.setMasterName(r[1]);
            y.setActive(r[2]);
            years.insert(y);
        }
        InputEvaluation a = Robolectric.buildActivity(InputEvaluation.class, plot(InputEvaluation.class)).setup().get();
        // Idling lets the screen load the cane years before the fields are filled in.
        AuditEventSupport.idle();
        ((EditText) a.findViewById(R.id.EvaluationRaiEdt)).setText("12");
        ((EditText) a.findViewById(R.id.DislocationPercentEdt)).setText("25");
        // The tonnage appears before CalBtn is pressed, so it updates as the two fields change.
        assertEquals("90.00", ((TextView) a.findViewById(R.id.EvaluationTonTV)).getText().toString());

        click(a, R.id.CalBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        // The year shown is the same text as the CaneYearName extra.
        assertEquals("2566/67", ((TextView) d.findViewById(R.id.CaneYearNameTV)).getText().toString());
        // 86,400.00 divided by the 90.00 tons is 960. The value is formatted with a thousands
        // separator and two decimals.
        assertEquals("86,400.00", ((TextView) d.findViewById(R.id.EvaluationTotalPriceTV)).getText().toString());
    }
}
