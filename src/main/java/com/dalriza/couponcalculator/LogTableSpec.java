/*
 * Describes the logs table that LogDao passes to DbTable: its database and table name, its key
 * column, and the SQL to create and drop it. All column names come from LogDao.columns, so the two
 * classes stay in step. Column 0 is an autoincrement primary key, column 1 a required timestamp,
 * column 7 an integer, and the rest are text.
 */
package com.dalriza.couponcalculator;

/**
 * The schema of logs database
 */
final class LogTableSpec implements TableSchema {
  @Override
  public String getCreateSql() {
    return "CREATE TABLE logs (" + LogDao.columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + LogDao.columns[1] + "  " + "TIMESTAMP " + "NOT NULL, " 
      + LogDao.columns[2] + " TEXT, "
      + LogDao.columns[3] + " TEXT, "
      + LogDao.columns[4] + " TEXT, "
      + LogDao.columns[5] + " TEXT, "
      + LogDao.columns[6] + " TEXT, "
      + LogDao.columns[7] + " INTEGER, "
      + LogDao.columns[8] + " TEXT);";
  }

  @Override
  public String[] getColumns() {
    return LogDao.columns;
  }

  @Override
  public String getDbName() {
    return "logs";
  }

  @Override
  public String getDropSql() {
    return "DROP TABLE IF EXISTS logs";
  }

  @Override
  public String getKeyColumn() {
    return LogDao.columns[0];
  }

  @Override
  public String getTableName() {
    return "logs";
  }
}
