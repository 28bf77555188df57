/*
 * Stores land-measurement records in the LandMeasure table of the SQLite database that SQLiteEvent
 * opens, converting between ModelLandMeasure objects and rows. Callers construct the class, call
 * open() so the shared writable handle sd exists, then insert, query, update or delete, and finish
 * with close(). Every reader builds its models through getModel, which maps columns by name, so a
 * column rename has to be made in both insert and getModel. The SentSuccess column drives a send
 * cycle: rows at 0 are picked up by the not-sent readers, updateSync sets them to 1 with a
 * SentDate, and updateReturn puts them back to 0.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import tortador.toptoshirou.com.Database.ModelEvent.ModelLandMeasure;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;

public class FunctionLandMeasure {
    /**
     * Writable handle shared by every method; it is null until open() runs, so open() must come
     * before any insert, query, update or delete.
     */
    private SQLiteDatabase sd;
    /**
     * Helper built from the Context; it owns the connection, so close() goes through it rather
     * than through sd.
     */
    private SQLiteEvent sql;

    public FunctionLandMeasure(Context c) {
        // Only the helper is created here; no database is opened until open() is called.
        sql = new SQLiteEvent(c);
    }

    /**
     * getWritableDatabase may create or upgrade the database on first use and throws
     * SQLiteException when it cannot be opened, which this method passes on to the caller.
     */
    public void open() throws SQLiteException {
        sd = sql.getWritableDatabase();
    }

    /**
     * Closing the helper closes the database that sd points to; after this, open() must be called
     * again before any other method.
     */
    public void close() {
        sql.close();
    }

    /**
     * Builds one row from the model's getters and returns the new row id, or -1 when
     * SQLiteDatabase.insert fails. The id, UpdateBy, UpdateDate and SentDate columns are not
     * written here, so they take the column defaults, while getModel reads all four back.
     */
    public long insert(ModelLandMeasure ml) {
        ContentValues cv = new ContentValues();
        cv.put("CreateBy", ml.getCreateBy());
        cv.put("CreateDate", ml.getCreateDate());

        cv.put("PlantName", ml.getPlantName());
        cv.put("bnm", ml.getBnm());
        cv.put("codeFarmer", ml.getCodeFarmer());
        cv.put("nameFarmer", ml.getNameFarmer());
        cv.put("surnameFarmer", ml.getSurnameFarmer());
        cv.put("spv", ml.getSpv());
        cv.put("codeUser", ml.getCodeUser());
        cv.put("nameUser", ml.getNameUser());
        cv.put("surnameUser", ml.getSurnameUser());
        cv.put("CaneYearId", ml.getCaneYearId());
        cv.put("CaneYearName", ml.getCaneYearName());
        cv.put("AreaPre", ml.getAreaPre());
        cv.put("CaneTypeId", ml.getCaneTypeId());
        cv.put("CaneTypeName", ml.getCaneTypeName());
        cv.put("PlantStatusId", ml.getPlantStatusId());
        cv.put("PlantStatusName", ml.getPlantStatusName());
        cv.put("SelfLand", ml.getSelfLand());
        cv.put("WaterSupply", ml.getWaterSupply());
        cv.put("SoilType", ml.getSoilType());
        cv.put("titleDeedType", ml.getTitleDeedType());
        cv.put("PlantContract", ml.getPlantContract());
        cv.put("ContractTon", ml.getContractTon());
        cv.put("ContractRai", ml.getContractRai());
        cv.put("JoinProject1", ml.getJoinProject1());
        cv.put("JoinProject2", ml.getJoinProject2());
        cv.put("JoinProject3", ml.getJoinProject3());
        cv.put("joinProject4", ml.getJoinProject4());
        cv.put("joinProject5", ml.getJoinProject5());
        cv.put("joinProject6", ml.getJoinProject6());
        cv.put("joinProject7", ml.getJoinProject7());
        cv.put("joinProject8", ml.getJoinProject8());
        cv.put("joinProject9", ml.getJoinProject9());
        cv.put("joinProject10", ml.getJoinProject10());
        cv.put("projectBorrowCaneTon", ml.getProjectBorrowCaneTon());
        cv.put("HardSoilBlast", ml.getHardSoilBlast());
        cv.put("hardSoilBlastBy", ml.getHardSoilBlastBy());
        cv.put("AreaGrade", ml.getAreaGrade());
        cv.put("subsidy", ml.getSubsidy());
        cv.put("caneDelivery", ml.getCaneDelivery());
        cv.put("WastedSpace", ml.getWastedSpace());
        cv.put("WastedSpacePercent", ml.getWastedSpacePercent());

        cv.put("HistoryPlant", ml.getHistoryPlant());
        cv.put("RiskLevelOfTheArea", ml.getRiskLevelOfTheArea());
        cv.put("NearbyPlants", ml.getNearbyPlants());
        cv.put("TheEaseOfTransportation", ml.getTheEaseOfTransportation());

        cv.put("TargetProductByPlant", ml.getTargetProductByPlant());
        cv.put("TargetProductByFarmer", ml.getTargetProductByFarmer());
        cv.put("pHSoil", ml.getpHSoil());
        cv.put("ProductOld", ml.getProductOld());
        cv.put("HistoryCountTor", ml.getHistoryCountTor());
        cv.put("SoilImprovementHistory", ml.getSoilImprovementHistory());
        cv.put("CuttingHistory", ml.getCuttingHistory());
        cv.put("GeneCane", ml.getGeneCane());
        cv.put("DamagedAreaHistory", ml.getDamagedAreaHistory());

        cv.put("Insect", ml.getInsect());
        cv.put("NewArea", ml.getNewArea());

        cv.put("Zone", ml.getZone());
        cv.put("ProvinceId", ml.getProvinceId());
        cv.put("DistrictId", ml.getDistrictId());
        cv.put("SubDistrictId", ml.getSubDistrictId());
        cv.put("VillageId", ml.getVillageId());
        cv.put("Root", ml.getRoot());
        cv.put("Sequence", ml.getSequence());
        cv.put("NPKSoil", ml.getNPKSoil());
        cv.put("OM", ml.getOM());
        cv.put("Micronutrients", ml.getMicronutrients());
        cv.put("Rainfall", ml.getRainfall());
        cv.put("Slope", ml.getSlope());
        cv.put("WeedBasic", ml.getWeedBasic());
        cv.put("DiseaseBasic", ml.getDiseaseBasic());
        cv.put("DepthSoil", ml.getDepthSoil());
        cv.put("FormerLandNo", ml.getFormerLandNo());
        cv.put("PlantType", ml.getPlantType());

        cv.put("Coordinates", ml.getCoordinates());
        cv.put("CoordinatesCenter", ml.getCoordinatesCenter());

        cv.put("Suggestion", ml.getSuggestion());

        // SentSuccess is copied from the model as given; a value of 0 makes the row visible to
        // getModelListNotSent and getModelNotSent straight away.
        cv.put("isSuccess", ml.getIsSuccess());
        cv.put("SentSuccess", ml.getSentSuccess());
        // Image is stored as a blob and read back with getBlob in getModel.
        cv.put("Image", ml.getImage());

        return sd.insert("LandMeasure", null, cv);
    }

    /**
     * Returns every row in the order SQLite yields them, since no ORDER BY is passed. Any
     * exception, including a null sd before open(), is swallowed and the rows collected so far are
     * returned, possibly none.
     */
    public ArrayList<ModelLandMeasure> getModelList() {
        ArrayList<ModelLandMeasure> arrayModel = new ArrayList<>();
        Cursor c = null;
        try {
            c = sd.query("LandMeasure", null, null, null, null, null, null);
            while (c.moveToNext()) {
                ModelLandMeasure model = getModel(c);
                arrayModel.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arrayModel;
    }

    public ArrayList<ModelLandMeasure> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelLandMeasure> arrayModel = new ArrayList<>();
        Cursor c = null;
        try {
            // LIKE with a bound argument: a plain code such as "A12" matches like an equality test
            // that SQLite compares case-insensitively for ASCII letters, while a pattern such as
            // "A1%" matches every code starting with A1.
            String where = "PlantCode" + " LIKE ?";
            // String.valueOf on a null plantCode yields the text "null", so the query then looks
            // for that literal rather than failing.
            c = sd.query("LandMeasure", null, where, new String[]{String.valueOf(plantCode)}, null, null, null);
            while (c.moveToNext()) {
                ModelLandMeasure model = getModel(c);
                arrayModel.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arrayModel;
    }

    public ArrayList<ModelLandMeasure> getModelListById(long id) {
        ArrayList<ModelLandMeasure> arrayModel = new ArrayList<>();
        Cursor c = null;
        try {
            // The id is a long, so concatenating it yields a plain numeric clause such as "id =
            // 42"; the result list holds every row with that id.
            String where = "id" + " = " + id;
            c = sd.query("LandMeasure", null, where, null, null, null, null);
            while (c.moveToNext()) {
                ModelLandMeasure model = getModel(c);
                arrayModel.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arrayModel;
    }

    public ArrayList<ModelLandMeasure> getModelListNotSent() {
        ArrayList<ModelLandMeasure> arrayModel = new ArrayList<>();
        Cursor c = null;
        try {
            // Only rows whose SentSuccess compares equal to 0 are returned; rows marked by
            // updateSync are excluded until updateReturn resets them.
            String where = "SentSuccess" + " = 0";
            c = sd.query("LandMeasure", null, where, null, null, null, null);
            // Logs the match count before reading; the loop below still adds each row through
            // getModel.
            Log.i("JFkdjfkjdkfdf", c.getCount() + "");
            while (c.moveToNext()) {
                ModelLandMeasure model = getModel(c);
                arrayModel.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arrayModel;
    }

    /**
     * Returns only the first not-sent row, or null when none match or when the query itself fails.
     */
    public ModelLandMeasure getModelNotSent() {
        ModelLandMeasure model = null;
        Cursor c = null;
        try {
            String where = "SentSuccess" + "=" + 0;
            c = sd.query("LandMeasure", null, where, null, null, null, null);
            // This blank model is replaced on every normal path; it is returned only when getModel
            // throws for the first row, in which case the caller gets an empty model instead of
            // null.
            model = new ModelLandMeasure();
            // getCount makes the query run and tells whether any row matched before the cursor is
            // positioned.
            if (c.getCount() > 0) {
                c.moveToFirst();
                model = getModel(c);
            } else {
                model = null;
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return model;
    }

    /**
     * Rows already confirmed by updateSync; like the other readers it returns whatever was
     * gathered before an exception.
     */
    public ArrayList<ModelLandMeasure> getModelListSent() {
        ArrayList<ModelLandMeasure> arrayModel = new ArrayList<>();
        Cursor c = null;
        try {
            String where = "SentSuccess" + " = 1";
            c = sd.query("LandMeasure", null, where, null, null, null, null);
            while (c.moveToNext()) {
                ModelLandMeasure model = getModel(c);
                arrayModel.add(model);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return arrayModel;
    }

    /**
     * Reads the row at the cursor's current position, so callers must move the cursor first. Each
     * column is located by name with getColumnIndex; a name absent from the result gives -1, the
     * following getter throws, and the calling reader's catch ends its loop with a partial result.
     */
    private ModelLandMeasure getModel(Cursor c) {
        ModelLandMeasure model = new ModelLandMeasure();
        // id comes back as a long, while every other value except Image is read as text, so
        // numeric columns such as SentSuccess arrive as strings like "0" or "1".
        model.setId(c.getLong(c.getColumnIndex("id")));
        model.setCreateBy(c.getString(c.getColumnIndex("CreateBy")));
        model.setCreateDate(c.getString(c.getColumnIndex("CreateDate")));
        model.setUpdateBy(c.getString(c.getColumnIndex("UpdateBy")));
        model.setUpdateDate(c.getString(c.getColumnIndex("UpdateDate")));

        model.setPlantName(c.getString(c.getColumnIndex("PlantName")));
        model.setBnm(c.getString(c.getColumnIndex("bnm")));
        model.setCodeFarmer(c.getString(c.getColumnIndex("codeFarmer")));
        model.setNameFarmer(c.getString(c.getColumnIndex("nameFarmer")));
        model.setSurnameFarmer(c.getString(c.getColumnIndex("surnameFarmer")));
        model.setSpv(c.getString(c.getColumnIndex("spv")));
        model.setCodeUser(c.getString(c.getColumnIndex("codeUser")));
        model.setNameUser(c.getString(c.getColumnIndex("nameUser")));
        model.setSurnameUser(c.getString(c.getColumnIndex("surnameUser")));
        model.setCaneYearId(c.getString(c.getColumnIndex("CaneYearId")));
        model.setCaneYearName(c.getString(c.getColumnIndex("CaneYearName")));
        model.setAreaPre(c.getString(c.getColumnIndex("AreaPre")));
        model.setCaneTypeId(c.getString(c.getColumnIndex("CaneTypeId")));
        model.setCaneTypeName(c.getString(c.getColumnIndex("CaneTypeName")));
        model.setPlantStatusId(c.getString(c.getColumnIndex("PlantStatusId")));
        model.setPlantStatusName(c.getString(c.getColumnIndex("PlantStatusName")));
        model.setSelfLand(c.getString(c.getColumnIndex("SelfLand")));
        model.setTitleDeedType(c.getString(c.getColumnIndex("titleDeedType")));
        model.setWaterSupply(c.getString(c.getColumnIndex("WaterSupply")));
        model.setSoilType(c.getString(c.getColumnIndex("SoilType")));

        model.setPlantContract(c.getString(c.getColumnIndex("PlantContract")));
        model.setContractTon(c.getString(c.getColumnIndex("ContractTon")));
        model.setContractRai(c.getString(c.getColumnIndex("ContractRai")));
        model.setJoinProject1(c.getString(c.getColumnIndex("JoinProject1")));
        model.setJoinProject2(c.getString(c.getColumnIndex("JoinProject2")));
        model.setJoinProject3(c.getString(c.getColumnIndex("JoinProject3")));
        model.setJoinProject4(c.getString(c.getColumnIndex("joinProject4")));
        model.setJoinProject5(c.getString(c.getColumnIndex("joinProject5")));

        model.setJoinProject6(c.getString(c.getColumnIndex("joinProject6")));
        model.setJoinProject7(c.getString(c.getColumnIndex("joinProject7")));
        model.setJoinProject8(c.getString(c.getColumnIndex("joinProject8")));
        model.setJoinProject9(c.getString(c.getColumnIndex("joinProject9")));
        model.setJoinProject10(c.getString(c.getColumnIndex("joinProject10")));
        model.setProjectBorrowCaneTon(c.getString(c.getColumnIndex("projectBorrowCaneTon")));
        model.setHardSoilBlast(c.getString(c.getColumnIndex("HardSoilBlast")));
        model.setHardSoilBlastBy(c.getString(c.getColumnIndex("hardSoilBlastBy")));
        model.setSubsidy(c.getString(c.getColumnIndex("subsidy")));
        model.setCaneDelivery(c.getString(c.getColumnIndex("caneDelivery")));
        model.setAreaGrade(c.getString(c.getColumnIndex("AreaGrade")));
        model.setWastedSpace(c.getString(c.getColumnIndex("WastedSpace")));

        model.setWastedSpacePercent(c.getString(c.getColumnIndex("WastedSpacePercent")));

        model.setHistoryPlant(c.getString(c.getColumnIndex("HistoryPlant")));
        model.setRiskLevelOfTheArea(c.getString(c.getColumnIndex("RiskLevelOfTheArea")));
        model.setNearbyPlants(c.getString(c.getColumnIndex("NearbyPlants")));
        model.setTheEaseOfTransportation(c.getString(c.getColumnIndex("TheEaseOfTransportation")));

        model.setTargetProductByPlant(c.getString(c.getColumnIndex("TargetProductByPlant")));
        model.setTargetProductByFarmer(c.getString(c.getColumnIndex("TargetProductByFarmer")));
        model.setpHSoil(c.getString(c.getColumnIndex("pHSoil")));
        model.setProductOld(c.getString(c.getColumnIndex("ProductOld")));
        model.setHistoryCountTor(c.getString(c.getColumnIndex("HistoryCountTor")));
        model.setSoilImprovementHistory(c.getString(c.getColumnIndex("SoilImprovementHistory")));
        model.setCuttingHistory(c.getString(c.getColumnIndex("CuttingHistory")));
        model.setGeneCane(c.getString(c.getColumnIndex("GeneCane")));
        model.setDamagedAreaHistory(c.getString(c.getColumnIndex("DamagedAreaHistory")));

        model.setInsect(c.getString(c.getColumnIndex("Insect")));
        model.setNewArea(c.getString(c.getColumnIndex("NewArea")));
        model.setZone(c.getString(c.getColumnIndex("Zone")));
        model.setProvinceId(c.getString(c.getColumnIndex("ProvinceId")));
        model.setDistrictId(c.getString(c.getColumnIndex("DistrictId")));
        model.setSubDistrictId(c.getString(c.getColumnIndex("SubDistrictId")));
        model.setVillageId(c.getString(c.getColumnIndex("VillageId")));
        model.setRoot(c.getString(c.getColumnIndex("Root")));
        model.setSequence(c.getString(c.getColumnIndex("Sequence")));
        model.setNPKSoil(c.getString(c.getColumnIndex("NPKSoil")));
        model.setOM(c.getString(c.getColumnIndex("OM")));
        model.setMicronutrients(c.getString(c.getColumnIndex("Micronutrients")));
        model.setRainfall(c.getString(c.getColumnIndex("Rainfall")));
        model.setSlope(c.getString(c.getColumnIndex("Slope")));
        model.setWeedBasic(c.getString(c.getColumnIndex("WeedBasic")));
        model.setDiseaseBasic(c.getString(c.getColumnIndex("DiseaseBasic")));
        model.setDepthSoil(c.getString(c.getColumnIndex("DepthSoil")));
        model.setFormerLandNo(c.getString(c.getColumnIndex("FormerLandNo")));
        model.setPlantType(c.getString(c.getColumnIndex("PlantType")));

        model.setCoordinates(c.getString(c.getColumnIndex("Coordinates")));
        model.setCoordinatesCenter(c.getString(c.getColumnIndex("CoordinatesCenter")));
        model.setSuggestion(c.getString(c.getColumnIndex("Suggestion")));

        model.setIsSuccess(c.getString(c.getColumnIndex("isSuccess")));
        // getBlob returns the stored bytes, or null when the row has no image.
        model.setImage(c.getBlob(c.getColumnIndex("Image")));
        model.setSentDate(c.getString(c.getColumnIndex("SentDate")));
        model.setSentSuccess(c.getString(c.getColumnIndex("SentSuccess")));
        return model;
    }

    // Id of the last row in the table, or null when the table is empty
    public Long getIdLast(){
        // With no ORDER BY, "last" means the last row of SQLite's returned order, so the whole
        // table is read just to reach it; an empty table returns null from inside the try, and the
        // finally still closes the cursor.
        ModelLandMeasure model = null;
        Cursor c = null;
        try {
            c = sd.query("LandMeasure", null, null, null, null, null, null);
            model = new ModelLandMeasure();
            if (c.getCount() > 0) {
                // moveToLast positions on the final row of the result, and only its id is copied
                // into the otherwise empty model.
                c.moveToLast();
                model.setId(c.getLong(c.getColumnIndex("id")));
            } else {
                return null;
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return model.getId();
    }

    /**
     * Marks one row as sent: SentSuccess becomes "1" and SentDate is recorded, moving the row from
     * the not-sent readers to getModelListSent. An id with no row updates nothing.
     */
    public void updateSync(long id, String sentDate) {
        ContentValues cv = new ContentValues();
        cv.put("SentDate", sentDate);
        cv.put("SentSuccess", "1");

        String where = "id" + " = " + id;
        sd.update("LandMeasure", cv, where, null);
    }

    /**
     * Resets SentSuccess to "0" without touching SentDate, so the row is offered again by
     * getModelNotSent while keeping the date of its earlier send.
     */
    public void updateReturn(long id) {
        ContentValues cv = new ContentValues();
        cv.put("SentSuccess", "0");

        String where = "id" + " = " + id;
        sd.update("LandMeasure", cv, where, null);
    }

    /**
     * Deletes the row with this id; nothing happens when no row matches.
     */
    public void removeById(long id) {
        String where = "id" + " = " + id;
        sd.delete("LandMeasure", where, null);
    }

    /**
     * A null where clause deletes every row in LandMeasure; the table itself remains.
     */
    public void clear() {
        sd.delete("LandMeasure", null, null);
    }
}
