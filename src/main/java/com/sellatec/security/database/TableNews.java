/*
 * Stores and reads news items as rows of the news table, mapping each column to a field of
 * BeanForDBNews. getInstance must be called first, because it builds the single instance and puts
 * the shared database from DatabaseHelper into the static mDb that every other method uses.
 * saveNews and deleteByNewsID call exist first, so saveNews inserts a newsId at most once and
 * deletes run only for ids already present. The readers open a cursor, copy rows into beans and
 * close the cursor before returning.
 */
package com.sellatec.security.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sellatec.security.bean.BeanForDBNews;

import java.util.ArrayList;
import java.util.List;

public class TableNews {
    private static TableNews single;
    /**
     * Shared with all callers through DatabaseHelper. The instance methods read it without null
     * checks, so they rely on getInstance having run.
     */
    private static SQLiteDatabase mDb;
    /**
     * Column names, which must match the news table's CREATE statement in DatabaseHelper. The Java
     * constant newsType maps to the column "type".
     */
    public static final String newsId = "newsId";
    public static final String title = "title";
    public static final String summary = "summary";
    public static final String author = "author";
    public static final String newsTime = "newsTime";
    public static final String newsImg = "newsImg";
    public static final String newsUrl = "newsUrl";
    public static final String newsType = "type";
    public static final String isRead = "isread";


    public static TableNews getInstance(Context context) {
        if (single == null) {
            single = new TableNews();
            // open runs only when the singleton is first made, so a later getInstance call does
            // not reopen a handle that has since been closed.
            open(context);
        }
        return single;
    }

    private static void open(Context context) {
        if (mDb == null || !mDb.isOpen()) {
            mDb = DatabaseHelper.getInstance(context);
        }
    }

    public void saveNews(BeanForDBNews bfn) {
        // Duplicate check by newsId: an item already stored is left unchanged, so saving it again
        // does not refresh its title or read flag.
        if (!exist(bfn.newsId)) {
            ContentValues cv = new ContentValues();
            cv.put(TableNews.newsId, bfn.newsId);
            cv.put(TableNews.title, bfn.title);
            cv.put(TableNews.summary, bfn.summary);
            cv.put(TableNews.author, bfn.author);
            cv.put(TableNews.newsTime, bfn.newsTime);
            cv.put(TableNews.newsImg, bfn.newsImg);
            cv.put(TableNews.newsUrl, bfn.newsUrl);
            cv.put(TableNews.newsType, bfn.type);
            cv.put(TableNews.isRead, bfn.isread);
            mDb.insert(DatabaseHelper.NEWS, null, cv);
        }
    }

    public BeanForDBNews getNewsById(String id) {
        String[] columns = {
                TableNews.newsId,
                TableNews.title,
                TableNews.summary,
                TableNews.author,
                TableNews.newsTime,
                TableNews.newsImg,
                TableNews.newsUrl,
                TableNews.newsType,
                TableNews.isRead
        };
        String selection = TableNews.newsId + "=?";

        String[] selectionArgs = {
                id
        };

        Cursor c = mDb.query(DatabaseHelper.NEWS, columns, selection, selectionArgs, null, null, null);
        BeanForDBNews bfn = null;
        // Only the first matching row is read; if several rows share the id the rest are ignored,
        // and null is returned when none match.
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            bfn = new BeanForDBNews();
            bfn.newsId = c.getString(c.getColumnIndex(TableNews.newsId));
            bfn.title = c.getString(c.getColumnIndex(TableNews.title));
            bfn.summary = c.getString(c.getColumnIndex(TableNews.summary));
            bfn.author = c.getString(c.getColumnIndex(TableNews.author));
            bfn.newsTime = c.getString(c.getColumnIndex(TableNews.newsTime));
            bfn.newsImg = c.getString(c.getColumnIndex(TableNews.newsImg));
            bfn.newsUrl = c.getString(c.getColumnIndex(TableNews.newsUrl));
            bfn.type = c.getString(c.getColumnIndex(TableNews.newsType));
            bfn.isread = c.getString(c.getColumnIndex(TableNews.isRead));

        }
        closeCursor(c);
        return bfn;
    }

    public List<BeanForDBNews> getAllNewsByType(String type) {
        String[] columns = {
                TableNews.newsId,
                TableNews.title,
                TableNews.summary,
                TableNews.author,
                TableNews.newsTime,
                TableNews.newsImg,
                TableNews.newsUrl,
                TableNews.newsType,
                TableNews.isRead
        };
        String selection = TableNews.newsType + "=?";

        String[] selectionArgs = {
                type
        };

        Cursor c = mDb.query(DatabaseHelper.NEWS, columns, selection, selectionArgs, null, null, null);
        List<BeanForDBNews> tempList = new ArrayList<BeanForDBNews>();
        if (c != null && c.getCount() > 0) {
            // The cursor starts before the first row, so moveToNext reaches row one on the first
            // pass. An empty or null cursor yields an empty list, never null.
            while (c.moveToNext()) {
                BeanForDBNews bfn = new BeanForDBNews();
                bfn.newsId = c.getString(c.getColumnIndex(TableNews.newsId));
                bfn.title = c.getString(c.getColumnIndex(TableNews.title));
                bfn.summary = c.getString(c.getColumnIndex(TableNews.summary));
                bfn.author = c.getString(c.getColumnIndex(TableNews.author));
                bfn.newsTime = c.getString(c.getColumnIndex(TableNews.newsTime));
                bfn.newsImg = c.getString(c.getColumnIndex(TableNews.newsImg));
                bfn.newsUrl = c.getString(c.getColumnIndex(TableNews.newsUrl));
                bfn.type = c.getString(c.getColumnIndex(TableNews.newsType));
                bfn.isread = c.getString(c.getColumnIndex(TableNews.isRead));
                tempList.add(bfn);
            }
        }
        closeCursor(c);
        return tempList;
    }

    public void deleteByNewsID(String newsID) {
        // Empty or null ids are rejected before any query, and the exist lookup means no delete is
        // issued for an unknown id.
        if (!TextUtils.isEmpty(newsID) && exist(newsID)) {
            String whereClause = TableNews.newsId + "=?";
            String[] whereArgs = {newsID};
            mDb.delete(DatabaseHelper.NEWS, whereClause, whereArgs);
        }
    }

    public void deleteByNewsType(String newsType) {
        // Removes every row of the given type at once. An empty or null type does nothing.
        if (!TextUtils.isEmpty(newsType)) {
            String whereClause = TableNews.newsType + "=?";
            String[] whereArgs = {newsType};
            mDb.delete(DatabaseHelper.NEWS, whereClause, whereArgs);
        }
    }

    /**
     * True only when a row with this id has isread "true", the text ActivityForTZGG stores. A row
     * that exists but is unread gives false.
     */
    public boolean existRead(String newsId) {
        String selection = TableNews.newsId + "=? and " + TableNews.isRead + "=?";

        String[] selectionArgs = {
                newsId, "true"
        };
        // Passing null for columns selects every column; only whether a first row exists matters.
        Cursor c = mDb.query(DatabaseHelper.NEWS, null, selection, selectionArgs, null, null, null);
        boolean exist = false;
        if (null != c) {
            if (c.moveToFirst()) {
                exist = true;
            }
        }
        closeCursor(c);
        return exist;

    }

    public boolean exist(String newsId) {
        String selection = TableNews.newsId + "=?";
        String[] selectionArgs = {
                newsId
        };
        Cursor c = mDb.query(DatabaseHelper.NEWS, null, selection, selectionArgs, null, null, null);
        boolean exist = false;
        if (null != c) {
            // moveToFirst returns false on an empty cursor, so any single matching row is enough
            // to return true.
            if (c.moveToFirst()) {
                exist = true;
            }
        }
        closeCursor(c);
        return exist;
    }

    /**
     * Guards against a null cursor from query and against closing a cursor twice.
     */
    private void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // The handle closed here is the same object that DatabaseHelper.getInstance returns to the
        // other table classes.
        if (mDb != null && mDb.isOpen()) {
            mDb.close();
            mDb = null;
        }
        super.finalize();
    }

}
