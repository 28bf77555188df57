/*
 * Holds one record of field data as a mutable bean: a long id, an image as a raw byte array, and
 * every other value as a String, each reached through a plain getter and setter pair. No method
 * reads or changes any field but its own, so no call order is needed and nothing is validated,
 * parsed, defaulted or derived. Dates, amounts, percentages and flags are kept exactly as the
 * caller passes them. Until a setter runs, id reads 0 and every other field reads null.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

/**
 * Has only the implicit no-argument constructor and does not override equals, hashCode or
 * toString, so two instances holding identical values still compare unequal with equals and print
 * as an identity string.
 */
public class ModelPeriod1 {

    /**
     * Primitive long, so an unset id reads 0 rather than null; nothing here assigns or increments
     * it, so any uniqueness depends on whoever calls setId.
     */
    private long id;

    /**
     * The four audit fields are never stamped by this class; a caller that changes other fields
     * must set UpdateBy and UpdateDate itself if it wants them current.
     */
    private String CreateBy;

    private String CreateDate;

    private String UpdateBy;

    private String UpdateDate;

    /**
     * KeyRef, PlantCode and CaneYearId are independent strings; nothing here checks that they
     * agree with each other or that they are present.
     */
    private String KeyRef;

    private String PlantCode;

    private String CaneYearId;

    /**
     * Each date field is free text, so a value in any format, or null, is stored as is; comparing
     * or sorting dates needs parsing by the caller.
     */
    private String PlantDate;

    private String FertilizerRoundDate;

    private String NaturalFertilizerDate;

    private String DolomiteDate;

    /**
     * Amounts and GerminationPercent are Strings, so a value such as "12.5" is kept as text and no
     * range check applies; a percentage of "150" or "-3" is accepted the same way as "50".
     */
    private String AmountWatering;

    private String AmountFoliarFertilizer;

    private String GerminationPercent;

    private String Groove;

    private String GrooveType;

    private String RipperMode;

    private String HardSoilBlast;

    private String FertilizerMode;

    /**
     * Unlike most of its neighbours this field starts in lower case, which is why its setter needs
     * this. to reach it; the getter and setter names follow the same FertilizerType pattern either
     * way.
     */
    private String fertilizerType;

    private String SeedCode;

    private String SoilMoisture;

    private String Watering;

    private String PreservationLeaf;

    private String FoliarFertilizer;

    private String GreenManure;

    private String InjectableContraceptive;

    private String Weed;

    /**
     * The six weeding fields are set separately: storing a weeding answer does not clear
     * reasonsNoWeeding or the method, tool and chemical fields, so old values stay unless the
     * caller overwrites them.
     */
    private String weeding;
    private String weedingMethod;
    private String reasonsNoWeeding;
    private String weedingTools;
    private String weedingChemical;
    private String weedingChemicalRate;

    private String FertilizerRound;

    private String AmountFertilizerRound;

    private String NaturalFertilizer;

    private String AmountNaturalFertilizer;

    private String Dolomite;

    private String AmountDolomite;

    /**
     * EvaluationTotalTon is not computed from EvaluationTonPerRai or from any other field; both
     * are stored as given, so they can disagree.
     */
    private String EvaluationTonPerRai;

    private String EvaluationTotalTon;

    private String CuttingType;

    /**
     * The repair fields (status, area, notify and end dates, and evaluationTonPerRaiRepairing) are
     * independent of RepairingCane; nothing requires the end date to follow the notify date, or
     * the other repair fields to stay empty when RepairingCane holds no repair.
     */
    private String RepairingCane;

    private String RepairingCaneStatus;

    private String repairingCaneArea;

    private String RepairingCaneNotifyDate;

    private String RepairingCaneEndDate;


    private String evaluationTonPerRaiRepairing;

    private String Suggestion;

    /**
     * isSuccess and SentSuccess are Strings, not booleans, so callers must agree on the text that
     * means success; null and any other value are stored unchanged.
     */
    private String isSuccess;

    private String SentSuccess;

    private String SentDate;

    /**
     * Holds a reference to the caller's array, not a copy, so later writes to that array show
     * through getImage.
     */
    private byte[] Image;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    /**
     * The field is CreateBy and the parameter createBy; Java names are case-sensitive, so the bare
     * assignment reaches the field. Renaming the parameter to CreateBy would make this line assign
     * the parameter to itself and leave the field unchanged, and the same holds for every setter
     * here that omits this.
     */
    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateBy() {
        return UpdateBy;
    }

    public void setUpdateBy(String updateBy) {
        UpdateBy = updateBy;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getPlantCode() {
        return PlantCode;
    }

    public void setPlantCode(String plantCode) {
        PlantCode = plantCode;
    }

    public String getCaneYearId() {
        return CaneYearId;
    }

    public void setCaneYearId(String caneYearId) {
        CaneYearId = caneYearId;
    }

    public String getPlantDate() {
        return PlantDate;
    }

    public void setPlantDate(String plantDate) {
        PlantDate = plantDate;
    }

    public String getFertilizerRoundDate() {
        return FertilizerRoundDate;
    }

    public void setFertilizerRoundDate(String fertilizerRoundDate) {
        FertilizerRoundDate = fertilizerRoundDate;
    }

    public String getNaturalFertilizerDate() {
        return NaturalFertilizerDate;
    }

    public void setNaturalFertilizerDate(String naturalFertilizerDate) {
        NaturalFertilizerDate = naturalFertilizerDate;
    }

    public String getDolomiteDate() {
        return DolomiteDate;
    }

    public void setDolomiteDate(String dolomiteDate) {
        DolomiteDate = dolomiteDate;
    }

    public String getAmountWatering() {
        return AmountWatering;
    }

    public void setAmountWatering(String amountWatering) {
        AmountWatering = amountWatering;
    }

    public String getAmountFoliarFertilizer() {
        return AmountFoliarFertilizer;
    }

    public void setAmountFoliarFertilizer(String amountFoliarFertilizer) {
        AmountFoliarFertilizer = amountFoliarFertilizer;
    }

    public String getGerminationPercent() {
        return GerminationPercent;
    }

    public void setGerminationPercent(String germinationPercent) {
        GerminationPercent = germinationPercent;
    }

    public String getGroove() {
        return Groove;
    }

    public void setGroove(String groove) {
        Groove = groove;
    }

    public String getGrooveType() {
        return GrooveType;
    }

    public void setGrooveType(String grooveType) {
        GrooveType = grooveType;
    }

    public String getRipperMode() {
        return RipperMode;
    }

    public void setRipperMode(String ripperMode) {
        RipperMode = ripperMode;
    }

    public String getHardSoilBlast() {
        return HardSoilBlast;
    }

    public void setHardSoilBlast(String hardSoilBlast) {
        HardSoilBlast = hardSoilBlast;
    }

    public String getFertilizerMode() {
        return FertilizerMode;
    }

    public void setFertilizerMode(String fertilizerMode) {
        FertilizerMode = fertilizerMode;
    }

    public String getFertilizerType() {
        return fertilizerType;
    }

    /**
     * Here field and parameter share one name, so this. is what makes the assignment store into
     * the field instead of overwriting the parameter.
     */
    public void setFertilizerType(String fertilizerType) {
        this.fertilizerType = fertilizerType;
    }

    public String getSeedCode() {
        return SeedCode;
    }

    public void setSeedCode(String seedCode) {
        SeedCode = seedCode;
    }

    public String getSoilMoisture() {
        return SoilMoisture;
    }

    public void setSoilMoisture(String soilMoisture) {
        SoilMoisture = soilMoisture;
    }

    public String getWatering() {
        return Watering;
    }

    public void setWatering(String watering) {
        Watering = watering;
    }

    public String getPreservationLeaf() {
        return PreservationLeaf;
    }

    public void setPreservationLeaf(String preservationLeaf) {
        PreservationLeaf = preservationLeaf;
    }

    public String getFoliarFertilizer() {
        return FoliarFertilizer;
    }

    public void setFoliarFertilizer(String foliarFertilizer) {
        FoliarFertilizer = foliarFertilizer;
    }

    public String getGreenManure() {
        return GreenManure;
    }

    public void setGreenManure(String greenManure) {
        GreenManure = greenManure;
    }

    public String getInjectableContraceptive() {
        return InjectableContraceptive;
    }

    public void setInjectableContraceptive(String injectableContraceptive) {
        InjectableContraceptive = injectableContraceptive;
    }

    public String getWeed() {
        return Weed;
    }

    public void setWeed(String weed) {
        Weed = weed;
    }

    public String getWeeding() {
        return weeding;
    }

    public void setWeeding(String weeding) {
        this.weeding = weeding;
    }

    public String getWeedingMethod() {
        return weedingMethod;
    }

    public void setWeedingMethod(String weedingMethod) {
        this.weedingMethod = weedingMethod;
    }

    public String getReasonsNoWeeding() {
        return reasonsNoWeeding;
    }

    public void setReasonsNoWeeding(String reasonsNoWeeding) {
        this.reasonsNoWeeding = reasonsNoWeeding;
    }

    public String getWeedingTools() {
        return weedingTools;
    }

    public void setWeedingTools(String weedingTools) {
        this.weedingTools = weedingTools;
    }

    public String getWeedingChemical() {
        return weedingChemical;
    }

    public void setWeedingChemical(String weedingChemical) {
        this.weedingChemical = weedingChemical;
    }

    public String getWeedingChemicalRate() {
        return weedingChemicalRate;
    }

    public void setWeedingChemicalRate(String weedingChemicalRate) {
        this.weedingChemicalRate = weedingChemicalRate;
    }

    public String getFertilizerRound() {
        return FertilizerRound;
    }

    public void setFertilizerRound(String fertilizerRound) {
        FertilizerRound = fertilizerRound;
    }

    public String getAmountFertilizerRound() {
        return AmountFertilizerRound;
    }

    public void setAmountFertilizerRound(String amountFertilizerRound) {
        AmountFertilizerRound = amountFertilizerRound;
    }

    public String getNaturalFertilizer() {
        return NaturalFertilizer;
    }

    public void setNaturalFertilizer(String naturalFertilizer) {
        NaturalFertilizer = naturalFertilizer;
    }

    public String getAmountNaturalFertilizer() {
        return AmountNaturalFertilizer;
    }

    public void setAmountNaturalFertilizer(String amountNaturalFertilizer) {
        AmountNaturalFertilizer = amountNaturalFertilizer;
    }

    public String getDolomite() {
        return Dolomite;
    }

    public void setDolomite(String dolomite) {
        Dolomite = dolomite;
    }

    public String getAmountDolomite() {
        return AmountDolomite;
    }

    public void setAmountDolomite(String amountDolomite) {
        AmountDolomite = amountDolomite;
    }

    /**
     * Returns the stored text without conversion; a caller needing a number must parse it and
     * handle null or non-numeric text.
     */
    public String getEvaluationTonPerRai() {
        return EvaluationTonPerRai;
    }

    public void setEvaluationTonPerRai(String evaluationTonPerRai) {
        EvaluationTonPerRai = evaluationTonPerRai;
    }

    public String getEvaluationTotalTon() {
        return EvaluationTotalTon;
    }

    public void setEvaluationTotalTon(String evaluationTotalTon) {
        EvaluationTotalTon = evaluationTotalTon;
    }

    public String getCuttingType() {
        return CuttingType;
    }

    public void setCuttingType(String cuttingType) {
        CuttingType = cuttingType;
    }

    public String getRepairingCane() {
        return RepairingCane;
    }

    public void setRepairingCane(String repairingCane) {
        RepairingCane = repairingCane;
    }

    public String getRepairingCaneStatus() {
        return RepairingCaneStatus;
    }

    public void setRepairingCaneStatus(String repairingCaneStatus) {
        RepairingCaneStatus = repairingCaneStatus;
    }

    public String getRepairingCaneArea() {
        return repairingCaneArea;
    }

    public void setRepairingCaneArea(String repairingCaneArea) {
        this.repairingCaneArea = repairingCaneArea;
    }

    public String getRepairingCaneNotifyDate() {
        return RepairingCaneNotifyDate;
    }

    public void setRepairingCaneNotifyDate(String repairingCaneNotifyDate) {
        RepairingCaneNotifyDate = repairingCaneNotifyDate;
    }

    public String getRepairingCaneEndDate() {
        return RepairingCaneEndDate;
    }

    public void setRepairingCaneEndDate(String repairingCaneEndDate) {
        RepairingCaneEndDate = repairingCaneEndDate;
    }

    public String getEvaluationTonPerRaiRepairing() {
        return evaluationTonPerRaiRepairing;
    }

    public void setEvaluationTonPerRaiRepairing(String evaluationTonPerRaiRepairing) {
        this.evaluationTonPerRaiRepairing = evaluationTonPerRaiRepairing;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    /**
     * Named getIsSuccess because the field itself is isSuccess; bean tools that derive property
     * names from getters see a property called isSuccess, while SentSuccess appears as
     * sentSuccess.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getSentSuccess() {
        return SentSuccess;
    }

    public void setSentSuccess(String sentSuccess) {
        SentSuccess = sentSuccess;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    /**
     * Returns the same array that was stored, so changes the caller makes to it alter this record
     * too; null comes back if no image was set.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Accepts null and arrays of any length, including empty ones, without checking.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
