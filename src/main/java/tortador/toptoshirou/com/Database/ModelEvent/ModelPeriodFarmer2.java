/*
 * Holds one period record with an id, audit strings, KeyRef, PlantCode and CaneYearId, then
 * fertilizer mode, round, amount and date, watering and foliar amounts, germination percent,
 * Disease, Insect, RepairingCane, InjectableWeed, Weed, yield estimates, status strings and an
 * image. Each getter and setter touches a single field, so methods share no state and need no call
 * order. Values are stored exactly as given, with no parsing or validation.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

/**
 * Its fields match ModelPeriodFarmer3 except RepairingCane, which only this class has, so a
 * field-by-field copy into ModelPeriodFarmer3 has no target for that value. The implicit
 * no-argument constructor leaves id at 0 and every reference field null.
 */
public class ModelPeriodFarmer2 {
    private long id;
    private String CreateBy;
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    /**
     * FertilizerMode, FertilizerRound, AmountFertilizerRound and FertilizerRoundDate are four
     * separate Strings; none is checked against the others, so an amount can be present with no
     * date or round.
     */
    private String FertilizerMode;
    private String FertilizerRound;
    private String AmountFertilizerRound;
    private String FertilizerRoundDate;
    private String AmountWatering;
    private String AmountFoliarFertilizer;
    private String GerminationPercent;
    /**
     * Disease and Insect accept any text, and no fixed set of values is enforced here.
     */
    private String Disease;
    private String Insect;
    private String Watering;
    private String RepairingCane;
    private String FoliarFertilizer;
    private String InjectableWeed;
    private String Weed;
    private String Suggestion;
    /**
     * isSuccess and SentSuccess are separate Strings, so setting one never updates the other; a
     * reader must check each on its own.
     */
    private String isSuccess;
    private String EvaluationTonPerRai;
    private String EvaluationTotalTon;
    private String SentSuccess;
    private String SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

    /**
     * Without `this.` the same-named parameter would be assigned to itself and id would keep its
     * default of 0.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    /**
     * The lowercase parameter differs from the capitalised field, so this assignment writes the
     * field directly.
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

    /**
     * Because field and parameter share the name isSuccess, dropping `this.` here would turn the
     * write into a no-op and leave the field null.
     */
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
     * Hands out the stored array itself, so any change made to the returned bytes alters this
     * record.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Stores the reference without copying; the caller and this record then share one array, and
     * null removes the image.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
