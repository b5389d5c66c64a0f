/*
 * Receives provider updates for LocationTracker and treats the first fix as final: it cancels the
 * fallback timer, unregisters itself, stores the location and passes it to each callback. Provider
 * enable, disable and status events are ignored.
 */
package com.dalriza.commons;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

final class LocationTrackerListener implements LocationListener {
	final LocationTracker tracker;

	LocationTrackerListener(LocationTracker tracker) {
		this.tracker = tracker;
	}

	public final void onLocationChanged(Location location) {
		// stop the fallback timer and further updates
		try {
			this.tracker.timer.cancel();
			this.tracker.locationManager.removeUpdates(this.tracker.locationListener);
		} catch (Throwable t) {
		}

		// Reached even if the cleanup above threw, because every Throwable there is swallowed.
		this.tracker.lastLocation = location;
		// A copy is iterated, so a listener may remove itself in onLocationUpdate.
		Iterator iterator = new ArrayList(this.tracker.listeners).iterator();
		while (iterator.hasNext()) {
			((LocationCallback) iterator.next()).onLocationUpdate(location);
		}
	}

	public final void onProviderDisabled(String provider) {
	}

	public final void onProviderEnabled(String provider) {
	}

	public final void onStatusChanged(String provider, int status, Bundle bundle) {
	}
}
