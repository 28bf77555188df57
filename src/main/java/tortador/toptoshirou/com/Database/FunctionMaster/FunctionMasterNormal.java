/*
 * Keeps generic lookup entries in the MasterNormal table, grouped by MasterKey, each with an id, a
 * display name, a production-year code and a priority. After open() sets the shared database
 * handle, the list and lookup methods query by key, optionally also by production year, and turn
 * each row into a model through the private getModel mapper. Keyed queries come back sorted by
 * priority. Query failures are swallowed, so callers get an empty or partial list, an unfilled
 * model or an empty string instead of an exception.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelMaster.ModelMasterNormal;
import tortador.toptoshirou.com.Database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionMasterNormal {
    private SQLiteDatabase database;
    private SQLiteMaster sqLiteMaster;

    public FunctionMasterNormal(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        sqLiteMaster.close();
    }

    public void insert(ModelMasterNormal item) {
        ContentValues values = new ContentValues();
        values.put("MasterKey", item.getMasterKey());
        values.put("MasterId", item.getMasterId());
        values.put("MasterName", item.getMasterName());
        values.put("productionYearCode", item.getProductionYearCode());
        values.put("priority", item.getPriority());
        database.insert("MasterNormal", null, values);
    }

    public ArrayList<ModelMasterNormal> getModelList() {
        ArrayList<ModelMasterNormal> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Unfiltered and unsorted, unlike the keyed queries below.
            cursor = database.query("MasterNormal", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelMasterNormal data = getModel(cursor);
                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return list;
    }

    public ArrayList<ModelMasterNormal> getModelListByKey(String masterKey) {
        ArrayList<ModelMasterNormal> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // masterKey is a bound argument and needs no quoting, but LIKE still treats any % or _
            // inside it as a wildcard and compares ASCII letters case-insensitively.
            cursor = database.query("MasterNormal", null, "MasterKey" + " LIKE ?", new String[]{masterKey}, null, null, "priority");
            while (cursor.moveToNext()) {
                ModelMasterNormal data = getModel(cursor);
                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            // The null check covers a query that throws before a cursor is assigned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ArrayList<ModelMasterNormal> getModelListByKeyByProductionYearCode(String masterKey, String productionYearCode) {
        ArrayList<ModelMasterNormal> list = new ArrayList<>();
        Cursor cursor = null;
        // Both conditions must hold, and a row whose productionYearCode is null never matches.
        String filterQuery = "MasterKey" + " LIKE ?" // masterKey equal key
                + " and " + "productionYearCode" + " LIKE ?"; // productionYearCode equal productionYearCode
        try {
            cursor = database.query("MasterNormal", null, filterQuery, new String[]{masterKey, productionYearCode}, null, null, "priority");
            while (cursor.moveToNext()) {
                ModelMasterNormal data = getModel(cursor);
                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public ModelMasterNormal getModelZone(String zoneId) {
        ModelMasterNormal data = new ModelMasterNormal();
        Cursor cursor = null;
        try {
            // The key 'zone' is fixed in the SQL text; only the zone id is bound.
            String filterQuery = "MasterKey" + " LIKE " + "'zone'"
                    + " AND " + "MasterId" + " LIKE ?";
            cursor = database.query("MasterNormal", null, filterQuery, new String[]{zoneId}, null, null, "priority");
            while (cursor.moveToNext()) {
                // Each match replaces data, so with duplicate zone ids the last row in priority
                // order wins; with no match, the empty model created above is returned.
                data = getModel(cursor);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    public String getSoilTypeByKey(String soilTypeId) {
        String soilTypeName = "";
        Cursor cursor = null;
        try {
            // Fetches every soilType row and does the id match in Java rather than in SQL.
            cursor = database.query("MasterNormal", null, "MasterKey" + " LIKE " + "'soilType'", null, null, null, "priority");
            while (cursor.moveToNext()) {
                // String.equals is exact and case-sensitive; a null soilTypeId throws here, is
                // caught, and yields the empty name.
                if (soilTypeId.equals(cursor.getString(cursor.getColumnIndex("MasterId")))) {
                    // A later matching row overwrites an earlier one.
                    soilTypeName = cursor.getString(cursor.getColumnIndex("MasterName"));
                }
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return soilTypeName;
    }

    /**
     * Maps the cursor's current row, so the caller must already have moved the cursor onto a row.
     * priority is read as a long and id as a long; the rest are read as strings.
     */
    private ModelMasterNormal getModel(Cursor cursor) {
        ModelMasterNormal data = new ModelMasterNormal();
        data.setId(cursor.getLong(cursor.getColumnIndex("id")));
        data.setMasterKey(cursor.getString(cursor.getColumnIndex("MasterKey")));
        data.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
        data.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
        data.setProductionYearCode(cursor.getString(cursor.getColumnIndex("productionYearCode")));
        data.setPriority(cursor.getLong(cursor.getColumnIndex("priority")));
        return data;
    }

    public void clear() {
        // Deletes every entry under every key.
        database.delete("MasterNormal", null, null);
    }
}
