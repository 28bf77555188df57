/*
 * Holds one record's values as mutable state consisting only of getter and setter pairs: a long
 * id, string fields and an image byte array. Each setter writes only its own field, so calls can
 * come in any order and the last one wins. Until set, strings and the array are null and the id is
 * 0. Tons, area and percent are text, so the caller must parse them before any sum or comparison.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

public class ModelPeriod7 {
    /**
     * Primitive long, so an unset id reads as 0.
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
     * Disease, Insect and Weed accept any text; no allowed set is enforced.
     */
    private String Disease;
    private String Insect;
    private String Weed;
    private String EvaluationTonPerRai;
    /**
     * Set independently of EvaluationTonPerRai; this class never derives one from the other.
     */
    private String EvaluationTotalTon;
    private String GroupCutting;
    private String CuttingType;
    private String WastedSpaceRai;
    /**
     * Accepts any text with no 0 to 100 range check.
     */
    private String WastedSpacePercent;
    /**
     * Kept apart from the two evaluation fields above; nothing here sums or checks it against
     * them.
     */
    private String caneVarietiesTon;
    private String Suggestion;
    /**
     * A String, so what counts as success is decided by the caller's comparison.
     */
    private String isSuccess;
    private String SentSuccess;
    private String SentDate;
    /**
     * Keeps the array reference handed to setImage; getImage returns that same array, so byte
     * changes made elsewhere appear here.
     */
    private byte[] Image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        // this. is needed because the parameter shadows the same-named field.
        this.id = id;
    }

    public String getCreateBy() {
        return CreateBy;
    }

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

    public String getCaneVarietiesTon() {
        return caneVarietiesTon;
    }

    public void setCaneVarietiesTon(String caneVarietiesTon) {
        // this. is required here for the same shadowing reason; without it the field would stay
        // unchanged.
        this.caneVarietiesTon = caneVarietiesTon;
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
        // A null argument is stored, after which getImage returns null.
        Image = image;
    }
}
