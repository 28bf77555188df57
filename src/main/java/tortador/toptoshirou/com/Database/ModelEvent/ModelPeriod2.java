/*
 * Holds one record as a mutable bean with the same audit, key, fertilizer, watering, weeding,
 * evaluation and sending fields as ModelPeriod1. It drops the planting-date, soil, dolomite,
 * natural-fertilizer and repair-detail fields and adds Disease, Insect and InjectableWeed. Each
 * field is reached only through its own getter and setter; no method validates, converts or
 * derives a value, and no call order is required. Until set, id reads 0 and every other field
 * reads null.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

/**
 * Shares no supertype or interface with the other record classes, so code that moves data between
 * them has to copy each field by name.
 */
public class ModelPeriod2 {

    /**
     * Primitive long, read as 0 until setId is called; this class never assigns it on its own.
     */
    private long id;

    private String CreateBy;

    private String CreateDate;

    private String UpdateBy;

    private String UpdateDate;

    private String KeyRef;

    private String PlantCode;

    private String CaneYearId;

    /**
     * FertilizerMode, fertilizerType, FertilizerRound and the round's amount and date are separate
     * strings; nothing links a round to its amount or date.
     */
    private String FertilizerMode;

    private String fertilizerType;

    private String FertilizerRound;

    private String AmountFertilizerRound;

    private String FertilizerRoundDate;

    private String AmountWatering;

    private String AmountFoliarFertilizer;

    private String GerminationPercent;

    /**
     * Disease and Insect are free text like every other field; this class applies no coding or
     * check to their values.
     */
    private String Disease;

    private String Insect;

    private String Watering;

    /**
     * RepairingCane is the only repair field this record keeps; there are no status, area or date
     * fields to go with it.
     */
    private String RepairingCane;

    private String FoliarFertilizer;

    private String InjectableWeed;

    private String Weed;

    /**
     * Setting one weeding field leaves the other five as they were, so a record that switches from
     * weeding to no weeding keeps its old method, tools and chemical unless the caller clears
     * them.
     */
    private String weeding;
    private String weedingMethod;
    private String reasonsNoWeeding;
    private String weedingTools;
    private String weedingChemical;
    private String weedingChemicalRate;

    /**
     * The two evaluation values are stored independently; EvaluationTotalTon is not derived from
     * EvaluationTonPerRai.
     */
    private String EvaluationTonPerRai;

    private String EvaluationTotalTon;

    private String Suggestion;

    /**
     * Status and sent date are text; no method marks a record as sent, so the caller has to set
     * SentSuccess and SentDate together itself.
     */
    private String isSuccess;

    private String SentSuccess;

    private String SentDate;

    /**
     * Stores the caller's array reference, not a copy.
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
     * Assigns without this. because the parameter name differs from the field only by case; giving
     * the parameter the field's exact name would turn the line into a self-assignment that leaves
     * the field null.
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
     * Field and parameter share a name here, so this. is required for the value to reach the
     * field.
     */
    public void setFertilizerType(String fertilizerType) {
        this.fertilizerType = fertilizerType;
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

    public String getFertilizerRoundDate() {
        return FertilizerRoundDate;
    }

    public void setFertilizerRoundDate(String fertilizerRoundDate) {
        FertilizerRoundDate = fertilizerRoundDate;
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

    public String getDisease() {
        return Disease;
    }

    public void setDisease(String disease) {
        Disease = disease;
    }

    public String getInsect() {
        return Insect;
    }

    public void setInsect(String insect) {
        Insect = insect;
    }

    public String getWatering() {
        return Watering;
    }

    public void setWatering(String watering) {
        Watering = watering;
    }

    public String getRepairingCane() {
        return RepairingCane;
    }

    public void setRepairingCane(String repairingCane) {
        RepairingCane = repairingCane;
    }

    public String getFoliarFertilizer() {
        return FoliarFertilizer;
    }

    public void setFoliarFertilizer(String foliarFertilizer) {
        FoliarFertilizer = foliarFertilizer;
    }

    public String getInjectableWeed() {
        return InjectableWeed;
    }

    public void setInjectableWeed(String injectableWeed) {
        InjectableWeed = injectableWeed;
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

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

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
     * Hands back the stored array itself, so writing into it changes this record; returns null
     * when no image was set.
     */
    public byte[] getImage() {
        return Image;
    }

    public void setImage(byte[] image) {
        Image = image;
    }
}
