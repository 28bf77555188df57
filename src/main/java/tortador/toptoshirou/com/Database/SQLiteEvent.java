/*
 * Defines and versions the app's local SQLite schema. Constants hold the CREATE TABLE statements
 * and the table and column names that other code uses to build queries. The constructor calls
 * getWritableDatabase at once, so Android opens the file before the constructor returns: it runs
 * onCreate on a fresh install, or onUpgrade when the stored version is below DATABASE_VERSION.
 * onCreate builds fourteen tables, and onUpgrade walks cumulative version steps that either drop
 * and recreate tables or add text columns. Once the file is open, the constructor drops a view
 * named view_periods_event if one exists.
 */
package tortador.toptoshirou.com.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;

/**
 * One instance owns the database file named below. Every CREATE string stores ordinary values as
 * text; the only exceptions are the integer id key and the Image blob column.
 */
public class SQLiteEvent extends SQLiteOpenHelper {

    /**
     * File name in the app's database directory. Opening with another name opens a different,
     * empty file, and rows in the old file stay there untouched.
     */
    public static final String SQLite_Name = "BookTortadorKBSEvent.db";
    /**
     * SQLiteOpenHelper compares this value with the version stored in the file. A stored 12 makes
     * it call onUpgrade(db, 12, 19). A stored value above this one goes to onDowngrade, which
     * throws by default. Each value up to this one has its own if (oldVersion < N) block in
     * onUpgrade.
     */
    public static final int DATABASE_VERSION = 19;

    /**
     * The widest table. onCreate uses this string, and so do the drop-and-recreate steps for
     * versions 2, 3 and 4. It must therefore always list the full current column set, including
     * columns that later ALTER steps also add (subsidy, joinProject4 to joinProject10,
     * titleDeedType and others).
     */
    private static final String DATABASE_CREATELandMeasure = "create table LandMeasure( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "PlantName text,bnm text,codeFarmer text,nameFarmer text,surnameFarmer text,spv text,codeUser text,nameUser text,surnameUser text,CaneYearId text,CaneYearName text," +
            "AreaPre text,CaneTypeId text,CaneTypeName text,PlantStatusId text,PlantStatusName text,PlantContract text,ContractTon text,ContractRai text," +
            "JoinProject1 text,JoinProject2 text,JoinProject3 text,joinProject4 text,joinProject5 text,joinProject6 text,joinProject7 text,joinProject8 text,joinProject9 text,joinProject10 text,projectBorrowCaneTon text," +
            "HardSoilBlast text,hardSoilBlastBy text,AreaGrade text,subsidy text,caneDelivery text,SelfLand text,titleDeedType text,WaterSupply text,SoilType text,WastedSpace text,WastedSpacePercent text,HistoryPlant text,RiskLevelOfTheArea text," +
            "NearbyPlants text,TheEaseOfTransportation text," +
            "TargetProductByPlant text,TargetProductByFarmer text,pHSoil text,SoilImprovementHistory text,CuttingHistory text,GeneCane text,DamagedAreaHistory text,Insect text,NewArea text,Zone text,ProvinceId text," +
            "DistrictId text,SubDistrictId text,VillageId text,Root text,Sequence text,NPKSoil text,OM text,Micronutrients text,Rainfall text,Slope text,WeedBasic text,DiseaseBasic text,DepthSoil text,ProductOld text,HistoryCountTor text," +
            "FormerLandNo text,PlantType text,Coordinates text,CoordinatesCenter text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Pairs each IsPro* flag with an AmountPro* value for the same input. The injectable pair uses
     * ProInjectableContraceptive without the Amount prefix, and code reading it must use that
     * exact name.
     */
    private static final String DATABASE_CREATEProjectPlant = "create table ProjectPlant( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,IsProFertilizerRound1 text,IsProFertilizerRound2 text,IsProFertilizerRound3 text,IsProNaturalFertilizer text,IsProDolomite text,IsProWatering text,IsProInjectableContraceptive text,IsProFoliarFertilizer text,AmountProFertilizerRound1 text,AmountProFertilizerRound2 text,AmountProFertilizerRound3 text,AmountProNaturalFertilizer text,AmountProDolomite text,AmountProWatering text,ProInjectableContraceptive text,AmountProFoliarFertilizer text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Unlike most tables, ImagePlant has no UpdateBy or UpdateDate column and no isSuccess column.
     * It keeps both an ImageUrl text and the Image blob, plus DataLatLng, Compass and EventId.
     */
    private static final String DATABASE_CREATEImagePlant = "create table ImagePlant( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,KeyRef text,PlantCode text,CaneYearId text,DataLatLng text,Compass text,EventId text," +
            "SentSuccess text,SentDate text,ImageUrl text,Image blob);";

    /**
     * Flood records carry StartDate, EndDate and percentage columns, all stored as text.
     */
    private static final String DATABASE_CREATEFlood = "create table Flood( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,StartDate text,EndDate text,Flood text,FloodPercent text,BalancePercent text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * The largest period table. Many of its columns (HardSoilBlast, CuttingType, fertilizerType,
     * the RepairingCane set, the weeding set, weedingChemicalRate, repairingCaneArea,
     * evaluationTonPerRaiRepairing) are also added by ALTER steps in onUpgrade. Keep both places
     * in step, so that a fresh install and an upgraded file end with the same columns.
     */
    private static final String DATABASE_CREATEPeriod1 = "create table Period1( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,PlantDate text,FertilizerRoundDate text,NaturalFertilizerDate text,DolomiteDate text,GerminationPercent text,Groove text," +
            "GrooveType text,RipperMode text,HardSoilBlast text,FertilizerMode text,fertilizerType text,GreenManure text,SeedCode text,SoilMoisture text,Watering text,AmountWatering text,PreservationLeaf text," +
            "FoliarFertilizer text,AmountFoliarFertilizer text,InjectableContraceptive text,Weed text,weeding text,weedingMethod text,reasonsNoWeeding text,weedingTools text,weedingChemical text,weedingChemicalRate text,FertilizerRound text,AmountFertilizerRound text," +
            "NaturalFertilizer text,AmountNaturalFertilizer text,Dolomite text,AmountDolomite text," +
            "EvaluationTonPerRai text,EvaluationTotalTon text,CuttingType text," +
            "RepairingCane text,RepairingCaneStatus text,repairingCaneArea text,RepairingCaneNotifyDate text,RepairingCaneEndDate text,evaluationTonPerRaiRepairing text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Period2 is Period1's follow-up form. It adds Disease and InjectableWeed and repeats the
     * weeding columns that step 16 and step 17 add on upgrade.
     */
    private static final String DATABASE_CREATEPeriod2 = "create table Period2( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,FertilizerMode text,fertilizerType text,FertilizerRound text,AmountFertilizerRound text,FertilizerRoundDate text,GerminationPercent text," +
            "Disease text,Insect text,Watering text,AmountWatering text,RepairingCane text,FoliarFertilizer text,AmountFoliarFertilizer text,InjectableWeed text,Weed text,weeding text,weedingMethod text,reasonsNoWeeding text,weedingTools text,weedingChemical text,weedingChemicalRate text,EvaluationTonPerRai text,EvaluationTotalTon text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Period3 is the same as Period2 apart from two differences: it has no RepairingCane, and it
     * adds caneVarietiesTon, which step 17 adds on upgrade.
     */
    private static final String DATABASE_CREATEPeriod3 = "create table Period3( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,FertilizerMode text,fertilizerType text,FertilizerRound text,AmountFertilizerRound text,FertilizerRoundDate text,GerminationPercent text," +
            "Disease text,Insect text,Watering text,AmountWatering text,FoliarFertilizer text,AmountFoliarFertilizer text,InjectableWeed text,Weed text,weeding text,weedingMethod text,reasonsNoWeeding text,weedingTools text,weedingChemical text,weedingChemicalRate text,caneVarietiesTon text,EvaluationTonPerRai text,EvaluationTotalTon text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Period4 moves from fertilizer inputs to cutting: GroupCutting, CuttingType, WastedSpaceRai,
     * WastedSpacePercent and cardingCaneLeaves, alongside the weeding columns.
     */
    private static final String DATABASE_CREATEPeriod4 = "create table Period4( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,Disease text,Insect text,Weed text,weeding text,weedingMethod text,reasonsNoWeeding text,weedingTools text,weedingChemical text,weedingChemicalRate text,RepairingCaneStatus text," +
            "EvaluationTonPerRai text,EvaluationTotalTon text," +
            "GroupCutting text,CuttingType text,WastedSpaceRai text,WastedSpacePercent text,cardingCaneLeaves text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Period5 and Period6 declare the same columns under different table names. Changing one
     * without the other makes code that treats them alike fail on the missing column.
     */
    private static final String DATABASE_CREATEPeriod5 = "create table Period5( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,Disease text,Insect text,Weed text," +
            "EvaluationTonPerRai text,EvaluationTotalTon text," +
            "GroupCutting text,CuttingType text,WastedSpaceRai text,WastedSpacePercent text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    private static final String DATABASE_CREATEPeriod6 = "create table Period6( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,Disease text,Insect text,Weed text," +
            "EvaluationTonPerRai text,EvaluationTotalTon text," +
            "GroupCutting text,CuttingType text,WastedSpaceRai text,WastedSpacePercent text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Period7 matches Period5 and Period6 apart from caneVarietiesTon, which step 14 adds to
     * upgraded files.
     */
    private static final String DATABASE_CREATEPeriod7 = "create table Period7( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,Disease text,Insect text,Weed text," +
            "EvaluationTonPerRai text,EvaluationTotalTon text," +
            "GroupCutting text,CuttingType text,WastedSpaceRai text,WastedSpacePercent text,caneVarietiesTon text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Period8 is the narrowest period table and holds only the cut start and end dates. Step 18
     * rebuilds it from this string, so existing Period8 rows are lost on that upgrade.
     */
    private static final String DATABASE_CREATEPeriod8 = "create table Period8( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,cutStartDate text,cutEndDate text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    //เกษตกร
    private static final String DATABASE_CREATEPeriodFarmer1 = "create table PeriodFarmer1( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,PlantDate text,FertilizerRoundDate text,NaturalFertilizerDate text,DolomiteDate text,GerminationPercent text,Groove text," +
            "GrooveType text,RipperMode text,FertilizerMode text,GreenManure text,SeedCode text,SoilMoisture text,Watering text,AmountWatering text,PreservationLeaf text," +
            "FoliarFertilizer text,AmountFoliarFertilizer text,InjectableContraceptive text,Weed text,FertilizerRound text,AmountFertilizerRound text," +
            "NaturalFertilizer text,AmountNaturalFertilizer text,Dolomite text,AmountDolomite text," +
            "EvaluationTonPerRai text,EvaluationTotalTon text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * PeriodFarmer2 mirrors Period2 without fertilizerType and without the weeding columns. No
     * ALTER step touches the farmer tables after step 3.
     */
    private static final String DATABASE_CREATEPeriodFarmer2 = "create table PeriodFarmer2( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,FertilizerMode text,FertilizerRound text,AmountFertilizerRound text,FertilizerRoundDate text,GerminationPercent text," +
            "Disease text,Insect text,Watering text,AmountWatering text,RepairingCane text,FoliarFertilizer text,AmountFoliarFertilizer text,InjectableWeed text,Weed text,EvaluationTonPerRai text,EvaluationTotalTon text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * PeriodFarmer3 mirrors PeriodFarmer2 without RepairingCane.
     */
    private static final String DATABASE_CREATEPeriodFarmer3 = "create table PeriodFarmer3( "
            + "id integer primary key autoincrement, CreateBy text,CreateDate text,UpdateBy text,UpdateDate text," +
            "KeyRef text,PlantCode text,CaneYearId text,FertilizerMode text,FertilizerRound text,AmountFertilizerRound text,FertilizerRoundDate text,GerminationPercent text," +
            "Disease text,Insect text,Watering text,AmountWatering text,FoliarFertilizer text,AmountFoliarFertilizer text,InjectableWeed text,Weed text,EvaluationTonPerRai text,EvaluationTotalTon text," +
            "Suggestion text," +
            "isSuccess text,SentSuccess text,SentDate text,Image blob);";

    /**
     * Each table-name constant must equal the name written in its CREATE string, because onUpgrade
     * drops tables by these names. A mismatch would leave the old table in place and make the
     * following CREATE fail with "table already exists".
     */
    public static final String TABLE_BOOKSPeriod1 = "Period1";
    public static final String TABLE_BOOKSPeriod2 = "Period2";
    public static final String TABLE_BOOKSPeriod3 = "Period3";
    public static final String TABLE_BOOKSPeriod4 = "Period4";
    public static final String TABLE_BOOKSPeriod5 = "Period5";
    public static final String TABLE_BOOKSPeriod6 = "Period6";
    public static final String TABLE_BOOKSPeriod7 = "Period7";
    public static final String TABLE_BOOKSPeriod8 = "Period8";

    /**
     * Names of the three farmer period tables, created in onCreate and rebuilt in step 3.
     */
    public static final String TABLE_BOOKSPeriodFarmer1 = "PeriodFarmer1";
    public static final String TABLE_BOOKSPeriodFarmer2 = "PeriodFarmer2";
    public static final String TABLE_BOOKSPeriodFarmer3 = "PeriodFarmer3";

    /**
     * ProjectPlant and ImagePlant are dropped and recreated only in step 3. Later versions leave
     * their columns unchanged.
     */
    public static final String TABLE_BOOKSProjectPlant = "ProjectPlant";
    public static final String TABLE_BOOKSImagePlant = "ImagePlant";

    /**
     * Name used for the Flood table declared above.
     */
    public static final String TABLE_BOOKSFlood = "Flood";

    /**
     * LandMeasure is rebuilt in steps 2, 3 and 4. Later steps only add columns to it.
     */
    public static final String TABLE_BOOKSLandMeasure = "LandMeasure";

    /**
     * Key column shared by all tables. AUTOINCREMENT makes SQLite hand out ids above any
     * previously used one, so deleted ids are not reused.
     */
    public static final String COLUMN_ID = "id";

    /**
     * Every table except ImagePlant has these four columns; ImagePlant has only CreateBy and
     * CreateDate.
     */
    public static final String COLUMN_CreateBy = "CreateBy";
    public static final String COLUMN_CreateDate = "CreateDate";
    public static final String COLUMN_UpdateBy = "UpdateBy";
    public static final String COLUMN_UpdateDate = "UpdateDate";
    //LandMeasure
    public static final String COLUMN_PlantName = "PlantName";
    /**
     * Column names must match the CREATE strings character for character. SQLite itself compares
     * identifiers without regard to case.
     */
    public static final String COLUMN_bnm = "bnm";
    public static final String COLUMN_nameFarmer = "nameFarmer";
    public static final String COLUMN_surnameFarmer = "surnameFarmer";
    public static final String COLUMN_codeFarmer = "codeFarmer";
    public static final String COLUMN_spv = "spv";
    public static final String COLUMN_nameUser = "nameUser";
    public static final String COLUMN_surnameUser = "surnameUser";
    public static final String COLUMN_codeUser = "codeUser";
    /**
     * CaneYearId is the one column that LandMeasure shares with every other table here.
     */
    public static final String COLUMN_CaneYearId = "CaneYearId";
    public static final String COLUMN_CaneYearName = "CaneYearName";
    public static final String COLUMN_AreaPre = "AreaPre";
    public static final String COLUMN_CaneTypeId = "CaneTypeId";
    public static final String COLUMN_CaneTypeName = "CaneTypeName";
    public static final String COLUMN_PlantStatusId = "PlantStatusId";
    public static final String COLUMN_PlantStatusName = "PlantStatusName";
    public static final String COLUMN_PlantContract = "PlantContract";
    public static final String COLUMN_ContractTon = "ContractTon";
    public static final String COLUMN_ContractRai = "ContractRai";
    /**
     * JoinProject1 to JoinProject3 start with a capital letter, while joinProject4 to
     * joinProject10 start with a lower-case one. Step 15 adds the lower-case seven to upgraded
     * files.
     */
    public static final String COLUMN_JoinProject1 = "JoinProject1";
    public static final String COLUMN_JoinProject2 = "JoinProject2";
    public static final String COLUMN_JoinProject3 = "JoinProject3";
    public static final String COLUMN_joinProject4 = "joinProject4";
    public static final String COLUMN_joinProject5 = "joinProject5";
    public static final String COLUMN_joinProject6 = "joinProject6";
    public static final String COLUMN_joinProject7 = "joinProject7";
    public static final String COLUMN_joinProject8 = "joinProject8";
    public static final String COLUMN_joinProject9 = "joinProject9";
    public static final String COLUMN_joinProject10 = "joinProject10";
    /**
     * projectBorrowCaneTon and titleDeedType reach upgraded LandMeasure tables through step 19.
     */
    public static final String COLUMN_projectBorrowCaneTon = "projectBorrowCaneTon";
    /**
     * HardSoilBlast sits in both LandMeasure and Period1. Steps 7 and 5 add it to each table
     * separately.
     */
    public static final String COLUMN_HardSoilBlast = "HardSoilBlast";
    public static final String COLUMN_hardSoilBlastBy = "hardSoilBlastBy";
    public static final String COLUMN_AreaGrade = "AreaGrade";
    public static final String COLUMN_subsidy = "subsidy";
    public static final String COLUMN_caneDelivery = "caneDelivery";
    public static final String COLUMN_SelfLand = "SelfLand";
    public static final String COLUMN_titleDeedType = "titleDeedType";
    public static final String COLUMN_WaterSupply = "WaterSupply";
    public static final String COLUMN_SoilType = "SoilType";
    public static final String COLUMN_WastedSpace = "WastedSpace";
    /**
     * WastedSpacePercent appears in LandMeasure and in Period4 to Period7. Step 6 adds it to the
     * four period tables.
     */
    public static final String COLUMN_WastedSpacePercent = "WastedSpacePercent";
    public static final String COLUMN_HistoryPlant = "HistoryPlant";
    public static final String COLUMN_RiskLevelOfTheArea = "RiskLevelOfTheArea";
    public static final String COLUMN_NearbyPlants = "NearbyPlants";
    public static final String COLUMN_TheEaseOfTransportation = "TheEaseOfTransportation";
    public static final String COLUMN_TargetProductByPlant = "TargetProductByPlant";
    public static final String COLUMN_TargetProductByFarmer = "TargetProductByFarmer";
    public static final String COLUMN_pHSoil = "pHSoil";
    public static final String COLUMN_SoilImprovementHistory = "SoilImprovementHistory";
    public static final String COLUMN_CuttingHistory = "CuttingHistory";
    public static final String COLUMN_GeneCane = "GeneCane";
    public static final String COLUMN_DamagedAreaHistory = "DamagedAreaHistory";
    /**
     * Insect is shared by LandMeasure and by the Period2 to Period7 tables and the farmer tables 2
     * and 3.
     */
    public static final String COLUMN_Insect = "Insect";
    public static final String COLUMN_NewArea = "NewArea";
    public static final String COLUMN_Zone = "Zone";
    public static final String COLUMN_ProvinceId = "ProvinceId";
    public static final String COLUMN_DistrictId = "DistrictId";
    public static final String COLUMN_SubDistrictId = "SubDistrictId";
    public static final String COLUMN_VillageId = "VillageId";
    public static final String COLUMN_Root = "Root";
    /**
     * Root, Sequence and the soil columns that follow are plain text in LandMeasure, so any
     * numeric meaning is up to the code that writes and reads them.
     */
    public static final String COLUMN_Sequence = "Sequence";
    public static final String COLUMN_NPKSoil = "NPKSoil";
    public static final String COLUMN_OM = "OM";
    public static final String COLUMN_Micronutrients = "Micronutrients";
    public static final String COLUMN_Rainfall = "Rainfall";
    public static final String COLUMN_Slope = "Slope";
    public static final String COLUMN_WeedBasic = "WeedBasic";
    public static final String COLUMN_DiseaseBasic = "DiseaseBasic";
    public static final String COLUMN_DepthSoil = "DepthSoil";
    public static final String COLUMN_ProductOld = "ProductOld";
    public static final String COLUMN_HistoryCountTor = "HistoryCountTor";
    public static final String COLUMN_FormerLandNo = "FormerLandNo";
    public static final String COLUMN_PlantType = "PlantType";
    /**
     * Coordinates and CoordinatesCenter are single text columns, so each point or list of points
     * must be encoded into one string by the caller.
     */
    public static final String COLUMN_Coordinates = "Coordinates";
    public static final String COLUMN_CoordinatesCenter = "CoordinatesCenter";
    /**
     * Suggestion is declared in LandMeasure, Period1 to Period7 and the three farmer tables, but
     * not in Period8, ProjectPlant, ImagePlant or Flood.
     */
    public static final String COLUMN_Suggestion = "Suggestion";

    /**
     * Every table except ImagePlant ends with these four columns; ImagePlant has all but
     * isSuccess. Because they are text, any flag or date stored here compares as a string in SQL.
     */
    public static final String COLUMN_isSuccess = "isSuccess";
    public static final String COLUMN_SentSuccess = "SentSuccess";
    public static final String COLUMN_SentDate = "SentDate";
    /**
     * The only blob column in the schema.
     */
    public static final String COLUMN_Image = "Image";

    //Period1
    public static final String COLUMN_KeyRef = "KeyRef";
    /**
     * KeyRef, PlantCode and CaneYearId appear in every table other than LandMeasure, which has
     * CaneYearId alone.
     */
    public static final String COLUMN_PlantCode = "PlantCode";
    public static final String COLUMN_PlantDate = "PlantDate";
    public static final String COLUMN_FertilizerRoundDate = "FertilizerRoundDate";
    public static final String COLUMN_NaturalFertilizerDate = "NaturalFertilizerDate";
    public static final String COLUMN_DolomiteDate = "DolomiteDate";
    public static final String COLUMN_GerminationPercent = "GerminationPercent";
    public static final String COLUMN_Groove = "Groove";
    public static final String COLUMN_GrooveType = "GrooveType";
    public static final String COLUMN_RipperMode = "RipperMode";
    /**
     * FertilizerMode and fertilizerType are separate columns. Step 11 adds fertilizerType only to
     * Period1 to Period3, and the farmer tables never receive it.
     */
    public static final String COLUMN_FertilizerMode = "FertilizerMode";
    public static final String COLUMN_fertilizerType = "fertilizerType";
    public static final String COLUMN_GreenManure = "GreenManure";
    public static final String COLUMN_SeedCode = "SeedCode";
    public static final String COLUMN_SoilMoisture = "SoilMoisture";
    public static final String COLUMN_Watering = "Watering";
    public static final String COLUMN_AmountWatering = "AmountWatering";
    public static final String COLUMN_PreservationLeaf = "PreservationLeaf";
    public static final String COLUMN_FoliarFertilizer = "FoliarFertilizer";
    public static final String COLUMN_AmountFoliarFertilizer = "AmountFoliarFertilizer";
    public static final String COLUMN_InjectableContraceptive = "InjectableContraceptive";
    /**
     * Weed is an older column found in most period tables. The weeding group that follows exists
     * only in Period1 to Period4, added on upgrade by step 16, with weedingChemicalRate added by
     * step 17.
     */
    public static final String COLUMN_Weed = "Weed";
    public static final String COLUMN_weeding = "weeding";
    public static final String COLUMN_weedingMethod = "weedingMethod";
    public static final String COLUMN_reasonsNoWeeding = "reasonsNoWeeding";
    public static final String COLUMN_weedingTools = "weedingTools";
    public static final String COLUMN_weedingChemical = "weedingChemical";
    public static final String COLUMN_weedingChemicalRate = "weedingChemicalRate";
    /**
     * FertilizerRound and AmountFertilizerRound are shared by Period1 to Period3 and the three
     * farmer tables.
     */
    public static final String COLUMN_FertilizerRound = "FertilizerRound";
    public static final String COLUMN_AmountFertilizerRound = "AmountFertilizerRound";

    public static final String COLUMN_NaturalFertilizer = "NaturalFertilizer";
    public static final String COLUMN_AmountNaturalFertilizer = "AmountNaturalFertilizer";
    public static final String COLUMN_Dolomite = "Dolomite";
    public static final String COLUMN_AmountDolomite = "AmountDolomite";
    /**
     * Both evaluation columns are present in every period table except Period8.
     */
    public static final String COLUMN_EvaluationTonPerRai = "EvaluationTonPerRai";
    public static final String COLUMN_EvaluationTotalTon = "EvaluationTotalTon";
    /**
     * CuttingType is declared in Period1 and Period4 to Period7. Step 10 adds it to Period1.
     */
    public static final String COLUMN_CuttingType = "CuttingType";
    /**
     * The RepairingCane columns live mainly in Period1. Steps 13, 14 and 19 add them to upgraded
     * files, and RepairingCaneStatus also reaches Period4 through step 10.
     */
    public static final String COLUMN_RepairingCane = "RepairingCane";
    public static final String COLUMN_RepairingCaneStatus = "RepairingCaneStatus";
    public static final String COLUMN_repairingCaneArea = "repairingCaneArea";
    public static final String COLUMN_RepairingCaneNotifyDate = "RepairingCaneNotifyDate";
    public static final String COLUMN_RepairingCaneEndDate = "RepairingCaneEndDate";
    public static final String COLUMN_evaluationTonPerRaiRepairing = "evaluationTonPerRaiRepairing";
    //Period2
    public static final String COLUMN_Disease = "Disease";
    /**
     * InjectableWeed belongs to Period2, Period3 and the farmer tables 2 and 3, while Period1 uses
     * InjectableContraceptive instead.
     */
    public static final String COLUMN_InjectableWeed = "InjectableWeed";
    //Period3
    public static final String COLUMN_caneVarietiesTon = "caneVarietiesTon";
    //Period4
    public static final String COLUMN_GroupCutting = "GroupCutting";
    /**
     * WastedSpaceRai is declared in Period4 to Period7, next to WastedSpacePercent.
     */
    public static final String COLUMN_WastedSpaceRai = "WastedSpaceRai";
    /**
     * cardingCaneLeaves exists only in Period4. Step 17 adds it to upgraded files.
     */
    public static final String COLUMN_cardingCaneLeaves = "cardingCaneLeaves";

    //ImagePlant
    public static final String COLUMN_DataLatLng = "DataLatLng";
    /**
     * Columns found only in ImagePlant, which has no isSuccess column.
     */
    public static final String COLUMN_Compass = "Compass";
    public static final String COLUMN_EventId = "EventId";
    public static final String COLUMN_ImageUrl = "ImageUrl";

    //Flood
    public static final String COLUMN_StartDate = "StartDate";
    /**
     * StartDate and EndDate are Flood columns and are separate from Period8's cutStartDate and
     * cutEndDate.
     */
    public static final String COLUMN_EndDate = "EndDate";
    public static final String COLUMN_Flood = "Flood";
    public static final String COLUMN_FloodPercent = "FloodPercent";
    public static final String COLUMN_BalancePercent = "BalancePercent";

    //ProjectPlant
    public static final String COLUMN_IsProFertilizerRound1 = "IsProFertilizerRound1";
    /**
     * The IsPro* flags and AmountPro* amounts exist only in ProjectPlant.
     */
    public static final String COLUMN_IsProFertilizerRound2 = "IsProFertilizerRound2";
    public static final String COLUMN_IsProFertilizerRound3 = "IsProFertilizerRound3";
    public static final String COLUMN_IsProNaturalFertilizer = "IsProNaturalFertilizer";
    public static final String COLUMN_IsProDolomite = "IsProDolomite";
    public static final String COLUMN_IsProWatering = "IsProWatering";
    public static final String COLUMN_IsProInjectableContraceptive = "IsProInjectableContraceptive";
    public static final String COLUMN_IsProFoliarFertilizer = "IsProFoliarFertilizer";

    public static final String COLUMN_AmountProFertilizerRound1 = "AmountProFertilizerRound1";
    public static final String COLUMN_AmountProFertilizerRound2 = "AmountProFertilizerRound2";
    public static final String COLUMN_AmountProFertilizerRound3 = "AmountProFertilizerRound3";
    public static final String COLUMN_AmountProNaturalFertilizer = "AmountProNaturalFertilizer";
    public static final String COLUMN_AmountProDolomite = "AmountProDolomite";
    public static final String COLUMN_AmountProWatering = "AmountProWatering";
    /**
     * Note the name without the Amount prefix; it is the counterpart of
     * COLUMN_IsProInjectableContraceptive.
     */
    public static final String COLUMN_ProInjectableContraceptive = "ProInjectableContraceptive";
    public static final String COLUMN_AmountProFoliarFertilizer = "AmountProFoliarFertilizer";

    //Period8
    public static final String COLUMN_cutStartDate = "cutStartDate";
    /**
     * Only Period8 declares the cut dates. Step 18 recreates Period8 with them.
     */
    public static final String COLUMN_cutEndDate = "cutEndDate";

    /**
     * Construction does disk work: the view cleanup below opens the file, and may create or
     * upgrade it, before the object is returned.
     */
    public SQLiteEvent(Context context) {
        // A null CursorFactory makes the helper use the platform's default cursors.
        super(context, SQLite_Name, null, DATABASE_VERSION);

        // This call is what first opens the database. Without it, onCreate or onUpgrade would run
        // later, on the first getReadableDatabase or getWritableDatabase call from elsewhere.
        createViewEvent();
    }

    /**
     * Opens the writable database and removes the view_periods_event view, leaving the tables
     * untouched.
     */
    private void createViewEvent() {
        Calendar calendar = Calendar.getInstance();

        String deleteViewPeriods = "DROP VIEW IF EXISTS view_periods_event";
        // IF EXISTS makes this a no-op on files that never had the view, so it can run on every
        // construction. getWritableDatabase returns the same open connection on later calls.
        getWritableDatabase().execSQL(deleteViewPeriods);
    }

    /**
     * Runs once, when the file has no stored version. The helper wraps it in a transaction and
     * records DATABASE_VERSION only if it returns normally, so a failing CREATE leaves no
     * half-built schema marked as current.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds LandMeasure, ProjectPlant, ImagePlant and Period1 to Period8, in that order. No
        // table references another, so the order carries no dependency.
        db.execSQL(DATABASE_CREATELandMeasure);
        db.execSQL(DATABASE_CREATEProjectPlant);
        db.execSQL(DATABASE_CREATEImagePlant);
        db.execSQL(DATABASE_CREATEPeriod1);
        db.execSQL(DATABASE_CREATEPeriod2);
        db.execSQL(DATABASE_CREATEPeriod3);
        db.execSQL(DATABASE_CREATEPeriod4);
        db.execSQL(DATABASE_CREATEPeriod5);
        db.execSQL(DATABASE_CREATEPeriod6);
        db.execSQL(DATABASE_CREATEPeriod7);
        db.execSQL(DATABASE_CREATEPeriod8);

        // The three farmer period tables complete the fourteen tables built here.
        db.execSQL(DATABASE_CREATEPeriodFarmer1);
        db.execSQL(DATABASE_CREATEPeriodFarmer2);
        db.execSQL(DATABASE_CREATEPeriodFarmer3);

    }

    /**
     * Each if (oldVersion < N) block holds the change introduced at version N. Blocks run from top
     * to bottom, so a file stored at version k applies every block with N above k, in order. For
     * example, a stored 16 runs steps 17, 18 and 19. The helper runs all of this in one
     * transaction and stores the new version only on success.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Step 2 replaces LandMeasure with the current definition and discards its rows.
        if (oldVersion < 2) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSLandMeasure);
            db.execSQL(DATABASE_CREATELandMeasure);
        }
        // Step 3 discards and rebuilds LandMeasure, ProjectPlant, ImagePlant, Period1 to Period7
        // and the farmer tables from the current strings. Period8 is left alone here; step 18
        // handles it.
        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSLandMeasure);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSProjectPlant);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSImagePlant);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod1);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod3);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod4);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod5);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod6);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod7);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriodFarmer1);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriodFarmer2);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriodFarmer3);
            // The recreated tables take the current definitions, so they already include columns
            // that later ALTER steps try to add. Those later ALTERs then fail with a
            // duplicate-column error, which their empty catch blocks absorb.
            db.execSQL(DATABASE_CREATELandMeasure);
            db.execSQL(DATABASE_CREATEProjectPlant);
            db.execSQL(DATABASE_CREATEImagePlant);
            db.execSQL(DATABASE_CREATEPeriod1);
            db.execSQL(DATABASE_CREATEPeriod2);
            db.execSQL(DATABASE_CREATEPeriod3);
            db.execSQL(DATABASE_CREATEPeriod4);
            db.execSQL(DATABASE_CREATEPeriod5);
            db.execSQL(DATABASE_CREATEPeriod6);
            db.execSQL(DATABASE_CREATEPeriod7);
            //เกษตรกร
            db.execSQL(DATABASE_CREATEPeriodFarmer1);
            db.execSQL(DATABASE_CREATEPeriodFarmer2);
            db.execSQL(DATABASE_CREATEPeriodFarmer3);
        }
        // Step 4 drops and recreates LandMeasure once more. A file stored at version 1 therefore
        // rebuilds LandMeasure three times, in steps 2, 3 and 4, losing its rows each time.
        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSLandMeasure);
            db.execSQL(DATABASE_CREATELandMeasure);
        }
        if (oldVersion < 5) {
            // An ALTER on a column that already exists throws. Swallowing the exception lets files
            // rebuilt in steps 2 to 4 pass through the later steps. Inside one try block, a
            // failure also skips the remaining statements of that block.
            try {
                // SQLite only accepts ADD COLUMN ... NOT NULL with a non-null default, so DEFAULT
                // '' is what lets the column join a table that already has rows; those rows read
                // ''. Tables built by onCreate declare the same column as plain text without that
                // default.
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_HardSoilBlast + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 6 adds WastedSpacePercent to Period4 to Period7 in one try block. If Period4
        // already has the column, the other three ALTERs are skipped as well.
        if (oldVersion < 6) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_WastedSpacePercent + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod5 + " ADD COLUMN " + COLUMN_WastedSpacePercent + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod6 + " ADD COLUMN " + COLUMN_WastedSpacePercent + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod7 + " ADD COLUMN " + COLUMN_WastedSpacePercent + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 7 adds HardSoilBlast to LandMeasure. For any file stored below version 4,
        // LandMeasure was just rebuilt with this column, so the ALTER fails and is absorbed.
        if (oldVersion < 7) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_HardSoilBlast + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 8 adds subsidy and caneDelivery to LandMeasure. If subsidy already exists,
        // caneDelivery is not attempted, because both share one try block.
        if (oldVersion < 8) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_subsidy + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_caneDelivery + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 9 adds hardSoilBlastBy to LandMeasure.
        if (oldVersion < 9) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_hardSoilBlastBy + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 10 adds CuttingType to Period1 and RepairingCaneStatus to Period4. Because both sit
        // in one try block, a duplicate in Period1 also skips the Period4 ALTER.
        if (oldVersion < 10) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_CuttingType + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_RepairingCaneStatus + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 11 adds fertilizerType to Period1, Period2 and Period3, in that order.
        if (oldVersion < 11) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_fertilizerType + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_fertilizerType + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_fertilizerType + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 12 adds the plant status id and name pair to LandMeasure.
        if (oldVersion < 12) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_PlantStatusId + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_PlantStatusName + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 13 adds the four RepairingCane columns to Period1. repairingCaneArea and
        // evaluationTonPerRaiRepairing follow in steps 19 and 14.
        if (oldVersion < 13) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_RepairingCane + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_RepairingCaneStatus + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_RepairingCaneNotifyDate + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_RepairingCaneEndDate + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 14 adds evaluationTonPerRaiRepairing to Period1 and caneVarietiesTon to Period7.
        if (oldVersion < 14) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_evaluationTonPerRaiRepairing + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod7 + " ADD COLUMN " + COLUMN_caneVarietiesTon + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 15 adds joinProject4 to joinProject10 to LandMeasure. JoinProject1 to JoinProject3
        // come from the CREATE string.
        if (oldVersion < 15) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject4 + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject5 + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject6 + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject7 + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject8 + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject9 + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_joinProject10 + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 16 adds five weeding columns to each of Period1 to Period4, table by table in one
        // try block. A duplicate anywhere stops every later ALTER in this step.
        if (oldVersion < 16) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_weeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_weedingMethod + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_reasonsNoWeeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_weedingTools + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_weedingChemical + " text DEFAULT '' NOT NULL");

                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_weeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_weedingMethod + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_reasonsNoWeeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_weedingTools + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_weedingChemical + " text DEFAULT '' NOT NULL");

                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_weeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_weedingMethod + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_reasonsNoWeeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_weedingTools + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_weedingChemical + " text DEFAULT '' NOT NULL");

                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_weeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_weedingMethod + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_reasonsNoWeeding + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_weedingTools + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_weedingChemical + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 17 adds cardingCaneLeaves to Period4, caneVarietiesTon to Period3, and
        // weedingChemicalRate to Period1 to Period4.
        if (oldVersion < 17) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_cardingCaneLeaves + " text DEFAULT '' NOT NULL");

                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_caneVarietiesTon + " text DEFAULT '' NOT NULL");

                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_weedingChemicalRate + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod2 + " ADD COLUMN " + COLUMN_weedingChemicalRate + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod3 + " ADD COLUMN " + COLUMN_weedingChemicalRate + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod4 + " ADD COLUMN " + COLUMN_weedingChemicalRate + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }

        // Step 18 replaces Period8 with the cut-date definition and discards its rows. IF EXISTS
        // lets it run whether or not an earlier install created the table.
        if (oldVersion < 18) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPeriod8);
            db.execSQL(DATABASE_CREATEPeriod8);
        }

        // Step 19 matches DATABASE_VERSION. A schema change at a new version needs a new block
        // after this one, plus the same column in the CREATE string.
        if (oldVersion < 19) {
            try {
                // titleDeedType and projectBorrowCaneTon go to LandMeasure, and repairingCaneArea
                // goes to Period1. All three share one try block.
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_titleDeedType + " text DEFAULT '' NOT NULL");
                db.execSQL("ALTER TABLE " + TABLE_BOOKSLandMeasure + " ADD COLUMN " + COLUMN_projectBorrowCaneTon + " text DEFAULT '' NOT NULL");

                db.execSQL("ALTER TABLE " + TABLE_BOOKSPeriod1 + " ADD COLUMN " + COLUMN_repairingCaneArea + " text DEFAULT '' NOT NULL");
            } catch (Exception ex) {

            }
        }


    }

}
