/*
 * Reads and writes rows of the Profile SQLite table as ModelProfile objects. A caller builds it
 * with a Context, calls open() to get a writable database from SQLiteMaster, then uses the insert,
 * update, lookup and clear methods, and calls close() when done. The database field set by open()
 * is the only state these methods share. Every read copies the same 23 columns of a row into a new
 * ModelProfile through its setters; four lookups keep only rows whose parsed Mrole is 301 or 302,
 * or one of 201–205, 209 and 210, and one list filters on 301 and 302 in SQL. Read methods catch
 * every exception and return instead of throwing, while insert, update and clear let exceptions
 * reach the caller.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelMaster.ModelProfile;
import tortador.toptoshirou.com.Database.SQLiteMaster;

import java.util.ArrayList;

public class FunctionProfile {

    /**
     * Set by open() and used by every read and write. Until open() runs it is null, so insert,
     * update and clear throw NullPointerException, while the read methods catch it and return null
     * or an empty list.
     */
    private SQLiteDatabase database;
    /**
     * Built once in the constructor and kept for the life of the instance; open() and close() both
     * go through it.
     */
    private SQLiteMaster sqLiteMaster;

    /**
     * Only creates the helper; no database connection exists until open() is called.
     */
    public FunctionProfile(Context context){
        this.sqLiteMaster = new SQLiteMaster(context);
    }

    /**
     * Must run before any other method. An SQLiteException from getWritableDatabase reaches the
     * caller, and the database field then keeps whatever it held before, since the assignment
     * never happens.
     */
    public void open() throws SQLiteException {
        this.database = this.sqLiteMaster.getWritableDatabase();
    }

    /**
     * Closing goes through the helper rather than the database field, which still holds its
     * reference after this call.
     */
    public void close() {
        this.sqLiteMaster.close();
    }

    /**
     * Builds a ContentValues with all 23 Profile columns from the model and inserts it as a new
     * row; nothing here looks for an existing row with the same KeyRef first.
     */
    public void insert(ModelProfile modelUser) {
        ContentValues cv = new ContentValues();
        cv.put("KeyRef", modelUser.getKeyRef());
        cv.put("Code", modelUser.getCode());
        cv.put("SupCode", modelUser.getSupCode());
        cv.put("UserName", modelUser.getUserName());
        cv.put("Password", modelUser.getPassword());
        cv.put("IdCard", modelUser.getIdCard());
        cv.put("ZoneId", modelUser.getZoneId());
        cv.put("ZoneName", modelUser.getZoneName());
        cv.put("HId", modelUser.getHId());
        cv.put("Mrole", modelUser.getMrole());
        cv.put("FirstName", modelUser.getFirstName());
        cv.put("LastName", modelUser.getLastName());
        cv.put("Email", modelUser.getEmail());
        cv.put("Address", modelUser.getAddress());
        cv.put("PhoneNumber", modelUser.getPhoneNumber());
        cv.put("Description", modelUser.getDescription());
        cv.put("LoginDate", modelUser.getLoginDate());
        cv.put("LogoutDate", modelUser.getLogoutDate());
        cv.put("CreateBy", modelUser.getCreateBy());
        cv.put("CreateDate", modelUser.getCreateDate());
        cv.put("UpdateBy", modelUser.getUpdateBy());
        cv.put("UpdateDate", modelUser.getUpdateDate());
        cv.put("Url", modelUser.getUrl());
        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that
        // return value is not read here.
        this.database.insert("Profile", null, cv);
    }

    /**
     * Overwrites all 23 columns of the matching row, KeyRef included, with the model's values, so
     * a getter that returns null writes NULL into that column rather than keeping the stored
     * value.
     */
    public void update(ModelProfile modelUser) {
        ContentValues cv = new ContentValues();
        cv.put("KeyRef", modelUser.getKeyRef());
        cv.put("Code", modelUser.getCode());
        cv.put("SupCode", modelUser.getSupCode());
        cv.put("UserName", modelUser.getUserName());
        cv.put("Password", modelUser.getPassword());
        cv.put("IdCard", modelUser.getIdCard());
        cv.put("ZoneId", modelUser.getZoneId());
        cv.put("ZoneName", modelUser.getZoneName());
        cv.put("HId", modelUser.getHId());
        cv.put("Mrole", modelUser.getMrole());
        cv.put("FirstName", modelUser.getFirstName());
        cv.put("LastName", modelUser.getLastName());
        cv.put("Email", modelUser.getEmail());
        cv.put("Address", modelUser.getAddress());
        cv.put("PhoneNumber", modelUser.getPhoneNumber());
        cv.put("Description", modelUser.getDescription());
        cv.put("LoginDate", modelUser.getLoginDate());
        cv.put("LogoutDate", modelUser.getLogoutDate());
        cv.put("CreateBy", modelUser.getCreateBy());
        cv.put("CreateDate", modelUser.getCreateDate());
        cv.put("UpdateBy", modelUser.getUpdateBy());
        cv.put("UpdateDate", modelUser.getUpdateDate());
        cv.put("Url", modelUser.getUrl());
        // Only the row with this profile's KeyRef is written.
        this.database.update("Profile", cv, "KeyRef LIKE ?", new String[]{String.valueOf(modelUser.getKeyRef())});
    }

    public ModelProfile getModelFarmerById(String keyRef) {
        Cursor cursor = null ;
        ModelProfile model = null;
        try {
            // The argument is matched against Code, not KeyRef. LIKE with no wildcard matches the
            // whole value but ignores ASCII case, and a % or _ inside the argument acts as a
            // wildcard.
            cursor = this.database.query("Profile", null, "Code LIKE ?", new String[]{String.valueOf(keyRef)}, null, null, null);
            model = new ModelProfile();
            // An empty result returns null through the else branch, so a non-null result always
            // carries the first matching row.
            if (cursor.getCount() > 0) {
                // When several rows match, only the first one the cursor yields is examined.
                cursor.moveToFirst();
                // Mrole is stored as text and parsed here. A null or non-numeric value throws, and
                // the catch then returns null.
                int trole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole")));
                // Example: a first row with Mrole "302" passes and is copied; one with "201" makes
                // the method return null even though a row was found, and the finally block still
                // closes the cursor.
                if(trole != 301 && trole != 302)return null;
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
            } else {
                return null;
            }
        } catch (Exception e) { model = null; }
        finally { if (cursor != null) cursor.close(); }
        // Holds the filled model on success, or null after the catch.
        return model;
    }

    /**
     * Collects profiles with role 301 or 302 whose first or last name starts with the key, or
     * whose Code matches the key whole. Example: key "ab" matches first names "Abc" and "abd"
     * alike, because LIKE ignores ASCII case.
     */
    public ArrayList<ModelProfile> getModelListFarmerByNameORFarmerId(String key) {
        ArrayList<ModelProfile> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the two name arguments get a trailing %, so they match by prefix, while the
            // Code argument has none and must match the whole value. A null key becomes the text
            // "null" in all three arguments through concatenation and String.valueOf.
            cursor = this.database.query("Profile", null, "FirstName LIKE ? OR LastName LIKE ? OR Code LIKE ?", new String[]{key + "%", key + "%", String.valueOf(key)}, null, null, null);
            // No ordering is requested, so rows arrive in whatever order the query returns them.
            while (cursor.moveToNext()) {
                ModelProfile model = new ModelProfile();
                // A row whose Mrole is not a number is skipped, and the search goes on.
                int trole;
                // Integer.parseInt also throws NumberFormatException for a null Mrole, so rows
                // with no role are skipped as well.
                try { trole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole"))); } catch (NumberFormatException e) { continue; }
                // Keeps only roles 301 and 302. Example: Mrole "0301" parses to 301 and is kept,
                // while "205" is skipped.
                if(trole != 301 && trole != 302)continue;
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
                // A model is added only after every column is copied, so a row that throws partway
                // never reaches the list.
                results.add(model);
            }
        } catch (Exception e) {
        } finally { if (cursor != null) cursor.close(); }
        // Any exception other than the inner NumberFormatException ends the loop early; the rows
        // already added are still returned, and the list is never null.
        return results;
    }

    /**
     * Same lookup by Code as getModelFarmerById, but the row must carry one of the seven roles 201
     * to 205, 209 or 210. Any other role, no match, or an exception gives null.
     */
    public ModelProfile getModelSpvById(String keyRef) {
        Cursor cursor = null ;
        ModelProfile model = null;
        try {
            // Only the first matching row is examined, so if that row has a role outside the
            // accepted set the method returns null even when a later row with the same Code has an
            // accepted role.
            cursor = this.database.query("Profile", null, "Code LIKE ?", new String[]{String.valueOf(keyRef)}, null, null, null);
            model = new ModelProfile();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Mrole is parsed here. A null or non-numeric value throws, and the catch
                // returns null.
                int trole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole")));
                // Example: Mrole "209" is accepted, while "206", "207" and "208" are not, since
                // the accepted set skips from 205 to 209.
                if(trole != 201 && trole != 202 && trole != 203 && trole != 204 && trole != 205 && trole != 209 && trole != 210)return null;
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
            } else {
                return null;
            }
        } catch (Exception e) { model = null; }
        finally { if (cursor != null) cursor.close(); }
        // Null after any caught exception; otherwise the filled model.
        return model;
    }

    /**
     * Prefix search over FirstName and LastName only; unlike the farmer search, Code is not
     * matched. Only rows with one of the seven accepted supervisor roles are returned.
     */
    public ArrayList<ModelProfile> getModelListSpvByName(String key) {
        ArrayList<ModelProfile> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Both arguments end in %, so an empty key matches every row whose first or last name
            // is not NULL, and the role check below then decides what is kept.
            cursor = this.database.query("Profile", null, "FirstName LIKE ? OR LastName LIKE ?", new String[]{key + "%", key + "%"}, null, null, null);
            while (cursor.moveToNext()) {
                ModelProfile model = new ModelProfile();
                // A non-numeric Mrole is skipped, and the search goes on.
                int trole;
                // A null Mrole also raises NumberFormatException here and is skipped.
                try { trole = Integer.parseInt(cursor.getString(cursor.getColumnIndex("Mrole"))); } catch (NumberFormatException e) { continue; }
                if(trole != 201 && trole != 202 && trole != 203 && trole != 204 && trole != 205 && trole != 209 && trole != 210)continue;
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
                // Reached only for rows that passed the role check and were copied in full.
                results.add(model);
            }
        } catch (Exception e) {
        } finally { if (cursor != null) cursor.close(); }
        // If anything else throws, the matches gathered so far are returned; the list is never
        // null.
        return results;
    }

    /**
     * Returns every Profile row with no role filter. An exception stops the reading and returns
     * the rows gathered up to then.
     */
    public ArrayList<ModelProfile> getModelList() {
        ArrayList<ModelProfile> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Null selection, arguments, grouping and ordering read all columns of all rows in
            // whatever order the query yields.
            cursor = this.database.query("Profile", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ModelProfile model = new ModelProfile();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
                // Each row becomes its own ModelProfile; rows are not merged or deduplicated.
                results.add(model);
            }
        } catch (Exception e) {
        } finally { if (cursor != null) cursor.close(); }
        return results;
    }

    /**
     * Returns profiles with role 301 or 302 but filters in SQL, where the other role-based methods
     * parse Mrole in Java.
     */
    public ArrayList<ModelProfile> getModelFarmerList() {
        ArrayList<ModelProfile> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Concatenation builds the fixed selection Mrole LIKE '301' OR Mrole LIKE '302', so no
            // selection arguments are passed. LIKE compares the stored value as text.
            cursor = this.database.query("Profile", null, "Mrole"+" LIKE '"+301+"' OR "+"Mrole"+" LIKE '"+302+"'", null, null, null, null);
            while (cursor.moveToNext()) {
                ModelProfile model = new ModelProfile();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
                results.add(model);
            }
        } catch (Exception e) { }
        finally { if (cursor != null) cursor.close(); }
        // An exception leaves only the rows read before it; the list is never null.
        return results;
    }

    /**
     * Returns the first row of the whole table with no filter or ordering, or null when the table
     * is empty. With the database field still null, query throws before the model is created, so
     * the result is null then as well.
     */
    public ModelProfile getdataModel() {
        Cursor cursor = null ;
        ModelProfile model = null;
        try {
            cursor = this.database.query("Profile", null, null, null, null, null, null);
            model = new ModelProfile();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
            } else {
                // An empty table returns here; the finally block still closes the cursor.
                return null;
            }
        } catch (Exception e) { }
        finally { if (cursor != null) cursor.close(); }
        return model;
    }

    /**
     * Looks up by KeyRef, the column update() matches on, with no role check, and returns the
     * first matching row or null when none matches.
     */
    public ModelProfile getUserModel(String userKeyRef) {
        Cursor cursor = null ;
        ModelProfile model = null;
        try {
            // LIKE without wildcards compares the whole KeyRef but ignores ASCII case, so a KeyRef
            // that differs from the argument only in case also matches.
            cursor = this.database.query("Profile", null, "KeyRef LIKE ?", new String[]{String.valueOf(userKeyRef)}, null, null, null);
            model = new ModelProfile();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                model.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
                model.setCode(cursor.getString(cursor.getColumnIndex("Code")));
                model.setSupCode(cursor.getString(cursor.getColumnIndex("SupCode")));
                model.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
                model.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
                model.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
                model.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
                model.setZoneName(cursor.getString(cursor.getColumnIndex("ZoneName")));
                model.setHId(cursor.getString(cursor.getColumnIndex("HId")));
                model.setMrole(cursor.getString(cursor.getColumnIndex("Mrole")));
                model.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
                model.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
                model.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                model.setAddress(cursor.getString(cursor.getColumnIndex("Address")));
                model.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
                model.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                model.setLoginDate(cursor.getString(cursor.getColumnIndex("LoginDate")));
                model.setLogoutDate(cursor.getString(cursor.getColumnIndex("LogoutDate")));
                model.setCreateBy(cursor.getString(cursor.getColumnIndex("CreateBy")));
                model.setCreateDate(cursor.getString(cursor.getColumnIndex("CreateDate")));
                model.setUpdateBy(cursor.getString(cursor.getColumnIndex("UpdateBy")));
                model.setUpdateDate(cursor.getString(cursor.getColumnIndex("UpdateDate")));
                model.setUrl(cursor.getString(cursor.getColumnIndex("Url")));
            } else {
                // No matching KeyRef returns null here; the finally block still closes the cursor.
                return null;
            }
        } catch (Exception e) { }
        finally { if (cursor != null) cursor.close(); }
        return model;
    }

    /**
     * Deletes every Profile row, since a null where clause matches all rows; the table itself
     * stays in place.
     */
    public void clear() {
        // The count of deleted rows that delete returns is not read, and any exception reaches the
        // caller.
        this.database.delete("Profile", null, null);
    }
}
