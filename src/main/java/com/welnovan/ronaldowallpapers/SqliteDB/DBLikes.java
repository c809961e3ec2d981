/*
 * Stores liked wallpapers in a local SQLite table, each row holding a wallpaper id, preview and
 * large URLs and a recent flag, all as text. Callers insert rows, read every row or check a single
 * id through returned cursors, and delete by id.
 */
package com.welnovan.ronaldowallpapers.SqliteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBLikes extends SQLiteOpenHelper {

    public static final String DB_NAME = "DB_LIKES";
    public static final String previewUrl = "Preview";
    public static final String largeUrl = "Large";
    public static final String id = "WallID";
    public static final String isRecent = "IsRecent";
    public static final int DB_VERSION = 2;
    public static final String DB_TABLE_NAME = "LIKES_TABLE_1";
    /**
     * ID is an autoincrement key separate from WallID. WallID has no unique constraint, so
     * inserting the same wallpaper twice makes two rows.
     */
    private static final String CREATE_LIKES_TABLE = "CREATE TABLE " + DB_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
            id + " TEXT," + isRecent + " TEXT," + previewUrl + " TEXT," + largeUrl + " TEXT" + ")";
    private static final String DROP_LIKES_TABLE = "DROP TABLE IF EXISTS " + DB_TABLE_NAME;
    SQLiteDatabase db;

    public DBLikes(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_LIKES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, so all stored likes are lost.
        db.execSQL(DROP_LIKES_TABLE);
        onCreate(db);
    }

    public long InsertData(String WallId, String previewUrl, String largeUrl, String isRecent) {
        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(id, WallId);
        cv.put(DBLikes.previewUrl, previewUrl);
        cv.put(DBLikes.largeUrl, largeUrl);
        cv.put(DBLikes.isRecent, isRecent);

        // insert returns the new row id, or -1 if the insert failed.
        long res = db.insert(DB_TABLE_NAME, null, cv);
        db.close();
        return res;
    }

    /**
     * Removes every row whose WallID matches, including duplicates, and returns how many rows were
     * deleted.
     */
    public int DeleteData(String wallpaperId) {
        db = this.getWritableDatabase();
        return db.delete(DB_TABLE_NAME, id + " = ?", new String[]{wallpaperId});
    }

    /**
     * The caller owns the returned cursor and must close it; the database is left open so the
     * cursor can still be read.
     */
    public Cursor ReadData() {
        db = this.getReadableDatabase();
        String[] columns={id, previewUrl, largeUrl, isRecent};
        return db.query(DB_TABLE_NAME,columns,null,null,null,null,null);
    }

    /**
     * Only the id column is fetched, so callers can tell whether a wallpaper is liked from the
     * cursor's row count.
     */
    public Cursor ReadSingleData(String wallpaperId) {
        db = this.getReadableDatabase();
        String[] columns={id};
        return db.query(DB_TABLE_NAME,columns,id+" = ?", new String[]{wallpaperId},null,null,null);
    }
}
