/*
 * Fallback job that LocationTracker.startUpdates schedules once; it runs on the Timer's thread,
 * picks a location and notifies every registered callback.
 */
package com.dalriza.commons;

import android.location.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

final class LastKnownLocationTask extends TimerTask {
	final LocationTracker tracker;
	
	LastKnownLocationTask(LocationTracker tracker) {
		super();
		this.tracker = tracker;
	}
	
	public final void run() {
		Location mostRecentLocation = this.tracker.locationManager.getLastKnownLocation(this.tracker.provider);
		Location longStandingLocation = this.tracker.lastLocation;
		Location finalLocation = null;
		
		// If either location is null, the provider's last known fix is used, so a stored location
		// with no last known fix leads to no update. Otherwise the newer one wins and a tie goes
		// to the last known fix; for example, a stored time of 1000 and a last known time of 900
		// keep the stored one.
		if (longStandingLocation == null || mostRecentLocation == null) {
			finalLocation = mostRecentLocation;
		} else if (!(longStandingLocation.getTime() > mostRecentLocation.getTime())) {
			finalLocation = mostRecentLocation;
		} else {
			finalLocation = longStandingLocation;
		}
		
		if (finalLocation != null) {
			this.tracker.lastLocation = finalLocation;
			// A copy is iterated, so callbacks may add or remove listeners.
			Iterator iterator = new ArrayList(this.tracker.listeners).iterator();
			while(iterator.hasNext()) {
				((LocationCallback) iterator.next()).onLocationUpdate(finalLocation);
			}
		}
	}
}
