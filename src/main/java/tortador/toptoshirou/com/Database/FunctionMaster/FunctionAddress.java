/*
 * Serves a four-level address lookup (province, district, subdistrict, village) from one flat
 * Address table in the SQLiteMaster database, where each row carries the ids and names of all four
 * levels. insert adds rows. Each getModelBy method returns the first row whose id at one level
 * matches. Each list method returns the distinct id and name pairs of one level under a given
 * parent id, so a caller can fill cascading choices by passing the chosen parent id into the next
 * list. open() sets the database field that every other method uses, and clear empties the table.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelMaster.ModelAddress;
import tortador.toptoshirou.com.Database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionAddress {
    private SQLiteMaster sqLiteMaster;
    /**
     * Null until open() runs. The single-row lookups then return null and the insert and clear
     * calls throw, while the list methods fail inside their finally block.
     */
    private SQLiteDatabase database;

    public FunctionAddress(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    // เปิดการต่อดาต้าเบส
    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    // ปิดการต่อดาต้าเบส
    public void close() {
        sqLiteMaster.close();
    }

    //ฟังก์ชั่น Insert ลงไป
    public void insert(ModelAddress modelAddress) {
        // No id is put. The single-row lookups read id back from the table.
        ContentValues contentValues = new ContentValues();
        contentValues.put("ProvinceId", modelAddress.getProvinceId());
        contentValues.put("ProvinceName", modelAddress.getProvinceName());
        contentValues.put("DistrictId", modelAddress.getDistrictId());
        contentValues.put("DistrictName", modelAddress.getDistrictName());
        contentValues.put("SubDistrictId", modelAddress.getSubDistrictId());
        contentValues.put("SubDistrictName", modelAddress.getSubDistrictName());
        contentValues.put("VillageId", modelAddress.getVillageId());
        contentValues.put("VillageName", modelAddress.getVillageName());
        database.insert("Address", null, contentValues);
    }

    //ดึงข้อมูลจาก ProvinceId
    public ModelAddress getModelByProvinceId(String provinceId) {
        // Null is returned if the query throws or matches nothing. If a column read fails after
        // the model is created, the partly filled model is returned.
        ModelAddress modelAddress = null;
        Cursor cursor = null;
        try {
            // The id is bound through ? with no wildcards added, so LIKE matches the whole value,
            // ignoring ASCII case. A null argument becomes the text "null" through String.valueOf.
            cursor = database.query("Address", null, "ProvinceId LIKE ?", new String[]{String.valueOf(provinceId)}, null, null, null);
            modelAddress = new ModelAddress();
            if (cursor.getCount() <= 0) {
                return null;
            }
            // Many rows can share one province id. With no ORDER BY, the district, subdistrict and
            // village fields come from whichever matching row SQLite returns first.
            cursor.moveToFirst();
            modelAddress.setId(cursor.getLong(cursor.getColumnIndex("id")));
            modelAddress.setProvinceId(cursor.getString(cursor.getColumnIndex("ProvinceId")));
            modelAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("ProvinceName")));
            modelAddress.setDistrictId(cursor.getString(cursor.getColumnIndex("DistrictId")));
            modelAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("DistrictName")));
            modelAddress.setSubDistrictId(cursor.getString(cursor.getColumnIndex("SubDistrictId")));
            modelAddress.setSubDistrictName(cursor.getString(cursor.getColumnIndex("SubDistrictName")));
            modelAddress.setVillageId(cursor.getString(cursor.getColumnIndex("VillageId")));
            modelAddress.setVillageName(cursor.getString(cursor.getColumnIndex("VillageName")));
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelAddress;
    }

    //ดึงข้อมูลจาก DistrictId
    public ModelAddress getModelByDistrictId(String districtId) {
        ModelAddress modelAddress = null;
        Cursor cursor = null;
        try {
            // Same matching rules as the province lookup, applied to DistrictId.
            cursor = database.query("Address", null, "DistrictId LIKE ?", new String[]{String.valueOf(districtId)}, null, null, null);
            modelAddress = new ModelAddress();

            if (cursor.getCount() <= 0) {
                return null;
            }
            // When several rows share the district id, the subdistrict and village fields come
            // from the first row returned.
            cursor.moveToFirst();
            modelAddress.setId(cursor.getLong(cursor.getColumnIndex("id")));
            modelAddress.setProvinceId(cursor.getString(cursor.getColumnIndex("ProvinceId")));
            modelAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("ProvinceName")));
            modelAddress.setDistrictId(cursor.getString(cursor.getColumnIndex("DistrictId")));
            modelAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("DistrictName")));
            modelAddress.setSubDistrictId(cursor.getString(cursor.getColumnIndex("SubDistrictId")));
            modelAddress.setSubDistrictName(cursor.getString(cursor.getColumnIndex("SubDistrictName")));
            modelAddress.setVillageId(cursor.getString(cursor.getColumnIndex("VillageId")));
            modelAddress.setVillageName(cursor.getString(cursor.getColumnIndex("VillageName")));
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelAddress;
    }

    //ดึงข้อมูลจาก SubDistrictId
    public ModelAddress getModelBySubDistrictId(String subDistrictId) {
        ModelAddress modelAddress = null;
        Cursor cursor = null;
        try {
            // Same matching rules, applied to SubDistrictId. An empty match returns null.
            cursor = database.query("Address", null, "SubDistrictId LIKE ?", new String[]{String.valueOf(subDistrictId)}, null, null, null);
            modelAddress = new ModelAddress();

            if (cursor.getCount() <= 0) {
                return null;
            }
            // Only the village fields can differ between rows that share a subdistrict id, and the
            // first returned row supplies them.
            cursor.moveToFirst();
            modelAddress.setId(cursor.getLong(cursor.getColumnIndex("id")));
            modelAddress.setProvinceId(cursor.getString(cursor.getColumnIndex("ProvinceId")));
            modelAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("ProvinceName")));
            modelAddress.setDistrictId(cursor.getString(cursor.getColumnIndex("DistrictId")));
            modelAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("DistrictName")));
            modelAddress.setSubDistrictId(cursor.getString(cursor.getColumnIndex("SubDistrictId")));
            modelAddress.setSubDistrictName(cursor.getString(cursor.getColumnIndex("SubDistrictName")));
            modelAddress.setVillageId(cursor.getString(cursor.getColumnIndex("VillageId")));
            modelAddress.setVillageName(cursor.getString(cursor.getColumnIndex("VillageName")));
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelAddress;
    }

    //ดึงข้อมูลจาก VillageId
    public ModelAddress getModelByVillageId(String villageId) {
        ModelAddress modelAddress = null;
        Cursor cursor = null;
        try {
            // Same matching rules, applied to VillageId.
            cursor = database.query("Address", null, "VillageId LIKE ?", new String[]{String.valueOf(villageId)}, null, null, null);
            modelAddress = new ModelAddress();

            if (cursor.getCount() <= 0) {
                return null;
            }
            // All four levels are filled from the one matching row, so this lookup gives the full
            // path for a village.
            cursor.moveToFirst();
            modelAddress.setId(cursor.getLong(cursor.getColumnIndex("id")));
            modelAddress.setProvinceId(cursor.getString(cursor.getColumnIndex("ProvinceId")));
            modelAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("ProvinceName")));
            modelAddress.setDistrictId(cursor.getString(cursor.getColumnIndex("DistrictId")));
            modelAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("DistrictName")));
            modelAddress.setSubDistrictId(cursor.getString(cursor.getColumnIndex("SubDistrictId")));
            modelAddress.setSubDistrictName(cursor.getString(cursor.getColumnIndex("SubDistrictName")));
            modelAddress.setVillageId(cursor.getString(cursor.getColumnIndex("VillageId")));
            modelAddress.setVillageName(cursor.getString(cursor.getColumnIndex("VillageName")));
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelAddress;
    }

    //ดึงข้อมูลจังหวัดทั้งหมด
    public ArrayList<ModelAddress> getModelProvinceList() {
        ArrayList<ModelAddress> modelAddressList = new ArrayList<>();
        Cursor cursor = null;

            try {
                // DISTINCT applies to the name and id pair together. For example, rows (1,A),
                // (1,A) and (2,B) give two entries, but an id stored under two spellings gives two
                // entries for that id. No ORDER BY is given, so the order is not fixed.
                cursor = database.rawQuery("SELECT DISTINCT " + "ProvinceName" + "," +
                        "ProvinceId" + " FROM " + "Address",null);
                // Only the province fields are set on each entry. The lower-level fields stay at
                // the model's defaults.
                while (cursor.moveToNext()) {
                    ModelAddress modelAddress = new ModelAddress();
                    modelAddress.setProvinceId(cursor.getString(cursor.getColumnIndex("ProvinceId")));
                    modelAddress.setProvinceName(cursor.getString(cursor.getColumnIndex("ProvinceName")));
                    modelAddressList.add(modelAddress);
                }
            } catch (Exception e) {
                // If reading fails partway through, the pairs collected so far are returned after
                // the cursor is closed.
                return modelAddressList;
            } finally {
                cursor.close();
            }

        return modelAddressList;
    }

    //ดึงข้อมูลอำเภอทั้งหมด
    public ArrayList<ModelAddress> getModelDistrictList(String ProvinceId) {
        ArrayList<ModelAddress> modelAddressList = new ArrayList<>();
        Cursor cursor = null;
            try {
                // Lists the districts under one province. Passing a province id taken from
                // getModelProvinceList gives the next level of choices.
                cursor = database.rawQuery("SELECT DISTINCT DistrictName,DistrictId FROM Address" +
                        " WHERE ProvinceId LIKE ?", new String[]{String.valueOf(ProvinceId)});
                while (cursor.moveToNext()) {
                    ModelAddress modelAddress = new ModelAddress();
                    // Only the district id and name are set. The province fields are not copied
                    // into these entries.
                    modelAddress.setDistrictId(cursor.getString(cursor.getColumnIndex("DistrictId")));
                    modelAddress.setDistrictName(cursor.getString(cursor.getColumnIndex("DistrictName")));
                    modelAddressList.add(modelAddress);
                }
            } catch (Exception e) {
                return modelAddressList;
            } finally {
                cursor.close();
            }
        return modelAddressList;
    }

    //ดึงข้อมูลตำบลทั้งหมด
    public ArrayList<ModelAddress> getModelSubDistrictList(String DistrictId) {
        ArrayList<ModelAddress> modelAddressList = new ArrayList<>();
        Cursor cursor = null;

            try {
                // Lists the distinct subdistricts under one district, using the same LIKE matching
                // as the other lookups.
                cursor = database.rawQuery("SELECT DISTINCT SubDistrictName,SubDistrictId FROM Address" +
                        " WHERE DistrictId LIKE ?", new String[]{String.valueOf(DistrictId)});
                while (cursor.moveToNext()) {
                    ModelAddress modelAddress = new ModelAddress();
                    modelAddress.setSubDistrictId(cursor.getString(cursor.getColumnIndex("SubDistrictId")));
                    modelAddress.setSubDistrictName(cursor.getString(cursor.getColumnIndex("SubDistrictName")));
                    modelAddressList.add(modelAddress);
                }
            } catch (Exception e) {
                return modelAddressList;
            } finally {
                cursor.close();
            }

        return modelAddressList;
    }

    //ดึงข้อมูลหมู่ทั้งหมด
    public ArrayList<ModelAddress> getModelVillageList(String SubDistrictId) {
        ArrayList<ModelAddress> modelAddressList = new ArrayList<>();
        Cursor cursor = null;

            try {
                // Lists the distinct villages under one subdistrict, which is the last step of the
                // cascade.
                cursor = database.rawQuery("SELECT DISTINCT VillageName,VillageId FROM Address" +
                        " WHERE SubDistrictId LIKE ?", new String[]{String.valueOf(SubDistrictId)});
                while (cursor.moveToNext()) {
                    ModelAddress modelAddress = new ModelAddress();
                    modelAddress.setVillageId(cursor.getString(cursor.getColumnIndex("VillageId")));
                    modelAddress.setVillageName(cursor.getString(cursor.getColumnIndex("VillageName")));
                    modelAddressList.add(modelAddress);
                }
            } catch (Exception e) {
                return modelAddressList;
            } finally {
                cursor.close();
            }
        return modelAddressList;
    }

    //เคลียร์ข้อมูล
    public void clear(){
        // Deleting with a null where clause removes every address row. All eight lookups then
        // return null or empty lists until insert refills the table.
        database.delete("Address",null,null);
    }


}
