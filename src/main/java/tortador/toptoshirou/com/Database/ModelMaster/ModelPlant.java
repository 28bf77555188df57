package tortador.toptoshirou.com.Database.ModelMaster;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One plot of the Plant table. It is Parcelable so that screens can hand a plot, or a list of
 * plots, to each other as Intent extras. Latitude and Longitude hold the comma-separated
 * outline; the centre and the sines and cosines of its latitude and longitude (radians) are
 * doubles for the distance query.
 */
public class ModelPlant implements Parcelable {

    private long Id;
    private String KeyRef;
    private String PlantName;
    private String PlantType;
    private String PlantCode;
    private String FarmerId;
    private String FarmerName;
    private String ZoneId;
    private String ZoneName;
    private String CaneTypeId;
    private String CaneTypeName;
    private String CaneYearId;
    private String CaneYearName;
    private String ResponsibleIdcard;
    private String ResponsibleName;
    private String ResponsiblePhone;
    private String Description;
    private String AreaPre;
    private String AreaApprove;
    private String SoilType;
    private String pHSoil;
    private String TargetProductByPlant;
    private String TargetProductByFarmer;
    private String ActiveRole;
    private String Flood;
    private String CaneFloodPercent;
    private String Drought;
    private String CaneDroughtPercent;
    private String Insect;
    private String CaneInsectNumber;
    private String Disease;
    private String CaneDiseasePercent;
    private String Bnm;
    private String CodeFarmer;
    private String NameFarmer;
    private String SurnameFarmer;
    private String Spv;
    private String CodeUser;
    private String NameUser;
    private String SurnameUser;
    private String Latitude;
    private String Longitude;
    private double LatitudeCenter;
    private double LongitudeCenter;
    private double cos_lat_rad;
    private double sin_lat_rad;
    private double cos_lon_rad;
    private double sin_lon_rad;

    public void setId(long id) {
        Id = id;
    }

    public String getKeyRef() {
        return KeyRef;
    }

    public void setKeyRef(String keyRef) {
        KeyRef = keyRef;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    public String getPlantType() {
        return PlantType;
    }

    public void setPlantType(String plantType) {
        PlantType = plantType;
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

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        FarmerName = farmerName;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String zoneName) {
        ZoneName = zoneName;
    }

    public String getCaneTypeId() {
        return CaneTypeId;
    }

    public void setCaneTypeId(String caneTypeId) {
        CaneTypeId = caneTypeId;
    }

    public String getCaneTypeName() {
        return CaneTypeName;
    }

    public void setCaneTypeName(String caneTypeName) {
        CaneTypeName = caneTypeName;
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

    public String getResponsibleIdcard() {
        return ResponsibleIdcard;
    }

    public void setResponsibleIdcard(String responsibleIdcard) {
        ResponsibleIdcard = responsibleIdcard;
    }

    public String getResponsibleName() {
        return ResponsibleName;
    }

    public void setResponsibleName(String responsibleName) {
        ResponsibleName = responsibleName;
    }

    public String getResponsiblePhone() {
        return ResponsiblePhone;
    }

    public void setResponsiblePhone(String responsiblePhone) {
        ResponsiblePhone = responsiblePhone;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAreaPre() {
        return AreaPre;
    }

    public void setAreaPre(String areaPre) {
        AreaPre = areaPre;
    }

    public String getAreaApprove() {
        return AreaApprove;
    }

    public void setAreaApprove(String areaApprove) {
        AreaApprove = areaApprove;
    }

    public String getSoilType() {
        return SoilType;
    }

    public void setSoilType(String soilType) {
        SoilType = soilType;
    }

    public String getpHSoil() {
        return pHSoil;
    }

    public void setpHSoil(String pHSoil) {
        this.pHSoil = pHSoil;
    }

    public String getTargetProductByPlant() {
        return TargetProductByPlant;
    }

    public void setTargetProductByPlant(String targetProductByPlant) {
        TargetProductByPlant = targetProductByPlant;
    }

    public String getTargetProductByFarmer() {
        return TargetProductByFarmer;
    }

    public void setTargetProductByFarmer(String targetProductByFarmer) {
        TargetProductByFarmer = targetProductByFarmer;
    }

    public String getActiveRole() {
        return ActiveRole;
    }

    public void setActiveRole(String activeRole) {
        ActiveRole = activeRole;
    }

    public String getFlood() {
        return Flood;
    }

    public void setFlood(String flood) {
        Flood = flood;
    }

    public String getCaneFloodPercent() {
        return CaneFloodPercent;
    }

    public void setCaneFloodPercent(String caneFloodPercent) {
        CaneFloodPercent = caneFloodPercent;
    }

    public String getDrought() {
        return Drought;
    }

    public void setDrought(String drought) {
        Drought = drought;
    }

    public String getCaneDroughtPercent() {
        return CaneDroughtPercent;
    }

    public void setCaneDroughtPercent(String caneDroughtPercent) {
        CaneDroughtPercent = caneDroughtPercent;
    }

    public String getInsect() {
        return Insect;
    }

    public void setInsect(String insect) {
        Insect = insect;
    }

    public String getCaneInsectNumber() {
        return CaneInsectNumber;
    }

    public void setCaneInsectNumber(String caneInsectNumber) {
        CaneInsectNumber = caneInsectNumber;
    }

    public String getDisease() {
        return Disease;
    }

    public void setDisease(String disease) {
        Disease = disease;
    }

    public String getCaneDiseasePercent() {
        return CaneDiseasePercent;
    }

    public void setCaneDiseasePercent(String caneDiseasePercent) {
        CaneDiseasePercent = caneDiseasePercent;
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

    public String getSpv() {
        return Spv;
    }

    public void setSpv(String spv) {
        Spv = spv;
    }

    public String getCodeUser() {
        return CodeUser;
    }

    public void setCodeUser(String codeUser) {
        CodeUser = codeUser;
    }

    public String getNameUser() {
        return NameUser;
    }

    public void setNameUser(String nameUser) {
        NameUser = nameUser;
    }

    public String getSurnameUser() {
        return SurnameUser;
    }

    public void setSurnameUser(String surnameUser) {
        SurnameUser = surnameUser;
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

    public double getLatitudeCenter() {
        return LatitudeCenter;
    }

    public void setLatitudeCenter(double latitudeCenter) {
        LatitudeCenter = latitudeCenter;
    }

    public double getLongitudeCenter() {
        return LongitudeCenter;
    }

    public void setLongitudeCenter(double longitudeCenter) {
        LongitudeCenter = longitudeCenter;
    }

    public double getCos_lat_rad() {
        return cos_lat_rad;
    }

    public void setCos_lat_rad(double cos_lat_rad) {
        this.cos_lat_rad = cos_lat_rad;
    }

    public double getSin_lat_rad() {
        return sin_lat_rad;
    }

    public void setSin_lat_rad(double sin_lat_rad) {
        this.sin_lat_rad = sin_lat_rad;
    }

    public double getCos_lon_rad() {
        return cos_lon_rad;
    }

    public void setCos_lon_rad(double cos_lon_rad) {
        this.cos_lon_rad = cos_lon_rad;
    }

    public double getSin_lon_rad() {
        return sin_lon_rad;
    }

    public void setSin_lon_rad(double sin_lon_rad) {
        this.sin_lon_rad = sin_lon_rad;
    }

    public static final Creator<ModelPlant> CREATOR = new Creator<ModelPlant>() {
        @Override
        public ModelPlant createFromParcel(Parcel in) {
            ModelPlant model = new ModelPlant();
            model.Id = in.readLong();
            model.KeyRef = in.readString();
            model.PlantName = in.readString();
            model.PlantType = in.readString();
            model.PlantCode = in.readString();
            model.FarmerId = in.readString();
            model.FarmerName = in.readString();
            model.ZoneId = in.readString();
            model.ZoneName = in.readString();
            model.CaneTypeId = in.readString();
            model.CaneTypeName = in.readString();
            model.CaneYearId = in.readString();
            model.CaneYearName = in.readString();
            model.ResponsibleIdcard = in.readString();
            model.ResponsibleName = in.readString();
            model.ResponsiblePhone = in.readString();
            model.Description = in.readString();
            model.AreaPre = in.readString();
            model.AreaApprove = in.readString();
            model.SoilType = in.readString();
            model.pHSoil = in.readString();
            model.TargetProductByPlant = in.readString();
            model.TargetProductByFarmer = in.readString();
            model.ActiveRole = in.readString();
            model.Flood = in.readString();
            model.CaneFloodPercent = in.readString();
            model.Drought = in.readString();
            model.CaneDroughtPercent = in.readString();
            model.Insect = in.readString();
            model.CaneInsectNumber = in.readString();
            model.Disease = in.readString();
            model.CaneDiseasePercent = in.readString();
            model.Bnm = in.readString();
            model.CodeFarmer = in.readString();
            model.NameFarmer = in.readString();
            model.SurnameFarmer = in.readString();
            model.Spv = in.readString();
            model.CodeUser = in.readString();
            model.NameUser = in.readString();
            model.SurnameUser = in.readString();
            model.Latitude = in.readString();
            model.Longitude = in.readString();
            model.LatitudeCenter = in.readDouble();
            model.LongitudeCenter = in.readDouble();
            model.cos_lat_rad = in.readDouble();
            model.sin_lat_rad = in.readDouble();
            model.cos_lon_rad = in.readDouble();
            model.sin_lon_rad = in.readDouble();
            return model;
        }

        @Override
        public ModelPlant[] newArray(int size) {
            return new ModelPlant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        dest.writeString(KeyRef);
        dest.writeString(PlantName);
        dest.writeString(PlantType);
        dest.writeString(PlantCode);
        dest.writeString(FarmerId);
        dest.writeString(FarmerName);
        dest.writeString(ZoneId);
        dest.writeString(ZoneName);
        dest.writeString(CaneTypeId);
        dest.writeString(CaneTypeName);
        dest.writeString(CaneYearId);
        dest.writeString(CaneYearName);
        dest.writeString(ResponsibleIdcard);
        dest.writeString(ResponsibleName);
        dest.writeString(ResponsiblePhone);
        dest.writeString(Description);
        dest.writeString(AreaPre);
        dest.writeString(AreaApprove);
        dest.writeString(SoilType);
        dest.writeString(pHSoil);
        dest.writeString(TargetProductByPlant);
        dest.writeString(TargetProductByFarmer);
        dest.writeString(ActiveRole);
        dest.writeString(Flood);
        dest.writeString(CaneFloodPercent);
        dest.writeString(Drought);
        dest.writeString(CaneDroughtPercent);
        dest.writeString(Insect);
        dest.writeString(CaneInsectNumber);
        dest.writeString(Disease);
        dest.writeString(CaneDiseasePercent);
        dest.writeString(Bnm);
        dest.writeString(CodeFarmer);
        dest.writeString(NameFarmer);
        dest.writeString(SurnameFarmer);
        dest.writeString(Spv);
        dest.writeString(CodeUser);
        dest.writeString(NameUser);
        dest.writeString(SurnameUser);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeDouble(LatitudeCenter);
        dest.writeDouble(LongitudeCenter);
        dest.writeDouble(cos_lat_rad);
        dest.writeDouble(sin_lat_rad);
        dest.writeDouble(cos_lon_rad);
        dest.writeDouble(sin_lon_rad);
    }
}
