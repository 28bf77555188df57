/*
 * Drives the InputLandMeasure form through Robolectric the way a user would. open starts the form
 * from the officer's downloaded data with a four-corner plot. The helpers type into fields, tap
 * pickers and press Next, and most of them end by idling the main looper so that dialogs and step
 * changes settle before the next assertion. The full test walks every step for a real plot, adds
 * period 1 and a photo, then checks the saved plot, project, period and log rows and the record
 * SentData uploads to Firebase. Two shorter tests cover the cane-year check and the dummy form.
 */
package tortador.toptoshirou.com.LandMeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.idle;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.message;
import static tortador.toptoshirou.com.LandMeasure.LandMeasureData.pick;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tortador.toptoshirou.com.Database.FunctionEvent.FunctionLandMeasure;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionPeriod1;
import tortador.toptoshirou.com.Database.FunctionEvent.FunctionProjectPlant;
import tortador.toptoshirou.com.Database.FunctionLog.FunctionEventLog;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.R;
import tortador.toptoshirou.com.Sent.SentData;
import tortador.toptoshirou.com.StartSupport;

/** The measured plot's form: its steps, their checks, the photo and the rows it saves. */
@RunWith(RobolectricTestRunner.class)
public class InputLandMeasureTest {
    /**
     * Set by open and read by every helper, so each test must call open before anything else.
     */
    private InputLandMeasure activity;

    /**
     * Builds the activity through its whole lifecycle from an intent carrying the plot's corners,
     * an empty former land number and the dummy flag.
     */
    private InputLandMeasure open(boolean dummy) throws Exception {
        Context c = LandMeasureData.downloaded();
        // The camera is registered before setup, so the form's photo intent has an app to resolve
        // to.
        LandMeasureData.installCamera(c);
        Intent intent = new Intent(c, InputLandMeasure.class)
                .putExtra("Model", LandMeasureData.plot())
                .putExtra("FormerLandNo", "")
                .putExtra("isDummy", dummy);
        activity = Robolectric.buildActivity(InputLandMeasure.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Writes the text straight into the field without idling; the following next or pick call
     * drains the looper.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Presses Next and drains the main looper, so that a validation dialog or the next step's card
     * is in place for the caller's assertion.
     */
    private void next() {
        activity.findViewById(R.id.NextBtn).performClick();
        idle();
    }

    /**
     * Unlike pick, which always takes row 0, this chooses the given row of the list the field
     * opens, e.g. row 1 of the cane-year list.
     */
    private void pickAt(int id, int item) {
        activity.findViewById(id).performClick();
        LandMeasureData.dialog().getListView().performItemClick(null, item, item);
        idle();
    }

    /**
     * Picks row 0 for each field in the given order, one dialog at a time.
     */
    private void pickAll(int... ids) {
        for (int id : ids) pick(activity, id);
    }

    /** Steps 0 to 7, which the plot and the dummy forms share; the plot also joins the borrow project. */
    private void commonSteps(boolean borrow, String contractRai) {
        pickAt(R.id.CaneYearEdt, 1); // 2324
        next();
        next(); // the supervisor is the logged-in user
        // Takes the first zone and the first entry at each address level; the full test later
        // expects zone C1 on the saved row.
        pickAll(R.id.ZoneEdt, R.id.ProvinceEdt, R.id.DistrictEdt, R.id.SubDistrictEdt, R.id.VillageEdt);
        next();
        // The full test uses this plant name to find the uploaded record in Firebase.
        type(R.id.PlantNameEdt, "แปลงหน้าบ้าน");
        type(R.id.FormerLandNoEdt, "-");
        type(R.id.RootEdt, "1");
        type(R.id.SequenceEdt, "2");
        next();
        type(R.id.FarmerIdEdt, "1000012345");
        next();
        pickAll(R.id.plantStatusEdt, R.id.CaneTypeEdt, R.id.titleDeedTypeEdt, R.id.SelfLandEdt, R.id.WaterSupplyEdt,
                R.id.SoilTypeEdt, R.id.HistoryPlantEdt, R.id.RiskLevelOfTheAreaEdt, R.id.NearbyPlantsEdt);
        // A radio option is clicked directly because pick only handles list dialogs.
        activity.findViewById(R.id.TheEaseOfTransportationRG1).performClick();
        next();
        pickAll(R.id.PlantContractEdt, R.id.subsidyEdt, R.id.caneDeliveryEdt, R.id.AreaGradeEdt, R.id.WastedSpaceEdt,
                R.id.WastedSpacePercentEdt);
        type(R.id.ContractTonEdt, "100");
        // The contract rai differs per test, 20 for the plot and 2.5 for the dummy, so each test
        // can check that the value is saved as typed.
        type(R.id.ContractRaiEdt, contractRai);
        activity.findViewById(R.id.HardSoilBlastRG2).performClick();
        // The project must be joined before this step's own Next, because borrowProject presses
        // Next itself to provoke the missing-amount error.
        if (borrow) borrowProject();
        next();
        type(R.id.TargetProductByPlantEdt, "12");
        type(R.id.TargetProductByFarmerEdt, "10");
        next();
    }

    /** 2324's projects for a new plant in zone C1 (seed: 024 and 025); 025 needs the borrowed amount. */
    private void borrowProject() {
        activity.findViewById(R.id.joinProjectLL).performClick();
        androidx.appcompat.app.AlertDialog picker = LandMeasureData.dialog();
        // Exactly two projects are offered for this year, zone and new plant, so a change to the
        // seed or to the filter fails here.
        assertEquals(2, picker.getListView().getCount());
        // Row 1 is the project that the full test later expects in joinProject1 as 025.
        picker.getListView().performItemClick(null, 1, 1);
        picker.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Next with no borrowed amount should keep the form on this step and flag the field;
        // String.valueOf turns a missing error into the text null, which fails the assertion.
        next();
        assertEquals("กรุณากรอกจำนวนที่ยืม", String.valueOf(((EditText) activity.findViewById(R.id.projectBorrowCaneTonEdt)).getError()));
        // 30 is the amount the full test expects in projectBorrowCaneTon; the Next in commonSteps
        // then leaves the step.
        type(R.id.projectBorrowCaneTonEdt, "30");
    }

    /**
     * Opens a date field's dialog and confirms whatever date it shows; no particular date is
     * chosen.
     */
    private void date(int id) {
        activity.findViewById(id).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ChooseDatePickBtn).performClick();
    }

    /** The optional period-1 section, shown by the planting-done button on the last step. */
    private void periodOne() {
        activity.findViewById(R.id.PlantSuccessBtn).performClick();
        date(R.id.PlantDateEdt);
        date(R.id.NaturalFertilizerDateEdt);
        date(R.id.DolomiteDateEdt);
        pickAll(R.id.GerminationPercent1Edt, R.id.SeedCodeEdt, R.id.GrooveEdt, R.id.GrooveTypeEdt, R.id.RipperModeEdt,
                R.id.GreenManureEdt, R.id.SoilMoistureEdt, R.id.WateringEdt, R.id.InjectableContraceptiveEdt,
                R.id.FertilizerModeEdt, R.id.NaturalFertilizerEdt, R.id.CuttingTypeEdt);
        pickAt(R.id.repairingCaneEdt, 1); // not found: no repair
        for (int id : new int[]{R.id.PreservationLeafRG1, R.id.FoliarFertilizerRG1, R.id.WeedRG1, R.id.DolomiteRG1}) {
            activity.findViewById(id).performClick();
        }
        pickAt(R.id.weedingEdt, 1);
        pickAt(R.id.weedingMethodEdt, 1);
        // Weeding tools is a multi-choice list: rows 0 and 1 are both ticked before OK, and the
        // full test expects them saved as 0|1.
        activity.findViewById(R.id.weedingToolsEdt).performClick();
        androidx.appcompat.app.AlertDialog tools = LandMeasureData.dialog();
        tools.getListView().performItemClick(null, 0, 0);
        tools.getListView().performItemClick(null, 1, 1);
        tools.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        type(R.id.AmountWateringEdt, "3");
        type(R.id.AmountFoliarFertilizerEdt, "2");
        type(R.id.AmountNaturalFertilizerEdt, "100");
        type(R.id.AmountDolomiteEdt, "50");
        type(R.id.EvaluationTonPerRaiEdt, "12");
    }

    /**
     * Taps the camera card, answers the form's capture intent with a JPEG written to the
     * activity's imageFile, then presses Next, which saves on the last step.
     */
    private void photoAndSave() throws Exception {
        activity.findViewById(R.id.CameraCV).performClick();
        LandMeasureData.takePhoto(activity, activity.imageFile);
        next();
    }

    @Test
    public void walksTheStepsAndSavesThePlotItsProjectAndTheLogs() throws Exception {
        open(false);
        // A real plot that joins the borrow project, with a 20-rai contract.
        commonSteps(true, "20");
        type(R.id.pHSoilEdt, "6.5");
        type(R.id.NPKSoilEdt, "15-15-15");
        type(R.id.OMEdt, "1.2");
        type(R.id.MicronutrientsEdt, "Zn");
        type(R.id.RainfallEdt, "1200");
        next();
        pickAll(R.id.SlopeEdt, R.id.WeedBasicEdt, R.id.DiseaseBasicEdt, R.id.DepthSoilEdt);
        next(); // a plant cane skips the ratoon history
        // Next with nothing ticked on this step brings up the choose-at-least-one message; ticking
        // pro dolomite and giving an amount lets the step pass.
        next();
        assertEquals("กรุณาเลือกอย่างน้อย 1 รายการ", message());
        activity.findViewById(R.id.IsProDolomiteCB).performClick();
        type(R.id.AmountProDolomiteEdt, "2");
        next();
        type(R.id.SuggestionEdt, "ดินดี");
        next();
        // The last step refuses to save until a photo is taken.
        next();
        assertEquals("กรุณาถ่ายภาพแปลงอ้อย", message());
        periodOne();
        photoAndSave();

        // A finishing activity shows that the save went through, and exactly one plot row is
        // expected.
        assertTrue(activity.isFinishing());
        ArrayList<ModelLandMeasure> rows = LandMeasureData.measures(activity);
        assertEquals(1, rows.size());
        ModelLandMeasure plot = rows.get(0);
        // NOR marks a normal plot, where the dummy test expects DUM.
        assertEquals("NOR", plot.getPlantType());
        assertEquals("1000012345", plot.getCodeFarmer());
        // officer01 is the account the download logged in with, kept as the supervisor from step
        // 1.
        assertEquals("officer01", plot.getSpv());
        assertEquals("C1", plot.getZone());
        assertEquals("20", plot.getContractRai());
        assertEquals("025", plot.getJoinProject1());
        assertEquals("30", plot.getProjectBorrowCaneTon());
        // Project and period-1 rows are keyed by Demo plus the plot's id, together with its cane
        // year.
        FunctionProjectPlant projects = new FunctionProjectPlant(activity);
        projects.open();
        assertEquals("1", projects.getModelByKeyRef_CaneYearId("Demo" + plot.getId(), plot.getCaneYearId()).getIsProDolomite());
        FunctionPeriod1 periods = new FunctionPeriod1(activity);
        periods.open();
        ModelPeriod1 period = periods.getModelByKeyRef_CaneYearId("Demo" + plot.getId(), plot.getCaneYearId());
        assertEquals("0|1", period.getWeedingTools());
        assertEquals("0", period.getRepairingCaneStatus()); // no repair: the status is forced to 0
        FunctionEventLog logs = new FunctionEventLog(activity);
        logs.open();
        // Topics are joined with semicolons so that each contains check matches a whole topic, and
        // a failure prints every topic.
        StringBuilder topics = new StringBuilder();
        for (ModelEventLog log : logs.getModelList()) topics.append(log.getTopic()).append(';');
        assertTrue(topics.toString(), topics.toString().contains("วัดพื้นที่;") && topics.toString().contains("บันทึกโครงการ;")
                && topics.toString().contains("บันทึกงวด 1;"));

        // Sent from SentData, the plot lands in the database stand-in with the zone picked.
        Robolectric.buildActivity(SentData.class).setup().get().findViewById(R.id.SentLandMeasureBtn).performClick();
        // Waits until no plot row is left unsent, so the upload has finished before Firebase is
        // read.
        FunctionLandMeasure measures = new FunctionLandMeasure(activity);
        measures.open();
        StartSupport.idleUntil(() -> measures.getModelListNotSent().isEmpty());
        // A one-element array lets the anonymous listener hand back the zone it finds.
        String[] zone = {null};
        FirebaseDatabase.getInstance().getReference().child("inst1/tx/" + plot.getCaneYearId() + "/areas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot areas) {
                // Scans every area under the cane year for this test's plant name; if none
                // matches, zone stays null and the assertion below fails.
                for (DataSnapshot area : areas.getChildren()) {
                    if ("แปลงหน้าบ้าน".equals(area.child("DetailPlant").child("PlantName").getValue())) {
                        zone[0] = (String) area.child("DetailPlant").child("ZoneId").getValue();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener's result is delivered through the main looper, so the looper is idled
        // before zone is read.
        idle();
        assertEquals("C1", zone[0]);
    }

    @Test
    public void refusesToLeaveTheFirstStepWithoutACaneYear() throws Exception {
        open(false);
        // Next with no cane year shows the please-choose message, and the cane-year card stays
        // visible.
        next();
        assertEquals("กรุณาเลือกปีการผลิต", message());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.StepCaneYearCV).getVisibility());
    }

    @Test
    public void theDummyFormSkipsToTheRemarkAndSavesADummyRow() throws Exception {
        open(true);
        // No project is joined, and 2.5 checks that a fractional contract rai is kept as typed.
        commonSteps(false, "2.5");
        // After the shared steps the dummy goes straight to Step13, the remark card, which is
        // prefilled with Dummy.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.Step13CV).getVisibility());
        assertEquals("Dummy", ((EditText) activity.findViewById(R.id.SuggestionEdt)).getText().toString());
        next();
        photoAndSave();

        ArrayList<ModelLandMeasure> rows = LandMeasureData.measures(activity);
        assertEquals("DUM", rows.get(0).getPlantType());
        assertEquals("2.5", rows.get(0).getContractRai());
        FunctionProjectPlant projects = new FunctionProjectPlant(activity);
        projects.open();
        // A dummy plot writes no project row and no period-1 row with a Demo key.
        assertTrue(projects.getModelList().stream().noneMatch(p -> p.getKeyRef().startsWith("Demo")));
        FunctionPeriod1 periods = new FunctionPeriod1(activity);
        periods.open();
        assertTrue(periods.getModelList().stream().noneMatch(p -> p.getKeyRef().startsWith("Demo")));
    }
}
