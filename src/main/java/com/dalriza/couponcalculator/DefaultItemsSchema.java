/*
 * Supplies the fixed names and SQL for the default_items table in the bank database, taking its
 * column names from DefaultItemsTable.columns.
 */
package com.dalriza.couponcalculator;

/**
 * The database table schema definition.
 */
final class DefaultItemsSchema implements TableSchema {

    final static String DB_NAME = "bank";

    final static String TABLE_NAME = "default_items";
    
    /**
     * Columns are created in the order _ID, itemname, value, bounding, weight, in_knapsack,
     * priority: index 3 comes before index 2, so the table's column order differs from the
     * array's. _ID auto-increments as the key, and itemname must not be null.
     */
    final static String CREATE_STATEMENT = "CREATE TABLE " + TABLE_NAME
            + " (" + DefaultItemsTable.columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DefaultItemsTable.columns[1]
            + "  TEXT NOT NULL, " + DefaultItemsTable.columns[3] + " INTEGER, " + DefaultItemsTable.columns[2] + " INTEGER, " + DefaultItemsTable.columns[4]
            + " INTEGER, " + DefaultItemsTable.columns[5] + " INTEGER, " + DefaultItemsTable.columns[6] + " INTEGER);";
    
    final static String DROP_STATEMENT = "DROP TABLE IF EXISTS " + TABLE_NAME;
    
    /* (non-Javadoc)
     * @see com.dalriza.couponcalculator.TableSchema#getColumns()
     */
    @Override
    public final String[] getColumns() {
        // Returns the shared static array itself, so a caller that changes an entry changes it for
        // every user of the schema.
        return DefaultItemsTable.columns;
    }

    /* (non-Javadoc)
     * @see com.dalriza.couponcalculator.TableSchema#getDbName()
     */
    @Override
    public final String getDbName() {
        return DB_NAME;
    }

    /* (non-Javadoc)
     * @see com.dalriza.couponcalculator.TableSchema#getTableName()
     */
    @Override
    public final String getTableName() {
        return TABLE_NAME;
    }

    /* (non-Javadoc)
     * @see com.dalriza.couponcalculator.TableSchema#getCreateSql()
     */
    @Override
    public final String getCreateSql() {
        return CREATE_STATEMENT;
    }

    /* (non-Javadoc)
     * @see com.dalriza.couponcalculator.TableSchema#getDropSql()
     */
    @Override
    public final String getDropSql() {
        return DROP_STATEMENT;
    }

    /* (non-Javadoc)
     * @see com.dalriza.couponcalculator.TableSchema#getKeyColumn()
     */
    @Override
    public final String getKeyColumn() {
        return DefaultItemsTable.columns[0];
    }

}
