/*
 * Holds one plot-project record as a mutable bean. It keeps a numeric Id and text fields for audit
 * data, the key, plant code and cane year, a text flag and a text amount for each project, and
 * send status. Callers fill it through setters and read it through getters. Each getter and setter
 * pair stores and returns the same field, with no checks, conversion or links between fields.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

/**
 * One ProjectPlant record: the projects a plot joins and their amounts, kept as text.
 */
public class ModelProjectPlant {

    /**
     * A primitive long reads 0 until setId is called, while every String field below reads null
     * until it is set.
     */
    private long Id;
    private String CreateBy;
    /**
     * Dates are kept as text in whatever form the caller supplies; nothing here parses or checks
     * their format.
     */
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    /**
     * None of these identifying fields is required by the class, so an instance can exist with all
     * three still null.
     */
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    /**
     * Each Is... field holds a flag as text rather than a boolean, so any string is accepted, a
     * reader must compare the text itself, and null means never set.
     */
    private String IsProFertilizerRound1;
    private String IsProFertilizerRound2;
    private String IsProFertilizerRound3;
    private String IsProNaturalFertilizer;
    private String IsProDolomite;
    private String IsProWatering;
    private String IsProInjectableContraceptive;
    private String IsProFoliarFertilizer;
    /**
     * The Amount... fields match the flags above by name, but the class does not tie them
     * together: setting an amount leaves its flag unchanged, and a flag can be set with no amount.
     */
    private String AmountProFertilizerRound1;
    private String AmountProFertilizerRound2;
    private String AmountProFertilizerRound3;
    private String AmountProNaturalFertilizer;
    private String AmountProDolomite;
    private String AmountProWatering;
    /**
     * Its accessors use this exact name (getProInjectableContraceptive), which differs from
     * getIsProInjectableContraceptive only by the Is prefix, so the two are easy to mix up.
     */
    private String ProInjectableContraceptive;
    private String AmountProFoliarFertilizer;
    /**
     * IsSuccess, SentSuccess and SentDate are set independently, so a record can carry a SentDate
     * while SentSuccess is still null.
     */
    private String IsSuccess;
    private String SentSuccess;
    private String SentDate;

    public long getId() {
        return Id;
    }

    /**
     * Any long is accepted, including 0 and negative values, so an Id of 0 alone does not show
     * whether one was ever assigned.
     */
    public void setId(long id) {
        Id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    /**
     * Like every String setter here, this stores the reference without checks, and passing null
     * returns the field to its unset state.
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

    public String getIsProFertilizerRound1() {
        return IsProFertilizerRound1;
    }

    public void setIsProFertilizerRound1(String isProFertilizerRound1) {
        IsProFertilizerRound1 = isProFertilizerRound1;
    }

    public String getIsProFertilizerRound2() {
        return IsProFertilizerRound2;
    }

    public void setIsProFertilizerRound2(String isProFertilizerRound2) {
        IsProFertilizerRound2 = isProFertilizerRound2;
    }

    public String getIsProFertilizerRound3() {
        return IsProFertilizerRound3;
    }

    public void setIsProFertilizerRound3(String isProFertilizerRound3) {
        IsProFertilizerRound3 = isProFertilizerRound3;
    }

    public String getIsProNaturalFertilizer() {
        return IsProNaturalFertilizer;
    }

    public void setIsProNaturalFertilizer(String isProNaturalFertilizer) {
        IsProNaturalFertilizer = isProNaturalFertilizer;
    }

    public String getIsProDolomite() {
        return IsProDolomite;
    }

    public void setIsProDolomite(String isProDolomite) {
        IsProDolomite = isProDolomite;
    }

    public String getIsProWatering() {
        return IsProWatering;
    }

    public void setIsProWatering(String isProWatering) {
        IsProWatering = isProWatering;
    }

    public String getIsProInjectableContraceptive() {
        return IsProInjectableContraceptive;
    }

    public void setIsProInjectableContraceptive(String isProInjectableContraceptive) {
        IsProInjectableContraceptive = isProInjectableContraceptive;
    }

    public String getIsProFoliarFertilizer() {
        return IsProFoliarFertilizer;
    }

    public void setIsProFoliarFertilizer(String isProFoliarFertilizer) {
        IsProFoliarFertilizer = isProFoliarFertilizer;
    }

    /**
     * Returns the stored text unchanged; no number is parsed, so a value like "12.5" stays a
     * string.
     */
    public String getAmountProFertilizerRound1() {
        return AmountProFertilizerRound1;
    }

    public void setAmountProFertilizerRound1(String amountProFertilizerRound1) {
        AmountProFertilizerRound1 = amountProFertilizerRound1;
    }

    public String getAmountProFertilizerRound2() {
        return AmountProFertilizerRound2;
    }

    public void setAmountProFertilizerRound2(String amountProFertilizerRound2) {
        AmountProFertilizerRound2 = amountProFertilizerRound2;
    }

    public String getAmountProFertilizerRound3() {
        return AmountProFertilizerRound3;
    }

    public void setAmountProFertilizerRound3(String amountProFertilizerRound3) {
        AmountProFertilizerRound3 = amountProFertilizerRound3;
    }

    public String getAmountProNaturalFertilizer() {
        return AmountProNaturalFertilizer;
    }

    public void setAmountProNaturalFertilizer(String amountProNaturalFertilizer) {
        AmountProNaturalFertilizer = amountProNaturalFertilizer;
    }

    public String getAmountProDolomite() {
        return AmountProDolomite;
    }

    public void setAmountProDolomite(String amountProDolomite) {
        AmountProDolomite = amountProDolomite;
    }

    public String getAmountProWatering() {
        return AmountProWatering;
    }

    public void setAmountProWatering(String amountProWatering) {
        AmountProWatering = amountProWatering;
    }

    public String getProInjectableContraceptive() {
        return ProInjectableContraceptive;
    }

    public void setProInjectableContraceptive(String proInjectableContraceptive) {
        ProInjectableContraceptive = proInjectableContraceptive;
    }

    public String getAmountProFoliarFertilizer() {
        return AmountProFoliarFertilizer;
    }

    public void setAmountProFoliarFertilizer(String amountProFoliarFertilizer) {
        AmountProFoliarFertilizer = amountProFoliarFertilizer;
    }

    /**
     * Returns the stored text as is; deciding which values count as success is left to callers.
     */
    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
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

    /**
     * Sets only the date; SentSuccess and IsSuccess each need their own call if they should change
     * too.
     */
    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }
}
