/*
 * Reads and writes the CaneYear table of the local SQLite database, whose rows hold a MasterId, a
 * MasterName and an Active flag. A new instance must have open() called before any other method,
 * because only open() assigns the database handle, and close() should be called afterwards. Each
 * query method builds models from a cursor and swallows exceptions, returning whatever it had
 * gathered so far. Year lookups use arithmetic on numeric MasterId strings: the row whose Active
 * is '1' anchors them, and neighbouring years sit 101 apart.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelMaster.ModelCaneYear;
import tortador.toptoshirou.com.Database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionCaneYear  {
    /**
     * Null until open() runs, and shared by every query and write below.
     */
    private SQLiteDatabase database;
    private SQLiteMaster sqLiteMaster;

    public FunctionCaneYear(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }

    public void open() throws SQLiteException {
        database = sqLiteMaster.getWritableDatabase();
    }

    public void close() {
        sqLiteMaster.close();
    }

    public void insert(ModelCaneYear item) {
        ContentValues values = new ContentValues();
        values.put("MasterId", item.getMasterId());
        values.put("MasterName", item.getMasterName());
        values.put("Active", item.getActive());
        // The row id or -1 that insert returns is discarded.
        database.insert("CaneYear", null, values);
    }

    public ArrayList<ModelCaneYear> getModelList() {
        ArrayList<ModelCaneYear> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection or ordering, so every row comes back in the table's own order.
            cursor = database.query("CaneYear", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelCaneYear data = new ModelCaneYear();
                data.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                data.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                data.setActive(cursor.getString(cursor.getColumnIndex("Active")));

                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return list;
    }

    public ArrayList<ModelCaneYear> getModelActive2YearList() {
        ArrayList<ModelCaneYear> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Matches rows whose Active text is '1'; if several match, the loop keeps overwriting
            // dataActive, so the last one wins.
            cursor = database.query("CaneYear", null, "Active" + " LIKE '" + 1 + "'", null, null, null, null);
            ModelCaneYear dataActive = new ModelCaneYear();
            while (cursor.moveToNext()) {
                dataActive.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                dataActive.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                dataActive.setActive(cursor.getString(cursor.getColumnIndex("Active")));
            }

            // the active year and the one before it
            String masterIdActive = dataActive.getMasterId();
            // Example: an active MasterId of "6263" gives "MasterId = 6263 OR MasterId = 6162". A
            // MasterId that parseInt rejects throws here, the catch swallows it, and the list
            // comes back empty.
            String selection = "MasterId" + " = " + masterIdActive + " OR " + "MasterId" + " = " + (Integer.parseInt(masterIdActive) - 101);

            // The first cursor is closed before the variable is reused, because the finally block
            // only reaches the second one.
            cursor.close();
            cursor = database.query("CaneYear", null, selection, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelCaneYear data = new ModelCaneYear();
                data.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                data.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                data.setActive(cursor.getString(cursor.getColumnIndex("Active")));
                list.add(data);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return list;
    }

    public ModelCaneYear getModelCaneYearActive() {
        ModelCaneYear data = new ModelCaneYear();
        Cursor cursor = null;
        try {
            // Same Active filter as above: the last matching row fills data, and with no match the
            // freshly created, unfilled model is returned.
            cursor = database.query("CaneYear", null, "Active" + " LIKE '" + 1 + "'", null, null, null, null);
            while (cursor.moveToNext()) {
                data.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                data.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                data.setActive(cursor.getString(cursor.getColumnIndex("Active")));
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return data;
    }

    public ModelCaneYear getModelCaneYearNext(String caneYearId) {
        ModelCaneYear data = new ModelCaneYear();
        Cursor cursor = null;
        try {
            // Steps forward by 101, so "6162" becomes "6263". A non-numeric id throws before any
            // cursor exists, which is why the finally block checks for null.
            caneYearId = String.valueOf(Integer.parseInt(caneYearId) + 101);
            // LIKE on a quoted digit string with no wildcards behaves as an equality test.
            cursor = database.query("CaneYear", null, "MasterId" + " LIKE " + "'" + caneYearId + "'", null, null, null, null);
            while (cursor.moveToNext()) {
                data.setMasterId(cursor.getString(cursor.getColumnIndex("MasterId")));
                data.setMasterName(cursor.getString(cursor.getColumnIndex("MasterName")));
                data.setActive(cursor.getString(cursor.getColumnIndex("Active")));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    public void clear() {
        // A null where clause deletes every row.
        database.delete("CaneYear", null, null);
    }
}
