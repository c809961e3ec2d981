/*
 * Stores liked wallpapers in a local SQLite table: an auto-increment ID plus four text columns.
 * SQLiteOpenHelper creates the table on first open. When DB_VERSION rises, it drops and recreates
 * the table, so all stored rows are lost. Each data method opens the database itself and keeps the
 * handle in db. InsertData closes it after inserting, while the read methods return cursors that
 * need it still open.
 */
package com.welnovan.ronaldowallpapers.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SqliteLikesDb(ctx:Context): SQLiteOpenHelper(ctx,DB_NAME,null,DB_VERSION) {

    /**
     * Holds the handle from the latest data method call and is replaced on every call.
     */
    var db: SQLiteDatabase? = null

    companion object
    {
        // These column names are shared by the create statement and every query, so renaming one
        // changes the schema and the queries together.
        const val id = "WallID"
        const val previewUrl = "Preview"
        const val largeUrl = "Large"
        const val isRecent = "IsRecent"
        // Raising this value makes onUpgrade wipe and recreate the table.
        const val DB_VERSION = 2

        const val DB_NAME = "DB_LIKES"
        const val DB_TABLE_NAME = "LIKES_TABLE_1"

        //For Table
        private const val CREATE_LIKES_TABLE = "CREATE TABLE " +
                DB_TABLE_NAME + "(ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$id TEXT,$isRecent TEXT,$previewUrl TEXT,$largeUrl TEXT)"


        private const val DROP_LIKES_TABLE = "DROP TABLE IF EXISTS $DB_TABLE_NAME"
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(CREATE_LIKES_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(DROP_LIKES_TABLE)
        onCreate(db)
    }

    /**
     * Returns the new row ID, or -1 if the insert fails. Nothing here prevents two rows with the
     * same wallId.
     */
    fun InsertData(wallId:String?, PreviewUrl:String?, LargeUrl:String?, IsRecent:String?): Long {
        db = this.writableDatabase
        var values = ContentValues()
        values.put(id,wallId)
        values.put(previewUrl,PreviewUrl)
        values.put(largeUrl,LargeUrl)
        values.put(isRecent,IsRecent)
        var res = db?.insert(DB_TABLE_NAME, null, values)
        db?.close()
        return res!!
    }


    /**
     * Deletes every row whose WallID matches and returns how many were removed, which is 0 when
     * none match.
     */
    fun DeleteData(wallID: String):Int{
        db = this.writableDatabase
        return db!!.delete(DB_TABLE_NAME, "$id = ?", arrayOf(wallID))
    }

    /**
     * The caller owns the returned cursor and should close it when done.
     */
    fun ReadData(): Cursor {
        db = this.readableDatabase
        val projections = arrayOf(id,previewUrl,largeUrl,isRecent)
        return db!!.query(DB_TABLE_NAME, projections, null, null, null, null, null)
    }

    /**
     * Only the WallID column is projected, so a count above 0 tells the caller the wallpaper is
     * stored.
     */
    fun ReadSingleData(wallID: String): Cursor {
        db = this.readableDatabase
        val projections = arrayOf(id)
        return db!!.query(DB_TABLE_NAME, projections, "$id = ?", arrayOf(wallID), null, null, null)
    }
}
