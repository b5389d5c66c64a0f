/*
 * Names a table's database, columns and key, plus its create and drop SQL.
 */
package com.dalriza.couponcalculator;

public interface TableSchema {

    String[] getColumns();

    String getDbName();

    String getTableName();

    String getCreateSql();

    String getDropSql();

    String getKeyColumn();

}
