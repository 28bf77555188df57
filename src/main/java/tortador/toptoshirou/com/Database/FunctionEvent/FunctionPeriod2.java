/*
 * Reads and writes rows of the Period2 table in the local SQLite database reached through
 * SQLiteEvent, converting between rows and ModelPeriod2 objects. A caller constructs it and calls
 * open() to store the writable database in the database field. It then runs inserts, queries,
 * updates or deletes, and finally calls close(). Every query method passes each cursor row through
 * the private getModel mapper, swallows any exception and closes its cursor in finally.
 * SentSuccess acts as the upload flag: the not-sent queries select rows where it is 0, and
 * updateSync and updateReturn write "1" and "0" to it.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod2;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod2 {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the connection: closing the helper in close() also closes the database that open()
     * handed out, so the database field must not be used again until open() is called once more.
     */
    private SQLiteEvent sqLiteEvent;


    public FunctionPeriod2(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * Throws SQLiteException when the helper cannot supply a writable database; callers must
     * handle that before using any other method.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();

    }

    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Copies the model's fields into ContentValues keyed by the same Period2 column names that
     * getModel reads back, then inserts one row. Key spelling must stay in step with getModel,
     * including the lower-case fertilizerType and weeding keys. No id and no SentDate are put
     * here: id is read back later through getModel, and SentDate is written only by updateSync.
     */
    public void insert(ModelPeriod2 modelPeriod2){
        ContentValues content = new ContentValues();
        content.put("CreateBy", modelPeriod2.getCreateBy());
        content.put("CreateDate", modelPeriod2.getCreateDate());
        content.put("UpdateBy", modelPeriod2.getUpdateBy());
        content.put("UpdateDate", modelPeriod2.getUpdateDate());
        content.put("KeyRef", modelPeriod2.getKeyRef());

        content.put("PlantCode", modelPeriod2.getPlantCode());
        content.put("CaneYearId", modelPeriod2.getCaneYearId());
        content.put("FertilizerMode", modelPeriod2.getFertilizerMode());
        content.put("fertilizerType", modelPeriod2.getFertilizerType());
        content.put("FertilizerRound", modelPeriod2.getFertilizerRound());

        content.put("AmountFertilizerRound", modelPeriod2.getAmountFertilizerRound());
        content.put("FertilizerRoundDate", modelPeriod2.getFertilizerRoundDate());
        content.put("AmountWatering", modelPeriod2.getAmountWatering());
        content.put("AmountFoliarFertilizer", modelPeriod2.getAmountFoliarFertilizer());
        content.put("GerminationPercent", modelPeriod2.getGerminationPercent());

        content.put("Disease", modelPeriod2.getDisease());
        content.put("Insect", modelPeriod2.getInsect());
        content.put("Watering", modelPeriod2.getWatering());
        content.put("RepairingCane", modelPeriod2.getRepairingCane());
        content.put("FoliarFertilizer", modelPeriod2.getFoliarFertilizer());
        content.put("InjectableWeed", modelPeriod2.getInjectableWeed());

        content.put("Weed", modelPeriod2.getWeed());
        content.put("weeding", modelPeriod2.getWeeding());
        content.put("weedingMethod", modelPeriod2.getWeedingMethod());
        content.put("reasonsNoWeeding", modelPeriod2.getReasonsNoWeeding());
        content.put("weedingTools", modelPeriod2.getWeedingTools());
        content.put("weedingChemical", modelPeriod2.getWeedingChemical());
        content.put("weedingChemicalRate", modelPeriod2.getWeedingChemicalRate());

        content.put("EvaluationTonPerRai", modelPeriod2.getEvaluationTonPerRai());
        content.put("EvaluationTotalTon", modelPeriod2.getEvaluationTotalTon());
        content.put("Suggestion", modelPeriod2.getSuggestion());
        // isSuccess and SentSuccess are separate columns; only SentSuccess is used by the sent and
        // not-sent filters below.
        content.put("isSuccess", modelPeriod2.getIsSuccess());
        content.put("SentSuccess", modelPeriod2.getSentSuccess());
        content.put("Image", modelPeriod2.getImage());




        database.insert("Period2", null, content);
    }



    /**
     * Returns every Period2 row in whatever order the unordered query yields. On any exception,
     * the rows mapped so far are returned, so a failure shows up as a shorter or empty list.
     */
    public ArrayList<ModelPeriod2> getModelList() {
        ArrayList<ModelPeriod2> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period2", null, null, null, null, null, null);
            // The cursor starts before the first row, so moveToNext visits each row once and the
            // loop body never runs for an empty table.
            while (cursor.moveToNext()) {
                ModelPeriod2 model = getModel(cursor);
                models.add(model);
            }
        } catch (Exception ex) {

        } finally {
            // The cursor is still null when query itself throws, for example before open(), so
            // this check keeps finally from throwing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    /**
     * PlantCode is compared with SQLite LIKE, so the argument acts as a pattern: % and _ are
     * wildcards and ASCII letters match regardless of case. For example, "P01" returns codes equal
     * to P01 in any case, while "P%" returns every code starting with P.
     */
    public ArrayList<ModelPeriod2> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod2> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period2", null,  "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod2 model = getModel(cursor);
                models.add(model);
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    /**
     * Finds the newest row for a KeyRef and CaneYearId pair. The order-by string also carries
     * LIMIT 1, so rows are sorted by id descending and only the highest id is kept; with ids 3 and
     * 7 matching, the cursor holds only row 7. When nothing matches or the query fails, the empty
     * ModelPeriod2 built above is returned, not null.
     */
    public ModelPeriod2 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod2 exportPeriod1 = new ModelPeriod2();

        Cursor cursor = null;
        try {
            cursor = database.query("Period2", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{keyRef, caneYearId}, null, null, "id DESC LIMIT 1");

            if (cursor.getCount() > 0) {
                // With at most one row in the cursor, moveToLast lands on that same row.
                cursor.moveToLast();
                exportPeriod1 = getModel(cursor);
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return exportPeriod1;
    }

    /**
     * Selects rows whose flag is 0, meaning they were inserted unsent or reset by updateReturn and
     * not yet marked by updateSync.
     */
    public ArrayList<ModelPeriod2> getModelListNotSent() {
        ArrayList<ModelPeriod2> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period2", null, "SentSuccess = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod2 model = getModel(cursor);
                models.add(model);
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    /**
     * Returns a single unsent row, the first one the cursor yields. The result depends on the path
     * taken. With no unsent rows it returns null. If query throws, exportPeriod1 is still null, so
     * it returns null. If a later step throws, it returns the empty ModelPeriod2 created after the
     * query. Callers must therefore check for null and may also receive an empty model.
     */
    public ModelPeriod2 getModelNotSent() {
        ModelPeriod2 exportPeriod1 = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period2", null, "SentSuccess=0", null, null, null, null);
            exportPeriod1 = new ModelPeriod2();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                exportPeriod1 = getModel(cursor);
            } else {
                // The finally block still runs on this return, so the cursor is closed before null
                // goes back to the caller.
                return null;
            }

        } catch (Exception ex) {
            return exportPeriod1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exportPeriod1;
    }

    /**
     * An empty plantCode drops the plant filter and returns every sent row; otherwise the code is
     * matched with LIKE, as in getModelListByPlantCode. A null plantCode throws on isEmpty, which
     * the catch swallows, giving an empty list.
     */
    public ArrayList<ModelPeriod2> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod2> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            if(plantCode.isEmpty()){
                cursor = database.query("Period2", null, "SentSuccess = 1", null, null, null, null);
            } else{
                cursor = database.query("Period2", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }

            while (cursor.moveToNext()) {
                ModelPeriod2 model = getModel(cursor);
                models.add(model);
            }
        } catch (Exception ex) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    /**
     * Maps the cursor's current row to a new ModelPeriod2 by looking each column up by name. This
     * works for any column order but needs every named column present, which the callers' null
     * column lists provide by selecting all columns. id is read as a long and Image as a blob; the
     * rest come back as strings, null where the column is NULL.
     */
    private ModelPeriod2 getModel(Cursor cursor) {
        ModelPeriod2 model = new ModelPeriod2();

        model.setId(cursor.getLong(cursor.getColumnIndex("id")));
        model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));

        model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
        model.setFertilizerType(cursor.getString(cursor.getColumnIndex("fertilizerType")));
        model.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));

        model.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
        model.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
        model.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
        model.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
        model.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));

        model.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
        model.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
        model.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
        model.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
        model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
        model.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));

        model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
        model.setWeeding(cursor.getString(cursor.getColumnIndex("weeding")));
        model.setWeedingMethod(cursor.getString(cursor.getColumnIndex("weedingMethod")));
        model.setReasonsNoWeeding(cursor.getString(cursor.getColumnIndex("reasonsNoWeeding")));
        model.setWeedingTools(cursor.getString(cursor.getColumnIndex("weedingTools")));
        model.setWeedingChemical(cursor.getString(cursor.getColumnIndex("weedingChemical")));
        model.setWeedingChemicalRate(cursor.getString(cursor.getColumnIndex("weedingChemicalRate")));

        model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        // insert never writes SentDate, so it holds the table's value for a new row until
        // updateSync sets it.
        model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

        return model;
    }

    /**
     * Marks one row as uploaded by storing sentDate and setting SentSuccess to "1". Because id is
     * a long, concatenating it gives a plain numeric clause such as "id = 42". An unknown id
     * updates no row.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues content = new ContentValues();
        content.put("SentDate", sentDate);
        content.put("SentSuccess", "1");
        database.update("Period2", content, "id = " + id, null);
    }

    /**
     * Sets SentSuccess back to "0" so the not-sent queries return the row again; the SentDate
     * written by updateSync is left in place.
     */
    public void updateReturn(long id) {
        ContentValues content = new ContentValues();
        content.put("SentSuccess", "0");
        database.update("Period2", content, "id = " + id, null);
    }

    /**
     * Deletes the row with this id, and does nothing when no row has it.
     */
    public void removeById(long id) {
        database.delete("Period2", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row in Period2; the table itself remains.
     */
    public void clear() {
        database.delete("Period2", null, null);
    }
}
