/*
 * Stores and reads rows of the ProjectPlant table in a local SQLite database, mapping each row to
 * and from a ModelProjectPlant whose fields are carried as strings. A caller builds the object
 * with a Context, calls open to get a writable database, runs inserts, updates, queries or
 * deletes, and then calls close. Every data method goes through the database field that open sets.
 * The SentSuccess column drives a send cycle: pending rows are read with getModelNotSent or
 * getModelListNotSent, marked with updateSync, set back to pending with updateReturn, and listed
 * with getModelListSent. The read methods swallow exceptions and return whatever they had built
 * before the failure.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelProjectPlant;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Data-access wrapper whose only state is the helper and the database handle it hands out. No rows
 * are cached, so each read method queries the table again.
 */
public class FunctionProjectPlant {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Helper created once per instance. It is the source of the database handle in open, and
     * closing it also closes that handle.
     */
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the helper. The database field stays null until open is called, so any data
     * method called before open has no handle to use.
     */
    public FunctionProjectPlant(Context context) {
        sqLiteEvent = new SQLiteEvent(context);

    }

    /**
     * getWritableDatabase may create or upgrade the schema through the helper on first use. It can
     * throw SQLiteException, which this method passes on to the caller unchanged.
     */
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * The database field keeps pointing at the closed handle after this call. Call open again
     * before using any data method.
     */
    public void close() {
        sqLiteEvent.close();
    }

    /**
     * Writes one new row from the model. id, UpdateBy, UpdateDate and SentDate are not put, so
     * they take whatever the table defines for missing columns. The caller must set SentSuccess
     * itself, because the pending and sent queries depend on it.
     */
    public void insert(ModelProjectPlant model) {
        ContentValues values = new ContentValues();
        values.put("CreateBy", model.getCreateBy());
        values.put("CreateDate", model.getCreateDate());
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("CaneYearId",model.getCaneYearId());
        values.put("IsProFertilizerRound1",model.getIsProFertilizerRound1());
        values.put("IsProFertilizerRound2",model.getIsProFertilizerRound2());
        values.put("IsProFertilizerRound3",model.getIsProFertilizerRound3());
        values.put("IsProNaturalFertilizer",model.getIsProNaturalFertilizer());
        values.put("IsProDolomite",model.getIsProDolomite());
        values.put("IsProWatering",model.getIsProWatering());
        values.put("IsProInjectableContraceptive",model.getIsProInjectableContraceptive());
        values.put("IsProFoliarFertilizer",model.getIsProFoliarFertilizer());
        values.put("AmountProFertilizerRound1",model.getAmountProFertilizerRound1());
        values.put("AmountProFertilizerRound2",model.getAmountProFertilizerRound2());
        values.put("AmountProFertilizerRound3",model.getAmountProFertilizerRound3());
        values.put("AmountProNaturalFertilizer",model.getAmountProNaturalFertilizer());
        values.put("AmountProDolomite",model.getAmountProDolomite());
        values.put("AmountProWatering",model.getAmountProWatering());
        values.put("ProInjectableContraceptive",model.getProInjectableContraceptive());
        values.put("AmountProFoliarFertilizer",model.getAmountProFoliarFertilizer());
        values.put("isSuccess", model.getIsSuccess());
        values.put("SentSuccess", model.getSentSuccess());
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. The return
        // value is ignored here, so a failed insert goes unnoticed by the caller.
        database.insert("ProjectPlant", null, values);
    }

    /**
     * Rewrites KeyRef, PlantCode and SentSuccess on every row whose current KeyRef matches the
     * keyRef argument. The new KeyRef comes from the model. For example, rows with KeyRef "A1"
     * become "B7" when model.getKeyRef() returns "B7". Other columns are left untouched.
     */
    public void updateRefKey(ModelProjectPlant model, String keyRef) {
        ContentValues values = new ContentValues();
        values.put("KeyRef", model.getKeyRef());
        values.put("PlantCode", model.getPlantCode());
        values.put("SentSuccess", model.getSentSuccess());
        // LIKE in SQLite treats % and _ in keyRef as wildcards and compares ASCII letters without
        // regard to case. A null keyRef becomes the four-letter text "null" through
        // String.valueOf.
        database.update("ProjectPlant", values, "KeyRef LIKE ?", new String[]{String.valueOf(keyRef)});

    }

    /**
     * Sets PlantCode on the single row with the given numeric id. The other columns are left as
     * they are.
     */
    public void updatePlantCode(String plantcode ,long id) {
        ContentValues values = new ContentValues();
        values.put("PlantCode", plantcode);
        // The id is written into the SQL as quoted text. LIKE without wildcards then matches the
        // row whose id reads the same; for example, id 42 gives the clause id LIKE '42'.
        database.update("ProjectPlant", values, "id LIKE '" + id + "'", null);
    }

    /**
     * Returns every row in the table, one new model per row. An empty table gives an empty list,
     * never null.
     */
    public ArrayList<ModelProjectPlant> getModelList() {
        ArrayList<ModelProjectPlant> listModel = new ArrayList<ModelProjectPlant>();

        Cursor cursor = null;
        try {


            // A null column list means all columns are returned. With no ORDER BY, the row order
            // is whatever SQLite produces.
            cursor = database.query("ProjectPlant",
                    null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                ModelProjectPlant model = new ModelProjectPlant();
                // getColumnIndex returns -1 when a column is absent, and reading index -1 throws.
                // The catch below then ends the loop, so the list keeps only the rows mapped
                // before that point.
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setIsProFertilizerRound1(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound1")));
                model.setIsProFertilizerRound2(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound2")));
                model.setIsProFertilizerRound3(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound3")));
                model.setIsProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("IsProNaturalFertilizer")));
                model.setIsProDolomite(cursor.getString(cursor.getColumnIndex("IsProDolomite")));
                model.setIsProWatering(cursor.getString(cursor.getColumnIndex("IsProWatering")));
                model.setIsProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("IsProInjectableContraceptive")));
                model.setIsProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("IsProFoliarFertilizer")));
                model.setAmountProFertilizerRound1(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound1")));
                model.setAmountProFertilizerRound2(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound2")));
                model.setAmountProFertilizerRound3(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound3")));
                model.setAmountProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountProNaturalFertilizer")));
                model.setAmountProDolomite(cursor.getString(cursor.getColumnIndex("AmountProDolomite")));
                model.setAmountProWatering(cursor.getString(cursor.getColumnIndex("AmountProWatering")));
                model.setProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("ProInjectableContraceptive")));
                model.setAmountProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountProFoliarFertilizer")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                listModel.add(model);
            }
        } catch (Exception exx) {

        } finally {
            // Closes the cursor on both the normal path and the exception path, releasing its
            // window before the list is returned.
            cursor.close();
        }
        // The list is filled only from the cursor, so it never shares state with this object.
        return listModel;
    }

    /**
     * Same mapping as getModelList, limited to rows whose PlantCode matches the argument with
     * LIKE. For example, "P%" returns every code that starts with P, case-insensitively for ASCII.
     */
    public ArrayList<ModelProjectPlant> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelProjectPlant> listModel = new ArrayList<ModelProjectPlant>();

        Cursor cursor = null;
        try {


            // The argument is bound as a parameter, so quotes inside plantCode do not break the
            // clause. A null argument becomes the text "null".
            cursor = database.query("ProjectPlant",
                    null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);

            while (cursor.moveToNext()) {
                ModelProjectPlant model = new ModelProjectPlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setIsProFertilizerRound1(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound1")));
                model.setIsProFertilizerRound2(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound2")));
                model.setIsProFertilizerRound3(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound3")));
                model.setIsProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("IsProNaturalFertilizer")));
                model.setIsProDolomite(cursor.getString(cursor.getColumnIndex("IsProDolomite")));
                model.setIsProWatering(cursor.getString(cursor.getColumnIndex("IsProWatering")));
                model.setIsProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("IsProInjectableContraceptive")));
                model.setIsProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("IsProFoliarFertilizer")));
                model.setAmountProFertilizerRound1(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound1")));
                model.setAmountProFertilizerRound2(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound2")));
                model.setAmountProFertilizerRound3(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound3")));
                model.setAmountProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountProNaturalFertilizer")));
                model.setAmountProDolomite(cursor.getString(cursor.getColumnIndex("AmountProDolomite")));
                model.setAmountProWatering(cursor.getString(cursor.getColumnIndex("AmountProWatering")));
                model.setProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("ProInjectableContraceptive")));
                model.setAmountProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountProFoliarFertilizer")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                listModel.add(model);
            }
        } catch (Exception exx) {

        } finally {
            cursor.close();
        }
        return listModel;
    }

    /**
     * Looks up a row by KeyRef and CaneYearId, both matched with LIKE and combined with AND. The
     * result is always a model object. If nothing matches, the model is returned just as its
     * constructor left it, so callers must check its fields rather than test for null.
     */
    public ModelProjectPlant getModelByKeyRef_CaneYearId(String rsCode,String CaneYearId) {
        ModelProjectPlant model = new ModelProjectPlant();

        Cursor cursor = null;
        try {


            cursor = database.query("ProjectPlant",
                    null, "KeyRef LIKE ? And CaneYearId LIKE ?",
                    new String[]{String.valueOf(rsCode), String.valueOf(CaneYearId)}, null, null, null);

            // Every matching row is written into the same model, so when several rows match, the
            // fields of the last row read are the ones returned.
            while (cursor.moveToNext()) {

                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setIsProFertilizerRound1(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound1")));
                model.setIsProFertilizerRound2(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound2")));
                model.setIsProFertilizerRound3(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound3")));
                model.setIsProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("IsProNaturalFertilizer")));
                model.setIsProDolomite(cursor.getString(cursor.getColumnIndex("IsProDolomite")));
                model.setIsProWatering(cursor.getString(cursor.getColumnIndex("IsProWatering")));
                model.setIsProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("IsProInjectableContraceptive")));
                model.setIsProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("IsProFoliarFertilizer")));
                model.setAmountProFertilizerRound1(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound1")));
                model.setAmountProFertilizerRound2(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound2")));
                model.setAmountProFertilizerRound3(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound3")));
                model.setAmountProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountProNaturalFertilizer")));
                model.setAmountProDolomite(cursor.getString(cursor.getColumnIndex("AmountProDolomite")));
                model.setAmountProWatering(cursor.getString(cursor.getColumnIndex("AmountProWatering")));
                model.setProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("ProInjectableContraceptive")));
                model.setAmountProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountProFoliarFertilizer")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
            }
        } catch (Exception exx) {

        } finally {
            cursor.close();
        }
        // Returns the model even if reading stopped partway because of an exception. In that case
        // some fields come from the row and the rest keep their constructed values.
        return model;
    }

    /**
     * Returns every row whose SentSuccess equals 0, in the same shape as getModelList. These are
     * the rows still waiting to be sent, and updateSync removes a row from this set.
     */
    public ArrayList<ModelProjectPlant> getModelListNotSent() {
        ArrayList<ModelProjectPlant> listModel = new ArrayList<ModelProjectPlant>();

        Cursor cursor = null;
        try {


            // The clause is built as SentSuccess = 0, with the literal written into the SQL. No
            // arguments are bound.
            cursor = database.query("ProjectPlant",
                    null, "SentSuccess" + " = "+ 0, null, null, null, null);

            while (cursor.moveToNext()) {
                ModelProjectPlant model = new ModelProjectPlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setIsProFertilizerRound1(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound1")));
                model.setIsProFertilizerRound2(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound2")));
                model.setIsProFertilizerRound3(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound3")));
                model.setIsProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("IsProNaturalFertilizer")));
                model.setIsProDolomite(cursor.getString(cursor.getColumnIndex("IsProDolomite")));
                model.setIsProWatering(cursor.getString(cursor.getColumnIndex("IsProWatering")));
                model.setIsProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("IsProInjectableContraceptive")));
                model.setIsProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("IsProFoliarFertilizer")));
                model.setAmountProFertilizerRound1(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound1")));
                model.setAmountProFertilizerRound2(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound2")));
                model.setAmountProFertilizerRound3(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound3")));
                model.setAmountProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountProNaturalFertilizer")));
                model.setAmountProDolomite(cursor.getString(cursor.getColumnIndex("AmountProDolomite")));
                model.setAmountProWatering(cursor.getString(cursor.getColumnIndex("AmountProWatering")));
                model.setProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("ProInjectableContraceptive")));
                model.setAmountProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountProFoliarFertilizer")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                listModel.add(model);
            }
        } catch (Exception exx) {

        } finally {
            cursor.close();
        }
        return listModel;
    }

    /**
     * Returns the first pending row (SentSuccess = 0), or null when there is none. Calling it
     * repeatedly while updating each returned row with updateSync walks through the pending rows
     * one at a time.
     */
    public ModelProjectPlant getModelNotSent() {
        ModelProjectPlant model = null;
        Cursor c = null;
        try {
            // No ORDER BY is given, so which pending row counts as first is whatever SQLite
            // returns first.
            c = database.query("ProjectPlant", null, "SentSuccess" + "=0", null, null, null, null);
            // The model is created after the query runs. If the query throws, model stays null and
            // null is returned. If a column read throws later, a partly filled model is returned.
            model = new ModelProjectPlant();
            // An empty result returns null here. The finally block still runs first and closes the
            // cursor.
            if (c.getCount() <= 0) {

                return null;
            } else {
                // Moves to the first row only. Any further pending rows are left for later calls.
                c.moveToFirst();
                {

                    model.setId(c.getLong(c.getColumnIndex("id")));
                    model.setCreateBy(c.getString(c.getColumnIndex("CreateBy")));
                    model.setCreateDate(c.getString(c.getColumnIndex("CreateDate")));
                    model.setUpdateBy(c.getString(c.getColumnIndex("UpdateBy")));
                    model.setUpdateDate(c.getString(c.getColumnIndex("UpdateDate")));
                    model.setKeyRef(c.getString(c.getColumnIndex("KeyRef")));
                    model.setPlantCode(c.getString(c.getColumnIndex("PlantCode")));
                    model.setCaneYearId(c.getString(c.getColumnIndex("CaneYearId")));
                    model.setIsProFertilizerRound1(c.getString(c.getColumnIndex("IsProFertilizerRound1")));
                    model.setIsProFertilizerRound2(c.getString(c.getColumnIndex("IsProFertilizerRound2")));
                    model.setIsProFertilizerRound3(c.getString(c.getColumnIndex("IsProFertilizerRound3")));
                    model.setIsProNaturalFertilizer(c.getString(c.getColumnIndex("IsProNaturalFertilizer")));
                    model.setIsProDolomite(c.getString(c.getColumnIndex("IsProDolomite")));
                    model.setIsProWatering(c.getString(c.getColumnIndex("IsProWatering")));
                    model.setIsProInjectableContraceptive(c.getString(c.getColumnIndex("IsProInjectableContraceptive")));
                    model.setIsProFoliarFertilizer(c.getString(c.getColumnIndex("IsProFoliarFertilizer")));
                    model.setAmountProFertilizerRound1(c.getString(c.getColumnIndex("AmountProFertilizerRound1")));
                    model.setAmountProFertilizerRound2(c.getString(c.getColumnIndex("AmountProFertilizerRound2")));
                    model.setAmountProFertilizerRound3(c.getString(c.getColumnIndex("AmountProFertilizerRound3")));
                    model.setAmountProNaturalFertilizer(c.getString(c.getColumnIndex("AmountProNaturalFertilizer")));
                    model.setAmountProDolomite(c.getString(c.getColumnIndex("AmountProDolomite")));
                    model.setAmountProWatering(c.getString(c.getColumnIndex("AmountProWatering")));
                    model.setProInjectableContraceptive(c.getString(c.getColumnIndex("ProInjectableContraceptive")));
                    model.setAmountProFoliarFertilizer(c.getString(c.getColumnIndex("AmountProFoliarFertilizer")));
                    model.setIsSuccess(c.getString(c.getColumnIndex("isSuccess")));
                    model.setSentDate(c.getString(c.getColumnIndex("SentDate")));
                    model.setSentSuccess(c.getString(c.getColumnIndex("SentSuccess")));

                }
            }
        } catch (Exception e) {
        } finally {
            // Unlike the list methods, this checks for null before closing, because the cursor is
            // null when the query itself threw.
            if (c != null) {
                c.close();
            }
        }
        // On success this is the filled model. After a read failure it is the partly filled one.
        return model;

    }

    /**
     * Lists rows already marked as sent (SentSuccess = 1). An empty code lists every sent row. Any
     * other code also requires PlantCode to match it with LIKE, so "%" matches any non-null
     * PlantCode and "P_" matches two-character codes starting with P or p.
     */
    public ArrayList<ModelProjectPlant> getModelListSent(String code) {
        ArrayList<ModelProjectPlant> listModel = new ArrayList<ModelProjectPlant>();

        Cursor cursor = null;
        try {

            // Picks the unfiltered query for an empty string only. A blank string of spaces is not
            // empty and goes to the LIKE branch.
            if (code.isEmpty()) {
                cursor = database.query("ProjectPlant",
                        null, "SentSuccess" + " = " + 1, null, null, null, null);
            } else {
                // Only code is bound as an argument; the 1 is written into the SQL text.
                cursor = database.query("ProjectPlant",
                        null, "SentSuccess" + " = " + 1 + " AND " + "PlantCode" + " LIKE ?", new String[]{code}, null, null, null);

            }

            while (cursor.moveToNext()) {
                ModelProjectPlant model = new ModelProjectPlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setIsProFertilizerRound1(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound1")));
                model.setIsProFertilizerRound2(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound2")));
                model.setIsProFertilizerRound3(cursor.getString(cursor.getColumnIndex("IsProFertilizerRound3")));
                model.setIsProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("IsProNaturalFertilizer")));
                model.setIsProDolomite(cursor.getString(cursor.getColumnIndex("IsProDolomite")));
                model.setIsProWatering(cursor.getString(cursor.getColumnIndex("IsProWatering")));
                model.setIsProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("IsProInjectableContraceptive")));
                model.setIsProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("IsProFoliarFertilizer")));
                model.setAmountProFertilizerRound1(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound1")));
                model.setAmountProFertilizerRound2(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound2")));
                model.setAmountProFertilizerRound3(cursor.getString(cursor.getColumnIndex("AmountProFertilizerRound3")));
                model.setAmountProNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountProNaturalFertilizer")));
                model.setAmountProDolomite(cursor.getString(cursor.getColumnIndex("AmountProDolomite")));
                model.setAmountProWatering(cursor.getString(cursor.getColumnIndex("AmountProWatering")));
                model.setProInjectableContraceptive(cursor.getString(cursor.getColumnIndex("ProInjectableContraceptive")));
                model.setAmountProFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountProFoliarFertilizer")));
                model.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                listModel.add(model);
            }
        } catch (Exception exx) {

        } finally {
            cursor.close();
        }
        return listModel;
    }

    /**
     * Marks one row as sent by setting SentSuccess to 1, which moves it from the pending queries
     * to getModelListSent. An id that matches no row changes nothing.
     */
    public void updateSync(long id) {

        try {
            // Runs raw SQL with the id concatenated. Any exception, including one from a closed
            // database, is swallowed, so the caller gets no sign of failure.
            database.execSQL("UPDATE ProjectPlant SET SentSuccess=1 WHERE id=" + id);
        } catch (Exception e) {
        }

    }

    /**
     * Puts a row back into the pending set so getModelNotSent and getModelListNotSent return it
     * again. Unlike updateSync, this goes through update, and exceptions reach the caller.
     */
    public void updateReturn(long id) {

        ContentValues cv = new ContentValues();
        // The value is stored as the string "0" rather than an integer. Whether SentSuccess = 0
        // then matches depends on the column's declared type affinity in the table.
        cv.put("SentSuccess", 0 + "");
        database.update("ProjectPlant", cv, "id = " + id, null);

    }

    /**
     * Deletes the row with the given id. The delete count returned by SQLiteDatabase.delete is
     * ignored.
     */
    public void removeById(long id) {
        database.delete("ProjectPlant", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row in ProjectPlant, sent or not. The table itself and its
     * schema remain.
     */
    public void clear() {
        database.delete("ProjectPlant", null, null);
    }
}
