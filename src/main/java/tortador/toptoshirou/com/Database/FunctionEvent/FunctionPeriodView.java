/*
 * Looks up one row of the view_periods_event view by KeyRef and CaneYearId and turns it into a
 * ModelPeriodSuccess holding an age and seven per-period status strings. open() must run first
 * because it is the only place the database field is set; close() ends the session. Any failure
 * during the lookup is swallowed, and the caller gets a freshly constructed ModelPeriodSuccess
 * instead of an exception.
 */
package tortador.toptoshirou.com.Database.FunctionEvent;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import tortador.toptoshirou.com.Database.ModelEvent.ModelPeriodSuccess;
import tortador.toptoshirou.com.Database.SQLiteEvent;

public class FunctionPeriodView {
    private SQLiteEvent sqLiteEvent;
    /**
     * Null until open() runs. If the lookup is called before open(), the NullPointerException is
     * caught and the caller gets a fresh, unfilled model.
     */
    private SQLiteDatabase database;
    public FunctionPeriodView(Context context) {
        sqLiteEvent = new SQLiteEvent(context);
    }
    public void open() throws SQLiteException {
        database = sqLiteEvent.getWritableDatabase();
    }
    // ปิดการต่อดาต้าเบส
    public void close() {
        // Closes through the SQLiteEvent object but leaves the database field pointing at the old
        // connection, so open() must be called again before another lookup.
        sqLiteEvent.close();
    }

    //ดึงข้อมูลโดยใช้ KeyRef และ CaneYearId
    public ModelPeriodSuccess getModelByKeyRefByCaneYearId(String keyRef , String caneYearId){
        ModelPeriodSuccess modelPeriodSuccess = new ModelPeriodSuccess();
        Cursor cursor = null;
        // LIKE with no wildcards added matches the whole value, case-insensitively for ASCII text,
        // but a % or _ inside an argument still acts as a wildcard. LIMIT 1 is appended to the
        // ORDER BY text, so at most one row is returned.
        try {
            // ค่า null จะถูกค้นหาเป็นข้อความ "null"
            cursor = database.query("view_periods_event",null, "KeyRef LIKE ? And CaneYearId LIKE ?",
                    new String[]{String.valueOf(keyRef), String.valueOf(caneYearId)},null,null,"KeyRef DESC "
                    + "LIMIT 1");
            if (cursor.getCount() > 0) {
                // With LIMIT 1 the cursor holds a single row, so moving to the last row lands on
                // the same row as moving to the first.
                cursor.moveToLast();
                modelPeriodSuccess = getModel(cursor);
            }
        } catch (Exception e) {
            // The finally block still closes the cursor before this early return takes effect.
            return modelPeriodSuccess;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelPeriodSuccess;
    }

    //Set Data
    private ModelPeriodSuccess getModel(Cursor cursor){
        ModelPeriodSuccess modelPeriodSuccess = new ModelPeriodSuccess();
        modelPeriodSuccess.setKeyRef(cursor.getString(cursor.getColumnIndex("KeyRef")));
        modelPeriodSuccess.setCaneYearId(cursor.getString(cursor.getColumnIndex("CaneYearId")));

        //ถ้า age ติดลบ จะเปลี่ยนเป็น 0
        Long age = cursor.getLong(cursor.getColumnIndex("age"));
        // The value is boxed to Long, and the comparison unboxes it back to a primitive long.
        if (age < 0L) {
            modelPeriodSuccess.setAge(0L);
        } else {
            modelPeriodSuccess.setAge(age);
        }

        // The seven status columns s1 to s7 are copied as raw strings, in period order P1 to P7,
        // with no parsing or checking.
        modelPeriodSuccess.setIsSuccessP1(cursor.getString(cursor.getColumnIndex("s1")));
        modelPeriodSuccess.setIsSuccessP2(cursor.getString(cursor.getColumnIndex("s2")));
        modelPeriodSuccess.setIsSuccessP3(cursor.getString(cursor.getColumnIndex("s3")));
        modelPeriodSuccess.setIsSuccessP4(cursor.getString(cursor.getColumnIndex("s4")));
        modelPeriodSuccess.setIsSuccessP5(cursor.getString(cursor.getColumnIndex("s5")));
        modelPeriodSuccess.setIsSuccessP6(cursor.getString(cursor.getColumnIndex("s6")));
        modelPeriodSuccess.setIsSuccessP7(cursor.getString(cursor.getColumnIndex("s7")));

        return modelPeriodSuccess;
    }
}
