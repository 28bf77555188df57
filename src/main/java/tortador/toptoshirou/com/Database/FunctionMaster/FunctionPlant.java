/*
 * Keeps a local SQLite table named Plant that holds one row per plant record, with zone, cane type
 * and year, farmer and responsible person, damage flags, and coordinates together with precomputed
 * sine and cosine columns. Callers construct the class, call open to get a writable database, then
 * insert, update, query or clear rows, and finally call close. Every query turns each cursor row
 * into a ModelPlant through getModel, except the search that filters by zone in Java. The two
 * distance searches differ: one measures the distance in Java with SphericalUtil, the other
 * filters in SQL with the spherical law of cosines.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import tortador.toptoshirou.com.Database.ModelMaster.ModelPlant;
import tortador.toptoshirou.com.Database.SQLiteMaster;

import java.util.ArrayList;

/**
 * Data-access helper for the Plant table; every method except the constructor, close and deg2rad
 * uses the database field, so open must be called first.
 */
public class FunctionPlant {
    /**
     * Helper that creates or opens the database file; close goes through it, so every handle it
     * handed out is released at once.
     */
    private SQLiteMaster sqLiteMaster;
    /**
     * Handle set by open and shared by every read, write and delete; it stays null until open
     * runs.
     */
    private SQLiteDatabase database;
    /**
     * Only builds the helper; no database is opened until open is called.
     */
    public FunctionPlant(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }
    /**
     * getWritableDatabase may create or upgrade the schema on the first call and throws
     * SQLiteException if the file cannot be opened for writing.
     */
    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }
    /**
     * Closes the helper rather than the stored handle, which leaves the database field pointing at
     * a closed database until open is called again.
     */
    public void close() {
        sqLiteMaster.close();
    }
    /**
     * Writes every column of the model as a new row, including the four trigonometric columns that
     * dis reads, so a row inserted without them cannot be found by the SQL distance search.
     * SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is not
     * kept.
     */
    public void insert(ModelPlant modelPlant) {
        ContentValues cv = new ContentValues();
        cv.put("KeyRef", modelPlant.getKeyRef());
        cv.put("PlantName", modelPlant.getPlantName());
        cv.put("PlantType", modelPlant.getPlantType());
        cv.put("PlantCode", modelPlant.getPlantCode());
        cv.put("FarmerId", modelPlant.getFarmerId());
        cv.put("FarmerName", modelPlant.getFarmerName());
        cv.put("ZoneId", modelPlant.getZoneId());
        cv.put("ZoneName", modelPlant.getZoneName());
        cv.put("CaneTypeId", modelPlant.getCaneTypeId());
        cv.put("CaneTypeName", modelPlant.getCaneTypeName());
        cv.put("CaneYearId", modelPlant.getCaneYearId());
        cv.put("CaneYearName", modelPlant.getCaneYearName());
        cv.put("ResponsibleIdcard", modelPlant.getResponsibleIdcard());
        cv.put("ResponsibleName", modelPlant.getResponsibleName());
        cv.put("ResponsiblePhone", modelPlant.getResponsiblePhone());
        cv.put("Description", modelPlant.getDescription());
        cv.put("AreaPre", modelPlant.getAreaPre());
        cv.put("AreaApprove", modelPlant.getAreaApprove());
        cv.put("SoilType", modelPlant.getSoilType());
        cv.put("pHSoil", modelPlant.getpHSoil());
        cv.put("TargetProductByPlant", modelPlant.getTargetProductByPlant());
        cv.put("TargetProductByFarmer", modelPlant.getTargetProductByFarmer());
        cv.put("ActiveRole", modelPlant.getActiveRole());
        cv.put("Flood", modelPlant.getFlood());
        cv.put("CaneFloodPercent", modelPlant.getCaneFloodPercent());
        cv.put("Drought", modelPlant.getDrought());
        cv.put("CaneDroughtPercent", modelPlant.getCaneDroughtPercent());
        cv.put("Insect", modelPlant.getInsect());
        cv.put("CaneInsectNumber", modelPlant.getCaneInsectNumber());
        cv.put("Disease", modelPlant.getDisease());
        cv.put("CaneDiseasePercent", modelPlant.getCaneDiseasePercent());
        cv.put("bnm", modelPlant.getBnm());
        cv.put("codeFarmer", modelPlant.getCodeFarmer());
        cv.put("nameFarmer", modelPlant.getNameFarmer());
        cv.put("surnameFarmer", modelPlant.getSurnameFarmer());
        cv.put("spv", modelPlant.getSpv());
        cv.put("codeUser", modelPlant.getCodeUser());
        cv.put("nameUser", modelPlant.getNameUser());
        cv.put("surnameUser", modelPlant.getSurnameUser());
        // Latitude and Longitude are stored as text; the Java distance search later splits them on
        // commas and uses only the first value.
        cv.put("Latitude",modelPlant.getLatitude());
        cv.put("Longitude",modelPlant.getLongitude());
        cv.put("LatitudeCenter",modelPlant.getLatitudeCenter());
        cv.put("LongitudeCenter",modelPlant.getLongitudeCenter());
        // These four values are used by dis as the plant's point in the law-of-cosines formula, so
        // they must be the sine and cosine of the latitude and longitude in radians.
        cv.put("cos_lat_rad",modelPlant.getCos_lat_rad());
        cv.put("sin_lat_rad",modelPlant.getSin_lat_rad());
        cv.put("cos_lon_rad",modelPlant.getCos_lon_rad());
        cv.put("sin_lon_rad",modelPlant.getSin_lon_rad());
        database.insert("Plant", null, cv);
    }
    /**
     * Overwrites only the zone and the two target-product columns and leaves every other column as
     * it is.
     */
    public void updateDetail(ModelPlant modelPlant, String keyRef){
        ContentValues cv = new ContentValues();
        cv.put("ZoneId", modelPlant.getZoneId());
        cv.put("ZoneName", modelPlant.getZoneName());
        cv.put("TargetProductByPlant", modelPlant.getTargetProductByPlant());
        cv.put("TargetProductByFarmer", modelPlant.getTargetProductByFarmer());
        // KeyRef is matched with LIKE, so % and _ inside keyRef act as wildcards, ASCII letters
        // match regardless of case, and every matching row is updated. A null keyRef becomes the
        // text "null" through String.valueOf.
        database.update("Plant", cv, "KeyRef LIKE ?", new String[]{String.valueOf(keyRef)});
    }
    /**
     * Same KeyRef matching as updateDetail, but only the zone id and name are written.
     */
    public void updateZone(ModelPlant modelPlant, String keyRef){
        ContentValues cv = new ContentValues();
        cv.put("ZoneId", modelPlant.getZoneId());
        cv.put("ZoneName", modelPlant.getZoneName());
        database.update("Plant", cv, "KeyRef LIKE ?", new String[]{String.valueOf(keyRef)});
    }
    /**
     * Writes the flood flag and its percentage together, so the pair stays consistent for rows
     * matched by KeyRef.
     */
    public void updateFlood(ModelPlant modelPlant, String keyRef){
        ContentValues cv = new ContentValues();
        cv.put("Flood", modelPlant.getFlood());
        cv.put("CaneFloodPercent", modelPlant.getCaneFloodPercent());
        database.update("Plant", cv, "KeyRef LIKE ?", new String[]{String.valueOf(keyRef)});
    }
    /**
     * Writes the drought flag and its percentage together, matched by KeyRef with LIKE as in the
     * other updates.
     */
    public void updateDrought(ModelPlant modelPlant, String keyRef){
        ContentValues cv = new ContentValues();
        cv.put("Drought", modelPlant.getDrought());
        cv.put("CaneDroughtPercent", modelPlant.getCaneDroughtPercent());
        database.update("Plant", cv, "KeyRef LIKE ?", new String[]{String.valueOf(keyRef)});
    }
    /**
     * Writes the insect and disease fields in one update, so both pairs change together for every
     * row that matches KeyRef.
     */
    public void updateDiseaseInsect(ModelPlant modelPlant, String keyRef){
        ContentValues cv = new ContentValues();
        cv.put("Insect", modelPlant.getInsect());
        cv.put("CaneInsectNumber", modelPlant.getCaneInsectNumber());
        cv.put("Disease", modelPlant.getDisease());
        cv.put("CaneDiseasePercent", modelPlant.getCaneDiseasePercent());
        database.update("Plant", cv, "KeyRef LIKE ?", new String[]{String.valueOf(keyRef)});
    }
    /**
     * Returns every row of the table in the order SQLite returns it, with no filter and no
     * ordering clause.
     */
    public ArrayList<ModelPlant> getModelList() {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            // Passing null for columns selects all of them, which getModel needs because it looks
            // up each column by name.
            cur = database.query("Plant", null, null, null, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            // Any failure while reading rows returns the rows mapped so far; the finally block
            // still runs before the method returns.
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * An empty zoneId means all zones of the year, so the zone condition is dropped; a non-empty
     * zoneId is matched with LIKE.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndZoneId(String caneYearId,String zoneId){
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            // A null zoneId throws here inside the try, which is caught and returns the empty
            // list; the null check in finally covers the cursor that was never created.
            if (zoneId.isEmpty()){
                cur = database.query("Plant", null, "CaneYearId LIKE ?", new String[]{String.valueOf(caneYearId)}, null, null, null);
            } else {
                cur = database.query("Plant", null, "CaneYearId LIKE ? And ZoneId LIKE ?", new String[]{String.valueOf(caneYearId), zoneId}, null, null, null);
            }
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return modelList;
    }
    /**
     * Returns null when no row matches. When several rows match, the loop overwrites the result
     * each time, so the last row the cursor returns wins.
     */
    public ModelPlant getModelByCaneYearIdAndKeyRef(String caneYearId, String keyRef) {
        ModelPlant modelPlant = null;
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "CaneYearId LIKE ? And KeyRef LIKE ?", new String[]{String.valueOf(caneYearId), String.valueOf(keyRef)}, null, null, null);
            // Each pass replaces the result, so only the final row survives.
            while (cur.moveToNext()) {
                modelPlant = getModel(cur);
            }
        } catch (Exception ex) {
            return modelPlant;
        } finally {
            cur.close();
        }
        return modelPlant;
    }
    /**
     * Year-only filter with no zone and no active-flag condition; caneYearId is matched with LIKE,
     * so wildcards in it widen the match.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearId(String caneYearId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "CaneYearId LIKE ?", new String[]{String.valueOf(caneYearId)}, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Loads the year's rows, or only rows with ActiveRole '1' when fragment is "ViewActive", and
     * keeps those whose first coordinate lies strictly closer than radiale metres to latLngCircle.
     * All the distance work happens in Java, so every row of the year is read and parsed.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdDistance(String fragment,LatLng latLngCircle,String caneYearId,double radiale){
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            // The check compares content with equals, so any other fragment value, including a
            // differently cased one, takes the unfiltered branch; a null fragment throws, which is
            // caught and returns an empty list.
            if (fragment.equals("ViewActive")){
                cur = database.query("Plant", null, "CaneYearId LIKE ? AND ActiveRole LIKE '1'", new String[]{String.valueOf(caneYearId)}, null, null, null);
            } else {
                cur = database.query("Plant", null, "CaneYearId LIKE ?", new String[]{String.valueOf(caneYearId)}, null, null, null);
            }
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                // A coordinate string such as "13.7,13.8" splits into two parts and only "13.7" is
                // used below, so for multi-point rows only the first point counts.
                String[] splitLatitudes = modelPlant.getLatitude().split(",");
                String[] splitLongitudes = modelPlant.getLongitude().split(",");
                // A non-numeric first part makes parseDouble throw, and the catch then ends the
                // whole scan, returning only the plants accepted before the bad row.
                LatLng latLng = new LatLng(Double.parseDouble(splitLatitudes[0]),Double.parseDouble(splitLongitudes[0]));
                // SphericalUtil returns the great-circle distance in metres on a spherical Earth
                // model, so radiale must be given in metres.
                double distance =SphericalUtil.computeDistanceBetween(latLngCircle,latLng);
                // The comparison is strict: a plant exactly radiale metres away is left out.
                if (distance < radiale) {
                    modelList.add(modelPlant);
                }
            }
        } catch (Exception ex) {
            // The rows accepted before the exception are returned instead of an error.
            return modelList;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return modelList;
    }
    /**
     * Does the same radius search as the method above but pushes the filter and the ordering into
     * SQL through dis, so rows come back nearest first. The zone filter is skipped when zoneId is
     * empty, and distance is taken in metres.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdByZoneIdDistance(String fragment,LatLng latLngCircle,String caneYearId,String zoneId,double distance){
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        // Metres to kilometres so the unit matches the Earth radius used below; 5000 gives 5.0.
        double distanceKiloMeter = distance/1000.0;
        Cursor cur = null;
        try {
            double latitude = latLngCircle.latitude;
            double longitude = latLngCircle.longitude;
            // angular distance on a sphere with the Earth's mean radius in km
            double distance_acos = distanceKiloMeter / 6371.0;
            // The angle itself cannot be compared in SQL without acos, so its cosine becomes the
            // threshold. For 5 km the angle is 5/6371 ≈ 0.000785 rad and the cosine ≈ 0.99999969;
            // a larger cosine means a smaller distance.
            double cosDistance = Math.cos(distance_acos);
            // The centre's latitude and longitude in radians, split into sine and cosine so that
            // dis needs only multiplication and addition in SQL.
            double cosLat = Math.cos(deg2rad(latitude));
            double sinLat = Math.sin(deg2rad(latitude));
            double cosLon = Math.cos(deg2rad(longitude));
            double sinLon = Math.sin(deg2rad(longitude));
            // The threshold goes in as Java's decimal text of the double; dis splices it and the
            // four trigonometric terms straight into the SQL text, while only the year and zone
            // are bound as arguments.
            cur = dis(String.valueOf(cosDistance),cosLat,sinLat,cosLon,sinLon,caneYearId,zoneId,fragment);
            // Rows arrive already filtered and ordered by dis, so no distance check happens here.
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return modelList;
    }
    // Selects plants whose cosine of the central angle to the given point exceeds cosDistance, nearest first
    public Cursor dis(String cosDistance,double cosLat,double sinLat,double cosLon,double sinLon,String caneYearId,String zoneId,String fragment){
        // The four branches differ only in whether ZoneId is bound and whether ActiveRole must be
        // '1'; the formula and the ordering are the same in all of them.
        if (zoneId.isEmpty()){
            // fragment selects the active-only variant by exact content, as in
            // getModelListByCaneYearIdDistance.
            if (fragment.equals("ViewActive")){
                // SQLite lets WHERE refer to the result alias distance_acos; a row whose stored
                // trigonometric columns are NULL produces NULL there and is excluded by the
                // comparison.
                return database.rawQuery("SELECT * ,(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos FROM Plant WHERE distance_acos >" + cosDistance + " AND CaneYearId LIKE ? AND ActiveRole LIKE '1' ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(caneYearId)});
            } else {
                return database.rawQuery("SELECT * ,(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos FROM Plant WHERE distance_acos >" + cosDistance + " AND CaneYearId LIKE ? ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(caneYearId)});
            }
        } else {
            if (fragment.equals("ViewActive")){
                return database.rawQuery("SELECT * ,(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos FROM Plant WHERE distance_acos >" + cosDistance + " AND CaneYearId LIKE ? AND ZoneId LIKE ? AND ActiveRole LIKE '1' ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(caneYearId), zoneId});
            } else {
                return database.rawQuery("SELECT * ,(" + sinLat + "*\"sin_lat_rad\"+" + cosLat + "*\"cos_lat_rad\"*(" + sinLon + "*\"sin_lon_rad\"+" + cosLon + "*\"cos_lon_rad\")) AS distance_acos FROM Plant WHERE distance_acos >" + cosDistance + " AND CaneYearId LIKE ? AND ZoneId LIKE ? ORDER BY \"distance_acos\" DESC ", new String[]{String.valueOf(caneYearId), zoneId});
            }
        }
    }
    /**
     * SQL matches the single search value against either PlantCode or FarmerId; the year is then
     * checked in Java with exact, case-sensitive equality, so rows from other years are read and
     * discarded.
     */
    public ArrayList<ModelPlant> getModelListByPlantCodeOrFarmerIdFixCaneYear(String plantCodeOrFarmerId,String caneYearId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "PlantCode LIKE ? OR FarmerId LIKE ?", new String[]{String.valueOf(plantCodeOrFarmerId), String.valueOf(plantCodeOrFarmerId)}, null, null, null);
            while (cur.moveToNext()) {
                // equals is false when the stored CaneYearId is NULL, so such rows are skipped and
                // not rejected with an error.
                if (caneYearId.equals(cur.getString(cur.getColumnIndex("CaneYearId")))){
                    ModelPlant modelPlant = getModel(cur);
                    modelList.add(modelPlant);
                }
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Same OR search as the method above, with the year and, when zoneId is non-empty, the zone
     * compared exactly in Java. The models are filled inline and not through getModel, so the four
     * trigonometric fields and the two centre coordinates are never set on the returned objects.
     */
    public ArrayList<ModelPlant> getModelListByPlantCodeOrFarmerIdFixCaneYearFixZone(String plantCodeOrFarmerId,String caneYearId,String zoneId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "PlantCode LIKE ? OR FarmerId LIKE ?", new String[]{String.valueOf(plantCodeOrFarmerId), String.valueOf(plantCodeOrFarmerId)}, null, null, null);
            while (cur.moveToNext()) {
                // A model is created for every row read, including rows the filter then rejects;
                // only accepted ones reach the list.
                ModelPlant modelPlant = new ModelPlant();
                // The emptiness of zoneId is checked once per row inside the loop, though it is
                // the same for every row.
                if (zoneId.isEmpty()){
                    if (caneYearId.equals(cur.getString(cur.getColumnIndex("CaneYearId")))){
                        modelPlant.setId(cur.getLong(cur.getColumnIndex("id")));
                        modelPlant.setKeyRef(cur.getString(cur.getColumnIndex("KeyRef")));
                        modelPlant.setPlantName(cur.getString(cur.getColumnIndex("PlantName")));
                        modelPlant.setPlantType(cur.getString(cur.getColumnIndex("PlantType")));
                        modelPlant.setPlantCode(cur.getString(cur.getColumnIndex("PlantCode")));
                        modelPlant.setFarmerId(cur.getString(cur.getColumnIndex("FarmerId")));
                        modelPlant.setFarmerName(cur.getString(cur.getColumnIndex("FarmerName")));
                        modelPlant.setZoneId(cur.getString(cur.getColumnIndex("ZoneId")));
                        modelPlant.setZoneName(cur.getString(cur.getColumnIndex("ZoneName")));
                        modelPlant.setCaneTypeId(cur.getString(cur.getColumnIndex("CaneTypeId")));
                        modelPlant.setCaneTypeName(cur.getString(cur.getColumnIndex("CaneTypeName")));
                        modelPlant.setCaneYearId(cur.getString(cur.getColumnIndex("CaneYearId")));
                        modelPlant.setCaneYearName(cur.getString(cur.getColumnIndex("CaneYearName")));
                        modelPlant.setResponsibleIdcard(cur.getString(cur.getColumnIndex("ResponsibleIdcard")));
                        modelPlant.setResponsibleName(cur.getString(cur.getColumnIndex("ResponsibleName")));
                        modelPlant.setResponsiblePhone(cur.getString(cur.getColumnIndex("ResponsiblePhone")));
                        modelPlant.setDescription(cur.getString(cur.getColumnIndex("Description")));
                        modelPlant.setAreaPre(cur.getString(cur.getColumnIndex("AreaPre")));
                        modelPlant.setAreaApprove(cur.getString(cur.getColumnIndex("AreaApprove")));
                        modelPlant.setSoilType(cur.getString(cur.getColumnIndex("SoilType")));
                        modelPlant.setpHSoil(cur.getString(cur.getColumnIndex("pHSoil")));
                        modelPlant.setTargetProductByPlant(cur.getString(cur.getColumnIndex("TargetProductByPlant")));
                        modelPlant.setTargetProductByFarmer(cur.getString(cur.getColumnIndex("TargetProductByFarmer")));
                        modelPlant.setActiveRole(cur.getString(cur.getColumnIndex("ActiveRole")));
                        modelPlant.setFlood(cur.getString(cur.getColumnIndex("Flood")));
                        modelPlant.setCaneFloodPercent(cur.getString(cur.getColumnIndex("CaneFloodPercent")));
                        modelPlant.setDrought(cur.getString(cur.getColumnIndex("Drought")));
                        modelPlant.setCaneDroughtPercent(cur.getString(cur.getColumnIndex("CaneDroughtPercent")));
                        modelPlant.setInsect(cur.getString(cur.getColumnIndex("Insect")));
                        modelPlant.setCaneInsectNumber(cur.getString(cur.getColumnIndex("CaneInsectNumber")));
                        modelPlant.setDisease(cur.getString(cur.getColumnIndex("Disease")));
                        modelPlant.setCaneDiseasePercent(cur.getString(cur.getColumnIndex("CaneDiseasePercent")));
                        modelPlant.setBnm(cur.getString(cur.getColumnIndex("bnm")));
                        modelPlant.setCodeFarmer(cur.getString(cur.getColumnIndex("codeFarmer")));
                        modelPlant.setNameFarmer(cur.getString(cur.getColumnIndex("nameFarmer")));
                        modelPlant.setSurnameFarmer(cur.getString(cur.getColumnIndex("surnameFarmer")));
                        modelPlant.setSpv(cur.getString(cur.getColumnIndex("spv")));
                        modelPlant.setCodeUser(cur.getString(cur.getColumnIndex("codeUser")));
                        modelPlant.setNameUser(cur.getString(cur.getColumnIndex("nameUser")));
                        modelPlant.setSurnameUser(cur.getString(cur.getColumnIndex("surnameUser")));
                        modelPlant.setLatitude(cur.getString(cur.getColumnIndex("Latitude")));
                        modelPlant.setLongitude(cur.getString(cur.getColumnIndex("Longitude")));
                        modelList.add(modelPlant);
                    }
                } else {
                    // Both values must be exactly equal to the stored columns; unlike LIKE, case
                    // differences or wildcard characters do not match here.
                    if (caneYearId.equals(cur.getString(cur.getColumnIndex("CaneYearId"))) && zoneId.equals(cur.getString(cur.getColumnIndex("ZoneId")))){
                        modelPlant.setId(cur.getLong(cur.getColumnIndex("id")));
                        modelPlant.setKeyRef(cur.getString(cur.getColumnIndex("KeyRef")));
                        modelPlant.setPlantName(cur.getString(cur.getColumnIndex("PlantName")));
                        modelPlant.setPlantType(cur.getString(cur.getColumnIndex("PlantType")));
                        modelPlant.setPlantCode(cur.getString(cur.getColumnIndex("PlantCode")));
                        modelPlant.setFarmerId(cur.getString(cur.getColumnIndex("FarmerId")));
                        modelPlant.setFarmerName(cur.getString(cur.getColumnIndex("FarmerName")));
                        modelPlant.setZoneId(cur.getString(cur.getColumnIndex("ZoneId")));
                        modelPlant.setZoneName(cur.getString(cur.getColumnIndex("ZoneName")));
                        modelPlant.setCaneTypeId(cur.getString(cur.getColumnIndex("CaneTypeId")));
                        modelPlant.setCaneTypeName(cur.getString(cur.getColumnIndex("CaneTypeName")));
                        modelPlant.setCaneYearId(cur.getString(cur.getColumnIndex("CaneYearId")));
                        modelPlant.setCaneYearName(cur.getString(cur.getColumnIndex("CaneYearName")));
                        modelPlant.setResponsibleIdcard(cur.getString(cur.getColumnIndex("ResponsibleIdcard")));
                        modelPlant.setResponsibleName(cur.getString(cur.getColumnIndex("ResponsibleName")));
                        modelPlant.setResponsiblePhone(cur.getString(cur.getColumnIndex("ResponsiblePhone")));
                        modelPlant.setDescription(cur.getString(cur.getColumnIndex("Description")));
                        modelPlant.setAreaPre(cur.getString(cur.getColumnIndex("AreaPre")));
                        modelPlant.setAreaApprove(cur.getString(cur.getColumnIndex("AreaApprove")));
                        modelPlant.setSoilType(cur.getString(cur.getColumnIndex("SoilType")));
                        modelPlant.setpHSoil(cur.getString(cur.getColumnIndex("pHSoil")));
                        modelPlant.setTargetProductByPlant(cur.getString(cur.getColumnIndex("TargetProductByPlant")));
                        modelPlant.setTargetProductByFarmer(cur.getString(cur.getColumnIndex("TargetProductByFarmer")));
                        modelPlant.setActiveRole(cur.getString(cur.getColumnIndex("ActiveRole")));
                        modelPlant.setFlood(cur.getString(cur.getColumnIndex("Flood")));
                        modelPlant.setCaneFloodPercent(cur.getString(cur.getColumnIndex("CaneFloodPercent")));
                        modelPlant.setDrought(cur.getString(cur.getColumnIndex("Drought")));
                        modelPlant.setCaneDroughtPercent(cur.getString(cur.getColumnIndex("CaneDroughtPercent")));
                        modelPlant.setInsect(cur.getString(cur.getColumnIndex("Insect")));
                        modelPlant.setCaneInsectNumber(cur.getString(cur.getColumnIndex("CaneInsectNumber")));
                        modelPlant.setDisease(cur.getString(cur.getColumnIndex("Disease")));
                        modelPlant.setCaneDiseasePercent(cur.getString(cur.getColumnIndex("CaneDiseasePercent")));
                        modelPlant.setBnm(cur.getString(cur.getColumnIndex("bnm")));
                        modelPlant.setCodeFarmer(cur.getString(cur.getColumnIndex("codeFarmer")));
                        modelPlant.setNameFarmer(cur.getString(cur.getColumnIndex("nameFarmer")));
                        modelPlant.setSurnameFarmer(cur.getString(cur.getColumnIndex("surnameFarmer")));
                        modelPlant.setSpv(cur.getString(cur.getColumnIndex("spv")));
                        modelPlant.setCodeUser(cur.getString(cur.getColumnIndex("codeUser")));
                        modelPlant.setNameUser(cur.getString(cur.getColumnIndex("nameUser")));
                        modelPlant.setSurnameUser(cur.getString(cur.getColumnIndex("surnameUser")));
                        modelPlant.setLatitude(cur.getString(cur.getColumnIndex("Latitude")));
                        modelPlant.setLongitude(cur.getString(cur.getColumnIndex("Longitude")));
                        modelList.add(modelPlant);
                    }
                }
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Matches PlantCode across all years; LIKE makes the match ignore ASCII case and treat % and _
     * as wildcards.
     */
    public ArrayList<ModelPlant> getModelListByPlantCode(String plantCode) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "PlantCode LIKE ?", new String[]{String.valueOf(plantCode)}, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Narrows the PlantCode match to one year, and both conditions use LIKE.
     */
    public ArrayList<ModelPlant> getModelListByPlantCodeByCaneYearId(String plantCode,String caneYearId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "PlantCode LIKE ? And CaneYearId LIKE ?", new String[]{String.valueOf(plantCode), String.valueOf(caneYearId)}, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Returns every plant of one farmer in one year, matching both values with LIKE.
     */
    public ArrayList<ModelPlant> getModelListByFarmerIdByCaneYearId(String farmerId,String caneYearId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "FarmerId LIKE ? And CaneYearId LIKE ?", new String[]{String.valueOf(farmerId), String.valueOf(caneYearId)}, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Only rows whose ActiveRole is the text '1' are kept; the condition is written as a literal
     * in the SQL and is not bound.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndActive(String caneYearId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "CaneYearId LIKE ? AND ActiveRole LIKE '1'", new String[]{String.valueOf(caneYearId)}, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Active-only version of getModelListByCaneYearIdAndZoneId: an empty zoneId drops the zone
     * condition, and ActiveRole must be '1' in both branches.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndZoneIdAndActive(String caneYearId, String zoneId) {
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            if (zoneId.isEmpty()){
                cur = database.query("Plant", null, "CaneYearId LIKE ? AND ActiveRole LIKE '1'", new String[]{String.valueOf(caneYearId)}, null, null, null);
            } else {
                cur = database.query("Plant", null, "CaneYearId LIKE ? AND ZoneId LIKE ? AND ActiveRole LIKE '1'", new String[]{String.valueOf(caneYearId), zoneId}, null, null, null);
            }
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return modelList;
    }
    /**
     * Unlike getModelListByCaneYearIdAndZoneId, an empty zoneId is not treated as all zones here;
     * LIKE '' matches only rows whose ZoneId is an empty string.
     */
    public ArrayList<ModelPlant> getModelListByCaneYearIdAndByZoneId(String caneYearId, String zoneId){
        ArrayList<ModelPlant> modelList = new ArrayList<>();
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "CaneYearId LIKE ? AND ZoneId LIKE ?", new String[]{String.valueOf(caneYearId), String.valueOf(zoneId)}, null, null, null);
            while (cur.moveToNext()) {
                ModelPlant modelPlant = getModel(cur);
                modelList.add(modelPlant);
            }
        } catch (Exception ex) {
            return modelList;
        } finally {
            cur.close();
        }
        return modelList;
    }
    /**
     * Returns true when no row has this plant code in this year, and false when at least one does.
     * The inverted meaning matters to any caller that uses it to allow a new code.
     */
    public boolean CheckPlantByPlantCode(String caneYearId, String plantCode){
        boolean isPlant = true;
        Cursor cur = null;
        try {
            cur = database.query("Plant", null, "CaneYearId LIKE ? AND PlantCode LIKE ?", new String[]{String.valueOf(caneYearId), String.valueOf(plantCode)}, null, null, null);
            // Any single row is enough to flip the result, and the loop still walks the remaining
            // rows without changing it.
            while (cur.moveToNext()) {
                isPlant = false;
            }
        } catch (Exception ex) {
            // On an error the flag is returned as it stood, which is true if no row had been read
            // yet.
            return isPlant;
        } finally {
            cur.close();
        }
        return isPlant;
    }
    /**
     * Reads the current cursor row by column name, so it works with any query that selects all
     * columns, including the extra distance_acos column from dis, which is ignored. If a name is
     * missing, getColumnIndex returns -1 and the getter fails, which the callers' catch blocks
     * absorb.
     */
    private ModelPlant getModel(Cursor cur) {
        ModelPlant modelPlant = new ModelPlant();
        modelPlant.setId(cur.getLong(cur.getColumnIndex("id")));
        modelPlant.setKeyRef(cur.getString(cur.getColumnIndex("KeyRef")));
        modelPlant.setPlantName(cur.getString(cur.getColumnIndex("PlantName")));
        modelPlant.setPlantType(cur.getString(cur.getColumnIndex("PlantType")));
        modelPlant.setPlantCode(cur.getString(cur.getColumnIndex("PlantCode")));
        modelPlant.setFarmerId(cur.getString(cur.getColumnIndex("FarmerId")));
        modelPlant.setFarmerName(cur.getString(cur.getColumnIndex("FarmerName")));
        modelPlant.setZoneId(cur.getString(cur.getColumnIndex("ZoneId")));
        modelPlant.setZoneName(cur.getString(cur.getColumnIndex("ZoneName")));
        modelPlant.setCaneTypeId(cur.getString(cur.getColumnIndex("CaneTypeId")));
        modelPlant.setCaneTypeName(cur.getString(cur.getColumnIndex("CaneTypeName")));
        modelPlant.setCaneYearId(cur.getString(cur.getColumnIndex("CaneYearId")));
        modelPlant.setCaneYearName(cur.getString(cur.getColumnIndex("CaneYearName")));
        modelPlant.setResponsibleIdcard(cur.getString(cur.getColumnIndex("ResponsibleIdcard")));
        modelPlant.setResponsibleName(cur.getString(cur.getColumnIndex("ResponsibleName")));
        modelPlant.setResponsiblePhone(cur.getString(cur.getColumnIndex("ResponsiblePhone")));
        modelPlant.setDescription(cur.getString(cur.getColumnIndex("Description")));
        modelPlant.setAreaPre(cur.getString(cur.getColumnIndex("AreaPre")));
        modelPlant.setAreaApprove(cur.getString(cur.getColumnIndex("AreaApprove")));
        modelPlant.setSoilType(cur.getString(cur.getColumnIndex("SoilType")));
        modelPlant.setpHSoil(cur.getString(cur.getColumnIndex("pHSoil")));
        modelPlant.setTargetProductByPlant(cur.getString(cur.getColumnIndex("TargetProductByPlant")));
        modelPlant.setTargetProductByFarmer(cur.getString(cur.getColumnIndex("TargetProductByFarmer")));
        modelPlant.setActiveRole(cur.getString(cur.getColumnIndex("ActiveRole")));
        modelPlant.setFlood(cur.getString(cur.getColumnIndex("Flood")));
        modelPlant.setCaneFloodPercent(cur.getString(cur.getColumnIndex("CaneFloodPercent")));
        modelPlant.setDrought(cur.getString(cur.getColumnIndex("Drought")));
        modelPlant.setCaneDroughtPercent(cur.getString(cur.getColumnIndex("CaneDroughtPercent")));
        modelPlant.setInsect(cur.getString(cur.getColumnIndex("Insect")));
        modelPlant.setCaneInsectNumber(cur.getString(cur.getColumnIndex("CaneInsectNumber")));
        modelPlant.setDisease(cur.getString(cur.getColumnIndex("Disease")));
        modelPlant.setCaneDiseasePercent(cur.getString(cur.getColumnIndex("CaneDiseasePercent")));
        modelPlant.setBnm(cur.getString(cur.getColumnIndex("bnm")));
        modelPlant.setCodeFarmer(cur.getString(cur.getColumnIndex("codeFarmer")));
        modelPlant.setNameFarmer(cur.getString(cur.getColumnIndex("nameFarmer")));
        modelPlant.setSurnameFarmer(cur.getString(cur.getColumnIndex("surnameFarmer")));
        modelPlant.setSpv(cur.getString(cur.getColumnIndex("spv")));
        modelPlant.setCodeUser(cur.getString(cur.getColumnIndex("codeUser")));
        modelPlant.setNameUser(cur.getString(cur.getColumnIndex("nameUser")));
        modelPlant.setSurnameUser(cur.getString(cur.getColumnIndex("surnameUser")));
        modelPlant.setLatitude(cur.getString(cur.getColumnIndex("Latitude")));
        modelPlant.setLongitude(cur.getString(cur.getColumnIndex("Longitude")));
        // The trigonometric values are read with getFloat, so the model holds them only to single
        // precision even when the column stores more digits.
        modelPlant.setSin_lat_rad(cur.getFloat(cur.getColumnIndex("sin_lat_rad")));
        modelPlant.setCos_lat_rad(cur.getFloat(cur.getColumnIndex("cos_lat_rad")));
        modelPlant.setSin_lon_rad(cur.getFloat(cur.getColumnIndex("sin_lon_rad")));
        modelPlant.setCos_lon_rad(cur.getFloat(cur.getColumnIndex("cos_lon_rad")));
        // The centre coordinates are read as floats as well, unlike Latitude and Longitude, which
        // stay text.
        modelPlant.setLatitudeCenter(cur.getFloat(cur.getColumnIndex("LatitudeCenter")));
        modelPlant.setLongitudeCenter(cur.getFloat(cur.getColumnIndex("LongitudeCenter")));
        return modelPlant;
    }
    /**
     * Deletes every row of the Plant table with no condition; the table itself and its schema stay
     * in place.
     */
    public void clear() {
        database.delete("Plant", null, null);
    }

    /**
     * Converts degrees to radians for the trigonometric terms sent to dis; for example, 180 gives
     * π and 90 gives π/2.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }
}
