/*
 * Shows knapsack result items, one row each as value * count = total, with how many of that item
 * remain and a pin icon for selected items. setItems replaces the adapter's own list and tells the
 * list view to refresh.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.belratro.KnapsackItem;

/**
 * This is an adapter for the results.
 * 
 */
public final class ResultListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the adapter; setItems copies entries in, so later changes to the caller's list do
     * not show here.
     */
    private List items = new ArrayList();

    private LayoutInflater inflater;

    public ResultListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * @return The list of items displayed by this adapter.
     */
    public final List getItems() {
        return items;
    }

    /**
     * Sets the result items of knapsack processing, into this adapters list.
     * 
     * @param itemList
     *            the list of knapsack items for displaying.
     */
    public final void setItems(List itemList) {
        items.clear();
        // Clearing first makes the call a full replace rather than an append; an empty itemList
        // leaves no rows.
        items.addAll(itemList);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View v;
        ResultViewHolder viewHolder;
        // Rows are inflated once and their views cached in a holder kept as the tag; recycled rows
        // reuse it.
        if (convertView == null) {
            v = inflater.inflate(R.layout.result_item_list_layout, null);
            viewHolder = new ResultViewHolder();
            viewHolder.valueText = (TextView) v.findViewById(R.id.itemValue);
            viewHolder.multiplySign = (TextView) v.findViewById(R.id.multiply);
            viewHolder.quantityText = (TextView) v.findViewById(R.id.itemQuantity);
            viewHolder.equalsSign = (TextView) v.findViewById(R.id.equals);
            viewHolder.totalText = (TextView) v.findViewById(R.id.itemTotal);
            viewHolder.leftText = (TextView) v.findViewById(R.id.itemLeft);
            viewHolder.multiplySign.setText("*"); //$NON-NLS-1$
            viewHolder.equalsSign.setText("="); //$NON-NLS-1$
            viewHolder.pinIcon = (ImageView) v.findViewById(R.id.ivPin);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ResultViewHolder) v.getTag();
        }

        KnapsackItem knapsackItem = (KnapsackItem) items.get(position);
        final int value = knapsackItem.getValue();
        int limit = knapsackItem.getLimit();
        int count = knapsackItem.getCount();

        viewHolder.valueText.setText(value + ""); //$NON-NLS-1$
        viewHolder.quantityText.setText(count + ""); //$NON-NLS-1$
        // Quantity and total use count here, where the load list uses limit; value 20 with count 3
        // shows 60.
        viewHolder.totalText.setText((value * count) + ""); //$NON-NLS-1$
        String formatString = v.getContext().getString(R.string.items_left);
        // Items left is limit minus count, so limit 5 and count 3 fill the items_left format with
        // 2.
        String leftString = String.format(formatString, limit - count);
        viewHolder.leftText.setText(leftString);
        // Both branches set visibility because a recycled row keeps the last item's state;
        // INVISIBLE still keeps the icon's space in the layout.
        if (knapsackItem.isSelected()) {
            viewHolder.pinIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.pinIcon.setVisibility(View.INVISIBLE);
        }

        return v;
    }
}
