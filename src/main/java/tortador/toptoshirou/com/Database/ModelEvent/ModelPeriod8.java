/*
 * Holds one record's values as mutable state with only getter and setter pairs: a long id, string
 * fields including two cut dates, and an image byte array. Setters are independent, so their order
 * does not matter and the last write wins. Until set, strings and the array are null and the id is
 * 0.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

public class ModelPeriod8 {
    /**
     * Primitive long, so it reads as 0 until setId is called.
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
     * Both cut dates are plain text with no ordering check, so an end before the start, or either
     * left null, is stored as given.
     */
    private String cutStartDate;
    private String cutEndDate;

    /**
     * A String rather than a boolean, so the caller interprets its text.
     */
    private String isSuccess;
    private String SentSuccess;
    private String SentDate;
    /**
     * Stores the reference passed in without copying; getImage returns that same array.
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

    public String getCutStartDate() {
        return cutStartDate;
    }

    public void setCutStartDate(String cutStartDate) {
        // this. is needed because the parameter shadows the field of the same name.
        this.cutStartDate = cutStartDate;
    }

    public String getCutEndDate() {
        return cutEndDate;
    }

    public void setCutEndDate(String cutEndDate) {
        this.cutEndDate = cutEndDate;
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
        // Passing null stores null, and getImage then returns null.
        Image = image;
    }
}
