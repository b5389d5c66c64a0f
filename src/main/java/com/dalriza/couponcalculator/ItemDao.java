/*
 * Maps KnapsackItem objects to rows of the items table and back. Writes fill the six data columns
 * from the item's getters, updates and deletes pick the row by its _ID key, and queryItems
 * rebuilds items from the cursor that the inherited query returns. The table layout comes from one
 * shared ItemSchema handed to the DbTable constructor.
 */
package com.dalriza.couponcalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.belratro.KnapsackItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemDao extends DbTable {
    /**
     * These names must match the columns in ItemSchema's CREATE statement and the keys used in the
     * ContentValues and cursor lookups below.
     */
    static final String[] columns = new String[]{"_ID", "itemname", "bounding", "value", "weight", "in_knapsack", "priority"};
    private static final TableSchema itemSchema;

    static {
        itemSchema = new ItemSchema();
    }

    public ItemDao(Context context) {
        super(context, itemSchema);
    }

    /**
     * The argument must be a KnapsackItem, or the cast throws ClassCastException. The item's own
     * id is not written; insertOrThrow returns the new row id and throws on failure.
     */
    public final long insertItem(Object oNew) {
        KnapsackItem item = (KnapsackItem) oNew;
        ContentValues values = new ContentValues();
        values.put("itemname", item.getName());
        values.put("value", item.getValue());
        values.put("bounding", item.getLimit());
        values.put("weight", item.getWeight());
        values.put("in_knapsack", item.getCount());
        values.put("priority", item.getPriority());
        return database.insertOrThrow(itemSchema.getTableName(), null, values);
    }

    public final boolean deleteItem(KnapsackItem item) {
        // True only when exactly one row had the item's id; an id with no row, such as -1, gives
        // false.
        return database.delete(schema.getTableName(), schema.getKeyColumn() + "=" + item.getId(), null) == 1;
    }

    public final int updateItem(Object oNew) {
        KnapsackItem item = (KnapsackItem) oNew;
        long keyVal = item.getId();
        ContentValues values = new ContentValues();

        values.put("itemname", item.getName());
        values.put("value", item.getValue());
        values.put("bounding", item.getLimit());
        values.put("weight", item.getWeight());
        values.put("in_knapsack", item.getCount());
        values.put("priority", item.getPriority());
        
        // Returns the number of rows changed, 0 when no row has this id.
        return database.update(itemSchema.getTableName(), values, itemSchema.getKeyColumn() + "=?", new String[]{keyVal + ""});
    }

    public final List queryItems(String sort) {
        List items = new ArrayList();
        Cursor cursor = query(sort);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_ID"));
                    String itemname = cursor.getString(cursor.getColumnIndex("itemname"));
                    int value = cursor.getInt(cursor.getColumnIndex("value"));
                    int bounding = cursor.getInt(cursor.getColumnIndex("bounding"));
                    int weight = cursor.getInt(cursor.getColumnIndex("weight"));
                    int count = cursor.getInt(cursor.getColumnIndex("in_knapsack"));
                    int priority = cursor.getInt(cursor.getColumnIndex("priority"));
                    // The constructor takes weight before value, unlike the column order. Count is
                    // set after the limit, so it is clamped to bounding: bounding 2 with
                    // in_knapsack 5 gives count 2.
                    KnapsackItem item = new KnapsackItem(id, itemname, weight, value, bounding);
                    item.setCount(count);
                    item.setPriority(priority);
                    items.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return items;
    }
}
