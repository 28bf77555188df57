/*
 * Holds one image record as a mutable bean: a long id, eleven text fields and a byte array, each
 * read and written through a getter and setter pair that returns or stores the value unchanged,
 * with no validation and only the implicit no-argument constructor.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

public class ModelImagePlant
{
    /**
     * A new instance starts with 0 here, the default for a long field, until setId is called.
     */
    private long Id;

    private String CreateBy;
    private String CreateDate;
    private String KeyRef;
    private String PlantCode;
    private String CaneYearId;
    /**
     * These are kept as raw text, with no parsing or format check, so every reader and writer must
     * agree on the layout.
     */
    private String DataLatLng;
    private String Compass;
    private String EventId;
    private String SentSuccess;
    private String SentDate;

    /**
     * ImageUrl and Image are independent: either, both or neither may be set, and neither setter
     * clears the other.
     */
    private String ImageUrl;
    private byte[] Image;

    public long getId() {
        return Id;
    }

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

    public String getDataLatLng() {
        return DataLatLng;
    }

    public void setDataLatLng(String dataLatLng) {
        DataLatLng = dataLatLng;
    }

    public String getCompass() {
        return Compass;
    }

    public void setCompass(String compass) {
        Compass = compass;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        EventId = eventId;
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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's image.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getImage;
     * null is accepted.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
