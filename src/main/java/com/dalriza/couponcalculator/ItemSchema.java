/*
 * Describes the items table in the database named bank: its create and drop statements, its column
 * list shared with ItemDao, and _ID as the key column that ItemDao uses to pick rows for update
 * and delete.
 */
package com.dalriza.couponcalculator;

final class ItemSchema implements TableSchema {
    ItemSchema() {
    }

    @Override
    public final String getDbName() {
        return "bank";
    }

    @Override
    public final String getTableName() {
        return "items";
    }

    @Override
    public final String[] getColumns() {
        return ItemDao.columns;
    }

    @Override
    public final String getCreateSql() {
        return "CREATE TABLE items (_ID INTEGER PRIMARY KEY AUTOINCREMENT, itemname  TEXT NOT NULL, value INTEGER, bounding INTEGER, weight INTEGER, in_knapsack INTEGER, priority INTEGER);";
    }

    @Override
    public final String getDropSql() {
        return "DROP TABLE IF EXISTS items";
    }

    @Override
    public final String getKeyColumn() {
        return "_ID";
    }
}
