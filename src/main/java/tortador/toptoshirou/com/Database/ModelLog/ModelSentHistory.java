/*
 * Holds one sent-history entry as a mutable bean. It records who created the entry and when, who
 * sent it and when, the cane year id and name, the plot and farmer, and a topic with a
 * description. It has no Id field. Each setter stores the text that its getter returns, and every
 * field is null until set.
 */
package tortador.toptoshirou.com.Database.ModelLog;

/**
 * One entry of the SentHistory table.
 */
public class ModelSentHistory {

    private String CreateBy;
    private String CreateDate;
    /**
     * SentBy and SentDate are separate from CreateBy and CreateDate, so setting one pair leaves
     * the other untouched.
     */
    private String SentBy;
    /**
     * Dates are plain text; their format is neither checked nor parsed here.
     */
    private String SentDate;
    private String CaneYearId;
    private String CaneYearName;
    private String KeyRef;
    private String PlantCode;
    private String FarmerId;
    /**
     * Area is kept as text, so it is not parsed as a number.
     */
    private String Area;
    private String Topic;
    private String Description;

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

    public String getSentBy() {
        return SentBy;
    }

    public void setSentBy(String sentBy) {
        SentBy = sentBy;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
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
     * Stores the value as given, and passing null clears it.
     */
    public void setDescription(String description) {
        Description = description;
    }
}
