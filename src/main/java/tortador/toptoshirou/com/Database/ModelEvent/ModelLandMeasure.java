/*
 * Holds one land-measure record as a mutable bean. Its fields, grouped by the region markers, are
 * a long id, a byte array and otherwise plain strings. Each getter returns its field as stored,
 * and each setter overwrites it with no check, conversion or side effect. Values such as
 * ContractTon, WastedSpacePercent, coordinates and dates therefore enter and leave as text in
 * whatever form the caller used. Nothing here enforces an order of calls or links one field to
 * another. A new instance, built by the implicit no-argument constructor, starts with id 0 and
 * every other field null.
 */
package tortador.toptoshirou.com.Database.ModelEvent;

public class ModelLandMeasure
{
    /**
     * Lower-case id, unlike most fields here; it is the only numeric field and stays 0 until setId
     * is called.
     */
    private long id;

//    region ---------- Head ----------
    private String CreateBy;
    /**
     * Create and update stamps are text with no format imposed; setting the update pair never
     * touches the create pair, so the caller keeps them consistent.
     */
    private String CreateDate;
    private String UpdateBy;
    private String UpdateDate;
    private String PlantName;
    private String bnm;
    /**
     * Farmer and user identity are split into separate code, name and surname strings; nothing
     * here joins them, so a full name must be built by the caller.
     */
    private String codeFarmer;
    private String nameFarmer;
    private String surnameFarmer;
    private String spv;
    private String codeUser;
    private String nameUser;
    private String surnameUser;
    /**
     * Each id and name pair here, and the CaneType and PlantStatus pairs below, is set
     * independently, so an id and its name can disagree unless both are set together.
     */
    private String CaneYearId;
    private String CaneYearName;
    private String AreaPre;
    private String CaneTypeId;
    private String CaneTypeName;
    private String PlantStatusId;
    private String PlantStatusName;
    private String SelfLand;
    private String titleDeedType;
    private String WaterSupply;
    private String SoilType;
    private String PlantContract;
    /**
     * ContractTon and ContractRai hold text, not numbers; arithmetic on them needs parsing by the
     * caller, which must cope with null, an empty string or non-numeric text.
     */
    private String ContractTon;
    private String ContractRai;
    /**
     * Ten numbered project slots are separate fields rather than a collection, so adding another
     * slot means a new field plus its getter and setter. Slots 1 to 3 are capitalised and 4 to 10
     * are not, but all ten accessors follow the same getJoinProjectN pattern.
     */
    private String JoinProject1;
    private String JoinProject2;
    private String JoinProject3;
    private String joinProject4;
    private String joinProject5;
    private String joinProject6;
    private String joinProject7;
    private String joinProject8;
    private String joinProject9;
    private String joinProject10;
    private String projectBorrowCaneTon;
    private String HardSoilBlast;
    private String hardSoilBlastBy;
    private String AreaGrade;
//    endregion

//    region ---------- Problem ----------
    private String subsidy;
    /**
     * Like every field in this region, these are free text with no allowed-value list enforced.
     */
    private String caneDelivery;
    private String WastedSpace;
    /**
     * The percentage is stored separately from WastedSpace and is never derived from it here, so
     * the two can drift apart.
     */
    private String WastedSpacePercent;
    private String HistoryPlant;
    private String RiskLevelOfTheArea;
    private String NearbyPlants;
    private String TheEaseOfTransportation;
    private String TargetProductByPlant;
    private String TargetProductByFarmer;
    /**
     * The mixed case of this name carries into its accessors, getpHSoil and setpHSoil.
     */
    private String pHSoil;
    private String ProductOld;
    private String HistoryCountTor;
    private String SoilImprovementHistory;
    private String CuttingHistory;
    private String GeneCane;
    private String DamagedAreaHistory;
    private String Insect;
    private String NewArea;
//    endregion

//    region ---------- Root ----------
    private String Zone;
    /**
     * The location ids are independent strings; nothing checks that a DistrictId, SubDistrictId or
     * VillageId belongs to the province or district set beside it.
     */
    private String ProvinceId;
    private String DistrictId;
    private String SubDistrictId;
    private String VillageId;
    private String Root;
    /**
     * Sequence is a String, so if records are ordered by it as stored the comparison is textual:
     * "10" sorts before "9".
     */
    private String Sequence;
//    endregion

//    region ---------- Environment ----------
    private String NPKSoil;
    /**
     * NPKSoil and OM keep their upper-case spelling in their accessors, getNPKSoil and getOM.
     */
    private String OM;
    private String Micronutrients;
    private String Rainfall;
    private String Slope;
    private String WeedBasic;
    private String DiseaseBasic;
    private String DepthSoil;
//    endregion

//    region ---------- Detail ----------
    private String FormerLandNo;
    /**
     * All Detail fields are plain strings, so any structure inside them is up to the code that
     * reads them.
     */
    private String PlantType;
    private String Coordinates;
    /**
     * CoordinatesCenter is not computed from Coordinates here; updating one leaves the other as it
     * was.
     */
    private String CoordinatesCenter;
    private String Suggestion;
//    endregion

    private String isSuccess;
    /**
     * isSuccess, SentSuccess and SentDate are three separate strings with no link; setting
     * SentSuccess does not set SentDate or change isSuccess.
     */
    private String SentSuccess;
    private String SentDate;

    /**
     * Null until setImage is called; it is the only non-String field besides id.
     */
    private byte[] Image;


    public long getId() {
        return id;
    }

    /**
     * Replaces the id with no check, so 0 and negative values are both accepted.
     */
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

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String plantName) {
        PlantName = plantName;
    }

    /**
     * Returns the stored value, which stays null if setBnm was never called.
     */
    public String getBnm() {
        return bnm;
    }

    public void setBnm(String bnm) {
        this.bnm = bnm;
    }

    public String getCodeFarmer() {
        return codeFarmer;
    }

    public void setCodeFarmer(String codeFarmer) {
        this.codeFarmer = codeFarmer;
    }

    public String getNameFarmer() {
        return nameFarmer;
    }

    public void setNameFarmer(String nameFarmer) {
        this.nameFarmer = nameFarmer;
    }

    public String getSurnameFarmer() {
        return surnameFarmer;
    }

    public void setSurnameFarmer(String surnameFarmer) {
        this.surnameFarmer = surnameFarmer;
    }

    public String getSpv() {
        return spv;
    }

    public void setSpv(String spv) {
        this.spv = spv;
    }

    public String getCodeUser() {
        return codeUser;
    }

    public void setCodeUser(String codeUser) {
        this.codeUser = codeUser;
    }

    public String getNameUser() {
        return nameUser;
    }

    public void setNameUser(String nameUser) {
        this.nameUser = nameUser;
    }

    public String getSurnameUser() {
        return surnameUser;
    }

    public void setSurnameUser(String surnameUser) {
        this.surnameUser = surnameUser;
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

    public String getAreaPre() {
        return AreaPre;
    }

    public void setAreaPre(String areaPre) {
        AreaPre = areaPre;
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

    public String getPlantStatusId() {
        return PlantStatusId;
    }

    public void setPlantStatusId(String plantStatusId) {
        PlantStatusId = plantStatusId;
    }

    public String getPlantStatusName() {
        return PlantStatusName;
    }

    public void setPlantStatusName(String plantStatusName) {
        PlantStatusName = plantStatusName;
    }

    public String getSelfLand() {
        return SelfLand;
    }

    public void setSelfLand(String selfLand) {
        SelfLand = selfLand;
    }

    public String getTitleDeedType() {
        return titleDeedType;
    }

    public void setTitleDeedType(String titleDeedType) {
        this.titleDeedType = titleDeedType;
    }

    public String getWaterSupply() {
        return WaterSupply;
    }

    public void setWaterSupply(String waterSupply) {
        WaterSupply = waterSupply;
    }

    public String getSoilType() {
        return SoilType;
    }

    public void setSoilType(String soilType) {
        SoilType = soilType;
    }

    public String getPlantContract() {
        return PlantContract;
    }

    public void setPlantContract(String plantContract) {
        PlantContract = plantContract;
    }

    public String getContractTon() {
        return ContractTon;
    }

    /**
     * Stores the string as given; null and an empty string are kept unchanged and are not
     * normalised to each other.
     */
    public void setContractTon(String contractTon) {
        ContractTon = contractTon;
    }

    public String getContractRai() {
        return ContractRai;
    }

    public void setContractRai(String contractRai) {
        ContractRai = contractRai;
    }

    public String getJoinProject1() {
        return JoinProject1;
    }

    public void setJoinProject1(String joinProject1) {
        JoinProject1 = joinProject1;
    }

    public String getJoinProject2() {
        return JoinProject2;
    }

    public void setJoinProject2(String joinProject2) {
        JoinProject2 = joinProject2;
    }

    public String getJoinProject3() {
        return JoinProject3;
    }

    public void setJoinProject3(String joinProject3) {
        JoinProject3 = joinProject3;
    }

    public String getJoinProject4() {
        return joinProject4;
    }

    public void setJoinProject4(String joinProject4) {
        this.joinProject4 = joinProject4;
    }

    public String getJoinProject5() {
        return joinProject5;
    }

    public void setJoinProject5(String joinProject5) {
        this.joinProject5 = joinProject5;
    }

    public String getJoinProject6() {
        return joinProject6;
    }

    public void setJoinProject6(String joinProject6) {
        this.joinProject6 = joinProject6;
    }

    public String getJoinProject7() {
        return joinProject7;
    }

    public void setJoinProject7(String joinProject7) {
        this.joinProject7 = joinProject7;
    }

    public String getJoinProject8() {
        return joinProject8;
    }

    public void setJoinProject8(String joinProject8) {
        this.joinProject8 = joinProject8;
    }

    public String getJoinProject9() {
        return joinProject9;
    }

    public void setJoinProject9(String joinProject9) {
        this.joinProject9 = joinProject9;
    }

    public String getJoinProject10() {
        return joinProject10;
    }

    /**
     * The last numbered project setter; there is no bulk setter, so the ten slots must be set one
     * call at a time.
     */
    public void setJoinProject10(String joinProject10) {
        this.joinProject10 = joinProject10;
    }

    public String getProjectBorrowCaneTon() {
        return projectBorrowCaneTon;
    }

    public void setProjectBorrowCaneTon(String projectBorrowCaneTon) {
        this.projectBorrowCaneTon = projectBorrowCaneTon;
    }

    public String getHardSoilBlast() {
        return HardSoilBlast;
    }

    public void setHardSoilBlast(String hardSoilBlast) {
        HardSoilBlast = hardSoilBlast;
    }

    public String getHardSoilBlastBy() {
        return hardSoilBlastBy;
    }

    public void setHardSoilBlastBy(String hardSoilBlastBy) {
        this.hardSoilBlastBy = hardSoilBlastBy;
    }

    public String getAreaGrade() {
        return AreaGrade;
    }

    public void setAreaGrade(String areaGrade) {
        AreaGrade = areaGrade;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getCaneDelivery() {
        return caneDelivery;
    }

    public void setCaneDelivery(String caneDelivery) {
        this.caneDelivery = caneDelivery;
    }

    public String getWastedSpace() {
        return WastedSpace;
    }

    public void setWastedSpace(String wastedSpace) {
        WastedSpace = wastedSpace;
    }

    public String getWastedSpacePercent() {
        return WastedSpacePercent;
    }

    /**
     * Accepts any text, including values outside 0 to 100 or with a percent sign; no range is
     * applied.
     */
    public void setWastedSpacePercent(String wastedSpacePercent) {
        WastedSpacePercent = wastedSpacePercent;
    }

    public String getHistoryPlant() {
        return HistoryPlant;
    }

    public void setHistoryPlant(String historyPlant) {
        HistoryPlant = historyPlant;
    }

    public String getRiskLevelOfTheArea() {
        return RiskLevelOfTheArea;
    }

    public void setRiskLevelOfTheArea(String riskLevelOfTheArea) {
        RiskLevelOfTheArea = riskLevelOfTheArea;
    }

    public String getNearbyPlants() {
        return NearbyPlants;
    }

    public void setNearbyPlants(String nearbyPlants) {
        NearbyPlants = nearbyPlants;
    }

    public String getTheEaseOfTransportation() {
        return TheEaseOfTransportation;
    }

    public void setTheEaseOfTransportation(String theEaseOfTransportation) {
        TheEaseOfTransportation = theEaseOfTransportation;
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

    /**
     * Returns the raw text; a caller wanting a numeric pH must parse it and handle null.
     */
    public String getpHSoil() {
        return pHSoil;
    }

    public void setpHSoil(String pHSoil) {
        this.pHSoil = pHSoil;
    }

    public String getProductOld() {
        return ProductOld;
    }

    public void setProductOld(String productOld) {
        ProductOld = productOld;
    }

    public String getHistoryCountTor() {
        return HistoryCountTor;
    }

    public void setHistoryCountTor(String historyCountTor) {
        HistoryCountTor = historyCountTor;
    }

    public String getSoilImprovementHistory() {
        return SoilImprovementHistory;
    }

    public void setSoilImprovementHistory(String soilImprovementHistory) {
        SoilImprovementHistory = soilImprovementHistory;
    }

    public String getCuttingHistory() {
        return CuttingHistory;
    }

    public void setCuttingHistory(String cuttingHistory) {
        CuttingHistory = cuttingHistory;
    }

    public String getGeneCane() {
        return GeneCane;
    }

    public void setGeneCane(String geneCane) {
        GeneCane = geneCane;
    }

    public String getDamagedAreaHistory() {
        return DamagedAreaHistory;
    }

    public void setDamagedAreaHistory(String damagedAreaHistory) {
        DamagedAreaHistory = damagedAreaHistory;
    }

    public String getInsect() {
        return Insect;
    }

    public void setInsect(String insect) {
        Insect = insect;
    }

    public String getNewArea() {
        return NewArea;
    }

    public void setNewArea(String newArea) {
        NewArea = newArea;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public String getSubDistrictId() {
        return SubDistrictId;
    }

    public void setSubDistrictId(String subDistrictId) {
        SubDistrictId = subDistrictId;
    }

    public String getVillageId() {
        return VillageId;
    }

    public void setVillageId(String villageId) {
        VillageId = villageId;
    }

    public String getRoot() {
        return Root;
    }

    public void setRoot(String root) {
        Root = root;
    }

    public String getSequence() {
        return Sequence;
    }

    /**
     * Stores the string unchanged; no numeric padding is added, so "2" and "02" remain different
     * values.
     */
    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getNPKSoil() {
        return NPKSoil;
    }

    /**
     * The parameter shadows the field, hence the this-qualified assignment; without it the field
     * would never change.
     */
    public void setNPKSoil(String NPKSoil) {
        this.NPKSoil = NPKSoil;
    }

    public String getOM() {
        return OM;
    }

    /**
     * Same shadowing as setNPKSoil: the parameter OM hides the field, so this.OM is needed to
     * store it.
     */
    public void setOM(String OM) {
        this.OM = OM;
    }

    public String getMicronutrients() {
        return Micronutrients;
    }

    public void setMicronutrients(String micronutrients) {
        Micronutrients = micronutrients;
    }

    public String getRainfall() {
        return Rainfall;
    }

    public void setRainfall(String rainfall) {
        Rainfall = rainfall;
    }

    public String getSlope() {
        return Slope;
    }

    public void setSlope(String slope) {
        Slope = slope;
    }

    public String getWeedBasic() {
        return WeedBasic;
    }

    public void setWeedBasic(String weedBasic) {
        WeedBasic = weedBasic;
    }

    public String getDiseaseBasic() {
        return DiseaseBasic;
    }

    public void setDiseaseBasic(String diseaseBasic) {
        DiseaseBasic = diseaseBasic;
    }

    public String getDepthSoil() {
        return DepthSoil;
    }

    public void setDepthSoil(String depthSoil) {
        DepthSoil = depthSoil;
    }

    public String getFormerLandNo() {
        return FormerLandNo;
    }

    public void setFormerLandNo(String formerLandNo) {
        FormerLandNo = formerLandNo;
    }

    public String getPlantType() {
        return PlantType;
    }

    public void setPlantType(String plantType) {
        PlantType = plantType;
    }

    public String getCoordinates() {
        return Coordinates;
    }

    /**
     * Replaces the whole coordinate string at once; there is no way here to add or remove a single
     * point.
     */
    public void setCoordinates(String coordinates) {
        Coordinates = coordinates;
    }

    public String getCoordinatesCenter() {
        return CoordinatesCenter;
    }

    public void setCoordinatesCenter(String coordinatesCenter) {
        CoordinatesCenter = coordinatesCenter;
    }

    public String getSuggestion() {
        return Suggestion;
    }

    public void setSuggestion(String suggestion) {
        Suggestion = suggestion;
    }

    /**
     * Returns the String as stored; there is no boolean form, so a caller testing it must compare
     * text and handle null.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getSentSuccess() {
        return SentSuccess;
    }

    /**
     * Only this field changes; SentDate must be set by a separate call if both are meant to agree.
     */
    public void setSentSuccess(String sentSuccess) {
        SentSuccess = sentSuccess;
    }

    public String getSentDate() {
        return SentDate;
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's image.
     */
    public byte[] getImage() {
        return Image;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through getImage;
     * null is accepted.
     */
    public void setImage(byte[] image) {
        Image = image;
    }
}
