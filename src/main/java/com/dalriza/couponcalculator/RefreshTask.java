/*
 * Shows a new random quote while the quotes layout is visible, and reschedules itself on the
 * activity's handler every 8000 ms whether or not the layout is visible, so the loop keeps
 * running.
 */
package com.dalriza.couponcalculator;

import android.view.View;

/**
 * Task for displaying a random quote periodically.
 * 
 */
final class RefreshTask implements Runnable {

    final MainActivity activity;

    RefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.quotesLayout.getVisibility() == View.VISIBLE) {
            activity.quotesSwitcher.setText(activity.quoteProvider.nextQuote());
        }
        activity.handler.postDelayed(this, 8000);
    }
}
