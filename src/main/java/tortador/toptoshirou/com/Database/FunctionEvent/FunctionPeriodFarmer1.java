/*
 * Stores and retrieves rows of the SQLite table PeriodFarmer1 for ModelPeriodFarmer1 objects,
 * using the database that SQLiteEvent opens. A caller builds the class, calls open to get a
 * writable handle, then inserts, queries, updates or deletes, and finally calls close. Each read
 * method runs a query, copies every listed column of each row into a new model through its
 * setters, and returns a list or a single model. The SentSuccess column carries the send state:
 * insert stores the model's value, updateSync sets it to 1 with a SentDate, updateReturn puts it
 * back to 0, and the NotSent and Sent queries filter on it.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodFarmer1;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

/**
 * Each method works on the single database handle held in the database field, so the instance must
 * be opened before use and not shared across an open and close by separate users.
 */
public class FunctionPeriodFarmer1 {

    /**
     * Writable handle set only by open; it stays null until then, so any insert, update, query or
     * delete called before open fails on a null field.
     */
    private SQLiteDatabase database;
    /**
     * Helper that owns the database file; it is created in the constructor and closed in close,
     * which also ends the handle stored in database.
     */
    private SQLiteEvent sqLiteEvent;

    /**
     * Only creates the helper; no database connection is made until open is called.
     */
    public FunctionPeriodFarmer1(Context context){
        this.sqLiteEvent = new SQLiteEvent(context);
    }

    /**
     * Must be called before any other method, because it is the only place the database field is
     * assigned. An SQLiteException from the helper is passed on to the caller unhandled.
     */
    public void open()throws SQLiteException {
        this.database = this.sqLiteEvent.getWritableDatabase();
    }

    /**
     * Closes through the helper rather than through the database field, so the handle obtained in
     * open is no longer usable afterwards and open must be called again before further use.
     */
    public void close() {
        this.sqLiteEvent.close();
    }

    /**
     * Writes one new row holding every field of the model except id, which the table assigns, and
     * SentDate, which is written later by updateSync. The row id returned by database.insert is
     * discarded, so a caller that needs it has to read the row back, for example with
     * getModelByKeyRef_CaneYearId.
     */
    public void insert(ModelPeriodFarmer1 f) {
        ContentValues content = new ContentValues();
        content.put("CreateBy", f.getCreateBy());
        content.put("CreateDate", f.getCreateDate());
        content.put("UpdateBy", f.getUpdateBy());
        content.put("UpdateDate", f.getUpdateDate());
        // KeyRef and CaneYearId together are the keys that getModelByKeyRef_CaneYearId looks a row
        // up by, and KeyRef is the key that updateRefKey rewrites.
        content.put("KeyRef", f.getKeyRef());
        content.put("PlantCode", f.getPlantCode());
        content.put("CaneYearId", f.getCaneYearId());
        content.put("PlantDate", f.getPlantDate());
        content.put("FertilizerRoundDate", f.getFertilizerRoundDate());
        content.put("NaturalFertilizerDate", f.getNaturalFertilizerDate());
        content.put("DolomiteDate", f.getDolomiteDate());
        content.put("AmountWatering", f.getAmountWatering());
        content.put("AmountFoliarFertilizer", f.getAmountFoliarFertilizer());
        content.put("GerminationPercent", f.getGerminationPercent());
        content.put("Groove", f.getGroove());
        content.put("GrooveType", f.getGrooveType());
        content.put("RipperMode", f.getRipperMode());
        content.put("FertilizerMode", f.getFertilizerMode());
        content.put("GreenManure", f.getGreenManure());
        content.put("SeedCode", f.getSeedCode());
        content.put("SoilMoisture", f.getSoilMoisture());
        content.put("Watering", f.getWatering());
        content.put("PreservationLeaf", f.getPreservationLeaf());
        content.put("FoliarFertilizer", f.getFoliarFertilizer());
        content.put("InjectableContraceptive", f.getInjectableContraceptive());
        content.put("Weed", f.getWeed());
        content.put("FertilizerRound", f.getFertilizerRound());
        content.put("AmountFertilizerRound", f.getAmountFertilizerRound());
        content.put("NaturalFertilizer", f.getNaturalFertilizer());
        content.put("AmountNaturalFertilizer", f.getAmountNaturalFertilizer());
        content.put("Dolomite", f.getDolomite());
        content.put("AmountDolomite", f.getAmountDolomite());
        content.put("EvaluationTonPerRai", f.getEvaluationTonPerRai());
        content.put("EvaluationTotalTon", f.getEvaluationTotalTon());
        content.put("Suggestion", f.getSuggestion());
        // isSuccess is a separate column from SentSuccess; only SentSuccess is used by the
        // send-state queries and updates below.
        content.put("isSuccess", f.getIsSuccess());
        // The stored SentSuccess value decides which list the row appears in: 0 puts it in
        // getModelListNotSent and getModelNotSent, 1 in getModelListSent.
        content.put("SentSuccess", f.getSentSuccess());
        // Image is stored as whatever the model's getter returns and is read back with getBlob in
        // the read methods.
        content.put("Image", f.getImage());
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
        // leaves no trace for the caller.
        database.insert("PeriodFarmer1", null, content);
    }

    /**
     * Rewrites KeyRef, PlantCode and SentSuccess on every row whose current KeyRef matches ref,
     * taking the new values from the model f. This lets a row stored under one key be moved to
     * another key, for example replacing a local key with one received later, together with a new
     * plant code and send state.
     */
    public void updateRefKey(ModelPeriodFarmer1 f, String ref){
        ContentValues content = new ContentValues();
        content.put("KeyRef", f.getKeyRef());
        content.put("PlantCode", f.getPlantCode());
        content.put("SentSuccess", f.getSentSuccess());
        // LIKE applies SQLite pattern rules to ref: % and _ act as wildcards and ASCII letters
        // match without regard to case. For example ref "A_1" also matches a stored KeyRef of
        // "AB1", so more than one row can be changed.
        String strFilter = "KeyRef LIKE ?";
        // String.valueOf turns a null ref into the text "null", so a null argument matches rows
        // whose KeyRef is literally that word rather than failing.
        database.update("PeriodFarmer1", content, strFilter, new String[]{String.valueOf(ref)});
    }

    /**
     * Changes only the PlantCode of the row with the given id; other columns, including the send
     * state, are left as they are.
     */
    public void updatePlantCode(String plantCode, long id){
        ContentValues content = new ContentValues();
        content.put("PlantCode", plantCode);
        // The id is written into the filter as a quoted literal and compared with LIKE, so with id
        // 42 the filter becomes id LIKE '42', which matches the row whose id is 42.
        String strFilter = "id" + " LIKE '" + id + "'";
        database.update("PeriodFarmer1", content, strFilter, null);
    }

    /**
     * Returns every row of the table as a model list, in the order the query yields them since no
     * ordering is given. An empty table gives an empty list, never null.
     */
    public ArrayList<ModelPeriodFarmer1> getModelList(){
        ArrayList<ModelPeriodFarmer1> model = new ArrayList<>();
        ModelPeriodFarmer1 f;
        Cursor cursor = null;
        try {
            // Passing null for the column array selects all columns, which lets the setter calls
            // below look up each column by name.
            cursor = database.query("PeriodFarmer1", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                f = new ModelPeriodFarmer1();
                // getColumnIndex returns -1 for a column name the table lacks; reading index -1
                // throws, and the catch below then ends the loop, so the list holds only the rows
                // built before that point.
                f.setId(cursor.getLong(cursor.getColumnIndex("id")));
                f.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                f.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                f.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                f.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                f.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                f.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                f.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                f.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                f.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                f.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                f.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                f.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                f.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                f.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                f.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                f.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
                f.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
                f.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                f.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
                f.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                f.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
                f.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                f.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
                f.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                f.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                f.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                f.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                f.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                f.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                f.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                f.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                f.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                f.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                f.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                f.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                f.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                // The blob is handed to the model as read from the cursor; an empty or null Image
                // column gives whatever getBlob returns for it.
                f.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                // SentDate is read here although insert never writes it, so rows not yet marked by
                // updateSync come back with the column's stored default.
                f.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.add(f);
            }
        }catch (Exception e){
        }finally {
            // The cursor is closed whether the loop finished or an exception stopped it, releasing
            // the query's resources before the list is returned.
            cursor.close();
        }
        // Because exceptions are swallowed above, a query or read failure shows up only as a
        // shorter or empty list.
        return model;
    }

    /**
     * Same row-to-model copy as getModelList, restricted to rows whose PlantCode matches plantCode
     * under LIKE rules.
     */
    public ArrayList<ModelPeriodFarmer1> getModelListByPlantCode(String plantCode){
        ArrayList<ModelPeriodFarmer1> model = new ArrayList<>();
        ModelPeriodFarmer1 f;
        Cursor cursor = null;
        try {
            // The plant code is bound as a parameter, so wildcard characters in it still act as
            // patterns: a plantCode of "%" matches every row, and "P_" matches "P1" and "P2"
            // alike.
            cursor = database.query("PeriodFarmer1", null, "PlantCode" + " LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cursor.moveToNext()) {
                f = new ModelPeriodFarmer1();
                f.setId(cursor.getLong(cursor.getColumnIndex("id")));
                f.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                f.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                f.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                f.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                f.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                f.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                f.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                f.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                f.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                f.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                f.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                f.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                f.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                f.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                f.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                f.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
                f.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
                f.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                f.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
                f.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                f.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
                f.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                f.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
                f.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                f.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                f.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                f.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                f.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                f.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                f.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                f.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                f.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                f.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                f.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                f.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                f.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                f.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                f.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.add(f);
            }
        }catch (Exception e){
        }finally {
            cursor.close();
        }
        return model;
    }

    /**
     * Returns the newest row, by highest id, whose KeyRef and CaneYearId both match the arguments.
     * When nothing matches, the result is a new model with no fields set rather than null, so
     * callers must inspect its fields, such as id, to tell that case apart.
     */
    public ModelPeriodFarmer1 getModelByKeyRef_CaneYearId(String ref, String caneYearId){
        ModelPeriodFarmer1 f = new ModelPeriodFarmer1();
        Cursor cursor = null;
        try {
            // Both comparisons use LIKE, so the usual SQLite wildcard and ASCII case rules apply
            // to ref and caneYearId.
            String strFilter = "KeyRef LIKE ? And CaneYearId LIKE ?";
            // The limit is placed in the ORDER BY argument so it lands after the ordering in the
            // built SQL. With matching rows of id 3, 7 and 12, the descending order puts 12 first
            // and LIMIT 1 keeps only that row.
            String strOrderBy = "id" + " DESC LIMIT 1";
            cursor = database.query("PeriodFarmer1", null, strFilter,
                    new String[]{String.valueOf(ref), String.valueOf(caneYearId)}, null, null, strOrderBy);
            // With LIMIT 1 the count is either 0 or 1, so this check decides between the empty
            // model and a filled one.
            if (cursor.getCount() > 0) {
                // Since the cursor holds at most one row, moving to the last row lands on the same
                // row moveToFirst would, the one with the highest id.
                cursor.moveToLast();
                f.setId(cursor.getLong(cursor.getColumnIndex("id")));
                f.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                f.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                f.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                f.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                f.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                f.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                f.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                f.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                f.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                f.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                f.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                f.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                f.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                f.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                f.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                f.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
                f.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
                f.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                f.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
                f.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                f.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
                f.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                f.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
                f.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                f.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                f.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                f.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                f.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                f.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                f.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                f.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                f.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                f.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                f.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                f.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                f.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                f.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                f.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
            }
        }catch (Exception e){

        }finally {
            cursor.close();
        }
        // An exception during the query or the copy leaves f as it was at that point, either empty
        // or partly filled, because the catch does nothing.
        return f;
    }

    /**
     * Returns every row whose SentSuccess is 0, the rows still waiting to be sent; once updateSync
     * marks a row, it no longer appears here until updateReturn resets it.
     */
    public ArrayList<ModelPeriodFarmer1> getModelListNotSent(){
        ArrayList<ModelPeriodFarmer1> model = new ArrayList<>();
        ModelPeriodFarmer1 f;
        Cursor cursor = null;
        try {
            // The filter is a fixed literal with no bound arguments, so no user input reaches it.
            cursor = database.query("PeriodFarmer1", null, "SentSuccess" + " = 0", null, null, null, null);
            while (cursor.moveToNext()) {
                f = new ModelPeriodFarmer1();
                f.setId(cursor.getLong(cursor.getColumnIndex("id")));
                f.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                f.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                f.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                f.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                f.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                f.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                f.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                f.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                f.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                f.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                f.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                f.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                f.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                f.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                f.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                f.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
                f.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
                f.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                f.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
                f.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                f.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
                f.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                f.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
                f.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                f.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                f.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                f.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                f.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                f.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                f.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                f.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                f.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                f.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                f.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                f.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                f.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                f.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                f.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.add(f);
            }
        }catch (Exception e){
        }finally {
            cursor.close();
        }
        return model;
    }

    /**
     * Returns one unsent row, the first the query yields, or null when there is none. Unlike
     * getModelByKeyRef_CaneYearId, the empty case is signalled by null, so callers must
     * null-check.
     */
    public ModelPeriodFarmer1 getModelNotSent(){
        ModelPeriodFarmer1 f = null;
        Cursor cursor = null;
        try {
            String strFilter = "SentSuccess" + "=0";
            cursor = database.query("PeriodFarmer1", null, strFilter, null, null, null, null);
            // The model is created before the count check so that the branch below can either fill
            // it or discard it.
            f = new ModelPeriodFarmer1();
            // With several unsent rows, for example three rows with SentSuccess 0, only the first
            // the cursor returns is copied; no ordering is requested, so which one comes first is
            // up to SQLite.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                f.setId(cursor.getLong(cursor.getColumnIndex("id")));
                f.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                f.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                f.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                f.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                f.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                f.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                f.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                f.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                f.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                f.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                f.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                f.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                f.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                f.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                f.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                f.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
                f.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
                f.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                f.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
                f.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                f.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
                f.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                f.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
                f.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                f.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                f.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                f.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                f.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                f.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                f.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                f.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                f.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                f.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                f.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                f.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                f.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                f.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                f.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
            } else {
                // Discarding the new model here is what makes the no-rows case return null instead
                // of an empty model.
                f = null;
            }
        }catch (Exception e){

        }finally {
            // The null check covers the case where the query itself threw before a cursor was
            // assigned.
            if (cursor != null) {
                cursor.close();
            }
        }
        // If an exception occurs after the model is created but while copying columns, the partly
        // filled model is returned rather than null.
        return f;
    }

    /**
     * Returns rows already marked as sent. An empty plantCode selects all sent rows; any other
     * value also requires PlantCode to match it under LIKE rules.
     */
    public ArrayList<ModelPeriodFarmer1> getModelListSent(String plantCode){
        ArrayList<ModelPeriodFarmer1> model = new ArrayList<>();
        ModelPeriodFarmer1 f;
        Cursor cursor = null;
        try {
            // isEmpty is called on plantCode, so the method expects a non-null string; an empty
            // string is the way to ask for every plant code.
            if(plantCode.isEmpty()){
                cursor = database.query("PeriodFarmer1", null, "SentSuccess" + " = 1", null, null, null, null);
            }else{
                // Both conditions must hold: with plantCode "P1", a sent row for "P2" and an
                // unsent row for "P1" are both left out.
                String strFilter = "SentSuccess = 1 AND PlantCode LIKE ?";
                cursor = database.query("PeriodFarmer1", null, strFilter, new String[]{plantCode}, null, null, null);
            }
            while (cursor.moveToNext()) {
                f = new ModelPeriodFarmer1();
                f.setId(cursor.getLong(cursor.getColumnIndex("id")));
                f.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                f.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                f.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                f.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                f.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                f.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                f.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                f.setPlantDate(cursor.getString(cursor.getColumnIndex("PlantDate")));
                f.setFertilizerRoundDate(cursor.getString(cursor.getColumnIndex("FertilizerRoundDate")));
                f.setNaturalFertilizerDate(cursor.getString(cursor.getColumnIndex("NaturalFertilizerDate")));
                f.setDolomiteDate(cursor.getString(cursor.getColumnIndex("DolomiteDate")));
                f.setAmountWatering(cursor.getString(cursor.getColumnIndex("AmountWatering")));
                f.setAmountFoliarFertilizer(cursor.getString(cursor.getColumnIndex("AmountFoliarFertilizer")));
                f.setGerminationPercent(cursor.getString(cursor.getColumnIndex("GerminationPercent")));
                f.setGroove(cursor.getString(cursor.getColumnIndex("Groove")));
                f.setGrooveType(cursor.getString(cursor.getColumnIndex("GrooveType")));
                f.setRipperMode(cursor.getString(cursor.getColumnIndex("RipperMode")));
                f.setFertilizerMode(cursor.getString(cursor.getColumnIndex("FertilizerMode")));
                f.setGreenManure(cursor.getString(cursor.getColumnIndex("GreenManure")));
                f.setSeedCode(cursor.getString(cursor.getColumnIndex("SeedCode")));
                f.setSoilMoisture(cursor.getString(cursor.getColumnIndex("SoilMoisture")));
                f.setWatering(cursor.getString(cursor.getColumnIndex("Watering")));
                f.setPreservationLeaf(cursor.getString(cursor.getColumnIndex("PreservationLeaf")));
                f.setFoliarFertilizer(cursor.getString(cursor.getColumnIndex("FoliarFertilizer")));
                f.setInjectableContraceptive(cursor.getString(cursor.getColumnIndex("InjectableContraceptive")));
                f.setWeed(cursor.getString(cursor.getColumnIndex("Weed")));
                f.setFertilizerRound(cursor.getString(cursor.getColumnIndex("FertilizerRound")));
                f.setAmountFertilizerRound(cursor.getString(cursor.getColumnIndex("AmountFertilizerRound")));
                f.setNaturalFertilizer(cursor.getString(cursor.getColumnIndex("NaturalFertilizer")));
                f.setAmountNaturalFertilizer(cursor.getString(cursor.getColumnIndex("AmountNaturalFertilizer")));
                f.setDolomite(cursor.getString(cursor.getColumnIndex("Dolomite")));
                f.setAmountDolomite(cursor.getString(cursor.getColumnIndex("AmountDolomite")));
                f.setEvaluationTonPerRai(cursor.getString(cursor.getColumnIndex("EvaluationTonPerRai")));
                f.setEvaluationTotalTon(cursor.getString(cursor.getColumnIndex("EvaluationTotalTon")));
                f.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                f.setIsSuccess(cursor.getString(cursor.getColumnIndex("isSuccess")));
                f.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                f.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                model.add(f);
            }
        }catch (Exception e){
        }finally {
            cursor.close();
        }
        return model;
    }

    /**
     * Marks the row with the given id as sent: SentSuccess becomes 1 and SentDate takes inputDate
     * as given, with no format check. The row then leaves getModelListNotSent and getModelNotSent
     * and shows up in getModelListSent.
     */
    public void updateSync(long id, String inputDate){
        ContentValues content = new ContentValues();
        content.put("SentDate", inputDate);
        // The flag is stored as the string "1"; the sent and unsent filters compare against the
        // numbers 1 and 0.
        content.put("SentSuccess", "1");
        String strFilter = "id = " + id;
        database.update("PeriodFarmer1", content, strFilter, null);
    }

    /**
     * Undoes updateSync's flag by setting SentSuccess back to 0 so the row is picked up again by
     * the unsent queries. SentDate is left as it was, so a returned row keeps its last sent date.
     */
    public void updateReturn(long id){
        ContentValues content = new ContentValues();
        content.put("SentSuccess", "0");
        String strFilter = "id = " + id;
        database.update("PeriodFarmer1", content, strFilter, null);
    }

    /**
     * Deletes at most one row, the one whose id matches; an id with no row leaves the table
     * unchanged.
     */
    public void removeById(long id){
        database.delete("PeriodFarmer1", "id = " + id, null);
    }

    /**
     * Passing null as the where clause deletes every row of the table, sent or not, while leaving
     * the table itself in place.
     */
    public void clear(){
        database.delete("PeriodFarmer1", null, null);
    }

}
