/*
 * Keeps a history of sent records in the SentHistory table of the SQLiteLog database. insert
 * writes one ModelSentHistory as a row, getModelList reads back at most ten rows ordered by
 * SentDate, and clear empties the table. The database field is set only by open(), so open() must
 * come before the other calls, and close() ends the session.
 */
package tortador.toptoshirou.com.Database.FunctionLog;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelLog.ModelSentHistory;
import tortador.toptoshirou.com.Database.SQLiteLog;

import java.util.ArrayList;

public class FunctionSentHistory {
    private SQLiteLog sqLiteLog;
    /**
     * Null until open() runs. getModelList catches the resulting NullPointerException, but insert
     * and clear let it propagate.
     */
    private SQLiteDatabase database;
    public FunctionSentHistory(Context context) {
        sqLiteLog = new SQLiteLog(context);
    }
    public void open() throws SQLiteException {
        database = sqLiteLog.getWritableDatabase();
    }
    public void close() {
        sqLiteLog.close();
    }

    //สำหรับใส่ข้อมูล
    public void insert(ModelSentHistory modelSentHistory) {
        // Each getter is written to the column of the same name. No id is put here, and none is
        // read back in getModelList.
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateBy", modelSentHistory.getCreateBy());
        contentValues.put("CreateDate", modelSentHistory.getCreateDate());
        contentValues.put("SentBy", modelSentHistory.getSentBy());
        contentValues.put("SentDate", modelSentHistory.getSentDate());
        contentValues.put("CaneYearId", modelSentHistory.getCaneYearId());
        contentValues.put("CaneYearName", modelSentHistory.getCaneYearName());
        contentValues.put("KeyRef", modelSentHistory.getKeyRef());
        contentValues.put("PlantCode", modelSentHistory.getPlantCode());
        contentValues.put("FarmerId", modelSentHistory.getFarmerId());
        contentValues.put("Area", modelSentHistory.getArea());
        contentValues.put("Topic", modelSentHistory.getTopic());
        contentValues.put("Description", modelSentHistory.getDescription());
        // A failed insert shows up only in the -1 that SQLiteDatabase.insert returns, and this
        // method does not return that value.
        database.insert("SentHistory", null, contentValues);
    }

    //ดึงข้อมูลขึ้นมา
    public ArrayList<ModelSentHistory> getModelList() {
        ArrayList<ModelSentHistory> modelList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back in descending SentDate order, at most ten. These are the latest
            // entries.
            cursor = database.query("SentHistory", null, null
                    , null, null, null, "SentDate DESC", "10");
            // Each row is copied field by field into a new ModelSentHistory. An empty table ends
            // the loop at once and yields an empty list.
            while (cursor.moveToNext()) {
                ModelSentHistory modelSentHistory = new ModelSentHistory();
                modelSentHistory.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelSentHistory.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelSentHistory.setSentBy(cursor.getString(cursor.getColumnIndex("SentBy")));
                modelSentHistory.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelSentHistory.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelSentHistory.setCaneYearName(cursor.getString(cursor.getColumnIndex("CaneYearName")));
                modelSentHistory.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelSentHistory.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelSentHistory.setFarmerId(cursor.getString(cursor.getColumnIndex("FarmerId")));
                modelSentHistory.setArea(cursor.getString(cursor.getColumnIndex("Area")));
                modelSentHistory.setTopic(cursor.getString(cursor.getColumnIndex("Topic")));
                modelSentHistory.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                modelList.add(modelSentHistory);
            }
        } catch (Exception e) {
            // If reading a row throws, the rows copied before it are still returned, and the
            // finally block still runs.
            return modelList;
        } finally {
            cursor.close();
        }
        return modelList;
    }

    //เคลียข้อมูล
    public void clear() {
        // A null where clause deletes every row, so the whole send history is wiped.
        database.delete("SentHistory", null, null);
    }
}
