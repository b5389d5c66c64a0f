/*
 * Starts a location refresh on tap. It registers the activity's logObserver with the shared
 * location tracker, starts updates for the activity, and shows the progress bar and a short toast.
 * LocationUpdateListener removes that observer again once a fix arrives.
 */
package com.dalriza.couponcalculator;

import android.view.View;
import android.widget.Toast;

/**
 * Refreshes the location
 */
final class RefreshLocationClickListener implements View.OnClickListener {
  RefreshLocationClickListener(final MainActivity activity) {
    super();
    this.activity = activity;
  };
  
  private final MainActivity activity;

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v) {
    CouponCalculator.getInstance().locationTracker.addListener(activity.logObserver);
    CouponCalculator.getInstance().locationTracker.startUpdates(activity);      
    activity.progressBar.setVisibility(View.VISIBLE);
    Toast.makeText(activity, 
      activity.getString(R.string.refreshing_loc), 
      Toast.LENGTH_SHORT).show();
  }
}
