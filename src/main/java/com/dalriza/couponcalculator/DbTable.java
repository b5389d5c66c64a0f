/*
 * Base for a single-table store: the schema names the database, table and columns, and the helper
 * creates the database. open() must run before any query, delete, count or SQL call, since those
 * use the database field it sets.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbTable {

    protected TableSchema schema;

    private SQLiteDatabase.CursorFactory cursorFactory;

    protected SQLiteDatabase database;

    protected final Context context;

    protected DbOpenHelper helper;

    public DbTable(Context context, TableSchema schema) {
        this.context = context;
        this.cursorFactory = null;
        this.schema = schema;
        this.helper = new DbOpenHelper(this, this.context, this.cursorFactory);
    }

    public final Cursor query(String sort) {
        // Selects every row and every schema column, ordered by sort; a null sort leaves the order
        // to SQLite.
        return this.database.query(this.schema.getTableName(), this.schema.getColumns(), null, null, null, null, sort);
    }

    public DbTable open() {
        this.database = this.helper.getWritableDatabase();
        return this;
    }

    public final void execSql(String statement) {
        this.database.execSQL(statement);
    }

    public final boolean clearTable() {
        int clear = this.database.delete(this.schema.getTableName(), null, null);
        // True only when at least one row was removed; an already empty table gives false.
        return clear > 0;
    }

    public final int count() {
        int count;
        Cursor cursor;
        cursor = this.query(null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

}
