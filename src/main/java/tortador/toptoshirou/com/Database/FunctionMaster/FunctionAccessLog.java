/*
 * Holds the signed-in user's record in the AccessLog table of the SQLiteMaster database. insert
 * writes the user's profile and login data, and IsLogin treats any row at all as being signed in.
 * getdataModel reads the first row back, update and updateLogOutDate overwrite their columns on
 * every row, and clear removes all rows. open() must be called first, since it is the only place
 * the database field is set.
 */
package tortador.toptoshirou.com.Database.FunctionMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelMaster.ModelAccessLog;
import tortador.toptoshirou.com.Database.SQLiteMaster;

public class FunctionAccessLog {
    private SQLiteMaster sqLiteMaster;
    /**
     * Null until open() runs. IsLogin and getdataModel catch the resulting NullPointerException
     * and return false and null, while the write methods let it propagate.
     */
    private SQLiteDatabase database;
    public FunctionAccessLog(Context context) {
        sqLiteMaster = new SQLiteMaster(context);
    }
    // เปิดการต่อดาต้าเบส
    public void open() throws SQLiteException
    {
        database = sqLiteMaster.getWritableDatabase();
    }

    // ปิดการต่อดาต้าเบส
    public void close()
    {
        sqLiteMaster.close();
    }

    //ฟังก์ชั่น Insert
    public void insert(ModelAccessLog modelAccessLog){
        // LogoutDate is not written here. It is filled later by updateLogOutDate.
        ContentValues contentValues = new ContentValues();
        contentValues.put("KeyRef", modelAccessLog.getKeyRef());
        contentValues.put("UserName", modelAccessLog.getUserName());
        contentValues.put("Password", modelAccessLog.getPassword());
        contentValues.put("IdCard", modelAccessLog.getIdCard());
        contentValues.put("FirstName", modelAccessLog.getFirstName());
        contentValues.put("LastName", modelAccessLog.getLastName());
        contentValues.put("PhoneNumber", modelAccessLog.getPhoneNumber());
        contentValues.put("UserTypeId", modelAccessLog.getUserTypeId());
        contentValues.put("ZoneId", modelAccessLog.getZoneId());
        contentValues.put("Description", modelAccessLog.getDescription());
        contentValues.put("LoginDate", modelAccessLog.getLoginDate());
        contentValues.put("Image", modelAccessLog.getImage());
        database.insert("AccessLog", null, contentValues);
    }

    //แก้ไข
    public void update(ModelAccessLog modelAccessLog){
        ContentValues contentValues = new ContentValues();
        contentValues.put("FirstName", modelAccessLog.getFirstName());
        contentValues.put("LastName", modelAccessLog.getLastName());
        contentValues.put("PhoneNumber",modelAccessLog.getPhoneNumber());
        contentValues.put("Image", modelAccessLog.getImage());
        // A null where clause updates every row. Only the name, phone and image columns change,
        // and KeyRef, UserName, ZoneId and the other columns keep the values written at insert.
        database.update("AccessLog", contentValues, null,null);
    }

    //อัปเดต LogoutDate ใน AccessLog
    public void updateLogOutDate(ModelAccessLog modelAccessLog){
        ContentValues contentValues = new ContentValues();
        contentValues.put("LogoutDate", modelAccessLog.getLogoutDate());
        // Like update, this applies to every row in AccessLog, not to one matched session.
        database.update("AccessLog", contentValues,null,null);
    }

    //ตรวจสอบว่าได้ Login เข้ามารึยัง(คือ มีข้อมูลอยู่ใน AccessLog หรือป่าว)
    public boolean IsLogin(){
        boolean islogin = false;
        Cursor cursor = null;
        try {
            cursor = database.query("AccessLog", null, null , null,null,null ,null);
            // Only the row count decides the answer. The contents of the row are never checked, so
            // any single row makes this return true.
            if(cursor.getCount() > 0){
                islogin = true;
            }
        }catch (Exception e){

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return islogin;
    }

    //ดึงข้อมูลผู้ใช้งานแถวแรกใน AccessLog
    public ModelAccessLog getdataModel() {
        // There are three outcomes. If the query itself throws, null is returned. If the table is
        // empty, the method returns null early. If reading a column throws after the model is
        // created, the partly filled model is returned.
        ModelAccessLog modelAccessLog = null;
        Cursor cursor = null;
        try {
            cursor = database.query("AccessLog", null, null
                    , null, null, null, null);
            modelAccessLog = new ModelAccessLog();

            if (cursor.getCount() <= 0) {
                return null;
            }
            // Only the first row is read, even if several inserts left more than one.
            cursor.moveToFirst();
            modelAccessLog.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
            modelAccessLog.setUserName(cursor.getString(cursor.getColumnIndex("UserName")));
            modelAccessLog.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
            modelAccessLog.setFirstName(cursor.getString(cursor.getColumnIndex("FirstName")));
            modelAccessLog.setLastName(cursor.getString(cursor.getColumnIndex("LastName")));
            modelAccessLog.setZoneId(cursor.getString(cursor.getColumnIndex("ZoneId")));
            modelAccessLog.setIdCard(cursor.getString(cursor.getColumnIndex("IdCard")));
            modelAccessLog.setPhoneNumber(cursor.getString(cursor.getColumnIndex("PhoneNumber")));
            modelAccessLog.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
            modelAccessLog.setUserTypeId(cursor.getString(cursor.getColumnIndex("UserTypeId")));
            // Image comes back as a blob. LoginDate and LogoutDate are not read into the model.
            modelAccessLog.setImage(cursor.getBlob(cursor.getColumnIndex("Image")));
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelAccessLog;
    }

    //เคลียร์ข้อมูล
    public void clear() {
        // After this call IsLogin returns false, because the table has no rows.
        database.delete("AccessLog", null, null);
    }
}
