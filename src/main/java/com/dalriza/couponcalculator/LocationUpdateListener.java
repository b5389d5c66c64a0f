/*
 * Passes each location fix to the shared listener in CouponCalculator, asks the activity to show
 * its address, and then removes the activity's logObserver from the location tracker. This undoes
 * the addListener call that RefreshLocationClickListener makes.
 */
package com.dalriza.couponcalculator;

import android.location.Location;

import com.dalriza.commons.LocationCallback;

/**
 * Callback class that receives updates on location
 */
final class LocationUpdateListener extends LocationCallback {
  LocationUpdateListener(final MainActivity activity) {
    super();
    this.activity = activity;
  }
  
  private final MainActivity activity;
  
  /* (non-Javadoc)
   * @see com.dalriza.commons.LocationCallback#onLocationUpdate(android.location.Location)
   */
  @Override
  public void onLocationUpdate(Location loc) {
    CouponCalculator.getInstance().locationListener.onLocationUpdate(loc);
    activity.showAddress();
    CouponCalculator.getInstance().locationTracker.removeListener(activity.logObserver);
  }
}
