/*
 * Opens one process-wide writable SQLite database file holding three tables (news, qqth, srtx) and
 * hands the same handle to every caller through getInstance. The tables are built by onCreate when
 * the file is new. Any version change drops and rebuilds all three tables, so stored rows do not
 * survive an upgrade.
 */
package com.sellatec.security.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The single shared handle. It is volatile so the double-checked null test in getInstance sees
     * a fully assigned value written by another thread.
     */
    private static volatile SQLiteDatabase mDb;
    // 预先定义的数据库名称
    private static final String DATABASE_NAME = "magazine.db";
    // 预先定义数据库的版本
    private static final int DATABASE_VERSION = 17;
    /**
     * Table names that the Table* classes pass to query, insert and delete, so they must match the
     * CREATE TABLE statements in onCreate.
     */
    public static final String NEWS = "news";
    public static final String QQTH = "qqth";
    public static final String SRTX = "srtx";
    public static final String ID = "_id";

    public static final String USER="user";


    public static SQLiteDatabase getInstance(Context mContext) {
        if (mDb == null) {
            synchronized (SQLiteOpenHelper.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // opening the file twice. The helper itself is not kept, only the database it
                // returned.
                if (mDb == null) {
                    DatabaseHelper helper = new DatabaseHelper(mContext);
                    mDb = helper.getWritableDatabase();
                }
            }
        }

        return mDb;
    }

    public DatabaseHelper(Context context) {
        // 子类还可以传入参数CursorFactory ，这是一个cursor的工厂类，传null用默认的即可。
        // 传入数据库文件名和版本号
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 底下SQL执行创建表
        String createTableSql = "CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT,newsId VARCHAR(100) ,title VARCHAR(100),summary VARCHAR(100),author VARCHAR(100),newsTime VARCHAR(100),newsImg VARCHAR(100),newsUrl VARCHAR(100),type VARCHAR(100) ,isread VARCHAR(100));";
        db.execSQL(createTableSql);

        createTableSql = "CREATE TABLE qqth (_id INTEGER PRIMARY KEY AUTOINCREMENT,iconUrl VARCHAR(100) ,personalName VARCHAR(100),personalPhone VARCHAR(100),personalCompany VARCHAR(100));";
        db.execSQL(createTableSql);

        createTableSql = "CREATE TABLE srtx (_id INTEGER PRIMARY KEY AUTOINCREMENT,iconUrl VARCHAR(100) ,personalName VARCHAR(100),personalBirth VARCHAR(100),personalSex VARCHAR(100));";
        db.execSQL(createTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级数据库的操作
        db.execSQL("DROP TABLE IF EXISTS " + NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + QQTH);
        db.execSQL("DROP TABLE IF EXISTS " + SRTX);
        // 底下调用onCreate()会创建表
        onCreate(db);
    }
}
