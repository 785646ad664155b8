/*
 * Keeps a list of contacts (icon, name, phone, company) in the qqth table as BeanForDBFT objects.
 * getInstance must be called first to create the single instance and point the static mDb at the
 * database shared through DatabaseHelper. savePeaple uses the phone number as its duplicate key
 * and skips any contact whose phone is already stored. getAllPeaple returns every row in table
 * order.
 */
package com.sellatec.security.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sellatec.security.bean.BeanForDBFT;

import java.util.ArrayList;
import java.util.List;

public class TableQQTH {
    private static TableQQTH single;
    /**
     * Same handle that DatabaseHelper.getInstance returns. It is set once in getInstance and used
     * without checks by every query method.
     */
    private static SQLiteDatabase mDb;
    public static final String iconUrl = "iconUrl";
    public static final String personalName = "personalName";
    public static final String personalPhone = "personalPhone";
    public static final String personalCompany = "personalCompany";


    public static TableQQTH getInstance(Context context) {
        if (single == null) {
            single = new TableQQTH();
            open(context);
        }
        return single;
    }

    private static void open(Context context) {
        if (mDb == null || !mDb.isOpen()) {
            mDb = DatabaseHelper.getInstance(context);
        }
    }

    public void savePeaple(BeanForDBFT dbft) {
        // Phone is the identity here: a second contact with the same phone but a different name is
        // silently not saved.
        if (!exist(dbft.personalPhone)) {
            ContentValues cv = new ContentValues();
            cv.put(TableQQTH.iconUrl, dbft.iconUrl);
            cv.put(TableQQTH.personalName, dbft.personalName);
            cv.put(TableQQTH.personalPhone, dbft.personalPhone);
            cv.put(TableQQTH.personalCompany, dbft.personalCompany);
            mDb.insert(DatabaseHelper.QQTH, null, cv);
        }
    }

    public List<BeanForDBFT> getAllPeaple() {
        String[] columns = {
                TableQQTH.iconUrl,
                TableQQTH.personalName,
                TableQQTH.personalPhone,
                TableQQTH.personalCompany
        };

        // No selection is given, so all rows are returned. The debug log records the row count or
        // that the cursor was null.
        Cursor c = mDb.query(DatabaseHelper.QQTH, columns, null, null, null, null, null);
        List<BeanForDBFT> tempList = new ArrayList<BeanForDBFT>();
        if(c != null){
            Log.d("TableQQTH","dev.user on getAllPeaple cursor.size = " + c.getCount());
        }else {
            Log.d("TableQQTH","dev.user on getAllPeaple cursor == null ");
        }
        if (c != null && c.getCount() > 0) {
            // Rows are copied one bean per row. An empty table gives an empty list rather than
            // null.
            while (c.moveToNext()) {
                BeanForDBFT dbft = new BeanForDBFT();
                dbft.iconUrl = c.getString(c.getColumnIndex(TableQQTH.iconUrl));
                dbft.personalName = c.getString(c.getColumnIndex(TableQQTH.personalName));
                dbft.personalPhone = c.getString(c.getColumnIndex(TableQQTH.personalPhone));
                dbft.personalCompany = c.getString(c.getColumnIndex(TableQQTH.personalCompany));
                tempList.add(dbft);
            }
        }
        closeCursor(c);
        return tempList;
    }

    public boolean exist(String personalPhone) {
        String selection = TableQQTH.personalPhone + "=?";

        String[] selectionArgs = {
                personalPhone
        };
        Cursor c = mDb.query(DatabaseHelper.QQTH, null, selection, selectionArgs, null, null, null);
        boolean exist = false;
        if (null != c) {
            // moveToFirst is true only when at least one row matches the phone.
            if (c.moveToFirst()) {
                exist = true;
            }
        }
        closeCursor(c);
        return exist;
    }

    private void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // This closes the shared database object, the one also stored in DatabaseHelper and used
        // by the other table classes.
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
            mDb = null;
        }
        super.finalize();
    }
}
