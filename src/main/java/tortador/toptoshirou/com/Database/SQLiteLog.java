/*
 * Defines the schema of a local SQLite file with two tables of log records, SentHistory and
 * EventLog, and leaves opening and versioning of the file to Android's SQLiteOpenHelper. The
 * helper calls onCreate once, when the file does not yet exist, and that call runs both CREATE
 * TABLE strings, which are built from the shared column-name constants.
 */
package tortador.toptoshirou.com.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteLog extends SQLiteOpenHelper {

    /**
     * The helper compares this value with the version stored in the file; it calls onUpgrade only
     * when this value is higher.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * This is a separate file from the master database, so the two files track their versions
     * independently.
     */
    public static final String SQLite_Name = "BookTortadorKBSLog.db";

    public static final String TABLE_BOOKSEventLog = "EventLog";
	
    public static final String TABLE_BOOKSSentHistory = "SentHistory";

  /**
   * These names are used by both tables; id becomes an AUTOINCREMENT primary key, so SQLite never
   * reuses an id, even after rows are deleted.
   */
  public static final String COLUMN_ID = "id";
  public static final String COLUMN_CreateBy = "CreateBy";
  public static final String COLUMN_CreateDate = "CreateDate";
  public static final String COLUMN_UpdateBy = "UpdateBy";
  public static final String COLUMN_UpdateDate = "UpdateDate";
  public static final String COLUMN_Alert = "Alert";
  public static final String COLUMN_isActive = "isActive";

  public static final String COLUMN_SentBy = "SentBy";
  public static final String COLUMN_SentDate = "SentDate";
  public static final String COLUMN_CaneYearId = "CaneYearId";
  public static final String COLUMN_CaneYearName = "CaneYearName";
  public static final String COLUMN_KeyRef = "KeyRef";
  public static final String COLUMN_PlantCode = "PlantCode";
  public static final String COLUMN_FarmerId = "FarmerId";
  public static final String COLUMN_Area = "Area";
  public static final String COLUMN_Topic = "Topic";
  public static final String COLUMN_Description = "Description";


      /**
       * Concatenates to "create table SentHistory( id integer primary key autoincrement, CreateBy
       * text,CreateDate text,...,Description text);"; every column except the last ends in a
       * comma, and any added column has to follow that pattern or the SQL fails.
       */
      private static final String DATABASE_CREATESentHistory = "create table " + TABLE_BOOKSSentHistory + "( "
            + COLUMN_ID + " integer primary key autoincrement, "

              + COLUMN_CreateBy + " text,"
              + COLUMN_CreateDate + " text,"
              + COLUMN_SentBy + " text,"
              + COLUMN_SentDate + " text,"
              + COLUMN_CaneYearId + " text,"
              + COLUMN_CaneYearName + " text,"
              + COLUMN_KeyRef + " text,"
              + COLUMN_PlantCode + " text,"
              + COLUMN_FarmerId + " text,"
              + COLUMN_Area   + " text,"
              + COLUMN_Topic   + " text,"
              + COLUMN_Description  +" text"

            + ");";

    /**
     * Same layout as SentHistory, except UpdateBy, UpdateDate, Alert and isActive replace SentBy
     * and SentDate; every field, including the flag-like ones, has text affinity.
     */
    private static final String DATABASE_CREATEEventLog = "create table " + TABLE_BOOKSEventLog + "( "
            + COLUMN_ID + " integer primary key autoincrement, "

                      + COLUMN_CreateBy + " text,"
                      + COLUMN_CreateDate + " text,"
                      + COLUMN_UpdateBy + " text,"
                      + COLUMN_UpdateDate + " text,"
                      + COLUMN_Alert + " text,"
                      + COLUMN_isActive   + " text,"
                      + COLUMN_CaneYearId + " text,"
                      + COLUMN_CaneYearName + " text,"
                      + COLUMN_KeyRef + " text,"
                      + COLUMN_PlantCode + " text,"
                      + COLUMN_FarmerId + " text,"
                      + COLUMN_Area   + " text,"
                      + COLUMN_Topic   + " text,"
                      + COLUMN_Description  +" text"

            + ");";


    public SQLiteLog(Context context) {
        super(context, SQLite_Name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Both statements run inside the transaction the helper opens around onCreate, so if the
        // second fails, neither table is kept.
        database.execSQL(DATABASE_CREATESentHistory);
       database.execSQL(DATABASE_CREATEEventLog);

    }

    /**
     * Reached only when DATABASE_VERSION is above the stored version; at version 1 that cannot
     * happen, and this empty body leaves existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
