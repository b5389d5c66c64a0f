/*
 * Caches one result row's views, including the items-left text and the pin icon, so recycled rows
 * skip findViewById.
 */
package com.dalriza.couponcalculator;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder class for ResultListAdapter class.
 */
final class ResultViewHolder {
    TextView valueText;
    TextView multiplySign;
    TextView quantityText;
    TextView equalsSign;
    TextView totalText;
    TextView leftText;
    ImageView pinIcon;
}
