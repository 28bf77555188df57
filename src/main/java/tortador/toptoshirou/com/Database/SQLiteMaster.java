/*
 * Defines the local master database: seven independent tables, created together in a new file and
 * partly rebuilt when the stored version is older. Each CREATE TABLE string is assembled from the
 * column-name constants, so the same constant names a column in every table that uses it.
 * SQLiteOpenHelper chooses the path: onCreate for a new file, onUpgrade when the stored version is
 * below DATABASE_VERSION. Upgrading drops and recreates only Plant, Address and MasterNormal,
 * which discards their rows, while AccessLog, Profile, CaneYear and FarmerHome keep their layout
 * and data.
 */
package tortador.toptoshirou.com.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteMaster extends SQLiteOpenHelper {

  /**
   * If this is raised without a matching oldVersion block in onUpgrade, existing files keep their
   * tables as they were, because onCreate never runs again on a file that already exists.
   */
  public static final int DATABASE_VERSION = 6;

  public static final String SQLite_Name = "BookTortadorKBSMaster.db";

  public static final String TABLE_BOOKSAccessLog = "AccessLog";

  public static final String TABLE_BOOKSProfile = "Profile";

  public static final String TABLE_BOOKSMasterNormal = "MasterNormal";

  public static final String TABLE_BOOKSFarmerHome = "FarmerHome";

  public static final String TABLE_BOOKSCaneYear = "CaneYear";

  public static final String TABLE_BOOKSAddress = "Address";

  public static final String TABLE_BOOKSPlant = "Plant";

  // Table columns
  public static final String COLUMN_ID = "id";
  /**
   * Many of these names appear in several DDL strings (KeyRef, Description, ZoneId); renaming a
   * constant changes the column only in tables created afterwards, not in tables already on disk.
   */
  public static final String COLUMN_KeyRef = "KeyRef";
  public static final String COLUMN_UserName = "UserName";
  public static final String COLUMN_Password = "Password";
  public static final String COLUMN_IdCard = "IdCard";
  public static final String COLUMN_Latitude = "Latitude";
  public static final String COLUMN_Longitude = "Longitude";
  public static final String COLUMN_FirstName = "FirstName";
  public static final String COLUMN_LastName = "LastName";
  public static final String COLUMN_PhoneNumber = "PhoneNumber";
  public static final String COLUMN_Email = "Email";
  public static final String COLUMN_Address = "Address";
  public static final String COLUMN_UserTypeId = "UserTypeId";
  public static final String COLUMN_ZoneId = "ZoneId";
  public static final String COLUMN_Description = "Description";
  public static final String COLUMN_LoginDate = "LoginDate";
  public static final String COLUMN_LogoutDate = "LogoutDate";
  /**
   * Used only by AccessLog, where it is the single blob column; every other identity field is
   * text.
   */
  public static final String COLUMN_Image = "Image";

  public static final String COLUMN_Code = "Code";
  public static final String COLUMN_SupCode = "SupCode";
  public static final String COLUMN_CreateBy = "CreateBy";
  public static final String COLUMN_CreateDate = "CreateDate";
  public static final String COLUMN_UpdateBy = "UpdateBy";
  public static final String COLUMN_UpdateDate = "UpdateDate";
  public static final String COLUMN_Url = "Url";
  public static final String COLUMN_Mrole = "Mrole";

  public static final String COLUMN_ProvinceId = "ProvinceId";
  public static final String COLUMN_ProvinceName = "ProvinceName";
  public static final String COLUMN_DistrictId = "DistrictId";
  public static final String COLUMN_DistrictName = "DistrictName";
  public static final String COLUMN_SubDistrictId = "SubDistrictId";
  public static final String COLUMN_SubDistrictName = "SubDistrictName";
  public static final String COLUMN_VillageId = "VillageId";
  public static final String COLUMN_VillageName = "VillageName";

  public static final String COLUMN_MasterKey = "MasterKey";
  public static final String COLUMN_MasterId = "MasterId";
  public static final String COLUMN_MasterName = "MasterName";
  /**
   * Declared integer in MasterNormal, so values sort numerically, while the text master fields
   * sort as strings ("10" before "9").
   */
  public static final String COLUMN_priority = "priority";
  public static final String COLUMN_productionYearCode = "productionYearCode";
  public static final String COLUMN_Active = "Active";

  public static final String COLUMN_PlantName = "PlantName";
  public static final String COLUMN_PlantType = "PlantType";
  public static final String COLUMN_PlantCode = "PlantCode";
  public static final String COLUMN_FarmerId = "FarmerId";
  public static final String COLUMN_FarmerName = "FarmerName";
  public static final String COLUMN_DebtLevelId = "DebtLevelId";
  public static final String COLUMN_DebtLevelName = "DebtLevelName";
  public static final String COLUMN_ZoneName = "ZoneName";
  public static final String COLUMN_CaneTypeId = "CaneTypeId";
  public static final String COLUMN_CaneTypeName = "CaneTypeName";
  public static final String COLUMN_CaneYearId = "CaneYearId";
  public static final String COLUMN_CaneYearName = "CaneYearName";
  public static final String COLUMN_ResponsibleIdcard = "ResponsibleIdcard";
  public static final String COLUMN_ResponsibleName = "ResponsibleName";
  public static final String COLUMN_ResponsiblePhone = "ResponsiblePhone";
  public static final String COLUMN_AuditRemark = "AuditRemark";
   public static final String COLUMN_HId = "HId";
  public static final String COLUMN_AreaPre = "AreaPre";
  public static final String COLUMN_AreaApprove = "AreaApprove";
  public static final String COLUMN_SoilType = "SoilType";
  public static final String COLUMN_pHSoil = "pHSoil";
  public static final String COLUMN_TargetProductByPlant = "TargetProductByPlant";
  public static final String COLUMN_TargetProductByFarmer = "TargetProductByFarmer";
  public static final String COLUMN_ActiveRole = "ActiveRole";
  public static final String COLUMN_Flood = "Flood";
  public static final String COLUMN_CaneFloodPercent = "CaneFloodPercent";
  public static final String COLUMN_Drought = "Drought";
  public static final String COLUMN_CaneDroughtPercent = "CaneDroughtPercent";
  public static final String COLUMN_Insect = "Insect";
  public static final String COLUMN_CaneInsectNumber = "CaneInsectNumber";
  public static final String COLUMN_Disease = "Disease";
  public static final String COLUMN_CaneDiseasePercent = "CaneDiseasePercent";

  public static final String COLUMN_bnm = "bnm";
  public static final String COLUMN_codeFarmer = "codeFarmer";
  public static final String COLUMN_nameFarmer = "nameFarmer";
  public static final String COLUMN_surnameFarmer = "surnameFarmer";
  public static final String COLUMN_Suggestion = "Suggestion";

  public static final String COLUMN_spv = "spv";
  public static final String COLUMN_codeUser = "codeUser";
  public static final String COLUMN_nameUser = "nameUser";
  public static final String COLUMN_surnameUser = "surnameUser";

  public static final String COLUMN_LatitudeCenter = "LatitudeCenter";
  public static final String COLUMN_LongitudeCenter = "LongitudeCenter";
  public static final String COLUMN_cos_lat_rad = "cos_lat_rad";
  public static final String COLUMN_sin_lat_rad = "sin_lat_rad";
  public static final String COLUMN_cos_lon_rad = "cos_lon_rad";
  public static final String COLUMN_sin_lon_rad = "sin_lon_rad";

  /**
   * Builds "create table AccessLog( id integer primary key autoincrement, KeyRef text,...,Image
   * blob);"; every column except the last ends in a comma, and any added column has to follow that
   * pattern.
   */
  private static final String DATABASE_CREATEAccessLog = "create table " + TABLE_BOOKSAccessLog + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_KeyRef + " text,"
          + COLUMN_UserName + " text,"
          + COLUMN_Password + " text,"
          + COLUMN_IdCard + " text,"
          + COLUMN_FirstName + " text,"
          + COLUMN_LastName + " text,"
          + COLUMN_PhoneNumber + " text,"
          + COLUMN_Email + " text,"
          + COLUMN_Address + " text,"
          + COLUMN_UserTypeId + " text,"
          + COLUMN_ZoneId + " text,"
          + COLUMN_Description + " text,"
          + COLUMN_LoginDate + " text,"
          + COLUMN_LogoutDate + " text,"
          + COLUMN_Image + " blob"
          + ");";

  /**
   * Shares the identity columns of AccessLog but has no Image column; it adds Code, SupCode, HId,
   * Mrole, the four create and update stamps, and Url, all text.
   */
  private static final String DATABASE_CREATEProfile = "create table " + TABLE_BOOKSProfile + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_KeyRef + " text,"
          + COLUMN_Code + " text,"
          + COLUMN_SupCode + " text,"
          + COLUMN_UserName + " text,"
          + COLUMN_Password + " text,"
          + COLUMN_IdCard + " text,"
          + COLUMN_ZoneId + " text,"
          + COLUMN_ZoneName + " text,"
          + COLUMN_FirstName + " text,"
          + COLUMN_LastName + " text,"
          + COLUMN_PhoneNumber + " text,"
          + COLUMN_Email + " text,"
          + COLUMN_Address + " text,"
          + COLUMN_HId + " text,"
          + COLUMN_Mrole + " text,"
          + COLUMN_LoginDate + " text,"
          + COLUMN_LogoutDate + " text,"
          + COLUMN_CreateBy + " text,"
          + COLUMN_CreateDate + " text,"
          + COLUMN_UpdateBy + " text,"
          + COLUMN_UpdateDate + " text,"
          + COLUMN_Description + " text,"
          + COLUMN_Url + " text"
          + ");";

  /**
   * Recreated by the version 6 upgrade step, so a file upgraded from version 5 or earlier comes
   * out with this table empty and in this layout.
   */
  private static final String DATABASE_CREATEMasterNormal = "create table " + TABLE_BOOKSMasterNormal + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_MasterKey + " text,"
          + COLUMN_MasterId + " text,"
          + COLUMN_MasterName + " text,"
          + COLUMN_productionYearCode + " text,"
          + COLUMN_priority + " integer"
          + ");";

  /**
   * SQLite has no boolean type; Active has text affinity, so a value inserted as the number 1 is
   * stored as the string "1".
   */
  private static final String DATABASE_CREATECaneYear = "create table " + TABLE_BOOKSCaneYear + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_MasterId + " text,"
          + COLUMN_MasterName + " text,"
          + COLUMN_Active + " text"
          + ");";

  /**
   * Each level of the hierarchy keeps its id and name side by side as text; only the version 3
   * upgrade step rebuilds this table.
   */
  private static final String DATABASE_CREATEAddress = "create table " + TABLE_BOOKSAddress + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_ProvinceId + " text,"
          + COLUMN_ProvinceName + " text,"
          + COLUMN_DistrictId + " text,"
          + COLUMN_DistrictName + " text,"
          + COLUMN_SubDistrictId + " text,"
          + COLUMN_SubDistrictName + " text,"
          + COLUMN_VillageId + " text,"
          + COLUMN_VillageName + " text"
          + ");";

  /**
   * Upgrade steps for versions 2 through 5 rebuild this table. The six center and trig columns are
   * declared DOUBLE, which SQLite maps to REAL affinity, while the trailing Latitude and Longitude
   * are text; for example, inserting 13.5 stores a float in LatitudeCenter but the string "13.5"
   * in Latitude.
   */
  private static final String DATABASE_CREATEPlant = "create table " + TABLE_BOOKSPlant + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_KeyRef + " text,"
          + COLUMN_PlantName + " text,"
          + COLUMN_PlantType + " text,"
          + COLUMN_PlantCode + " text,"
          + COLUMN_IdCard + " text,"
          + COLUMN_FarmerId + " text,"
          + COLUMN_FarmerName + " text,"
          + COLUMN_DebtLevelId + " text,"
          + COLUMN_DebtLevelName + " text,"
          + COLUMN_ZoneId + " text,"
          + COLUMN_ZoneName + " text,"
          + COLUMN_CaneTypeId + " text,"
          + COLUMN_CaneTypeName + " text,"
          + COLUMN_CaneYearId + " text,"
          + COLUMN_CaneYearName + " text,"
          + COLUMN_ResponsibleIdcard + " text,"
          + COLUMN_ResponsibleName + " text,"
          + COLUMN_ResponsiblePhone + " text,"
          + COLUMN_Description + " text,"
          + COLUMN_AuditRemark + " text,"
          + COLUMN_AreaPre + " text,"
          + COLUMN_AreaApprove + " text,"
          + COLUMN_SoilType + " text,"
          + COLUMN_pHSoil + " text,"
          + COLUMN_TargetProductByPlant + " text,"
          + COLUMN_TargetProductByFarmer + " text,"
          + COLUMN_ActiveRole + " text,"
          + COLUMN_Flood + " text,"
          + COLUMN_CaneFloodPercent + " text,"
          + COLUMN_Drought + " text,"
          + COLUMN_CaneDroughtPercent + " text,"
          + COLUMN_Insect + " text,"
          + COLUMN_CaneInsectNumber + " text,"
          + COLUMN_Disease + " text,"
          + COLUMN_CaneDiseasePercent + " text,"
          + COLUMN_bnm + " text,"
          + COLUMN_codeFarmer + " text,"
          + COLUMN_nameFarmer + " text,"
          + COLUMN_surnameFarmer + " text,"
          + COLUMN_spv + " text,"
          + COLUMN_codeUser + " text,"
          + COLUMN_nameUser + " text,"
          + COLUMN_surnameUser + " text,"
          + COLUMN_LatitudeCenter + " DOUBLE,"
          + COLUMN_LongitudeCenter + " DOUBLE,"
          + COLUMN_cos_lat_rad + " DOUBLE,"
          + COLUMN_sin_lat_rad + " DOUBLE,"
          + COLUMN_cos_lon_rad + " DOUBLE,"
          + COLUMN_sin_lon_rad + " DOUBLE,"
          + COLUMN_Latitude + " text,"
          + COLUMN_Longitude + " text"
          + ");";

  /**
   * Holds the same farmer fields as Plant (bnm, codeFarmer, nameFarmer, surnameFarmer) plus
   * Suggestion and text coordinates; no upgrade step touches it, so its rows survive every version
   * change.
   */
  private static final String DATABASE_CREATEFarmerHome = "create table " + TABLE_BOOKSFarmerHome + "( "
          + COLUMN_ID + " integer primary key autoincrement, "
          + COLUMN_KeyRef + " text,"
          + COLUMN_CreateDate + " text,"
          + COLUMN_CreateBy + " text,"
          + COLUMN_bnm + " text,"
          + COLUMN_codeFarmer + " text,"
          + COLUMN_nameFarmer + " text,"
          + COLUMN_surnameFarmer + " text,"
          + COLUMN_Suggestion + " text,"
          + COLUMN_Latitude + " text,"
          + COLUMN_Longitude + " text"
          + ");";

  /**
   * The null cursor factory selects the default cursor; the file is opened, and onCreate or
   * onUpgrade run, only on the first request for a database.
   */
  public SQLiteMaster(Context context) {
    super(context, SQLite_Name, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // No table refers to another, so creation order does not matter; all seven statements run in
    // the helper's transaction, so if one fails, none of the tables is kept.
    database.execSQL(DATABASE_CREATEAccessLog);
    database.execSQL(DATABASE_CREATEProfile);
    database.execSQL(DATABASE_CREATEMasterNormal);
    database.execSQL(DATABASE_CREATECaneYear);
    database.execSQL(DATABASE_CREATEAddress);
    database.execSQL(DATABASE_CREATEPlant);
    database.execSQL(DATABASE_CREATEFarmerHome);
  }

  /**
   * The blocks are cumulative, not exclusive: each runs when oldVersion is below its number. A
   * version 1 file passes through all five, so Plant is dropped and rebuilt four times, and
   * Address and MasterNormal once each; a version 5 file runs only the last block. IF EXISTS stops
   * a step from failing when the table is absent.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Every Plant rebuild uses the current DATABASE_CREATEPlant, so whichever step runs last
    // produces the latest layout, with no rows.
    if (oldVersion < 2) {
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
      db.execSQL(DATABASE_CREATEPlant);
    }
    // The only step that rebuilds Address; files at version 3 or later keep their address rows.
    if (oldVersion < 3) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSAddress);
        db.execSQL(DATABASE_CREATEPlant);
        db.execSQL(DATABASE_CREATEAddress);
    }
    // A file stored at version 3 enters here and again at the version 5 step, so its Plant table
    // is reset twice in a row.
    if (oldVersion < 4) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
        db.execSQL(DATABASE_CREATEPlant);
    }
    // For a version 4 file this is the only block that resets Plant.
    if (oldVersion < 5) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSPlant);
        db.execSQL(DATABASE_CREATEPlant);
    }
    // The only block that touches MasterNormal; every file older than version 6, including one
    // that has just passed through all the earlier blocks, loses its MasterNormal rows here.
    if (oldVersion < 6) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKSMasterNormal);
        db.execSQL(DATABASE_CREATEMasterNormal);
    }
  }
}
