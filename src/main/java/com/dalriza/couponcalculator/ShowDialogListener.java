/*
 * On each click, asks the activity to show the dialog it manages under id 1.
 */
package com.dalriza.couponcalculator;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
    final LoadActivity activity;

    ShowDialogListener(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDialog(1);
    }
}
