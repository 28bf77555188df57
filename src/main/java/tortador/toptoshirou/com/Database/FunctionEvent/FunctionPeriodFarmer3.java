/*
 * Keeps rows of the PeriodFarmer3 SQLite table in step with ModelPeriodFarmer3 objects. insert
 * flattens a model into ContentValues, and each reader copies a cursor row back into a model one
 * column at a time. All calls share the database field, which stays null until open() fetches a
 * writable database from the SQLiteEvent helper built in the constructor. So open() has to come
 * first, and after close() it has to run again. The SentSuccess column splits rows into not-sent
 * ones, read by the NotSent methods, and sent ones, which updateSync produces and getModelListSent
 * reads. Every reader catches any exception and returns whatever it had built by then.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer3;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Each instance builds its own SQLiteEvent helper in the constructor, so two instances hold
 * separate helpers, and each needs its own open() and close().
 */
public class FunctionPeriodFarmer3 {

    /**
     * Null until open() runs. Called before that, insert, updateSync, removeById and clear throw a
     * NullPointerException. The readers catch it instead and return an empty list, a model with no
     * fields set, or null.
     */
    private SQLiteDatabase database;
    /**
     * Set once in the constructor and never replaced; open() takes the database from it and
     * close() closes through it.
     */
    private SQLiteEvent sqLiteEvent;

    /**
     * Only creates the helper; no database is opened here, so open() must still be called before
     * any read or write.
     */
    public FunctionPeriodFarmer3(Context context)
    {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * A SQLiteException from getWritableDatabase is not caught here and reaches the caller,
     * leaving database unset if this was the first call.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper rather than the field; database keeps its reference afterwards, so
     * open() has to run again before further calls.
     */
    public void close()
    {
        sqLiteEvent.close();
    }

    /**
     * Writes one row from the model, putting every field except id and SentDate, so those two
     * columns take whatever the table supplies for a new row. A column added here must also be
     * added to each reader's mapping to be read back.
     */
    public void insert(ModelPeriodFarmer3 model)
    {
        ContentValues values = new ContentValues();

        values.put("CreateBy",model.getCreateBy());
        values.put("CreateDate",model.getCreateDate());
        values.put("UpdateBy",model.getUpdateBy());
        values.put("UpdateDate",model.getUpdateDate());
        values.put("KeyRef",model.getKeyRef());
        values.put("PlantCode",model.getPlantCode());
        values.put("CaneYearId",model.getCaneYearId());
        values.put("FertilizerMode",model.getFertilizerMode());
        values.put("FertilizerRound",model.getFertilizerRound());
        values.put("AmountFertilizerRound",model.getAmountFertilizerRound());
        values.put("FertilizerRoundDate",model.getFertilizerRoundDate());
        values.put("AmountWatering",model.getAmountWatering());
        values.put("AmountFoliarFertilizer",model.getAmountFoliarFertilizer());
        values.put("GerminationPercent",model.getGerminationPercent());
        values.put("Disease",model.getDisease());
        values.put("Insect",model.getInsect());
        values.put("Watering",model.getWatering());
        values.put("FoliarFertilizer",model.getFoliarFertilizer());
        values.put("InjectableWeed",model.getInjectableWeed());
        values.put("Weed",model.getWeed());
        values.put("EvaluationTonPerRai",model.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon",model.getEvaluationTotalTon());
        values.put("Suggestion",model.getSuggestion());
        values.put("isSuccess",model.getIsSuccess());
        // SentSuccess is stored as the model gives it; only rows stored with 0 are later returned
        // by getModelListNotSent and getModelNotSent.
        values.put("SentSuccess",model.getSentSuccess());
        values.put("Image", model.getImage());

        // SQLiteDatabase.insert returns the new row id or -1 on failure, and that value is
        // dropped, so a caller learns the id only by reading the row back. The null nullColumnHack
        // is never needed because values always holds 26 keys.
        database.insert("PeriodFarmer3", null, values);
    }

    /**
     * Reads every row and column with no filter and no ORDER BY, so list order is whatever SQLite
     * returns. SentSuccess and SentDate are not copied into the models.
     */
    public ArrayList<ModelPeriodFarmer3> getModelList()
    {
        ArrayList<ModelPeriodFarmer3> models = new ArrayList<>();

        // Starts null so the finally block can tell whether a cursor was ever opened; if query
        // throws, there is nothing to close.
        Cursor cursor = null;
        try
        {
            cursor = database.query("PeriodFarmer3",
                    null, null, null, null, null, null);
            // A new cursor sits before the first row, so moveToNext visits each row once and an
            // empty table leaves the list empty.
            while (cursor.moveToNext())
            {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();
                // getColumnIndex returns -1 for a name not in the result, and reading at -1
                // throws, which ends the loop through the catch below. This same mapping is
                // repeated in every reader, so a column change has to be made in each.
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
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
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                // Image comes back as raw bytes, id via getLong, and every other column via
                // getString, whatever type SQLite stored.
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                models.add(model);
            }
        }
        catch (Exception ex)
        {
            // Returning here still runs the finally block, so the cursor is closed on failure too,
            // and the rows mapped before the failure are kept.
            return models;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return models;
    }

    /**
     * Same mapping as getModelList, limited to rows whose PlantCode matches under SQLite LIKE. The
     * bound value may hold % or _ wildcards, and ASCII letters match regardless of case, so "ab"
     * also returns a row coded "AB".
     */
    public ArrayList<ModelPeriodFarmer3> getModelListByPlantCode(String PlantCode)
    {
        ArrayList<ModelPeriodFarmer3> models = new ArrayList<>();

        Cursor cursor = null;
        try
        {
            // PlantCode is bound as a selection argument rather than spliced into the SQL, so
            // quote characters in it are taken literally.
            cursor = database.query("PeriodFarmer3",
                    null,
                    "PlantCode LIKE ?",
                    new String[]{PlantCode}, null, null, null);
            while (cursor.moveToNext())
            {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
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
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                models.add(model);
            }
        }
        catch (Exception ex)
        {
            return models;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return models;
    }

    /**
     * Returns the newest row matching both KeyRef and CaneYearId by LIKE. When nothing matches or
     * the read fails, it returns a model on which no setter has run rather than null, so a miss
     * cannot be detected by a null check.
     */
    public ModelPeriodFarmer3 getModelByKeyRef_CaneYearId(String KeyRef,String CaneYearId)
    {
        ModelPeriodFarmer3 model = new ModelPeriodFarmer3();

        Cursor cursor = null;
        try
        {
            // LIMIT 1 is appended through the orderBy string, so the query yields at most one row:
            // the matching row with the highest id.
            cursor = database.query("PeriodFarmer3",
                    null,
                    "KeyRef LIKE ? And CaneYearId LIKE ?",
                    new String[]{KeyRef, CaneYearId},
                    null,
                    null,
                    "id DESC LIMIT 1");
            // With at most one row in the cursor, moveToLast lands on the same row that
            // moveToFirst would.
            if (cursor.getCount()>0){
                cursor.moveToLast();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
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
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
            }
        }
        catch (Exception ex)
        {
            // The model returned here may be partly filled if a column read failed after some
            // setters had already run.
            return model;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return model;
    }

    /**
     * Returns rows whose SentSuccess equals 0. A NULL SentSuccess compares as unknown and is left
     * out, as is any other value. Mapping and failure handling match getModelList.
     */
    public ArrayList<ModelPeriodFarmer3> getModelListNotSent()
    {
        ArrayList<ModelPeriodFarmer3> models = new ArrayList<>();

        Cursor cursor = null;
        try
        {
            // The column name is concatenated into the selection with a literal 0, so no selection
            // arguments are passed.
            String sentSuccess = "SentSuccess";
            cursor = database.query("PeriodFarmer3",
                    null, sentSuccess + " = 0", null, null, null, null);
            while (cursor.moveToNext())
            {
                ModelPeriodFarmer3 model = new ModelPeriodFarmer3();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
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
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                models.add(model);
            }

        }
        catch (Exception ex)
        {
            return models;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }

        return models;
    }

    /**
     * Returns a single unsent row or null. Unlike getModelByKeyRef_CaneYearId, an empty result
     * gives null, and if the query itself throws, model is still null and null comes back.
     */
    public ModelPeriodFarmer3 getModelNotSent()
    {
        Cursor cursor = null;
        ModelPeriodFarmer3 model = null;
        try
        {

            String sentSuccess = "SentSuccess";
            // There is no ORDER BY, so which unsent row comes first is not fixed by the query; all
            // unsent rows are fetched although only one is read.
            cursor = database.query("PeriodFarmer3",
                    null, sentSuccess + "=0", null, null, null, null);
            // The model is created before the row count is known and set back to null in the else
            // branch when the cursor is empty.
            model =  new ModelPeriodFarmer3();
            // With three unsent rows the count is 3 and only the first is copied; with none, the
            // else branch runs and null is returned.
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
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
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
            }
            else
                model = null;

        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        // Null when no unsent row exists or the query failed, and a partly filled model when a
        // column read failed midway.
        return  model;
    }

    /**
     * Returns sent rows only, optionally narrowed by PlantCode, and is the one reader that also
     * copies SentDate. PlantCode must not be null: isEmpty would throw a NullPointerException
     * inside the try, which is caught, so an empty list comes back.
     */
    public ArrayList<ModelPeriodFarmer3> getModelListSent(String PlantCode)
    {
        ArrayList<ModelPeriodFarmer3> models = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String sentSuccess = "SentSuccess";
            // An empty string means no plant filter, and every row with SentSuccess = 1 is
            // returned.
            if (PlantCode.isEmpty()) {
                cursor = database.query("PeriodFarmer3",
                        null, sentSuccess + " = 1", null, null, null, null);
            }
            else {
                // Adds a bound PlantCode under LIKE rules, so "P01" returns sent rows coded P01 or
                // p01, and a % in the argument acts as a wildcard.
                cursor = database.query("PeriodFarmer3",
                        null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{PlantCode}, null, null, null);
            }

            while (cursor.moveToNext()){
                ModelPeriodFarmer3 model =  new ModelPeriodFarmer3();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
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
                model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                // insert never writes SentDate, so a row inserted already marked sent carries
                // whatever the table gives that column. Rows marked by updateSync carry the date
                // passed there.
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                models.add(model);
            }
        }
        catch (Exception ex)
        {
            return models;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return  models;
    }

    /**
     * Marks one row as sent and records sentDate, storing the string "1" in the SentSuccess column
     * that the readers compare with 1 and 0. An id matching no row changes nothing, and the row
     * count from update is not returned.
     */
    public void updateSync(long id,String sentDate){
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        // The selection is built by appending the numeric id, so no selection arguments are
        // passed.
        database.update("PeriodFarmer3",values,"id = "+id,null);
    }

    /**
     * Deletes the row with this id; an unknown id deletes nothing, raises no error, and the
     * deleted count is not returned.
     */
    public void removeById(long id){
        database.delete("PeriodFarmer3","id = " +id,null);
    }

    public void clear()
    {
        // A null where clause makes delete remove every row, sent or not, while the table itself
        // and its columns remain.
        database.delete("PeriodFarmer3",null,null);
    }
}
