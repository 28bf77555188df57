/*
 * Stores and reads rows of the Period6 table in the SQLite database supplied by SQLiteEvent,
 * mapping each row to and from a ModelPeriod6. A caller constructs the class, calls open to obtain
 * the writable database held in the database field, runs inserts, queries, updates or deletes, and
 * then calls close. Every query builds a fresh ModelPeriod6 per row by copying each column through
 * its setter. The queries differ only in their filter: all rows, by PlantCode, by KeyRef and
 * CaneYearId, or by the SentSuccess flag. updateSync and updateReturn flip that flag, so a row
 * moves between the not-sent and sent queries.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod6;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod6 {

    /**
     * Null until open is called. Every insert, query, update and delete goes through it, so
     * calling any of them before open fails.
     */
    private SQLiteDatabase database;
    /**
     * Created per instance from the given context. open asks it for the writable database and
     * close closes it.
     */
    private SQLiteEvent sqLiteEvent;



    /**
     * Only builds the helper; no database is opened until open runs.
     */
    public FunctionPeriod6(Context context)
    {
        this.sqLiteEvent =  new SQLiteEvent(context);
    }

    /**
     * Must run before any data method. It throws SQLiteException when the database cannot be
     * opened for writing.
     */
    public void open() throws SQLiteException
    {
        database = sqLiteEvent.getWritableDatabase();
    }
    /**
     * Closes through the helper rather than the database field, so the field keeps its old
     * reference; call open again before further use.
     */
    public void close()
    {
        sqLiteEvent.close();
    }

    /**
     * Copies the model's fields into column values and adds one row. The id column is not put, and
     * SentDate is not written here; in this class only updateSync sets it. The row id or failure
     * result returned by SQLiteDatabase.insert is discarded, so callers cannot tell whether the
     * row was stored.
     */
    public void insert(ModelPeriod6 modelPeriod6)
    {
        ContentValues values = new ContentValues();
        values.put( "CreateBy", modelPeriod6.getCreateBy());
        values.put("CreateDate", modelPeriod6.getCreateDate());
        values.put("UpdateBy", modelPeriod6.getUpdateBy());
        values.put("UpdateDate", modelPeriod6.getUpdateDate());
        values.put("KeyRef", modelPeriod6.getKeyRef());
        values.put("PlantCode", modelPeriod6.getPlantCode());
        values.put("CaneYearId", modelPeriod6.getCaneYearId());
        values.put("Disease", modelPeriod6.getDisease());
        values.put("Insect", modelPeriod6.getInsect());
        values.put("Weed", modelPeriod6.getWeed());
        values.put("EvaluationTonPerRai", modelPeriod6.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", modelPeriod6.getEvaluationTotalTon());
        values.put("GroupCutting", modelPeriod6.getGroupCutting());
        values.put("CuttingType", modelPeriod6.getCuttingType());
        values.put("WastedSpaceRai", modelPeriod6.getWastedSpaceRai());
        values.put("WastedSpacePercent", modelPeriod6.getWastedSpacePercent());
        values.put("Suggestion", modelPeriod6.getSuggestion());
        values.put("isSuccess", modelPeriod6.getIsSuccess());
        values.put("SentSuccess", modelPeriod6.getSentSuccess());

        // Image is put as the model's value, and every reader in this class loads it back with
        // getBlob.
        values.put("Image", modelPeriod6.getImage());

        database.insert("Period6" ,null,values);
    }

    /**
     * Returns every Period6 row in the order SQLite yields them, with no filter or sort. Each row
     * becomes a new ModelPeriod6, and an empty table gives an empty list.
     */
    public ArrayList<ModelPeriod6> getModelList()  {
        ArrayList<ModelPeriod6> modelList = new ArrayList<ModelPeriod6>();
        Cursor cursor = null;
        try
        {
            // Null columns, selection and ordering arguments mean all columns of all rows.
            cursor = database.query("Period6",null, null, null,null,null,null);
            // moveToNext starts before the first row, so the loop visits each row once and stops
            // after the last.
            while (cursor.moveToNext())
            {
                ModelPeriod6 modelPeriod6 = new ModelPeriod6();
                // Columns are looked up by name on each row, so their order in the table does not
                // matter. id is read as a long, Image as a blob and the rest as strings, including
                // SentDate, which insert never writes.
                modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                modelPeriod6.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                modelPeriod6.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                modelPeriod6.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));

                modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                // Each row gets its own model object, so list entries share no state.
                modelList.add(modelPeriod6);
            }
        }
        catch (Exception e)
        {

        }
        finally {
            cursor.close();
        }

        // The catch above swallows any exception, so the list holds only the rows mapped before it
        // occurred.
        return modelList;
    }public ArrayList<ModelPeriod6> getModelListByPlantCode(String plantCode)  {
        ArrayList<ModelPeriod6> modelList = new ArrayList<ModelPeriod6>();
        Cursor cursor = null;
        try
        {
            // LIKE with a bound argument and no wildcards acts as equality, except that SQLite
            // compares ASCII letters case-insensitively and any % or _ in plantCode works as a
            // wildcard. A null plantCode becomes the text "null" through String.valueOf.
            cursor = database.query("Period6",null,"PlantCode LIKE ?", new String[]{String.valueOf(plantCode)},null,null,null);
            while (cursor.moveToNext())
            {
                ModelPeriod6 modelPeriod6 = new ModelPeriod6();
                modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                modelPeriod6.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                modelPeriod6.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                modelPeriod6.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));

                modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                modelList.add(modelPeriod6);
            }
        }
        catch (Exception e)
        {

        }
        finally {
            cursor.close();
        }

        return modelList;
    }
    /**
     * Returns the newest row, meaning the one with the highest id, that matches both keyRef and
     * caneYearId under the same LIKE rules. When nothing matches, it returns a new, unfilled
     * ModelPeriod6 rather than null, so callers must inspect its fields to tell the two cases
     * apart.
     */
    public ModelPeriod6 getModelByKeyRef_CaneYearId(String keyRef,String caneYearId)  {
        ModelPeriod6 modelPeriod6 = new ModelPeriod6();
        Cursor cursor = null;
        try
        {
            // The LIMIT is appended to the ORDER BY text because this query overload has no
            // separate limit argument. With id DESC, the single row kept has the largest id. For
            // example, if ids 4 and 9 both match, only row 9 is returned.
            cursor = database.query("Period6",null, "KeyRef LIKE ? And CaneYearId LIKE ?",
                    new String[]{String.valueOf(keyRef), String.valueOf(caneYearId)},null,null, "id" +" DESC LIMIT 1");
            // The count is checked first because reading columns from an empty cursor throws.
            if(cursor.getCount() > 0)
            {
                // The cursor holds at most one row, so moveToLast lands on the same row
                // moveToFirst would.
                cursor.moveToLast();
                modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                modelPeriod6.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                modelPeriod6.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                modelPeriod6.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));

                modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

            }

        }
        catch (Exception e)
        {

        }
        finally {
            cursor.close();
        }

        return modelPeriod6;
    }
    /**
     * Lists rows whose SentSuccess equals 0, the not-sent state that updateReturn restores and
     * updateSync clears.
     */
    public ArrayList<ModelPeriod6> getModelListNotSent()  {
        ArrayList<ModelPeriod6> modelList = new ArrayList<ModelPeriod6>();
        Cursor cursor = null;
        try
        {
            // The 0 is concatenated into the clause text, giving SentSuccess = 0, so no selection
            // arguments are passed.
            cursor = database.query("Period6",null, "SentSuccess" + " = "+ 0 , null,null,null,null);
            while (cursor.moveToNext())
            {
                ModelPeriod6 modelPeriod6 = new ModelPeriod6();
                modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                modelPeriod6.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                modelPeriod6.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                modelPeriod6.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));

                modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                modelList.add(modelPeriod6);
            }
        }
        catch (Exception e)
        {

        }
        finally {
            cursor.close();
        }

        return modelList;
    }
    /**
     * Returns the first not-sent row as the query yields it, with no ordering, or null when there
     * is none. Unlike getModelByKeyRef_CaneYearId, the empty case gives null, so null signals that
     * no row is pending.
     */
    public ModelPeriod6 getModelNotSent()  {
        ModelPeriod6 modelPeriod6 = null;
        Cursor cursor = null;
        try
        {
            cursor = database.query("Period6",null,
                    "SentSuccess" + "="+ 0 , null,null,null,null);
            // The model is created before the count check and replaced by null when the cursor is
            // empty. If an exception occurs mid-mapping, the partly filled model is returned.
            modelPeriod6 = new ModelPeriod6();
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                modelPeriod6.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                modelPeriod6.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                modelPeriod6.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));

                modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
            }
            else
            {
                modelPeriod6 = null;
            }

        }
        catch (Exception e)
        {

        }
        finally {
            // The guard is needed because cursor stays null when the query itself throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return modelPeriod6;
    }public ArrayList<ModelPeriod6> getModelListSent(String plantCode)  {
        ArrayList<ModelPeriod6> modelList = new ArrayList<ModelPeriod6>();
        Cursor cursor = null;
        try
        {
            // An empty plantCode means no plant filter, so every sent row is returned; otherwise
            // the same LIKE match as getModelListByPlantCode applies. For example, "" returns sent
            // rows for all plants, while "P01" returns only sent rows whose PlantCode matches P01.
            if(plantCode.isEmpty())
            {
                cursor = database.query("Period6",null, "SentSuccess" + " = " +1, null,null,null,null);
            }
            else
            {
                cursor = database.query("Period6",null, "SentSuccess" + " = " +1 + " AND PlantCode LIKE ?", new String[]{plantCode},null,null,null);
            }

            while (cursor.moveToNext())
            {
                ModelPeriod6 modelPeriod6 = new ModelPeriod6();
                modelPeriod6.setId(cursor.getLong(cursor.getColumnIndex("id")));
                modelPeriod6.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                modelPeriod6.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                modelPeriod6.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                modelPeriod6.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                modelPeriod6.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                modelPeriod6.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                modelPeriod6.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                modelPeriod6.setDisease(cursor.getString(cursor.getColumnIndex("Disease")));
                modelPeriod6.setInsect(cursor.getString(cursor.getColumnIndex("Insect")));
                modelPeriod6.setGroupCutting(cursor.getString(cursor.getColumnIndex("GroupCutting")));
                modelPeriod6.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
                modelPeriod6.setWastedSpaceRai(cursor.getString(cursor.getColumnIndex("WastedSpaceRai")));
                modelPeriod6.setWastedSpacePercent(cursor.getString(cursor.getColumnIndex("WastedSpacePercent")));
                modelPeriod6.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                modelPeriod6.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                modelPeriod6.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));

                modelPeriod6.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                modelPeriod6.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                modelPeriod6.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                modelPeriod6.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelPeriod6.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                modelList.add(modelPeriod6);
            }
        }
        catch (Exception e)
        {

        }
        finally {
            cursor.close();
        }

        return modelList;
    }

    /**
     * Marks one row as sent by storing syncDate in SentDate and setting SentSuccess to "1", which
     * moves the row from the not-sent queries into getModelListSent. The id is concatenated into
     * the where clause, and a reff that matches no row updates nothing.
     */
    public void updateSync(long reff ,String syncDate)
    {
        ContentValues values = new ContentValues();
        values.put("SentDate",syncDate);
        values.put("SentSuccess","1");
        database.update("Period6" ,values,"id" +" = "+ reff,null);
    }
    /**
     * Reverses updateSync's flag so the not-sent queries return the row again. SentDate keeps its
     * previous value.
     */
    public void updateReturn(long id)
    {
        ContentValues values = new ContentValues();
        values.put("SentSuccess","0");
        database.update("Period6" ,values,"id" +" = "+ id,null);
    }
    /**
     * Deletes the row with this id; nothing happens when no row matches.
     */
    public void removeById(long id)
    {
        database.delete("Period6" ,"id" +" = "+ id,null);
    }
    /**
     * A null where clause deletes every row in Period6, but the table itself remains.
     */
    public void clear()
    {
        database.delete("Period6" ,null,null);
    }

}
