/*
 * Saves and reads rows of the Period1 table in a local SQLite database and converts each row to
 * and from a ModelPeriod1. A caller builds the class, calls open() to get the writable database
 * into a field, then inserts, queries, updates or deletes, and calls close() when done. All
 * database work goes through that field, so open() must come first. Rows carry a SentSuccess flag.
 * The not-sent queries pick rows where it is 0, updateSync sets it to "1" with a SentDate, and
 * updateReturn puts it back to "0".
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriod1;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionPeriod1
{
    /**
     * Set only by open(). Every method that reads or writes the table uses it, so it must be
     * assigned before any of them is called.
     */
    private SQLiteDatabase database;
    private SQLiteEvent sqLiteEvent;

    /**
     * Only builds the SQLiteEvent helper. No database is opened until open() is called.
     */
    public FunctionPeriod1(Context context)
    {
        sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * Gets the writable database from the helper and stores it for all later calls. A
     * SQLiteException from the helper propagates to the caller.
     */
    public void open() throws SQLiteException
    {
        database = sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper. The database field keeps its old reference, so open() must be
     * called again before more work.
     */
    public void close()
    {
        sqLiteEvent.close();
    }

    /**
     * Copies every model value into a new row except id and SentDate. id is left to the table, and
     * SentDate stays unset until updateSync writes it. The row id that SQLiteDatabase.insert
     * returns is not passed back to the caller.
     */
    public void insert(ModelPeriod1 c)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("CreateBy", c.getCreateBy());
        initialValues.put("CreateDate", c.getCreateDate());
        initialValues.put("UpdateBy", c.getUpdateBy());
        initialValues.put("UpdateDate", c.getUpdateDate());
        initialValues.put("KeyRef", c.getKeyRef());
        initialValues.put("PlantCode", c.getPlantCode());
        initialValues.put("CaneYearId", c.getCaneYearId());
        initialValues.put("PlantDate", c.getPlantDate());
        initialValues.put("FertilizerRoundDate", c.getFertilizerRoundDate());
        initialValues.put("NaturalFertilizerDate", c.getNaturalFertilizerDate());
        initialValues.put("DolomiteDate", c.getDolomiteDate());
        initialValues.put("AmountWatering", c.getAmountWatering());
        initialValues.put("AmountFoliarFertilizer", c.getAmountFoliarFertilizer());
        initialValues.put("GerminationPercent", c.getGerminationPercent());
        initialValues.put("Groove", c.getGroove());
        initialValues.put("GrooveType", c.getGrooveType());
        initialValues.put("RipperMode", c.getRipperMode());
        initialValues.put("HardSoilBlast", c.getHardSoilBlast());
        initialValues.put("FertilizerMode", c.getFertilizerMode());
        // Column keys here must be spelled exactly as getModel reads them. That includes the
        // lower-case ones such as fertilizerType, weeding and repairingCaneArea.
        initialValues.put("fertilizerType", c.getFertilizerType());
        initialValues.put("GreenManure", c.getGreenManure());
        initialValues.put("SeedCode", c.getSeedCode());
        initialValues.put("SoilMoisture", c.getSoilMoisture());
        initialValues.put("Watering", c.getWatering());
        initialValues.put("PreservationLeaf", c.getPreservationLeaf());
        initialValues.put("FoliarFertilizer", c.getFoliarFertilizer());
        initialValues.put("InjectableContraceptive", c.getInjectableContraceptive());
        initialValues.put("Weed", c.getWeed());
        initialValues.put("weeding", c.getWeeding());
        initialValues.put("weedingMethod", c.getWeedingMethod());
        initialValues.put("reasonsNoWeeding", c.getReasonsNoWeeding());
        initialValues.put("weedingTools", c.getWeedingTools());
        initialValues.put("weedingChemical", c.getWeedingChemical());
        initialValues.put("weedingChemicalRate", c.getWeedingChemicalRate());
        initialValues.put("FertilizerRound", c.getFertilizerRound());
        initialValues.put("AmountFertilizerRound", c.getAmountFertilizerRound());
        initialValues.put("NaturalFertilizer", c.getNaturalFertilizer());
        initialValues.put("AmountNaturalFertilizer", c.getAmountNaturalFertilizer());
        initialValues.put("Dolomite", c.getDolomite());
        initialValues.put("AmountDolomite", c.getAmountDolomite());
        initialValues.put("RepairingCane", c.getRepairingCane());
        initialValues.put("RepairingCaneStatus", c.getRepairingCaneStatus());
        initialValues.put("repairingCaneArea", c.getRepairingCaneArea());
        initialValues.put("RepairingCaneNotifyDate", c.getRepairingCaneNotifyDate());
        initialValues.put("RepairingCaneEndDate", c.getRepairingCaneEndDate());
        initialValues.put("evaluationTonPerRaiRepairing", c.getEvaluationTonPerRaiRepairing());
        initialValues.put("EvaluationTonPerRai", c.getEvaluationTonPerRai());
        initialValues.put("EvaluationTotalTon", c.getEvaluationTotalTon());
        initialValues.put("CuttingType", c.getCuttingType());
        initialValues.put("Suggestion", c.getSuggestion());
        initialValues.put("isSuccess", c.getIsSuccess());
        initialValues.put("SentSuccess", c.getSentSuccess());
        // Stored as a blob; getModel reads it back with getBlob.
        initialValues.put("Image", c.getImage());

        database.insert("Period1", null,
                initialValues);
    }

    /**
     * Rewrites KeyRef, PlantCode and SentSuccess on every row whose KeyRef matches tempKeyRef. For
     * example, rows saved under a temporary key take the model's key, plant code and send state.
     * LIKE with no wildcards matches equal text, but a % or _ inside tempKeyRef acts as a wildcard
     * and can match more rows.
     */
    public void updateRefKey(ModelPeriod1 c, String tempKeyRef)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("KeyRef", c.getKeyRef());
        initialValues.put("PlantCode", c.getPlantCode());
        initialValues.put("SentSuccess", c.getSentSuccess());
        database.update("Period1", initialValues, "KeyRef LIKE ?", new String[]{String.valueOf(tempKeyRef)});
    }

    /**
     * The id is put straight into the where clause as text. LIKE compares the row id's text form,
     * so id 12 matches a row with id 12 but not 120.
     */
    public void updatePlantCode(String plantCode, long id)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("PlantCode", plantCode);
        database.update("Period1", initialValues, "id LIKE '" + id + "'", null);
    }

    /**
     * Returns every row in the order the query yields them. An exception while reading is
     * swallowed, and the rows collected up to that point are returned.
     */
    public ArrayList<ModelPeriod1> getModelList() {
        ArrayList<ModelPeriod1> modelList = new ArrayList<ModelPeriod1>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                modelList.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();

        }
        return modelList;
    }

    /**
     * Same row mapping as getModelList, limited to rows whose PlantCode matches plantCode through
     * LIKE.
     */
    public ArrayList<ModelPeriod1> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPeriod1> modelList = new ArrayList<ModelPeriod1>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                modelList.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();

        }
        return modelList;
    }

    /**
     * The order string "id DESC LIMIT 1" also carries the limit, so the cursor holds at most the
     * matching row with the highest id. moveToLast on that one-row cursor lands on it. If nothing
     * matches, an empty ModelPeriod1 is returned rather than null.
     */
    public ModelPeriod1 getModelByKeyRef_CaneYearId(String keyRef, String caneYearId) {
        ModelPeriod1 obj = new ModelPeriod1();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, "KeyRef LIKE ? And CaneYearId LIKE ?", new String[]{String.valueOf(keyRef), String.valueOf(caneYearId)}, null, null, "id DESC LIMIT 1");
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                obj = getModel(cursor);
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return obj;
    }

    /**
     * Returns the rows still waiting to be sent, that is, those whose SentSuccess equals 0.
     */
    public ArrayList<ModelPeriod1> getModelListNotSent() {
        ArrayList<ModelPeriod1> modelList = new ArrayList<ModelPeriod1>();
        Cursor cursor = null;
        try {
            cursor = database.query("Period1", null, "SentSuccess = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                modelList.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return modelList;
    }


    /**
     * Builds one " AND id NOT LIKE ?" clause and one argument per id in aList, so those rows are
     * left out. For aList ["3","7"] the selection becomes "SentSuccess = 0 AND id NOT LIKE ? AND
     * id NOT LIKE ?" with arguments {"3","7"}. An empty list leaves just the unsent filter.
     */
    public ArrayList<ModelPeriod1> getModelListNotSentInSpared(ArrayList<String> aList) {
        String whereSpared = "";
        ArrayList<String> sparedArgs = new ArrayList<String>();
        for(String text : aList) {
            whereSpared = whereSpared + " AND id NOT LIKE ?";
            sparedArgs.add(String.valueOf(text));
        }
        ArrayList<ModelPeriod1> modelList = new ArrayList<ModelPeriod1>();
        Cursor cursor = null;
        try {
            // The argument array follows the same order as the placeholders, so each excluded id
            // lines up with its own clause.
            cursor = database.query("Period1", null, "SentSuccess = 0" + whereSpared, sparedArgs.toArray(new String[0]), null, null, null);
            while (cursor.moveToNext()) {
                modelList.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Uses the same id exclusion as getModelListNotSentInSpared but returns only the first
     * matching row. It returns null when no unsent row is left outside aList, so a caller can loop
     * until null.
     */
    public ModelPeriod1 getModelNotSent(ArrayList<String> aList) {
        String whereSpared = "";
        ArrayList<String> sparedArgs = new ArrayList<String>();
        for(String text : aList) {
            whereSpared = whereSpared + " AND id NOT LIKE ?";
            sparedArgs.add(String.valueOf(text));
        }
        ModelPeriod1 obj = null;
        Cursor cur = null;
        try {
            cur = database.query("Period1", null, "SentSuccess=0" + whereSpared, sparedArgs.toArray(new String[0]), null, null, null);
            // This placeholder object is only returned if an exception happens after it is
            // created. Otherwise it is replaced by the mapped row, or the method returns null.
            obj = new ModelPeriod1();
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                obj = getModel(cur);
            }
            else
            {
                return null;
            }
        } catch (Exception ex) {
        } finally {
            // The null check lets the finally block run when the query itself threw before a
            // cursor existed.
            if (cur != null) {
                cur.close();
            }
        }
        return obj;
    }

    /**
     * An empty plantCode returns every sent row. Any other value adds a LIKE filter on PlantCode.
     */
    public ArrayList<ModelPeriod1> getModelListSent(String plantCode) {
        ArrayList<ModelPeriod1> modelList = new ArrayList<ModelPeriod1>();
        Cursor cursor = null;
        try {
            if(plantCode.isEmpty()) {
                cursor = database.query("Period1", null, "SentSuccess = 1", null, null, null, null);
            }else {
                cursor = database.query("Period1", null, "SentSuccess = 1 AND PlantCode LIKE ?", new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                modelList.add(getModel(cursor));
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Maps the cursor's current row to a new ModelPeriod1 by looking up each column by name. The
     * cursor must already be positioned on a row. id is read as a long, Image as a blob, and every
     * other column as a string.
     */
    private ModelPeriod1 getModel(Cursor cursor)
    {
        ModelPeriod1 obj = new ModelPeriod1();
        obj.setId(cursor.getLong(cursor.getColumnIndex("id")));
        obj.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
        obj.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
        obj.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
        obj.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
        obj.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        obj.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
        obj.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
        obj.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
        obj.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
        obj.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
        obj.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
        obj.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
        obj.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
        obj.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
        obj.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
        obj.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
        obj.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
        obj.setHardSoilBlast(cursor.getString(cursor.getColumnIndex("HardSoilBlast")));
        obj.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
        obj.setFertilizerType(cursor.getString(cursor.getColumnIndex("fertilizerType")));
        obj.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
        obj.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
        obj.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
        obj.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
        obj.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
        obj.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
        obj.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
        obj.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
        obj.setWeeding(cursor.getString(cursor.getColumnIndex("weeding")));
        obj.setWeedingMethod(cursor.getString(cursor.getColumnIndex("weedingMethod")));
        obj.setReasonsNoWeeding(cursor.getString(cursor.getColumnIndex("reasonsNoWeeding")));
        obj.setWeedingTools(cursor.getString(cursor.getColumnIndex("weedingTools")));
        obj.setWeedingChemical(cursor.getString(cursor.getColumnIndex("weedingChemical")));
        obj.setWeedingChemicalRate(cursor.getString(cursor.getColumnIndex("weedingChemicalRate")));
        obj.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
        obj.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
        obj.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
        obj.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
        obj.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
        obj.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
        obj.setRepairingCane(cursor.getString(cursor.getColumnIndex("RepairingCane")));
        obj.setRepairingCaneStatus(cursor.getString(cursor.getColumnIndex("RepairingCaneStatus")));
        obj.setRepairingCaneArea(cursor.getString(cursor.getColumnIndex("repairingCaneArea")));
        obj.setRepairingCaneNotifyDate(cursor.getString(cursor.getColumnIndex("RepairingCaneNotifyDate")));
        obj.setRepairingCaneEndDate(cursor.getString(cursor.getColumnIndex("RepairingCaneEndDate")));
        obj.setEvaluationTonPerRaiRepairing(cursor.getString(cursor.getColumnIndex("evaluationTonPerRaiRepairing")));
        obj.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
        obj.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
        obj.setCuttingType(cursor.getString(cursor.getColumnIndex("CuttingType")));
        obj.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
        obj.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
        obj.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        // insert never writes SentDate, so it holds no value until updateSync has run for the row.
        obj.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
        obj.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
        return obj;
    }

    /**
     * Marks one row as sent and records sentDate. The row then appears in getModelListSent and
     * drops out of the not-sent queries. The id is added to the where clause as a number.
     */
    public void updateSync(long id, String sentDate)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("SentDate", sentDate);
        initialValues.put("SentSuccess","1");
        database.update("Period1", initialValues, "id = " + id, null);
    }

    /**
     * Puts SentSuccess back to "0" so the row shows up again in the not-sent queries. The earlier
     * SentDate is left unchanged.
     */
    public void updateReturn(long id)
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put("SentSuccess","0");
        database.update("Period1", initialValues, "id = " + id, null);
    }

    /**
     * Deletes the row with this id. If no row has the id, nothing is deleted.
     */
    public void removeById(long id)
    {
        database.delete("Period1", "id = " + id, null);
    }

    /**
     * A null where clause deletes every row in Period1.
     */
    public void clear()
    {
        database.delete("Period1", null, null);
    }
}
