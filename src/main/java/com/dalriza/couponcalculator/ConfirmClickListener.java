/*
 * Builds the debit screen's result intent from the chosen point's coordinates and address when
 * logging is on, plus any typed comment, then finishes with RESULT_OK.
 */
package com.dalriza.couponcalculator;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class ConfirmClickListener implements View.OnClickListener {

    final DebitActivity activity;

    ConfirmClickListener(DebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        Intent resultIntent = new Intent();
        if (activity.logLocationCheck.isChecked()) {
            // A tap-selected point wins; the overlay's current location is used only when there is
            // none.
            if (activity.selectedPoint == null) {
                activity.selectedPoint = activity.myLocationOverlay.getMyLocation();
            }
            if (activity.selectedPoint != null) {
                // Coordinates go in as integer microdegrees, so 12.5 degrees is stored as
                // 12500000.
                resultIntent.putExtra(DebitActivity.selectedLat, activity.selectedPoint.getLatitudeE6());
                resultIntent.putExtra(DebitActivity.selectedLong, activity.selectedPoint.getLongitudeE6());
                resultIntent.putExtra(DebitActivity.selectedAddress, activity.address);
                activity.tracker.trackEvent("TAG_LOG_LOC_CHECKBOX");
            } else {
                // Without a point the toast is shown, yet the activity still finishes with
                // RESULT_OK and no location extras.
                Toast.makeText(activity, activity.getString(R.string.location_not_selected), Toast.LENGTH_SHORT).show();
            }
        }
        String comment = activity.commentEdit.getText().toString();
        // An empty comment adds no extra at all.
        if (!TextUtils.isEmpty(comment)) {
            resultIntent.putExtra(DebitActivity.debitComment, comment);
        }
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

}
