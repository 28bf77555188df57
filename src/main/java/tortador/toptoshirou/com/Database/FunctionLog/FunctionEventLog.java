/*
 * Writes and reads event-log records in the EventLog table of the database opened through
 * SQLiteLog. insert maps each ModelEventLog getter to a column of the same name. getModelList
 * returns every row. getModelByToDayList returns only the rows whose CreateDate falls on the same
 * local calendar day as a given Date. clear deletes every row. open() must be called first because
 * it alone sets the database field, and close() ends the session without clearing that field.
 */
package tortador.toptoshirou.com.Database.FunctionLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelLog.ModelEventLog;
import tortador.toptoshirou.com.Database.SQLiteLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FunctionEventLog {
    private SQLiteLog sqLiteLog;
    /**
     * Null until open() runs. Both read methods catch the resulting NullPointerException, but
     * insert and clear let it propagate.
     */
    private SQLiteDatabase database;
    public FunctionEventLog(Context context) {
        sqLiteLog = new SQLiteLog(context);
    }
    public void open() throws SQLiteException {
        database = sqLiteLog.getWritableDatabase();
    }
    public void close() {
        sqLiteLog.close();
    }

    //ฟังก์ชั่น Insert
    public void insert(ModelEventLog modelEventLog) {
        // No id is put here. The read methods later take the id from whatever value the table
        // holds for the row.
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateBy", modelEventLog.getCreateBy());
        contentValues.put("CreateDate", modelEventLog.getCreateDate());
        contentValues.put("UpdateBy", modelEventLog.getUpdateBy());
        contentValues.put("UpdateDate", modelEventLog.getUpdateDate());
        contentValues.put("CaneYearId", modelEventLog.getCaneYearId());
        contentValues.put("CaneYearName", modelEventLog.getCaneYearName());
        contentValues.put("isActive", modelEventLog.getIsActive());
        contentValues.put("Alert", modelEventLog.getAlert());
        contentValues.put("KeyRef", modelEventLog.getKeyRef());
        contentValues.put("PlantCode", modelEventLog.getPlantCode());
        contentValues.put("FarmerId", modelEventLog.getFarmerId());
        contentValues.put("Area", modelEventLog.getArea());
        contentValues.put("Topic", modelEventLog.getTopic());
        contentValues.put("Description", modelEventLog.getDescription());
        // SQLiteDatabase.insert reports a failed insert by returning -1 rather than by throwing.
        // This method returns nothing, so callers get no sign of the outcome.
        database.insert("EventLog", null, contentValues);
    }

    //ดึงข้อมูล ทั้งหมด
    public ArrayList<ModelEventLog> getModelList() {
        ArrayList<ModelEventLog> modelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows are ordered by the CreateBy text in descending order, not by date.
            cursor = database.query("EventLog", null, null
                    , null, null, null, "CreateBy" + " DESC");
            // The cursor starts before the first row, so this loop visits each row once. An empty
            // table yields an empty list.
            while (cursor.moveToNext()) {
                ModelEventLog modelEventLog = new ModelEventLog();
                modelEventLog.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelEventLog.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelEventLog.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelEventLog.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelEventLog.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelEventLog.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelEventLog.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));
                modelEventLog.setIsActive(cursor.getString(cursor.getColumnIndex("isActive")));
                modelEventLog.setAlert(cursor.getString(cursor.getColumnIndex("Alert")));
                modelEventLog.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelEventLog.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelEventLog.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
                modelEventLog.setArea(cursor.getString(cursor.getColumnIndex("Area")));
                modelEventLog.setTopic(cursor.getString(cursor.getColumnIndex("Topic")));
                modelEventLog.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                modelList.add(modelEventLog);
            }
        } catch (Exception e) {
            // Any rows already added before the exception stay in the returned list.
            return modelList;
        } finally {
            cursor.close();
        }
        return modelList;
    }

    //ดึงข้อมูลมาดูเฉพาะ เจาะจงวัน
    public ArrayList<ModelEventLog> getModelByToDayList(Date date) {
        ArrayList<ModelEventLog> modelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Every row is fetched and the day filter is applied in Java, not in SQL. The newest
            // CreateDate values come first only if those values sort correctly as stored.
            cursor = database.query("EventLog", null, null
                    , null, null, null, "CreateDate" + " DESC");
            while (cursor.moveToNext()) {
                ModelEventLog modelEventLog = new ModelEventLog();
                modelEventLog.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelEventLog.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelEventLog.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelEventLog.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelEventLog.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelEventLog.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelEventLog.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));
                modelEventLog.setIsActive(cursor.getString(cursor.getColumnIndex("isActive")));
                modelEventLog.setAlert(cursor.getString(cursor.getColumnIndex("Alert")));
                modelEventLog.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelEventLog.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelEventLog.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
                modelEventLog.setArea(cursor.getString(cursor.getColumnIndex("Area")));
                modelEventLog.setTopic(cursor.getString(cursor.getColumnIndex("Topic")));
                modelEventLog.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                Calendar calendar = Calendar.getInstance();
                // CreateDate must hold epoch milliseconds written as a decimal string. Any other
                // text makes parseLong throw, which ends the whole scan and returns only the rows
                // matched so far.
                calendar.setTimeInMillis(Long.parseLong(modelEventLog.getCreateDate()));
                // The pattern uses the default locale and time zone, so the day boundary is the
                // device's local midnight.
                SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("d MMM yyyy");
                // Both instants are formatted with the same day-month-year pattern and compared as
                // text, so the time of day is ignored. For example, a record made in the morning
                // and a Date taken that evening produce equal strings and the record is kept,
                // while a record from the previous evening does not match.
                if (simpleDateFormatOne.format(date).equals(simpleDateFormatOne.format(calendar.getTime()))) {
                    modelList.add(modelEventLog);
                }
            }
        } catch (Exception e) {
            // The finally block still closes the cursor before this partial list is returned.
            return modelList;
        } finally {
            cursor.close();
        }
        return modelList;
    }

    //เคลียร์ข้อมูล
    public void clear() {
        // A null where clause removes every row in EventLog. The table itself is kept.
        database.delete("EventLog", null, null);
    }
}
