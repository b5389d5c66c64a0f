/*
 * Handles touches on the map balloon: a press gives it a pressed look, and a release clears that
 * look and, when location logging is checked and a point is selected, starts an address lookup for
 * that point.
 */
package com.dalriza.couponcalculator;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

final class BalloonTouchListener implements View.OnTouchListener {

    final DebitActivity activity;

    BalloonTouchListener(DebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean processed = false;
        View parent = (View) v.getParent();
        View mainLayout = parent.findViewById(R.id.balloon_main_layout);
        Drawable mainBG = mainLayout.getBackground();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // setState returns true only when the new state changes how the drawable looks, so a
            // redraw is requested just then; returning true on press keeps the later release
            // coming here.
            if (mainBG.setState(new int[] { android.R.attr.state_pressed })) {
                mainBG.invalidateSelf();
            }
            processed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mainBG.setState(new int[] {})) {
                mainBG.invalidateSelf();
            }
            // With logging unchecked, the release only clears the pressed look.
            if (activity.logLocationCheck.isChecked()) {
                activity.tapToSelectView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (activity.selectedPoint != null) {
                    activity.addressView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    activity.addressView.post(new AddressLookupTask(activity, activity.selectedPoint));
                    activity.tracker.trackEvent("TAG_SELECT_LOCATION");
                }
            }
            processed = true;
        }
        return processed;
    }

}
