package tortador.toptoshirou.com.ModelOther;

import java.util.Comparator;

/**
 * One row of the sent-history list. The dates are epoch milliseconds kept as text. An instance
 * also serves as the list's Comparator: it orders rows by SentDate read as a number, oldest
 * first, so HistorySent reverses the sorted list to show the newest first.
 */
public class ModelHistorySent implements Comparator<ModelHistorySent> {

    private long Id;
    private String EventName;
    private String Area;
    private String CreateDate;
    private String UpdateDate;
    private String SentDate;
    private String FarmerId;
    private String PlantCode;

    public void setId(long id) {
        Id = id;
    }

    public String getEventName() {
        return EventName;
    }

    public void setEventName(String eventName) {
        EventName = eventName;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public String getFarmerId() {
        return FarmerId;
    }

    public void setFarmerId(String farmerId) {
        FarmerId = farmerId;
    }

    public String getPlantCode() {
        return PlantCode;
    }

    public void setPlantCode(String plantCode) {
        PlantCode = plantCode;
    }

    @Override
    public int compare(ModelHistorySent o1, ModelHistorySent o2) {
        return Long.compare(Long.parseLong(o1.getSentDate()), Long.parseLong(o2.getSentDate()));
    }
}
