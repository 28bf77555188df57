/*
 * Keeps Period7 records in the event SQLite database and tracks which of them still have to be
 * sent. A caller creates an instance with a Context, calls open() to get the writable database,
 * then uses insert, the queries and the update/delete methods, and finishes with close(). Every
 * query walks a cursor over table Period7 and turns each row into a ModelPeriod7 through the
 * private getModel mapper. updateSync and updateReturn flip the SentSuccess flag that
 * getModelListNotSent, getModelNotSent and getModelListSent filter on.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod7;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod7 {
    /**
     * Null until open() runs; every insert, query, update and delete method uses it, so open() has
     * to be called first.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriod7(Context context) {
        // Only builds the helper; no database handle is obtained until open().
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        // getWritableDatabase can fail with SQLiteException, which is passed on to the caller.
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper rather than the database field; open() must be called again
        // before any further access.
        sqLiteEvent.close();
    }

    /**
     * Writes every model field except id and SentDate; id is not set here, and SentDate is filled
     * in later only by updateSync.
     */
    public void insert(ModelPeriod7 modelPeriod7) {
        ContentValues cv = new ContentValues();
        cv.put("CreateBy", modelPeriod7.getCreateBy());
        cv.put("CreateDate", modelPeriod7.getCreateDate());
        cv.put("UpdateBy", modelPeriod7.getUpdateBy());
        cv.put("UpdateDate", modelPeriod7.getUpdateDate());
        cv.put("KeyRef", modelPeriod7.getKeyRef());
        cv.put("PlantCode", modelPeriod7.getPlantCode());
        cv.put("CaneYearId", modelPeriod7.getCaneYearId());
        cv.put("Disease", modelPeriod7.getDisease());
        cv.put("Insect", modelPeriod7.getInsect());
        cv.put("Weed", modelPeriod7.getWeed());
        cv.put("EvaluationTonPerRai", modelPeriod7.getEvaluationTonPerRai());
        cv.put("EvaluationTotalTon", modelPeriod7.getEvaluationTotalTon());
        cv.put("GroupCutting", modelPeriod7.getGroupCutting());
        cv.put("CuttingType", modelPeriod7.getCuttingType());
        cv.put("WastedSpaceRai", modelPeriod7.getWastedSpaceRai());
        cv.put("WastedSpacePercent", modelPeriod7.getWastedSpacePercent());
        cv.put("caneVarietiesTon", modelPeriod7.getCaneVarietiesTon());
        cv.put("Suggestion", modelPeriod7.getSuggestion());
        cv.put("isSuccess", modelPeriod7.getIsSuccess());
        cv.put("SentSuccess", modelPeriod7.getSentSuccess());
        cv.put("Image", modelPeriod7.getImage());
        // The row id or -1 returned by insert is discarded, so the caller cannot learn the new
        // row's id from this method.
        database.insert("Period7", null, cv);
    }

    public ArrayList<ModelPeriod7> getModelList() {
        ArrayList<ModelPeriod7> modelPeriod7s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection or order, so rows come back in the table's natural order.
            cursor = database.query("Period7", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                modelPeriod7s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod7s;
    }

    public ArrayList<ModelPeriod7> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod7> modelPeriod7s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // LIKE with no wildcard works like an ASCII case-insensitive equality; a % or _ inside
            // plantCode acts as a wildcard, so "P%" matches every code starting with P.
            cursor = database.query("Period7", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                modelPeriod7s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod7s;
    }

    public ModelPeriod7 getModelByKeyRef_CaneYearId(String KeyRef, String CaneYearId) {
        // When no row matches, this blank model is returned rather than null, so callers must
        // inspect its fields.
        ModelPeriod7 modelPeriod7 = new ModelPeriod7();
        Cursor cursor = null;
        try {
            // The LIMIT is appended through the orderBy argument, so only the matching row with
            // the highest id comes back; with ids 3 and 9 matching, only 9 is read, and moveToLast
            // on that one-row cursor lands on it.
            cursor = database.query("Period7", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{String.valueOf(KeyRef), String.valueOf(CaneYearId)}, null, null, "id DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                modelPeriod7 = getModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod7;
    }

    public ArrayList<ModelPeriod7> getModelListNotSent() {
        ArrayList<ModelPeriod7> modelPeriod7s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Picks rows whose flag is 0, the value updateReturn writes and updateSync replaces
            // with 1.
            cursor = database.query("Period7", null, "SentSuccess = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                modelPeriod7s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod7s;
    }

    public ModelPeriod7 getModelNotSent() {
        Cursor cursor = null;
        ModelPeriod7 modelPeriod7 = null;
        try {
            // Takes the first unsent row in natural order, which lets a caller send rows one at a
            // time.
            cursor = database.query("Period7", null, "SentSuccess=0", null, null, null, null);
            modelPeriod7 = new ModelPeriod7();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                modelPeriod7 = getModel(cursor);
            } else {
                // Unlike getModelByKeyRef_CaneYearId, an empty result gives null here, not a blank
                // model.
                return null;
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return modelPeriod7;
    }

    public ArrayList<ModelPeriod7> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod7> modelPeriod7s = new ArrayList<>();
        Cursor cursor = null;
        try {
            // An empty plantCode drops the plant filter and returns every sent row.
            if (plantCode.isEmpty()) {
                cursor = database.query("Period7", null, "SentSuccess = 1", null, null, null, null);
            } else {
                cursor = database.query("Period7", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                modelPeriod7s.add(getModel(cursor));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return modelPeriod7s;
    }

    /**
     * Reads whichever row the cursor is on, so the caller must position it first; columns are
     * found by name, so their order in the table does not matter.
     */
    private ModelPeriod7 getModel(Cursor cursor) {
        ModelPeriod7 modelPeriod7 = new ModelPeriod7();
        modelPeriod7.setId(cursor.getLong(cursor.getColumnIndex("id")));
        modelPeriod7.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        modelPeriod7.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        modelPeriod7.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        modelPeriod7.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        modelPeriod7.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        modelPeriod7.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        modelPeriod7.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        modelPeriod7.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
        modelPeriod7.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
        modelPeriod7.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
        modelPeriod7.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
        modelPeriod7.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
        modelPeriod7.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
        modelPeriod7.setCaneVarietiesTon(cursor.getString(cursor.getColumnIndex("caneVarietiesTon")));
        modelPeriod7.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
        modelPeriod7.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        modelPeriod7.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        modelPeriod7.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        modelPeriod7.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        // Image comes back as the raw bytes that insert stored.
        modelPeriod7.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        modelPeriod7.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        modelPeriod7.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return modelPeriod7;
    }

    /**
     * Marks one row as sent and stamps its SentDate, moving it out of the not-sent queries and
     * into getModelListSent.
     */
    public void updateSync(long Id, String SentDate) {
        ContentValues cv = new ContentValues();
        cv.put("SentDate", SentDate);
        cv.put("SentSuccess", "1");
        database.update("Period7", cv, "id = " + Id, null);
    }

    /**
     * Resets only the flag; the earlier SentDate stays in the row.
     */
    public void updateReturn(long Id) {
        ContentValues cv = new ContentValues();
        cv.put("SentSuccess", "0");
        database.update("Period7", cv, "id = " + Id, null);
    }

    public void removeById(long Id) {
        database.delete("Period7", "id = " + Id, null);
    }

    public void clear() {
        // A null where clause deletes every row in Period7.
        database.delete("Period7", null, null);
    }
}
