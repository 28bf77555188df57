/*
 * Reads and writes Period8 records, which hold cut start and end dates, in the event SQLite
 * database and keeps track of their send state. open() must run before any other call so that the
 * database field is set; close() releases it through the helper. Inserted models become rows, and
 * each query maps rows back through the private getModel. updateSync sets SentSuccess to 1 with a
 * SentDate, and updateReturn sets it back to 0. That flag decides which rows the not-sent and sent
 * queries return.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod8;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod8 {
    /**
     * Assigned only by open(); until then the other methods have no database to work on.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriod8(Context context) {
        // The constructor opens nothing; the database is first obtained in open().
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Neither id nor SentDate is written; SentDate is added later by updateSync.
     */
    public void insert(ModelPeriod8 modelPeriod8) {
        ContentValues cv = new ContentValues();
        cv.put("CreateBy", modelPeriod8.getCreateBy());
        cv.put("CreateDate", modelPeriod8.getCreateDate());
        cv.put("UpdateBy", modelPeriod8.getUpdateBy());
        cv.put("UpdateDate", modelPeriod8.getUpdateDate());
        cv.put("KeyRef", modelPeriod8.getKeyRef());
        cv.put("PlantCode", modelPeriod8.getPlantCode());
        cv.put("CaneYearId", modelPeriod8.getCaneYearId());
        cv.put("cutStartDate", modelPeriod8.getCutStartDate());
        cv.put("cutEndDate", modelPeriod8.getCutEndDate());
        cv.put("isSuccess", modelPeriod8.getIsSuccess());
        cv.put("SentSuccess", modelPeriod8.getSentSuccess());
        cv.put("Image", modelPeriod8.getImage());
        // The result of insert is ignored, so a failed insert gives the caller no signal here.
        database.insert("Period8", null, cv);
    }

    public ArrayList<ModelPeriod8> getModelList() {
        ArrayList<ModelPeriod8> modelPeriod8s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // All columns and rows, unordered.
            cursor = database.query("Period8", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                modelPeriod8s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod8s;
    }

    public ArrayList<ModelPeriod8> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod8> modelPeriod8s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The LIKE pattern lets % and _ in plantCode match several codes, and letter case is
            // ignored for ASCII.
            cursor = database.query("Period8", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                modelPeriod8s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod8s;
    }

    public ModelPeriod8 getModelByKeyRef_CaneYearId(String KeyRef, String CaneYearId) {
        // A blank ModelPeriod8 is what callers get when nothing matches.
        ModelPeriod8 modelPeriod8 = new ModelPeriod8();
        Cursor cursor = null;
        try {
            // "id DESC LIMIT 1" keeps only the newest matching row, so the moveToLast below reads
            // that single row.
            cursor = database.query("Period8", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{String.valueOf(KeyRef), String.valueOf(CaneYearId)}, null, null, "id DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                modelPeriod8 = getModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod8;
    }

    public ArrayList<ModelPeriod8> getModelListNotSent() {
        ArrayList<ModelPeriod8> modelPeriod8s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows with flag 0 are those not yet synced or reset by updateReturn.
            cursor = database.query("Period8", null, "SentSuccess = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                modelPeriod8s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod8s;
    }

    public ModelPeriod8 getModelNotSent() {
        Cursor cursor = null;
        ModelPeriod8 modelPeriod8 = null;
        try {
            // Reads only the first unsent row; an empty result returns null from inside the try.
            cursor = database.query("Period8", null, "SentSuccess=0", null, null, null, null);
            modelPeriod8 = new ModelPeriod8();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                modelPeriod8 = getModel(cursor);
            } else {
                return null;
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return modelPeriod8;
    }

    public ArrayList<ModelPeriod8> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod8> modelPeriod8s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty plantCode lists every sent row; any other value is matched with LIKE.
            if (plantCode.isEmpty()) {
                cursor = database.query("Period8", null, "SentSuccess = 1", null, null, null, null);
            } else {
                cursor = database.query("Period8", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                modelPeriod8s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod8s;
    }

    /**
     * Maps the cursor's current row by column name; SentDate is read even though insert never sets
     * it, so it stays as the table leaves it until updateSync.
     */
    private ModelPeriod8 getModel(Cursor cursor) {
        ModelPeriod8 modelPeriod8 = new ModelPeriod8();
        modelPeriod8.setId(cursor.getLong(cursor.getColumnIndex("id")));
        modelPeriod8.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        modelPeriod8.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        modelPeriod8.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        modelPeriod8.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        modelPeriod8.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        modelPeriod8.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        modelPeriod8.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        modelPeriod8.setCutStartDate(cursor.getString(cursor.getColumnIndex("cutStartDate")));
        modelPeriod8.setCutEndDate(cursor.getString(cursor.getColumnIndex("cutEndDate")));
        modelPeriod8.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        modelPeriod8.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        modelPeriod8.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        modelPeriod8.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return modelPeriod8;
    }

    /**
     * After this call the row leaves getModelListNotSent and getModelNotSent and shows up in
     * getModelListSent.
     */
    public void updateSync(long Id, String SentDate) {
        ContentValues cv = new ContentValues();
        cv.put("SentDate", SentDate);
        cv.put("SentSuccess", "1");
        database.update("Period8", cv, "id = " + Id, null);
    }

    /**
     * Puts the row back into the unsent set without clearing SentDate.
     */
    public void updateReturn(long Id) {
        ContentValues cv = new ContentValues();
        cv.put("SentSuccess", "0");
        database.update("Period8", cv, "id = " + Id, null);
    }

    public void removeById(long Id) {
        // Id is a long, so the concatenated where clause holds only a number.
        database.delete("Period8", "id = " + Id, null);
    }

    public void clear() {
        // Deletes all Period8 rows.
        database.delete("Period8", null, null);
    }
}
