/*
 * Reads and writes rows of the ImagePlant table in the SQLite database that SQLiteEvent provides,
 * converting between table rows and ModelImagePlant objects. A caller constructs the class, calls
 * open() to fetch a writable database into the shared database field, runs inserts, queries,
 * updates or deletes, then calls close(). The single-row readers return the first matching row or
 * null, and the list readers return a possibly empty list. For syncing, rows whose EventId and
 * SentSuccess are both '0' count as unsent. updateSync then sets SentSuccess to "1" together with
 * SentDate and ImageUrl, which moves the row into getModelListSent's results.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelImagePlant;
import tortador.toptoshirou.com.Database.SQLiteEvent;

import java.util.ArrayList;
import java.util.Collections;

public class FunctionImagePlant
{
    /**
     * Helper built once per instance in the constructor. open() gets its database through it, and
     * close() goes through it as well.
     */
    private SQLiteEvent sqLiteEvent;
    /**
     * Assigned only by open() and null before that, so every insert, query, update and delete
     * method needs open() to have been called first.
     */
    private SQLiteDatabase database;

    public FunctionImagePlant(Context context)
    {
        sqLiteEvent = new SQLiteEvent(context);
    }

    public void open() throws SQLiteException
    {
        // getWritableDatabase may create or upgrade the database on first use, and throws
        // SQLiteException when it cannot be opened.
        database = sqLiteEvent.getWritableDatabase();
    }

    public void close()
    {
        // Closing the helper closes the database it handed out, but the field still holds that
        // reference, so open() must run again before any further reads or writes.
        sqLiteEvent.close();
    }

    /**
     * Copies eleven model fields into one new row: CreateBy, CreateDate, KeyRef, PlantCode,
     * CaneYearId, DataLatLng, Compass, EventId, Image, ImageUrl and SentSuccess. Neither id nor
     * SentDate is put here, and updateSync is what later writes SentDate.
     */
    public void insert(ModelImagePlant model)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("CreateBy", model.getCreateBy());
        contentValues.put("CreateDate", model.getCreateDate());
        contentValues.put("KeyRef", model.getKeyRef());
        contentValues.put("PlantCode", model.getPlantCode());
        contentValues.put("CaneYearId", model.getCaneYearId());
        contentValues.put("DataLatLng", model.getDataLatLng());
        contentValues.put("Compass", model.getCompass());
        contentValues.put("EventId", model.getEventId());
        contentValues.put("Image", model.getImage());
        contentValues.put("ImageUrl", model.getImageUrl());
        contentValues.put("SentSuccess", model.getSentSuccess());

        // The row id returned by insert is not used, and neither is the -1 that
        // SQLiteDatabase.insert returns when the insert fails.
        database.insert("ImagePlant", null, contentValues);
    }

    /**
     * Returns the first row of an unfiltered query, or null when the table is empty. With no ORDER
     * BY, which row comes first is up to SQLite. SentSuccess and SentDate are not copied into the
     * model.
     */
    public ModelImagePlant getdataModel()
    {
        ModelImagePlant model = null;
        Cursor cursor = null;
        try
        {
            // A null projection selects every column, so each getColumnIndex lookup below finds
            // its column by name.
            cursor = database.query("ImagePlant", null, null, null, null, null, null);
            // If a read throws, null is returned.
            model = new ModelImagePlant();
            // An empty result set returns null instead of an empty model, so callers can test for
            // null to mean "no rows".
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
            }
            else
            {
                // Returning from inside try still runs finally, so the cursor is closed on this
                // path too.
                return null;
            }
        }
        catch (Exception ex) { model = null; }
        finally
        {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Same mapping as getdataModel, restricted to rows whose PlantCode matches by LIKE. Because
     * the argument is bound as a LIKE pattern, % and _ in plantCode act as wildcards, and ASCII
     * letters match case-insensitively. For example, "ab" also matches "AB". A null plantCode
     * becomes the text "null" through String.valueOf.
     */
    public ModelImagePlant getdataModelByPlantCode(String plantCode)
    {
        ModelImagePlant model = null;
        Cursor cursor = null;
        try
        {
            String query = "PlantCode" + " LIKE ?";
            // The code is bound through selectionArgs instead of being concatenated into the SQL
            // text, so quotes in plantCode cannot change the query.
            cursor = database.query("ImagePlant", null, query, new String[]{String.valueOf(plantCode)}, null, null, null);
            model = new ModelImagePlant();
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex) { model = null; }
        finally
        {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Collects every row matching plantCode (same LIKE rules as getdataModelByPlantCode) and
     * returns them in reverse cursor order. If the cursor yields rows r1, r2, r3, the list is [r3,
     * r2, r1]. An exception part-way through is swallowed and returns whatever was collected
     * before it. SentSuccess and SentDate are left unset.
     */
    public ArrayList<ModelImagePlant> getModelListByPlantCode(String plantCode)
    {
        ArrayList<ModelImagePlant> modelList = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String query = "PlantCode" + " LIKE ?";
            cursor = database.query("ImagePlant", null, query, new String[]{String.valueOf(plantCode)}, null, null, null);
            // moveToNext starts from before the first row, so this loop visits every row, and with
            // zero rows the body never runs.
            while (cursor.moveToNext())
            {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                modelList.add(model);
            }
            // Reversal happens only after all rows are read, so the newest-read row ends up first.
            Collections.reverse(modelList);
        }
        catch (Exception ex) { }
        finally
        {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Like getModelListByPlantCode but with three LIKE filters joined by AND. Each argument is
     * bound in order to the three ? placeholders. For example, ("P1", "0", "0") yields PlantCode
     * LIKE 'P1' AND EventId LIKE '0' AND SentSuccess LIKE '0'. The result is reversed in the same
     * way.
     */
    public ArrayList<ModelImagePlant> getModelListByPlantCodeAEventIdASentSuccess(String plantCode, String eventId, String sentSuccess)
    {
        ArrayList<ModelImagePlant> modelList = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String query = "PlantCode" + " LIKE ?" + " AND " + "EventId" + " LIKE ?" + " AND " + "SentSuccess" + " LIKE ?";
            String[] args = new String[]{String.valueOf(plantCode), String.valueOf(eventId), String.valueOf(sentSuccess)};
            cursor = database.query("ImagePlant", null, query, args, null, null, null);
            while (cursor.moveToNext())
            {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                modelList.add(model);
            }
            Collections.reverse(modelList);
        }
        catch (Exception ex) { }
        finally
        {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Returns every row in cursor order, without reversal, and with SentSuccess and SentDate left
     * unset. An empty table gives an empty list.
     */
    public ArrayList<ModelImagePlant> getModelList()
    {
        ArrayList<ModelImagePlant> modelList = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            cursor = database.query("ImagePlant", null, null, null, null, null, null);
            while (cursor.moveToNext())
            {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                modelList.add(model);
            }
        }
        catch (Exception ex) { }
        finally
        {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Lists the rows that count as unsent, in cursor order. Unlike the readers above, this copies
     * SentSuccess but not SentDate.
     */
    public ArrayList<ModelImagePlant> getModelListNotSent()
    {
        ArrayList<ModelImagePlant> modelList = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            // Concatenating the int 0 produces the fixed clause EventId LIKE '0' AND SentSuccess
            // LIKE '0'. Without wildcards, LIKE here matches only the text 0, and a stored integer
            // 0 is compared as its text form.
            String query = "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " LIKE '" + 0 + "'";
            cursor = database.query("ImagePlant", null, query, null, null, null, null);
            while (cursor.moveToNext())
            {
                ModelImagePlant model = new ModelImagePlant();

                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));

                modelList.add(model);
            }
        }
        catch (Exception ex) { }
        finally
        {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Returns the first unsent row, using the same clause as getModelListNotSent, with SentSuccess
     * and SentDate filled in. It returns null when no unsent row exists or when reading throws.
     */
    public ModelImagePlant getModelNotSent()
    {
        ModelImagePlant model = null;
        Cursor cursor = null;
        try
        {
            String query = "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " LIKE '" + 0 + "'";
            cursor = database.query("ImagePlant", null, query, null, null, null, null);
            model = new ModelImagePlant();
            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex) { model = null; }
        finally
        {
            if (cursor != null) cursor.close();
        }
        return model;
    }

    /**
     * Lists rows that updateSync has marked sent, and fills in SentSuccess and SentDate. An empty
     * plantCode drops the plant filter. Any other value adds a bound PlantCode LIKE ? condition.
     * plantCode must not be null, because isEmpty is called on it.
     */
    public ArrayList<ModelImagePlant> getModelListSent(String plantCode)
    {
        ArrayList<ModelImagePlant> modelList = new ArrayList<>();
        Cursor cursor = null;
        try
        {
            String query;
            if (plantCode.isEmpty()) {
                // With plantCode "", the clause becomes EventId LIKE '0' AND SentSuccess = 1. It
                // compares SentSuccess with = instead of LIKE as the unsent queries do.
                query = "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " = " + 1;
                cursor = database.query("ImagePlant", null, query, null, null, null, null);
            }
            else
            {
                // The same clause with an extra bound LIKE on PlantCode, so "P1" limits the
                // results to that plant's sent rows.
                query = "EventId" + " LIKE '" + 0 + "'" + " AND " + "SentSuccess" + " = " + 1 + " AND " + "PlantCode" + " LIKE ?";
                cursor = database.query("ImagePlant", null, query, new String[]{plantCode}, null, null, null);
            }

            while (cursor.moveToNext())
            {
                ModelImagePlant model = new ModelImagePlant();
                model.setId(cursor.getLong(cursor.getColumnIndex("id")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setPlantCode(cursor.getString(cursor.getColumnIndex("PlantCode")));
                model.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));
                model.setDataLatLng(cursor.getString(cursor.getColumnIndex("DataLatLng")));
                model.setCompass(cursor.getString(cursor.getColumnIndex("Compass")));
                model.setEventId(cursor.getString(cursor.getColumnIndex("EventId")));
                model.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
                model.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                model.setSentSuccess(cursor.getString(cursor.getColumnIndex("SentSuccess")));
                model.setSentDate(cursor.getString(cursor.getColumnIndex("SentDate")));
                modelList.add(model);
            }
        }
        catch (Exception ex) { }
        finally
        {
            cursor.close();
        }
        return modelList;
    }

    /**
     * Marks one row as sent by setting SentSuccess to "1" and storing the given SentDate and
     * ImageUrl. From then on the row leaves the results of getModelNotSent and
     * getModelListNotSent. If it has EventId '0', it shows up in getModelListSent. An id with no
     * matching row updates nothing.
     */
    public void updateSync(long id, String sentDate, String imageUrl)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ImageUrl", imageUrl);
        contentValues.put("SentDate", sentDate);
        contentValues.put("SentSuccess", "1");
        // Because id is a long, concatenating it gives a numeric clause such as id = 42, so no
        // selection arguments are needed.
        database.update("ImagePlant", contentValues, "id" + " = " + id, null);
    }

    /**
     * Deletes at most the one row whose id matches, and a missing id deletes nothing.
     */
    public void delete(long id)
    {
        database.delete("ImagePlant", "id" + " = " + id, null);
    }

    /**
     * Issues the same delete statement as delete(long), so either method removes the row with that
     * id.
     */
    public void removeById(long id)
    {
        database.delete("ImagePlant", "id" + " = " + id, null);
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row in ImagePlant while keeping
     * the table itself.
     */
    public void clear()
    {
        database.delete("ImagePlant", null, null);
    }
}
