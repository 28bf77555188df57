/*
 * Stores and lists farmer-home records in the FarmerHome table: a reference key, the creation date
 * and creator, a bnm value, the farmer's code and names, and coordinates. open() must run before
 * insert, getModelList or clear, since it alone sets the database field, and close() releases the
 * helper afterwards. getModelList returns every row, and any exception during reading ends it
 * early with the rows collected so far.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelMaster.ModelFarmerHome;
import tortador.toptoshirou.com.Database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionFarmerHome {
    private SQLiteDatabase database;
    private SQLiteMaster sqLiteMaster;

    public FunctionFarmerHome(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        sqLiteMaster.close();
    }

    public void insert(ModelFarmerHome item) {
        ContentValues values = new ContentValues();
        values.put("KeyRef", item.getKeyRef());
        values.put("CreateDate", item.getCreateDate());
        values.put("CreateBy", item.getCreateBy());
        values.put("bnm", item.getBnm());
        values.put("codeFarmer", item.getCodeFarmer());
        values.put("nameFarmer", item.getNameFarmer());
        values.put("surnameFarmer", item.getSurnameFarmer());
        values.put("Latitude", item.getLatitude());
        values.put("Longitude", item.getLongitude());
        // The new row id that insert returns is not kept.
        database.insert("FarmerHome", null, values);
    }

    public ArrayList<ModelFarmerHome> getModelList() {
        ArrayList<ModelFarmerHome> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("FarmerHome", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelFarmerHome data = new ModelFarmerHome();
                // id here and Suggestion below are read even though insert writes neither; if a
                // column is absent, getColumnIndex gives -1, the read throws, and the list stops
                // at the rows already added.
                data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                data.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                data.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                data.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                data.setBnm(cursor.getString(cursor.getColumnIndex("bnm")));
                data.setCodeFarmer(cursor.getString(cursor.getColumnIndex("codeFarmer")));
                data.setNameFarmer(cursor.getString(cursor.getColumnIndex("nameFarmer")));
                data.setSurnameFarmer(cursor.getString(cursor.getColumnIndex("surnameFarmer")));
                data.setLatitude(cursor.getString(cursor.getColumnIndex("Latitude")));
                data.setLongitude(cursor.getString(cursor.getColumnIndex("Longitude")));
                data.setSuggestion(cursor.getString(cursor.getColumnIndex("Suggestion")));
                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clear() {
        // Removes all farmer-home rows at once.
        database.delete("FarmerHome", null, null);
    }
}
