/*
 * Stores and loads rows of the Period3 table through SQLiteEvent, converting between rows and
 * ModelPeriod3 objects. It follows the same sequence as FunctionPeriod2: construct, call open()
 * for the writable database, run inserts, queries, updates or deletes, then call close(). Its
 * column set differs from Period2: it adds caneVarietiesTon and has no RepairingCane. Each query
 * maps rows through the private getModel, catches any exception and closes its cursor in finally.
 * SentSuccess holds the upload state: the filters compare it with 0 or 1, and updateReturn and
 * updateSync write "0" or "1".
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod3;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod3 {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Closing this helper in close() also closes the database held in the field above, so open()
     * must be called again before further use.
     */
    private SQLiteEvent sqLiteEvent;
    public FunctionPeriod3(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * Propagates SQLiteException when no writable database can be obtained; no other method here
     * works until this succeeds.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();

    }

    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Builds one ContentValues from the model, keyed by the Period3 column names that getModel
     * uses, and inserts it as a new row. Neither id nor SentDate is supplied: id is read back
     * through getModel, and SentDate is set only by updateSync.
     */
    public void insert(ModelPeriod3 modelPeriod3){
        ContentValues content = new ContentValues();
        content.put("CreateBy", modelPeriod3.getCreateBy());
        content.put("CreateDate", modelPeriod3.getCreateDate());
        content.put("UpdateBy", modelPeriod3.getUpdateBy());
        content.put("UpdateDate", modelPeriod3.getUpdateDate());
        content.put("KeyRef", modelPeriod3.getKeyRef());

        content.put("PlantCode", modelPeriod3.getPlantCode());
        content.put("CaneYearId", modelPeriod3.getCaneYearId());
        content.put("FertilizerMode", modelPeriod3.getFertilizerMode());
        content.put("fertilizerType", modelPeriod3.getFertilizerType());
        content.put("FertilizerRound", modelPeriod3.getFertilizerRound());

        content.put("AmountFertilizerRound", modelPeriod3.getAmountFertilizerRound());
        content.put("FertilizerRoundDate", modelPeriod3.getFertilizerRoundDate());
        content.put("AmountWatering", modelPeriod3.getAmountWatering());
        content.put("AmountFoliarFertilizer", modelPeriod3.getAmountFoliarFertilizer());
        content.put("GerminationPercent", modelPeriod3.getGerminationPercent());

        content.put("Disease", modelPeriod3.getDisease());
        content.put("Insect", modelPeriod3.getInsect());
        content.put("Watering", modelPeriod3.getWatering());
        content.put("FoliarFertilizer", modelPeriod3.getFoliarFertilizer());
        content.put("InjectableWeed", modelPeriod3.getInjectableWeed());

        content.put("Weed", modelPeriod3.getWeed());
        content.put("weeding", modelPeriod3.getWeeding());
        content.put("weedingMethod", modelPeriod3.getWeedingMethod());
        content.put("reasonsNoWeeding", modelPeriod3.getReasonsNoWeeding());

        content.put("weedingTools", modelPeriod3.getWeedingTools());
        content.put("weedingChemical", modelPeriod3.getWeedingChemical());
        content.put("weedingChemicalRate", modelPeriod3.getWeedingChemicalRate());

        // caneVarietiesTon exists only in this table's mapping; its key must match the one read
        // back in getModel.
        content.put("caneVarietiesTon", modelPeriod3.getCaneVarietiesTon());
        content.put("EvaluationTonPerRai", modelPeriod3.getEvaluationTonPerRai());
        content.put("EvaluationTotalTon", modelPeriod3.getEvaluationTotalTon());
        content.put("Suggestion", modelPeriod3.getSuggestion());
        // SentSuccess, not isSuccess, is the column that the sent and not-sent queries filter on.
        content.put("isSuccess", modelPeriod3.getIsSuccess());
        content.put("SentSuccess", modelPeriod3.getSentSuccess());
        content.put("Image", modelPeriod3.getImage());



        database.insert("Period3", null, content);
    }



    /**
     * All-null query arguments select every column of every row with no ORDER BY, so no particular
     * order is guaranteed. If an exception occurs, the rows mapped before it are returned.
     */
    public ArrayList<ModelPeriod3> getModelList() {
        ArrayList<ModelPeriod3> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, null, null, null, null, null);
            // An empty table leaves moveToNext false on the first call, giving an empty list.
            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
                models.add(model);
            }
        } catch (Exception ex) {

        } finally {
            // The cursor is null when query threw before assigning it, so closing is skipped then.
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    /**
     * Uses LIKE, so % and _ in plantCode act as wildcards and ASCII case is ignored; "p%" matches
     * both "P10" and "p22".
     */
    public ArrayList<ModelPeriod3> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod3> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null,  "PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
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
     * Returns the matching row with the highest id: LIMIT 1 rides inside the order-by string after
     * "id DESC". If ids 4 and 9 match, only row 9 is read. On no match or an error, the caller
     * gets the empty ModelPeriod3 created at the start rather than null.
     */
    public ModelPeriod3 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod3 exportPeriod1 = new ModelPeriod3();

        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{keyRef, caneYearId}, null, null, "id DESC LIMIT 1");

            if (cursor.getCount() > 0) {
                // The cursor holds at most one row, so moving to the last row also reaches the
                // first.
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
     * Returns every row still flagged 0, whether never synced or reset by updateReturn.
     */
    public ArrayList<ModelPeriod3> getModelListNotSent() {
        ArrayList<ModelPeriod3> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, "SentSuccess = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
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

    public ModelPeriod3 getModelNotSent() {
        ModelPeriod3 exportPeriod1 = null;
        Cursor cursor = null;
        try {
            cursor = database.query("Period3", null, "SentSuccess=0", null, null, null, null);
            exportPeriod1 = new ModelPeriod3();

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                exportPeriod1 = getModel(cursor);
            } else {
                // The cursor is still closed in finally before this null reaches the caller.
                return null;
            }

        } catch (Exception ex) {
            // exportPeriod1 is null or an empty model here, depending on whether the exception
            // came before or after it was assigned.
            return exportPeriod1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exportPeriod1;
    }

    /**
     * With an empty plantCode every row flagged 1 is returned. Otherwise only sent rows whose
     * PlantCode matches the LIKE pattern are returned. A null plantCode makes isEmpty throw, the
     * catch absorbs it, and the list comes back empty.
     */
    public ArrayList<ModelPeriod3> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod3> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            if(plantCode.isEmpty()){
                cursor = database.query("Period3", null, "SentSuccess = 1", null, null, null, null);
            } else{
                cursor = database.query("Period3", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }

            while (cursor.moveToNext()) {
                ModelPeriod3 model = getModel(cursor);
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
     * Reads the current row into a fresh ModelPeriod3, finding each column by name, so the result
     * needs every listed column, which the all-column queries above supply. id is read as a long
     * and Image as a blob; all other fields are strings, null where the column holds NULL.
     */
    private ModelPeriod3 getModel(Cursor cursor) {
        ModelPeriod3 model = new ModelPeriod3();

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

        model.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
        model.setInjectableWeed(cursor.getString(cursor.getColumnIndex("InjectableWeed")));

        model.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
        model.setWeeding(cursor.getString(cursor.getColumnIndex("weeding")));
        model.setWeedingMethod(cursor.getString(cursor.getColumnIndex("weedingMethod")));
        model.setReasonsNoWeeding(cursor.getString(cursor.getColumnIndex("reasonsNoWeeding")));
        model.setWeedingTools(cursor.getString(cursor.getColumnIndex("weedingTools")));
        model.setWeedingChemical(cursor.getString(cursor.getColumnIndex("weedingChemical")));
        model.setWeedingChemicalRate(cursor.getString(cursor.getColumnIndex("weedingChemicalRate")));

        model.setCaneVarietiesTon(cursor.getString(cursor.getColumnIndex("caneVarietiesTon")));
        model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        // SentDate is never written by insert; it gets a value only once updateSync runs for the
        // row.
        model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

        return model;
    }

    /**
     * Records a successful upload by writing sentDate and setting SentSuccess to "1" for one row.
     * The long id forms a numeric clause such as "id = 15", and a missing id changes nothing.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues content = new ContentValues();
        content.put("SentDate", sentDate);
        content.put("SentSuccess", "1");
        database.update("Period3", content, "id = " + id, null);
    }

    /**
     * Clears the sent flag to "0" so the row shows up in the not-sent queries again; SentDate
     * keeps its last value.
     */
    public void updateReturn(long id) {
        ContentValues content = new ContentValues();
        content.put("SentSuccess", "0");
        database.update("Period3", content, "id = " + id, null);
    }

    /**
     * Removes the single row with this id; an id with no row deletes nothing.
     */
    public void removeById(long id) {
        database.delete("Period3", "id = " + id, null);
    }

    /**
     * Passing a null where clause removes all rows of Period3 while keeping the table.
     */
    public void clear() {
        database.delete("Period3", null, null);
    }
}
