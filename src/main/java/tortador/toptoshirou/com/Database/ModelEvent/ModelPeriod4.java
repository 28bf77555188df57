/*
 * Holds one record's values as mutable state with no logic beyond getter and setter pairs: a long
 * id, many string fields and one image byte array. No method reads another, so setters may be
 * called in any order and any number of times, with the last call winning. Until set, every string
 * and the array stay null and the id stays 0. Quantities such as tons, area and percent are kept
 * as text, so callers must parse them before any arithmetic.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

public class ModelPeriod4 {
    /**
     * Primitive long, so a new instance reports 0 rather than null until setId is called.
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
     * Disease, Insect and Weed take any text; nothing here limits them to a fixed set of values.
     */
    private String Disease;
    private String Insect;
    private String Weed;

    /**
     * The weeding fields are independent of each other: setting weeding or reasonsNoWeeding does
     * not clear the method, tools or chemical fields, so earlier values remain unless the caller
     * overwrites them.
     */
    private String weeding;
    private String weedingMethod;
    private String reasonsNoWeeding;
    private String weedingTools;
    private String weedingChemical;
    private String weedingChemicalRate;

    private String RepairingCaneStatus;
    private String EvaluationTonPerRai;
    /**
     * Stored separately from EvaluationTonPerRai and never derived from it here, so the two can
     * disagree unless the caller keeps them in step.
     */
    private String EvaluationTotalTon;
    private String GroupCutting;
    private String CuttingType;
    private String WastedSpaceRai;
    /**
     * Accepts any text with no range check, so a value such as "150" or an empty string is stored
     * as given.
     */
    private String WastedSpacePercent;
    private String cardingCaneLeaves;

    private String Suggestion;
    /**
     * A String rather than a boolean, so any true or false test is left to the caller's text
     * comparison.
     */
    private String isSuccess;
    private String SentSuccess;
    private String SentDate;
    /**
     * Keeps whatever array reference setImage receives, and getImage hands back that same
     * reference, so changing the array's bytes later changes what this record holds.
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

    public void setCreateBy(String createBy) {
        // No this. is needed because the capitalized field name differs from the lowercase
        // parameter.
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
        // this. is required because the parameter shadows the field of the same name; without it
        // the value would be assigned to the parameter and the field would keep its old value.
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

    public String getRepairingCaneStatus() {
        return RepairingCaneStatus;
    }

    public void setRepairingCaneStatus(String repairingCaneStatus) {
        RepairingCaneStatus = repairingCaneStatus;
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

    public String getGroupCutting() {
        return GroupCutting;
    }

    public void setGroupCutting(String groupCutting) {
        GroupCutting = groupCutting;
    }

    public String getCuttingType() {
        return CuttingType;
    }

    public void setCuttingType(String cuttingType) {
        CuttingType = cuttingType;
    }

    public String getWastedSpaceRai() {
        return WastedSpaceRai;
    }

    public void setWastedSpaceRai(String wastedSpaceRai) {
        WastedSpaceRai = wastedSpaceRai;
    }

    public String getWastedSpacePercent() {
        return WastedSpacePercent;
    }

    public void setWastedSpacePercent(String wastedSpacePercent) {
        WastedSpacePercent = wastedSpacePercent;
    }

    public String getCardingCaneLeaves() {
        return cardingCaneLeaves;
    }

    public void setCardingCaneLeaves(String cardingCaneLeaves) {
        this.cardingCaneLeaves = cardingCaneLeaves;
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

    public byte[] getImage() {
        return Image;
    }

    public void setImage(byte[] image) {
        // Passing null stores null, after which getImage returns null.
        Image = image;
    }
}
