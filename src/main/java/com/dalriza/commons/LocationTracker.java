/*
 * Obtains a location fix for registered callbacks. startUpdates picks the best enabled provider
 * for fine-accuracy criteria, asks it for updates and starts a one-shot fallback timer. The first
 * real fix goes through LocationTrackerListener, which stops both. If no fix comes first, the
 * timer's LastKnownLocationTask supplies the newest known fix instead. Both paths store
 * lastLocation and notify a copy of the listeners.
 */
package com.dalriza.commons;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationTracker {
	private Criteria criteria;
	boolean gpsEnabled = false;
	LocationListener locationListener = new LocationTrackerListener(this);
	LocationManager locationManager;
	// Synchronized, since LastKnownLocationTask copies it on the Timer thread.
	List listeners = Collections.synchronizedList(new ArrayList());
	Location lastLocation = null;
	String provider;
	java.util.Timer timer;

	public LocationTracker() {
		this.criteria = new Criteria();
		this.criteria.setAccuracy(Criteria.ACCURACY_FINE);
		this.criteria.setAltitudeRequired(false);
		this.criteria.setBearingRequired(false);
		this.criteria.setSpeedRequired(false);
		this.criteria.setCostAllowed(true);
	}

	public final void addListener(LocationCallback callback) {
		// Duplicates are ignored, so each callback is notified once per fix.
		if (!listeners.contains(callback))
			this.listeners.add(callback);
	}

	public final boolean startUpdates(Context ctx) {
		boolean status = true;
		if (this.locationManager == null) {
			this.locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		}

		// Passing true limits the choice to enabled providers; null means none fits, and the
		// method then returns false with nothing started.
		this.provider = this.locationManager.getBestProvider(this.criteria, true);
		if (this.provider == null) {
			status = false;
		} else {
			try {
				// Any exception leaves gpsEnabled at its previous value.
				this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} catch (Exception e) {
			}

			if (TextUtils.isEmpty(this.provider)) {
				status = false;
			} else {
				// A minimum time and distance of zero ask for every update the provider gives.
				this.locationManager.requestLocationUpdates(this.provider, 0, 0, locationListener);

				this.timer = new java.util.Timer();
				this.timer.schedule(new LastKnownLocationTask(
											this
				), gpsEnabled? 60000: 10000);
			}
		}
		return status;
	}

	public final void removeListener(LocationCallback callback) {
		this.listeners.remove(callback);
	}
}
