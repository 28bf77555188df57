/*
 * Keeps ModelPeriod4 records in the SQLite table "Period4", reached through a SQLiteEvent helper,
 * and tracks which rows have been sent using the SentSuccess flag. open() must run before any
 * other call, because it is the only place the database field is set. insert copies a model into a
 * new row. Every read method runs a query and turns each cursor row into a model through getModel.
 * updateSync and updateReturn move a row between sent (1) and unsent (0), so it moves between the
 * sent and not-sent queries. The read methods discard exceptions and return what they had built so
 * far.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod4;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Each instance owns one helper and one database handle, so calls on one instance share that
 * connection until close().
 */
public class FunctionPeriod4 {
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    public FunctionPeriod4(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException {
        // If this throws, database stays null. Later insert, update and delete calls then fail,
        // and the read methods return empty results.
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close() {
        // Closes through the helper. The database field still holds the closed handle, so open()
        // has to be called again before reuse.
        sqLiteEvent.close();
    }

    public void insert(ModelPeriod4 model) {
        ContentValues values = new ContentValues();
        // Column keys must match the names getModel reads back, letter case included (for example
        // "weeding" against "Weed"). The id and SentDate columns are not written here.
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("UpdateBy", model.getUpdateBy());
        values.put("UpdateDate", model.getUpdateDate());
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("CaneYearId", model.getCaneYearId());
        values.put("Disease", model.getDisease());
        values.put("Insect", model.getInsect());
        values.put("Weed", model.getWeed());
        values.put("weeding", model.getWeeding());
        values.put("weedingMethod", model.getWeedingMethod());
        values.put("reasonsNoWeeding", model.getReasonsNoWeeding());
        values.put("weedingTools", model.getWeedingTools());
        values.put("weedingChemical", model.getWeedingChemical());
        values.put("weedingChemicalRate", model.getWeedingChemicalRate());
        values.put("RepairingCaneStatus", model.getRepairingCaneStatus());
        values.put("EvaluationTonPerRai", model.getEvaluationTonPerRai());
        values.put("EvaluationTotalTon", model.getEvaluationTotalTon());
        values.put("GroupCutting", model.getGroupCutting());
        values.put("CuttingType", model.getCuttingType());
        values.put("WastedSpaceRai", model.getWastedSpaceRai());
        values.put("WastedSpacePercent", model.getWastedSpacePercent());
        values.put("cardingCaneLeaves", model.getCardingCaneLeaves());
        values.put("Suggestion", model.getSuggestion());
        values.put("isSuccess", model.getIsSuccess());
        // The initial sent flag comes from the model. A row inserted with 0 is later picked up by
        // getModelListNotSent and getModelNotSent.
        values.put("SentSuccess", model.getSentSuccess());
        values.put("Image", model.getImage());

        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is
        // dropped here. The caller never learns the id unless it reads the row back.
        database.insert("Period4", null, values);
    }

    public ArrayList<ModelPeriod4> getModelList() {
        Cursor cursor = null;
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        try {
            // Passing null for columns, selection and order returns every column of every row, in
            // whatever order SQLite yields them.
            cursor = database.query("Period4",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                ModelPeriod4 forPeriod4 = getModel(cursor);
                list.add(forPeriod4);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<ModelPeriod4> getModelListByPlantCode(String plantCode) {
        Cursor cursor = null;
        ArrayList<ModelPeriod4> list = new ArrayList();
        try {
            // LIKE with a bound argument matches the whole value. Any % or _ inside plantCode acts
            // as a wildcard rather than a literal character.
            cursor = database.query("Period4",
                    null,
                    "PlantCode LIKE ?"
                    , new String[]{plantCode}
                    , null
                    , null
                    , null);
            while (cursor.moveToNext()) {
                ModelPeriod4 forPeriod4 = getModel(cursor);
                list.add(forPeriod4);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ModelPeriod4 getModelByKeyRef_CaneYearId(String plantKeyRef, String caneYearId) {
        Cursor cursor = null;
        ModelPeriod4 forPeriod4 = new ModelPeriod4();
        try {
            // The LIMIT is added inside the orderBy text, so at most one row comes back: the one
            // with the highest id among rows matching both values.
            cursor = database.query("Period4",
                    null,
                    "KeyRef LIKE ?" +
                    " And " + "CaneYearId LIKE ?",
                    new String[]{plantKeyRef, caneYearId},
                    null,
                    null,
                    "id" + " DESC LIMIT 1");
            // With no match, the caller gets a blank new ModelPeriod4 rather than null. Callers
            // have to check its fields, not test for null.
            if (cursor.getCount() > 0) {
                // The cursor holds at most one row, so the last row is also the only one.
                cursor.moveToLast();
                forPeriod4 = getModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return forPeriod4;
    }

    public ArrayList<ModelPeriod4> getModelListNotSent() {
        Cursor cursor = null;
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        try {
            // Returns every unsent row, whether it was inserted with SentSuccess 0 or reset by
            // updateReturn.
            cursor = database.query("Period4",
                    null,
                    "SentSuccess" + " = 0",
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                ModelPeriod4 forPeriod4 = getModel(cursor);
                list.add(forPeriod4);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the first unsent row in query order, or null when none remain. The sending loop can
     * call this, send the row, then call updateSync until it gets null.
     */
    public ModelPeriod4 getModelNotSent() {
        Cursor cursor = null;
        ModelPeriod4 forPeriod4 = null;
        try {
            cursor = database.query("Period4",
                    null,
                    "SentSuccess" + "=0",
                    null,
                    null,
                    null,
                    null);
            // If the query itself throws, the method returns null. If the throw comes later, from
            // getModel, it returns this blank model instead.
            forPeriod4 = new ModelPeriod4();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                forPeriod4 = getModel(cursor);
            } else {
                // The finally block still closes the cursor after this early return.
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return forPeriod4;
    }

    public ArrayList<ModelPeriod4> getModelListSent(String plantCode) {
        Cursor cursor = null;
        ArrayList<ModelPeriod4> list = new ArrayList<>();
        try {
            // An empty plantCode means no plant filter, so every sent row is returned. A null
            // plantCode throws here, and the caught exception yields an empty list.
            if (plantCode.isEmpty()) {
                cursor = database.query("Period4",
                        null,
                        "SentSuccess" + " = 1",
                        null,
                        null,
                        null,
                        null);
            } else {
                cursor = database.query("Period4",
                        null,
                        "SentSuccess = 1"
                        + " AND " + "PlantCode LIKE ?",
                        new String[]{plantCode},
                        null,
                        null,
                        null);
            }
            while (cursor.moveToNext()) {
                ModelPeriod4 forPeriod4 = getModel(cursor);
                list.add(forPeriod4);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads only the row the cursor currently points at, so callers position it first. If a named
     * column is missing, getColumnIndex gives -1 and the getter throws. Every caller catches that,
     * so a read that hits it returns an empty or partial result.
     */
    private ModelPeriod4 getModel(Cursor cursor) {
        ModelPeriod4 model = new ModelPeriod4();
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
        model.setWeeding(cursor.getString(cursor.getColumnIndex("weeding")));
        model.setWeedingMethod(cursor.getString(cursor.getColumnIndex("weedingMethod")));
        model.setReasonsNoWeeding(cursor.getString(cursor.getColumnIndex("reasonsNoWeeding")));
        model.setWeedingTools(cursor.getString(cursor.getColumnIndex("weedingTools")));
        model.setWeedingChemical(cursor.getString(cursor.getColumnIndex("weedingChemical")));
        model.setWeedingChemicalRate(cursor.getString(cursor.getColumnIndex("weedingChemicalRate")));
        model.setRepairingCaneStatus(cursor.getString(cursor.getColumnIndex("RepairingCaneStatus")));
        model.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        model.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        model.setCardingCaneLeaves(cursor.getString(cursor.getColumnIndex("cardingCaneLeaves")));
        model.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        // Image is read as raw bytes, matching the byte value insert stored.
        model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        // SentDate stays unset until updateSync writes it.
        model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return model;
    }

    /**
     * Marks one row as sent and stamps its date. The long id goes straight into the where clause,
     * so an id of 7 gives "id = 7". An id that matches no row updates nothing and reports nothing.
     */
    public void updateSync(long idForPeriod4, String sentDate) {
        ContentValues values = new ContentValues();
        values.put("SentDate", sentDate);
        values.put("SentSuccess", "1");
        database.update("Period4", values,
                "id" + " = " + idForPeriod4,
                null);
    }

    /**
     * Puts a row back in the unsent queue. SentDate is left as it was, so a returned row can still
     * carry its earlier send date.
     */
    public void updateReturn(long idForPeriod4) {
        ContentValues values = new ContentValues();
        values.put("SentSuccess", "0");
        database.update("Period4", values,
                "id" + " = " + idForPeriod4,
                null);
    }

    /**
     * Deletes the single row with this id. An unknown id deletes nothing.
     */
    public void removeById(long idForPeriod4) {
        database.delete("Period4"
                , "id" + " = " + idForPeriod4
                , null);
    }

    public void clear(){
        // A null where clause deletes every row in Period4, sent or not.
        database.delete("Period4", null, null);
    }
}
