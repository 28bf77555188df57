/*
 * Stores and reads one kind of survey record in the local SQLite table Period5, converting between
 * ModelPeriod5 objects and table rows. A caller builds an instance with a Context and calls open
 * to get a writable database. It then uses insert, the query methods and the update or delete
 * methods, and finally calls close. Every data method works through the one database field, so
 * nothing works before open sets it. The SentSuccess column acts as a send flag: insert stores the
 * model's value, updateSync sets it to "1" with a SentDate, updateReturn sets it back to "0", and
 * the NotSent and Sent queries select rows by it.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod5;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod5 {
    /**
     * Null until open runs. Before that, insert, the update methods and the delete methods throw
     * NullPointerException. The query methods catch it instead: the list methods return an empty
     * list, getModelByKeyRef_CaneYearId returns an empty model, and getModelNotSent returns null.
     */
    private SQLiteDatabase database;
    /**
     * Helper that hands out the database in open and closes it in close; one is created per
     * instance.
     */
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the helper; no database is opened until open is called.
     */
    public FunctionPeriod5(Context context) {
        this.sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * Must be called before any read or write. The declared SQLiteException is not caught here, so
     * a failure to open reaches the caller.
     */
    public void open() throws SQLiteException {
        this.database = this.sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper, not through the database field. The field keeps its old
     * reference, so open must be called again before further use.
     */
    public void close() {
        this.sqLiteEvent.close();
    }

    /**
     * Copies twenty model fields into a new row. The id and SentDate columns are not written here;
     * SentDate is first filled by updateSync.
     */
    public void insert(ModelPeriod5 entity) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", entity.getCreateBy());
        values.put("CreateDate", entity.getCreateDate());
        values.put("UpdateBy", entity.getUpdateBy());
        values.put("UpdateDate", entity.getUpdateDate());
        values.put("KeyRef", entity.getKeyRef());
        values.put("PlantCode", entity.getPlantCode());
        values.put("CaneYearId", entity.getCaneYearId());
        values.put("Disease", entity.getDisease());
        values.put("Insect", entity.getInsect());
        values.put("Weed", entity.getWeed());
        values.put("EvaluationTonPerRai", entity.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", entity.getEvaluationTotalTon());
        values.put("GroupCutting", entity.getGroupCutting());
        values.put("CuttingType", entity.getCuttingType());
        values.put("WastedSpaceRai", entity.getWastedSpaceRai());
        values.put("WastedSpacePercent", entity.getWastedSpacePercent());
        values.put("Suggestion",entity.getSuggestion());
        values.put("isSuccess", entity.getIsSuccess());
        values.put("SentSuccess", entity.getSentSuccess());
        values.put("Image", entity.getImage());
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. That value
        // is discarded, so the caller gets no result either way.
        this.database.insert("Period5", null, values);
    }

    /**
     * Returns every row of the table as a model, in whatever order SQLite yields them, since no
     * ORDER BY is given. An empty table gives an empty list, never null.
     */
    public ArrayList<ModelPeriod5> getModelList() {
        ArrayList<ModelPeriod5> listModel = new ArrayList();
        Cursor cursor = null;
        // Any exception during the query or the mapping ends the loop and is discarded. The caller
        // then gets only the rows added before it, so a short or empty list can come from the data
        // or from a failure.
        try {
            // Passing null for columns and selection selects all columns of all rows.
            cursor = this.database.query("Period5", null, null, null, null, null, null);
            // A new cursor sits before the first row, so the first moveToNext lands on row one and
            // the loop stops after the last row.
            while (cursor.moveToNext()) {
                ModelPeriod5 model = new ModelPeriod5();
                // Each column index is looked up by name for every row, including id and SentDate,
                // which insert never sets. The same twenty-two column mapping repeats in every
                // query method below, so a new column must be added to insert and to each of them.
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                model.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                model.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                model.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                listModel.add(model);
            }
        } catch (Exception ex) {
        } finally {
            // The finally block closes the cursor on both success and failure. The null check
            // covers a query that threw before the cursor was assigned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return listModel;
    }

    /**
     * Works like getModelList but keeps only rows whose PlantCode matches plantCode under LIKE. No
     * wildcard is added, so "P01" matches "P01" and also "p01", because LIKE ignores ASCII case.
     * An argument holding % or _ acts as a pattern, so "P0%" also matches "P015".
     */
    public ArrayList<ModelPeriod5> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod5> listModel = new ArrayList();
        Cursor cursor = null;
        try {
            // The value is bound as an argument, not spliced into the SQL. A null plantCode makes
            // the binding throw, and the catch turns that into an empty list.
            cursor = this.database.query("Period5", null, "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod5 model = new ModelPeriod5();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                model.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                model.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                model.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                listModel.add(model);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listModel;
    }

    /**
     * Finds the newest record for a KeyRef and CaneYearId pair and never returns null. When
     * nothing matches, it returns a new ModelPeriod5 with no fields set. When reading fails
     * partway, the fields already set stay set. Callers must therefore inspect the contents
     * instead of testing for null.
     */
    public ModelPeriod5 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod5 model = new ModelPeriod5();
        Cursor cursor = null;
        try {
            // The LIMIT is appended through the orderBy string, so SQLite sorts by id descending
            // and keeps one row: with matching ids 3 and 7, the cursor holds only id 7. Both
            // arguments use LIKE, with the same case and wildcard behaviour as
            // getModelListByPlantCode.
            cursor = this.database.query("Period5", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{keyRef, caneYearId}, null, null, "id" + " DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                // With at most one row in the cursor, moveToLast lands on the same row moveToFirst
                // would.
                cursor.moveToLast();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                model.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                model.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                model.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Lists rows whose SentSuccess equals 0, in unspecified order. These are rows inserted with
     * that flag or reset by updateReturn. A failure yields the rows built so far.
     */
    public ArrayList<ModelPeriod5> getModelListNotSent() {
        ArrayList<ModelPeriod5> listModel = new ArrayList();
        Cursor cursor = null;
        try {
            // The condition is a fixed string with no placeholder, so no selection arguments are
            // passed.
            cursor = this.database.query("Period5", null, "SentSuccess" + " = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod5 model = new ModelPeriod5();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                model.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                model.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                model.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                listModel.add(model);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listModel;
    }

    /**
     * Returns one row whose SentSuccess equals 0, or null when there is none. With no ORDER BY,
     * SQLite decides which pending row comes back. A caller that loops must mark the row with
     * updateSync or remove it, or the next call may return it again.
     */
    public ModelPeriod5 getModelNotSent() {
        ModelPeriod5 model = null;
        Cursor cursor = null;
        try {
            cursor =  this.database.query("Period5", null,"SentSuccess" +"=0",
                    null, null, null, null);
            // The model is created only after the query returns. A failing query therefore leaves
            // model null and the method returns null. A failure during the column reads returns a
            // partly filled model.
            model = new ModelPeriod5();
            if (cursor.getCount() <= 0) {
                // This early return still runs the finally block, so the cursor is closed on this
                // path too.
                return null;
            }
            cursor.moveToFirst();
            model.setId(cursor.getLong(cursor.getColumnIndex("id")));
            model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
            model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
            model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
            model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
            model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
            model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
            model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
            model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
            model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
            model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
            model.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
            model.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
            model.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
            model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
            model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
            model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
            model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
            model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
            model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
            model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
            model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return model;
    }

    /**
     * Lists rows whose SentSuccess equals 1, which are the rows marked by updateSync. An empty
     * plantCode means no plant filter and returns all sent rows. Any other value is matched with
     * LIKE, as in getModelListByPlantCode. A null plantCode throws at isEmpty, and the catch turns
     * that into an empty list.
     */
    public ArrayList<ModelPeriod5> getModelListSent(String plantCode) {

        ArrayList<ModelPeriod5> listModel = new ArrayList();
        Cursor cursor = null;
        try {
            // Two query forms are needed: the filtered one binds plantCode to a placeholder, while
            // the unfiltered clause has no placeholder and must get no arguments.
            cursor = plantCode.isEmpty()?this.database.query("Period5", null,"SentSuccess" +" = 1", null, null, null, null):this.database.query("Period5", null,"SentSuccess" +" = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod5 model = new ModelPeriod5();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                model.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                model.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                model.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                model.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                listModel.add(model);
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listModel;
    }

    /**
     * Marks a row as sent and records sentDate. After this call the row drops out of the NotSent
     * queries and shows up in getModelListSent.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        // The id is a long joined into the clause as digits, so no argument array is needed. An id
        // with no matching row changes nothing, and the count of changed rows is discarded.
        this.database.update("Period5", values, "id" + " = " + id, null);
    }

    /**
     * Resets the flag to "0" so the NotSent queries return the row again. SentDate keeps the value
     * from the last updateSync.
     */
    public void updateReturn(long id) {
        ContentValues values = new ContentValues();
        values.put("SentSuccess", "0");
        // Uses the same id clause as updateSync; an unknown id changes nothing.
        this.database.update("Period5", values, "id" + " = " + id, null);
    }

    /**
     * Deletes the rows whose id equals the given value; an unknown id deletes nothing and no count
     * is returned.
     */
    public void removeById(long id) {
        this.database.delete("Period5", "id" + " = " + id, null);
    }

    /**
     * A null where clause deletes every row of Period5 but keeps the table itself.
     */
    public void clear() {
        this.database.delete("Period5", null, null);
    }
}
