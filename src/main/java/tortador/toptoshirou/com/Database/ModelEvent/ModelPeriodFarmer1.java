/*
 * Holds one period record as plain mutable state: an id, creator and updater strings, keys such as
 * KeyRef, PlantCode and CaneYearId, many text fields for field work with their amounts and dates,
 * yield estimates, status strings and an image as raw bytes. Each getter or setter reads or writes
 * exactly one field and nothing else, so no method depends on another and calls may come in any
 * order. No value is parsed, checked or converted here: whatever a caller sets, including empty
 * text or null, is what the matching getter returns.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

/**
 * No constructor is declared, so Java supplies the no-argument one, and a fresh instance has id 0
 * with every String field and Image null until a setter runs. equals and hashCode are not
 * overridden, so two instances holding identical values still compare unequal.
 */
public class ModelPeriodFarmer1 {
    /**
     * As a primitive long this can never be null, so a record whose id was never set reads as 0
     * rather than as missing.
     */
    private long id;
    /**
     * The audit fields are free text, CreateDate and UpdateDate included, so their format is
     * whatever the caller writes and no order between the two dates is enforced.
     */
    private String CreateBy;
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    /**
     * PlantDate, FertilizerRoundDate, NaturalFertilizerDate and DolomiteDate are Strings, not date
     * types; sorting or comparing them as text gives date order only if every caller uses one
     * fixed-width format.
     */
    private String PlantDate;
    private String FertilizerRoundDate;
    private String NaturalFertilizerDate;
    private String DolomiteDate;
    /**
     * Amounts and percentages such as AmountWatering and GerminationPercent are Strings too, so a
     * value like "12.5" must be parsed by whoever reads it, and non-numeric text is stored
     * unchanged.
     */
    private String AmountWatering;
    private String AmountFoliarFertilizer;
    private String GerminationPercent;
    private String Groove;
    private String GrooveType;
    private String RipperMode;
    private String FertilizerMode;
    private String SeedCode;
    private String SoilMoisture;
    private String Watering;
    private String PreservationLeaf;
    private String FoliarFertilizer;
    private String GreenManure;
    private String InjectableContraceptive;
    private String Weed;
    private String FertilizerRound;
    private String AmountFertilizerRound;
    private String NaturalFertilizer;
    private String AmountNaturalFertilizer;
    private String Dolomite;
    private String AmountDolomite;
    /**
     * EvaluationTonPerRai and EvaluationTotalTon are stored independently; nothing here derives
     * one from the other, so setting one leaves the other as it was.
     */
    private String EvaluationTonPerRai;
    private String EvaluationTotalTon;
    private String Suggestion;
    /**
     * Status values are Strings rather than booleans, so a reader has to handle null, empty and
     * any other text, not just two states.
     */
    private String isSuccess;
    private String SentSuccess;
    private String SentDate;
    private byte[] Image;

    public long getId() {
        return id;
    }

    /**
     * `this.` is needed because the parameter has the field's name; without it the value would be
     * assigned to itself and id would stay 0.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    /**
     * The field is capitalised and the parameter is not, and Java names are case-sensitive, so the
     * plain assignment reaches the field without `this.`.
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

    public String getFertilizerMode() {
        return FertilizerMode;
    }

    public void setFertilizerMode(String fertilizerMode) {
        FertilizerMode = fertilizerMode;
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
     * Field and parameter are both named isSuccess, so `this.` is what makes the write land on the
     * field: setIsSuccess("Y") stores "Y", whereas without `this.` getIsSuccess() would still
     * return null.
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
     * Returns the array this object holds, not a copy, so writing into the returned array changes
     * this record's image as well.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Keeps the caller's array reference as is; later changes the caller makes to that array show
     * up through getImage, and passing null clears the image.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
