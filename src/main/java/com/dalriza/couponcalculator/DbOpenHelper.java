/*
 * Opens the SQLite database named by the table's schema at version 1, and builds or rebuilds the
 * table from that schema's SQL.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class DbOpenHelper extends SQLiteOpenHelper {

    final DbTable table;

    public DbOpenHelper(DbTable table, Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, table.schema.getDbName(), factory, 1);
        this.table = table;
    }

    @Override
    public final void onCreate(SQLiteDatabase dbase) {
        dbase.execSQL(this.table.schema.getCreateSql());
    }

    @Override
    public final void onUpgrade(SQLiteDatabase dbase, int oldVersion, int newVersion) {
        Log.w(getClass().getName(), "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // An upgrade drops the table and recreates it, so every stored row is lost; the drop must
        // come first, or the create would meet the existing table.
        dbase.execSQL(this.table.schema.getDropSql());
        this.onCreate(dbase);
    }

}
