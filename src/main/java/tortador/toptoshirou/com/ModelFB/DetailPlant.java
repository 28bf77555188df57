/*
 * Carries the descriptive details of one plot as public fields with no behavior, and MPlant holds
 * one instance in its DetailPlant field. Nearly every value is a String, including counts, tons,
 * grades and percentages, so any arithmetic must parse them first. No field has an initializer, so
 * an unset String reads null rather than an empty string.
 */
package tortador.toptoshirou.com.ModelFB;

public class DetailPlant
{
    /**
     * Location identifiers run from zone down to village, each kept as a String.
     */
    public String ZoneId;
    public String ZoneName;
    public String ProvinceId;
    public String DistrictId;
    public String SubDistrictId;
    public String VillageId;

    public String Sequence;
    public String PlantName;
    public String Suggestion;
    public String CaneTypeId;
    public String CaneTypeName;
    public String CaneYearId;
    public String CaneYearName;
    public String plantStatusId;
    public String plantStatusName;
    public String SoilType;
    public String RiskLevelOfTheArea;
    public String AreaGrade;
    public String PlantContract;
    public String Root;
    public String WeedBasic;
    public String DiseaseBasic;
    /**
     * AreaPre is the only numeric field, and as a primitive double an unset value reads 0.0 rather
     * than null.
     */
    public double AreaPre;
    public String pHSoil;
    public String OM;
    public String Micronutrients;
    public String NPKSoil;
    public String DepthSoil;
    public String Slope;
    public String HardSoilBlast;
    public String hardSoilBlastBy;
    public String caneDelivery;
    public String TheEaseOfTransportation;
    public String NearbyPlants;
    public String CuttingHistory;
    public String DamagedAreaHistory;
    public String HistoryPlant;
    public String HistoryCountTor;
    public String Insect;

    /**
     * Target and contract figures are Strings, so they must be parsed before any comparison or
     * sum.
     */
    public String TargetProductByPlant;
    public String TargetProductByFarmer;
    public String ContractTon;
    public String ContractRai;

    public String WaterSupply;
    public String Rainfall;
    public String FormerLandNo;
    public String SoilImprovementHistory;
    public String GeneCane;
    public String Image;
    public String ImagePath;

    public String NewArea;

    public String ProductOld;
    /**
     * The numbered project flags run from 1 to 10 but are spread through the class with mixed
     * capitalization, so each name must be used exactly as written.
     */
    public String JoinProject1;
    public String JoinProject2;
    public String JoinProject3;

    public String joinProject4;
    public String joinProject5;

    public String joinProject6;
    public String joinProject7;
    public String joinProject8;

    public String subsidy;

    public String SelfLand;

    public String joinProject9;

    public String projectBorrowCaneTon;

    /**
     * WastedSpace and WastedSpacePercent are stored separately, and nothing here keeps them
     * consistent.
     */
    public String WastedSpace;
    public String WastedSpacePercent;

    public String joinProject10;

    public String titleDeedType;
}
