/*
 * Stores and reads rows of the SQLite table PeriodFarmer2 through a helper, copying each row to
 * and from a ModelPeriodFarmer2 object one field at a time. A caller constructs the class, calls
 * open() to get a writable database, and then uses insert, the query methods, updateSync and the
 * delete methods, finishing with close(). Each row carries a SentSuccess flag. The not-sent
 * queries select rows where it is 0, updateSync sets it to 1 together with a SentDate, and
 * getModelListSent reads those rows back. Every query builds new model objects from a cursor and
 * closes the cursor in a finally block before returning.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer2;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Each instance holds one helper and the database handle it opens. open() must run before any data
 * method, because all of them use the database field directly and it stays null until then.
 */
public class FunctionPeriodFarmer2 {

    /**
     * Writable handle assigned by open(). Every insert, query, update and delete in this class
     * goes through it.
     */
    private SQLiteDatabase database;
    /**
     * Created once per instance and used by both open() and close(), so the database that is
     * obtained and the one that is released come from the same helper.
     */
    private SQLiteEvent openHelper;

    /**
     * Only builds the helper from the given context. The database itself is not obtained until
     * open() is called.
     */
    public FunctionPeriodFarmer2(Context context) {
        openHelper = new SQLiteEvent(context);
    }

    /**
     * Must be called before insert, any query, updateSync, removeById or clear. An SQLiteException
     * thrown by getWritableDatabase is declared here and passes on to the caller.
     */
    public void open() throws SQLiteException {
        database = openHelper.getWritableDatabase();
    }

    /**
     * Closes through the helper rather than through the database field. To use the database again,
     * call open() once more.
     */
    public void close() {
        openHelper.close();
    }

    /**
     * Copies every model field except id and SentDate into a new row. id is never put here, and
     * SentDate is only written later by updateSync.
     */
    public void insert(ModelPeriodFarmer2 periodFarmer2) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", periodFarmer2.getCreateBy());
        values.put("CreateDate", periodFarmer2.getCreateDate());
        values.put("UpdateBy", periodFarmer2.getUpdateBy());
        values.put("UpdateDate", periodFarmer2.getUpdateDate());
        values.put("KeyRef", periodFarmer2.getKeyRef());
        values.put("PlantCode", periodFarmer2.getPlantCode());
        values.put("CaneYearId", periodFarmer2.getCaneYearId());
        values.put("FertilizerMode", periodFarmer2.getFertilizerMode());
        values.put("FertilizerRound", periodFarmer2.getFertilizerRound());
        values.put("AmountFertilizerRound", periodFarmer2.getAmountFertilizerRound());
        values.put("FertilizerRoundDate", periodFarmer2.getFertilizerRoundDate());
        values.put("AmountWatering", periodFarmer2.getAmountWatering());
        values.put("AmountFoliarFertilizer", periodFarmer2.getAmountFoliarFertilizer());
        values.put("GerminationPercent", periodFarmer2.getGerminationPercent());
        values.put("Disease", periodFarmer2.getDisease());
        values.put("Insect", periodFarmer2.getInsect());
        values.put("Watering", periodFarmer2.getWatering());
        values.put("RepairingCane", periodFarmer2.getRepairingCane());
        values.put("FoliarFertilizer", periodFarmer2.getFoliarFertilizer());
        values.put("InjectableWeed", periodFarmer2.getInjectableWeed());
        values.put("Weed", periodFarmer2.getWeed());
        values.put("EvaluationTonPerRai", periodFarmer2.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", periodFarmer2.getEvaluationTotalTon());
        values.put("Suggestion", periodFarmer2.getSuggestion());
        // Both isSuccess and SentSuccess are taken from the model as given. A new row therefore
        // appears in getModelListNotSent and getModelNotSent only if the model's SentSuccess value
        // compares equal to 0.
        values.put("isSuccess", periodFarmer2.getIsSuccess());
        values.put("SentSuccess", periodFarmer2.getSentSuccess());
        // The image bytes are stored as given. Every reader in this class reads them back with
        // getBlob.
        values.put("Image", periodFarmer2.getImage());
        // The row id returned by database.insert is not passed back, so a caller who needs the new
        // id has to query for it.
        database.insert("PeriodFarmer2", null, values);
    }

    /**
     * Returns every row of the table with no filter. An empty table gives an empty list.
     * SentSuccess and SentDate are not copied onto the models here.
     */
    public ArrayList<ModelPeriodFarmer2> getModelList() {
        ArrayList<ModelPeriodFarmer2> ml = new ArrayList<ModelPeriodFarmer2>();
        Cursor cursor = null;
        try {
            // All parameters after the table name are null: every column, no selection, no
            // grouping and no orderBy. The row order is whatever SQLite yields.
            cursor = database.query("PeriodFarmer2", null, null, null, null, null, null);
            // A fresh cursor sits before its first row, so moveToNext visits each row once and the
            // loop stops when it returns false.
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 md = new ModelPeriodFarmer2();
                // Each column is looked up by name on every row. The names must match the columns
                // written by insert, plus the id column.
                md.setId(cursor.getLong(cursor.getColumnIndex("id")));
                md.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                md.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                md.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                md.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                md.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                md.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                md.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                md.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                md.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                md.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                md.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                md.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                md.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                md.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                md.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                md.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                md.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                md.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                md.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                md.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));
                md.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                md.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                md.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                md.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                md.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                md.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                ml.add(md);
            }
        } catch (Exception e) {

        } finally {
            // Runs whether the loop finished or an exception was caught above, so the cursor is
            // released in both cases.
            cursor.close();
        }
        // An exception raised while rows are being read is swallowed, and the list then holds only
        // the rows mapped before it.
        return ml;
    }

    /**
     * Uses the same per-row mapping as getModelList, limited to rows whose PlantCode matches the
     * argument through LIKE.
     */
    public ArrayList<ModelPeriodFarmer2> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriodFarmer2> ml = new ArrayList<ModelPeriodFarmer2>();
        Cursor cursor = null;
        try {

            // The code is bound as a selection argument. Without % or _ in it, LIKE acts as an
            // equality test that ignores ASCII case, so "ab1" also matches "AB1"; a % or _ inside
            // plantCode would act as a wildcard. String.valueOf turns a null argument into the
            // text "null".
            cursor = database.query("PeriodFarmer2", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 md = new ModelPeriodFarmer2();
                md.setId(cursor.getLong(cursor.getColumnIndex("id")));
                md.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                md.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                md.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                md.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                md.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                md.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                md.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                md.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                md.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                md.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                md.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                md.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                md.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                md.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                md.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                md.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                md.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                md.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                md.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                md.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));
                md.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                md.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                md.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                md.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                md.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                md.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                ml.add(md);
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        return ml;
    }

    /**
     * Finds the newest row whose KeyRef and CaneYearId both match the arguments through LIKE. When
     * nothing matches, it returns an empty model with no fields set rather than null, unlike
     * getModelNotSent, so callers must inspect the fields to tell the difference.
     */
    public ModelPeriodFarmer2 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriodFarmer2 md = new ModelPeriodFarmer2();
        Cursor cursor = null;
        try {

            // Newest matching row only
            String limit = "id" + " DESC LIMIT 1";
            // The limit string is passed in the orderBy slot, so the SQL ends with ORDER BY id
            // DESC LIMIT 1. If rows with ids 3, 7 and 12 all match, only id 12 comes back.
            cursor = database.query("PeriodFarmer2", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{String.valueOf(keyRef), String.valueOf(caneYearId)}, null, null, limit);
            if (cursor.getCount() > 0) {
                // The cursor holds at most one row, so moveToLast lands on the same row that
                // moveToFirst would.
                cursor.moveToLast();
                md.setId(cursor.getLong(cursor.getColumnIndex("id")));
                md.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                md.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                md.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                md.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                md.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                md.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                md.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                md.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                md.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                md.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                md.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                md.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                md.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                md.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                md.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                md.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                md.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                md.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                md.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                md.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));
                md.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                md.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                md.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                md.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                md.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                md.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        // md is the object created at the start, either filled from the matching row or left
        // empty.
        return md;
    }


    /**
     * Returns every row whose SentSuccess equals 0, mapped as in getModelList. A row whose
     * SentSuccess is NULL does not satisfy "= 0" in SQL and is left out.
     */
    public ArrayList<ModelPeriodFarmer2> getModelListNotSent() {
        ArrayList<ModelPeriodFarmer2> ml = new ArrayList<ModelPeriodFarmer2>();
        Cursor cursor = null;
        try {

            // The condition is a fixed literal, so no selection arguments are passed.
            cursor = database.query("PeriodFarmer2", null, "SentSuccess" + " = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 md = new ModelPeriodFarmer2();
                md.setId(cursor.getLong(cursor.getColumnIndex("id")));
                md.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                md.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                md.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                md.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                md.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                md.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                md.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                md.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                md.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                md.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                md.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                md.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                md.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                md.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                md.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                md.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                md.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                md.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                md.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                md.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));
                md.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                md.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                md.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                md.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                md.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                md.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                ml.add(md);
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        // No orderBy is given, so the list follows whatever order SQLite returns the rows in.
        return ml;
    }

    /**
     * Returns the first row with SentSuccess 0 in query order, or null when there is none. A
     * caller can handle pending rows one at a time: once a row is marked with updateSync or
     * deleted with removeById, a later call no longer returns it.
     */
    public ModelPeriodFarmer2 getModelNotSent() {
        ModelPeriodFarmer2 md = null;
        Cursor cursor = null;
        try {
            cursor = database.query("PeriodFarmer2", null, "SentSuccess" + "=0", null, null, null, null);
            // The model is created before the count check and replaced with null in the else
            // branch. An empty result therefore returns null, not an empty model.
            md = new ModelPeriodFarmer2();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                md.setId(cursor.getLong(cursor.getColumnIndex("id")));
                md.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                md.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                md.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                md.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                md.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                md.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                md.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                md.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                md.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                md.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                md.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                md.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                md.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                md.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                md.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                md.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                md.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                md.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                md.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                md.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));
                md.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                md.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                md.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                md.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                md.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                md.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
            } else {
                md = null;
            }
        } catch (Exception e) {

        } finally {
            // The null check lets this finally block complete even when the query call threw
            // before the cursor was assigned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return md;
    }


    /**
     * Returns rows already marked as sent, optionally narrowed by PlantCode. Unlike the other
     * readers, it also copies SentDate, the value written by updateSync.
     */
    public ArrayList<ModelPeriodFarmer2> getModelListSent(String plantCode) {
        ArrayList<ModelPeriodFarmer2> ml = new ArrayList<ModelPeriodFarmer2>();
        Cursor cursor = null;
        try {
            // An empty plantCode means no plant filter. For example, "" returns every row with
            // SentSuccess 1, while "A1" returns only sent rows whose PlantCode is like "A1".
            if (plantCode.isEmpty()) {
                cursor = database.query("PeriodFarmer2", null, "SentSuccess" + " = 1", null, null, null, null);
            } else {
                // Here plantCode is bound directly, not through String.valueOf as in
                // getModelListByPlantCode. The same LIKE rules apply: ASCII case is ignored, and %
                // or _ act as wildcards.
                cursor = database.query("PeriodFarmer2", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }

            while (cursor.moveToNext()) {
                ModelPeriodFarmer2 md = new ModelPeriodFarmer2();
                md.setId(cursor.getLong(cursor.getColumnIndex("id")));
                md.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                md.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                md.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                md.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                md.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                md.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                md.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                md.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                md.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                md.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                md.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                md.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                md.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                md.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                md.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                md.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                md.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                md.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
                md.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                md.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));
                md.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                md.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                md.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                md.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                md.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                md.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                // SentDate is read only in this method. The other readers leave it unset on the
                // models they return.
                md.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                ml.add(md);
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        return ml;
    }

    /**
     * Marks one row as sent and records the given sentDate, which moves the row out of the
     * not-sent queries and into getModelListSent. An id that matches no row changes nothing.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        // id is a long, so it is appended to the where clause as plain digits and no selection
        // arguments are needed.
        database.update("PeriodFarmer2", values, "id = " + id, null);
    }

    /**
     * Deletes the row with this id. Nothing happens if no row has it, and the number of deleted
     * rows is not returned.
     */
    public void removeById(long id) {
        database.delete("PeriodFarmer2", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row, sent and unsent alike. The table itself is kept, so
     * later inserts still work.
     */
    public void clear() {
        database.delete("PeriodFarmer2", null, null);
    }

}
