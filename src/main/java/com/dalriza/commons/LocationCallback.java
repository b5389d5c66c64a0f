/*
 * Receives locations from LocationTracker, either from its listener or from its fallback timer's
 * thread.
 */
package com.dalriza.commons;

import android.location.Location;

public abstract class LocationCallback {
  public abstract void onLocationUpdate(Location location);
}
