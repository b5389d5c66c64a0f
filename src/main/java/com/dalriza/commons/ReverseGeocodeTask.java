/*
 * Performs one reverse-geocoding lookup for a LatLongPair: run gives the pair a Geocoder for the
 * default locale, then stores lookupAddress's result, possibly null, in the pair's address field.
 */
package com.dalriza.commons;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

final class ReverseGeocodeTask implements Runnable {
	private final LocationCallbackBase callback;
	private final Context context;
	final LatLongPair pair;

	ReverseGeocodeTask(LatLongPair latLongPair, Context ctx) {
		this.pair = latLongPair;
		this.context = ctx;
		this.callback = null;
	}

	public final void run() {
		this.pair.geocoder = new Geocoder(context, Locale.getDefault());
		this.pair.address = this.pair.lookupAddress();
	}
}
