package tortador.toptoshirou.com.Database.ModelMaster;

/**
 * A farmer's home position in the FarmerHome table.
 */
public class ModelFarmerHome {

    private long Id;
    private String KeyRef;
    private String CreateDate;
    private String CreateBy;
    private String Bnm;
    private String CodeFarmer;
    private String NameFarmer;
    private String SurnameFarmer;
    private String Latitude;
    private String Longitude;
    private String Suggestion;

    public void setId(long id) {
        Id = id;
    }

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getBnm() {
        return Bnm;
    }

    public void setBnm(String bnm) {
        Bnm = bnm;
    }

    public String getCodeFarmer() {
        return CodeFarmer;
    }

    public void setCodeFarmer(String codeFarmer) {
        CodeFarmer = codeFarmer;
    }

    public String getNameFarmer() {
        return NameFarmer;
    }

    public void setNameFarmer(String nameFarmer) {
        NameFarmer = nameFarmer;
    }

    public String getSurnameFarmer() {
        return SurnameFarmer;
    }

    public void setSurnameFarmer(String surnameFarmer) {
        SurnameFarmer = surnameFarmer;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }
}
