/*
 * Holds one log entry as a mutable bean. It carries audit text, the cane year as both id and name,
 * active and alert values, the plot and farmer it concerns, and a topic with a description. Each
 * setter stores its argument unchecked and the matching getter returns it; the String fields read
 * null and Id reads 0 until set.
 */
package tortador.toptoshirou.com.Database.ModelLog;

/**
 * One entry of the EventLog table (what was recorded for a plot, and when).
 */
public class ModelEventLog {

    private long Id;
    private String CreateBy;
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    /**
     * The cane year id and name each have their own setter, and neither is derived from the other.
     */
    private String CaneYearId;
    private String CaneYearName;
    /**
     * IsActive and Alert are text, not booleans, so any string is accepted and null means unset.
     */
    private String IsActive;
    private String Alert;
    private String KeyRef;
    private String PlantCode;
    private String FarmerId;
    /**
     * Area is text too, so no number parsing or unit handling happens here.
     */
    private String Area;
    private String Topic;
    private String Description;

    public void setId(long id) {
        Id = id;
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

    public String getCaneYearId() {
        return CaneYearId;
    }

    public void setCaneYearId(String caneYearId) {
        CaneYearId = caneYearId;
    }

    public String getCaneYearName() {
        return CaneYearName;
    }

    public void setCaneYearName(String caneYearName) {
        CaneYearName = caneYearName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getAlert() {
        return Alert;
    }

    public void setAlert(String alert) {
        Alert = alert;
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

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        Topic = topic;
    }

    public String getDescription() {
        return Description;
    }

    /**
     * Stores the description as given, with no length limit, trimming or null check.
     */
    public void setDescription(String description) {
        Description = description;
    }
}
