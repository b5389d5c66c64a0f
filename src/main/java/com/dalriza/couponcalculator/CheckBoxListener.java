/*
 * Turns the activity's controls on or off to match the clicked checkbox's checked state.
 */
package com.dalriza.couponcalculator;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxListener implements View.OnClickListener {

    final DebitActivity activity;

    CheckBoxListener(DebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View checkBox) {
        // Clicks from any view that is not a CheckBox are ignored and change nothing.
        if (checkBox instanceof CheckBox) {
            if (((CheckBox) checkBox).isChecked()) {
                activity.setControlsEnabled(true);
            } else {
                activity.setControlsEnabled(false);
            }
        }
    }
}
