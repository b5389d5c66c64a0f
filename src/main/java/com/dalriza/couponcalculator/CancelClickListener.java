/*
 * Closes the activity with a cancelled result and an empty intent, so the caller gets no location
 * or comment back.
 */
package com.dalriza.couponcalculator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final DebitActivity activity;

    CancelClickListener(DebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        activity.finish();
    }

}
