/*
 * Stores and reads SavedItem rows in the logs table that LogTableSpec describes, through the
 * database and query members inherited from DbTable. insert writes SavedItem getters into columns
 * 1 to 8 and leaves the _ID key to the table. delete removes the row whose key equals the item's
 * index. queryRecords walks a cursor in the requested sort and rebuilds SavedItems from the same
 * columns.
 */
package com.dalriza.couponcalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Access logs from database
 */
public final class LogDao extends DbTable {
  /** Columns and their indices */
  static final String[] columns = {"_ID", "ctimestamp", "ctype", "cmessage", 
    "clatt", "clong", "clocation", "cbalance", "cusernote"};
  
  private static final TableSchema logSchema = new LogTableSpec();

  public LogDao(Context context) {
    super(context, logSchema);
  }
  
  public long insert(final SavedItem item) {    
    final ContentValues row = new ContentValues();
    // Column positions here, in queryRecords and in LogTableSpec must stay in step with the order of
    // columns.
    row.put(columns[1], item.getTimestamp());
    row.put(columns[2], item.getKind());
    // The address goes into cmessage and the title into clocation, and queryRecords reads those
    // two columns back.
    row.put(columns[3], item.getAddress());
    row.put(columns[4], item.getLatitude());
    row.put(columns[5], item.getLongitude());
    row.put(columns[6], item.getTitle());
    row.put(columns[7], item.getQuantity());
    row.put(columns[8], item.getNote());
    return database.insertOrThrow(logSchema.getTableName(), null,row);
  }
  
  /**
   * Deletes the entry.
   */
  public boolean delete(final SavedItem item) {
    // The where clause compares the key column with the item's index. The result is true only when
    // exactly one row was deleted, so no match gives false.
    final String where = schema.getKeyColumn() + "=" + item.getIndex();
    int affected = database.delete(schema.getTableName(), where, null);
    return affected == 1;
  }
  
  /**
   * Specialized query method for {@link SavedItem}s
   */
  public List queryRecords(final String sort) {
    final List entries = new ArrayList();
    final Cursor cursor = query(sort);
    try {
      if(cursor.moveToFirst()) {
        do {
          final int _id = cursor.getInt(cursor.getColumnIndex(LogDao.columns[0]));
          final Long timestamp = cursor.getLong(cursor.getColumnIndex(LogDao.columns[1]));
          final String type = cursor.getString(cursor.getColumnIndex(LogDao.columns[2]));
          final String msg = cursor.getString(cursor.getColumnIndex(LogDao.columns[3]));
          // clatt and clong are TEXT columns in LogTableSpec, and getDouble reads them back as
          // numbers.
          final Double latt = cursor.getDouble(cursor.getColumnIndex(LogDao.columns[4]));
          final Double lng = cursor.getDouble(cursor.getColumnIndex(LogDao.columns[5]));
          final String location = cursor.getString(cursor.getColumnIndex(LogDao.columns[6]));
          final int balance = cursor.getInt(cursor.getColumnIndex(LogDao.columns[7]));
          final String usernote = cursor.getString(cursor.getColumnIndex(LogDao.columns[8]));
          final SavedItem item = new SavedItem(_id, timestamp, msg, balance, type, 
            latt, lng, location, usernote);
          // Inserting at index 0 reverses the cursor order: rows read as A, B, C come back as C,
          // B, A.
          entries.add(0, item);
        } while(cursor.moveToNext());
      }
    } finally {
      if(cursor != null) {
        cursor.close();
      }
    }
    return entries;
  } 
}
