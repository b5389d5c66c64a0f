/*
 * Click handler for a log row: it commits the row's checked state and shows or hides LogActivity's
 * extra buttons according to the flag that commitChecked returns.
 */
package com.dalriza.couponcalculator;

import android.view.View;

/**
 * {@link OnClickListener} for LogListItem.
 */
final class LogItemClickListener implements View.OnClickListener {

    final LogListItem item;

    LogItemClickListener(LogListItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        boolean makeVisible = item.commitChecked();
        LogActivity.setExtraButtonsVisible(makeVisible);
    }
}
