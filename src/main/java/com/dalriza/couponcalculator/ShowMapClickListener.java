/*
 * Click handler that records a SHOW_MAP event on the activity's tracker and opens LogsMapActivity
 * with the showSelected extra set to true.
 */
package com.dalriza.couponcalculator;

import android.content.Intent;
import android.view.View;

/**
 * {@link OnClickListener} for show map button.
 */
final class ShowMapClickListener implements View.OnClickListener {

   final LogActivity activity;

   ShowMapClickListener(LogActivity activity) {
       this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
	activity.tracker.trackEvent("SHOW_MAP");
	Intent mapIntent=new Intent(activity,LogsMapActivity.class);
	mapIntent.putExtra("showSelected", true);
        activity.startActivity(mapIntent);
   }
}
