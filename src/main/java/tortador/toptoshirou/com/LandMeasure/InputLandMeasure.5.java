package tortador.toptoshirou.com.LandMeasure;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import com.google.android.gms.maps.model.LatLng;

import tortador.toptoshirou.com.BaseActivity;
import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import java.util.ArrayList;
import java.util.Calendar;

public class InputLandMeasure extends BaseActivity {

    /**
     * Area in square metres; dividing by 1600 gives rai, so 4000 becomes 2.5 and shows as "2.50"
     * in the event log.
     */
    double AreaPre;
    boolean isDummy;
    String isSuccess;
    String FormerLandNo;

    /**
     * These selections default to empty strings, so a step the user never filled is stored as ""
     * rather than null.
     */
    String CreateBy = "";

    String CaneYearId = "";
    String CaneYearName = "";
    String CaneTypeId = "";
    String CaneTypeName = "";
    String plantStatusId = "";
    String plantStatusName = "";
    String ZoneId = "";
    String ProvinceId = "";
    String DistrictId = "";
    String SubDistrictId = "";
    String VillageId = "";
    String NewAreaId = "";
    String SelfLand = "";
    String titleDeedType = "";
    String WaterSupply = "";
    String SoilType = "";
    String PlantContract = "";
    String JoinProject1 = "";
    String JoinProject2 = "";
    String JoinProject3 = "";
    String joinProject4 = "";
    String joinProject5 = "";
    String joinProject6 = "";
    String joinProject7 = "";
    String joinProject8 = "";
    String joinProject9 = "";
    String joinProject10 = "";
    String HardSoilBlast = "";
    String hardSoilBlastBy = "";
    String AreaGrade = "";
    String subsidy = "";
    String caneDelivery = "";
    String WastedSpace = "";
    String WastedSpacePercent = "";
    String HistoryPlant = "";
    String RiskLevelOfTheArea = "";
    String NearbyPlants = "";
    String TheEaseOfTransportation = "";
    String SoilImprovementHistory = "";
    String CuttingHistory = "";
    String GeneCane = "";
    String DamagedAreaHistory = "";
    String Insect = "";
    String Slope = "";
    String WeedBasic = "";
    String DiseaseBasic = "";
    String DepthSoil = "";
    String PlantDate = "";
    String GerminationPercent1 = "";
    String FertilizerRoundDate = "";
    String NaturalFertilizerDate = "";
    String DolomiteDate = "";
    String SeedCode = "";
    String Groove = "";
    String GrooveType = "";
    String RipperMode = "";
    String SoilMoisture = "";
    String Watering = "";
    String FertilizerMode = "";
    String fertilizerType = "";
    String FertilizerRound1 = "";
    String NaturalFertilizer = "";
    String PreservationLeaf = "";
    String FoliarFertilizer = "";
    String GreenManure = "";
    String InjectableContraceptive = "";
    String Weed = "";
    String weeding = "";
    String weedingMethod = "";
    String reasonsNoWeeding = "";
    String weedingTools = "";
    String weedingChemical = "";
    String Dolomite = "";
    String CuttingType = "";
    String repairingCane = "";
    String repairingCaneStatus = "";
    String repairingCaneNotifyDate = "";
    String repairingCaneEndDate = "";
    String ProInjectableContraceptive = "";

    EditText PlantNameEdt, FormerLandNoEdt, RootEdt, SequenceEdt;

    EditText ContractRaiEdt, ContractTonEdt, projectBorrowCaneTonEdt, TargetProductByPlantEdt,
            TargetProductByFarmerEdt, pHSoilEdt, ProductOldEdt, HistoryCountTorEdt, NPKSoilEdt, OMEdt,
            MicronutrientsEdt, RainfallEdt, SuggestionEdt;
    EditText AmountWateringEdt, AmountFoliarFertilizerEdt, weedingChemicalRateEdt, AmountFertilizerRound1Edt,
            AmountNaturalFertilizerEdt, AmountDolomiteEdt, repairingCaneAreaEdt, evaluationTonPerRaiRepairingEdt,
            EvaluationTonPerRaiEdt, EvaluationTotalTonEdt;

    CheckBox IsProFertilizerRound1CB, IsProFertilizerRound2CB, IsProFertilizerRound3CB,
            IsProNaturalFertilizerCB, IsProDolomiteCB, IsProWateringCB, IsProFoliarFertilizerCB,
            IsProInjectableContraceptiveCB;
    EditText AmountProFertilizerRound1Edt, AmountProFertilizerRound2Edt, AmountProFertilizerRound3Edt,
            AmountProNaturalFertilizerEdt, AmountProDolomiteEdt, AmountProWateringEdt, AmountProFoliarFertilizerEdt;

    ArrayList<LatLng> mLatLngPlantList = new ArrayList<>();

    ModelProfile mUser = new ModelProfile();
    ModelProfile mFarmer = new ModelProfile();

    /**
     * Stays false unless set elsewhere, and while false InsertPeriod writes nothing.
     */
    boolean isShowChance1 = false;
    int Step = 0;

    // A dummy measurement skips steps 8 to 12
    private void setStepAdd() {
        // A dummy jumps straight from step 7 to step 13; any change here must be matched in
        // setStepSub so that going back lands on the step it came from.
        if (isDummy && Step == 7)
            Step += 6;
        else
            Step++;
    }

    private void setStepSub() {
        // Mirrors setStepAdd: a dummy at step 13 returns to step 7, and every other step, dummy or
        // not, moves back by one.
        if (isDummy && Step == 13)
            Step -= 6;
        else
            Step--;
    }

    /**
     * Writes the land measure row and its event log. Only a non-dummy also gets project and period
     * rows, keyed to the new row's ID, plus their event logs.
     */
    private void Save() {
        // History values are blanked for every cane type but Tor. This must run before the model
        // is filled, because those values are read back below.
        if (!isCaneTypeTor(CaneTypeId)) {
            ProductOldEdt.setText("");
            HistoryCountTorEdt.setText("");
            SoilImprovementHistory = "";
            CuttingHistory = "";
            GeneCane = "";
            DamagedAreaHistory = "";
            Insect = "";
        }

        // One timestamp is shared by the row and its event logs, so they carry the same create
        // date.
        String CreateDate = Calendar.getInstance().getTimeInMillis() + "";
        String polyPoint = ConvertLatLngToString();
        LatLng center = getPolygonCenterPoint(mLatLngPlantList);


        ModelLandMeasure mModel = new ModelLandMeasure();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(CreateDate);
        mModel.setPlantName(PlantNameEdt.getText().toString());
        mModel.setNewArea(NewAreaId);
        mModel.setZone(ZoneId);
        mModel.setProvinceId(ProvinceId);
        mModel.setDistrictId(DistrictId);
        mModel.setSubDistrictId(SubDistrictId);
        mModel.setVillageId(VillageId);
        mModel.setFormerLandNo(FormerLandNoEdt.getText().toString());
        mModel.setRoot(RootEdt.getText().toString());
        mModel.setSequence(SequenceEdt.getText().toString());

        mModel.setBnm(mFarmer.getKeyRef());
        mModel.setCodeFarmer(mFarmer.getCode());
        mModel.setNameFarmer(mFarmer.getFirstName());
        mModel.setSurnameFarmer(mFarmer.getLastName());

        mModel.setSpv(mUser.getKeyRef());
        mModel.setCodeUser(mUser.getCode());
        mModel.setNameUser(mUser.getFirstName());
        mModel.setSurnameUser(mUser.getLastName());

        mModel.setCaneYearId(CaneYearId);
        mModel.setCaneYearName(CaneYearName);
        // Stored in rai as text, for example 8000 square metres becomes "5.0".
        mModel.setAreaPre(AreaPre / 1600.00d + "");
        mModel.setCaneTypeId(CaneTypeId);
        mModel.setCaneTypeName(CaneTypeName);
        mModel.setPlantStatusId(plantStatusId);
        mModel.setPlantStatusName(plantStatusName);

        mModel.setSelfLand(SelfLand);
        mModel.setTitleDeedType(titleDeedType);
        mModel.setWaterSupply(WaterSupply);
        mModel.setSoilType(SoilType);
        mModel.setPlantContract(PlantContract);
        mModel.setContractTon(ContractTonEdt.getText().toString());
        // The field must hold a whole number: empty or decimal text throws NumberFormatException
        // here, before any row is inserted. Parsing also drops leading zeros, so "007" is stored
        // as "7".
        mModel.setContractRai(Integer.parseInt(ContractRaiEdt.getText().toString()) + "");
        mModel.setJoinProject1(JoinProject1);
        mModel.setJoinProject2(JoinProject2);
        mModel.setJoinProject3(JoinProject3);
        mModel.setJoinProject4(joinProject4);
        mModel.setJoinProject5(joinProject5);
        mModel.setJoinProject6(joinProject6);
        mModel.setJoinProject7(joinProject7);
        mModel.setJoinProject8(joinProject8);
        mModel.setJoinProject9(joinProject9);
        mModel.setJoinProject10(joinProject10);
        mModel.setProjectBorrowCaneTon(projectBorrowCaneTonEdt.getText().toString());
        mModel.setHardSoilBlast(HardSoilBlast);
        mModel.setHardSoilBlastBy(hardSoilBlastBy);
        mModel.setAreaGrade(AreaGrade);
        mModel.setSubsidy(subsidy);
        mModel.setCaneDelivery(caneDelivery);
        mModel.setWastedSpace(WastedSpace);
        mModel.setWastedSpacePercent(WastedSpacePercent);
        mModel.setHistoryPlant(HistoryPlant);
        mModel.setRiskLevelOfTheArea(RiskLevelOfTheArea);
        mModel.setNearbyPlants(NearbyPlants);
        mModel.setTheEaseOfTransportation(TheEaseOfTransportation);
        mModel.setTargetProductByPlant(TargetProductByPlantEdt.getText().toString());
        mModel.setTargetProductByFarmer(TargetProductByFarmerEdt.getText().toString());
        mModel.setpHSoil(pHSoilEdt.getText().toString());
        mModel.setProductOld(ProductOldEdt.getText().toString());
        mModel.setHistoryCountTor(HistoryCountTorEdt.getText().toString());
        mModel.setSoilImprovementHistory(SoilImprovementHistory);
        mModel.setCuttingHistory(CuttingHistory);
        mModel.setGeneCane(GeneCane);
        mModel.setDamagedAreaHistory(DamagedAreaHistory);
        mModel.setInsect(Insect);
        mModel.setNPKSoil(NPKSoilEdt.getText().toString());
        mModel.setOM(OMEdt.getText().toString());
        mModel.setMicronutrients(MicronutrientsEdt.getText().toString());
        mModel.setRainfall(RainfallEdt.getText().toString());
        mModel.setSlope(Slope);
        mModel.setWeedBasic(WeedBasic);
        mModel.setDiseaseBasic(DiseaseBasic);
        mModel.setDepthSoil(DepthSoil);

        if (isDummy) {
            mModel.setPlantType("DUM");
            mModel.setSuggestion("Dummy");
        } else {
            mModel.setPlantType("NOR");
        }

        mModel.setCoordinates(polyPoint);
        // The centre is stored as latitude and longitude joined by a single space.
        mModel.setCoordinatesCenter(center.latitude + " " + center.longitude);
        mModel.setSuggestion(SuggestionEdt.getText().toString());
        mModel.setIsSuccess("1");
        mModel.setSentSuccess("0");


        mModel.setImage(DataImage);

        // The returned row ID is the link for the project and period rows built from "Demo" plus
        // this ID.
        long ID = functionLandMeasure.insert(mModel);

        Log.i("JFkdjfkjdkfdfd", ID + "");

        //Create Event Log
        setEventLogLandMeasure(CreateDate);

        // Dummy measurements stop here, with only the land measure row and its event log written.
        if (!isDummy)
        {
            InsertProjectPlant(ID);
            InsertPeriod(ID);
            setEventLogProject(CreateDate);
            setEventLogPeriod(CreateDate);
        }

        Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
        finish();
    }
    /**
     * Copies the promotion checkboxes and amounts into one project row. It shares the "Demo" + ID
     * key with the period row so both point at the same measurement.
     */
    private void InsertProjectPlant(long ID)
    {
        String InsertDate = Calendar.getInstance().getTimeInMillis() + "";

        ModelProjectPlant mModel = new ModelProjectPlant();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(InsertDate);
        mModel.setCaneYearId(CaneYearId);
        mModel.setKeyRef("Demo" + ID);
        mModel.setPlantCode("");
        mModel.setIsProFertilizerRound1(CheckIsPro(IsProFertilizerRound1CB));
        mModel.setIsProFertilizerRound2(CheckIsPro(IsProFertilizerRound2CB));
        mModel.setIsProFertilizerRound3(CheckIsPro(IsProFertilizerRound3CB));
        mModel.setIsProNaturalFertilizer(CheckIsPro(IsProNaturalFertilizerCB));
        mModel.setIsProDolomite(CheckIsPro(IsProDolomiteCB));
        mModel.setIsProWatering(CheckIsPro(IsProWateringCB));
        mModel.setIsProFoliarFertilizer(CheckIsPro(IsProFoliarFertilizerCB));
        mModel.setIsProInjectableContraceptive(CheckIsPro(IsProInjectableContraceptiveCB));
        mModel.setAmountProFertilizerRound1(AmountProFertilizerRound1Edt.getText().toString());
        mModel.setAmountProFertilizerRound2(AmountProFertilizerRound2Edt.getText().toString());
        mModel.setAmountProFertilizerRound3(AmountProFertilizerRound3Edt.getText().toString());
        mModel.setAmountProNaturalFertilizer(AmountProNaturalFertilizerEdt.getText().toString());
        mModel.setAmountProDolomite(AmountProDolomiteEdt.getText().toString());
        mModel.setAmountProWatering(AmountProWateringEdt.getText().toString());
        mModel.setAmountProFoliarFertilizer(AmountProFoliarFertilizerEdt.getText().toString());
        mModel.setProInjectableContraceptive(ProInjectableContraceptive);

        mModel.setIsSuccess("1");
        mModel.setSentSuccess("");

        functionProjectPlant.insert(mModel);
    }
    /**
     * Maps a checkbox to the stored flag: "1" when checked, "0" otherwise.
     */
    private String CheckIsPro(CheckBox IsProCB)
    {
        String strIsPro = "0";
        if (IsProCB.isChecked())
            strIsPro = "1";
        return strIsPro;
    }
    /**
     * A period row is written only when isShowChance1 is set and a plant date was chosen;
     * otherwise this method does nothing.
     */
    private void InsertPeriod(long ID)
    {
        if (isShowChance1)
        {
            if (!PlantDate.isEmpty()) {
                String InsertDate = Calendar.getInstance().getTimeInMillis() + "";

                ModelPeriod1 mModel = new ModelPeriod1();
                mModel.setCreateBy(CreateBy);
                mModel.setCreateDate(InsertDate);
                mModel.setUpdateBy(CreateBy);
                mModel.setUpdateDate(InsertDate);
                mModel.setCaneYearId(CaneYearId);
                mModel.setKeyRef("Demo" + ID);
                mModel.setPlantCode("");
                mModel.setPlantDate(PlantDate);
                mModel.setFertilizerRoundDate(FertilizerRoundDate);
                mModel.setNaturalFertilizerDate(NaturalFertilizerDate);
                mModel.setDolomiteDate(DolomiteDate);
                mModel.setGerminationPercent(GerminationPercent1);
                mModel.setGroove(Groove);
                mModel.setGrooveType(GrooveType);
                mModel.setRipperMode(RipperMode);
                mModel.setHardSoilBlast(HardSoilBlast);
                mModel.setGreenManure(GreenManure);
                mModel.setSeedCode(SeedCode);
                mModel.setSoilMoisture(SoilMoisture);
                mModel.setWatering(Watering);
                mModel.setAmountWatering(AmountWateringEdt.getText().toString());
                mModel.setPreservationLeaf(PreservationLeaf);
                mModel.setFoliarFertilizer(FoliarFertilizer);
                mModel.setAmountFoliarFertilizer(AmountFoliarFertilizerEdt.getText().toString());
                mModel.setInjectableContraceptive(InjectableContraceptive);
                mModel.setWeed(Weed);
                mModel.setWeeding(weeding);
                mModel.setWeedingMethod(weedingMethod);
                mModel.setReasonsNoWeeding(reasonsNoWeeding);
                mModel.setWeedingTools(weedingTools);
                mModel.setWeedingChemical(weedingChemical);
                mModel.setWeedingChemicalRate(weedingChemicalRateEdt.getText().toString());
                mModel.setFertilizerMode(FertilizerMode);
                mModel.setFertilizerType(fertilizerType);
                mModel.setFertilizerRound(FertilizerRound1);
                mModel.setAmountFertilizerRound(AmountFertilizerRound1Edt.getText().toString());
                mModel.setNaturalFertilizer(NaturalFertilizer);
                mModel.setAmountNaturalFertilizer(AmountNaturalFertilizerEdt.getText().toString());
                mModel.setDolomite(Dolomite);
                mModel.setAmountDolomite(AmountDolomiteEdt.getText().toString());
                mModel.setRepairingCane(repairingCane);

                // When repairingCane is "2", status is forced to "0" and the repair area, dates
                // and evaluation are stored empty, whatever the inputs still hold.
                if (repairingCane.equals("2")) {
                    mModel.setRepairingCaneStatus("0");
                    mModel.setRepairingCaneArea("");
                    mModel.setRepairingCaneNotifyDate("");
                    mModel.setRepairingCaneEndDate("");
                    mModel.setEvaluationTonPerRaiRepairing("");
                } else {
                    mModel.setRepairingCaneStatus(repairingCaneStatus);
                    mModel.setRepairingCaneArea(repairingCaneAreaEdt.getText().toString());
                    mModel.setRepairingCaneNotifyDate(repairingCaneNotifyDate);
                    mModel.setRepairingCaneEndDate(repairingCaneEndDate);
                    mModel.setEvaluationTonPerRaiRepairing(evaluationTonPerRaiRepairingEdt.getText().toString());
                }

                mModel.setEvaluationTonPerRai(EvaluationTonPerRaiEdt.getText().toString());
                mModel.setEvaluationTotalTon(EvaluationTotalTonEdt.getText().toString());
                mModel.setCuttingType(CuttingType);
                mModel.setSuggestion(SuggestionEdt.getText().toString());
                mModel.setIsSuccess(isSuccess);
                mModel.setSentSuccess("");

                mModel.setImage(DataImage);
                functionPeriod1.insert(mModel);

                Toast.makeText(getApplicationContext(), "บันทึกเรียบร้อย", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Logs the measurement itself. The log has no KeyRef and uses fixed placeholder text as its
     * plant code, since no plant code exists yet.
     */
    private void setEventLogLandMeasure(String InsertDate)
    {
        ModelEventLog mModel = new ModelEventLog();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(InsertDate);
        mModel.setUpdateBy(CreateBy);
        mModel.setUpdateDate(InsertDate);
        mModel.setAlert("0");
        mModel.setIsActive("1");
        mModel.setKeyRef("");
        mModel.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModel.setFarmerId("");
        mModel.setArea((AreaPre / 1600.00d) + "");
        mModel.setCaneYearId(CaneYearId);
        mModel.setCaneYearName(CaneYearName);

        // The dummy topic takes priority, so a dummy is never labelled with a former land number.
        if (isDummy)
        {
            mModel.setTopic("วัดพื้นที่ Dummy");
        }
        else if (!FormerLandNo.isEmpty()) {
            mModel.setTopic("วัดพื้นที่จากแปลงเก่า " + FormerLandNo);
        } else {
            mModel.setTopic("วัดพื้นที่");
        }

        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        mModel.setDescription("วัดพื้นที่ " + String.format("%.2f", AreaPre / 1600.00d) + " ไร่");

        functionEventLog.insert(mModel);
    }
    /**
     * Logs the project row written in Save, using the same date, area and cane year as the
     * measurement log.
     */
    private void setEventLogProject(String InsertDate)
    {
        ModelEventLog mModel = new ModelEventLog();
        mModel.setCreateBy(CreateBy);
        mModel.setCreateDate(InsertDate);
        mModel.setUpdateBy(CreateBy);
        mModel.setUpdateDate(InsertDate);
        mModel.setAlert("0");
        mModel.setIsActive("1");
        mModel.setKeyRef("");
        mModel.setPlantCode("ยังไม่ระบุเลขแปลง");
        mModel.setFarmerId("");
        mModel.setArea((AreaPre / 1600.00d) + "");
        mModel.setCaneYearId(CaneYearId);
        mModel.setCaneYearName(CaneYearName);
        mModel.setTopic("บันทึกโครงการ");
        mModel.setDescription("บันทึกโครงการตอนวัดพื้นที่ใหม่ " + String.format("%.2f", AreaPre / 1600.00d) + " ไร่");

        functionEventLog.insert(mModel);
    }

}
