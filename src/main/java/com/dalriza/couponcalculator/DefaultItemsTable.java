package com.dalriza.couponcalculator;

import android.content.Context;
import android.database.SQLException;

/**
 * The table to store the default items.
 */
public final class DefaultItemsTable extends DbTable {

    /**
     * DefaultItemsSchema builds its SQL from these positions, so reordering them changes the
     * created table.
     */
    static final String columns[] = new String[] {
            "_ID", "itemname", "bounding", "value", "weight", "in_knapsack", "priority" 
    };
    
    private static final TableSchema defaultItemsSchema = new DefaultItemsSchema();
    
    /**
     * The constructor of the default items table class.
     */
    public DefaultItemsTable(Context context) {
        // All instances share one schema object.
        super(context, defaultItemsSchema);
    }
    
    /**
     * Opens a writable database for accessing content, also creates the table
     * if it can not be queried.
     */
    @Override
    public DbTable open() {
        // The database is opened before the check, so count() has a database to query.
        super.open();
        try {
            if (count() == -1) {
                String statement = "CREATE TABLE default_items (_ID INTEGER PRIMARY KEY AUTOINCREMENT, itemname  TEXT NOT NULL, value INTEGER, bounding INTEGER, weight INTEGER, in_knapsack INTEGER, priority INTEGER);";
                database.execSQL(statement);            
            }
        } catch (SQLException e) {
            // A failed query is taken to mean the table is missing, so it is created. The
            // statement must match DefaultItemsSchema.CREATE_STATEMENT.
            String statement = "CREATE TABLE default_items (_ID INTEGER PRIMARY KEY AUTOINCREMENT, itemname  TEXT NOT NULL, value INTEGER, bounding INTEGER, weight INTEGER, in_knapsack INTEGER, priority INTEGER);";
            database.execSQL(statement);            
        }

        return this;
    }    
}
