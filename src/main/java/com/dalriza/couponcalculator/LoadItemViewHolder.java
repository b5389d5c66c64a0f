/*
 * Caches one load-item row's text views so a recycled row needs no findViewById calls.
 */
package com.dalriza.couponcalculator;

import android.widget.TextView;

/**
 * ViewHolder class for LoadItemListAdapter class.
 */
final class LoadItemViewHolder {
    TextView valueText;
    TextView multiplySign;
    TextView quantityText;
    TextView equalsSign;
    TextView totalText;
}
