package com.dalriza.couponcalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.belratro.KnapsackItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemDao extends DbTable {
    /**
     * Names must match the CREATE statement in ItemSchema, which returns this array from
     * getColumns.
     */
    static final String[] columns = new String[]{"_ID", "itemname", "bounding", "value", "weight", "in_knapsack", "priority"};
    private static final TableSchema schema4;

    static {
        schema4 = new ItemSchema();
    }

    public ItemDao(Context context) {
        super(context, schema4);
    }

    /**
     * The id is not written; the table assigns it and the new row id is returned. A failed insert
     * throws instead of returning -1.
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
        return database.insertOrThrow(schema4.getTableName(), null, values);
    }

    /**
     * True only when exactly one row with the item's id was removed.
     */
    public final boolean deleteItem(KnapsackItem item) {
        return database.delete(schema.getTableName(), schema.getKeyColumn() + "=" + item.getId(), null) == 1;
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the item's id. The key is
     * passed as a bound argument.
     */
    public final int updateItem(Object oNew) {
        KnapsackItem item = (KnapsackItem) oNew;
        long keyVal = item.getId();
        KnapsackItem item2 = (KnapsackItem) oNew;
        ContentValues values = new ContentValues();

        values.put("itemname", item2.getName());
        values.put("value", item2.getValue());
        values.put("bounding", item2.getLimit());
        values.put("weight", item2.getWeight());
        values.put("in_knapsack", item2.getCount());
        values.put("priority", item2.getPriority());
        
        return database.update(schema4.getTableName(), values, schema4.getKeyColumn() + "=?", new String[]{keyVal + ""});
    }

    /**
     * Returns an empty list when no row matches. The cursor is closed even if a read throws.
     */
    public final List queryItems(String queryString) {
        List items = new ArrayList();
        Cursor query = query(queryString);
        try {
            if (query.moveToFirst()) {
                do {
                    int id = query.getInt(query.getColumnIndex("_ID"));
                    String itemname = query.getString(query.getColumnIndex("itemname"));
                    int nameValue = query.getInt(query.getColumnIndex("value"));
                    int nameBounding = query.getInt(query.getColumnIndex("bounding"));
                    int nameWeight = query.getInt(query.getColumnIndex("weight"));
                    int nameCount = query.getInt(query.getColumnIndex("in_knapsack"));
                    int namePriority = query.getInt(query.getColumnIndex("priority"));
                    // A negative weight, value or bounding read from the table becomes 0 through
                    // the item's setters.
                    KnapsackItem item = new KnapsackItem(id, itemname, nameWeight, nameValue, nameBounding);
                    // Must follow the constructor because setCount clamps to the limit. A stored
                    // in_knapsack of 5 with bounding 3 reads back as 3.
                    item.setCount(nameCount);
                    item.setPriority(namePriority);
                    items.add(item);
                } while (query.moveToNext());
            }
        } finally {
            if (query != null) query.close();
        }
        return items;
    }
}
