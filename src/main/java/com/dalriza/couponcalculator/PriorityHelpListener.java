/*
 * On each click, shows the priority_explanation string resource as a long toast, using the
 * activity as the toast's context.
 */
package com.dalriza.couponcalculator;

import android.view.View;
import android.widget.Toast;

final class PriorityHelpListener implements View.OnClickListener {
    final LoadActivity activity;

    PriorityHelpListener(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(activity, activity.getString(R.string.priority_explanation), Toast.LENGTH_LONG).show();
    }
}
