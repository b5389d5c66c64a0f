/*
 * Shows each input knapsack item as one row reading value * limit = total. The item list is taken
 * from CouponCalculator once, when the adapter is built, and rows are served from it by position.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.belratro.KnapsackItem;

/**
 * This is an adapter for the input items.
 * 
 */
public final class LoadItemListAdapter extends BaseAdapter {

    /**
     * getCount and getView read this list directly; the adapter keeps no copy of its own.
     */
    private List items = CouponCalculator.getItems();

    private LayoutInflater inflater;

    public LoadItemListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * @return The list of items displayed by this adapter.
     */
    public final List getItems() {
        return items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id names a row slot, not a particular item.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        LoadItemViewHolder viewHolder;
        // A new row is inflated, its text views are found once and the fixed signs are set; the
        // holder is stored as the tag so recycled rows skip the lookups.
        if (convertView == null) {
            v = inflater.inflate(R.layout.load_item_list_layout, null);
            viewHolder = new LoadItemViewHolder();
            viewHolder.valueText = (TextView) v.findViewById(R.id.itemValue);
            viewHolder.multiplySign = (TextView) v.findViewById(R.id.multiply);
            viewHolder.quantityText = (TextView) v.findViewById(R.id.itemQuantity);
            viewHolder.equalsSign = (TextView) v.findViewById(R.id.equals);
            viewHolder.totalText = (TextView) v.findViewById(R.id.itemTotal);
            viewHolder.multiplySign.setText("*"); //$NON-NLS-1$
            viewHolder.equalsSign.setText("="); //$NON-NLS-1$
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (LoadItemViewHolder) v.getTag();
        }

        KnapsackItem knapsackItem = (KnapsackItem) items.get(position);
        int value = knapsackItem.getValue();
        int limit = knapsackItem.getLimit();

        viewHolder.valueText.setText(value + ""); //$NON-NLS-1$
        viewHolder.quantityText.setText(limit + ""); //$NON-NLS-1$
        // Total is value times limit; for example, value 50 and limit 4 show 200.
        viewHolder.totalText.setText((value * limit) + ""); //$NON-NLS-1$

        return v;
    }

}
