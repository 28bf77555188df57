/*
 * Flattens a not-sent record of any kind into the same six fields, so one list can show every
 * kind. ListNotSent fills it through setModelData, and a field that a kind lacks is set to an
 * empty string rather than left null.
 */
package tortador.toptoshirou.com.ModelOther;

/**
 * One row of the not-sent list.
 */
public class ModelData {

    private long Id;
    private String CreateDate;
    private String UpdateDate;
    private String FarmerId;
    private String PlantCode;
    /**
     * Area is text, not a number: the LandMeasure getAreaPre value is stored as given, and every
     * other kind puts an empty string here.
     */
    private String Area;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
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

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }
}
