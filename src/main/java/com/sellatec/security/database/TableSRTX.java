/*
 * Keeps contacts with icon, name, birth and sex in the srtx table as BeanForDBBN objects.
 * getInstance must run first to create the single instance and set the static mDb from the shared
 * DatabaseHelper handle. savePeaple uses the name as its duplicate key, so only the first contact
 * saved under a name is kept. getAllPeaple returns every stored row.
 */
package com.sellatec.security.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sellatec.security.bean.BeanForDBBN;

import java.util.ArrayList;
import java.util.List;

public class TableSRTX {
    private static TableSRTX single;
    /**
     * Same handle that DatabaseHelper.getInstance returns. It is set once in getInstance and used
     * without checks by every query method.
     */
    private static SQLiteDatabase mDb;
    public static final String iconUrl = "iconUrl";
    public static final String personalName = "personalName";
    public static final String personalBirth = "personalBirth";
    public static final String personalSex = "personalSex";


    public static TableSRTX getInstance(Context context) {
        if (single == null) {
            single = new TableSRTX();
            open(context);
        }
        return single;
    }

    private static void open(Context context) {
        if (mDb == null || !mDb.isOpen()) {
            mDb = DatabaseHelper.getInstance(context);
        }
    }

    public void savePeaple(BeanForDBBN dbbn) {
        // Name is the identity: for two different people with the same name only the first row is
        // kept, and a later save does not update birth or sex.
        if (!exist(dbbn.personalName)) {
            ContentValues cv = new ContentValues();
            cv.put(TableSRTX.iconUrl, dbbn.iconUrl);
            cv.put(TableSRTX.personalName, dbbn.personalName);
            cv.put(TableSRTX.personalBirth, dbbn.personalBirth);
            cv.put(TableSRTX.personalSex, dbbn.personalSex);
            mDb.insert(DatabaseHelper.SRTX, null, cv);
        }
    }

    public List<BeanForDBBN> getAllPeaple() {
        String[] columns = {
                TableSRTX.iconUrl,
                TableSRTX.personalName,
                TableSRTX.personalBirth,
                TableSRTX.personalSex
        };

        // Reads all rows without a filter. The log shows the count or that the cursor was null.
        Cursor c = mDb.query(DatabaseHelper.SRTX, columns, null, null, null, null, null);
        List<BeanForDBBN> tempList = new ArrayList<BeanForDBBN>();
        if(c != null){
            Log.d("TableSRTX","dev.user on getAllPeaple cursor.size = " + c.getCount());
        }else {
            Log.d("TableSRTX","dev.user on getAllPeaple cursor == null ");
        }
        if (c != null && c.getCount() > 0) {
            // One bean per row. An empty table gives an empty list rather than null.
            while (c.moveToNext()) {
                BeanForDBBN dbbn = new BeanForDBBN();
                dbbn.iconUrl = c.getString(c.getColumnIndex(TableSRTX.iconUrl));
                dbbn.personalName = c.getString(c.getColumnIndex(TableSRTX.personalName));
                dbbn.personalBirth = c.getString(c.getColumnIndex(TableSRTX.personalBirth));
                dbbn.personalSex = c.getString(c.getColumnIndex(TableSRTX.personalSex));
                tempList.add(dbbn);
            }
        }
        closeCursor(c);
        return tempList;
    }

    public boolean exist(String personalName) {
        String selection = TableSRTX.personalName + "=?";

        String[] selectionArgs = {
                personalName
        };
        Cursor c = mDb.query(DatabaseHelper.SRTX, null, selection, selectionArgs, null, null, null);
        boolean exist = false;
        if (null != c) {
            // True as soon as one row with this exact name exists.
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
